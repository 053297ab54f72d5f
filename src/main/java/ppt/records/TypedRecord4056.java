/*
 * An IntValueAtom whose header type is set to 4056 after the base constructor runs.
 */
package ppt.records;

public class TypedRecord4056 extends IntValueAtom
{

	public TypedRecord4056(ShapeBuilder parent)
	{
		super(parent);
		header.type = 4056;
	}


}
