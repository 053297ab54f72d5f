/*
 * Draws the path accumulated in context.metaRegion. Its open figure is closed, then it is filled
 * with the brush and stroked with the pen, each only when set. The surface's font state is read
 * before drawing and set back afterwards, so the fill and stroke calls leave it as it was. When
 * metaRegion is null, nothing is drawn.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RenderState;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.SingleRefRecord;
import emf.render.EmfRenderContext;

public class SyncExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    SingleRefRecord rec = (SingleRefRecord) record;
    rec.bounds.toRectangle().duplicate();
    Graphics graphics = (Graphics) context.getSurface();
    // The state saved here is restored at the end even when there is no path to draw.
    RenderState font = graphics.getFont();
    GraphicsPath path = context.metaRegion;
    if (path != null) {
      path.closeFigure();
      if (context.getBrush() != null) {
        graphics.fillWithPen(context.getBrush(), path);
      }
      if (context.getPen() != null) {
        graphics.drawPenPath(context.getPen(), path);
      }
    }
    graphics.setFont(font);
  }

  @Override
  public PlayerKeys getPlayerKeys() {
    return factory;
  }

  @Override
  public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext context) {
    return true;
  }
}
