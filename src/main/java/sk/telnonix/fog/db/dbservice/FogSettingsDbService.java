/*
 * Looks up, inserts and updates rows of the fog_settings table, one setting per unique name,
 * through a process-wide instance tied to the application context. Neither addNewSetting nor
 * updateSetting falls back to the other, so the caller must pick the right one, for example after
 * checking getByName.
 */
package sk.telnonix.fog.db.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Optional;

import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

/**
 * Reads and writes settings by name.
 */
public class FogSettingsDbService {
    private static FogSettingsDbService instance;

    private final Context context;
    private final EncrSQLiteDb db;

    private FogSettingsDbService(Context context) {
        this.context = context;
        this.db = new EncrSQLiteDb(context);
    }

    /**
     * Normalizes to the application context and rebuilds the singleton only when that context
     * differs, so activities that pass themselves all share one instance and one database helper.
     */
    public static synchronized FogSettingsDbService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FogSettingsDbService(app);
        }
        return instance;
    }

    public Optional<FogSettingsPersistenceModel> getByName(String name) {
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT name, value FROM " + FogSettingsPersistenceModel.TABLE + " WHERE name = ?", new String[]{name})) {
            // The name column is UNIQUE, so at most one row matches; when no row matches, the
            // result is an empty Optional.
            return c.moveToFirst()
                    ? Optional.of(new FogSettingsPersistenceModel(c.getString(0), c.getString(1)))
                    : Optional.empty();
        }
    }

    public void addNewSetting(FogSettingsPersistenceModel model) {
        ContentValues values = new ContentValues();
        values.put("name", model.getName());
        values.put("value", model.getValue());
        // A name that already exists breaks the UNIQUE constraint. insert then returns -1 without
        // throwing, and the stored value stays as it was.
        db.getWritableDatabase().insert(FogSettingsPersistenceModel.TABLE, null, values);
    }

    public void updateSetting(FogSettingsPersistenceModel model) {
        ContentValues values = new ContentValues();
        values.put("value", model.getValue());
        // When no row has this name, no row changes and nothing is added.
        db.getWritableDatabase().update(FogSettingsPersistenceModel.TABLE, values, "name = ?", new String[]{model.getName()});
    }
}
