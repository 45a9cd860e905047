/*
 * Pairs a content string with an int type, which should be one of the three constants 0 to 2 but
 * is not checked.
 */
package com.quavovan.app.event;

public class UpdateTextEvent {
    public static final int INTRODUCTION_PRODUCTION = 0;
    public static final int INTRODUCTION_READER = 1;
    public static final int INTRODUCTION_PERSONAL = 2;

    public String content;
    public int type;

    public UpdateTextEvent(String content, int type) {
        this.content = content;
        this.type = type;
    }
}
