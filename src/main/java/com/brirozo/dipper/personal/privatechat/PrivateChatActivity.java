/*
 * Switches between two modes in one screen: the tab mode, with FriendFragment and
 * NoAttentionFragment in a ViewPager, and the chat mode, with an EaseChatFragment in frame_mess.
 * Both tab listeners call openChat, which hides the tabs, pager and ignore button and shows the
 * title and frame. The visibility of frame_mess is the only record of which mode is active.
 * onBackPressed reads it to either leave the chat and restore the tabs, or finish the activity.
 */
package com.brirozo.dipper.personal.privatechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.data.PrivateChatUserBean;
import com.gxz.PagerSlidingTabStrip;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;

/**
 * The private messages, full screen (from the Me tab): the tabs "好友" and "未关注" of
 * PrivateChatDialogFragment, "ignore" marks every conversation read, and picking a user opens the
 * chat in place of the tabs, titled with the user's name; back returns to the tabs.
 */
public class PrivateChatActivity extends FragmentActivity {
    private PagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    private FrameLayout mFrameMess;
    private TextView mTvTitleName;
    private TextView mTvIgnore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.chat_tabs);
        mViewPager = (ViewPager) findViewById(R.id.chat_viewpager);
        mFrameMess = (FrameLayout) findViewById(R.id.frame_mess);
        mTvTitleName = (TextView) findViewById(R.id.tv_title_nick_name);
        mTvIgnore = (TextView) findViewById(R.id.tv_ignore);

        FriendFragment friendFragment = new FriendFragment();
        friendFragment.setOnItemClickListener(new FriendFragment.OnItemClickListener() {
            @Override
            public void onItemClick(PrivateChatUserBean userBean) {
                openChat(userBean);
            }
        });
        NoAttentionFragment noAttentionFragment = new NoAttentionFragment();
        noAttentionFragment.setOnItemClickListener(new NoAttentionFragment.OnItemClickListener() {
            @Override
            public void onItemClick(PrivateChatUserBean userBean) {
                openChat(userBean);
            }
        });
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(friendFragment);
        fragments.add(noAttentionFragment);
        ArrayList<String> titles = new ArrayList<>();
        // Titles pair with fragments by index, so this order must match the fragments list.
        titles.add("好友");
        titles.add("未关注");
        mViewPager.setAdapter(new PagerStripAdapter(getSupportFragmentManager(), titles, fragments));
        // Expanded tabs share the strip width equally instead of sizing to their text.
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);

        mTvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every conversation read in the client, then broadcasts so the unread
                // badges listening for ACTION_CLEAR_UNREAD clear too.
                EMClient.getInstance().chatManager().markAllConversationsAsRead();
                sendBroadcast(new Intent(ChatUserListFragment.ACTION_CLEAR_UNREAD));
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the back icon and the system back key take the
                // same two-step path.
                onBackPressed();
            }
        });
    }

    /** The chat goes where the tabs were; the header above titles it, as in the dialog. */
    private void openChat(PrivateChatUserBean userBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userBean);
        // true hides the chat fragment's own title bar, because mTvTitleName above shows the
        // partner's name instead.
        bundle.putBoolean("isInDialog", true);
        EaseChatFragment chatFragment = new EaseChatFragment();
        chatFragment.setArguments(bundle);
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mFrameMess.setVisibility(View.VISIBLE);
        mTvTitleName.setVisibility(View.VISIBLE);
        mTvIgnore.setVisibility(View.GONE);
        mTvTitleName.setText(userBean.getUser_nicename());
        // replace swaps out any chat already in the frame instead of stacking it; no back-stack
        // entry is added, so leaving the chat is handled by onBackPressed.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_mess, chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // In chat mode the first back only closes the chat; once frame_mess is hidden, the next
        // back reaches super and finishes the activity.
        if (mFrameMess.getVisibility() == View.VISIBLE) {
            Fragment chat = getSupportFragmentManager().findFragmentById(R.id.frame_mess);
            if (chat != null) {
                // Removing the fragment takes it through onPause, which detaches its message
                // listener.
                getSupportFragmentManager().beginTransaction().remove(chat).commit();
            }
            mFrameMess.setVisibility(View.GONE);
            mTvTitleName.setVisibility(View.GONE);
            mTabs.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mTvIgnore.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
