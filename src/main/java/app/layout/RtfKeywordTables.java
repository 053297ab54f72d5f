/*
 * Builds static two-way tables between RTF control words and small integer codes, one table for
 * each group of related keywords, plus a table of four-character marker strings. Each entry is
 * stored twice: keyword to code in settings, and code to keyword in strings. The tables are filled
 * once by the static initializer and only read afterwards. lookupName turns a boxed code back into
 * a keyword from the first table.
 */
package app.layout;

import app.codec2.PropertyBag;

/**
 * Static initializers run in textual order, so every field below is created before the static
 * block fills it.
 */
public final class RtfKeywordTables {
    /**
     * Four keywords with codes 0 to 3; lookupName reads only this table.
     */
    public static PropertyBag noteKeywords = new PropertyBag(true);
    /**
     * Uses the same codes as noteKeywords, each keyword carrying an extra a after the backslash.
     */
    public static PropertyBag endNoteKeywords = new PropertyBag(true);
    /**
     * Three keywords with codes 0 to 2.
     */
    public static PropertyBag footnoteRestartKeywords = new PropertyBag(true);
    /**
     * Only codes 0 and 1; unlike the footnote restart table, code 2 has no keyword here.
     */
    public static PropertyBag endnoteRestartKeywords = new PropertyBag(true);
    /**
     * Codes are not contiguous: 0 to 4, 9 to 11, 14, 16 to 18 and 24 to 32.
     */
    public static PropertyBag footnoteNumberKeywords = new PropertyBag(true);
    /**
     * Mirrors footnoteNumberKeywords code for code, so a code looked up here gives the matching
     * keyword with the extra a.
     */
    public static PropertyBag endnoteNumberKeywords = new PropertyBag(true);
    /**
     * Two keywords, codes 0 and 1.
     */
    public static PropertyBag justifyKeywords = new PropertyBag(true);
    /**
     * Seven strings mapped to codes 1 to 7, entered out of code order.
     */
    public static PropertyBag utf16Markers = new PropertyBag(true);

