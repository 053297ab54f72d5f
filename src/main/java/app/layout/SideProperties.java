/*
 * Holds four optional side values, each with its own presence flag, under a common property-name
 * prefix. The setters record a value and mark the side present, writeTo emits only present sides,
 * and rotated builds a remapped copy through the subclass's createEmpty.
 */
package app.layout;

import app.codec2.StringUtil;

public abstract class SideProperties {

    public String prefix;
    public double topValue;
    public boolean hasTop;
    public double rightValue;
    public boolean hasRight;
    public double bottomValue;
    public boolean hasBottom;
    public double leftValue;
    public boolean hasLeft;

    public SideProperties(String prefix) {
        StringUtil.isNonEmpty(prefix);
        this.prefix = prefix;
    }

    public final void setLeft(double value) {
        leftValue = value;
        hasLeft = true;
    }

    public final void setTop(double value) {
        topValue = value;
        hasTop = true;
    }

    /**
     * Names are the prefix plus the side word, so a prefix of margin- would give margin-top and so
     * on; absent sides write nothing.
     */
    public final void writeTo(StyleBlock writer) {
        if (hasTop) 
            writer.setMeasuredProperty(new StringBuilder().append(prefix).append("top").toString(), topValue,4);
        if (hasRight) 
            writer.setMeasuredProperty(new StringBuilder().append(prefix).append("right").toString(), rightValue,4);
        if (hasBottom) 
            writer.setMeasuredProperty(new StringBuilder().append(prefix).append("bottom").toString(), bottomValue,4);
        if (hasLeft) 
            writer.setMeasuredProperty(new StringBuilder().append(prefix).append("left").toString(), leftValue,4);
    }

    /** Sets all four sides to the same value. */
    public final void setAll(double value) {
        setTop(value);
        setRight(value);
        setBottom(value);
        setLeft(value);
    }

    public final void setBottom(double value) {
        bottomValue = value;
        hasBottom = true;
    }

    public final void setRight(double value) {
        rightValue = value;
        hasRight = true;
    }

    public final SideProperties rotated(int direction, boolean rtl) {
        // A direction other than 0, 1 or 2, and direction 0 without rtl, returns the empty object
        // unchanged.
        SideProperties result = (SideProperties) createEmpty();
        switch (direction) {
            case 0: {
                if (rtl) {
                    result.setRight(leftValue);
                    // The setter marks the side present, so the flag is then overwritten with the
                    // source's flag; an absent side stays absent in the result even though its
                    // value is copied.
                    result.hasRight = hasLeft;
                    result.setLeft(rightValue);
                    result.hasLeft = hasRight;
                }
                break;
            }
            case 1:
            case 2: {
                // Directions 1 and 2 turn the sides: top takes left, right takes top, bottom takes
                // right and left takes bottom; with rtl the left and right sources swap.
                result.setTop(rtl ? rightValue : leftValue);
                result.hasTop = rtl ? hasRight : hasLeft;
                result.setRight(topValue);
                result.hasRight = hasTop;
                result.setBottom(rtl ? leftValue : rightValue);
                result.hasBottom = rtl ? hasLeft : hasRight;
                result.setLeft(bottomValue);
                result.hasLeft = hasBottom;
            }
        }

        return result;
    }

    public SideProperties(SideProperties source) {
        prefix = source.prefix;
        topValue = source.topValue;
        hasTop = source.hasTop;
        rightValue = source.rightValue;
        hasRight = source.hasRight;
        bottomValue = source.bottomValue;
        hasBottom = source.hasBottom;
        leftValue = source.leftValue;
        hasLeft = source.hasLeft;
    }

    /**
     * Must return an instance of a SideProperties subclass, since rotated casts the result.
     */
    public abstract Object createEmpty();

}
