/*
 * Replaces the context's world transform with the matrix built from the record's matrix data,
 * discarding every earlier transform step.
 */
package units;

import graphics.metafile.BaseRecord;
import graphics.metafile.MatrixRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ResourceHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    ctx.worldTransform = ((MatrixRecord) h).matrixData.toMatrix();
  }
}