    static {
        // Every pair of put calls must use the same keyword and code; changing only one side would
        // make the settings and strings lookups disagree. The bagN locals are only aliases of the
        // shared static fields.
        PropertyBag bag1 = noteKeywords;
        bag1.settings.put("\\endnotes", 0, true);
        bag1.strings.put(0, "\\endnotes", true);
        PropertyBag bag2 = noteKeywords;
        bag2.settings.put("\\enddoc", 3, true);
        bag2.strings.put(3, "\\enddoc", true);
        PropertyBag bag3 = noteKeywords;
        bag3.settings.put("\\ftntj", 2, true);
        bag3.strings.put(2, "\\ftntj", true);
        PropertyBag bag4 = noteKeywords;
        bag4.settings.put("\\ftnbj", 1, true);
        bag4.strings.put(1, "\\ftnbj", true);
        // The endnote entries reuse the note codes one for one, so code 2 selects \ftntj in one
        // table and \aftntj in the other.
        PropertyBag bag5 = endNoteKeywords;
        bag5.settings.put("\\aendnotes", 0, true);
        bag5.strings.put(0, "\\aendnotes", true);
        PropertyBag bag6 = endNoteKeywords;
        bag6.settings.put("\\aenddoc", 3, true);
        bag6.strings.put(3, "\\aenddoc", true);
        PropertyBag bag7 = endNoteKeywords;
        bag7.settings.put("\\aftntj", 2, true);
        bag7.strings.put(2, "\\aftntj", true);
        PropertyBag bag8 = endNoteKeywords;
        bag8.settings.put("\\aftnbj", 1, true);
        bag8.strings.put(1, "\\aftnbj", true);
        // The footnote restart keywords are entered as codes 2, 1, 0; the endnote restart block
        // that follows has no code 2.
        PropertyBag bag9 = footnoteRestartKeywords;
        bag9.settings.put("\\ftnrstpg", 2, true);
        bag9.strings.put(2, "\\ftnrstpg", true);
        PropertyBag bag10 = footnoteRestartKeywords;
        bag10.settings.put("\\ftnrestart", 1, true);
        bag10.strings.put(1, "\\ftnrestart", true);
        PropertyBag bag11 = footnoteRestartKeywords;
        bag11.settings.put("\\ftnrstcont", 0, true);
        bag11.strings.put(0, "\\ftnrstcont", true);
        PropertyBag bag12 = endnoteRestartKeywords;
        bag12.settings.put("\\aftnrestart", 1, true);
        bag12.strings.put(1, "\\aftnrestart", true);
        PropertyBag bag13 = endnoteRestartKeywords;
        bag13.settings.put("\\aftnrstcont", 0, true);
        bag13.strings.put(0, "\\aftnrstcont", true);
        // Codes follow line order only up to 4 and then jump, for example 9, then 25, then 18. To
        // see which values are taken, read the codes, not the order of the lines.
        PropertyBag bag14 = footnoteNumberKeywords;
        bag14.settings.put("\\ftnnar", 0, true);
        bag14.strings.put(0, "\\ftnnar", true);
        PropertyBag bag15 = footnoteNumberKeywords;
        bag15.settings.put("\\ftnnruc", 1, true);
        bag15.strings.put(1, "\\ftnnruc", true);
        PropertyBag bag16 = footnoteNumberKeywords;
        bag16.settings.put("\\ftnnrlc", 2, true);
        bag16.strings.put(2, "\\ftnnrlc", true);
        PropertyBag bag17 = footnoteNumberKeywords;
        bag17.settings.put("\\ftnnauc", 3, true);
        bag17.strings.put(3, "\\ftnnauc", true);
        PropertyBag bag18 = footnoteNumberKeywords;
        bag18.settings.put("\\ftnnalc", 4, true);
        bag18.strings.put(4, "\\ftnnalc", true);
        PropertyBag bag19 = footnoteNumberKeywords;
        bag19.settings.put("\\ftnnchi", 9, true);
        bag19.strings.put(9, "\\ftnnchi", true);
        PropertyBag bag20 = footnoteNumberKeywords;
        bag20.settings.put("\\ftnnchosung", 25, true);
        bag20.strings.put(25, "\\ftnnchosung", true);
        PropertyBag bag21 = footnoteNumberKeywords;
        bag21.settings.put("\\ftnncnum", 18, true);
        bag21.strings.put(18, "\\ftnncnum", true);
        PropertyBag bag22 = footnoteNumberKeywords;
        bag22.settings.put("\\ftnndbnum", 10, true);
        bag22.strings.put(10, "\\ftnndbnum", true);
        PropertyBag bag23 = footnoteNumberKeywords;
        bag23.settings.put("\\ftnndbnumd", 11, true);
        bag23.strings.put(11, "\\ftnndbnumd", true);
        PropertyBag bag24 = footnoteNumberKeywords;
        bag24.settings.put("\\ftnndbnumt", 16, true);
        bag24.strings.put(16, "\\ftnndbnumt", true);
        PropertyBag bag25 = footnoteNumberKeywords;
        bag25.settings.put("\\ftnndbnumk", 17, true);
        bag25.strings.put(17, "\\ftnndbnumk", true);
        PropertyBag bag26 = footnoteNumberKeywords;
        bag26.settings.put("\\ftnndbar", 14, true);
        bag26.strings.put(14, "\\ftnndbar", true);
        PropertyBag bag27 = footnoteNumberKeywords;
        bag27.settings.put("\\ftnnganada", 24, true);
        bag27.strings.put(24, "\\ftnnganada", true);
        PropertyBag bag28 = footnoteNumberKeywords;
        bag28.settings.put("\\ftnngbnum", 26, true);
        bag28.strings.put(26, "\\ftnngbnum", true);
        PropertyBag bag29 = footnoteNumberKeywords;
        bag29.settings.put("\\ftnngbnumd", 27, true);
        bag29.strings.put(27, "\\ftnngbnumd", true);
        PropertyBag bag30 = footnoteNumberKeywords;
        bag30.settings.put("\\ftnngbnuml", 28, true);
        bag30.strings.put(28, "\\ftnngbnuml", true);
        PropertyBag bag31 = footnoteNumberKeywords;
        bag31.settings.put("\\ftnngbnumk", 29, true);
        bag31.strings.put(29, "\\ftnngbnumk", true);
        PropertyBag bag32 = footnoteNumberKeywords;
        bag32.settings.put("\\ftnnzodiac", 30, true);
        bag32.strings.put(30, "\\ftnnzodiac", true);
        PropertyBag bag33 = footnoteNumberKeywords;
        bag33.settings.put("\\ftnnzodiacd", 31, true);
        bag33.strings.put(31, "\\ftnnzodiacd", true);
        PropertyBag bag34 = footnoteNumberKeywords;
        bag34.settings.put("\\ftnnzodiacl", 32, true);
        bag34.strings.put(32, "\\ftnnzodiacl", true);
        // This block repeats the footnote numbering codes exactly. A new numbering keyword needs
        // an entry in both tables to keep them parallel.
        PropertyBag bag35 = endnoteNumberKeywords;
        bag35.settings.put("\\aftnnar", 0, true);
        bag35.strings.put(0, "\\aftnnar", true);
        PropertyBag bag36 = endnoteNumberKeywords;
        bag36.settings.put("\\aftnnruc", 1, true);
        bag36.strings.put(1, "\\aftnnruc", true);
        PropertyBag bag37 = endnoteNumberKeywords;
        bag37.settings.put("\\aftnnrlc", 2, true);
        bag37.strings.put(2, "\\aftnnrlc", true);
        PropertyBag bag38 = endnoteNumberKeywords;
        bag38.settings.put("\\aftnnauc", 3, true);
        bag38.strings.put(3, "\\aftnnauc", true);
        PropertyBag bag39 = endnoteNumberKeywords;
        bag39.settings.put("\\aftnnalc", 4, true);
        bag39.strings.put(4, "\\aftnnalc", true);
        PropertyBag bag40 = endnoteNumberKeywords;
        bag40.settings.put("\\aftnnchi", 9, true);
        bag40.strings.put(9, "\\aftnnchi", true);
        PropertyBag bag41 = endnoteNumberKeywords;
        bag41.settings.put("\\aftnnchosung", 25, true);
        bag41.strings.put(25, "\\aftnnchosung", true);
        PropertyBag bag42 = endnoteNumberKeywords;
        bag42.settings.put("\\aftnncnum", 18, true);
        bag42.strings.put(18, "\\aftnncnum", true);
        PropertyBag bag43 = endnoteNumberKeywords;
        bag43.settings.put("\\aftnndbnum", 10, true);
        bag43.strings.put(10, "\\aftnndbnum", true);
        PropertyBag bag44 = endnoteNumberKeywords;
        bag44.settings.put("\\aftnndbnumd", 11, true);
        bag44.strings.put(11, "\\aftnndbnumd", true);
        PropertyBag bag45 = endnoteNumberKeywords;
        bag45.settings.put("\\aftnndbnumt", 16, true);
        bag45.strings.put(16, "\\aftnndbnumt", true);
        PropertyBag bag46 = endnoteNumberKeywords;
        bag46.settings.put("\\aftnndbnumk", 17, true);
        bag46.strings.put(17, "\\aftnndbnumk", true);
        PropertyBag bag47 = endnoteNumberKeywords;
        bag47.settings.put("\\aftnndbar", 14, true);
        bag47.strings.put(14, "\\aftnndbar", true);
        PropertyBag bag48 = endnoteNumberKeywords;
        bag48.settings.put("\\aftnnganada", 24, true);
        bag48.strings.put(24, "\\aftnnganada", true);
        PropertyBag bag49 = endnoteNumberKeywords;
        bag49.settings.put("\\aftnngbnum", 26, true);
        bag49.strings.put(26, "\\aftnngbnum", true);
        PropertyBag bag50 = endnoteNumberKeywords;
        bag50.settings.put("\\aftnngbnumd", 27, true);
        bag50.strings.put(27, "\\aftnngbnumd", true);
        PropertyBag bag51 = endnoteNumberKeywords;
        bag51.settings.put("\\aftnngbnuml", 28, true);
        bag51.strings.put(28, "\\aftnngbnuml", true);
        PropertyBag bag52 = endnoteNumberKeywords;
        bag52.settings.put("\\aftnngbnumk", 29, true);
        bag52.strings.put(29, "\\aftnngbnumk", true);
        PropertyBag bag53 = endnoteNumberKeywords;
        bag53.settings.put("\\aftnnzodiac", 30, true);
        bag53.strings.put(30, "\\aftnnzodiac", true);
        PropertyBag bag54 = endnoteNumberKeywords;
        bag54.settings.put("\\aftnnzodiacd", 31, true);
        bag54.strings.put(31, "\\aftnnzodiacd", true);
        PropertyBag bag55 = endnoteNumberKeywords;
        bag55.settings.put("\\aftnnzodiacl", 32, true);
        bag55.strings.put(32, "\\aftnnzodiacl", true);
        // Justification keywords take codes 0 and 1.
        PropertyBag bag56 = justifyKeywords;
        bag56.settings.put("\\jexpand", 0, true);
        bag56.strings.put(0, "\\jexpand", true);
        PropertyBag bag57 = justifyKeywords;
        bag57.settings.put("\\jcompress", 1, true);
        bag57.strings.put(1, "\\jcompress", true);
        // The marker strings are stored the same two-way as the keywords. Code 6 goes to the first
        // entry and 7 to the last, so codes do not follow line order.
        PropertyBag bag58 = utf16Markers;
        bag58.settings.put("0000", 6, true);
        bag58.strings.put(6, "0000", true);
        PropertyBag bag59 = utf16Markers;
        bag59.settings.put("feff", 1, true);
        bag59.strings.put(1, "feff", true);
        PropertyBag bag60 = utf16Markers;
        bag60.settings.put("fdff", 2, true);
        bag60.strings.put(2, "fdff", true);
        PropertyBag bag61 = utf16Markers;
        bag61.settings.put("faff", 3, true);
        bag61.strings.put(3, "faff", true);
        PropertyBag bag62 = utf16Markers;
        bag62.settings.put("fbff", 4, true);
        bag62.strings.put(4, "fbff", true);
        PropertyBag bag63 = utf16Markers;
        bag63.settings.put("ffff", 5, true);
        bag63.strings.put(5, "ffff", true);
        PropertyBag bag64 = utf16Markers;
        bag64.settings.put("fcff", 7, true);
        bag64.strings.put(7, "fcff", true);
    }

    /**
     * Returns the keyword for a code from noteKeywords only; for example, 2 gives \ftntj and 1
     * gives \ftnbj. A null argument gives null, and an argument that is not an Integer makes the
     * cast throw ClassCastException.
     */
    public static String lookupName(Object obj) {
        if (obj == null) {
            return null;
        }
        return noteKeywords.findString((Integer) obj);
    }
}
