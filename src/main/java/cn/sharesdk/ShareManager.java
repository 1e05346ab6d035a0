/*
 * Singleton share entry: showShareList forwards to the static showShareDialog, which opens a
 * ShareDialog and passes the platform the user picks, with the title, url, image url and text, to
 * SocialShare.share. The share result is relayed to the given listener, so callers get onComplete
 * with the platform name or onError.
 */
package cn.sharesdk;

import android.app.Activity;

import com.stub.share.SocialShare;
import com.video.meng.guo.widget.ShareDialog;

/**
 * Shows the share platforms and hands the pick to the social share service.
 */
public class ShareManager {

    private static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    public void showShareList(Activity activity, String title, String url, String imageUrl, String text, ShareCallback callback) {
        showShareDialog(activity, title, url, imageUrl, text, callback);
    }

    public static void showShareDialog(Activity activity, String title, String url, String imageUrl, String text, ShareDialog.OnShareListener listener) {
        // Only the picked platform goes on to the share call; the dialog's position argument is
        // not used.
        new ShareDialog(activity, (platform, position) -> SocialShare.share(activity, platform, title, url, imageUrl, text, new SocialShare.Callback() {
            @Override
            public void onComplete(String platform) {
                listener.onComplete(platform);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        })).show();
    }

    /**
     * Adds no methods, so any ShareCallback is accepted wherever an OnShareListener is expected.
     */
    public interface ShareCallback extends ShareDialog.OnShareListener {
    }
}
