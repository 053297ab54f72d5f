/*
 * Exposes one shared, fixed name table of three spacing unit names for looking up names by code.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SpacingUnits
{
   public static final NameTable2 SPACING_UNITS = new NameTable2(1, new String[] { "value", "unit", "gap" });
}
