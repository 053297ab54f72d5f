/*
 * Lays out groups of glyph shapes along path segments supplied by the subclass. Groups are handed
 * to segments in order by distribute, shrunk together about their common centre when any group is
 * longer than its segment, and then each glyph is placed: the segment is offset by a running
 * shift, the glyph centre is found by length along it, and every glyph point is mapped into the
 * local tangent frame there. The glyph owner shapes come back in segment and group order.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.collections2.ResizableArray.ListEnumerator;
import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

import java.util.Iterator;

/**
 * Base class for label layouts
 */
public abstract class LabelLayoutBase extends Shape
{
	/**
	 * Builds shape frames from segments.
	 * 
	 * @param groups glyph groups to lay out
	 * @return Shape frames that were built
	 */
	@Override
	public ShapeFrame[] buildFromSegments(ResizableArray<WarpGroup> groups) {
		
		double max_scale = 1.0;
		PathLengthCalculator[] segments = createSegments(); // Create segments
		// distribution[i] is how many groups segment i takes; both passes read groups through one
		// running index, so each segment consumes the next run of consecutive groups.
		int[] distribution = distribute(groups.size, segments.length); // Distribute groups
		// Calculate scale (it should be as big as possible and the same for all groups)
		int group_idx = 0;
		for (int i = 0; i < segments.length; i++)
		{
			PathLengthCalculator segment = segments[i];
			int segment_groups = distribution[i];
			for (int k = 0; k < segment_groups; k++)
			{
				WarpGroup group = groups.getAt(group_idx);
				// max_scale starts at 1.0, so groups are only ever shrunk; a 300-long segment
				// holding a 400-long group gives 0.75, and the smallest ratio over all groups
				// wins.
				double new_max_scale = segment.totalLength / group.totalLength;
				if (new_max_scale < max_scale)
				{
					max_scale = new_max_scale;
				}
				group_idx++;
			}
		}
		if (max_scale < 1.0)
		{
			// All groups, not only the long one, are scaled by that one factor about the centre of
			// their merged bounds, which keeps their positions relative to each other.
			WarpGroup temp_warp_group = WarpGroup.merge(groups);
			Rect2D group_bounds = temp_warp_group.bounds;
			double about_x = group_bounds.left + ValueConverter
					.absDouble(group_bounds.right - group_bounds.left) / 2.0;
			double abour_y = group_bounds.top + ValueConverter
					.absDouble(group_bounds.bottom - group_bounds.top) / 2.0;
			// A NaN centre throws ArgumentOutOfRangeException here, before any group is scaled.
			if (Double.isNaN(about_x))
			{
				throw new ArgumentOutOfRangeException("x");
			}
			if (Double.isNaN(abour_y))
			{
				throw new ArgumentOutOfRangeException("y");
			}
			ListEnumerator<WarpGroup> allGroups = groups.listEnumerator();
			try
			{
				while (allGroups.hasNext())
				{
					WarpGroup group = allGroups.next();
					Point2D about = new Point2D();
					about.xPos = about_x;
					about.yPos = abour_y;
					group.scaleAbout(about, max_scale);
				}
			}
			finally
			{
				Callback.class.isInstance(allGroups);
			}
		}
		// Layout clusters on the segments
		ResizableArray<ShapeFrame> result = new ResizableArray<>();
		group_idx = 0;
		for (int i = 0; i < segments.length; i++)
		{
			PathLengthCalculator segment = segments[i];
			int segmentGroups = distribution[i];
			double scaled_length = 0.0;
			// These collect the largest group scale and the largest extent among this segment's
			// groups; offset is used in place of any extent that is 0.
			double big_segment_scale = 0.0;
			double offset = 0.0;
			for (int k = 0; k < segmentGroups; k++)
			{
				WarpGroup group = groups.getAt(group_idx + k);
				if (group.scale > big_segment_scale)
				{
					big_segment_scale = group.scale;
				}
				if (group.maxExtent > offset)
				{
					offset = group.maxExtent;
				}
			}
			/*The shift should be the same for all the groups in the segment,
			   if there is only one segment and the layout count is 10, use offset as shift,
			   else sum the extents of the groups*/
			double shift = 0.0;
			if (segments.length == 1 && segmentGroups > 1 && getCount() == 10)
			{
				shift = offset;
			}
			else
			{
				for (int k = 0; k < segmentGroups; k++)
				{
					WarpGroup group_k = groups.getAt(group_idx + k);
					// Example: extents 4, 0 and 6 give offset 6 and shift 4 + 0 + 6 + 6 = 16.
					shift += group_k.maxExtent;
					if (group_k.maxExtent == 0.0)
					{
						shift += offset;
					}
				}
			}
			// Segment 2 gets the shift with its sign flipped, and a segment 1 holding several
			// groups keeps three quarters of it.
			if (i == 2)
			{
				shift *= -1.0;
			}
			else if (i == 1 && segmentGroups > 1)
			{
				shift *= 0.75;
			}
			for (int k = 0; k < segmentGroups; k++)
			{
				WarpGroup group = groups.getAt(group_idx);
				double segment_points_radius = group.maxExtent;
				if (segment_points_radius == 0.0)
				{
					segment_points_radius = offset;
				}
				if (i != 2)
				{
					segment_points_radius *= -1.0;
				}
				// Each group then subtracts its own extent (or offset when 0) from the running
				// shift, or adds it on segment 2; in the example the three groups are laid at
				// shifts 12, 6 and 0.
				shift += segment_points_radius;
				// Offset every part of the segment by the shift
				PathLengthCalculator bold_segment;
				if (shift == 0.0)
				{
					bold_segment = segment;
				}
				else
				{
					// Each part is offset with scaled(shift) and the parts' getScale values summed
					// as the new total length; scaled_length is reset after each group, so the sum
					// covers only this group's parts.
					ResizableArray<GeometryBuilder> parts = new ResizableArray<>(segment.segments.size);
					Iterator iterator = segment.segments.iterator();
					while (iterator.hasNext())
					{
						GeometryBuilder part = ((GeometryBuilder) iterator.next()).scaled(shift);
						parts.appendItem(part);
						scaled_length += part.getScale();
					}
					bold_segment = new PathLengthCalculator(scaled_length, parts);
				}
				double group_shift = 0.0;
				ResizableArray<ShapeFrame> shapes = new ResizableArray();
				int order = group.order;
				// order 1 centres the group on the segment, order 2 pushes it to the end and any
				// other value starts it at 0; a 100-long segment and a 60-long group give 20 and
				// 40.
				if (order == 1)
				{
					group_shift = (bold_segment.totalLength - group.totalLength) / 2.0;
				}
				else if (order == 2)
				{
					group_shift = bold_segment.totalLength - group.totalLength;
				}
				Size2D alignmentOffset = warpParams.position;
				double dx = alignmentOffset.width;
				double dy = alignmentOffset.height;
				if (Double.isNaN(dx))
				{
					throw new ArgumentOutOfRangeException("dx");
				}
				if (Double.isNaN(dy))
				{
					throw new ArgumentOutOfRangeException("dy");
				}
				for (BoundsCalculator glyph : group.glyphs)
				{
					// The fraction locates the glyph's horizontal centre along the segment;
					// group_shift starts at the alignment shift and grows by each glyph's width
					// after the glyph is placed.
					double offsetFraction = (group_shift + glyph.frameBounds.getWidth()
							/ 2.0) / bold_segment.totalLength;
					Point2D point = bold_segment.pointAt(offsetFraction).duplicate();
					if (offsetFraction < 0.0)
					{
						throw new ArgumentException("Offset can not be less than zero",
								"offset");
					}
					double offset_ = offsetFraction * bold_segment.totalLength;
					double[] pos = { 0.0 };
					// segmentAt returns the part at that length and writes into pos[0] the value
					// used as createPath's start, whose result gives the tangent at the glyph.
					GeometryBuilder fragment = bold_segment.segmentAt(offset_, pos);
					double start = pos[0];
					double end = 1.0;
					Vector2D tangent = fragment.createPath(start, end, true).copy();
					Vector2D unit = tangent.normalized().copy();
					// The normal is the unit tangent turned a quarter, (−dy, dx); only its
					// opposite, (dy, −dx), is used below.
					double normal_x = -unit.dy;
					double normal_y = unit.dx;
					if (Double.isNaN(normal_x))
					{
						throw new ArgumentOutOfRangeException("dx");
					}
					if (Double.isNaN(normal_y))
					{
						throw new ArgumentOutOfRangeException("dy");
					}
					double anti_normal_x = -normal_x;
					double anti_normal_y = -normal_y;
					if (Double.isNaN(anti_normal_x))
					{
						throw new ArgumentOutOfRangeException("dx");
					}
					if (Double.isNaN(anti_normal_y))
					{
						throw new ArgumentOutOfRangeException("dy");
					}
					double shiftedX = point.xPos + dx;// alignment offset
					double shiftedY = point.yPos + dy;
					if (Double.isNaN(shiftedX))
					{
						throw new ArgumentOutOfRangeException("x");
					}
					if (Double.isNaN(shiftedY))
					{
						throw new ArgumentOutOfRangeException("y");
					}
					// glyph position on the segment
					point.xPos = shiftedX;
					point.yPos = shiftedY;
					ShapeFrame shape = glyph.owner;
					ItemList[] points = shape.geometry.toArray();
					for (ItemList pointList : points)
					{
						Rect2D f = glyph.frameBounds;
						double f2 = f.getWidth();
						double l = f.left;
						// The pivot x is the centre of the glyph's frame bounds, while f2 and l
						// are then reused for the pivot-minus-point vector.
						double abt_x = (f2 = f2 / 2.0) + l;
						double abt_y_ = Calculations.subtractProduct(big_segment_scale, 127.0, 0.5,
								glyph.frameBounds.bottom);
						if (Double.isNaN(abt_x))
							throw new ArgumentOutOfRangeException("x");
						if (Double.isNaN(abt_y_))
							throw new ArgumentOutOfRangeException("y");
						// Each point's vector (l, f2) becomes (anti_normal_x × l + f2 ×
						// tangent.dx, anti_normal_y × l + f2 × tangent.dy), using tangent as
						// returned rather than its unit form, and is added to the placed point; a
						// point at the pivot lands exactly on the segment.
						for (int m = 0; m < pointList.items.size; m++)
						{
							Point2D cur = pointList.itemAt(m);
							// Vector of the shape point to the shape's axis center
							l = abt_x - cur.xPos;
							f2 = abt_y_ - cur.yPos;
							if (Double.isNaN(l))
							{
								throw new ArgumentOutOfRangeException("dx");
							}
							if (Double.isNaN(f2))
							{
								throw new ArgumentOutOfRangeException("dy");
							}
							double n2 = anti_normal_x * l;
							l *= anti_normal_y;
							if (Double.isNaN(n2))
							{
								throw new ArgumentOutOfRangeException("dx");
							}
							if (Double.isNaN(l))
							{
								throw new ArgumentOutOfRangeException("dy");
							}
							double d2 = f2 * tangent.dx;
							f2 *= tangent.dy;
							if (Double.isNaN(d2))
							{
								throw new ArgumentOutOfRangeException("dx");
							}
							if (Double.isNaN(f2))
							{
								throw new ArgumentOutOfRangeException("dy");
							}
							n2 += d2;
							l += f2;
							if (Double.isNaN(n2))
							{
								throw new ArgumentOutOfRangeException("dx");
							}
							if (Double.isNaN(l))
							{
								throw new ArgumentOutOfRangeException("dy");
							}
							shiftedX = point.xPos + n2;
							shiftedY = point.yPos + l;
							if (Double.isNaN(shiftedX))
							{
								throw new ArgumentOutOfRangeException("x");
							}
							if (Double.isNaN(shiftedY))
							{
								throw new ArgumentOutOfRangeException("y");
							}
							cur = new Point2D();
							cur.xPos = shiftedX;
							cur.yPos = shiftedY;
							pointList.items.setItem(m, cur.duplicate());
						}
					}
					// Each glyph's owner shape is appended once, and each group's shapes are added
					// to the result before group_idx moves on.
					shapes.appendItem(shape);
					group_shift += glyph.frameBounds.getWidth();
				}
				scaled_length = 0.0;
				result.addRange(SystemArray
						.asGenericList(shapes.toArray(new ShapeFrame[0])));
				group_idx++;
			}
		}
		return result.toArray(new ShapeFrame[0]);
	}

}
