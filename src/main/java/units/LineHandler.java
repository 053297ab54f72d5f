/*
 * Rotates the context's world transform by the record's angle, passing order argument 1 when flag
 * bit 13 is set and 0 otherwise.
 */
package units;

import graphics.metafile.BaseRecord;
import graphics.metafile.RotateRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class LineHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    final RotateRecord r = (RotateRecord) h;
    ctx.worldTransform.rotateWithOrder(r.angle, r.hasFlag(13) ? 1 : 0);
  }
}
