/*
 * Checked exception for import and export failures that may carry a Reason code;
 * parseFromObjectTypePrefix throws it with undefObjectTypes or badObjectTypes.
 */
package sk.telnonix.fog.io;

public class ImportExportException extends Exception {
    private Reason reason;

    public enum Reason{undef, any, undefObjectTypes, badObjectTypes}

    public ImportExportException(Reason r) {
        super();
        reason = r;
    }

    public ImportExportException() {
        super();
    }

    public ImportExportException(String message) {
        super(message);
    }

    public ImportExportException(String s, Reason r) {
        super(s);
        reason = r;
    }

    public ImportExportException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImportExportException(Throwable cause) {
        super(cause);
    }

    public ImportExportException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Returns null when a constructor without a Reason argument built the exception, because the
     * field is then never assigned.
     */
    public Reason getReason() {
        return reason;
    }
}
