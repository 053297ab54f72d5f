package app.codec2;

/**
 * The metrics a TextMeasurer builds once for its face and size; BaseSampler carries them.
 */
public abstract class BaseMetrics {
}
