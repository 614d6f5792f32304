/*
 * Checks whether a text view holds enough text to filter on, using a minimum length that
 * implementations can override.
 */
package sk.telnonix.fog.utils.ui;

import android.util.Log;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

public interface IFiltered {
    String TAG = "IFiltered";
    byte defaultMinFilteringChar = 3;

    default boolean isFiltering(TextView view) {
        Log.d(TAG, "isFiltering, entered");

        // False for a null view or empty text; with the default minimum of 3, "ab" fails and "abc"
        // passes.
        return view != null &&
                StringUtils.isNoneEmpty(view.getText()) &&
                view.getText().length() >= getMinFilteringChar();
    }

    default byte getMinFilteringChar() {
        Log.d(TAG, "getMinFilteringChar: " + defaultMinFilteringChar);
        return defaultMinFilteringChar;
    }
}
