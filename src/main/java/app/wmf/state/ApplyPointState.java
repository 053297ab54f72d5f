/*
 * Adds the PointRecord's coordinates, each narrowed with an int cast, as a clip point on the
 * surface, with no context check before it.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyPointState extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext renderContext) {
        PointRecord record = (PointRecord) shape;
        ((Graphics) renderContext.getSurface())
                .addClipPoint(new IntPoint((int) record.x, (int) record.y));
    }
}
