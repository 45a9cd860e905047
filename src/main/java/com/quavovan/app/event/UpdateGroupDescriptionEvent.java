/*
 * Carries a description string, stored exactly as given, including null.
 */
package com.quavovan.app.event;

public class UpdateGroupDescriptionEvent {
    public String description;

    public UpdateGroupDescriptionEvent(String description) {
        this.description = description;

    }
}
