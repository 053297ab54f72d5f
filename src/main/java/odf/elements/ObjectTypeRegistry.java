/*
 * Registers an enum-like type whose thirteen names map to the values 0 through 12, with NotDefined
 * as 0. The registration runs once, in the static initializer, through an anonymous PlainEnumInfo
 * whose instance block fills nameValues.
 */
package odf.elements;

import app.text.EnumBase;

public final class ObjectTypeRegistry extends EnumBase {
    static {
        // Runs when the class is first initialized, so the names are registered before any other
        // use of the type.
        register(new PlainEnumInfo(ObjectTypeRegistry.class, Integer.class) {
            {
                nameValues.put("NotDefined", 0L);
                // Every put is paired with clearing names. Keep that pairing for any name
                // added.
                names = null;

                nameValues.put("fText", 1L);
                names = null;
                nameValues.put("fParagraph", 2L);
                names = null;
                nameValues.put("fSection", 3L);
                names = null;
                nameValues.put("fRuby", 4L);
                names = null;

                nameValues.put("fTable", 5L);
                names = null;
                nameValues.put("fTableColumn", 6L);
                names = null;
                nameValues.put("fTableRow", 7L);
                names = null;
                nameValues.put("fTableCell", 8L);
                names = null;

                nameValues.put("fGraphic", 9L);
                names = null;
                nameValues.put("fPresentation", 10L);
                names = null;
                nameValues.put("fDrawingPage", 11L);
                names = null;
                nameValues.put("fChart", 12L);
                names = null;
            }});
    }
}
