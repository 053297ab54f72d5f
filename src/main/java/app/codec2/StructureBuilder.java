package app.codec2;

import app.layout.common.ReferenceChain;
import java.util.ArrayDeque;

/**
 * Builds the structure tree of a tagged document from the encoding tree a render session
 * collected: every begin opens a structure element under the current one, every end returns to
 * its parent. The caller pushes the root first, so a balanced walk ends on the root again.
 */
public final class StructureBuilder implements EncodingSink {
    public RenderContext3 model;
    public StructureElement current;
    public ArrayDeque<StructureElement> stack = new ArrayDeque<>();

    public StructureBuilder(RenderContext3 model) {
        this.model = model;
    }

    private void open(String role) {
        StructureElement element = new StructureElement(this.model, role, this.current);
        this.current.kids.add(element);
        this.stack.push(element);
        this.current = element;
    }

    private void close() {
        this.stack.pop();
        this.current = this.stack.peek();
    }

    @Override public void begin() { open("/Part"); }
    @Override public void end() { close(); }
    @Override public void beginScope() { open("/Art"); }
    @Override public void endScope() { close(); }
    /** A table row. */
    @Override public void beginBlock() { open("/TR"); }
    @Override public void endBlock() { close(); }
    /** A list, or an item when the current element is a list. */
    @Override public void beginGroup() { open("/L".equals(this.current.role) ? "/LI" : "/L"); }
    @Override public void endGroup() { close(); }
    @Override public void pushState() { open("/Document"); }
    @Override public void popState() { close(); }
    /** The label of a list item. */
    @Override public void startSequence() { open("/Lbl"); }
    @Override public void endSequence() { close(); }
    @Override public void save() { open("/Div"); }
    @Override public void restore() { close(); }
    @Override public void beginTaggedItem(TaggedItem item) { open("/Figure"); }
    @Override public void endTaggedItem() { close(); }
    /** A table cell; the flag marks a header cell. */
    @Override public void beginNode(VisitorNode node) { open(node.flag ? "/TH" : "/TD"); }
    @Override public void endNode() { close(); }

    /**
     * A paragraph: outline levels 0 to 5 are the headings H1 to H6. Footnote content is a note, a
     * table's node (FillFormat) a table; anything else a span.
     */
    @Override
    public void enter(EncodingNode item) {
        if (item instanceof IntValue) {
            int level = ((IntValue) item).value;
            open(level >= 0 && level <= 5 ? "/H" + (level + 1) : "/P");
        } else if (item instanceof ReferenceChain) {
            open("/Note");
        } else if (item instanceof app.layout.FillFormat) {
            open("/Table");
        } else {
            open("/Span");
        }
    }

    @Override public void leave() { close(); }
}
