/*
 * Stores the record's page unit in ctx.mode and its page scale in ctx.opacity. It then builds a
 * new AffineMatrix whose two factors come from that scale, converted by unit to a 96-dpi basis,
 * and assigns it to ctx.transform. Each call uses order argument 0. ctx.worldTransform is left
 * unchanged.
 */
package units;

import graphics.metafile.BaseRecord;
import graphics.metafile.PageScaleRecord;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class UnitScaleHandler extends ShapeConverter {
  @Override
  public void render(final BaseRecord h, final RenderContext ctx) {
    final PageScaleRecord rec = (PageScaleRecord) h;
    ctx.mode = rec.getPageUnit();
    ctx.opacity = rec.pageScale;
    final int unit = rec.getPageUnit();
    final float pageTransform = rec.pageScale;
    final AffineMatrix transform = new AffineMatrix();
    // A unit with no case here, such as 1, leaves the matrix as a fresh AffineMatrix.
    switch (unit) {
    /*
     * 1/72 inch units at 96 dpi.
     */
    case 3:
      // With a page scale of 1, both factors are 96 / 72 ≈ 1.333.
      transform.translateWithOrder(pageTransform * 96F / 72F,
          pageTransform * 96F / 72F, 0);
      break;
    /*
     * Units 2 and 0 take the page scale unchanged.
     */
    case 2:
    case 0:
      transform.translateWithOrder(pageTransform, pageTransform, 0);
      break;
    /*
     * Millimeters at 96 dpi.
     */
    case 6:
      // With a page scale of 1, both factors are 96 / 25.4 ≈ 3.78.
      transform.translateWithOrder(pageTransform * 96F / 25.4F,
          pageTransform * 96F / 25.4F, 0);
      break;
    /*
     * 1/300 inch units at 96 dpi.
     */
    case 5:
      // With a page scale of 1, both factors are 96 / 300 = 0.32.
      transform.translateWithOrder(pageTransform * 96F / 300F,
          pageTransform * 96F / 300F, 0);
      break;
    /*
     * Inches at 96 dpi.
     */
    case 4:
      transform.translateWithOrder(pageTransform * 96F, pageTransform * 96F, 0);
      break;
    }
    // The matrix is built fresh on every call, so a previous ctx.transform never carries over into
    // the new one.
    ctx.transform = transform;
  }
}
