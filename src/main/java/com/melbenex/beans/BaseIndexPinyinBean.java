/*
 * Abstract bean extending BaseIndexTagBean with one stored pyCity string and declaring
 * IIndexTargetInterface.
 */
package com.melbenex.beans;

/**
 * 支持拼音的
 */

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {

    private String pyCity;

    public String getPyCity() {
        return pyCity;
    }

    public void setPyCity(String pyCity) {
        this.pyCity = pyCity;
    }

}
