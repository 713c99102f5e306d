// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in platform user; empty,
// as no sign-in succeeds here.
package cn.sharesdk.framework;

public class PlatformDb {
    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
