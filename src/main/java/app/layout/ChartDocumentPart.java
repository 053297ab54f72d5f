/*
 * A Story whose single layout part is a TextLayoutMetrics. The part is created on the first
 * createRenderer call and returned as the renderer and as both first and last part.
 */
package app.layout;

public final class ChartDocumentPart extends Story {
    public TextLayoutMetrics chartPart;

    @Override
    public final LayoutPart createRenderer(LayoutPart2 container) {
        int typeFlags = container.getTypeFlags();
        // Only containers with type flags 8 or 32 are accepted; any other value throws.
        if (typeFlags != 8 && typeFlags != 32) {
            throw new IllegalStateException("Unexpected part type.");
        }
        // The part is created once, with its owner set to this story; later calls return the same
        // instance.
        if (this.chartPart == null) {
            this.chartPart = new TextLayoutMetrics();
            this.chartPart.owner = this;
        }
        return this.chartPart;
    }

    @Override
    public final LayoutNode5 copy() {
        // The copy has no part until its own createRenderer runs.
        return new ChartDocumentPart();
    }

    @Override
    public final LayoutPart2 getFirst() {
        return this.chartPart;
    }

    @Override
    public final LayoutPart2 getLast() {
        return this.chartPart;
    }

    public final SpanComment getChartRoot() {
        // Throws ClassCastException when the section is not a SpanComment.
        return (SpanComment) getSection();
    }
}
