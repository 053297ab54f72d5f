package app.layout;

/**
 * Carries only a count on top of CloneableState2.
 */
public final class SpanMetrics extends CloneableState2 {

    public int count;
}
