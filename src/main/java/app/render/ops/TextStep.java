/*
 * Takes a point list and a pen id from the record, then either outlines the polygon through the
 * points or fills it with the pen, depending on flag 13.
 */
package app.render.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointsRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class TextStep extends StepHandler {
    public TextStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        PointsRecord pointRec = (PointsRecord) record;
        int penId = pointRec.getFlagsByte() & 0xFF;
        ctx.selectPen(penId);
        Graphics surface = (Graphics) ctx.getSurface();
        Pen pen = ctx.getPen();
        int fillMode = pointRec.hasFlag(13) ? 1 : 0;
        FloatPoint[] elementArray = ShapeConverter.toElementArray(pointRec.pointData);
        // With flag 13 clear the mode is 0 and the outline is drawn; with it set the points go to
        // fillPolygonF, which is given the pen, not a brush.
        if (fillMode == 0) {
            surface.drawPolygonFPoints(pen, elementArray);
        } else {
            surface.fillPolygonF(pen, elementArray);
        }
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
