/*
 * Tests the private chat screens against the stub server and the chat client, where each partner's
 * chat id is "test" followed by their server user id. Tests create users through newUser, put
 * messages into the chat client with send and receive, and open screens with start. They read list
 * rows through row, in the form nick|last message|unread count. Every started controller is kept
 * and torn down in closeScreens, after settle has let posted work run. Whether a partner lands in
 * the friends tab or the other tab follows from whether the current user follows them.
 */
package com.brirozo.dipper.personal.privatechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.personal.OthersActivity;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.UIHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.State;
import stubserver.StubServer;

/** Private chat: the conversation tabs, the chat, the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    /**
     * Numbers the nicknames so users made in one run differ even with the same base name; it is
     * static, so it keeps counting across tests.
     */
    private static int seq;
    /**
     * Controllers opened by the current test, closed in closeScreens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private State.User me;

    @Before
    public void signIn() {
        me = newUser("我");
        TestServer.logIn(me);
        // Logs the chat client out before logging it in as this user, so the chat session matches
        // the app's user.
        EMClient.getInstance().logout(true);
        TestServer.logInToChat(me.id);
    }

    @After
    public void closeScreens() {
        settle();   // lets posted work run before the screens close
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void conversationListShowsPartnersInTheirTabsWithLastMessageAndUnreadCount() {
        State.User friend = newUser("小明");
        State.User stranger = newUser("路人");
        follow(friend);
        // An outgoing message becomes the friend's last message but adds no unread count.
        send(friend, "明天见");
        receive(stranger, "你好");
        receive(stranger, "在吗");

        PrivateChatActivity activity = start(PrivateChatActivity.class, new Intent());
        RecyclerView friends = TestServer.listOf(activity, FriendFragment.class);
        RecyclerView others = TestServer.listOf(activity, NoAttentionFragment.class);
        TestServer.waitUntil(() -> friends.getChildCount() == 1 && others.getChildCount() == 1);

        assertEquals(friend.nicename + "|明天见|", row(friends, 0));
        // The stranger's two incoming messages give an unread count of 2, with the newer one as
        // the last message.
        assertEquals(stranger.nicename + "|在吗|2", row(others, 0));
    }

    @Test
    public void sentAndIncomingMessagesShowInTheChatAndOtherPartnersRaiseTheUnreadCount() {
        State.User stranger = newUser("路人");
        State.User other = newUser("网友");
        receive(stranger, "你好");
        PrivateChatActivity activity = start(PrivateChatActivity.class, new Intent());
        RecyclerView others = TestServer.listOf(activity, NoAttentionFragment.class);
        TestServer.waitUntil(() -> others.getChildCount() == 1);

        // Opening the stranger's row opens the chat inside the same activity.
        others.getChildAt(0).performClick();
        settle();
        assertEquals(stranger.nicename, text(activity.findViewById(R.id.tv_title_nick_name)));
        ((EditText) activity.findViewById(R.id.edit_message)).setText("你好呀");
        activity.findViewById(R.id.btn_send).performClick();
        receive(stranger, "交个朋友");
        // A message from a different partner must not appear in the open chat.
        receive(other, "在吗");
        settle();
        assertEquals(List.of("你好", "你好呀", "交个朋友"), messages(activity));

        activity.onBackPressed();
        TestServer.waitUntil(() -> others.getChildCount() == 2);
        // Row order is not fixed, so the rows are compared as a set. The stranger's count is empty
        // because that chat was open when its message arrived.
        assertEquals(Set.of(other.nicename + "|在吗|1", stranger.nicename + "|交个朋友|"),
                Set.of(row(others, 0), row(others, 1)));
    }

    @Test
    public void meTabBadgeShowsTheUnreadCountAndIgnoreClearsIt() {
        State.User stranger = newUser("路人");
        receive(stranger, "你好");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        ((ViewGroup) main.get().findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        settle();
        TextView title = main.get().findViewById(R.id.tv_title_nick_name);
        TestServer.waitUntil(() -> me.nicename.equals(text(title)));
        TextView badge = main.get().findViewById(R.id.tv_unread_num);
        assertEquals("1", visibleText(badge));

        receive(stranger, "在吗");
        settle();
        assertEquals("2", visibleText(badge));

        main.get().findViewById(R.id.rl_private_chat_list).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped, as it would be behind the chat list.
        main.pause().stop();
        PrivateChatActivity chats = start(PrivateChatActivity.class, next);
        // tv_ignore is the ignore button that clears the unread count.
        chats.findViewById(R.id.tv_ignore).performClick();
        chats.findViewById(R.id.img_back).performClick();
        assertTrue(chats.isFinishing());
        // Clearing the title lets the wait below notice when the Me tab loads again.
        title.setText("");
        main.restart().resume();
        TestServer.waitUntil(() -> me.nicename.equals(text(title)));   // the Me tab has reloaded
        assertEquals("", visibleText(badge));
    }

    @Test
    public void chatFromAUsersPageIsTitledWithTheirName() {
        State.User other = newUser("主播");
        // The uid is passed as a string extra.
        Intent intent = new Intent().putExtra("uid", String.valueOf(other.id));
        OthersActivity page = start(OthersActivity.class, intent);
        TestServer.waitUntil(() -> other.nicename.equals(text(page.findViewById(R.id.tv_page_title))));

        page.findViewById(R.id.rl_private_chat).performClick();
        settle();
        // The chat opens in the page's frame rather than in a new activity.
        View chat = page.findViewById(R.id.frame);
        assertEquals(other.nicename, text(chat.findViewById(R.id.tv_page_title)));
        ((EditText) chat.findViewById(R.id.edit_message)).setText("关注你了");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals(List.of("关注你了"), messages(page));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        State.User friend = newUser("小明");
        follow(friend);
        send(friend, "早");
        PrivateChatActivity activity = start(PrivateChatActivity.class, new Intent());
        RecyclerView friends = TestServer.listOf(activity, FriendFragment.class);
        TestServer.waitUntil(() -> friends.getChildCount() == 1);
        friends.getChildAt(0).performClick();
        settle();

        ((EditText) activity.findViewById(R.id.edit_message)).setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals(List.of("早"), messages(activity));
    }

    @Test
    public void liveRoomDialogListsTheAnchorAndOpensTheChatInsideIt() {
        State.User anchor = newUser("主播");
        FragmentActivity room = start(FragmentActivity.class, new Intent());
        // Shows the chat as a dialog fragment tagged privatechat on the host activity.
        UIHelper.showPrivateChatWindow(room, String.valueOf(anchor.id));
        settle();
        Fragment dialog = room.getSupportFragmentManager().findFragmentByTag("privatechat");
        RecyclerView others = TestServer.pageOf(dialog.getChildFragmentManager().getFragments(), NoAttentionFragment.class)
                .findViewById(R.id.recycler);
        TestServer.waitUntil(() -> others.getChildCount() == 1);
        // The anchor is listed even without messages, so both the last message and the unread
        // count are empty.
        assertEquals(anchor.nicename + "||", row(others, 0));

        others.getChildAt(0).performClick();
        settle();
        View content = dialog.getView();
        assertEquals(anchor.nicename, text(content.findViewById(R.id.tv_title_nick_name)));
        // Inside the dialog the chat hides rl_title, and back returns to the view pager with the
        // tabs.
        assertEquals(View.GONE, content.findViewById(R.id.rl_title).getVisibility());
        content.findViewById(R.id.img_back).performClick();
        assertEquals(View.VISIBLE, content.findViewById(R.id.chat_viewpager).getVisibility());
    }

    @Test
    public void aPartnerTheServerDoesNotKnowIsLeftOut() {
        // A chat id with no matching server user.
        EMClient.getInstance().chatManager().receiveMessage("test999999", "你好");
        PrivateChatActivity activity = start(PrivateChatActivity.class, new Intent());
        View empty = ((View) TestServer.listOf(activity, NoAttentionFragment.class).getParent()).findViewById(R.id.tv_no_data);
        TestServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Lets the main looper run posted work and a layout pass. */
    private static void settle() {
        // Advances the main looper by 100 ms through TestServer.idle.
        TestServer.idle(Duration.ofMillis(100));
    }

    private static State.User newUser(String nick) {
        StubServer server = TestServer.get();
        synchronized (server.state) {
            // Adds the user and logs it in on the server under the state monitor, returning its
            // record.
            return server.state.login(server.state.addUser("", "", nick + (++seq)));
        }
    }

    private void follow(State.User to) {
        StubServer server = TestServer.get();
        synchronized (server.state) {
            // Makes the current user follow the given fresh user, which places that user in the
            // friends tab.
            server.state.toggleFollow(me.id, to.id);
        }
    }

    private static void send(State.User to, String text) {
        // Sends through the chat client, as the current user, to the partner's chat id.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, "test" + to.id));
    }

    private static void receive(State.User from, String text) {
        // Injects a message into the chat client as if it came from the partner.
        EMClient.getInstance().chatManager().receiveMessage("test" + from.id, text);
    }

    private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is recorded for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /** nick|last message|unread count ("" when the badge is hidden). */
    private static String row(RecyclerView list, int i) {
        // getChildAt counts laid-out children, so i refers to rows currently on screen.
        View v = list.getChildAt(i);
        return text(v.findViewById(R.id.tv_nick_name)) + "|" + text(v.findViewById(R.id.tv_last_message)) + "|"
                + visibleText(v.findViewById(R.id.tv_unread_num));
    }

    private static List<String> messages(FragmentActivity activity) {
        ListView listView = activity.findViewById(R.id.list_messages);
        List<String> texts = new ArrayList<>();
        // Only rows the ListView has laid out are read, which is enough for the short chats these
        // tests build.
        for (int i = 0; i < listView.getChildCount(); i++) {
            texts.add(text(listView.getChildAt(i).findViewById(R.id.tv_chat_content)));
        }
        return texts;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String visibleText(View view) {
        // A hidden badge reads as empty, whatever its text.
        return view.getVisibility() == View.VISIBLE ? text(view) : "";
    }
}
