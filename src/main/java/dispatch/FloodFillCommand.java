package dispatch;

import app.collections2.ResizableArray;
import app.collections2.RingBuffer;
import app.draw.ops3.FloodFillExecutor;
import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.SolidBrush;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PairedRecord;
import app.geometry.model.RecordHeader;
import app.helpers.BasicCalculations;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;
import emf.render.state.EmfRenderContext;

/**
 * Flood-fill record: fills the target raster with the solid brush colour from the seed point.
 * Mode 0 fills up to the border colour, mode 1 fills the area having that colour. prepareSources
 * maps the seed to the raster.
 */
public abstract class FloodFillCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return false;
    }

    public abstract void prepareSources(FloatPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PairedRecord record = (PairedRecord) payload;
        long mode = record.offset15;
        SolidBrush brush = ObjectConverter.castOrNull(context.getBrush(), SolidBrush.class);
        if (brush == null) {
            return;
        }
        int fill = brush.solidColor.toArgb();
        int border = record.secondary.toColor().toArgb();
        FloatPoint[] seeds = { record.primary.toPoint() };
        prepareSources(seeds, context);
        int x = Calculations.decodeNumericValue(seeds[0].getX(), 14);
        int y = Calculations.decodeNumericValue(seeds[0].getY(), 14);
        RasterImage target = context.currentPath;
        IntRectangle rect = new IntRectangle(0, 0, target.getWidth(), target.getHeight());
        BitmapInfo info = target.lockBits(rect.duplicate(), 3, 2498570);
        int length = (info.colorCount / 4) * info.width;
        int[] pixels = new int[length];
        ArrayUtil.copyToInts(info.data, pixels, 0, length);
        boolean seedInside = rect.containsPoint(new IntPoint(x, y));
        int seedColor = seedInside ? pixels[BasicCalculations.quotientOffset(info.colorCount, y, 4, x)] : 0;
        if (seedInside && (mode == 0L && seedColor != border || mode == 1L && seedColor == border)) {
            ResizableArray<IntPoint> visited = new ResizableArray<IntPoint>();
            RingBuffer<IntPoint> queue = new RingBuffer<IntPoint>();
            queue.enqueue(new IntPoint(x, y));
            while (queue.count > 0) {
                IntPoint item = queue.dequeue().duplicate();
                int index = BasicCalculations.quotientOffset(item.getY(), info.colorCount, 4, item.getX());
                if (mode == 0L && pixels[index] != border || mode == 1L && pixels[index] == border) {
                    pixels[index] = fill;
                    visited.appendItem(item.duplicate());
                    FloodFillExecutor.enqueueNeighbor(new IntPoint(item.getX() - 1, item.getY()), rect.duplicate(), queue, visited);
                    FloodFillExecutor.enqueueNeighbor(new IntPoint(item.getX() + 1, item.getY()), rect.duplicate(), queue, visited);
                    FloodFillExecutor.enqueueNeighbor(new IntPoint(item.getX(), item.getY() - 1), rect.duplicate(), queue, visited);
                    FloodFillExecutor.enqueueNeighbor(new IntPoint(item.getX(), item.getY() + 1), rect.duplicate(), queue, visited);
                }
            }
            ArrayUtil.copyFromInts(pixels, 0, info.data, length);
        }
        target.unlockBits(info);
    }
}
