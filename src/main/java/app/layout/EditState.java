package app.layout;

/**
 * The page being edited in an interactive view: the edit target, its page number once computed
 * (Integer.MIN_VALUE until then) and the live bounds of its header (0) and footer (1) areas; and
 * the comment balloon selected in the view (null when none), which the page renderer highlights.
 */
public final class EditState {
    public BlockBox target;
    public int cachedDepth = Integer.MIN_VALUE;
    public long[] bounds = new long[2];
    public TextLayoutMetrics selectedBalloon;
}
