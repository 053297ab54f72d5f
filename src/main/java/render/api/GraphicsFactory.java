package render.api;

import app.render.canvas.AndroidColorFactory;
import app.render.canvas.AndroidMatrixFactory;
import app.render.canvas.AndroidPathFactory;
import app.render.canvas.DefaultCanvasFactory;
import app.render.canvas.DefaultImageFactory;
import app.render.canvas.DefaultPen;
import app.render.canvas.DefaultPointFactory;
import app.render.canvas.DefaultSizeFactory;
import app.render.canvas.DefaultStroke;

/**
 * Holds the factories of one graphics implementation.
 */
public abstract class GraphicsFactory {

    /**
     * @return point factory of the current graphics implementation
     */
    public static PointFactory getPoints() {
        // All three static getters go through RenderHost.getGraphics(), so they use whichever host
        // is current when called, not when first used.
        return RenderHost.getGraphics().points;
    }

    /**
     * @return path factory of the current graphics implementation
     */
    public static PathFactory getPaths() {
        return RenderHost.getGraphics().paths;
    }

    /**
     * @return image factory of the current graphics implementation
     */
    public static ImageFactory getImages() {
        return RenderHost.getGraphics().images;
    }

    /** Same as getPaths(). */
    public static PathFactory getPathFactory() {
        return getPaths();
    }

    /** Same as getImages(). */
    public static ImageFactory getImageFactory() {
        return getImages();
    }

    /** The factory that makes raster images: the image factory. */
    public static ImageFactory getRasterFactory() {
        return getImages();
    }

    /**
     * Every field gets a default instance. A subclass can replace any of them after super()
     * returns, and since the fields are public, callers can replace them too.
     */
    public GraphicsFactory() {
        points = new DefaultPointFactory();
        sizes = new DefaultSizeFactory();
        // colors, matrices and paths use the Android classes; the other six fields use the Default
        // ones.
        colors = new AndroidColorFactory();
        matrices = new AndroidMatrixFactory();
        paths = new AndroidPathFactory();
        canvases = new DefaultCanvasFactory();
        images = new DefaultImageFactory();
        strokes = new DefaultStroke();
        pens = defaultPen = new DefaultPen();
    }

    /**
     * This and the other nested factory types, Stroke and Pen included, declare no methods; each
     * only binds the types given as its type parameters.
     */
    public interface MatrixFactory<T_Matrix> {

    }

    /**
     * Color factory
     * @param <T_Color>
     */
    public interface ColorFactory<T_Color> {
    }

    /**
     * Point factory
     * @param <T_Point>
     * @param <T_PointF>
     */
    public interface PointFactory<T_Point, T_PointF> {
    }

    /**
     * Size factory
     * @param <T_Size>
     * @param <T_SizeF>
     */
    public interface SizeFactory<T_Size, T_SizeF> {
    }

    /**
     * Path factory
     * @param <T_Path>
     */
    public interface PathFactory<T_Path> {
    }

    /**
     * Canvas factory
     * @param <T_Image>
     * @param <T_Graphics>
     */
    public interface CanvasFactory<T_Image, T_Graphics> {
    }

    /**
     * ImageFactory
     * @param <T_Image>
     */
    public interface ImageFactory<T_Image> {
    }

    public interface Stroke {
    }

    public interface Pen {
    }

    /**
     * Points engine
     */
    public PointFactory points;
    /**
     * Size engine
     */
    public SizeFactory sizes;
    /**
     * Color engine
     */
    public ColorFactory colors;
    /**
     * Matrix engine
     */
    public MatrixFactory matrices;
    /**
     * Path engine
     */
    public PathFactory paths;
    /**
     * Canvas engine
     */
    public CanvasFactory canvases;
    /**
     * Image engine
     */
    public ImageFactory images;
    /**
     * Stroke engine
     */
    public Stroke strokes;
    /**
     * Pen engine
     */
    public Pen pens;
    /**
     * The pen engine under the name GraphicsPath reads; the constructor sets it with pens.
     */
    public Pen defaultPen;

}
