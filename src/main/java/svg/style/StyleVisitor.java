/*
 * Casts each record to ByteDataRecord and draws nothing; a record of another type fails the cast.
 */
package svg.style;

import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;
import graphics.metafile.ByteDataRecord;

public class StyleVisitor extends ShapeConverter {


    @Override
    public void render(BaseRecord r, RenderContext context) {
        ByteDataRecord br = (ByteDataRecord) r;
    }
}
