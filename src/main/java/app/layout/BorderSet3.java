/*
 * Holds 16 border slots for an owner, reads them through an index map that redirects 12 to 15, and
 * deep-copies them.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.ColorUtil;

/**
 * Contains a set of borders.
 */
@SuppressWarnings("CloneableClassWithoutClone")
public class BorderSet3 implements Cloneable {
    public FillTransform[] borders = new FillTransform[16];
    public Marker8 owner;
    public String label;

    public BorderSet3(Marker8 owner) {
        this.owner = owner;
    }

    /**
     * Returns the ARGB of the border in slot 6, or that of Color2.Empty when that slot is
     * empty. A null transformed color raises NullPointerException.
     */
    public int computeWidth() {
        int width;
        FillTransform border = borderAt(6);
        if (border == null) {
            width = ColorUtil.toArgb(Color2.Empty);
        }
        else {
            Color2 color = border.applyTransforms(owner, null);
            if (color == null) {
                throw null;
            }

            width = ColorUtil.toArgb(color);
        }

        return width;
    }

    public final BorderSet3 copy() {
        BorderSet3 copied;
        try {
            copied = (BorderSet3) clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // clone is shallow, so without a fresh array the copy would share slots with the original;
        // each non-null border is copied, while owner and label stay shared.
        copied.borders = new FillTransform[16];

        for (int i = 0; i < 16; ++i) {
            if (borders[i] != null) {
                copied.borders[i] = borders[i].copy();
            }
        }

        return copied;
    }

    public final FillTransform borderAt(int index) {
        // Indices 12, 13, 14 and 15 read slots 0, 2, 1 and 3; any other index is used as is, so
        // values outside 0 to 15 throw ArrayIndexOutOfBoundsException.
        switch (index) {
            case 12:
                index = 0;
                break;
            case 13:
                index = 2;
                break;
            case 14:
                index = 1;
                break;
            case 15:
                index = 3;
                break;
        }

        return borders[index];
    }
}
