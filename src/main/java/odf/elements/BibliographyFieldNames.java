/*
 * A shared name table built with base index 1 and 32 bibliography field names in the listed order,
 * so any lookup depends on that order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BibliographyFieldNames {
	public static final NameTable2 FIELD_NAMES = new NameTable2(1,
			new String[] { "address", "annote", "author", "bibliography-type", "booktitle", "chapter", "custom1",
			"custom2", "custom3", "custom4", "custom5", "edition", "editor", "howpublished", "identifier",
			"institution", "isbn", "issn", "journal", "month", "note", "number", "organizations", "pages",
			"publisher", "report-type", "school", "series", "title", "url", "volume", "year" });
}
