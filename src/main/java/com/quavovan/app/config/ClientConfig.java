/*
 * Holds client settings taken from a ClientConfigEntity: audit error text, privilege-day
 * definitions, channel defaults, cover and BGM rules, and voice options. They sit in public
 * mutable fields that callers read directly, and until fromEntity runs they hold only Java
 * defaults: null, false or 0.
 */
package com.quavovan.app.config;

import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.MercyPrivilegeEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;

import java.util.List;
import java.util.Map;

public class ClientConfig {
    // 审核提示文本：审核的错误码->错误提示
    public Map<Integer, String> postAuditRet;
    // 特权日定义
    public List<MercyPrivilegeEntity> mercyPrivilegeDefs;
    // 未选择分区是默认选择的频道
    public long defaultSelectChannelId;
    // 首页频道区域推荐的数据
    public List<ChannelEntity> recChannels;
    // 是否上传 声音封面 (必须要声音封面)
    public boolean mustUploadCover;
    // 是否副播可演奏BGM，false 需要在副播面板上禁止背景音乐
    public boolean canDeputyPlayBGM;
    // 是否开启AGC(数字自动增益控制)
    public boolean isUseVoiceAGC;
    // 默认背景音乐
    public BGMEntity defaultBGM;
    // 是否显示帖子
    public boolean isShowSubPost;

    /**
     * Copies all nine fields from e by plain assignment, so the map, both lists and the BGM object
     * are shared with the entity rather than duplicated; a null e throws NullPointerException on
     * the first read.
     */
    public void fromEntity(ClientConfigEntity e) {
        this.postAuditRet = e.postAuditRet;
        this.mercyPrivilegeDefs = e.mercyPrivilegeDefs;
        this.defaultSelectChannelId = e.defaultSelectChannelId;
        this.recChannels = e.recChannels;
        this.mustUploadCover = e.mustUploadCover;
        this.canDeputyPlayBGM = e.canDeputyPlayBGM;
        this.isUseVoiceAGC = e.isUseVoiceAGC;
        this.defaultBGM = e.defaultBGM;
        this.isShowSubPost = e.isShowSubPost;
    }
}
