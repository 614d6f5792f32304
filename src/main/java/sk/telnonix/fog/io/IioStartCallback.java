package sk.telnonix.fog.io;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.JsonUtils;

public interface IioStartCallback {
    String TAG = "IioStartCallback";
    /**
     * Create activity away from activity, that call write/read operations.
     * From that new  activity return back, who transfer some data.
     */
    int LAUNCH_IO_CALLBACK_FROM_ACTIVITY = 101;

    /**
     * Extra key holding JSON text that setGainedText reads as an IoStartModel.
     */
    String RESULT_TEXT = "RESULT_TEXT";
    /**
     * Put text in current activity. Text may be loaded from activity, started by {@link IioStartCallback#LAUNCH_IO_CALLBACK_FROM_ACTIVITY} and
     * returned in activity {@link android.app.Activity#onActivityResult(int, int, Intent)} with that constant.
     *
     * @param text Text to paste in current activity.
     */
    void putText(final String text);

    /**
     * These are this interface's own values. onActivityResult compares resultCode against them,
     * not against Activity's constants of the same names.
     */
    int RESULT_OK = 0;

    int RESULT_CANCELED = 1;

    /**
     * Callback from activity, started for an IO operation.
     * @param requestCode from which activity callback act.
     * @param resultCode Result code from {@link android.app.Activity}
     * @param intent intent, created in {@link android.app.Activity#onActivityResult(int, int, Intent)}.
     * @param view View decor view from {@link android.app.Activity#getWindow()}.
     * @param updateView If true, make update view field in related activity.
     * @throws Exception Do not implement here.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent intent, View view, boolean updateView) throws Exception {

        Log.i(TAG, "default onActivityResult, entered, (Intent)data: "+intent);
        // Check which request we're responding to
        if (requestCode == IioStartCallback.LAUNCH_IO_CALLBACK_FROM_ACTIVITY) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // A missing intent or a missing extra is only logged.
                if (intent!=null && intent.hasExtra(IioStartCallback.RESULT_TEXT)) {
                    final String resultJsonText = intent.getStringExtra(IioStartCallback.RESULT_TEXT);
                    Log.d(TAG, "default onActivityResult, resultJsonText: "+resultJsonText);
                    putText(resultJsonText);
                    // putText always receives the text; the view is updated only when updateView
                    // is true.
                    if (updateView) {
                        setGainedText(resultJsonText,  view);
                    }
                    Log.d(TAG, "onActivityResult, resultJsonText put: "+resultJsonText);
                }
                else {
                    Log.i(TAG, "onActivityResult, no resultText");
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Log.i(TAG, "onActivityResult, RESULT_CANCELED");
            }
        }
    }

    default void setGainedText(final String resultJsonText, final View view) throws Exception {
        // The text must be valid IoStartModel JSON. A parse failure is thrown to the caller of
        // onActivityResult.
        IoStartModel model = JsonUtils.deserializeFromJson(resultJsonText, IoStartModel.class);
        // An empty gained text, or a view without the given id, leaves the screen unchanged.
        if (StringUtils.isNoneEmpty(model.getGainedText())) {
            final TextView tv = view.findViewById(model.getIoTextViewId());
            if (tv != null) {
                // The TextView is updated through a post to the main looper, because views must be
                // changed on the UI thread.
                Handler mainLooper = new Handler(Looper.getMainLooper());
                mainLooper.post(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText(model.getGainedText());
                    }
                });
            }
        }
    }
}
