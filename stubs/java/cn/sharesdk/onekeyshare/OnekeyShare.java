// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the one-tap share panel). show()
// shares straight to the chosen platform, which answers as Platform.share does here.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    /**
     * Title, text, image and URL setters drop their values in this stub; OnekeyShare sends them
     * with the share.
     */
    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setComment(String comment) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(context, platform);
        if (target != null) {
            target.setPlatformActionListener(callback);
            target.share(new Platform.ShareParams());
        }
    }
}
