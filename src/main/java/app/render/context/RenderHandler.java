/*
 * Builds a path group from an array of integer points and draws it on the context's surface with
 * the context's pen; one transformer built around this handler serves as its strategy.
 */
package app.render.context;

import app.chart2.ArrayUtil;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.shape.DefaultTransformer;
import dispatch.ChainCommand;
import emf.render.state.EmfRenderContext;

public class RenderHandler extends ChainCommand {

    /**
     * Created once per handler and returned by every getStrategy call.
     */
    public final BaseDrawingRecordPlayer helper = new DefaultTransformer(this);

    @Override
    public void chainBody(IntPoint[] objectis, EmfRenderContext gdx){
        PathGroup wad = ArrayUtil.pathFromPoints(objectis);
        // The surface must be a GroupShape, or this cast throws ClassCastException.
        ArrayUtil.drawPath((GroupShape) gdx.getSurface(), wad, gdx.getPen(), gdx);
    }


    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return helper;
    }
}
