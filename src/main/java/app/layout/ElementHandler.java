/*
 * Abstract base for handlers that act on a TextWriterState passed to visit.
 */
package app.layout;

public abstract class ElementHandler
{
    public abstract void visit(TextWriterState style);
}
