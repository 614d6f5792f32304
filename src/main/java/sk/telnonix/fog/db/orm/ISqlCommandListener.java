package sk.telnonix.fog.db.orm;

import java.sql.SQLException;

/**
 * Receives one SQL command at a time.
 */
public interface ISqlCommandListener {
    void putSqlCommand(String s) throws SQLException;
}
