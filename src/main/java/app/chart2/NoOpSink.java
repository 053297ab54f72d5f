package app.chart2;

/**
 * The interruption token the loaders, readers and renderers pass along (InterruptionCheckpoint and
 * the other interruption checks only test it for null); its owner is always null. It is not a
 * table cell: TableCell is a class whose members (column, table, text frame) do not fit a token.
 */
public class NoOpSink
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
