package app.render.style;

import emf.plus.records.MatrixScaleRecord;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class SetScaleOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        MatrixScaleRecord meta = (MatrixScaleRecord) record;
        // scaleX and scaleY go to scaleWithOrder; flag bit 13 set selects order 1, clear
        // selects 0.
        context.transform.scaleWithOrder(meta.scaleX, meta.scaleY, meta.isFlagSet(13)?1:0);
    }
}
