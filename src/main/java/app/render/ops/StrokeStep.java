/*
 * Fills a polygon through the record's points with the brush picked by the record's brush id and
 * flag 15, taking the fill mode from flag 13.
 */
package app.render.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointDataRecord2;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class StrokeStep extends StepHandler {
    public StrokeStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        PointDataRecord2 pointdatarec2 = (PointDataRecord2) record;
        ctx.selectBrush(pointdatarec2.brushId, pointdatarec2.hasFlag(15));
        Graphics surface = (Graphics) ctx.getSurface();
        FloatPoint[] floatPointArray = ShapeConverter.toElementArray(pointdatarec2.pointData);
        // Flag 13 set gives fill mode 1 and clear gives 0, the same mapping BitmapStep uses for
        // its closed curves.
        int fillMode = (pointdatarec2.hasFlag(13)) ? 1 : 0;
        surface.fillPolygonFWithMode(ctx.getBrush(), floatPointArray, fillMode);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
