package app.layout;

import app.codec2.IntStack2;

public final class FontFamilyTable extends ShapeParserBase {
    public FontFamilyTable() {
        // Both builders get a primary step set; only the first also gets a secondary one.
        primary[0] = new IntStack2(new int[] { 3, 4, 5, 6, 25, 26 });
        primary[1] = new IntStack2(new int[] { 17, 18, 19, 20, 21, 22 });
        secondary[0] = new IntStack2(new int[] { 28, 29, 30, 31 });
    }
}
