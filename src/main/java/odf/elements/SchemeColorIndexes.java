package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Scheme color names by index, from 0: bg1, tx1, bg2, tx2, accent1 to accent6 (4 to 9), hlink,
 * folHlink, phClr (12), dk1, lt1, dk2, lt2 (13 to 16), the keys the theme's color map resolves.
 */
public class SchemeColorIndexes {
	public static final NameTable2 table = new NameTable2(new String[] {"bg1", "tx1", "bg2", "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink", "phClr", "dk1", "lt1", "dk2", "lt2"});
}
