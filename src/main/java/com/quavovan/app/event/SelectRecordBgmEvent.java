/*
 * Holds the chosen BGMEntity in a public field that has the same name as its type.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.BGMEntity;

public class SelectRecordBgmEvent {
    public BGMEntity BGMEntity;

    public SelectRecordBgmEvent(BGMEntity bgmEntity) {
        BGMEntity = bgmEntity;
    }
}
