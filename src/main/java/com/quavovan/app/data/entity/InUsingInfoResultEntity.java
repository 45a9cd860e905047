/*
 * Serializable record of an item in use: its type string, its item id and its related resource id.
 */
package com.quavovan.app.data.entity;

import java.io.Serializable;

/**
 * 正在使用的道具
 */

public class InUsingInfoResultEntity  implements Serializable {

    public String type;

    /*
    正在使用的道具Id
     */
    public long mhItemId;

    public long relatedResourceId;

}
