// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils.db.sqlite;

/** A query for rows of one entity class, with an optional condition whose value is an SQL parameter. */
public class Selector {

    private final Class<?> entityType;
    private String where;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Rows whose column compares to value by op (for example "="); a null value tests IS (NOT) NULL. */
    public Selector where(String columnName, String op, Object value) {
        if (value == null) {
            where = "\"" + columnName + "\"" + ("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            whereArgs = null;
        } else {
            where = "\"" + columnName + "\" " + op + " ?";
            whereArgs = new String[]{value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value)};
        }
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The condition with ? placeholders, or null for all rows. */
    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
