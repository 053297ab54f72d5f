/*
 * Overrides SetCompositingQualityRecord handling with an empty body, so these records have no
 * effect here.
 */
package visitor;

import app.ops.typed.GraphicTypedHandler;
import emf.plus.records.SetCompositingQualityRecord;
import svg.render.RenderContext;

public class GraphVisitorAdapter extends GraphicTypedHandler {
   @Override
   public void handle(SetCompositingQualityRecord record, RenderContext context) {
   }
}
