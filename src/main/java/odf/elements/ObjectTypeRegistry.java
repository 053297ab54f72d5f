package odf.elements;

import app.text.EnumBase;

public final class ObjectTypeRegistry extends EnumBase {
    static {
        // Values run 0 to 12, with NotDefined as 0. They are put as longs, though the value type
        // given is Integer.
        register(new PlainEnumInfo(ObjectTypeRegistry.class, Integer.class) {
            {
                nameValues.put("NotDefined", 0L);
                // Every put is paired with clearing valueCache. Keep that pairing for any name
                // added.
                valueCache = null;

                nameValues.put("fText", 1L);
                valueCache = null;
                nameValues.put("fParagraph", 2L);
                valueCache = null;
                nameValues.put("fSection", 3L);
                valueCache = null;
                nameValues.put("fRuby", 4L);
                valueCache = null;

                nameValues.put("fTable", 5L);
                valueCache = null;
                nameValues.put("fTableColumn", 6L);
                valueCache = null;
                nameValues.put("fTableRow", 7L);
                valueCache = null;
                nameValues.put("fTableCell", 8L);
                valueCache = null;

                nameValues.put("fGraphic", 9L);
                valueCache = null;
                nameValues.put("fPresentation", 10L);
                valueCache = null;
                nameValues.put("fDrawingPage", 11L);
                valueCache = null;
                nameValues.put("fChart", 12L);
                valueCache = null;
            }});
    }
}
