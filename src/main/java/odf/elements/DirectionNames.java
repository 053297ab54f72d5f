/*
 * Publishes one shared name table holding "from-top" and "from-bottom", built with a leading
 * argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionNames
{
    public static final NameTable2 directions = new NameTable2(1, new String[] 
    	{ "from-top", "from-bottom" });
}
