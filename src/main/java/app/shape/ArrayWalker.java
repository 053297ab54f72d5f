/*
 * Casts the record to a PolyBezierRecord and passes each of its first count entries of pointsList,
 * with fillMode and bounds, to renderText.
 */
package app.shape;

import app.geometry.model.PolyBezierRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ArrayWalker extends TextRenderer {

  @Override
  public void drawSurface(RecordHeader obj, EmfRenderContext pctx) {
    PolyBezierRecord record = (PolyBezierRecord)obj;
    // The mask reads count as unsigned 32 bits, so -1 compares as 4294967295 instead of ending the
    // loop at once.
    for (int i = 0; i < (record.count & 0xffffffffL); i++) {
      this.renderText(record.fillMode, record.bounds, record.pointsList[i], pctx);
    }
  }

}
