package app.layout;

/**
 * Plain holder pairing a paint with its paragraph style.
 */
public final class PaintPair {

    public AlternateContentParser paint;
    public Paragraph style;
}
