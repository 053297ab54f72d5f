package app.diagnostics;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Routes the engine's debug messages to java.util.logging; nothing is written unless enabled is set.
 */
public final class DebugBridge {
	private static final Logger LOGGER = Logger.getLogger("app.diagnostics");

	public static boolean enabled;
	public static Object target;
	public static Method logMethod;
	public static Method errorLogMethod;

	static {
		try {
			logMethod = DebugBridge.class.getDeclaredMethod("info", String.class);
			errorLogMethod = DebugBridge.class.getDeclaredMethod("error", String.class, Throwable.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
	}

	private DebugBridge() {
	}

	public static void info(String message) {
		LOGGER.info(message);
	}

	public static void error(String message, Throwable error) {
		LOGGER.log(Level.SEVERE, message, error);
	}

	public static void write(String message) {
		if (enabled) {
			info(message);
		}
	}

	/** Receives log output; the base writes nothing. */
	public static class LogSink {
	}
}
