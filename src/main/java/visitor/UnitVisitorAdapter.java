/*
 * Overrides PixelOffsetModeRecord handling with an empty body, so these records have no effect.
 */
package visitor;

import app.ops.typed.FontTypedHandler;
import emf.plus.records.PixelOffsetModeRecord;
import svg.render.RenderContext;

public class UnitVisitorAdapter extends FontTypedHandler {
   @Override
   public void handle(PixelOffsetModeRecord record, RenderContext context) {
   }
}
