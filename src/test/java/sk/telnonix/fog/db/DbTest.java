/*
 * Tests the database layer on a Robolectric app. The check listener validates SQL without writing,
 * the DML listener writes and keeps the table as it was when a command fails, and the settings
 * service adds, reads and updates rows by name. count() opens the database helper directly to see
 * what the listeners actually stored.
 */
package sk.telnonix.fog.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;

import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.orm.impl.CheckSqlCommandListener;
import sk.telnonix.fog.db.orm.impl.DmlSqlCommandListener;

@RunWith(RobolectricTestRunner.class)
public class DbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkPassesValidAndRejectsBrokenWithoutRunning() throws Exception {
        CheckSqlCommandListener check = new CheckSqlCommandListener(context);
        // A valid insert passes the check, yet the row count stays 0, which shows the command was
        // not run.
        check.putSqlCommand("INSERT INTO fog_text (usr_id, usr_name, text, created) VALUES (1, 'ann', 'hi', 1)");
        assertEquals(0, count());
        try {
            check.putSqlCommand("INSERT INTO nowhere VALUES (1)");
            throw new AssertionError("no SQLException");
        } catch (SQLException expected) {
            // The error message must name the unknown table.
            assertTrue(expected.getMessage().contains("nowhere"));
        }
    }

    @Test
    public void dmlRunsCommandsAndRejectsBroken() throws Exception {
        DmlSqlCommandListener dml = new DmlSqlCommandListener(context);
        // The same insert as above; here it runs and the count rises to 1.
        dml.putSqlCommand("INSERT INTO fog_text (usr_id, usr_name, text, created) VALUES (1, 'ann', 'hi', 1)");
        assertEquals(1, count());
        try {
            dml.putSqlCommand("DELETE FROM nowhere");
            throw new AssertionError("no SQLException");
        } catch (SQLException expected) {
            // The failing command leaves the earlier row in place.
            assertEquals(1, count());
        }
    }

    private int count() {
        try (Cursor c = new EncrSQLiteDb(context).getReadableDatabase().rawQuery("SELECT count(*) FROM fog_text", null)) {
            // count(*) always yields exactly one row, so the result of moveToFirst is not checked.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void settingsAddGetUpdate() {
        FogSettingsDbService service = FogSettingsDbService.getInstance(context);
        // No such setting exists at the start.
        assertFalse(service.getByName("items_on_page").isPresent());
        service.addNewSetting(new FogSettingsPersistenceModel("items_on_page", "10"));
        service.addNewSetting(new FogSettingsPersistenceModel("other", "o"));
        // Updating one name leaves the others alone: items_on_page goes from 10 to 20 while other
        // stays "o".
        service.updateSetting(new FogSettingsPersistenceModel("items_on_page", "20"));
        assertEquals("20", service.getByName("items_on_page").get().getValue());
        assertEquals("o", service.getByName("other").get().getValue());
    }
}
