package app.layout;

/**
 * Carries only a count on top of NodeWrapper.
 */
public final class SpanMetrics extends NodeWrapper {

    public int count;
}
