/*
 * Reads a page-scale record, stores its unit and scale on the context, and builds a matrix from
 * them that is stored in the context's clip field.
 */
package app.render.style;

import app.graphics.brush.AffineMatrix;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PageScaleRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class LengthToPixelsOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        PageScaleRecord meta = (PageScaleRecord) record;
        context.opacityValue = meta.getPageUnit();
        context.fontScale = meta.pageScale;
        // Copying into locals lets scale be rewritten per unit while fontScale keeps the record's
        // unmodified page scale.
        int pu = meta.getPageUnit();
        float scale = meta.pageScale;
        AffineMatrix mat = new AffineMatrix();
        // converts the page unit to a 96 DPI pixel scale
        switch (pu) {
            // Units 0 and 2 pass the scale through unchanged; units 3 to 6 multiply it by 96 and
            // divide by a per-unit factor, e.g. unit 3 with scale 1.5 gives 96 × 1.5 / 72 = 2.0.
            case 0:
            case 2:
                mat.translateWithOrder(scale, scale, 0);
                break;
            case 3:
                scale = 96.0f * scale / 72.0f;
                mat.translateWithOrder(scale, scale, 0);
                break;
            case 4:
                scale = 96.0f * scale;
                mat.translateWithOrder(scale, scale, 0);
                break;
            case 5:
                scale = 96.0f * scale / 300.0f;
                mat.translateWithOrder(scale, scale, 0);
                break;
            case 6:
                scale = 96.0f * scale / 25.4f;
                mat.translateWithOrder(scale, scale, 0);
                break;
        }
        // For any unit outside the switch, mat is still a new AffineMatrix that the switch never
        // modified.
        context.clip = mat;
    }
}
