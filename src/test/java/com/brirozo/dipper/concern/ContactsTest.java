/*
 * Tests ContactActivity against the stub server. Its contacts query is served by AddressBook, a
 * provider registered under the ContactsContract authority that returns the rows a test puts in
 * ROWS. The activity sends the numbers to the server, and only numbers that belong to registered
 * users come back as rows, each with a follow button. An empty address book gives a toast instead.
 */
package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static com.brirozo.dipper.testing.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirozo.dipper.R;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** ContactActivity: the address book's numbers go to the server and the users it knows show with follow buttons. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's address book: rows of (display_name, number). */
    public static class AddressBook extends ContentProvider {
        static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow needs exactly as many values as the projection has columns. This
            // answer therefore fits only a four-column query whose first two columns are the name
            // and the number.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                cursor.addRow(new Object[]{row[0], row[1], 0, 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void server() {
        TestServer.get();
        // Grants the permission up front so the activity can read contacts without a runtime
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBook.ROWS.clear();
    }

    @Test
    public void matchingUsersShowWithFollowButtons() {
        State.User me = user("找朋友的人");
        logIn(me);
        State.User friend = user("老同学");
        State.User other = user("同事");
        AddressBook.ROWS.add(new String[]{"张三", friend.login});
        // A number that belongs to no user, so it must not produce a row.
        AddressBook.ROWS.add(new String[]{"李四", "138 0000 9999 9"});
        AddressBook.ROWS.add(new String[]{"王五", other.login});
        // Registers the provider for this test so the activity's query reaches ROWS.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Two rows are expected: only friend and other are known users.
        TestServer.waitUntil(() -> rowCount(recycler) == 2);

        assertEquals("通讯录", text(activity.getWindow().getDecorView(), R.id.tv_page_title));
        View first = row(recycler, 0);
        assertEquals("老同学", text(first, R.id.tv_nick_name));
        assertEquals("张三", text(first, R.id.tv_true_name));
        assertEquals("关注", text(first, R.id.tv_attention_state));
        assertEquals("王五", text(row(recycler, 1), R.id.tv_true_name));

        // Following updates the button to 已关注 and records the follow on the server.
        first.findViewById(R.id.tv_attention_state).performClick();
        TestServer.waitUntil(() -> "已关注".equals(text(row(recycler, 0), R.id.tv_attention_state)));
        assertTrue(state().isFollowing(me.id, friend.id));
    }

    @Test
    public void anEmptyAddressBookIsToldSo() {
        logIn(user("没朋友的人"));
        // The provider is registered with ROWS still empty, so the query returns no contacts.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);

        Robolectric.buildActivity(ContactActivity.class).setup();

        assertEquals("您的通讯录为空哦", ShadowToast.getTextOfLatestToast());
    }
}
