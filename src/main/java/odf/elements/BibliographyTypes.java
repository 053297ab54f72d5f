/*
 * Holds the fixed, alphabetically ordered list of bibliography field names, address through year,
 * as one NameTable2 built at class load.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BibliographyTypes {
	/**
	 * Each name's index follows its array position, so inserting a name renumbers every name after
	 * it.
	 */
	public static final NameTable2 bibliographyTypeNames =
		new NameTable2(1,
			new String[] { 
				"address",
				"annote",
				"author",
				"bibliography-type",
				"booktitle",
				"chapter",
				"custom1",
				"custom2",
				"custom3",
				"custom4",
				"custom5",
				"edition",
				"editor",
				"howpublished",
				"identifier",
				"institution",
				"isbn",
				"issn",
				"journal",
				"month",
				"note",
				"number",
				"organizations",
				"pages",
				"publisher",
				"report-type",
				"school",
				"series",
				"title",
				"url",
				"volume",
				"year"});
}
