/*
 * Tracks list nesting with a stack of Cache levels and a depth counter. pushLevel stacks a level
 * numbered one past the current one when the stack top has a positive id, popLevel returns to the
 * level below and copies its id into depth, and startList and closeLevel move depth between one
 * and zero.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ListTracker {
    public Cache currentLevel;
    public int depth;
    public ReverseStack<Cache> levelStack = new ReverseStack<>();

    public ListTracker() {
        // The bottom sentinel stays under the body level that reset pushes; finishRtf pops that level.
        this.levelStack.push(Cache.INSTANCE);
        reset();
    }

    public final int currentNumber() {
        return this.levelStack.peek().id;
    }

    public final boolean isMultiLevel() {
        return this.depth > 1;
    }

    public final void pushLevel() {
        currentNumber();
        if (currentNumber() > 0) {
            this.currentLevel = new Cache(this.currentLevel.id + 1);
        }
        this.levelStack.push(this.currentLevel);
    }

    public final void popLevel() {
        this.levelStack.pop();
        this.currentLevel = this.levelStack.peek();
        if (currentNumber() == 0) {
            this.currentLevel = new Cache(1);
        }
        this.depth = currentNumber();
    }

    public final void closeLevel(int count) {
        // Depth drops only from exactly 1, and only when the current level's count exceeds count;
        // e.g. startList(3) then closeLevel(2) leaves depth 0, while closeLevel(3) keeps it at 1.
        if (this.depth <= 0 || isMultiLevel() || this.currentLevel.count <= count) {
            return;
        }
        this.depth--;
    }

    public final boolean isInList() {
        return this.depth > 0;
    }

    public final void reset() {
        this.depth = 0;
        this.currentLevel = new Cache(1);
        this.levelStack.push(Cache.INSTANCE);
    }

    public final void startList(int count) {
        this.depth = 1;
        this.currentLevel.count = count;
    }

    public int getDepth() {
        return depth;
    }
}
