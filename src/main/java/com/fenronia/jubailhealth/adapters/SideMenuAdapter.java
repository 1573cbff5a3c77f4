/*
 * Turns a list of MenuObj into side-menu rows that show each item's title. Recycled row views are
 * reused through a holder kept in each view's tag.
 */
package com.fenronia.jubailhealth.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenronia.jubailhealth.R;
import com.fenronia.jubailhealth.models.MenuObj;

import java.util.ArrayList;

public class SideMenuAdapter extends ArrayAdapter<MenuObj> {


    private Context context;
    private ArrayList<MenuObj> dataList;

    public SideMenuAdapter(Context context, int textViewResourceId, ArrayList<MenuObj> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // getView reads from this private copy, made once here, so later changes to the caller's
        // list are not seen when rows are drawn.
        dataList = new ArrayList<MenuObj>();
        this.dataList.addAll(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A row is inflated only when no recycled view is passed in. Its holder keeps the title
        // view so findViewById runs once per row.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.sidemenu_row_item, null);

            holder = new ViewHolder();
            holder.title_tv = convertView.findViewById(R.id.title_tv);

            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates is tagged with a holder, so a recycled row always
            // carries one.
            holder = (ViewHolder) convertView.getTag();
        }

        MenuObj menuObj = dataList.get(position);

        holder.title_tv.setText(menuObj.getTitle());


        return convertView;

    }


    private class ViewHolder {
        TextView title_tv;
    }
}
