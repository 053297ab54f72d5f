/*
 * Maps bibliography entry type names, taken from the fixed list of 22 below, to the index reported
 * by a shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BibliographyTypes2
{
    public static final NameTable2 TYPE_NAMES = new NameTable2(1,
            new String[]{"article", "book", "booklet", "conference", "custom1",
            "custom2", "custom3", "custom4", "custom5", "email", "inbook",
            "incollection", "inproceedings", "journal", "manual", "mastersthesis",
            "misc", "phdthesis", "proceedings", "techreport", "unpublished", "www"}
    );


    public static int typeIndexOf(String str) {

        // A name that is not in the table yields 0, and indexOf is then never called.
        return TYPE_NAMES.containsName(str) ? TYPE_NAMES.indexOf(str) : 0;
    }
}
