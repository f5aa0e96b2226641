/* Stand-in for the Hyphenate IM SDK (not served): groups. The in-process service has no groups. */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Groups are not kept by the in-process service; there is nothing to load. */
    public void loadAllGroups() {
    }
}
