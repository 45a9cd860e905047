package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 13: the user's level rose; no caller reads a field of it.
 */
public class LevelUpgradeMsg {
}
