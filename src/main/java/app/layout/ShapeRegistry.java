/*
 * IndexedView of ByteBlob entries whose base constructor receives 0.
 */
package app.layout;

public final class ShapeRegistry extends IndexedView<ByteBlob>
{
	public ShapeRegistry()
	{
		super(0);
	}
}
