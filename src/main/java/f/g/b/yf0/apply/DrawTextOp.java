/*
 * Resizes the viewport extent to the extent carried by an ExtentRecord2 while keeping its
 * location. It then rebuilds the world transform from the updated extent.
 */
package f.g.b.yf0.apply;

import app.drawing3.IntRectangle;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ExtentRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class DrawTextOp extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		ExtentRecord2 sizeRecord = (ExtentRecord2) record;
		new IntRectangle(context.viewportExtent.getLocation().duplicate(),sizeRecord.extent.getPoint()).copyTo(context.viewportExtent);
		context.updateWorldTransform();
	}
}
