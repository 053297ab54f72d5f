/*
 * Removes the record's bounds rectangle, mapped through the world and page transforms, from the
 * clip region host.inbound.
 */
package svg.render3;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ReferenceRecord;

public class UseRenderHandler extends SimpleRecordPlayer
{

	@Override
	public void play(RecordHeader r, EmfRenderContext context)
	{
		ReferenceRecord rec = (ReferenceRecord)r;
		// The rectangle is duplicated before use, and the new Brush is built from that copy.
		Brush path = new Brush(rec.bounds.getRectangle().duplicate());

		AffineMatrix matrix = context.getWorldTransform();
		matrix.concatenate(context.buildTransform(), 0);

		path.transform(matrix);
		context.host.inbound.exclude(path);
	}
}
