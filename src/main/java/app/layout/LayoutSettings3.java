/*
 * Layout settings with defaults: font size 11, line spacing factor 0.576, kerning and grid
 * snapping on, and five border pairs. copy makes a field-by-field clone.
 */
package app.layout;

public class LayoutSettings3 implements Cloneable {
    public IntPair topBorder;
    public IntPair bottomBorder;
    public IntPair leftBorder;
    public IntPair rightBorder;
    public IntPair innerBorder;
    public int mode;
    public boolean kerning;

    /**
     * Header spacing is read from bottomBorder's subtype, and footer spacing from topBorder's.
     */
    public int getHeaderSpacing() {
        return this.bottomBorder.subtype;
    }

    public int getFooterSpacing() {
        return this.topBorder.subtype;
    }

    public int fontSize;
    public float lineSpacingFactor;
    public boolean snapToGrid;
    public int fontSizeDefault;
    public boolean flag;

    public LayoutSettings3() {
        super();
        fontSize = 11;
        lineSpacingFactor = 0.576f;
        kerning = true;
        snapToGrid = true;
        mode = 0;
        fontSizeDefault = 11;
        topBorder = IntPair.BORDER_SINGLE;
        bottomBorder = IntPair.BORDER_DOUBLE;
        leftBorder = IntPair.BORDER_DOTTED;
        rightBorder = IntPair.BORDER_DASHED;
        innerBorder = IntPair.BORDER_NONE;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the IntPair objects. The class is
     * Cloneable, so the catch exists only to satisfy the checked exception.
     */
    public final LayoutSettings3 copy() {
        try {
            return (LayoutSettings3)(this.clone());
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
