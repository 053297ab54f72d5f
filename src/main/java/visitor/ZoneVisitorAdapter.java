/*
 * Overrides PointRecord handling with an empty body, so these records have no effect.
 */
package visitor;

import app.ops.typed.ImageTypedHandler;
import emf.plus.records.PointRecord;
import svg.render.RenderContext;

public class ZoneVisitorAdapter extends ImageTypedHandler {
   @Override
   public void handle(PointRecord record, RenderContext context) {
   }
}
