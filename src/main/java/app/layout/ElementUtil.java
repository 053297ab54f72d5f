package app.layout;

/** Element helpers of the HTML writer. */
public final class ElementUtil {
    private ElementUtil() {
    }

    /**
     * The element's index among HeadingScales.BLOCK_TAGS, the block tags a browser gives default
     * block margins; NaN for any other tag.
     */
    public static double depthOf(ElementNode4 element) {
        int index = HeadingScales.BLOCK_TAGS.indexOf(element.tagName);
        return index < 0 ? Double.NaN : index;
    }
}
