/*
 * Routes debug output through DebugBridge. log formats its message only when arguments are passed
 * and forwards it only while DebugBridge.enabled is true. The check and fail methods rely on Java
 * assertions, so they do nothing unless assertions are enabled at runtime.
 */
package app.logging;

import com.aspose.slides.exceptions.FormatException;

import app.diagnostics.DebugBridge;
import app.diagnostics.DebugBridge.LogSink;
import app.text.StringUtils;

public class DebugLog {
	public static final LogSink sink = new NoOpLogSink();

	public static void log(String format, Object... args) {
		LogSink logger = DebugLog.sink;
		if (DebugBridge.enabled) {
			try {
				try {
					DebugBridge.logMethod.invoke(DebugBridge.target, args.length != 0 ? StringUtils.format(format, args) : format);
				} catch (FormatException e) {
					DebugBridge.errorLogMethod.invoke(DebugBridge.target, e.toString(), e);
				}
			} catch (Exception e) {}
		}
	}

	public static void trace(String message) {
		DebugBridge.write(message);
	}

	public static void debug(String message) {
		DebugBridge.write(message);
	}

	public static void fail(String message) {
		assert false : message;
	}

	public static void check(boolean condition) {
		assert condition;
	}

	public static void checkWithMessage(boolean condition, String message) {
		assert condition : message;
	}

	public static void warn(String message) {
		DebugBridge.write(message);
	}
}
