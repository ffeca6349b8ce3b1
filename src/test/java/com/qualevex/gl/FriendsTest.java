/*
 * Tests the friends tab under Robolectric: the conversation list, contacts, adding a contact,
 * chatting, and downloading a received file. Users are created through register and the app's
 * update call. receive() puts incoming messages straight into the chat SDK's local conversation,
 * so no second client is needed. autoLogin goes through the splash's saved-account path,
 * friendsTab builds MainActivity and switches to the tab, and openChat taps the first conversation
 * row. next() filters started Intents by name, because an activity may have queued other Intents
 * before the one wanted.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.friends.ChatAllHistoryFragment;
import com.qualevex.gl.activity.friends.ContactlistFragment;
import com.qualevex.gl.activity.friends.FriendsFragment;
import com.qualevex.gl.activity.personal.PersonalFr;
import com.qualevex.gl.hx.activity.AddContactActivity;
import com.qualevex.gl.hx.activity.ChatActivity;
import com.qualevex.gl.hx.activity.ShowNormalFileActivity;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import standin.WebService;

public class FriendsTest extends AppTest {

    /** A registered user with a nick, set through the app's update call. */
    static String user(String tel, String nick) {
        // The password must match the one that autoLogin hashes and the later login() calls use.
        String id = register(tel, "pw1234");
        // Only the nick and the picture are given; every other profile field is sent empty.
        await(cb -> UtilsHttpData.upDate(id, nick, "ad2.png", "", "", "", "", "", "", "", "", cb));
        return id;
    }

    /** A message from other arriving in the conversation. */
    static void receive(String other, MessageBody body) {
        // The message type follows the body: FILE for a file body, TXT for any other.
        EMMessage m = EMMessage.createReceiveMessage(body instanceof FileMessageBody ? EMMessage.Type.FILE : EMMessage.Type.TXT);
        m.setFrom(other);
        m.addBody(body);
        // The conversation is keyed by the sender's id, which is the userId that the conversation
        // row later hands to ChatActivity.
        EMChatManager.getInstance().getConversation(other).addMessage(m);
    }

    /** Logs in as tel the way a returning user does (saved account, SplashActivity) and returns MainActivity's Intent. */
    static Intent autoLogin(String tel) {
        // pwreal holds the MD5 of pw1234, the same digest that register() sent to the server,
        // together with the account to log in as.
        UtilsSP.put(RuntimeEnvironment.getApplication(), "IS_FIRST", true);
        UtilsSP.put(RuntimeEnvironment.getApplication(), "account", tel);
        UtilsSP.put(RuntimeEnvironment.getApplication(), "pwreal", UtilsMD5.getMD5("pw1234"));
        // startApp clears the base config and waits for it again, and next() then skips any Intent
        // that is not MainActivity.
        return next(startApp(), "MainActivity");
    }

    /** The next started Intent for the named activity or action; others (an earlier splash's) are skipped. */
    static Intent next(Activity a, String name) {
        Intent[] i = new Intent[1];
        // An implicit Intent has no component, so it is matched on its action; this lets
        // next(show, Intent.ACTION_VIEW) work. Every Intent polled that does not match is dropped.
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null
                && (i[0].getComponent() == null ? i[0].getAction() : i[0].getComponent().getClassName()).endsWith(name));
        return i[0];
    }

    /** MainActivity on the friends tab. */
    static ActivityController<MainActivity> friendsTab(Intent main) {
        // The controller is returned so that tests can pause and resume MainActivity, which makes
        // the lists refresh.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        click(c.get().findViewById(R.id.main_tab_friends));
        // The tab switch is done only once the FriendsFragment view exists and is shown.
        waitFor(() -> frag(c.get(), FriendsFragment.class) != null && frag(c.get(), FriendsFragment.class).isShown());
        return c;
    }

    static ListView list(View v, int id) {
        // Gives null when v has no view with that id; the contacts checks use this to wait for the
        // page.
        return (ListView) v.findViewById(id);
    }

    /** Clicks row i of the list and returns the Intent for the named activity it starts. */
    static Intent clickRow(Activity a, ListView list, int i, String name) {
        // The position goes to itemClick as it is, with no header offset.
        itemClick(list, i);
        return next(a, name);
    }

    /** Opens the chat with nick from the conversation list. */
    static ChatActivity openChat(MainActivity main, String nick) {
        ListView list = list(frag(main, FriendsFragment.class), R.id.hx_conversation_list);
        // Row 0 is taken as the chat with nick; each test here has a single conversation.
        waitFor(() -> texts(list).contains(nick));
        Intent chat = clickRow(main, list, 0, "ChatActivity");
        assertEquals(1, chat.getIntExtra("chatType", 0));
        ChatActivity a = launch(chat);
        // The title turns to the nick once it is resolved, so the chat is ready after this wait.
        waitFor(() -> ((TextView) a.findViewById(R.id.hx_chat_title)).getText().toString().equals(nick));
        return a;
    }

    @Test
    public void conversationsContactsAndAddingAContact() {
        startApp();
        String b = user("13840000002", "好友B");
        user("13840000001", "玩家A");
        user("13840000003", "路人C");
        Intent m = autoLogin("13840000001");
        // The message is added before the tab is built, so the list shows it on its first load.
        receive(b, new TextMessageBody("在吗"));
        ActivityController<MainActivity> c = friendsTab(m);
        MainActivity main = c.get();
        View fr = frag(main, FriendsFragment.class);
        ListView conversations = list(fr, R.id.hx_conversation_list);
        waitFor(() -> texts(conversations).contains("好友B"));
        // The row shows just the sender's nick and the last message body.
        assertEquals("[好友B, 在吗]", texts(conversations).toString());
        ImageView icon = (ImageView) conversations.getChildAt(0).findViewById(R.id.hx_row_conversation_avatar);
        waitFor(() -> icon.getDrawable().getClass().getName().endsWith("ReusableBitmapDrawable")); // 对方头像已载入
        // The conversation row opens the chat with B's server id as userId.
        assertEquals(b, clickRow(main, conversations, 0, "ChatActivity").getStringExtra("userId"));

        click(fr.findViewById(R.id.r_z)); // 联系人
        waitFor(() -> list(frag(main, FriendsFragment.class), R.id.hx_contacts_list) != null);
        ListView contacts = list(fr, R.id.hx_contacts_list);
        // Receiving a message does not make B a contact.
        assertEquals(0, contacts.getCount());
        click(fr.findViewById(R.id.r_b)); // +
        AddContactActivity add = launch(next(main, "AddContactActivity"));
        click(add.findViewById(R.id.hx_add_contact_button));
        // An empty nick is refused with a toast, and an unknown nick likewise, with the screen
        // left open.
        toast("请输入昵称");
        ((TextView) add.findViewById(R.id.hx_add_contact_nick)).setText("没有这个人");
        click(add.findViewById(R.id.hx_add_contact_button));
        toast("用户不存在");
        assertFalse(add.isFinishing());
        ((TextView) add.findViewById(R.id.hx_add_contact_nick)).setText("路人C");
        click(add.findViewById(R.id.hx_add_contact_button));
        // A known nick sends the request; the screen finishes, and the confirmation toast follows.
        waitFor(add::isFinishing);
        toast("已发送好友申请");
        // The resume refreshes the contacts, where C then appears as the only entry, opening a
        // chat with C's server _id.
        c.pause().resume();
        waitFor(() -> texts(contacts).contains("路人C"));
        assertEquals(1, contacts.getCount());
        assertEquals(WebService.user("13840000003").get("_id"), clickRow(main, contacts, 0, "ChatActivity").getStringExtra("userId"));

        click(fr.findViewById(R.id.l_b)); // 返回
        // Back returns to the conversation page: the contacts list is hidden and the history
        // fragment is visible again.
        waitFor(() -> !contacts.isShown() && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChatAllHistoryFragment && f.isVisible()));
        assertEquals("通话记录", ((TextView) fr.findViewById(R.id.m_z)).getText().toString());
        click(fr.findViewById(R.id.r_z)); // 再切一次：还是原来的两个页面
        click(fr.findViewById(R.id.l_b));
        // Switching pages again re-adds nothing; exactly one fragment of each page kind remains.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatAllHistoryFragment || f instanceof ContactlistFragment).count());

        // 退出，换 B 登录：联系人只有 B 自己的
        click(main.findViewById(R.id.main_tab_me));
        // l_z on the personal tab logs out and starts LoginAc.
        click(frag(main, PersonalFr.class).findViewById(R.id.l_z));
        next(main, "LoginAc");
        MainActivity other = friendsTab(login("13840000002", "pw1234")).get();
        View fr2 = frag(other, FriendsFragment.class);
        click(fr2.findViewById(R.id.r_z));
        waitFor(() -> list(fr2, R.id.hx_contacts_list) != null);
        // B has no contacts: the request A sent does not show in B's list.
        assertEquals(0, list(fr2, R.id.hx_contacts_list).getCount());
    }

    @Test
    public void chatShowsAndSendsText() {
        startApp();
        String e = user("13840000022", "好友E");
        user("13840000021", "玩家F");
        Intent m = autoLogin("13840000021");
        receive(e, new TextMessageBody("第一条"));
        receive(e, new TextMessageBody("第二条"));
        ActivityController<MainActivity> c = friendsTab(m);
        ChatActivity chat = openChat(c.get(), "好友E");
        ListView messages = (ListView) chat.findViewById(R.id.hx_chat_list);
        assertEquals("[第一条, 第二条]", texts(messages).toString());
        // An empty input and a blank one both send nothing, so the list keeps its 2 messages.
        click(chat.findViewById(R.id.hx_chat_send)); // 空的不发
        TextView input = (TextView) chat.findViewById(R.id.hx_chat_input);
        input.setText("  ");
        click(chat.findViewById(R.id.hx_chat_send));
        assertEquals(2, messages.getCount());
        input.setText("来了");
        click(chat.findViewById(R.id.hx_chat_send));
        waitFor(() -> texts(messages).contains("来了"));
        assertEquals("[第一条, 第二条, 来了]", texts(messages).toString());
        // A sent message clears the input.
        assertEquals("", input.getText().toString());
        // After the resume the conversation row shows the latest message, the one just sent.
        c.pause().resume();
        ListView conversations = list(frag(c.get(), FriendsFragment.class), R.id.hx_conversation_list);
        waitFor(() -> texts(conversations).contains("来了"));
        assertEquals("[好友E, 来了]", texts(conversations).toString());
    }

    @Test
    public void fileMessageDownloadsAndOpens() throws Exception {
        startApp();
        String g = user("13840000032", "好友G");
        user("13840000031", "玩家H");
        // The download target lies in the app's cache directory, which the ACTION_VIEW Intent must
        // point at afterwards.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad1.png");
        Intent m = autoLogin("13840000031");
        receive(g, new FileMessageBody("ad1.png", WebService.PIC_URL + "ad1.png", local.getPath(), "s"));
        ChatActivity chat = openChat(friendsTab(m).get(), "好友G");
        ListView messages = (ListView) chat.findViewById(R.id.hx_chat_list);
        assertEquals("[ad1.png]", texts(messages).toString());
        // Tapping the file row opens the file screen, which downloads the file, starts an
        // ACTION_VIEW Intent typed image/png, leaves its progress at 100 and finishes.
        ShowNormalFileActivity show = launch(clickRow(chat, messages, 0, "ShowNormalFileActivity"));
        Intent view = next(show, Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals(local.getPath(), view.getData().getPath());
        // The file on disk holds the same bytes as the object on the server.
        assertArrayEquals(WebService.object("ad1.png"), Files.readAllBytes(local.toPath()));
        assertEquals(100, ((ProgressBar) show.findViewById(R.id.progressBar)).getProgress());
        assertTrue(show.isFinishing());
    }

    @Test
    public void failedDownloadDeletesTheFileAndSaysWhy() throws Exception {
        startApp();
        String g = user("13840000042", "好友I");
        user("13840000041", "玩家J");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.txt");
        Files.write(local.toPath(), new byte[] { 1, 2 }); // 之前没下完的
        Intent m = autoLogin("13840000041");
        // The server has no gone.txt, so the download fails.
        receive(g, new FileMessageBody("gone.txt", WebService.PIC_URL + "gone.txt", local.getPath(), null));
        ChatActivity chat = openChat(friendsTab(m).get(), "好友I");
        ListView messages = (ListView) chat.findViewById(R.id.hx_chat_list);
        ShowNormalFileActivity show = launch(clickRow(chat, messages, 0, "ShowNormalFileActivity"));
        waitFor(show::isFinishing);
        // The toast joins the failure text with the server's reason.
        toast("下载文件失败Not Found");
        assertFalse(local.exists());
        // Drains every Intent that was started; none of them may be ACTION_VIEW.
        for (Intent i; (i = shadowOf(show).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction()); // 没有打开
        }
    }
}
