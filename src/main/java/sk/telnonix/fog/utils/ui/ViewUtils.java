package sk.telnonix.fog.utils.ui;

import android.app.Activity;

public class ViewUtils {

    /**
     * @return the screen height in pixels
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
