/*
 * Result that holds only the id of the group that was created.
 */
package com.quavovan.app.data.entity;

public class CreateGroupResultEntity {
    public long id;
}
