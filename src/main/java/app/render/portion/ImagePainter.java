package app.render.portion;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Transformable;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.geometry.model.TextRecord;
import app.image.header.Rectangle;
import dispatch.TextRecordCommand;
import emf.render.state.EmfRenderContext;

/**
 * Frame-region record: paints a border of the record's width (length) and height (options) inside
 * each rectangle of the region with the brush at the record's handle (y).
 */
public class ImagePainter extends TextRecordCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(TextRecord record, EmfRenderContext context) {
        Transformable brush = context.resolveBrush(record.y);
        if (brush == null || record.font == null || record.font.rects == null) {
            return;
        }
        Brush frame = new Brush();
        frame.makeEmpty();
        for (Rectangle outline : record.font.rects) {
            IntRectangle r = outline.toRectangle();
            Brush band = new Brush(r);
            int innerWidth = r.width - 2 * record.length;
            int innerHeight = r.height - 2 * record.options;
            if (innerWidth > 0 && innerHeight > 0) {
                band.exclude(new Brush(new IntRectangle(r.x + record.length, r.y + record.options, innerWidth, innerHeight)));
            }
            frame.union(band);
        }
        ((Graphics) context.getSurface()).fillPath(brush, frame);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
