/*
 * String keys shared by the chat code. These are list item ids for groups, chat rooms, robots and
 * new friends, message attribute names for call type and robot message type, and an
 * account-removed marker.
 */
package com.qualevex.gl.hx;

/**
 * 常量类
 */
public class Constant {
    // 账号在别处登录
    public static final String ACCOUNT_REMOVED = "account_removed";

    // 群组
    public static final String GROUP_USERNAME = "item_groups";

    // 聊天室
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * List item id that follows the same "item_" pattern as the group, chat room and new-friends
     * ids.
     */
    public static final String CHAT_ROBOT = "item_robots";

    // 匹配对方是语音呼叫还是视频
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /**
     * Attribute key paired with the video-call key above for telling the two call types apart.
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    //机器人
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    // 新好友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
