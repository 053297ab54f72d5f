/*
 * Sets up the render context from an EMF header. The window and viewport extents both become the
 * device size. The two float fields come from device size divided by millimetre size.
 */
package f.g.b.yf0.layout2;

import app.events.dispatch.BaseRenderer;
import app.drawing3.IntRectangle;
import app.geometry.data.HeaderInfo;
import app.geometry.model.EmfHeaderRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class LayoutStep extends BaseRenderer {
  @Override
  public void run(RecordHeader header, EmfRenderContext context) {
    EmfHeaderRecord record = (EmfHeaderRecord) header;
    HeaderInfo emfHeader = record.header;
    new IntRectangle(0, 0, (int) emfHeader.deviceSize.cx, (int) emfHeader.deviceSize.cy).copyTo(context.windowExtent);
    context.windowExtent.copy().copyTo(context.viewportExtent);
    // sizes are unsigned 32-bit values
    context.pageScale = (float) (emfHeader.deviceSize.cx & 4294967295L) / (float) (emfHeader.millimeterSize.cx & 4294967295L);
    context.pageOffset = (float) (emfHeader.deviceSize.cy & 4294967295L) / (float) (emfHeader.millimeterSize.cy & 4294967295L);
    // penCache and brushCache receive the device and millimetre sizes as points.
    emfHeader.deviceSize.toPoint().copyTo(context.penCache);
    emfHeader.millimeterSize.toPoint().copyTo(context.brushCache);
  }
}
