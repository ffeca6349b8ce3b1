// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMGroupManager): chat groups. In memory:
// a new group only gets a new id; nothing here reads groups or join requests back.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The groups are already in memory. */
    public void loadAllGroups() {
    }

    /** A public group (members may be null) with a new id. */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members,
                                     boolean needApprovalRequired) throws EaseMobException {
        return new EMGroup(String.valueOf(nextId.getAndIncrement()));
    }

    /** The request goes to the group's owner, who is outside this app. */
    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
    }
}
