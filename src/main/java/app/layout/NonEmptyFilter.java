/*
 * A task that accepts only non-leaf descriptors the owning table filter matches at this task's
 * priority; running it does nothing.
 */
package app.layout;

public final class NonEmptyFilter extends Task {

    public NonEmptyFilter (AbstractTableFilter abstractFilter, int priority) { super(abstractFilter, priority); }


    @Override
    public final boolean accepts(Descriptor query) {
        return (query.isLeaf() != true) && ((AbstractTableFilter)owner).matches(query, priority) == true;
    }

    @Override
    public final void run() {
        return;
    }
}
