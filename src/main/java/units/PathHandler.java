/*
 * Combines the record's matrix with the context's world transform through concatenate, using order
 * argument 1 when flag bit 13 is set and 0 otherwise.
 */
package units;

import graphics.metafile.BaseRecord;
import graphics.metafile.PostMultiplyMatrixRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class PathHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    final PostMultiplyMatrixRecord rec = (PostMultiplyMatrixRecord) h;
    ctx.worldTransform.concatenate(rec.matrixData.toMatrix(),
        rec.hasFlag(13) ? 1 : 0);
  }
}
