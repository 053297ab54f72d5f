/*
 * Moves the window extent to the origin carried by a ViewportOriginRecord while keeping its size.
 * It then rebuilds the world transform so the transform reflects the new location.
 */
package f.g.b.yf0.apply;

import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ViewportOriginRecord;
import emf.render.EmfRenderContext;

public class DrawFormOp extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		IntPoint origin = ((ViewportOriginRecord) record).origin.getValue().duplicate();
		new IntRectangle(origin.duplicate(),context.windowExtent.getSize().duplicate()).copyTo(context.windowExtent);
		context.updateWorldTransform();
	}
}
