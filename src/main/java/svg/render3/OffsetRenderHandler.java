/*
 * Moves the current clip region host.inbound by the record's offset after mapping the offset
 * through the combined world and page transform.
 */
package svg.render3;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.PointRecordB;
import app.graphics.core.metafile.records.RecordHeader;

public class OffsetRenderHandler extends SimpleRecordPlayer
{

	@Override
	public void play(RecordHeader r, EmfRenderContext context)
	{
		PointRecordB rec = (PointRecordB)r;

		AffineMatrix matrix = context.getWorldTransform();
		matrix.concatenate(context.buildTransform(), 0);

		//only the linear part of the transform is applied to the offset
		Brush inbound = context.host.inbound;
		// The offset is mapped through the 2x2 part of the matrix: dx = w*e0 + h*e2 and dy = w*e1
		// + h*e3. With elements [2,0,0,2,…] an offset of (10,0) moves the region by (20,0).
		inbound.translate((rec.point.width * matrix.getElements()[0] + rec.point.height * matrix.getElements()[2]), (rec.point.width * matrix.getElements()[1] + rec.point.height * matrix.getElements()[3]));
	}
}
