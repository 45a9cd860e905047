/*
 * Carries a group id and a member uid, both strings, in public mutable fields.
 */
package com.quavovan.app.event;

public class AuditJoinGroupEvent {
    public String groupId;
    public String memberuid;

    public AuditJoinGroupEvent(String groupId, String memberuid) {
        this.groupId = groupId;
        this.memberuid = memberuid;
    }
}
