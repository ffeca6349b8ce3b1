// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMContactManager): contact requests.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return instance;
    }

    /** The request goes to the other user's client, which is outside this app; nothing is kept here. */
    public void addContact(String username, String reason) throws EaseMobException {
    }
}
