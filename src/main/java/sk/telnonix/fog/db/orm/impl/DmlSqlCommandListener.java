package sk.telnonix.fog.db.orm.impl;

import android.content.Context;

import java.sql.SQLException;

import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.orm.ISqlCommandListener;

/**
 * Immediate run SQL command, which not return value
 */
public class DmlSqlCommandListener implements ISqlCommandListener {
    private Context context;

    /**
     * Class constructor
     *
     * @param context Application context
     */
    public DmlSqlCommandListener(Context context) {
        this.context = context;
    }

    /**
     * Runs the command at once through importDb. No result is checked, so only exceptions from
     * importDb reach the caller.
     */
    @Override
    public void putSqlCommand(String s) throws SQLException {
        // A new EncrSQLiteDb is created for every command.
        EncrSQLiteDb encrSQLiteDb = new EncrSQLiteDb(context);
        encrSQLiteDb.importDb(s);
    }
}
