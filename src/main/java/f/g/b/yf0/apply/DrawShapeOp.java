/*
 * Moves the viewport extent to the origin carried by an OriginRecord2 while keeping its size. It
 * then rebuilds the world transform from the updated extent.
 */
package f.g.b.yf0.apply;

import app.drawing3.IntRectangle;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.OriginRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class DrawShapeOp extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		OriginRecord2 compositeOperationRecord = (OriginRecord2) record;
		new IntRectangle(compositeOperationRecord.origin.getValue().duplicate(),context.viewportExtent.getSize().duplicate()).copyTo(context.viewportExtent);
		context.updateWorldTransform();
	}
}
