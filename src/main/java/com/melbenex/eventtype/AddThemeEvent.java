package com.melbenex.eventtype;

//选择或新建主题(活动)后 带回主题的id和名称
public class AddThemeEvent {
    /**
     * The activity id as text and its name, both set once here.
     */
    private String mThemeId;
    private String mThemeName;

    public AddThemeEvent(String themeId, String themeName) {
        mThemeId = themeId;
        mThemeName = themeName;
    }

    public String getThemeId() {
        return mThemeId;
    }

    public String getThemeName() {
        return mThemeName;
    }
}
