/*
 * Handles RTF list-table tokens. reset creates a fresh currentList for node 62 and sets
 * textStarted for node 71. readValue and writeValue then fill that list from keywords and text.
 * finish appends it to the renderer's frames when node 62 closes. When node 61 closes, finish
 * gives every list registered under a \liststyleid the style index of the renderer frame for that
 * id. matchChild keeps the handler for its own nodes and hands level (65) and 103 nodes to other
 * handlers.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DisposableList;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringFormatter;

public final class ListTableHandler extends TokenHandler2 {
    /**
     * The order of these keywords is the case number used in readValue.
     */
    public static final NameTable listKeywords = new NameTable("\\listid", "\\listtemplateid", "\\listsimple", "\\listhybrid", "\\listrestarthdn", "\\liststyleid");
    public DisposableList<Style> contextStack;
    public SheetCell currentList;
    /**
     * Maps a \liststyleid value to the list that carried it; finish walks it when node 61 ends.
     */
    public DisposableList<SheetCell> listTable;

    public ListTableHandler(RtfReaderState rtfReaderState, DisposableList<Style> disposableList) {
        super(rtfReaderState);
        this.contextStack = disposableList;
        this.listTable = new DisposableList<>(0);
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception {
        // Every case writes currentList, so the node-62 reset must already have created it.
        switch (listKeywords.indexOf(cursor.readText())) {
            case 0:
                this.currentList.position = cursor.parseInt();
                return;
            case 1:
                this.currentList.parentIndex = cursor.parseInt();
                return;
            case 2:
                // Example: \listsimple with a true flag stores 0 and with a false flag stores 1,
                // and \listhybrid always stores 2.
                this.currentList.index = cursor.readFlag() ? 0 : 1;
                return;
            case 3:
                this.currentList.index = 2;
                return;
            case 4:
                this.currentList.hidden = true;
                return;
            case 5:
                // A later list with the same id is stored under that key with false as the third
                // argument, as DisposableList.put defines.
                this.listTable.put(cursor.parseInt(), this.currentList, false);
                return;
            default:
                handleUnknown(cursor);
                return;
        }
    }

    @Override
    public final void writeValue(TextCursor2 cursor) {
        switch (currentNode().index) {
            case 63:
                // The list name is stored with surrounding whitespace trimmed.
                this.currentList.name = StringFormatter.trimWhitespace(cursor.getOutput());
                return;
            case 64:
                String trimWhitespace = StringFormatter.trimWhitespace(cursor.getOutput());
                // A blank style name after trimming registers nothing.
                if (StringUtil.isNotEmpty(trimWhitespace)) {
                    Style forType = Style.forType(4);
                    StyleLinker.applyStyleRef(trimWhitespace, this.host.document.eventDispatcher, false, false, true, forType);
                    // The new style is based on id 12 and its ids are normalized before
                    // registration, then the assigned styleId is copied onto the list.
                    forType.basedOnId = 12;
                    forType.normalizeIds();
                    this.host.document.eventDispatcher.registerStyle(forType, null);
                    this.currentList.setStyleIndex(forType.styleId);
                    // Keyed by the list's position, which comes from \listid.
                    this.contextStack.put(this.currentList.position, forType, true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void finish() {
        // The handler serves several nodes, so what happens on close depends on which node is
        // current.
        if (currentNode().index == 62) {
            ListTable listTable = this.host.document.renderer;
            ByteUtil.append(listTable.frames, this.currentList);
            return;
        }
        if (currentNode().index == 71) {
            this.host.textStarted = false;
        }
        if (currentNode().index != 61) {
            return;
        }
        // Walks the table's slots directly, skipping slots whose hash code is negative and
        // stopping at count; the version snapshot makes any change during the walk end in the
        // exception below.
        DisposableList<SheetCell> disposableList = this.listTable;
        int modCount = disposableList.version;
        int index = -1;
        while (modCount == disposableList.version) {
            // advance to the next occupied slot of the table
            boolean found;
            do {
                found = true;
                index++;
                if (index >= disposableList.count) {
                    index = -1;
                    found = false;
                    break;
                }
            } while (disposableList.hashCodes[index] < 0);
            if (!found) {
                return;
            }
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            int key = disposableList.keys[index];
            // The renderer frame for the \liststyleid key supplies the style index copied onto the
            // list that referenced it.
            SheetCell orAddFrame = this.host.document.renderer.getOrAddFrame(key);
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            disposableList.values.get(index).setStyleIndex(orAddFrame.styleIndex);
        }
        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
    }

    /**
     * Nodes 62, 63, 64, 71 and 100 stay with this handler; 65 gets a level handler over the
     * current list's cells; anything unknown returns null.
     */
    @Override
    public final TokenHandler2 matchChild(NameIndexPair pair) {
        switch (pair.index) {
            case 62:
            case 63:
            case 64:
            case 71:
            case 100:
                return this;
            case 65:
                return new ListLevelHandler(this.host, this.currentList.cells);
            case 103:
                return new Wrapper(this.host);
            default:
                return null;
        }
    }

    @Override
    public final void reset(TextCursor2 cursor) {
        switch (currentNode().index) {
            case 62:
                this.currentList = new SheetCell(this.host.document);
                return;
            case 71:
                this.host.textStarted = true;
                return;
            default:
                return;
        }
    }
}
