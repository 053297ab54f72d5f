package f.g.b.yf0.apply;

import app.draw.ops3.StateHolder;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Transformable;
import app.graphics.core.metafile.records.FontRecord3;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;
import f.g.b.yf0.dib.BoundingBox;

/**
 * EMR_FRAMERGN: paints a border of the record's width and height inside each rectangle of the
 * region with the brush the record names.
 */
public class TextStyleOp extends DrawingRecordPlayer {
    public final PlayerKeys behavior = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext context) {
        FontRecord3 rec = (FontRecord3) record;
        Transformable brush = context.resolveBrush(rec.flags);
        if (brush == null || rec.font == null || rec.font.outlines == null) {
            return;
        }
        Brush frame = new Brush();
        frame.makeEmpty();
        for (BoundingBox outline : rec.font.outlines) {
            IntRectangle r = outline.toRectangle();
            Brush band = new Brush(r);
            int innerWidth = r.width - 2 * rec.width;
            int innerHeight = r.height - 2 * rec.height;
            if (innerWidth > 0 && innerHeight > 0) {
                band.exclude(new Brush(new IntRectangle(r.x + rec.width, r.y + rec.height, innerWidth, innerHeight)));
            }
            frame.union(band);
        }
        ((Graphics) context.getSurface()).fillPath(brush, frame);
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return behavior;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext context) {
        return true;
    }
}
