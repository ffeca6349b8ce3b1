// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMChatOptions): the chat client's settings.
package com.easemob.chat;

public class EMChatOptions {

    private boolean notificationEnable = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }
}
