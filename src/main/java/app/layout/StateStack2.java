/*
 * A stack of border chains. peekOrDefault returns a fresh default chain when the stack is empty or
 * its top is active, and the top otherwise.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class StateStack2 {
    public ReverseStack<BorderChain> stack = new ReverseStack<BorderChain>();
    
    public final BorderChain peekOrDefault() {
        if(this.stack.size() == 0 || this.stack.peek().active) {
            return new BorderChain(null, null, true, null, true);
        }
        return this.stack.peek();
    }
}
