// Stand-in for UMeng share's PlatformConfig: one unconfigured Platform per SHARE_MEDIA.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> platforms = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        Platform platform = platforms.get(media);
        if (platform == null) {
            platform = new Platform();
            platforms.put(media, platform);
        }
        return platform;
    }

    /** No app keys are set, so a platform carries nothing. */
    public static class Platform {
    }
}
