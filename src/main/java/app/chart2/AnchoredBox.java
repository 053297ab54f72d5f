/*
 * Tagged marker type exposing left and right paragraph-format anchors.
 */
package app.chart2;

public interface AnchoredBox extends TaggedMarker {
    ParagraphFormat getLeftAnchor();
    ParagraphFormat getRightAnchor();
}
