/*
 * Has no fields, so receivers can tell only that it was sent.
 */
package com.quavovan.app.event;

public class UploadVoiceSuccessEvent {

    public UploadVoiceSuccessEvent() {

    }
}
