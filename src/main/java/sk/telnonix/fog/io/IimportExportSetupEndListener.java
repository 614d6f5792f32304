package sk.telnonix.fog.io;

/**
 * Polled to learn whether setup has finished and read or write may start.
 */
public interface IimportExportSetupEndListener {
    /**
     * If setup is save in background, this flag say if all import/export param setup was finished. If setup finished
     * all is ready to read/write data.
     * @param context application context
     * @return indicate if setup has been finished.
     */
    boolean isSetupFinished(Object context);
}
