package app.layout;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the nodes of a collection. The node after the current one is found before the current one
 * is handed out, so the caller may remove the current node while walking.
 */
public class ElementIterator<T extends Node2> implements Iterator<T> {
    public Exporter parts;
    public Node2 current;
    public Node2 pending;
    public boolean started;

    public ElementIterator(Exporter parts) {
        this.parts = parts;
    }

    @Override
    public boolean hasNext() {
        if (!this.started) {
            this.started = true;
            this.pending = following(this.parts.getFormat());
        }
        return this.pending != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        if (!hasNext())
            throw new NoSuchElementException();
        this.current = this.pending;
        this.pending = following(this.current);
        return (T) this.current;
    }

    public Node2 following(Node2 node) {
        try {
            this.parts.convert(node);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return this.parts.getData();
    }
}
