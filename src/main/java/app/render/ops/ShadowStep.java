/*
 * Draws a curve through the record's points with the pen whose id is the flags byte read unsigned,
 * and passes the record's tension to drawArcF.
 */
package app.render.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import graphics.metafile.BaseRecord;
import graphics.metafile.TensionPointsRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ShadowStep extends StepHandler {
    public ShadowStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx2) {
        TensionPointsRecord tensionPointsRecord = (TensionPointsRecord) record;
        int penId = tensionPointsRecord.getFlagsByte() & 0xFF;
        ctx2.selectPen(penId);
        Graphics surface = (Graphics) ctx2.getSurface();
        Pen pen = ctx2.getPen();
        FloatPoint[] floatPoints = ShapeConverter.toElementArray(tensionPointsRecord.pointData);
        float tension = tensionPointsRecord.tension;
        // The trailing 0 is the same for every record; only the pen, the points and the tension
        // change from one record to the next.
        surface.drawArcF(pen, floatPoints, tension, 0);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
