package app.codec2;

/**
 * The part every output's options share: the callback that takes the warnings of the conversion.
 * Until one is set, warnings are dropped.
 */
public abstract class SlideRef {
    public ErrorLogger logger = NullLogger.INSTANCE;

    public ErrorLogger getLogger() {
        return this.logger;
    }

    public ErrorLogger getHandler() {
        return this.logger;
    }
}
