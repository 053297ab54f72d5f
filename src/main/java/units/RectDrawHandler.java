/*
 * Translates the context's world transform by the record's dx and dy, with order argument 1 when
 * flag bit 13 is set and 0 otherwise.
 */
package units;

import graphics.metafile.BaseRecord;
import graphics.metafile.TranslateMatrixRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class RectDrawHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    final TranslateMatrixRecord rec = (TranslateMatrixRecord) h;
    ctx.worldTransform.translateWithOrder(rec.dx, rec.dy, rec.hasFlag(13) ? 1 : 0);
  }
}
