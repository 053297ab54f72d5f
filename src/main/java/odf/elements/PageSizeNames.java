/*
 * Lists the page size names in one shared table; pageSizeIndex returns the result of indexOf
 * directly, with no fallback for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PageSizeNames {
	public static final NameTable2 pageSizes = new NameTable2(new String[]{
	"screen4x3",
	"letter",
	"A4",
	"35mm",
	"overhead",
	"banner",
	"custom",
	"ledger",
	"A3",
	"B4ISO",
	"B5ISO",
	"B4JIS",
	"B5JIS",
	"hagakiCard",
	"screen16x9",
	"screen16x10"});

	public static int pageSizeIndex(String size)
	{
		return pageSizes.indexOf(size);
	}
}
