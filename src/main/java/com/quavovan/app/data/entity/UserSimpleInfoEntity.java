/*
 * Carries only a uid; Serializable, so it can be passed as serialized data.
 */
package com.quavovan.app.data.entity;

import java.io.Serializable;

public class UserSimpleInfoEntity implements Serializable {
    public long uid;
}
