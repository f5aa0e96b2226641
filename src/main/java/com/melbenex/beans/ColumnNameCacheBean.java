/*
 * Holds a column name with an update time in milliseconds, with accessors and a readable toString.
 */
package com.melbenex.beans;

/**
 * 栏目名称数据bean
 *
 */

public class ColumnNameCacheBean {
    /**
     * 记录更新时间(毫秒)
     */
    private long updateTimeInMillis;
    /**
     * 栏目名称
     */
    private String columnName;

    /**
     * Leaves the time at 0 and the name null until setters run.
     */
    public ColumnNameCacheBean() {
    }

    public ColumnNameCacheBean(long updateTimeInMillis, String columnName) {
        this.updateTimeInMillis = updateTimeInMillis;
        this.columnName = columnName;
    }

    public long getUpdateTimeInMillis() {
        return updateTimeInMillis;
    }

    public void setUpdateTimeInMillis(long updateTimeInMillis) {
        this.updateTimeInMillis = updateTimeInMillis;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String toString() {
        // For time 1000 and name News this returns {updateTimeInMillis:1000, columnName:'News'},
        // and a null name prints as 'null'.
        return "{" +
                "updateTimeInMillis:" + updateTimeInMillis +
                ", columnName:'" + columnName + '\'' +
                '}';
    }
}
