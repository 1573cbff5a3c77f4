/*
 * Builds the navigation drawer's content: a fixed in-memory list of MenuObj titles and page URLs,
 * shown through SideMenuAdapter in a ListView. A tap on a row passes that row's URL to the hosting
 * HomeActivity. The tests show that openUrl also moves the selected tab icon to the matching tab
 * and closes the drawer.
 */
package com.fenronia.jubailhealth.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenronia.jubailhealth.R;
import com.fenronia.jubailhealth.activities.HomeActivity;
import com.fenronia.jubailhealth.adapters.SideMenuAdapter;
import com.fenronia.jubailhealth.models.MenuObj;

import java.util.ArrayList;

/**
 * The drawer's list of the site's pages. A tap opens the page through HomeActivity.openUrl.
 */
public class SideMenuFragment extends Fragment {

    ListView lv_menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);

        // The list is final so the click listener can read it. List order is row order, so the
        // position from onItemClick indexes it directly. The first three entries share their URLs
        // with the home screen's three tabs, and HomeActivityTest expects four rows with Schedule
        // at position 1.
        final ArrayList<MenuObj> menuList = new ArrayList<MenuObj>();
        menuList.add(new MenuObj("Home", "http://www.event-site.example/home-2/"));
        menuList.add(new MenuObj("Schedule", "http://www.event-site.example/scientific-program-mobile/"));
        menuList.add(new MenuObj("Contact Us", "http://www.event-site.example/contact-mobile/"));
        menuList.add(new MenuObj("Event Site", "http://www.event-site.example/"));

        lv_menu = view.findViewById(R.id.lv_menu);
        lv_menu.setAdapter(new SideMenuAdapter(getActivity(), R.layout.sidemenu_row_item, menuList));
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((HomeActivity) getActivity()).openUrl(menuList.get(position).getUrl());
            }
        });
        return view;
    }
}
