/*
 * A screen for publishing a text moment attached to one of the logged-in user's live recordings.
 * initOnCreating reads the login user, wires a live character counter and a three-column grid,
 * then calls initData, which asks the server for the user's records. getLiveRecordCallback fills
 * mRecordList, which the adapter shares, and preselects the first entry into liveRecordBean. The
 * publish click checks that a record exists and is selected, URL-encodes the text and sends it
 * with that record's id. doMomentCallback then either reports failure or closes the screen.
 */
package com.brirozo.dipper.concern.publish;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.LiveRecordBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.widget.customrecycleview.NoHeaderMarginDecoration;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发动态页面
 */

public class PublishVideoActivity extends BaseActivity {

    @BindView(R.id.edit_state_content)
    EditText editText;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_current_num)
    TextView currentNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;

    /**
     * Built over mRecordList itself, so later changes to that list are the adapter's data once
     * setData is called.
     */
    private LiveRecordAdapter mAdapter;
    /**
     * Filled only by getLiveRecordCallback, and cleared there before each refill so repeated loads
     * do not duplicate entries.
     */
    private List<LiveRecordBean> mRecordList = new ArrayList<>();
    /**
     * The record to publish: set to the first loaded record and replaced on every grid click;
     * publishing needs it non-null and checked.
     */
    private LiveRecordBean liveRecordBean;
    /**
     * Set in initOnCreating before initData runs; its id and token go into both server requests.
     */
    public UserBean mUser;

    @OnClick({R.id.img_back, R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_publish:
                // An empty list means no records were loaded (or none exist), so there is nothing
                // to attach.
                if (mRecordList.size() == 0) {
                    DipperLiveApplication.showToastAppMsg(this,"开启直播后有直播记录才可以发布哦");
                    return;
                }
                // A record picked by tapping is still rejected unless its own checked flag is
                // true.
                if (liveRecordBean == null || !liveRecordBean.isChecked()) {
                    DipperLiveApplication.showToastAppMsg(this, "你还没有选择上传的记录！");
                    return;
                }
                String moment = editText.getText().toString();
                LogUtil.d("Publish:", URLEncoder.encode(moment));
                // The one-argument URLEncoder.encode uses the platform default charset and turns
                // spaces into "+", so "hi there" is sent as "hi+there".
                moment = URLEncoder.encode(moment);
                // The numeric user id is turned into a string by appending "".
                DipperLiveApi.doMoment(mUser.getId() + "", mUser.getToken(), moment, liveRecordBean.getId(), doMomentCallback);
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initOnCreating() {
        tvAttention.setText("你还没有直播过哦");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed span, so pasting "hello"
                // into an empty box shows 5.
                int length = editText.getText().toString().length();
                currentNum.setText(String.valueOf(length));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Must come before initData, which dereferences mUser for its id.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mAdapter = new LiveRecordAdapter(this, mRecordList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Spacing is added for the three columns set on the GridLayoutManager above.
        recyclerView.addItemDecoration(new NoHeaderMarginDecoration(this, 3, 3, false));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        // Runs last so the adapter and listener exist before the asynchronous response arrives.
        initData();
    }


    public void initData() {
        DipperLiveApi.getLiveRecord(mUser.getId() + "", getLiveRecordCallback);
    }

    private StringCallback getLiveRecordCallback = new StringCallback() {
        // Errors are ignored: the list and the no-data panel keep their current state.
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // An empty result means the server reported failure, and then nothing on screen
            // changes.
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("Public", response);
            if (!StringUtils.isEmpty(res)) {
                // Hidden before parsing and shown again only when the returned list is empty.
                rlNoData.setVisibility(View.GONE);
                mRecordList.clear();
                try {
                    JSONObject resJo = new JSONObject(res);
                    // The payload must be an object holding a "list" array; anything else lands in
                    // the catch below.
                    JSONArray resJa = resJo.getJSONArray("list");
                    if (resJa.length() > 0) {
                        for (int i = 0; i < resJa.length(); i++) {
                            Gson gson = new Gson();
                            // Each element is mapped by Gson into a record; this local variable
                            // shadows the selected-record field.
                            LiveRecordBean liveRecordBean = gson.fromJson(resJa.getJSONObject(i).toString(), LiveRecordBean.class);
                            mRecordList.add(liveRecordBean);
                        }
                    } else {
                        DipperLiveApplication.showToast("只有开启直播后有直播记录可以发布哦");
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Records parsed before a bad element stay in the list and are still shown.
                    e.printStackTrace();
                }
                LogUtil.d("Publish","排行有多少个"+mRecordList.size());
                mAdapter.setData(mRecordList);
                // Preselecting the first record lets the user publish without tapping, e.g. three
                // records load and record 0 is checked and selected.
                if (mRecordList.size() > 0) {
                    mRecordList.get(0).setChecked(true);
                    liveRecordBean = mRecordList.get(0);
                }
            }
        }
    };

    /**
     * A successful response closes the screen, and result code 102 tells the caller a moment was posted.
     */
    private StringCallback doMomentCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure gets the same failure toast as a rejected request.
            DipperLiveApplication.showToastAppMsg(PublishVideoActivity.this, "发布失败");
        }

        @Override
        public void onResponse(final String response, int id) {
            LogUtil.d("Publish返回", response);
            // An empty payload from the success check is treated as a rejected publish.
            if (StringUtils.isEmpty(ApiUtils.checkIsSuccess(response))) {
                DipperLiveApplication.showToastAppMsg(PublishVideoActivity.this, "发布失败");
                return;
            }
            DipperLiveApplication.showToastAppMsg(PublishVideoActivity.this, "发布成功");
            setResult(102);
            finish();
        }
    };

    private LiveRecordAdapter.OnItemClickListener onItemClickListener = new LiveRecordAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, LiveRecordBean bean) {
            // Only the selection changes here; the checked flag on beans is not touched in this
            // callback.
            liveRecordBean = bean;
        }
    };
}
