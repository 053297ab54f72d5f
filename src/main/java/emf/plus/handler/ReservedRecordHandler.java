package emf.plus.handler;

import graphics.metafile.BaseRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

/**
 * Registered handler whose render ignores both the record and the context.
 */
public class ReservedRecordHandler extends ShapeConverter {
   // Nothing is drawn for this record.
   @Override
   public void render(BaseRecord record, RenderContext context) {
   }
}
