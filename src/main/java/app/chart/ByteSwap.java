package app.chart;

/**
 * A line format as the property interfaces hand it out: a point's border (Options.getStyle) and a
 * trendline's line (ItemSink.getBody). SeriesStyle, the chart pen, is the one implementation.
 */
public interface ByteSwap {
}
