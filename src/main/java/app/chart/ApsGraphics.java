package app.chart;

import java.io.OutputStream;
import java.util.ArrayList;
import app.draw.PageDrawer;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.RasterImage;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import canvas.paint.Graphics2DBase;
import drawing.brush.Matrix2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontCache;
import f.g.a.mc.draw.FontMeasure;
import f.g.a.mc.draw.ImageItem;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.SheetState;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.TiledNode;

/**
 * The page graphics: every drawing call adds nodes to the render tree under currentGroup, in
 * points (the tree's unit). toNode hands the tree back; draw runs the render callback and writes
 * the page as an image to the image sink. alpha is the text rendering mode that the measuring
 * guard (GuardedSheetProxy) passes on before each measure.
 */
public class ApsGraphics extends AbstractGraphicsContext {
    public int alpha;

    public ApsGraphics(int width, int height, ChartOptions userResources, DisplayOptions options, ByteStream imageOut, RenderCallback renderCallback, FontCache style) {
        super(width, height, userResources, options, imageOut, renderCallback, style);
        ensureRootGroup();
    }

    /** The render tree after the callback has drawn into it. */
    public TiledNode toNode() throws Exception {
        if (this.listener != null) {
            this.listener.execute();
        }
        return this.rootNode;
    }

    /** Page units to points: pixel and display units go through the resolution, points stay. */
    @Override
    public float toDeviceUnits(float value, float dpi) {
        return this.pageUnit == 3 ? value : value * 72.0F / dpi;
    }

    @Override
    public float toDevicePixels(float value) {
        return toDeviceUnits(value, this.dpiX);
    }

    /** The smoothing mode (4 anti-aliases), kept with the rest of the drawing state. */
    @Override
    public void setPathMode(int mode) {
        this.state.segments = mode;
    }

    /**
     * One label per line: lines end at line feeds and, inside a finite width (unless flag 0x1000,
     * no wrap, is set), before the word that does not fit. fillStyle aligns the lines across the
     * width and lineStyle the block down the height (0 near, 1 centre, 2 far).
     */
    @Override
    public void drawTextRun(String text, Font f, Brush brush, float x, float y, float width, float height, RenderFlags f2) {
        if (text == null || text.length() == 0) {
            return;
        }
        try {
            int style = (f.isBold() ? 1 : 0) | (f.isItalic() ? 2 : 0) | (f.isUnderline() ? 8 : 0);
            FontMeasure measure = FontMeasure.forFont(f.getName(), f.getSize(), style);
            float left = toDevicePixels(x);
            float top = toDevicePixels(y);
            float boxWidth = width == Float.POSITIVE_INFINITY ? width : toDevicePixels(width);
            float boxHeight = height == Float.POSITIVE_INFINITY ? height : toDevicePixels(height);
            boolean wrap = boxWidth != Float.POSITIVE_INFINITY && (f2 == null || (f2.flags & 0x1000) == 0);
            ArrayList<String> lines = new ArrayList<String>();
            for (String line : text.split("\n", -1)) {
                String current = "";
                for (String word : line.split("(?<= )")) {
                    if (wrap && current.length() > 0 && FontMeasure.measure(current + word, measure).x > boxWidth) {
                        lines.add(current);
                        current = "";
                    }
                    current += word;
                }
                lines.add(current.replace('\r', ' '));
            }
            float lineHeight = measure.ascent;
            int horizontal = f2 == null ? 0 : f2.fillStyle;
            int vertical = f2 == null ? 0 : f2.lineStyle;
            if (boxHeight != Float.POSITIVE_INFINITY && vertical != 0) {
                float free = boxHeight - lineHeight * lines.size();
                top += vertical == 1 ? free / 2.0F : free;
            }
            Color2 color = brush instanceof SolidBrush ? ((SolidBrush) brush).color : Color2.black();
            TiledNode group = new TiledNode();
            group.matrix = this.state.shape.copy();
            for (String line : lines) {
                float lineX = left;
                if (boxWidth != Float.POSITIVE_INFINITY && horizontal != 0) {
                    float free = boxWidth - FontMeasure.measure(line, measure).x;
                    lineX += horizontal == 1 ? free / 2.0F : free;
                }
                group.addChild(new TextLabel(measure, color, new FloatPoint(lineX, top), line));
                top += lineHeight;
            }
            this.currentGroup.addChild(group);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void drawImage(float x, float y, float width, float height, RasterImage image) {
        byte[] data = image.imageData;
        try {
            if (data == null) {
                MemoryStream stream = new MemoryStream();
                image.save(stream, ChartOptions.PNG);
                data = stream.toArray();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        TiledNode group = new TiledNode();
        group.matrix = this.state.shape.copy();
        group.addChild(new ImageItem(new FloatPoint(toDevicePixels(x), toDevicePixels(y)), new Vector2F(toDevicePixels(width), toDevicePixels(height)), data));
        this.currentGroup.addChild(group);
    }

    /** The part source of the encoded image, scaled into target. */
    public void drawImage(byte[] data, Bounds target, Bounds source) throws Exception {
        RasterImage image = RasterImage.decode(new MemoryStream(data, true));
        Vector2F size = new Vector2F(toDevicePixels(image.getWidth()), toDevicePixels(image.getHeight()));
        image.flush();
        Bounds part = new Bounds(toDevicePixels(source.x), toDevicePixels(source.y), toDevicePixels(source.width), toDevicePixels(source.height));
        TiledNode root = new TiledNode();
        root.matrix = this.state.shape.copy();
        TiledNode group = new TiledNode();
        group.paint = ShapeNode.rect(part);
        Matrix2 content = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, toDevicePixels(target.x), toDevicePixels(target.y));
        content.scaleBy(toDevicePixels(target.width) / part.width, toDevicePixels(target.height) / part.height);
        content.translateBy(-part.x, -part.y);
        group.matrix = content;
        group.addChild(new ImageItem(new FloatPoint(0.0F, 0.0F), size, data));
        root.addChild(group);
        this.currentGroup.addChild(root);
    }

    /** The tree rendered onto a bitmap of the page size, saved in the resources' format (PNG when none). */
    @Override
    public void flushImage() throws Exception {
        if (this.imageSink == null) {
            return;
        }
        SheetState page = new SheetState(new Vector2F(toDeviceUnits(this.width, this.dpiX), toDeviceUnits(this.height, this.dpiY)));
        page.addContent(this.rootNode);
        Bitmap2 bitmap = new Bitmap2(Math.max(1, this.width), Math.max(1, this.height), 2);
        Graphics2DBase graphics = bitmap.createGraphics();
        new PageDrawer(this.paintStyle).drawSheet(page, graphics, 0.0F, 0.0F, this.dpiX / 96.0F, this.dpiY / 96.0F);
        String format = ChartOptions.getFormatName(this.resources);
        OutputStream out = this.imageSink.getOutputStream();
        ByteUtil.saveImage(bitmap.nativeBitmap, format == null ? "PNG" : format, out);
        out.flush();
    }
}
