// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (sign-in and share service). The platforms'
// services can't be reached here: see Platform for how they answer.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case QQ.NAME:
                return new QQ();
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            case SinaWeibo.NAME:
                return new SinaWeibo();
            default:
                return new Platform(name);
        }
    }
}
