/*
 * Shares a live room or other content to social platforms through ShareSDK. share picks the text
 * and base link from where, live versus anything else, and maps the tapped view id to a platform
 * name. showShare then builds the request: WeChat and WeChat Moments go straight to the platform
 * object with share type 4, while QQ, QZone and Sina Weibo go through the OnekeyShare dialog. In
 * each case the link is the base URL with okid appended.
 */
package com.brirozo.dipper.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;

/*
*description 分享工具类
*/

public class ShareUtils {
    private static String TAG = "ShareUtils";
    //直播分享
    private static final String SHARE_URL = "http://share.example" +
        "/public/appcmf/index.php?g=share&m=index&a=index&okid=";
    //其他内容分享
    private static final String SHARE_MOMENT_URL = "http://share.example" +
        "/public/appcmf/index.php?g=share&m=index&a=moment&mid=";
    private static final String CONTENT = "我正在星光秀场，召唤小伙伴们一起来high！";
    private static final String MOMENT_CONTENT = "我在星光秀场发布了视频，召唤小伙伴们一起来high！";
    private static final String WECHAT = "Wechat";
    private static final String WECHAT_MOMENTS = "WechatMoments";
    private static final String SINA = "SinaWeibo";
    private static final String QQ = "QQ";
    private static final String Q_ZONE = "QZone";

    public static void share(Activity context, int id, String title, String where, String imageUrl, String okid, PlatformActionListener listener) {
        // Any where value other than live, including null, selects the moment text and link.
        // Calling equals on the literal avoids a null check.
        String content = "";
        String share_url = "";
        if ("live".equals(where)) {
            content = CONTENT;
            share_url = SHARE_URL;
        } else {
            content = MOMENT_CONTENT;
            share_url = SHARE_MOMENT_URL;
        }
        // Two view ids map to each platform. An id not listed here matches no case, and nothing is
        // shared.
        switch (id) {
            case R.id.radio_wechat:
            case R.id.rl_wechat:
                showShare(context, WECHAT, false, title, content, imageUrl, share_url, okid, listener);
                break;
            case R.id.rl_moment:
            case R.id.radio_moment:
                showShare(context, WECHAT_MOMENTS, false, title, content, imageUrl, share_url, okid, listener);
                break;
            case R.id.rl_weibo:
            case R.id.radio_weibo:
                showShare(context, SINA, false, title + "@星光秀场", content, imageUrl, share_url, okid, listener);
                break;
            case R.id.rl_qq:
            case R.id.radio_qq:
                showShare(context, QQ, false, title, content, imageUrl, share_url, okid, listener);
                break;
            case R.id.radio_qzone:
            case R.id.ll_live_shar_qqzone:
                showShare(context, Q_ZONE, false, title, content, imageUrl, share_url, okid, listener);
                break;
        }
    }

    /**
     * 弹出快捷分享的弹窗
     *
     * @param platformToShare social media type
     * @param showContentEdit  if show the edittext
     * @param title            the share title
     * @param content          the inputed text you wanna share
     * @param imageUrl         the photo's url of share
     */
    public static void showShare(Activity context, String platformToShare, boolean showContentEdit, String title, String content, String imageUrl, String url, String okId, PlatformActionListener listener) {
        // A null or empty imageUrl becomes an empty string, so the params never receive null.
        String imageUrl2 = "";
        if (imageUrl != null && !imageUrl.equals("")) {
            imageUrl2 = imageUrl;
        }
        ShareSDK.initSDK(context);
        if (WECHAT.equals(platformToShare)) {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            // title 标题，微信、QQ和QQ空间等平台使用
            sp.setTitle(title);
            // text 是分享文本，所有平台都需要这个字段
            sp.setText(content);
            sp.setImageUrl(imageUrl2);
            // With okid 123, the shared URL is the base ending in okid=123.
            sp.setUrl(url + okId);
            sp.setShareType(4);

            Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
            // A missing WeChat client only shows a toast; the share call below still runs.
            if (!weixin.isClientValid()) {
                DipperLiveApplication.showToast("请安装微信客户端");
            }
            //清除事件
            weixin.setPlatformActionListener(null);
            //这里发送分享触发事件
            weixin.share(sp);
            //添加微信的回调函数
            weixin.setPlatformActionListener(listener);
        } else if (WECHAT_MOMENTS.equals(platformToShare)) {
            // Unlike the WeChat branch, the Moments params carry no text; only the title, image
            // and link are set.
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            // title 标题，微信、QQ和QQ空间等平台使用
            sp.setTitle(title);
            sp.setImageUrl(imageUrl2);
            sp.setUrl(url + okId);
            sp.setShareType(4);

            Platform weixin = ShareSDK.getPlatform(context, WechatMoments.NAME);
            if (!weixin.isClientValid()) {
                DipperLiveApplication.showToast("请安装微信客户端");
            }
            //清除记录事件
            weixin.setPlatformActionListener(null);
            //这里发送分享触发事件
            weixin.share(sp);
            //添加微信的回调函数
            weixin.setPlatformActionListener(listener);
        } else {
            OnekeyShare oks = new OnekeyShare();
            //不显示编辑页时直接分享
            oks.setSilent(!showContentEdit);

            if (platformToShare != null) {
                oks.setPlatform(platformToShare);
            }
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setDialogMode();


            oks.setTitle(title);
            oks.setTitleUrl(url + okId);
            if (WECHAT_MOMENTS.equals(platformToShare)
                || WECHAT.equals(platformToShare)
                || SINA.equals(platformToShare)
                ) {
                if (!SINA.equals(platformToShare)) {
                    oks.setImagePath(imageUrl2);
                }
            }
            // The image URL is set for every platform in this branch, and it is empty when none
            // was given.
            oks.setImageUrl(imageUrl2);
            // Weibo gets the link appended to the text instead of set as a separate URL, so the
            // live text runs straight into the base URL and okid.
            if (!SINA.equals(platformToShare)) {
                oks.setUrl(url + okId);
                oks.setText(content);
            } else {
                oks.setText(content + url + okId);
            }

            //设置监听事件 非微信和朋友圈的监听事件
            oks.setCallback(listener);
            oks.setComment("分享");
            // The title link, the site link and, outside Weibo, the URL all use the same url plus
            // okid value.
            oks.setSiteUrl(url + okId);
            oks.setVenueName("星光秀场!");
            oks.setVenueDescription("This is a beautiful place!");

            oks.show(context);

        }

    }

}
