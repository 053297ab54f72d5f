/*
 * Handles the tokens for editable-range start and end markers while reading. For tokens 0x35 and
 * 0x36, reset creates a fresh node and queues it with the parser. readValue and writeValue then
 * fill that same node, so reset must run first for each token, otherwise they touch null or the
 * previous node. Values of token 0x34 build the list of user names that a later start value
 * selects by index. Every other token code goes to the base handler.
 */
package app.layout;

import app.codec2.NameTable;


public final class EditableRangeHandler extends XmlTokenHandler
{
    /**
     * The lookup index chooses which flag field readValue fills: index 0 fills the low seven bits,
     * and index 1 fills bits 8 to 14.
     */
    public static final NameTable markerPattern = new NameTable("\\bkmkcolf", "\\bkmkcoll");

    /**
     * Node most recently created by reset for a start token; the value methods change it in place.
     */
    public NameToken currentRange;
    public PageNumberNode currentEndRange;

    public EditableRangeHandler(RtfReaderState state) {
        super(state);
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception {
        int tokenCode = this.currentNode().index;
        switch (tokenCode) {
            case 0x35: {
                int which = markerPattern.lookup(cursor.readText());
                // Lookup results other than 0 and 1 leave the flags untouched.
                if (which != 0) {
                    if (which == 1) {
                        int y = cursor.parseInt();
                        // y - 1 + 1 equals y. The low seven bits of y go to bits 8-14, the mask
                        // -32513 (~0x7F00) clears only those bits, and bit 15 is set. For example,
                        // y=3 gives 0x8300 combined with the kept bits.
                        this.currentRange.flags = (y - 1 + 1 & 0x7F) << 8 | (this.currentRange.flags & -32513) | 0x8000;
                    }
                }
                else {
                    int x = cursor.parseInt();
                    // The mask -128 clears bits 0-6 so that x's low seven bits replace them, and
                    // bit 15 is set as in the other branch. For example, x=130 stores 2.
                    this.currentRange.flags = (x & 0x7F) | (this.currentRange.flags & -128) | 0x8000;
                }
                break;
            }
            case 0x36: {
                break;
            }
            default: {
                super.readValue(cursor);
                break;
            }
        }
    }

    @Override
    public final void writeValue(TextCursor2 cursor) throws Exception {
        int tokenCode = this.currentNode().index;
        switch (tokenCode) {
            case 0x34: {
                String val = cursor.getText();
                // Collects the \protusertbl user names in order; a later 0x35 value picks one of them by
                // index.
                this.host.authorList.authors.add(val);
                break;
            }
            case 0x35: {
                String text = cursor.getText();
                // The value must be exactly 16 characters, or reading fails.
                if (text.length() != 16) {
                    throw new IllegalArgumentException("incorrect EditableRangeStartValue format");
                }
                String sub = text.substring(0, 4);
                // The first four characters are looked up in a table. A hit stores the table value
                // and an empty name; a miss (Integer.MIN_VALUE) takes the name from the collected
                // user list.
                int marker = RtfKeywordTables.utf16Markers.lookup(sub);
                HexStringReader reader = new HexStringReader(text);
                // The first byte is one-based, so 1 selects the first name collected from 0x34.
                // Three bytes are then skipped before the 16-bit number.
                int n = (reader.readByte() & 0xFF) - 1;
                reader.readBytes(3);
                short number = reader.readShort();
                if (marker != Integer.MIN_VALUE) {
                    this.currentRange.extra = marker;
                    this.currentRange.name = "";
                }
                else {
                    this.currentRange.extra = 0;
                    this.currentRange.name = this.host.authorList.getAuthor(n);
                }
                this.currentRange.number = number;
                break;
            }
            case 0x36: {
                String text = cursor.getText();
                if (text.length() != 16) {
                    throw new IllegalArgumentException("incorrect EditableRangeEndValue format");
                }
                HexStringReader reader = new HexStringReader(text);
                // The leading int is skipped; the short after it becomes the end node's index.
                reader.readInt();
                short start = reader.readShort();
                this.currentEndRange.index = start;
                break;
            }
            default: {
                super.writeValue(cursor);
                break;
            }
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair pair) throws Exception {
        TokenHandler2 handler;
        switch (pair.index) {
            case 0x34:
            case 0x35:
            // These three tokens are handled by this same instance instead of by a child handler.
            case 0x36: {
                handler = this;
                break;
            }
            default: {
                handler = super.matchChild(pair);
                break;
            }
        }
        return handler;
    }

    /** Creates and registers the range node for start and end tokens. */
    @Override
    public final void reset(TextCursor2 cursor) throws Exception {
        int tokenCode = this.currentNode().index;
        switch (tokenCode) {
            case 0x35: {
                this.currentRange = new NameToken(this.host.document);
                // Queued before writeValue fills it, so the pending list holds the same object
                // that later gets mutated.
                this.host.parser.addPendingNode(this.currentRange);
                break;
            }
            case 0x36: {
                // The end node is created and queued the same way as the start node, and 0x36
                // values fill it later.
                this.currentEndRange = new PageNumberNode(this.host.document);
                this.host.parser.addPendingNode(this.currentEndRange);
                break;
            }
            default: {
                super.reset(cursor);
                break;
            }
        }
    }
}
