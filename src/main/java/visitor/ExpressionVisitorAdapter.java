/*
 * Overrides SetAntiAliasModeRecord handling with an empty body, so these records have no effect
 * here.
 */
package visitor;

import app.ops.typed.PathTypedHandler;
import emf.plus.records.SetAntiAliasModeRecord;
import svg.render.RenderContext;

public class ExpressionVisitorAdapter extends PathTypedHandler {
   @Override
   public void handle(SetAntiAliasModeRecord record, RenderContext context) {
   }
}
