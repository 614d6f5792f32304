package sk.telnonix.fog.db.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Table column description class.
 * Usable as annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     *
     * @return The table column name.
     */
    String name();

    /**
     *
     * @return The table column type.
     */
    String type() default "TEXT";

    /**
     *
     * @return If column is primary key.
     */
    boolean isPrimaryKey() default false;

    /**
     *
     * @return If column increments.
     */
    boolean isAutoincrement() default  false;
}
