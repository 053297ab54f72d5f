package app.clip;

import android.graphics.Path;
import app.draw.ops4.ClipBuilder;
import app.drawing3.FloatPoint;
import app.render.path.GeometryPath;
import app.render.path.PathGroup;
import java.util.ArrayList;

/** Reads the clip region of a clip builder back as closed outlines. */
public final class ClipReader
{
	private ClipReader()
	{
	}

	/** One closed outline per contour of the region, flattened to lines; an empty group for no region. */
	public static PathGroup read(ClipBuilder builder)
	{
		PathGroup group = new PathGroup();
		if (builder.getRegion() == null)
		{
			return group;
		}
		float[] approx = builder.getRegion().path.approximate(0.5f);
		ArrayList<FloatPoint> contour = new ArrayList<>();
		for (int i = 0; i < approx.length; i += 3)
		{
			// a repeated fraction marks a jump to the next contour
			if (i > 0 && approx[i] == approx[i - 3] && !contour.isEmpty())
			{
				addContour(group, contour);
			}
			contour.add(new FloatPoint(approx[i + 1], approx[i + 2]));
		}
		addContour(group, contour);
		return group;
	}

	private static void addContour(PathGroup group, ArrayList<FloatPoint> contour)
	{
		if (contour.size() > 2)
		{
			group.addChild(GeometryPath.ofPoints(contour.toArray(new FloatPoint[0]), true));
		}
		contour.clear();
	}
}
