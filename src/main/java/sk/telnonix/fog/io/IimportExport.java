package sk.telnonix.fog.io;

import android.content.Context;
import android.util.Log;

/**
 * Represents the default logic of an objects that can import and export its data.
 */
public interface IimportExport extends IimportExportBase{
    /**
     * This constant hides IimportExportBase.TAG, so default methods here log as "IimportExport".
     */
    String TAG = "IimportExport";

    /**
     * Implementation should returns "import" or "export" string.
     * @return "import" or "export" string.
     */
    default String getType() {
        // The default is neither "import" nor "export", so callers can tell when an implementation
        // has not overridden it.
        return "noType";
    }

    /**
     * Setup implementation.
     * @param isForSending_context      if this is specific_import setup for sending export data
     * @param activity application activity
     * @param listener implementation should call this listener when process ended
     * @throws IllegalArgumentException it necessary
     */
    void setup(final Object isForSending_context, final Context activity, IimportExportSetupEndListener listener)
            throws IllegalArgumentException;

    /**
     * This method registers an object listener which listens for important import/export state.
     * @param listener listener to register
     */
    void registerReceiver(IimportExportListener listener);

    /**
     * This method must be called in callback from setup listener
     */
    default void setupFinalize() {
        Log.i(TAG, "setupFinalize entered");
    }
    /**
     * This method must be called in callback from write listener
     */
    default void writeFinalize() {
        Log.i(TAG, "writeFinalize entered");
    }

    /**
     * Say about mandatory native setup.
     * @return true if importExport impl need special setup
     */
    default boolean isSetupMandatory() {
        // By default no special setup is required before reading or writing.
        return false;
    }



}
