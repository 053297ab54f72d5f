package app.codec2;

/**
 * An effect applied to the drawing: it maps each colour the drawing uses.
 */
public abstract class Element2 {
    public abstract Color2 transformColor(Color2 color);
}
