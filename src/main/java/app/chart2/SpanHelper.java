package app.chart2;

/**
 * Spans of multi-level category groups: how many innermost categories a group covers.
 */
public final class SpanHelper {
    private SpanHelper() {
    }

    /** A group without children is one category; otherwise its children's spans add up. */
    public static int computeSpan(TextGroup group) {
        if (group.children == null || group.children.size == 0) {
            return 1;
        }
        int span = 0;
        for (int i = 0; i < group.children.size; i++) {
            span += computeSpan(group.children.getAt(i));
        }
        return span;
    }
}
