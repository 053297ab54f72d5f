/*
 * Holds a BlockBox paint and a Paragraph style as one value.
 */
package app.layout;

public final class PaintPair {

    public BlockBox paint;
    public Paragraph style;
}
