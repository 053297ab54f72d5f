/*
 * An abstract record that holds one ShapeBuilder reference, set by the constructor and replaced
 * each time visit is called, including with null.
 */
package ppt.records;

public abstract class SingleChildRecord extends Record implements RecordVisitor
{
	public ShapeBuilder child;


	public SingleChildRecord(ShapeBuilder child)
	{
		this.child = (child);
	}


	@Override
	public final void visit(ShapeBuilder shape)
	{
		this.child = (shape);
	}
}
