/*
 * Name table of the two page types, with no parser or formatter of its own.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PageTypes {
	public static final NameTable2 PAGE_TYPES = new NameTable2(1, new String[]{
			"auto",
			"page"
	});
}
