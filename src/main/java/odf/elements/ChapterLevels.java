/*
 * Holds the fixed name table for chapter levels: document, chapter and page.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChapterLevels
{
    public static final NameTable2 chapterLevelNames;
    
    static {
        chapterLevelNames = new NameTable2(1, new String[] { "document", "chapter", "page" });
    }
}
