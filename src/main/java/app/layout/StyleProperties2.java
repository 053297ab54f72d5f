/*
 * Holds a style's name, its text style and a sparse list of per-level ShapeStyle entries.
 * getOrCreateLevel fills in missing levels on demand except level 4, and deepCopy clones the
 * object and copies levels 0 to 29 into a new list.
 */
package app.layout;

import app.codec2.DisposableList;

public final class StyleProperties2 extends ItemHolder implements Cloneable {
    public String name;
    public CopyableInfo textStyle;
    public DisposableList<ShapeStyle> levels = new DisposableList<>(0);

    /**
     * Returns null for a missing index 4, since that level is never created here; any other
     * missing index gets a new ShapeStyle that is stored before returning.
     */
    public final ShapeStyle getOrCreateLevel(int index) {
        ShapeStyle entry = levels.get(index);

        if (entry == null && index != 4) {
            entry = new ShapeStyle();
            levels.put(index, entry, false);
        }

        return entry;
    }

    public final StyleProperties2 deepCopy() {
        StyleProperties2 copy;

        try {
            copy = (StyleProperties2) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        copy.levels = new DisposableList<>(0);

        // Only indices 0 to 29 are copied, and only those already present, so getOrCreateLevel
        // returns the existing entry and creates nothing.
        for (int index : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29}) {
            if (levels.get(index) != null) {
                ShapeStyle formatting = getOrCreateLevel(index).copyStyle();
                copy.levels.put(index, formatting, false);
            }
        }

        copy.textStyle = textStyle == null ? null : textStyle.copy();
        copy.items = getItems();

        return copy;
    }
}
