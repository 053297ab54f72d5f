/*
 * Name table of overlap modes: none, banner and overlapping.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OverlapMode
{
	public static final NameTable2 values = new NameTable2(1, new String[]{
		"none",
		"banner",
		"overlapping"});
}
