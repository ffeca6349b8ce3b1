// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMMessage): one chat message between the
// signed-in user and another user.
package com.easemob.chat;

public class EMMessage {

    public enum Type {
        TXT, FILE
    }

    private final Type type;
    private final long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private MessageBody body;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A message the signed-in user sends; its receiver is set with setReceipt. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /**
     * A message that arrives for the signed-in user; its sender is set with setFrom. Arrival is the
     * host's part: it hands the message to EMConversation.addMessage.
     */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public Type getType() {
        return type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }
}
