/*
 * Wraps a single GroupEntity, held in the group field, as a result.
 */
package com.quavovan.app.data.entity;

public class GroupResultEntity {
    public GroupEntity group;
}
