/*
 * Only holds a shared table of five wrap mode names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextWrapValues {
   public static final NameTable2 wrapValues = new NameTable2(1, new String[]{"topAndBottom", "square", "none", "tight", "through"});

}
