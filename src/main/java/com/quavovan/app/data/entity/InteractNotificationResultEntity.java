/*
 * Wraps the unread counts, held in the sysNotificationStatus field, as a result.
 */
package com.quavovan.app.data.entity;

public class InteractNotificationResultEntity {
    public InteractMessageUnreadCountEntity sysNotificationStatus;
}
