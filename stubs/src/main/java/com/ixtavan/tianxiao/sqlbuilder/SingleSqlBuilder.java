/*
 * Stand-in for the maker's own sqlbuilder library, which no registry serves: a query on one table
 * built from field conditions, with the values kept as ? parameters.
 */
package com.ixtavan.tianxiao.sqlbuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SingleSqlBuilder<T> {

    private final String table;
    private final List<String> conditions = new ArrayList<String>();
    private final List<Object> params = new ArrayList<Object>();

    public SingleSqlBuilder(Class<T> poClass) {
        this.table = column(poClass.getSimpleName());
    }

    /** A field or class name in camelCase as its snake_case column or table name. */
    public static String column(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    public SingleSqlBuilder<T> eq(String field, Object value) {
        conditions.add(column(field) + " = ?");
        params.add(value);
        return this;
    }

    public SingleSqlBuilder<T> in(String field, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            conditions.add("1 = 0");
            return this;
        }
        conditions.add(column(field) + " IN (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")");
        params.addAll(values);
        return this;
    }

    public String getTable() {
        return table;
    }

    public String toSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", conditions));
        }
        return sql.toString();
    }

    public Object[] getParams() {
        return params.toArray();
    }
}
