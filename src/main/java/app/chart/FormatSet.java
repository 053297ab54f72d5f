/*
 * Holds a list of items and three optional IntTriple borders, with copying and a content
 * comparison. copyFrom gives each non-null field of the source a fresh container. A field whose
 * source is null is left untouched, so copyFrom merges rather than resets.
 */
package app.chart;

import java.util.ArrayList;

public class FormatSet {
    public ArrayList items;
    public IntTriple leftBorder;
    public IntTriple rightBorder;
    public IntTriple topBorder;

    public void copyFrom(FormatSet other) {
        if (other.items != null) {
            items = new ArrayList<>();
            // Only the list is new; its elements are the same objects as in other.items.
            items.addAll(other.items);
        }
        if (other.leftBorder != null) {
            leftBorder = new IntTriple();
            leftBorder.copyFrom(other.leftBorder);
        }
        if (other.rightBorder != null) {
            rightBorder = new IntTriple();
            rightBorder.copyFrom(other.rightBorder);
        }
        if (other.topBorder != null) {
            topBorder = new IntTriple();
            topBorder.copyFrom(other.topBorder);
        }
    }

    public boolean equalsContent(FormatSet other) {
        // Items are compared only by count, so two lists of equal length with different elements
        // still pass.
        if (items != null || other.items != null) {
            ArrayList ownItems = items;
            if (ownItems == null || other.items == null) {
                return false;
            }
            if (ownItems.size() != other.items.size()) {
                return false;
            }
        }
        // For each border, null on both sides matches, null on one side fails, and otherwise
        // equalsValues decides.
        if (leftBorder != null || other.leftBorder != null) {
            IntTriple ownLeft = this.leftBorder;
            if (ownLeft == null) {
                return false;
            }
            IntTriple otherLeft = other.leftBorder;
            if (otherLeft == null) {
                return false;
            }
            if (!ownLeft.equalsValues(otherLeft)) {
                return false;
            }
        }
        if (rightBorder != null || other.rightBorder != null) {
            IntTriple ownRight = this.rightBorder;
            if (ownRight == null) {
                return false;
            }
            IntTriple otherRight = other.rightBorder;
            if (otherRight == null) {
                return false;
            }
            if (!ownRight.equalsValues(otherRight)) {
                return false;
            }
        }
        if (topBorder != null || other.topBorder != null) {
            IntTriple ownTop = this.topBorder;
            if (ownTop == null) {
                return false;
            }
            IntTriple otherTop = other.topBorder;
            if (otherTop == null) {
                return false;
            }
            if (!ownTop.equalsValues(otherTop)) {
                return false;
            }
        }
        // Reached only when every present field matched.
        return true;
    }
}
