/*
 * Tagged marker that exposes its options as a ParagraphFormat.
 */
package app.chart2;

public interface OptionsHolder extends TaggedMarker {
    public ParagraphFormat getOptions();
}
