/*
 * Shared name table of four image type names, none through image.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ImageTypeValues {

    public static final NameTable2 values = new NameTable2(1, new String[]{"none", "automatic", "named-symbol", "image"});
}
