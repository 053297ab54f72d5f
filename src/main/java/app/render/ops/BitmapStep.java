/*
 * Fills a closed curve through the record's points, using the brush chosen by its brush id and
 * flag 15 and the record's own tension value.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawCurveRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class BitmapStep extends StepHandler {
    public BitmapStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        DrawCurveRecord curveRec = (DrawCurveRecord) record;
        // Flag 13 set gives fill mode 1 and clear gives 0 for the curve fill below; the point data
        // is first turned into a FloatPoint array.
        ctx.selectBrush(curveRec.brushId, curveRec.hasFlag(15));
        ((Graphics) ctx.getSurface()).fillClosedCurve(ctx.getBrush(), ShapeConverter.toElementArray(curveRec.pointData), curveRec.hasFlag(13) ? 1 : 0, curveRec.tension);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
