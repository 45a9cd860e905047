package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 4: a task reward can be claimed; no caller reads a field of it.
 */
public class TaskRewardableMsg {
}
