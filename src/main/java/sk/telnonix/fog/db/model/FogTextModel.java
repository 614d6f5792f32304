/*
 * Maps one fog_text row, with the CREATE TABLE statement in its @Table annotation and the column
 * names in its @Column fields. FogTextDbService builds instances straight from query results.
 */
package sk.telnonix.fog.db.model;

import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * One saved message of a user; created is in epoch milliseconds.
 */
@Table(name = FogTextModel.TABLE,
        sqlCreateTable = "CREATE TABLE fog_text (id INTEGER PRIMARY KEY AUTOINCREMENT, usr_id INTEGER NOT NULL, usr_name TEXT, text TEXT, created INTEGER)")
public class FogTextModel {
    /**
     * Must equal the table name in sqlCreateTable above, since queries are built from this
     * constant.
     */
    public static final String TABLE = "fog_text";

    @Column(name = "id", type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private Long id;

    /**
     * NOT NULL in the table. FogTextDbService groups messages and looks up a user's history by
     * this column.
     */
    @Column(name = "usr_id", type = "INTEGER")
    private Long usrId;

    @Column(name = "usr_name")
    private String usrName;

    @Column(name = "text")
    private String text;

    @Column(name = "created", type = "INTEGER")
    private Long created;

    public FogTextModel(Long id, Long usrId, String usrName, String text, Long created) {
        this.id = id;
        this.usrId = usrId;
        this.usrName = usrName;
        this.text = text;
        this.created = created;
    }

    public Long getUsrId() {
        return usrId;
    }

    public String getUsrName() {
        return usrName;
    }

    public String getText() {
        return text;
    }

    public Long getCreated() {
        return created;
    }
}
