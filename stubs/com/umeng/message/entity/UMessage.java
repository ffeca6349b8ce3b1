// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a pushed message; a custom message
// carries its text in `custom`.
package com.umeng.message.entity;

public class UMessage {

    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
