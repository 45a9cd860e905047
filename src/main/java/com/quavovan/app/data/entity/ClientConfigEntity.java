/*
 * Client switches and defaults: voice gain and background-music flags, privilege definitions,
 * recommended channels with a default selected id, a default BGMEntity, a cover requirement, and a
 * map from audit result codes to strings.
 */
package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.channel.ChannelEntity;

import java.util.List;
import java.util.Map;

public class ClientConfigEntity {

    // 是否使用声音增益器
    public boolean isUseVoiceAGC;

    // 副路是否设置可操作背景音乐
    public boolean canDeputyPlayBGM;

    // 是否显示其他置顶
    public boolean isShowSubPost;

    // 赏金权益定义
    public List<MercyPrivilegeEntity> mercyPrivilegeDefs;

    // 推荐频道列表以及默认选中频道
    public List<ChannelEntity> recChannels;
    public long defaultSelectChannelId;

    // 默认背景音乐
    public BGMEntity defaultBGM;

    // 发帖是否必须上传封面
    public boolean mustUploadCover;

    // 发帖审核错误码配置
    public Map<Integer,String> postAuditRet;
}
