// Stand-in for Umeng push (com.umeng.message.UmengMessageHandler): the app's handler of pushed
// messages. A message's arrival is the host's part: it calls the handler registered with PushAgent.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A custom (not notification) message; the app overrides this. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
