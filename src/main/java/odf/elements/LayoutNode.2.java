package odf.elements;

import app.media.chunks.NameTable2;

public class LayoutNode
{
	public static final NameTable2 NAMES;

	static
	{
		// Array order fixes the index of text, page, section and document.
		NAMES = new NameTable2(1, new String[] {"text", "page", "section", "document"});
	}

}
