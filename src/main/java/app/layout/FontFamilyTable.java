package app.layout;

import app.codec2.IntStack2;

public final class FontFamilyTable extends ShapeParserBase {
    public FontFamilyTable() {
        // Assumes ShapeParser allocates at least two left filter slots and one right.
        leftFilters[0] = new IntStack2(new int[] { 3, 4, 5, 6, 25, 26 });
        leftFilters[1] = new IntStack2(new int[] { 17, 18, 19, 20, 21, 22 });
        rightFilters[0] = new IntStack2(new int[] { 28, 29, 30, 31 });
    }
}
