/*
 * Hands out AbstractValueNode objects from a stack. When the stack is empty, acquire returns
 * BookmarkError.syntaxError() instead, and nothing in this class pushes onto the stack.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ObjectPool
{
    public ReverseStack<AbstractValueNode> stack;
    
    public ObjectPool() {
        this.stack = new ReverseStack<AbstractValueNode>();
    }
    
    public final AbstractValueNode acquire() {
        if (this.stack.size() == 0) {
            return BookmarkError.syntaxError();
        }
        return this.stack.pop();
    }
}
