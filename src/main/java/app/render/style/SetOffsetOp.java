package app.render.style;

import emf.plus.records.MatrixTranslateRecord;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class SetOffsetOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        MatrixTranslateRecord meta = (MatrixTranslateRecord) record;
        // deltaX and deltaY go to translateWithOrder; flag bit 13 set passes order 1, clear passes 0.
        context.transform.translateWithOrder(meta.deltaX, meta.deltaY, meta.isFlagSet(13)?1:0);
    }
}
