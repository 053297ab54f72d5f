/*
 * Outlines a polygon through the record's points, using the pen whose id is the flags byte read
 * unsigned, from 0 to 255.
 */
package app.render.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointDataRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class OpacityStep extends StepHandler {
    public OpacityStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        PointDataRecord record2 = (PointDataRecord) record;
        int brushOrPenId = record2.getFlagsByte() & 0xFF;
        ctx.selectPen(brushOrPenId);
        // The point data becomes a FloatPoint array, and the polygon is stroked with the pen
        // selected just above, so selectPen has to run before getPen.
        FloatPoint[] pts = ShapeConverter.toElementArray(record2.pointData);
        Graphics surface = (Graphics) ctx.getSurface();
        surface.drawPolygonFPoints2(ctx.getPen(), pts);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
