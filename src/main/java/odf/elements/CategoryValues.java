/*
 * Name table holding the single name "cat", created with base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CategoryValues
{
    public static final NameTable2 CATEGORY_VALUES = new NameTable2(1, new String[]{"cat"});
}
