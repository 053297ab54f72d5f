/*
 * Holds fixed tables that pair RTF control words with integer codes, one PropertyBag per group of
 * section settings, filled once by the static initializer when the class loads. In each bag,
 * settings maps a word to its code and strings maps the code back to the word. toCommandString and
 * verticalAlignCommand turn a stored value into a control word, the first through the
 * footnote-position bag and the second through a fixed switch. All members are static, so every
 * caller shares the same tables.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PropertyBag;

public final class RtfControlWords {
    /**
     * These fields are public and not final, so any code can reassign a bag or add entries, and
     * every user of the class sees the change.
     */
    public static PropertyBag
            sectionBreaks = new PropertyBag(true),
            lineBreaks = new PropertyBag(true),
            pageNumberFormats = new PropertyBag(true),
            pageNumberHyphenation = new PropertyBag(true),
            footnotePositions = new PropertyBag(true),
            footnoteRestarts = new PropertyBag(true),
            endnoteRestarts = new PropertyBag(true),
            footnoteNumberFormats = new PropertyBag(true),
            endnoteNumberFormats = new PropertyBag(true),
            sectionColumnLayouts = new PropertyBag(true);
    /**
     * Final and assigned only in the static block, which Java requires to happen exactly once
     * during class initialization.
     */
    public static final NameTable verticalAlignments;
    /**
     * All members are static, so an instance carries no state of its own.
     */
    public RtfControlWords(){}
    /**
     * Returns null for null input. Any other argument must be an Integer or the cast throws
     * ClassCastException. Only codes 1 and 2 are registered in footnotePositions, so an argument
     * of 2 yields \sftntj.
     */
    public static String toCommandString(final Object o) {
        if (o==null) {
            return null;
        } else {
            return footnotePositions.getString((Integer) o);
        }
    }

    /**
     * Maps a vertical alignment code through this switch, not through verticalAlignments. Codes 1,
     * 2 and 3 give \vertalc, \vertalj and \vertal. Code 0 and every other value, negative or
     * large, fall into the default, so 7 returns \vertalt.
     */
    public static String verticalAlignCommand(int v) {
        switch (v) {
            // default is stacked on case 0, so unknown codes share its result.
            default:
            case 0:
                return "\\vertalt";
            case 3:
                return "\\vertal";
            case 2:
                return "\\vertalj";
            case 1:
                return "\\vertalc";
        }
    }
    // Each control word is registered in both directions: name to value and value to name.
    static {
        // The static block runs after the field initializers above, in textual order, so each bag
        // already exists when these puts run.
        sectionBreaks.settings.put("\\sbknone", 0, true);
        sectionBreaks.strings.put(0, "\\sbknone", true);
        sectionBreaks.settings.put("\\sbkcol", 1, true);
        sectionBreaks.strings.put(1, "\\sbkcol", true);
        sectionBreaks.settings.put("\\sbkpage", 2, true);
        sectionBreaks.strings.put(2, "\\sbkpage", true);
        sectionBreaks.settings.put("\\sbkeven", 3, true);
        sectionBreaks.strings.put(3, "\\sbkeven", true);
        sectionBreaks.settings.put("\\sbkodd", 4, true);
        sectionBreaks.strings.put(4, "\\sbkodd", true);
        // Codes within each bag are distinct, so each word maps to exactly one code and back even
        // though these are registered out of numeric order.
        lineBreaks.settings.put("\\linerestart", 1, true);
        lineBreaks.strings.put(1, "\\linerestart", true);
        lineBreaks.settings.put("\\lineppage", 0, true);
        lineBreaks.strings.put(0, "\\lineppage", true);
        lineBreaks.settings.put("\\linecont", 2, true);
        lineBreaks.strings.put(2, "\\linecont", true);
        pageNumberFormats.settings.put("\\pgndec", 0, true);
        pageNumberFormats.strings.put(0, "\\pgndec", true);
        pageNumberFormats.settings.put("\\pgnucrm", 1, true);
        pageNumberFormats.strings.put(1, "\\pgnucrm", true);
        pageNumberFormats.settings.put("\\pgnlcrm", 2, true);
        pageNumberFormats.strings.put(2, "\\pgnlcrm", true);
        pageNumberFormats.settings.put("\\pgnucltr", 3, true);
        pageNumberFormats.strings.put(3, "\\pgnucltr", true);
        pageNumberFormats.settings.put("\\pgnlcltr", 4, true);
        pageNumberFormats.strings.put(4, "\\pgnlcltr", true);
        // \pgnid takes code 57, leaving a gap after 4. A new page number format needs a code not
        // yet used in this bag, so that the lookup in strings stays one to one.
        pageNumberFormats.settings.put("\\pgnid", 57, true);
        pageNumberFormats.strings.put(57, "\\pgnid", true);
        pageNumberHyphenation.settings.put("\\pgnhnsh", 0, true);
        pageNumberHyphenation.strings.put(0, "\\pgnhnsh", true);
        pageNumberHyphenation.settings.put("\\pgnhnsp", 1, true);
        pageNumberHyphenation.strings.put(1, "\\pgnhnsp", true);
        pageNumberHyphenation.settings.put("\\pgnhnsc", 2, true);
        pageNumberHyphenation.strings.put(2, "\\pgnhnsc", true);
        pageNumberHyphenation.settings.put("\\pgnhnsm", 3, true);
        pageNumberHyphenation.strings.put(3, "\\pgnhnsm", true);
        pageNumberHyphenation.settings.put("\\pgnhnsn", 4, true);
        pageNumberHyphenation.strings.put(4, "\\pgnhnsn", true);
        // Footnote positions are registered only for codes 1 and 2. No word exists here for 0, and
        // toCommandString looks its values up in this bag.
        footnotePositions.settings.put("\\sftnbj", 1, true);
        footnotePositions.strings.put(1,"\\sftnbj",true);
        footnotePositions.settings.put("\\sftntj", 2, true);
        footnotePositions.strings.put(2,"\\sftntj",true);
        // footnoteRestarts uses codes 0 to 2, while endnoteRestarts below has only 0 and 1.
        footnoteRestarts.settings.put("\\sftnrstpg", 2, true);
        footnoteRestarts.strings.put(2, "\\sftnrstpg", true);
        footnoteRestarts.settings.put("\\sftnrestart", 1, true);
        footnoteRestarts.strings.put(1, "\\sftnrestart", true);
        footnoteRestarts.settings.put("\\sftnrstcont", 0, true);
        footnoteRestarts.strings.put(0, "\\sftnrstcont", true);
        endnoteRestarts.settings.put("\\saftnrestart", 1, true);
        endnoteRestarts.strings.put(1, "\\saftnrestart", true);
        endnoteRestarts.settings.put("\\saftnrstcont", 0, true);
        endnoteRestarts.strings.put(0, "\\saftnrstcont", true);
        // Footnote number format codes are not contiguous: 0 to 4, then 9, 10, 11, 14, 16, 17, 18
        // and 24 to 32. They are registered in an order that does not follow the codes.
        footnoteNumberFormats.settings.put("\\sftnnar", 0, true);
        footnoteNumberFormats.strings.put(0, "\\sftnnar", true);
        footnoteNumberFormats.settings.put("\\sftnnruc", 1, true);
        footnoteNumberFormats.strings.put(1, "\\sftnnruc", true);
        footnoteNumberFormats.settings.put("\\sftnnrlc", 2, true);
        footnoteNumberFormats.strings.put(2, "\\sftnnrlc", true);
        footnoteNumberFormats.settings.put("\\sftnnauc", 3, true);
        footnoteNumberFormats.strings.put(3, "\\sftnnauc", true);
        footnoteNumberFormats.settings.put("\\sftnnalc", 4, true);
        footnoteNumberFormats.strings.put(4, "\\sftnnalc", true);
        footnoteNumberFormats.settings.put("\\sftnnchi", 9, true);
        footnoteNumberFormats.strings.put(9, "\\sftnnchi", true);
        footnoteNumberFormats.settings.put("\\sftnnchosung", 25, true);
        footnoteNumberFormats.strings.put(25, "\\sftnnchosung", true);
        footnoteNumberFormats.settings.put("\\sftnncnum", 18, true);
        footnoteNumberFormats.strings.put(18, "\\sftnncnum", true);
        footnoteNumberFormats.settings.put("\\sftnndbnum", 10, true);
        footnoteNumberFormats.strings.put(10, "\\sftnndbnum", true);
        footnoteNumberFormats.settings.put("\\sftnndbnumd", 11, true);
        footnoteNumberFormats.strings.put(11, "\\sftnndbnumd", true);
        footnoteNumberFormats.settings.put("\\sftnndbnumt", 16, true);
        footnoteNumberFormats.strings.put(16, "\\sftnndbnumt", true);
        footnoteNumberFormats.settings.put("\\sftnndbnumk", 17, true);
        footnoteNumberFormats.strings.put(17, "\\sftnndbnumk", true);
        footnoteNumberFormats.settings.put("\\sftnndbar", 14, true);
        footnoteNumberFormats.strings.put(14, "\\sftnndbar", true);
        footnoteNumberFormats.settings.put("\\sftnnganada", 24, true);
        footnoteNumberFormats.strings.put(24, "\\sftnnganada", true);
        footnoteNumberFormats.settings.put("\\sftnngbnum", 26, true);
        footnoteNumberFormats.strings.put(26, "\\sftnngbnum", true);
        footnoteNumberFormats.settings.put("\\sftnngbnumd", 27, true);
        footnoteNumberFormats.strings.put(27, "\\sftnngbnumd", true);
        footnoteNumberFormats.settings.put("\\sftnngbnuml", 28, true);
        footnoteNumberFormats.strings.put(28, "\\sftnngbnuml", true);
        footnoteNumberFormats.settings.put("\\sftnngbnumk", 29, true);
        footnoteNumberFormats.strings.put(29, "\\sftnngbnumk", true);
        footnoteNumberFormats.settings.put("\\sftnnzodiac", 30, true);
        footnoteNumberFormats.strings.put(30, "\\sftnnzodiac", true);
        footnoteNumberFormats.settings.put("\\sftnnzodiacd", 31, true);
        footnoteNumberFormats.strings.put(31, "\\sftnnzodiacd", true);
        footnoteNumberFormats.settings.put("\\sftnnzodiacl", 32, true);
        footnoteNumberFormats.strings.put(32, "\\sftnnzodiacl", true);
        // Endnote formats use exactly the same codes as the footnote formats above. Each word is
        // the footnote word with an a after \s, for example \sftnnar and \saftnnar both have code
        // 0. A code valid in one bag is therefore valid in the other.
        endnoteNumberFormats.settings.put("\\saftnnar", 0, true);
        endnoteNumberFormats.strings.put(0, "\\saftnnar", true);
        endnoteNumberFormats.settings.put("\\saftnnruc", 1, true);
        endnoteNumberFormats.strings.put(1, "\\saftnnruc", true);
        endnoteNumberFormats.settings.put("\\saftnnrlc", 2, true);
        endnoteNumberFormats.strings.put(2, "\\saftnnrlc", true);
        endnoteNumberFormats.settings.put("\\saftnnauc", 3, true);
        endnoteNumberFormats.strings.put(3, "\\saftnnauc", true);
        endnoteNumberFormats.settings.put("\\saftnnalc", 4, true);
        endnoteNumberFormats.strings.put(4, "\\saftnnalc", true);
        endnoteNumberFormats.settings.put("\\saftnnchi", 9, true);
        endnoteNumberFormats.strings.put(9, "\\saftnnchi", true);
        endnoteNumberFormats.settings.put("\\saftnnchosung", 25, true);
        endnoteNumberFormats.strings.put(25, "\\saftnnchosung", true);
        endnoteNumberFormats.settings.put("\\saftnncnum", 18, true);
        endnoteNumberFormats.strings.put(18, "\\saftnncnum", true);
        endnoteNumberFormats.settings.put("\\saftnndbnum", 10, true);
        endnoteNumberFormats.strings.put(10, "\\saftnndbnum", true);
        endnoteNumberFormats.settings.put("\\saftnndbnumd", 11, true);
        endnoteNumberFormats.strings.put(11, "\\saftnndbnumd", true);
        endnoteNumberFormats.settings.put("\\saftnndbnumt", 16, true);
        endnoteNumberFormats.strings.put(16, "\\saftnndbnumt", true);
        endnoteNumberFormats.settings.put("\\saftnndbnumk", 17, true);
        endnoteNumberFormats.strings.put(17, "\\saftnndbnumk", true);
        endnoteNumberFormats.settings.put("\\saftnndbar", 14, true);
        endnoteNumberFormats.strings.put(14, "\\saftnndbar", true);
        endnoteNumberFormats.settings.put("\\saftnnganada", 24, true);
        endnoteNumberFormats.strings.put(24, "\\saftnnganada", true);
        endnoteNumberFormats.settings.put("\\saftnngbnum", 26, true);
        endnoteNumberFormats.strings.put(26, "\\saftnngbnum", true);
        endnoteNumberFormats.settings.put("\\saftnngbnumd", 27, true);
        endnoteNumberFormats.strings.put(27, "\\saftnngbnumd", true);
        endnoteNumberFormats.settings.put("\\saftnngbnuml", 28, true);
        endnoteNumberFormats.strings.put(28, "\\saftnngbnuml", true);
        endnoteNumberFormats.settings.put("\\saftnngbnumk", 29, true);
        endnoteNumberFormats.strings.put(29, "\\saftnngbnumk", true);
        endnoteNumberFormats.settings.put("\\saftnnzodiac", 30, true);
        endnoteNumberFormats.strings.put(30, "\\saftnnzodiac", true);
        endnoteNumberFormats.settings.put("\\saftnnzodiacd", 31, true);
        endnoteNumberFormats.strings.put(31, "\\saftnnzodiacd", true);
        endnoteNumberFormats.settings.put("\\saftnnzodiacl", 32, true);
        endnoteNumberFormats.strings.put(32, "\\saftnnzodiacl", true);
        // Column layout codes run from 0 to 3 without gaps.
        sectionColumnLayouts.settings.put("\\sectdefaultcl", 0, true);
        sectionColumnLayouts.strings.put(0, "\\sectdefaultcl", true);
        sectionColumnLayouts.settings.put("\\sectspecifycl", 1, true);
        sectionColumnLayouts.strings.put(1, "\\sectspecifycl", true);
        sectionColumnLayouts.settings.put("\\sectspecifyl", 2, true);
        sectionColumnLayouts.strings.put(2, "\\sectspecifyl", true);
        sectionColumnLayouts.settings.put("\\sectspecifygenN", 3, true);
        sectionColumnLayouts.strings.put(3, "\\sectspecifygenN", true);
        // Lists five words, including \vertalb, which verticalAlignCommand never returns. The
        // words are passed in a different order from the switch's code mapping, so a position in
        // this table need not equal the code the switch uses for the same word.
        verticalAlignments=new NameTable("\\vertalt", "\\vertal", "\\vertalb", "\\vertalc", "\\vertalj");
    }
}
