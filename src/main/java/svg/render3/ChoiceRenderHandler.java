/*
 * Plays a region-mode record. The context's meta region is mapped through the world transform
 * concatenated with buildTransform(), and the result is combined into host.inbound: mode 1
 * intersects, 2 unites, 3 XORs, 4 excludes and 5 replaces. Any other mode, or a null meta region,
 * leaves host.inbound unchanged.
 */
package svg.render3;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionModeRecord;

public class ChoiceRenderHandler extends SimpleRecordPlayer
{


	@Override
	public void play(RecordHeader r, EmfRenderContext context)
	{
		RegionModeRecord rec = (RegionModeRecord)r;

		if (context.metaRegion != null)
		{
			// A new Brush is built from metaRegion, which is then transformed here for use as the
			// operand.
			Brush path = new Brush(context.metaRegion);
			AffineMatrix matrix = context.getWorldTransform();
			matrix.concatenate(context.buildTransform(), 0);

			path.transform(matrix);

			switch ((int)rec.regionMode)
			{
				case 1:
				{
					context.host.inbound.intersect(path);
				} break;
				case 2:
				{
					context.host.inbound.union(path);
				}break;
				case 3:
				{
					context.host.inbound.xor(path);
				}break;
				case 4:
				{
					context.host.inbound.exclude(path);
				} break;
				case 5:
				{
					context.host.inbound = path;
				}	break;
			}
		}
	}
}
