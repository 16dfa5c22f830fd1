// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group: its id, name, the owner's user name and the members' user names. */
public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members;

    public EMGroup(String groupId, String groupName, String owner, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.members = new ArrayList<String>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return members;
    }
}
