/*
 * Keeps a stack of nested RTF parse states, each built from the state below it, starting with one
 * root state.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ContextTracker {
    public ReverseStack<RtfParseState> contextStack;
    public RtfReaderState document;
    public RtfParseState currentContext;

    public ContextTracker(RtfReaderState document) {
        contextStack = new ReverseStack<>();
        this.document = document;
        currentContext = new RtfParseState(document);
        // Depth therefore starts at 1.
        contextStack.push(currentContext);
    }

    public final int getDepth() {
        return contextStack.size();
    }

    public final void pushContext(NameIndexPair node) throws Exception {
        // The previous top becomes the base of the new state.
        currentContext = new RtfParseState(document, peekContext(), node);
        contextStack.push(currentContext);
    }

    public final RtfParseState peekContext() {
        if (contextStack.size() > 0)
            return contextStack.peek();
        return currentContext;
    }

    public final RtfParseState getCurrentState() {
        return peekContext().parent;
    }

    public final void popContext() {
        // currentContext keeps the popped state, which peekContext returns once the stack is
        // empty.
        currentContext = contextStack.pop();
    }
}
