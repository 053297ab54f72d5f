package units;

import graphics.metafile.BaseRecord;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class StateResetHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    /*
     * Replace the world transform with a fresh matrix.
     */
    ctx.worldTransform = new AffineMatrix();
  }
}
