/*
 * Sets up the render context from an EMF header: the window and viewport extents both become the
 * device size, and the pixel scales become device units per millimeter.
 */
package render.step;

import app.drawing3.IntRectangle;
import app.graphics.core.metafile.records.EmfHeaderRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.font.struct.MetafileHeader;
import app.render.blend.BaseRecordPlayer;
import emf.render.EmfRenderContext;

public class ScaleStep extends BaseRecordPlayer {
	@Override
	public void execute(RecordHeader record, EmfRenderContext ctx) 
	{
        EmfHeaderRecord emfHeader = (EmfHeaderRecord) record;
        MetafileHeader meta = emfHeader.header;
        IntRectangle windowBounds = new IntRectangle(0, 0, (int) meta.deviceSize.x, (int) meta.deviceSize.y);
        windowBounds.copyTo(ctx.windowExtent);
        ctx.windowExtent.duplicate().copyTo(ctx.viewportExtent);
        // Masking reads the sizes as unsigned 32-bit values, so a device width of 1024 over 320 mm
        // gives a scale of 3.2.
        ctx.pixelScaleX = (meta.deviceSize.x & 0xffffffffL) / (float) (meta.millimeterSize.x & 0xffffffffL);
        ctx.pixelScaleY = (meta.deviceSize.y & 0xffffffffL) / (float) (meta.millimeterSize.y & 0xffffffffL);
        meta.deviceSize.getPoint().copyTo(ctx.penPath);
        meta.millimeterSize.getPoint().copyTo(ctx.brushPath);
	}
}
