/*
 * Renders each of the first index points of a PolyDrawRecord through renderText, passing the
 * record's count and bounds each time.
 */
package app.shape;

import app.geometry.model.PolyDrawRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ListWalker extends TextRenderer {

  @Override
  public void drawSurface(RecordHeader obj, EmfRenderContext pctx) {
    PolyDrawRecord record = (PolyDrawRecord)obj;
    // index is read as unsigned 32 bits, so 0 renders nothing and -1 counts as 4294967295.
    for (int i = 0; i < (record.index & 0xffffffffL); i++) {
      this.renderText(record.count, record.bounds, record.points[i], pctx);
    }
  }

}
