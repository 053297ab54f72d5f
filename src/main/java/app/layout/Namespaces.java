/*
 * Gives each known namespace one index shared by two parallel tables, one of strict URIs and one
 * of transitional URIs, so a URI converts between the two forms by position. An instance fixes
 * which table getUri reads, and the named getters fetch fixed indexes from it. The static lists
 * group transitional URIs for word-processing extensions, chart extensions and VML-related
 * namespaces. They are filled once in the static initializer and shared by all callers.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class Namespaces {
    /**
     * Filled in the static block with the transitional URIs at indexes 15, 16, 20, 17, 18, 19 and
     * 14, in that order.
     */
    public static ArrayList<String> wordNamespaces;
    /**
     * Holds the URIs at indexes 28 to 33, which are the same string in both tables.
     */
    public static ArrayList<String> chartNamespaces = new ArrayList<>();
    /**
     * Holds four literal strings; the last equals the transitional math URI at index 27.
     */
    public static ArrayList<String> vmlNamespaces;
    /**
     * Chooses the table getUri reads: true for strict, false for transitional.
     */
    public boolean strict;
    // Strict and transitional URIs of the same namespace share an index.
    public static String[] strictUris = {"http://purl.oclc.org/ooxml/officeDocument/relationships", "http://purl.oclc.org/ooxml/wordprocessingml/main", "http://schemas.microsoft.com/office/word/2006/wordml", "http://schemas.openxmlformats.org/schemaLibrary/2006/main", "http://purl.oclc.org/ooxml/officeDocument/customXml", "http://purl.oclc.org/ooxml/drawingml/wordprocessingDrawing", "http://purl.oclc.org/ooxml/drawingml/main", "http://purl.oclc.org/ooxml/drawingml/picture", "http://purl.oclc.org/ooxml/drawingml/diagram", "http://purl.oclc.org/ooxml/drawingml/chart", "http://purl.oclc.org/ooxml/drawingml/lockedCanvas", "http://schemas.microsoft.com/office/2006/activeX", "http://schemas.openxmlformats.org/package/2006/digital-signature", "http://schemas.microsoft.com/office/2006/digsig", "http://schemas.openxmlformats.org/markup-compatibility/2006", "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas", "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", "http://schemas.microsoft.com/office/word/2010/wordprocessingInk", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape", "http://schemas.microsoft.com/office/word/2010/wordml", "http://schemas.microsoft.com/office/word/2012/wordml", "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle", "http://schemas.microsoft.com/office/2011/relationships/chartStyle", "http://schemas.microsoft.com/office/drawing/2008/diagram", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart", "http://purl.oclc.org/ooxml/drawingml/chartDrawing", "http://purl.oclc.org/ooxml/officeDocument/math", "http://schemas.microsoft.com/office/drawing/2014/chartex", "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex", "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/9/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/11/chartex"};

    /**
     * Must keep the same length and order as strictUris, because each conversion indexes one table
     * at the position of a match found in the other. Entries 2, 3, 11 to 25 and 28 to 33 are
     * identical in both tables, so converting them returns the same string.
     */
    public static String[] transitionalUris = {"http://schemas.openxmlformats.org/officeDocument/2006/relationships", "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "http://schemas.microsoft.com/office/word/2006/wordml", "http://schemas.openxmlformats.org/schemaLibrary/2006/main", "http://schemas.openxmlformats.org/officeDocument/2006/customXml", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "http://schemas.openxmlformats.org/drawingml/2006/main", "http://schemas.openxmlformats.org/drawingml/2006/picture", "http://schemas.openxmlformats.org/drawingml/2006/diagram", "http://schemas.openxmlformats.org/drawingml/2006/chart", "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas", "http://schemas.microsoft.com/office/2006/activeX", "http://schemas.openxmlformats.org/package/2006/digital-signature", "http://schemas.microsoft.com/office/2006/digsig", "http://schemas.openxmlformats.org/markup-compatibility/2006", "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas", "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", "http://schemas.microsoft.com/office/word/2010/wordprocessingInk", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape", "http://schemas.microsoft.com/office/word/2010/wordml", "http://schemas.microsoft.com/office/word/2012/wordml", "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle", "http://schemas.microsoft.com/office/2011/relationships/chartStyle", "http://schemas.microsoft.com/office/drawing/2008/diagram", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart", "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", "http://schemas.openxmlformats.org/officeDocument/2006/math", "http://schemas.microsoft.com/office/drawing/2014/chartex", "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex", "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/9/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/11/chartex"};

    public Namespaces(boolean strict) {
        this.strict = strict;
    }

    /**
     * Scans transitional URIs from index 0 and returns the strict URI at the first match. A URI
     * with no match, including one that is already strict, comes back unchanged. For identical
     * entries the first matching index wins, and both tables hold the same string there.
     */
    public static String toStrictUri(String uri) {
        int i = 0;
        while (true) {
            String[] uris = transitionalUris;
            if (i >= uris.length) {
                return uri;
            }
            if (StringUtils2.equalsNullSafe(uris[i], uri)) {
                return strictUris[i];
            }
            i++;
        }
    }

    /**
     * Mirror of toStrictUri; e.g. the strict math URI matches at index 27 and yields the
     * transitional math URI at 27.
     */
    public static String toTransitionalUri(String uri) {
        int i = 0;
        while (true) {
            String[] uris = strictUris;
            if (i >= uris.length) {
                return uri;
            }
            if (StringUtils2.equalsNullSafe(uris[i], uri)) {
                return transitionalUris[i];
            }
            i++;
        }
    }

    /**
     * There is no bounds check, so i must be 0 to 33 or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String uriFor(int i, boolean z) {
        return (z ? strictUris : transitionalUris)[i];
    }

    public final String getUri(int i) {
        return uriFor(i, this.strict);
    }

    /**
     * Index 0 is the relationships namespace in both tables.
     */
    public final String getRelationshipsUri() {
        return getUri(0);
    }

    /**
     * Index 1 is the main word-processing namespace.
     */
    public final String getWordUri() {
        return getUri(1);
    }

    /**
     * Index 27 holds the math namespace, which differs between strict and transitional.
     */
    public final String getMathUri() {
        return getUri(27);
    }

    static {
        // Runs after the array fields above are assigned, which uriFor needs because it reads
        // transitionalUris. All three lists hold the transitional form whatever an instance's
        // strict flag is.
        ArrayList<String> arrayList = new ArrayList<>();
        wordNamespaces = arrayList;
        ByteUtil.addItem(arrayList, uriFor(15, false));
        ByteUtil.addItem(wordNamespaces, uriFor(16, false));
        ByteUtil.addItem(wordNamespaces, uriFor(20, false));
        ByteUtil.addItem(wordNamespaces, uriFor(17, false));
        ByteUtil.addItem(wordNamespaces, uriFor(18, false));
        ByteUtil.addItem(wordNamespaces, uriFor(19, false));
        ByteUtil.addItem(wordNamespaces, uriFor(14, false));
        ByteUtil.addItem(chartNamespaces, uriFor(28, false));
        ByteUtil.addItem(chartNamespaces, uriFor(29, false));
        ByteUtil.addItem(chartNamespaces, uriFor(30, false));
        ByteUtil.addItem(chartNamespaces, uriFor(31, false));
        ByteUtil.addItem(chartNamespaces, uriFor(32, false));
        ByteUtil.addItem(chartNamespaces, uriFor(33, false));
        ArrayList<String> arrayList2 = new ArrayList<>();
        vmlNamespaces = arrayList2;
        ByteUtil.addItem(arrayList2, "urn:schemas-microsoft-com:vml");
        ByteUtil.addItem(vmlNamespaces, "urn:schemas-microsoft-com:office:office");
        ByteUtil.addItem(vmlNamespaces, "urn:schemas-microsoft-com:office:word");
        ByteUtil.addItem(vmlNamespaces, "http://schemas.openxmlformats.org/officeDocument/2006/math");
    }
}
