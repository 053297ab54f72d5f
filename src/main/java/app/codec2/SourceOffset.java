package app.codec2;

/**
 * Enables the storage of the source and offset information together.
 */
public final class SourceOffset {
    /**
     * The source.
     */
    public FloatRect source;
    /**
     * The offset within the source.
     */
    public long offset = 0;

    /**
     * Both values are stored as given. The field initializer of 0 for offset is always
     * overwritten.
     */
    public SourceOffset(FloatRect frSource, long lOffset) {
        source = frSource;
        offset = lOffset;
    }
}
