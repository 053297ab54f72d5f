/*
 * Tagged marker type exposing start and end paragraph-format anchors.
 */
package app.chart2;

public interface AnchoredShape extends TaggedMarker {
    ParagraphFormat getStartAnchor();
    ParagraphFormat getEndAnchor();
}
