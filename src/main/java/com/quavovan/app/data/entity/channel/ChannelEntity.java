/*
 * Serializable channel data: id, texts, icon, and two boolean flags, all public fields.
 */
package com.quavovan.app.data.entity.channel;

import java.io.Serializable;

public class ChannelEntity implements Serializable {
    public long id;
    public String title;
    public String description;
    public String icon;
    public boolean recommend;
    public boolean sysFix;
}
