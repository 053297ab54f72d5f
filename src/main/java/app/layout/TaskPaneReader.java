/*
 * Reads task pane definitions from the nested part found through style-id cache entry 54 and
 * appends one TextMetrics per pane to the document's cacheState list. Element and attribute names
 * are resolved to indexes in taskPaneKeys. A pane's attributes fill its fields, and its
 * webextensionref children are loaded through ExtensionParser unless the referenced relationship
 * is external. Unknown elements are skipped, and the nested reader is popped only when it was
 * opened.
 */
package app.layout;

import app.codec2.NameTable;

public final class TaskPaneReader {
    /**
     * The switch cases depend on this order, from taskpane at 0 to webextensionref at 6;
     * reordering the names changes which field each attribute fills.
     */
    public static final NameTable taskPaneKeys = new NameTable("taskpane", "row", "width", "locked", "visibility",
            "dockstate", "webextensionref");

    public static void readTaskPanes(ContentPartLoader contentPartLoader) throws Exception {
        Document doc = contentPartLoader.documentCtx;
        FontDescriptor2 reader = contentPartLoader.openNestedPart(null, contentPartLoader.getStyleIdCache().get(54));
        if (reader != null) {
            TypedList paneList = doc.cacheState;
            while (reader.advanceTo("taskpanes", 0)) {
                switch (taskPaneKeys.indexOf(reader.readName())) {
                    case 0:
                        TextMetrics pane = new TextMetrics();
                        // The values go to differently named fields: row to count, width to ratio,
                        // locked to bold, visibility to italic and dockstate to size; names
                        // outside indexes 1 to 5 match no case.
                        while (reader.hasMoreAttributes()) {
                            switch (taskPaneKeys.indexOf(reader.readName())) {
                                case 1:
                                    pane.count = reader.readInt();
                                    break;
                                case 2:
                                    pane.ratio = reader.readDecimal();
                                    break;
                                case 3:
                                    pane.bold = reader.readBoolean();
                                    break;
                                case 4:
                                    pane.italic = reader.readBoolean();
                                    break;
                                case 5:
                                    // Lowercased before parsing, so values that differ only in
                                    // letter case parse the same.
                                    String k = reader.readText().toLowerCase();
                                    pane.size = NumberUtils.parser.parse(k, 0);
                                    break;
                            }
                        }
                        while (reader.advanceTo("taskpane", 0)) {
                            if (taskPaneKeys.indexOf(reader.readName()) == 6) {
                                String value = reader.readAttribute("id", "");
                                NodeState tables = pane.attributes;
                                if (reader.packagePart.relationshipSet.find(value).external) {
                                    // An external reference is only logged and nothing is loaded
                                    // for it; the pane itself is still added below.
                                    contentPartLoader.logMessage(16777216, 14, "Reference to web extension can not be external.");
                                } else {
                                    ExtensionParser.readExtension(value, contentPartLoader, tables);
                                }
                            } else {
                                reader.skipElement();
                            }
                        }
                        paneList.add(pane);
                        break;
                    default:
                        reader.skipElement();
                        break;
                }
            }
            // Pops only inside the null check, pairing with the successful openNestedPart call
            // above.
            contentPartLoader.popReader();
        }
    }
}
