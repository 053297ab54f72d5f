/*
 * Callback interface with one visit method that takes a ShapeBuilder.
 */
package ppt.records;

public abstract interface RecordVisitor
{
    public abstract void visit(ShapeBuilder record);
}
