/*
 * Reads fog_text rows as FogTextModel lists for two views: the newest message of each user,
 * optionally narrowed by a text filter, and one user's full history. Both methods build their SQL
 * on the shared column list and run it through query, which maps columns by position.
 */
package sk.telnonix.fog.db.dbservice;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.model.FogTextModel;

/**
 * Reads the saved messages.
 */
public class FogTextDbService {
    /**
     * The column order here is the order in which query reads by index: 0 id, 1 usr_id, 2
     * usr_name, 3 text, 4 created.
     */
    private static final String COLUMNS = "SELECT id, usr_id, usr_name, text, created FROM " + FogTextModel.TABLE;
    private static FogTextDbService instance;

    private final Context context;
    private final EncrSQLiteDb db;

    private FogTextDbService(Context context) {
        this.context = context;
        this.db = new EncrSQLiteDb(context);
    }

    public static synchronized FogTextDbService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FogTextDbService(app);
        }
        return instance;
    }

    /**
     * The latest message of each user, by user name; with a filter, only users having a message
     * that contains it.
     */
    public List<FogTextModel> getLatestPerUser(String filter) {
        // For each row t, the subquery picks its user's newest id by created, with the higher id
        // winning a tie, so exactly one row per usr_id survives.
        String sql = COLUMNS + " t WHERE id = (SELECT id FROM " + FogTextModel.TABLE
                + " WHERE usr_id = t.usr_id ORDER BY created DESC, id DESC LIMIT 1)";
        if (filter == null) {
            return query(sql + " ORDER BY usr_name", new String[]{});
        }
        // The filter picks users, not rows. If user 5 wrote "hello" and later "bye", filter "hell"
        // still returns the "bye" row. Inside LIKE, % and _ in the filter act as wildcards.
        return query(sql + " AND usr_id IN (SELECT usr_id FROM " + FogTextModel.TABLE
                + " WHERE text LIKE '%' || ? || '%') ORDER BY usr_name", new String[]{filter});
    }

    /**
     * The messages of one user, oldest first.
     */
    public List<FogTextModel> getByUser(long usrId) {
        return query(COLUMNS + " WHERE usr_id = ? ORDER BY created, id", new String[]{String.valueOf(usrId)});
    }

    private List<FogTextModel> query(String sql, String[] args) {
        List<FogTextModel> result = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                result.add(new FogTextModel(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3), c.getLong(4)));
            }
        }
        return result;
    }
}
