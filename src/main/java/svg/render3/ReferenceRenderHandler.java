/*
 * Plays a clip-rectangle record: the rectangle is stored in host.ownerStore and, once mapped
 * through the world and page transforms, intersected into host.inbound.
 */
package svg.render3;

import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.ClipRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ReferenceRenderHandler extends SimpleRecordPlayer
{

	@Override
	public void play(RecordHeader r, EmfRenderContext context)
	{
		ClipRecord rec = (ClipRecord)r;
		IntRectangle rect = rec.clip.getRectangle().duplicate();
		Brush path = new Brush(rect.duplicate());
		AffineMatrix matrix = context.getWorldTransform();
		matrix.concatenate(context.buildTransform(), 0);
		path.transform(matrix);

		rect = rect.duplicate();
		// ownerStore receives the rectangle in record coordinates, before any transform.
		rect.duplicate().copyTo(context.host.ownerStore);

		context.host.inbound.intersect(path);
	}
}
