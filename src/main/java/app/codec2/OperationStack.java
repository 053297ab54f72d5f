/*
 * Pops entries until one carries the requested index, discarding those above it; when none
 * matches, the stack ends empty and null is returned.
 */
package app.codec2;

public final class OperationStack {

    public ReverseStack<IndexedStream> stack = new ReverseStack<>();

    public final IndexedStream popMatching(int index) {
        while (stack.size() > 0) {
            IndexedStream entry = stack.pop();
            if (entry.index == index) {
                return entry;
            }
        }
        return null;
    }
}
