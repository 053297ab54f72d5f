package app.layout;

/**
 * Joins a .doc field to the shape that shows its result. The field separator carries the OLE
 * storage read from the object pool (an EMBED, LINK or CONTROL field); the shape found after the
 * separator takes that storage as its OLE payload, as the RTF reader passes an object's storage
 * between the shape and the field separator.
 */
public final class FieldShapeHelper {
    private FieldShapeHelper() {
    }

    public static void attachShape(DocRange field, DrawingShape shape, FormatState2 options) {
        ContentNode separator = field.separatorNode;
        if (separator == null || separator.style == null) {
            return;
        }
        if (shape == null) {
            JavaNumberFormat.warn(options != null ? options.font : null, 16777216, 10,
                    "OLE object of a field has no shape, the object data is ignored.");
            return;
        }
        shape.getOleFormat().setPayload(separator.style);
    }
}
