/* Stand-in for the Hyphenate IM SDK (not served): a snapshot of a chat room of the in-process service. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String id;
    private final String owner;
    private final List<String> members;

    EMChatRoom(String id, String owner, List<String> members) {
        this.id = id;
        this.owner = owner;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return members.size();
    }

    public List<String> getMemberList() {
        return new ArrayList<String>(members);
    }
}
