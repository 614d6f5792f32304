/*
 * Maps one fog_settings row. The @Table annotation carries the CREATE TABLE statement that
 * EncrSQLiteDb runs on creation, and the @Column fields name its columns.
 */
package sk.telnonix.fog.db.model;

import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * One named setting.
 */
@Table(name = FogSettingsPersistenceModel.TABLE,
        sqlCreateTable = "CREATE TABLE fog_settings (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL, value TEXT)")
public class FogSettingsPersistenceModel {
    /**
     * Must match the table name inside sqlCreateTable, since the services query by this constant.
     */
    public static final String TABLE = "fog_settings";

    @Column(name = "id", type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "value")
    private String value;

    /**
     * The constructor leaves id null, so rows read by FogSettingsDbService come back without it.
     */
    public FogSettingsPersistenceModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
