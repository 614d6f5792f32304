package sk.telnonix.fog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.sql.SQLException;

import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogTextModel;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * The app's database on the platform SQLite; its tables come from the models' {@link Table}.
 */
public class EncrSQLiteDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "fog.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] MODELS = {FogSettingsPersistenceModel.class, FogTextModel.class};

    public EncrSQLiteDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> model : MODELS) {
            db.execSQL(model.getAnnotation(Table.class).sqlCreateTable());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Compiles the command without running it.
     *
     * @return null when it compiles, else the error text
     */
    public String checkSql(String sql) {
        try (SQLiteStatement statement = getWritableDatabase().compileStatement(sql)) {
            return null;
        } catch (android.database.SQLException e) {
            return e.getMessage();
        }
    }

    /**
     * Runs one command that returns no rows.
     */
    public void importDb(String sql) throws SQLException {
        try {
            getWritableDatabase().execSQL(sql);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
