package app.layout;

/**
 * A node whose text is a single character; node type 26.
 */
public class CharacterNode extends PropertyDelegate {
    public String text;

    public CharacterNode(final Document2 document, final char ch,
        final DataSink element) {
        super(document, element);
        this.text = Character.toString(ch);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean accept(final Visitor visitor) throws Exception {
        return Node2.isContinueAction(visitor.visitNode(this));
    }

    @Override
    public int getNodeType() {
        return 26;
    }
}
