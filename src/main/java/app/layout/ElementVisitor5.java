/*
 * Abstract callback that subclasses implement to act on a StyleCache.
 */
package app.layout;

public abstract class ElementVisitor5 {
    public abstract void visit(final StyleCache cache);
}
