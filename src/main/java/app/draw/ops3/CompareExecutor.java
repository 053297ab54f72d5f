/*
 * Fills a shape built from the record's palette with the current brush. It does so only when the
 * record's rectangle, intersected with the object copied from context.host.outbound, is not empty
 * on the current surface. shouldApplyRop2 always returns true for this executor.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Brush;
import app.drawing3.Transformable;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.BrushRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class CompareExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    BrushRecord rec = (BrushRecord) record;
    IntRectangle fixedRectangle = rec.brush.toRectangle().duplicate();
    Brush pen = context.host.outbound.copy();
    // The intersection is applied to the object returned by copy(), not to context.host.outbound
    // directly.
    pen.intersect(fixedRectangle.duplicate());

    // If the intersection is empty on this surface, or no brush is selected, the record draws
    // nothing.
    if (!pen.isEmpty((Graphics) context.getSurface())) {
      Transformable brush = context.getBrush();
      if (brush != null) {
        Brush font = rec.palette.buildVector();
        ((Graphics) context.getSurface()).fillPath(brush, font);
      }
    }
  }

  @Override
  public PlayerKeys getPlayerKeys() {
    return factory;
  }

  @Override
  public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
    return true;
  }
}
