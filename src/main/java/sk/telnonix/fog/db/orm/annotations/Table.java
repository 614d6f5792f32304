/*
 * Runtime annotation placed on a type, giving its table name and its table-creating SQL; neither
 * element has a default, so both must be set.
 */
package sk.telnonix.fog.db.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     *
     * @return SQL table create command.
     */
    String sqlCreateTable();

    /**
     *
     * @return Table name.
     */
    String name();
}
