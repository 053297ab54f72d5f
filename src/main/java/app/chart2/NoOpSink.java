package app.chart2;

/**
 * An implementation of {@link TableCell} whose owner is always null.
 */
public class NoOpSink implements TableCell
{
    /**
     * Singleton instance.
     */
    public static final NoOpSink INSTANCE = new NoOpSink();

    /**
     * The field is final and null, so every instance, INSTANCE included, has no owner.
     */
    public final Placeholder2 owner = null;
}
