/*
 * Overrides SetTextContrastRecord handling with an empty body, so these records do nothing.
 */
package visitor;

import app.ops.typed.BlockTypedHandler;
import emf.plus.records.SetTextContrastRecord;
import svg.render.RenderContext;

public class BlockVisitorAdapter extends BlockTypedHandler {
   @Override
   public void handle(SetTextContrastRecord record, RenderContext context) {
   }
}
