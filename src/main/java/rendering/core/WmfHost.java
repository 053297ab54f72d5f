package rendering.core;

import app.chart2.metafile.records.RecordBase;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing.DrawingShape;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.graphics.brush.AffineMatrix;
import app.imaging.model.CopyableRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.HandlerRegistry;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Plays the records of a WMF shape onto a surface: each record goes to the op registered for its
 * function code, with one WmfRenderer holding the device context for the whole run.
 */
public class WmfHost extends MetafileRenderer {

    /** The raster given to prepare; the ops size their device bitmaps from it. */
    public RasterImage target;

    public WmfHost(DrawingShape metafile, RenderSettings settings) {
        super(metafile, settings);
    }

    public RasterImage toRasterImage() {
        return render();
    }

    @Override
    public void prepare(RasterImage outline) {
        this.target = outline;
    }

    public int getDeviceWidth() {
        return target != null ? target.getWidth() : metafile.getIndex();
    }

    public int getDeviceHeight() {
        return target != null ? target.getHeight() : metafile.getCount();
    }

    @Override
    public <TSurface> void drawRecords(TSurface surface, AffineMatrix matrix) {
        DrawingShape shape = (DrawingShape) this.metafile;
        Graphics g = (Graphics) surface;
        g.reset();
        // A copy, so the surface never shares the caller's matrix.
        g.setColor(matrix.copy());
        WmfRenderer ctx = new WmfRenderer(this);
        ctx.bitmap = target;
        ctx.objectTable = new Object[shape.style != null ? shape.style.numberOfObjects : 0];
        // Window and viewport start as the shape's bounds, so the records' own extents decide the
        // mapping.
        IntRectangle bounds = shape.getBounds();
        bounds.duplicate().copyTo(ctx.viewportRect);
        bounds.duplicate().copyTo(ctx.windowRect);
        ctx.setMapMode(8);
        ObjectIterator<CopyableRecord> records = shape.records.typedIterator();
        ResizableArray.Enumerator<CopyableRecord> enumerator = (ResizableArray.Enumerator<CopyableRecord>) records;
        while (enumerator.hasNext()) {
            RecordBase rec = (RecordBase) enumerator.next();
            ElementOp op = HandlerRegistry.handlers.containsKey(rec.flags) ? HandlerRegistry.handlers.get(rec.flags) : null;
            if (op != null) {
                op.apply(rec, g, ctx);
            }
            // Code 0 ends the records.
            if (rec.flags == 0) {
                break;
            }
        }
    }
}
