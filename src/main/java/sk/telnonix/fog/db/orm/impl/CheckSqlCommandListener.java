/*
 * Validates SQL commands through EncrSQLiteDb.checkSql and turns any non-empty message it returns
 * into an SQLException that carries that message.
 */
package sk.telnonix.fog.db.orm.impl;

import android.content.Context;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.orm.ISqlCommandListener;

public class CheckSqlCommandListener implements ISqlCommandListener {

    private Context context;

    /**
     * Class constructor.
     * @param context Application context.
     */
    public CheckSqlCommandListener(Context context) {
        this.context = context;
    }


    @Override
    public void putSqlCommand(String s) throws SQLException {
        // A new EncrSQLiteDb is made from the stored context on each call.
        EncrSQLiteDb encrSQLiteDb = new EncrSQLiteDb(context);
        String result = encrSQLiteDb.checkSql(s);
        // A null or empty result counts as a pass, so the method returns without throwing.
        if (StringUtils.isNoneEmpty(result)) {
            throw new SQLException(result);
        }
    }
}
