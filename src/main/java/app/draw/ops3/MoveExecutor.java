/*
 * Forwards the arc record's flags, box, start and sweep angles and path to the inherited
 * drawTextRun, which does all the drawing.
 */
package app.draw.ops3;

import app.graphics.core.metafile.records.ArcRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class MoveExecutor extends ShapeTextPainter {

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    ArcRecord rec = (ArcRecord) record;
    drawTextRun(rec.arcFlags, rec.arcBox, rec.startAngle, rec.sweepAngle,
        rec.arcPath, context);
  }
}
