/*
 * startModule creates one ClassPreloader under a lock on the "READY" literal. After that, or after
 * any recorded failure, later calls only check startupError and rethrow it wrapped in a
 * ChainedAssertionError. Failures are recorded by the preloader, by startModule and by fail, and
 * isFailed and getStatus read that same field.
 */
package app.codec2;

/**
 * Loads the module's classes on first use and records any startup failure
 * in startupError.
 */
public final class ModuleBootstrap {

    public static volatile ClassPreloader instance;
    public static volatile Throwable startupError;

    /**
     * Classes are loaded in this order, and loading stops at the first failure.
     */
    public static final String[] moduleClassNames = {
        AesCipherSpecs.class.getName(),
        TripleDesConfig.class.getName(),
        DhGroups.class.getName(),
        Entry.class.getName(),
        DsaKeyFactory.class.getName(),
        EcUtil.class.getName(),
        KeyTypeFamily.class.getName(),
        ModuleInitializer.class.getName(),
        ChartContext.class.getName(),
        EcNamedCurves.class.getName()
    };

    public static boolean isFailed() {
        return startupError != null;
    }

    public static String getStatus() {
        // Asking for the status triggers startup; thrown errors are ignored because the message is
        // read from startupError below.
        try {
            startModule();
        } catch (ChainedAssertionError e) {
            // already tracked in startupError
        } catch (ExceptionInInitializerError e) {
            // already tracked in startupError by the preloader
        }
        if (startupError != null) {
            // Returns the recorded error's message, which may be null for an error built without
            // one.
            return startupError.getMessage();
        }
        return "READY";
    }

    public static boolean startModule() {
        synchronized ("READY") {
            if (instance != null || startupError != null) {
                if (startupError != null) {
                    throw new ChainedAssertionError(
                        "Module in error status: " + startupError.getMessage(),
                        startupError);
                }
            } else {
                // An ExceptionInInitializerError is not an Exception, so it passes this catch and
                // reaches the caller with startupError already set by the preloader; a missing
                // class arrives here as an IllegalStateException.
                try {
                    instance = new ClassPreloader();
                } catch (Exception e) {
                    startupError = e;
                    ChainedAssertionError error = new ChainedAssertionError("Module startup failed: " + e.getMessage(), e);
                    // The wrapper replaces the raw cause, so later status messages begin with
                    // "Module startup failed:".
                    startupError = error;
                    throw error;
                }
            }
        }
        return true;
    }

    /** The same as startModule, for callers that only need the module started. */
    public static void initialize() {
        startModule();
    }

    /**
     * The error is recorded before it is thrown, so every later startModule call fails with it.
     */
    public static void fail(String msg) {
        ChainedAssertionError error = new ChainedAssertionError(msg);
        startupError = error;
        throw error;
    }

    // Loads each module class so that its static initializer runs.
    public static final class ClassPreloader {
        public ClassPreloader() throws Exception {
            for (String className : moduleClassNames) {
                // Returns early once a failure has been recorded.
                if (isFailed()) return;
                try {
                    Class.forName(className);
                } catch (ExceptionInInitializerError e) {
                    // Records the initializer's own exception when there is one, so the status
                    // shows that message.
                    if (e.getCause() != null) {
                        startupError = e.getCause();
                    } else {
                        startupError = e;
                    }
                    throw e;
                } catch (ClassNotFoundException e) {
                    startupError = e;
                    throw new IllegalStateException("Unable to initialize module: " + e.getMessage(), e);
                }
            }
        }
    }
}
