/*
 * Name table for the visibility values visible and hidden.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VisibilityEnum {

    public static final NameTable2 visibilityValues = new NameTable2(1, new String[]{"visible", "hidden"});
}
