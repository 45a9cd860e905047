/*
 * Wraps a single mission.
 */
package com.quavovan.app.data.entity.mission;

public class MissionResultEntity {
    public MissionEntity mission;
}
