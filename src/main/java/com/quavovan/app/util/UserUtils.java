package com.quavovan.app.util;

import android.content.Context;
import android.net.Uri;

import com.quavovan.app.R;
import com.quavovan.app.common.Constants;
import com.quavovan.app.util.image.ImageViewUtils;

/**
 * User profile helpers.
 */
public class UserUtils {

    /**
     * identity of an official account.
     */
    public static final long IDENTITY_OFFICIAL = 1;

    /**
     * The avatar URL asking the image host for the size in pixels.
     */
    public static String getAvatarUrl(String avatarUrl, int size) {
        return ImageViewUtils.convertCdnImg(avatarUrl, size);
    }

    public static String getAvatarUrl150(String avatarUrl) {
        return getAvatarUrl(avatarUrl, 150);
    }

    /**
     * Sex 1 is male, 0 female.
     */
    public static String getSexText(Context context, int sex) {
        return context.getString(sex > 0 ? R.string.sex_boy : R.string.sex_girl);
    }

    public static boolean isOfficial(Long identity) {
        return identity != null && identity == IDENTITY_OFFICIAL;
    }

    /**
     * Whether the avatar lies with a third party (WeChat, QQ), not on the app's image hosts or its
     * own server.
     */
    public static boolean isThirdIconUrl(String url) {
        return NetworkUtil.isHttpProtocol(url) && !url.contains(ImageViewUtils.HOST_NAME_BASE)
                && !String.valueOf(Uri.parse(url).getHost()).equals(Constants.REMOTE_API_DOMAIN);
    }
}
