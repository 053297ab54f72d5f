/*
 * Document run node that holds exactly one character as its text. Visitors reach it through
 * visitNode, and whether traversal goes on follows Node2.isContinueAction applied to the visitor's
 * answer.
 */
package app.layout;

public class CharacterNode extends Run3 {
    public String text;

    public CharacterNode(final Document2 document, final char ch,
        final ChartDefaults2 element) {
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
