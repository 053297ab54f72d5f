package app.chart;

/**
 * The extent an element draws over, as ClipPathRenderer reads it: plot.getExtent() is the span of
 * entries it covers (start to end, first and last entry), getLayout() the value range (min to
 * max). A new one covers a single entry over an empty range.
 */
public class ElementExtent {
    public Plot plot = new Plot();
    public Range layout = new Range();

    public Range getLayout() {
        return this.layout;
    }

    public static class Plot {
        public Span extent = new Span();

        public Span getExtent() {
            return this.extent;
        }
    }

    public static class Span {
        public int start;
        public int end;
        public int first;
        public int last;

        public int getStart() {
            return this.start;
        }

        public int getEnd() {
            return this.end;
        }
    }

    public static class Range {
        public double min;
        public double max;
    }
}
