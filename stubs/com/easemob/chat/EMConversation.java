// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMConversation): the messages exchanged
// with one other user, oldest first, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The other user of this conversation. */
    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** null while the conversation has no message. */
    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Appends a message: one sent (EMChatManager.sendMessage) or one received from the other user. */
    public void addMessage(EMMessage message) {
        messages.add(message);
    }
}
