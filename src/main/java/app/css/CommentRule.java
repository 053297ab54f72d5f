/*
 * Keeps a comment's text and returns it unchanged as the node's name; setName is the only method
 * that writes it.
 */
package app.css;

import app.text.model.NamedNode;
import app.text.model.ReadOnlyNode;

public class CommentRule extends AbstractRule implements ReadOnlyNode {
    public String text;

    @Override
    public String getName() {
        return this.text;
    }

    public CommentRule(StyleSheet sheet, NamedNode parent) {
        // The text field is not set here, so getName returns null until setName has been called.
        super(sheet, parent, (short) 2);
    }

    @Override
    public void setName(String value) {
        this.text = value;
    }
}
