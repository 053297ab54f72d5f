/*
 * Name table holding the two direction names cw and ccw.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextDirections
{
    public static final NameTable2 DIRECTIONS = new NameTable2(new String[]{"cw", "ccw"});
}
