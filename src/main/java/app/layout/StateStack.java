/*
 * Keeps a stack of element visitors in which each pushed block wraps the current top, so the
 * visitors form a chain from newest to oldest; renderTop hands a paragraph and fresh padding to
 * the newest one.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class StateStack 
{
	public ReverseStack<ElementVisitor> stack;
	
	public StateStack()
	{
		this.stack = new ReverseStack<ElementVisitor>();
	}
	
	public final void pushBlock(StyleProperties properties) {
        Padding padding;
        ElementVisitor visitor;
        if (this.stack.size() > 0) {
            visitor = this.stack.peek();
        }
        else {
            visitor = null;
        }
        padding = new Padding(properties);
        // A block whose padding needs updating gets a CellRangeFormatter; otherwise a plain
        // ChainedHandler still links to the previous visitor.
        if (padding.needsUpdate()) {
            visitor = new CellRangeFormatter(visitor, padding);
        }
        else {
            visitor = new ChainedHandler(visitor);
        }
        this.stack.push(visitor);
    }
	
	public final void renderTop(final Paragraph paragraph, final StyleProperties properties) throws Exception {
        if (this.stack.size() == 0) {
            return;
        }
        final ElementVisitor visitor = this.stack.peek();
        visitor.visitBody(paragraph, new Padding(properties));
    }
}
