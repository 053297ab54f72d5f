/*
 * Reads the web settings part into the document's DocumentSettings. parseWebSettings opens the
 * part found through style-id cache entry 9 and returns at once if there is none. It then walks
 * each child of webSettings by its index in WEB_SETTINGS_KEYS and closes the part at the end.
 * frameset and divs go to their own parsers; each other known child sets one settings field.
 */
package app.layout;

import app.codec2.NameTable;

public final class WebSettingsParser {
    /** The w:targetScreenSz values in the order the settings store them (800x600 is 3). */
    public static final NameTable targetScreenSizes = new NameTable("544x376", "640x480", "720x512", "800x600", "1024x768",
            "1152x882", "1152x900", "1280x1024", "1600x1200", "1800x1440", "1920x1200");

    /** The same values by their stored number, for writing them back. */
    public static final app.codec2.PropertyBag targetScreenSizeNames = NumberUtils.table(targetScreenSizes.names);

    /**
     * A name's position is its case number in parseWebSettings: pixelsPerInch is 10 and
     * targetScreenSz 11.
     */
    public static final NameTable WEB_SETTINGS_KEYS = new NameTable("frameset", "divs", "encoding",
            "optimizeForBrowser", "relyOnVML", "allowPNG", "doNotRelyOnCSS",
            "doNotSaveAsSingleFile", "doNotOrganizeInFolder", "doNotUseLongFileNames",
            "pixelsPerInch", "targetScreenSz");

    /**
     * webSettings を読み込む
     *
     * @param stream Word文書の読み込みモジュール
     * @throws Exception
     */
    public static void parseWebSettings(DocxContext stream) throws Exception {
        FontDescriptor2 in = stream.resolvePart(stream.getStyleIdCache().get(9));
        // Without the part, nothing is read and closePart is not called.
        if (in == null) {
            return;
        }
        Document2 doc = stream.getDocument();
        DocumentSettings settings = doc.environment;
        while (in.moveToNextChild("webSettings", 0)) {
            String tag = in.getLocalName();
            int tagNumber = WEB_SETTINGS_KEYS.indexOf(tag);
            switch (tagNumber) {
                case 0:
                    Annotation2 frmInfo = new Annotation2();
                    // The frameset object, with priority 2, is attached to the document before
                    // FramesetParser fills it.
                    frmInfo.priority = 2;
                    ((Document) doc).frameset = frmInfo;
                    FramesetParser.parseFrameset(stream, frmInfo, true);
                    break;
                case 1:
                    DocumentPropertyReader.readDivs(stream, 0);
                    break;
                case 2:
                    settings.webEncoding = in.getAttribute("val", null);
                    break;
                case 3:
                    settings.optimizeForBrowser = in.readBoolVal();
                    // After val, the attributes are scanned for target. Each target found calls
                    // ensureMinimumLevel and maps its value through specificationOptions, with 0
                    // as the fallback.
                    while (in.moveToNextAttribute()) {
                        if ("target".equals(in.getLocalName())) {
                            stream.parseState.ensureMinimumLevel();
                            String val = in.getValue();
                            settings.optimizeForBrowserTarget = SettingsConstants.specificationOptions.lookup(val, 0);
                        }
                    }
                    break;
                case 4:
                    settings.relyOnVml = in.readBoolVal();
                    break;
                case 5:
                    settings.allowPng = in.readBoolVal();
                    break;
                case 6:
                    settings.doNotRelyOnCss = in.readBoolVal();
                    break;
                case 7:
                    settings.doNotSaveAsSingleFile = in.readBoolVal();
                    break;
                case 8:
                    settings.doNotOrganizeInFolder = in.readBoolVal();
                    break;
                case 9:
                    settings.doNotUseLongFileNames = in.readBoolVal();
                    break;
                case 10:
                    settings.pixelsPerInch = in.readIntVal();
                    break;
                case 11:
                    String level = in.getAttribute("val", null);
                    int size = targetScreenSizes.indexOf(level);
                    // Names missing from targetScreenSizes fall back to 3, the table's 800x600;
                    // 1024x768 is stored as 4.
                    settings.targetScreenSize = size < 0 ? 3 : size;
                    break;
                default:// 未知のタグ
                    in.skip();
                    break;
            }
        }
        stream.closePart();
    }
}
