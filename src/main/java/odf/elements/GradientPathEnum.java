/*
 * Name table holding only objectBoundingBox; indexOf returns 0 for any other name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GradientPathEnum {

	public static final NameTable2 boundingBoxValues = new NameTable2(1, new String[] { "objectBoundingBox",  });
	public static int indexOf(String value) { return boundingBoxValues.containsName(value) ? boundingBoxValues.indexOf(value) : 0; }

}
