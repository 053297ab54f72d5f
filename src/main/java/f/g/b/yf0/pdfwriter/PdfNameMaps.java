/*
 * Holds static tables that map integer codes to PDF name strings for page boxes, page modes, page
 * layouts and form field types. Each table is filled in its own static block into a local map and
 * then copied into the public field. The order of the addEntry calls does not follow the codes, so
 * the keys alone decide the mapping. getBoxName reads from the box table only.
 */
package f.g.b.yf0.pdfwriter;

import app.util.refs.ArrayUtil;
import app.collections2.LookupMap;

public class PdfNameMaps {
    public static LookupMap<Integer, String> boxNames = new LookupMap<Integer, String>();

    static {
        LookupMap<Integer, String> boxMap = new LookupMap<Integer, String>();

        boxMap.addEntry(0, "/MediaBox");
        boxMap.addEntry(1, "/CropBox");
        boxMap.addEntry(2, "/BleedBox");
        boxMap.addEntry(4, "/ArtBox");
        boxMap.addEntry(3, "/TrimBox");

        ArrayUtil.copyEntries(boxMap, boxNames, null);
    }

    public static LookupMap<Integer, String> pageModeNames = new LookupMap<Integer, String>();

    static {
        LookupMap<Integer, String> pageModeMap = new LookupMap<Integer, String>();

        pageModeMap.addEntry(3, "/FullScreen");
        pageModeMap.addEntry(0, "/UseNone");
        pageModeMap.addEntry(4, "/UseOC");
        pageModeMap.addEntry(1, "/UseOutlines");
        pageModeMap.addEntry(2, "/UseThumbs");

        ArrayUtil.copyEntries(pageModeMap, pageModeNames, null);
    }

    public static LookupMap<Integer, String> pageLayoutNames = new LookupMap<Integer, String>();

    static {
        LookupMap<Integer, String> pageLayoutMap = new LookupMap<Integer, String>();

        pageLayoutMap.addEntry(1, "/OneColumn");
        pageLayoutMap.addEntry(0, "/SinglePage");
        pageLayoutMap.addEntry(2, "/TwoColumnLeft");
        pageLayoutMap.addEntry(3, "/TwoColumnRight");
        pageLayoutMap.addEntry(4, "/TwoPageLeft");
        pageLayoutMap.addEntry(5, "/TwoPageRight");

        ArrayUtil.copyEntries(pageLayoutMap, pageLayoutNames, null);
    }

    public static LookupMap<Integer, String> fieldTypeNames = new LookupMap<Integer, String>();

    static {
        LookupMap<Integer, String> fieldTypeMap = new LookupMap<Integer, String>();

        fieldTypeMap.addEntry(0, "/Btn");
        fieldTypeMap.addEntry(2, "/Ch");
        fieldTypeMap.addEntry(3, "/Sig");
        fieldTypeMap.addEntry(1, "/Tx");

        ArrayUtil.copyEntries(fieldTypeMap, fieldTypeNames, null);
    }

    /**
     * Looks the code up in the box table; for example, kind 3 gives "/TrimBox" and kind 4 gives
     * "/ArtBox".
     */
    public static String getBoxName(int kind) {
        return ArrayUtil.getValue(boxNames, kind);
    }
}
