package sk.telnonix.fog.io;

import android.content.Context;

/**
 * Import side of IimportExport; readData reads data using the given context.
 */
public interface Iimport extends IimportExport {

    /**
     * Implements reading data, usually, from file.
     * @param context Application context.
     * @return true if read was success.
     * @throws IllegalArgumentException Is throws by notImplemented default function.
     * @throws Exception throws by implementing class
     */
    boolean readData(final Context context) throws IllegalArgumentException, Exception;

}
