/*
 * A Timber.Tree whose log override has an empty body, so messages routed to this tree produce no
 * output.
 */
package com.quavovan.app.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class CrashReportTree extends Timber.Tree {

    @Override protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
    }
}
