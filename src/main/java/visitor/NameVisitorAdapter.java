/*
 * Overrides SetInterpolationModeRecord handling with an empty body, so these records have no
 * effect here.
 */
package visitor;

import app.ops.typed.NodeTypedHandler;
import emf.plus.records.SetInterpolationModeRecord;
import svg.render.RenderContext;

public class NameVisitorAdapter extends NodeTypedHandler {
   @Override
   public void handle(SetInterpolationModeRecord record, RenderContext context) {
   }
}
