/*
 * Callback contract for a live room's chat connection. An implementer receives each server event
 * as a parsed bean, a raw JSONObject or plain values. Events cover bans, ads, member lists,
 * floating and gift banners, red packets, system notices, audience messages, mic-link steps, admin
 * actions, kicks and connection state. The interface itself sets no order between these calls.
 */
package com.brirozo.dipper.common.interf;

import com.brirozo.dipper.data.ChatBean;
import com.brirozo.dipper.data.MicBean;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.data.SendGiftBean;
import com.brirozo.dipper.data.UserBean;

import java.util.List;

import org.json.JSONObject;

public interface ChatServerInterface {
    //接受封号
    void onReceiveCloseRomm(ChatBean chatBean);
    //收到广告
    void onReceiveAds(ChatBean chatBean);
    //收到成员列表
    void onUserList(List<UserBean> list,String more,String count);
    //飘屏信息
    void onShowSendFly(JSONObject obj);
    //送礼飘屏信息
    void onShowSendGift(SendGiftBean giftBean, ChatBean bean);
    //接受红包
    void onReceiveSingleRedHat(RedHatBean redHatBean);
    /**
     * Group counterpart of the single red-packet callback above, and it also receives a
     * RedHatBean.
     */
    void onReceiveGroupRedHat(RedHatBean redHatBean);
    //系统通知
    void onSystemNot(int type);
    //接受的观众消息
    void onMessageListen(ChatBean chatData);
    //主播收到连麦通知
    void onReceiveAnchorInvite(MicBean bean);
    //主播收到连麦通知
    void onReceiveAnchorAgree(MicBean bean);
    //增加删除用户
    void onUserStateChange(UserBean bean, boolean isAdd);
    //接受到admin调用
    void onPrivilegeAction(ChatBean bean,JSONObject obj);
    //设置管理员
    void setManage(JSONObject obj, ChatBean bean);
    //个人踢人
    void kicUser(ChatBean bean);
    //检测网络是否连接
    void onConnect(boolean isConnect);
    //检测网络是否已离开
    void onLeaveWhile(boolean isLeave);

    /**
     * These three audience-side mic-link events carry a MicBean, like the anchor-side invite and
     * agree callbacks.
     */
    void onReceiveAudienceApply(MicBean bean);

    void onReceiveAudienceAcceptInvite(MicBean bean);

    void onReceiveAudienceJoinLiveChat(MicBean bean);
}
