/*
 * Holds the four margin- side values with a presence flag for each side. Instances come from four
 * explicit numbers, from another margin, or from a style rule, where only the defined margin-top,
 * right, bottom and left lengths are set. swapSides builds a rotated copy: codes 1 and 2 move
 * right to top and left to bottom, while code 0 swaps left and right only when revertFirst is set.
 */
package app.layout;

import app.codec2.MathUtil2;

public final class MarginStyle2 extends SideProperties {
    public MarginStyle2() {
        super("margin-");
    }

    @Override
    public final Object createEmpty() {
        return new MarginStyle2(this);
    }

    public final MarginStyle2 swapSides(int degrees, boolean revertFirst) {
        // For code 0 without revertFirst, and for any code other than 0, 1 or 2, the result is
        // exactly what createEmpty returned.
        final SideProperties result = (SideProperties)createEmpty();
        switch (degrees) {
            case 2:
            case 1:
                result.setTop(this.rightValue);
                result.hasTop=this.hasRight;
                // revertFirst decides which of top and bottom lands on the right side, and the
                // other one goes to the left; for example, with revertFirst set, top goes right
                // and bottom goes left.
                result.setRight(revertFirst? this.topValue: this.bottomValue);
                result.hasRight=revertFirst? this.hasTop: this.hasBottom;
                result.setBottom(this.leftValue);
                result.hasBottom=this.hasLeft;
                result.setLeft(revertFirst? this.bottomValue: this.topValue);
                result.hasLeft=revertFirst? this.hasBottom: this.hasTop;
                break;
            case 0:
                if (revertFirst) {
                    result.setRight(this.leftValue);
                    result.hasRight=this.hasLeft;
                    result.setLeft(this.rightValue);
                    result.hasLeft=this.hasRight;
                }
        }
        return (MarginStyle2)result;
    }

    public final MarginStyle2 withSide(int index, boolean controlSide) {
        return (MarginStyle2)rotated(index, controlSide);
    }

    public MarginStyle2(double top, double right, double bottom, double left) {
        super("margin-");
        this.topValue = top;
        this.hasTop = true;
        this.rightValue = right;
        this.hasRight = true;
        this.bottomValue = bottom;
        this.hasBottom = true;
        this.leftValue = left;
        this.hasLeft = true;
    }

    public MarginStyle2(StyleBlock rule) {
        super("margin-");
        final StyleProperties map = rule.getBlock();
        double computedValue;
        // A side whose length is undefined is not set at all.
        if ( !MathUtil2.isUndefined(computedValue = map.getLengthValue(prefix+"top")) ) {
            setTop(computedValue);
        }
        if ( !MathUtil2.isUndefined(computedValue=map.getLengthValue(prefix+"right")) ) {
            setRight(computedValue);
        }
        if ( !MathUtil2.isUndefined(computedValue=map.getLengthValue(prefix+"bottom")) ) {
            setBottom(computedValue);
        }
        if ( !MathUtil2.isUndefined(computedValue=map.getLengthValue(prefix+"left")) ) {
            setLeft(computedValue);
        }
    }

    public MarginStyle2(MarginStyle2 other) {
        super(other);
    }

}
