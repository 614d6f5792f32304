package sk.telnonix.fog.io;

import android.os.Parcelable;

/**
 * Extends Parcelable so a listener can be put into an Intent or Bundle.
 */
public interface IimportExportListener extends Parcelable {

    /**
     * The receiver can return true if it needs to be terminated.
     * The import and export classes waiting for the Confirm procedure to be completed do this
     * repeatedly until a true value is returned.
     * Implement an interface to update and confirm information.
     *
     * @param o the object that needs to be updated.
     * @return true if it is necessary to terminate the waiting cycle.
     */
    boolean update(final Object o);
}
