/*
 * Scales the context's world transform by the record's sx and sy, with order argument 1 when flag
 * bit 13 is set and 0 otherwise.
 */
package units;

import graphics.metafile.BaseRecord;
import graphics.metafile.ScaleMatrixRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class RectHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    final ScaleMatrixRecord rec = (ScaleMatrixRecord) h;
    ctx.worldTransform.scaleWithOrder(rec.sx, rec.sy, rec.hasFlag(13) ? 1 : 0);
  }
}
