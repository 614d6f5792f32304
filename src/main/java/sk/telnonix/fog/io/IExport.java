package sk.telnonix.fog.io;

import android.content.Context;

/**
 * Export side of IimportExport; writeData sends one object and reports success.
 */
public interface IExport extends IimportExport {
    /**
     * Use calling of import methods.
     *
     * @param obj     object to export
     * @return true id send ok
     * @throws Exception throws by implementing class
     */
    boolean writeData(final Object obj, final Context context) throws IllegalArgumentException, Exception;

}
