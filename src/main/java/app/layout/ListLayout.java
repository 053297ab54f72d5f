/*
 * Reads an ODF list element and its list-item and list-header children from the importer's XML
 * stream. processList handles the list's attributes, resolves the list style and walks the
 * children. processListItems walks the content of one item or header, starting paragraphs and
 * headings through TextElementHandler and recursing into nested lists. The importer's lastIndex
 * tracks nesting depth, raised on entry and lowered on exit. isDrawing and inListItem are importer
 * flags that both methods update.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

// Parser for list-related ODF elements
public final class ListLayout {
    /**
     * lookupId returns the position in this table, so the switch codes below index into it: 2 is
     * continue-numbering, 7 is p, 9 is list.
     */
    public static final NameTable LIST_TAGS = new NameTable(
            "list-header", "list-item", "continue-numbering", "continue-list", "id", "start-value", "style-override", "p", "h", "list",
            "soft-page-break", "number");

    public static void processList(OdfDocumentImporter importer, ParentNode parent, LineBuffer listStyle) throws Exception {
        // Cleared so that any style name found below comes from this list's own attributes.
        importer.styleName = null;
        int continueMode = -1;
        int code;
        StreamReader ph = importer.xmlReader;
        while (ph.hasNext()) {
            if (importer.readStyleName(ph)) {
                continue;
            }
            code = LIST_TAGS.lookupId(ph.getName());
            switch (code) {
                case 2:
                    // continue-numbering sets continueMode from its value and continue-list always
                    // sets 1; -1 means neither appeared.
                    continueMode = "true".equals(ph.getValue()) ? 1 : 0;
                    break;
                case 3:
                    continueMode = 1;
                    break;
                case 4:
                    importer.warnUnsupported(256, false, "text:list");
                    break;
                default:
                    importer.warnUnexpected("list", ph.getName());
                    break;
            }
        }
        // At the top level (lastIndex -1), isDrawing follows continueMode and stays unchanged when
        // neither attribute was given; nested lists always set it.
        if (importer.lastIndex == -1) {
            if (continueMode == 1) {
                importer.isDrawing = true;
            }
            if (continueMode == 0) {
                importer.isDrawing = false;
            }
        } else {
            importer.isDrawing = true;
        }

        // The style is looked up again when none was inherited or the list names a different style
        // from the inherited key; a result that is not a LineBuffer leaves it null.
        if (listStyle == null || importer.styleName != null && !StringUtils2.equalsNullSafe(importer.styleName, listStyle.key)) {
            KeyValuePair ia = importer.styleRegistry.lookupStyle(importer.styleName, null, importer.isPresentation);
            listStyle = ia instanceof LineBuffer ? (LineBuffer) ia : null;
        }
        AttributeReader ph4 = importer.xmlReader;
        // Depth rises before the children are read, so nested processList calls see lastIndex at 0
        // or more.
        importer.lastIndex++;
        while (ph4.isAt("list", 0)) {
            code = LIST_TAGS.lookupId(ph4.getName());
            switch (code) {
                case 1: {
                    boolean within = importer.inListItem;
                    importer.inListItem = true;
                    AttributeReader reader = importer.xmlReader;
                    while (reader.hasNext()) {
                        code = LIST_TAGS.lookupId(reader.getName());
                        switch (code) {
                            case 5:
                                // start-value adds a ContextState at the current depth to the
                                // style's context, with size set to the parsed value; a
                                // non-numeric value makes Integer.parseInt throw.
                                if (listStyle != null) {
                                    FormatSnapshot owned = listStyle.context = importer.importContext.renderer.importEntry(listStyle.context, true);
                                    ContextState start = new ContextState(importer.importContext, importer.lastIndex);
                                    start.bold = true;
                                    start.size = Integer.parseInt(reader.getValue());
                                    owned.getEntries().items.add(start);
                                }
                                break;
                            case 4:
                            case 6:
                                importer.warnUnsupported(256, false, "text:list-item");
                                break;
                            default:
                                importer.warnUnexpected("list-item", reader.getName());
                                break;
                        }
                    }

                    processListItems(importer, parent, "list-item", listStyle);
                    // inListItem stays set only if it was set before and the parent has node type
                    // 20.
                    importer.inListItem = parent.getNodeType() == 20 && within;
                    break;
                }
                case 0: {
                    importer.inListItem = true;
                    AttributeReader reader = importer.xmlReader;
                    while (reader.hasNext()) {
                        if ("id".equals(reader.getName())) {
                            importer.warnUnsupported(256, false, "text:list-header");
                        }
                    }

                    processListItems(importer, parent, "list-header", listStyle);
                    importer.inListItem = false;
                    break;
                }
                default:
                    ph4.skip();
                    break;
            }
            importer.isDrawing = true;
        }

        // Leaving the outermost list, when depth is back at -1, clears isDrawing.
        if (--importer.lastIndex == -1) {
            importer.isDrawing = false;
        }
    }

    public static void processListItems(OdfDocumentImporter importer, ParentNode parent, String tagName,
                                        LineBuffer listStyle) throws Exception {
        AttributeReader j = importer.xmlReader;
        // Passed as true only for the first p or h of the item, and false after that.
        boolean smell = true;
        String w;
        int v;
        while (j.isAt(tagName, 0)) {
            w = j.getName();
            v = LIST_TAGS.lookupId(w);
            switch (v) {
                case 7:
                case 8:
                    w = j.getName();
                    TextElementHandler.startListItem(importer, w, tagName, parent, listStyle, smell);
                    smell = false;
                    break;
                case 9:
                    ListLayout.processList(importer, parent, listStyle);
                    break;
                // soft-page-break and number produce a warning instead of content.
                case 10:
                case 11:
                    importer.warnUnsupported(1, true, tagName);
                    break;
                default:
                    // Any other child element is skipped whole.
                    j.skip();
                    break;
            }
        }
    }
}
