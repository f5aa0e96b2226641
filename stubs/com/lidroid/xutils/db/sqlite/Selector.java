/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): a query on one entity's table, run by
 * DbUtils.findAll / findFirst. Column names must be plain identifiers; values are bound as
 * parameters. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Selector {
    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE", "IS", "IS NOT"));

    private final Class<?> entityType;
    private final List<String> whereParts = new ArrayList<>();
    private final List<String> whereArgs = new ArrayList<>();
    private final List<String> orderParts = new ArrayList<>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    static String checkColumn(String columnName) {
        if (columnName == null || !columnName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("bad column name: " + columnName);
        }
        return columnName;
    }

    /** Keeps only rows whose column compares with value by op (=, !=, <, <=, >, >=, LIKE...). */
    public Selector where(String columnName, String op, Object value) {
        String operator = op == null ? "" : op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (value == null) {
            if (operator.equals("=") || operator.equals("==") || operator.equals("IS")) {
                whereParts.add("\"" + checkColumn(columnName) + "\" IS NULL");
            } else {
                whereParts.add("\"" + checkColumn(columnName) + "\" IS NOT NULL");
            }
            return this;
        }
        whereParts.add("\"" + checkColumn(columnName) + "\" " + operator + " ?");
        whereArgs.add(toArg(value));
        return this;
    }

    /** Sorts by the column, descending when desc is true. */
    public Selector orderBy(String columnName, boolean desc) {
        orderParts.add("\"" + checkColumn(columnName) + "\"" + (desc ? " DESC" : " ASC"));
        return this;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE and ORDER BY clauses (with a leading space, or empty) for the entity's table. */
    public String getClauses() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < whereParts.size(); i++) {
            sb.append(i == 0 ? " WHERE " : " AND ").append(whereParts.get(i));
        }
        for (int i = 0; i < orderParts.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ", ").append(orderParts.get(i));
        }
        return sb.toString();
    }

    /** The values bound to the clauses' parameters, in order. */
    public String[] getArgs() {
        return whereArgs.toArray(new String[0]);
    }
}
