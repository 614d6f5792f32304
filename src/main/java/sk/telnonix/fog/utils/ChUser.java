/*
 * Reads and writes one named row of the settings database. write chooses between update and insert
 * by first checking whether the row exists.
 */
package sk.telnonix.fog.utils;

import android.content.Context;

import java.util.Optional;

import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

/**
 * The UUID that the offline app's server registered for this app, kept in the settings database.
 */
public class ChUser {
    private static final String KEY = "offline_app_registered_uuid";

    private final Context context;

    public ChUser(Context context) {
        this.context = context;
    }

    public Optional<String> read() {
        // Empty until a first write has stored a value.
        return FogSettingsDbService.getInstance(context).getByName(KEY).map(FogSettingsPersistenceModel::getValue);
    }

    public void write(String uuid) {
        FogSettingsDbService service = FogSettingsDbService.getInstance(context);
        // Checked first so that the first write inserts the row and later writes update it.
        if (service.getByName(KEY).isPresent()) {
            service.updateSetting(new FogSettingsPersistenceModel(KEY, uuid));
        } else {
            service.addNewSetting(new FogSettingsPersistenceModel(KEY, uuid));
        }
    }
}
