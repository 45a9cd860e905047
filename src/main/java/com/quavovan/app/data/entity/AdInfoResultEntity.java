/*
 * Wraps a list of AdInfoEntity; nothing here sets the list.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class AdInfoResultEntity {
    public List<AdInfoEntity> adInfos;
}
