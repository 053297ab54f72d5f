/*
 * Overrides SetTextRenderingHintRecord handling with an empty body, so these records do nothing
 * here.
 */
package visitor;

import app.ops.typed.ShapeTypedHandler;
import emf.plus.records.SetTextRenderingHintRecord;
import svg.render.RenderContext;

public class ContextVisitorAdapter extends ShapeTypedHandler {
   @Override
   public void handle(SetTextRenderingHintRecord record, RenderContext context) {
   }
}
