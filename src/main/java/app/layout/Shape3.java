/*
 * Holds a geometry rectangle and a bounds path, with a dirty flag. The flag is set whenever
 * geometry is assigned, through either the constructor or setGeometry. copy is a shallow clone, so
 * the copy shares the rectangle and path objects with the original.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.PathNode;

public class Shape3 implements Cloneable
{
	public PathNode bounds;
	public boolean dirty = true;

	public FloatRect geometry;

	public Shape3(FloatRect geometry, PathNode bounds)
	{
		this.geometry = geometry;
		dirty = true;
		this.bounds = bounds;
	}
	
	public final void setGeometry(FloatRect geometry)
	{
		this.geometry = geometry;
		this.dirty = true;
	}

	public final Shape3 copy()
	{
		try
		{
			return (Shape3) this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

    public PathNode getBounds() {
        return bounds;
    }
}
