package app.logging;

import app.diagnostics.DebugBridge.LogSink;

/**
 * Adds nothing to LogSink; DebugLog holds one instance of it in its static sink field.
 */
public final class NoOpLogSink extends LogSink {
}
