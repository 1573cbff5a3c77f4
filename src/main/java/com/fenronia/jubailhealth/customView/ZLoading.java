/*
 * A process-wide loading spinner. A lazily created singleton keeps one Dialog and the Activity
 * that owns it. showProgress builds a new dialog whenever a different activity asks, or when none
 * is showing, and hideProgress drops it. Calls are paired around a page load: the home screen
 * shows the spinner when a page starts and hides it when the page finishes.
 */
package com.fenronia.jubailhealth.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One shared modal spinner, shown over the activity whose page is loading.
 */
public class ZLoading {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ZLoading instance;
    private Dialog dialog;
    /**
     * Owner of dialog. It is compared in showProgress, and hideProgress checks whether it is
     * finishing before dismissing.
     */
    private Activity activity;

    public static ZLoading getInstance() {
        if (instance == null)
            instance = new ZLoading();
        return instance;
    }

    /**
     * Shows the spinner once over this activity, however often it is called while it shows. One
     * left over another activity is taken away first.
     */
    public void showProgress(Activity activity) {
        if (dialog != null && dialog.isShowing() && this.activity == activity)
            return;
        hideProgress();
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back or an outside tap cannot remove the spinner. Only hideProgress
        // or the owning activity finishing does.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        // A transparent window background leaves only the ProgressBar visible, without a dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * A finishing activity takes its spinner's window away with it, and a dismiss after that
     * throws.
     */
    public void hideProgress() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing())
            dialog.dismiss();
        // Cleared even when it was not dismissed, so the next showProgress builds a fresh dialog
        // instead of reusing one whose activity is gone.
        dialog = null;
    }
}
