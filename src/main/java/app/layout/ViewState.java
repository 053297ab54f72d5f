package app.layout;

import app.codec2.PackagePart;
import app.codec2.StringDictionary;
import java.util.HashMap;

/**
 * A content part (w14:contentPart, ink), shape kind 11: its black-and-white mode, the part it
 * refers to with that part's own related parts by relation id, its transform and extensions.
 */
public final class ViewState extends ShapeElement {
    /** The bwMode, as AlignmentEnum numbers it. */
    public int type = 1;
    public PackagePart cache;
    public HashMap<String, PackagePart> entries = new HashMap<String, PackagePart>();
    public StringDictionary<StyleSet2> extensions;

    @Override
    public int getShapeKind() {
        return 11;
    }

    public LayoutBox getTransform() {
        return getNumberFormat();
    }
}
