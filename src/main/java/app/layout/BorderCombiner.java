/*
 * Supplies quad paths for the triangle tessellator and never merges triangles, since
 * mergeTriangles returns null whatever it is given.
 */
package app.layout;

import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableRecord;

public final class BorderCombiner extends TriangleTessellator
{
	@Override
	public final PointPath createQuad(Point2 point,Point2 point1,Point2 point2,Point2 point3)
	{
		PointPath quad=new PointPath();
		// Corners a, b, c, d passed in become the path c, a, b, d.
		quad.add(point2);
		quad.add(point);
		quad.add(point1);
		quad.add(point3);

		return quad;
	}

	@Override
	public final TableRecord mergeTriangles(int i,TableRecord person,TableRecord person1)
	{
		return null;
	}

	public BorderCombiner()
	{
	}
}
