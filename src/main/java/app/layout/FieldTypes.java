package app.layout;

import java.util.HashMap;
import java.util.Locale;

/**
 * Field type numbers by field keyword. The numbers are the .doc format's field types (the flt of
 * the field plex), which the document model keeps as the level of a field's start, separator and
 * end marks: 3 REF, 4 XE, 33 PAGE, 37 PAGEREF, 70 FORMTEXT, 88 HYPERLINK and so on.
 */
public final class FieldTypes {
    private FieldTypes() {
    }

    private static final HashMap<String, Integer> TYPES = new HashMap<>();

    private static void add(int type, String... names) {
        for (String name : names) {
            TYPES.put(name, type);
        }
    }

    static {
        add(3, "REF");
        add(4, "XE");
        add(6, "SET");
        add(7, "IF");
        add(8, "INDEX");
        add(9, "TC");
        add(10, "STYLEREF");
        add(11, "RD");
        add(12, "SEQ");
        add(13, "TOC");
        add(14, "INFO");
        add(15, "TITLE");
        add(16, "SUBJECT");
        add(17, "AUTHOR");
        add(18, "KEYWORDS");
        add(19, "COMMENTS");
        add(20, "LASTSAVEDBY");
        add(21, "CREATEDATE");
        add(22, "SAVEDATE");
        add(23, "PRINTDATE");
        add(24, "REVNUM");
        add(25, "EDITTIME");
        add(26, "NUMPAGES");
        add(27, "NUMWORDS");
        add(28, "NUMCHARS");
        add(29, "FILENAME");
        add(30, "TEMPLATE");
        add(31, "DATE");
        add(32, "TIME");
        add(33, "PAGE");
        add(34, "=");
        add(35, "QUOTE");
        add(36, "INCLUDE");
        add(37, "PAGEREF");
        add(38, "ASK");
        add(39, "FILLIN");
        add(40, "DATA");
        add(41, "NEXT");
        add(42, "NEXTIF");
        add(43, "SKIPIF");
        add(44, "MERGEREC");
        add(45, "DDE");
        add(46, "DDEAUTO");
        add(47, "GLOSSARY");
        add(48, "PRINT");
        add(49, "EQ");
        add(50, "GOTOBUTTON");
        add(51, "MACROBUTTON");
        add(52, "AUTONUMOUT");
        add(53, "AUTONUMLGL");
        add(54, "AUTONUM");
        add(55, "IMPORT");
        add(56, "LINK");
        add(57, "SYMBOL");
        add(58, "EMBED");
        add(59, "MERGEFIELD");
        add(60, "USERNAME");
        add(61, "USERINITIALS");
        add(62, "USERADDRESS");
        add(63, "BARCODE");
        add(64, "DOCVARIABLE");
        add(65, "SECTION");
        add(66, "SECTIONPAGES");
        add(67, "INCLUDEPICTURE");
        add(68, "INCLUDETEXT");
        add(69, "FILESIZE");
        add(70, "FORMTEXT");
        add(71, "FORMCHECKBOX");
        add(72, "NOTEREF");
        add(73, "TOA");
        add(74, "TA");
        add(75, "MERGESEQ");
        add(77, "PRIVATE");
        add(78, "DATABASE");
        add(79, "AUTOTEXT");
        add(80, "COMPARE");
        add(81, "ADDIN");
        add(83, "FORMDROPDOWN");
        add(84, "ADVANCE");
        add(85, "DOCPROPERTY");
        add(87, "CONTROL");
        add(88, "HYPERLINK");
        add(89, "AUTOTEXTLIST");
        add(90, "LISTNUM");
        add(91, "HTMLCONTROL");
        add(92, "BIDIOUTLINE");
        add(93, "ADDRESSBLOCK");
        add(94, "GREETINGLINE");
        add(95, "SHAPE");
    }

    /**
     * How the first argument of a field of this type is written: 0 a path or address, which goes
     * in double quotes (INCLUDE 36, LINK 56, INCLUDEPICTURE 67, INCLUDETEXT 68, HYPERLINK 88);
     * 1 a plain word.
     */
    public static int format(int type) {
        switch (type) {
            case 36:
            case 56:
            case 67:
            case 68:
            case 88:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * The type of a field from its code (or keyword): the first word, ignoring leading blanks and
     * case; a code starting with "=" is a formula. 0 when the keyword is unknown.
     */
    public static int typeOf(String code) {
        if (code == null) {
            return 0;
        }
        String text = code.trim();
        if (text.startsWith("=")) {
            return 34;
        }
        int end = 0;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end)) && text.charAt(end) != '\\'
                && text.charAt(end) != '"') {
            end++;
        }
        Integer type = TYPES.get(text.substring(0, end).toUpperCase(Locale.ROOT));
        return type != null ? type : 0;
    }
}
