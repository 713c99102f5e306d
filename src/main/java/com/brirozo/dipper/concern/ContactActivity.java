/*
 * Shows which of the phone's contacts the server knows and lets the user follow them.
 * initOnCreating checks the contacts permission, reads each non-empty phone number and its display
 * name into mContactsNumber and contactMap, joins the numbers into phoneList, sets up the list and
 * pull-to-refresh, then calls initData. initData sends phoneList with the login uid and token,
 * turns the returned JSON array into ContactBean rows, and fills each row's real name from
 * contactMap by phone. A follow tap stores the row in mSelectPosition and calls followAnchor;
 * attentionCallback passes the "0" or "1" result to mAttentionHandler, which updates that row's
 * flag.
 */
package com.brirozo.dipper.concern;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.ContactBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_page_title)
    TextView mPageTitle;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    /**
     * Comma-separated numbers sent to the server; built once in initOnCreating and reused by every
     * refresh.
     */
    String phoneList;
    /**
     * Message codes for mAttentionHandler, picked in attentionCallback from a result of "0"
     * (NO_ATTENTION) or "1" (HAS_ATTENTION).
     */
    public static final int NO_ATTENTION = 2;
    public static final int HAS_ATTENTION = 1;
    private ContactListAdapter mAdapter;
    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;
    /**
     * Maps each raw phone string from the provider to its display name; a repeated number keeps
     * the last name read, and a lookup matches only an identical string.
     */
    private Map<String, String> contactMap = new HashMap<>();
    // 联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;
    /**
     * Order matters: the index constants read display name at 0 and number at 1 ("data1" is the
     * phone number column for phone rows); photo_id and contact_id are fetched but not read here.
     */
    private static final String[] PHONES_PROJECTION = new String[]{"display_name", "data1", "photo_id", "contact_id"};
    private UserBean mUser;
    /**
     * Row of the latest follow tap, written by onAttentionClick and read later by
     * mAttentionHandler.
     */
    private int mSelectPosition;

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }


    @Override
    protected void initOnCreating() {
        tvAttention.setText("通讯录里还没有好友哦");
        mRlBack.setVisibility(View.VISIBLE);
        mPageTitle.setText("通讯录");
        // Without the permission, request it with code 1 and stop; the rest runs only once
        // onRequestPermissionsResult reports a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    1);
            return;
        } else {
            getPhoneContacts();
        }

        // mUser supplies the id and token for follow requests.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        final StringBuilder phones = new StringBuilder();
        for (String phone : mContactsNumber) {
            phones.append(phone + ",");
        }
        // Empty when no contact had a number or the query returned nothing; the list, refresh
        // listener and adapter are then never set up.
        if (phones.toString().length() == 0) {
            DipperLiveApplication.showToastAppMsgLong(this, "您的通讯录为空哦");
            mRefreshLayout.setRefreshing(false);
        } else {
            phoneList = phones.toString();
            // Drops the trailing comma: numbers 111 and 222 build "111,222," and become "111,222".
            phoneList = phoneList.substring(0, phones.length() - 1);
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
            mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow_5));
            // The spinner stays on until initData's callback turns it off.
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mIsRefresh = false;
                    // A refresh resends the same phoneList; contacts are not read again.
                    if (phones.toString().length() != 0) {
                        initData();
                    }
                }
            });
            // The adapter gets mContactList, which initData clears and refills in place.
            mAdapter = new ContactListAdapter(this, mContactList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecycler.setAdapter(mAdapter);
            initData();
        }

    }

    /**
     * Asynchronous; both callbacks stop the refresh spinner, and only a non-empty result replaces
     * the list.
     */
    private void initData() {
        DipperLiveApi.getContactList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // A non-empty res is parsed as a JSON array; an empty one only shows the no-data
                // view.
                String res = ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)) {
                    // Clearing first makes a refresh replace rows instead of appending.
                    mContactList.clear();
                    JSONArray resja = null;
                    try {
                        resja = new JSONArray(res.toString());
                        for (int i = 0; i < resja.length(); i++) {
                            Gson gson = new Gson();
                            ContactBean contactBean = gson.fromJson(resja.getJSONObject(i).toString(),
                                    ContactBean.class);
                            // Null when the returned phone is not a key of contactMap.
                            contactBean.setTrueName(contactMap.get(contactBean.getPhone()));
                            mContactList.add(contactBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mIsRefresh=true;
                    mAdapter.setData(mContactList);
                    mAdapter.notifyDataSetChanged();
                    if (mContactList.size() > 0) {
                        if (mLinearNodata != null) {
                            mLinearNodata.setVisibility(View.GONE);
                        }
                    } else if (mLinearNodata != null) {
                        mLinearNodata.setVisibility(View.VISIBLE);
                    }
                } else if (mLinearNodata != null) {
                    mLinearNodata.setVisibility(View.VISIBLE);
                }
            }
        }, DipperLiveApplication.getInstance().getLoginUid() + "",
                DipperLiveApplication.getInstance().getToken(), phoneList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only request code 1 is handled here. A grant reruns initOnCreating, which fills
        // mContactsNumber and contactMap and builds phoneList.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initOnCreating();
            } else {
                Toast.makeText(this, "获取联系人的权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Always passed on, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private ArrayList<String> mContactsNumber = new ArrayList<>();

    /**
     * One cursor row per phone number, so a contact with two numbers is added twice; entries are
     * appended to mContactsNumber and never cleared here.
     */
    private void getPhoneContacts() {
        ContentResolver resolver = getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);

        // A null cursor leaves both collections empty, which initOnCreating reports as an empty
        // address book.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String contactNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (!TextUtils.isEmpty(contactNumber)) {
                    //得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    contactMap.put(contactNumber, contactName);

                    mContactsNumber.add(contactNumber);
                }
            }
            phoneCursor.close();
        }
    }

    private List<ContactBean> mContactList = new ArrayList<>();
    /**
     * Created with the no-argument constructor during field setup, so messages run on the looper
     * of the creating thread.
     */
    Handler mAttentionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAS_ATTENTION:
                    // A follow only redraws the tapped row, while an unfollow below redraws the
                    // whole list.
                    mContactList.get(mSelectPosition).setIsattention("1");
                    mAdapter.setData(mContactList);
                    mAdapter.notifyItemChanged(mSelectPosition);
                    break;
                case NO_ATTENTION:
                    mContactList.get(mSelectPosition).setIsattention("0");
                    mAdapter.setData(mContactList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private ContactListAdapter.OnItemClickListener onItemClickListener =
            new ContactListAdapter.OnItemClickListener() {
                @Override
                public void onAttentionClick(View view, int position) {
                    mSelectPosition = position;
                    // The row's uid must be a numeric string; parseInt throws otherwise.
                    DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(),
                            Integer.parseInt(mContactList.get(position).getUid()),
                            attentionCallback);

                }

                @Override
                public void showOtherHomePage(Context context, String uid) {
                    UIHelper.showOtherHomePage(context, uid);
                }
            };
    boolean mIsRefresh;
    /**
     * Results other than "0" or "1", and empty ones, change nothing on screen; a network error
     * only shows a toast.
     */
    private StringCallback attentionCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("关注失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("Contact", "是否已关注" + res);
            if (!StringUtils.isEmpty(res)) {
                if ("0".equals(res)) {
                    mAttentionHandler.sendEmptyMessage(NO_ATTENTION);
                } else if ("1".equals(res)) {
                    mAttentionHandler.sendEmptyMessage(HAS_ATTENTION);
                }
            }
        }
    };
}
