/*
 * Group node with text; a visitor that rejects it skips both the children and the visitTerminal
 * call that follows them.
 */
package app.render.path;

import app.engine.core.internal.document.Task;

public class TextNode extends GroupShape {
    public String text;

    @Override
    public void acceptWithContext(ShapeVisitor visitor, Task state) {
        if (visitor.accepts(this)) {
            super.acceptWithContext(visitor, state);
            visitor.visitTerminal(this);
        }
    }
}
