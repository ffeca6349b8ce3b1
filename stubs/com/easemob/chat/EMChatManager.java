// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.EMChatManager): sign-in to the chat
// service and the signed-in user's conversations. Plain and in memory: any user signs in, messages
// live as long as the process (kept apart per signed-in user); downloadFile really downloads.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private String currentUser;
    private EMChatOptions chatOptions = new EMChatOptions();
    /** signed-in user → (other user → conversation) */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Any user and password are accepted, but not an empty user (as the chat service answers);
     *  the callback runs before this returns. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(-1, "username or password is null or empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /** unbindDeviceToken: there is no push binding here. The callback may be null. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Every user may sign in, so there is nothing to record. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
    }

    /** The conversations are already in memory. */
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        return true;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    String getCurrentUser() {
        return currentUser;
    }

    private Map<String, EMConversation> conversations() {
        String key = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> map = conversationsByUser.get(key);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversationsByUser.put(key, map);
        }
        return map;
    }

    /** The conversation with username, made empty on first use. */
    public EMConversation getConversation(String username) {
        Map<String, EMConversation> map = conversations();
        EMConversation conversation = map.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            map.put(username, conversation);
        }
        return conversation;
    }

    /** other user → conversation, in the order they were first used. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations();
    }

    /** Adds the message to the conversation with its receiver. The callback may be null. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Downloads remoteUrl to localPath on a background thread (java.net, so the JVM proxy settings
     * apply), sending headers with the request. The callback gets onProgress(percent, "") while the
     * length is known, then onSuccess, or onError(HTTP status, or -1 for an I/O failure, message).
     */
    public void downloadFile(final String remoteUrl, final String localPath,
                             final Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onError(status, conn.getResponseMessage());
                        return;
                    }
                    long total = conn.getContentLengthLong();
                    File file = new File(localPath);
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    callback.onProgress(percent, "");
                                }
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
