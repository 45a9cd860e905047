// Stand-in for the app maker's native voice checker: the app only constructs it.
package com.solderen.common.audio;

public class VoiceChecker {
}
