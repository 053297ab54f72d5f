/*
 * Reads document-settings XML elements into DocumentSettings and into the builder's canvas. All
 * three readers look up each element's local name in one shared name table and switch on the
 * position it returns, so the table's order must match every case label. readRsids loops over the
 * children of an rsids element. readDivs walks a div tree recursively and registers one
 * PropertyHolder3 per div. readSectionType handles one element the reader is already on, without
 * looping.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class DocumentPropertyReader {

    /**
     * The switches test these positions: 0-1 in readRsids, 2-5 in readSectionType, 6-9 for border
     * sides and 10-17 for div children; inserting or reordering a name shifts every later case.
     */
    public static final NameTable rsidDivKeys = new NameTable("rsidRoot", "rsid", "bookFoldPrinting", "bookFoldRevPrinting", "mirrorMargins", "printTwoOnOne", "top", "bottom", "left", "right", "blockQuote", "bodyDiv", "divsChild", "divBdr", "marLeft", "marRight", "marTop", "marBottom");

    /**
     * Only positions 0 and 1 change settings; a missing or empty val leaves them untouched, and
     * any other position is passed over without calling reportUnsupported.
     */
    public static void readRsids(AttributeReader attrReader, DocumentSettings docSettings) {
        while (attrReader.readElement("rsids", 0)) {
            int index = rsidDivKeys.indexOf(attrReader.getLocalName());
            if (index != 0) {
                if (index == 1) {
                    String szGsid = attrReader.getAttribute("val", null);
                    if (StringUtil.isNotEmpty(szGsid)) {
                        // Each rsid element appends one parsed hex value, so repeated elements are
                        // all kept, in document order.
                        docSettings.fontOptions.add(StyleValues.parseHex(szGsid));
                    }
                }
            } else {
                String szRsidRoot = attrReader.getAttribute("val", null);
                if (StringUtil.isNotEmpty(szRsidRoot)) {
                    // A later rsidRoot element overwrites the value from an earlier one.
                    docSettings.rsidRoot = StyleValues.parseHex(szRsidRoot);
                }
            }
        }
    }

    /**
     * The parameter i is stored as each div's kind; top-level callers choose it, and nested calls
     * pass the enclosing div's key, which links each child div to its parent.
     */
    public static void readDivs(AbstractDocumentBuilder docBuilder, int i) {
        AttributeReader attrReader = docBuilder.getReader();
        // While the builder context is skipping, the whole subtree is consumed so that the reader
        // ends up positioned after it.
        if (docBuilder.context.isSkipping()) {
            attrReader.skipElement();
            return;
        }
        // The container name is captured before the loop because readChild needs it and
        // getLocalName changes as children are read.
        String elementName = attrReader.getLocalName();
        while (attrReader.readChild(elementName)) {
            if ("div".equals(attrReader.getLocalName())) {
                // A div without an id attribute gets -1.
                PropertyHolder3 formatProps = new PropertyHolder3(attrReader.getIntAttribute("id", -1));
                formatProps.kind = i;
                AttributeReader attrReader2 = docBuilder.getReader();
                ParseState dstNumberStack = docBuilder.parseState;
                while (attrReader2.readElement("div", 0)) {
                    switch (rsidDivKeys.indexOf(attrReader2.getLocalName())) {
                        case 10:
                            formatProps.revision = 1;
                            break;
                        case 11:
                            formatProps.revision = 2;
                            break;
                        case 12:
                            // The recursive call reads the divsChild element's own children;
                            // because a parent is registered only after its loop ends, nested divs
                            // reach childList before their parent.
                            readDivs(docBuilder, formatProps.key);
                            break;
                        case 13:
                            AttributeReader attrReader3 = docBuilder.getReader();
                            while (attrReader3.readElement("divBdr", 0)) {
                                switch (rsidDivKeys.indexOf(attrReader3.getLocalName())) {
                                    case 6:
                                        // The four side cases use keys 1350, 1370, 1360 and 1380
                                        // for top, bottom, left and right; these keys are not in
                                        // table order, so check both lists before editing.
                                        formatProps.getOrCreateProps().setValue(1350, attrReader3.readParagraphStyle());
                                        break;
                                    case 7:
                                        formatProps.getOrCreateProps().setValue(1370, attrReader3.readParagraphStyle());
                                        break;
                                    case 8:
                                        formatProps.getOrCreateProps().setValue(1360, attrReader3.readParagraphStyle());
                                        break;
                                    case 9:
                                        formatProps.getOrCreateProps().setValue(1380, attrReader3.readParagraphStyle());
                                        break;
                                    default:
                                        attrReader3.reportUnsupported();
                                        break;
                                }
                            }
                            break;
                        case 14:
                            // Margins are read as integers through readIntTwips with the builder's
                            // parse state, into keys 1592 to 1595 in left, right, top, bottom
                            // order.
                            formatProps.getOrCreateProps().setValue(1592, attrReader2.readIntTwips(dstNumberStack));
                            break;
                        case 15:
                            formatProps.getOrCreateProps().setValue(1593, attrReader2.readIntTwips(dstNumberStack));
                            break;
                        case 16:
                            formatProps.getOrCreateProps().setValue(1594, attrReader2.readIntTwips(dstNumberStack));
                            break;
                        case 17:
                            formatProps.getOrCreateProps().setValue(1595, attrReader2.readIntTwips(dstNumberStack));
                            break;
                        default:
                            attrReader2.reportUnsupported();
                            break;
                    }
                }
                // normalize runs once, after all children have been applied and just before the
                // holder is registered.
                formatProps.normalize();
                docBuilder.canvas.childList.register(formatProps);
            } else {
                attrReader.reportUnsupported();
            }
        }
    }

    /**
     * Each of the four names sets pageLayoutMode only when its on/off value reads true (1
     * mirrorMargins, 2 printTwoOnOne, 3 bookFoldPrinting, 4 bookFoldRevPrinting); a false value
     * keeps the earlier mode, so across several elements the last true one wins.
     */
    public static void readSectionType(AbstractDocumentBuilder docBuilder, DocumentSettings docSettings) {
        AttributeReader attrReader = docBuilder.getReader();
        switch (rsidDivKeys.indexOf(attrReader.getLocalName())) {
            case 2:
                if (attrReader.readOnOffDefault()) {
                    docSettings.pageLayoutMode = 3;
                    break;
                }
                break;
            case 3:
                if (attrReader.readOnOffDefault()) {
                    docSettings.pageLayoutMode = 4;
                    break;
                }
                break;
            case 4:
                if (attrReader.readOnOffDefault()) {
                    docSettings.pageLayoutMode = 1;
                    break;
                }
                break;
            case 5:
                if (attrReader.readOnOffDefault()) {
                    docSettings.pageLayoutMode = 2;
                    break;
                }
                break;
            default:
                attrReader.reportUnsupported();
                break;
        }
    }
}
