package app.layout;

/**
 * The box properties an ODT style writer gathers for a cell, paragraph or frame before writing
 * them: the four borders, the paddings (Integer.MIN_VALUE while unset) and a few box values.
 */
public abstract class BoxBase {
    public CellBorders borders = new CellBorders();
    public int topPad = Integer.MIN_VALUE;
    public int bottomPad = Integer.MIN_VALUE;
    public int leftPad = Integer.MIN_VALUE;
    public int rightPad = Integer.MIN_VALUE;
    public String color;
    public String textDirection;
    public String verticalAlign;
    public Revision revision;

    /** Border keys go to the borders; true when the key was taken. */
    public boolean setAttribute(int key, Object value) {
        return this.borders.setProperty(key, value);
    }

    /** True when the key was taken as a box property, so the caller skips it. */
    public final boolean handled(int key, Object value) {
        return setAttribute(key, value);
    }

    /** The padding of a side ("top", "bottom", "left" or "right") in twips. */
    public final int indexOf(String side) {
        switch (side) {
            case "top": return this.topPad;
            case "bottom": return this.bottomPad;
            case "left": return this.leftPad;
            case "right": return this.rightPad;
            default: throw new IllegalArgumentException(side);
        }
    }
}
