/*
 * Abstract processor tied to a cell position; it accepts, processes and reports completion of
 * indexed children.
 */
package app.layout;

public abstract class PartProcessor {
    public CellPosition owner;

    public abstract void process(IndexedChild indexedChild) throws Exception;

    public abstract boolean accepts(IndexedChild indexedChild);

    public abstract boolean isComplete();
}
