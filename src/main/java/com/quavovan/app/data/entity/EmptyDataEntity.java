/*
 * Result with no payload beyond an integer status and a message string.
 */
package com.quavovan.app.data.entity;

public class EmptyDataEntity {
    public int status;
    public String message;
}
