/*
 * Sets up what a gradient brush needs: a copy of the path's rectangle, the current transform and
 * its inverse, and the WrapMode object chosen by the brush's integer wrapMode.
 */
package f.g.b.yf0.wrap;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;

public class BrushBuilder {


    public WrapMode wrap;

    public RectangleF rect;

    public AffineMatrix graphics;

    public AffineMatrix savedGraphics;


    /**
     * @param path - shape фигуры на которую рисуется этот brush
     * @param graphics - преобразование graphics в настоящее время
     */
    public BrushBuilder(GradientBrush brush, GraphicsPath path, AffineMatrix graphics){

        // The rectangle is copied into a new RectangleF, so the wrap objects do not share the
        // path's instance.
        RectangleF r = path.getNative().getTextStyle();
        this.rect = new RectangleF(r.x, r.y, r.width, r.height);

        this.graphics = graphics;
        // The inversion is done on the copy, which leaves graphics itself as passed.
        this.savedGraphics = graphics.copy();
        savedGraphics.invert();

        switch (brush.wrapMode) {
            case 0: // TILE
                wrap = new TileWrap(rect);
                break;

            case 1: // FLIP_X
                // The two flags are flipX and flipY: mode 1 mirrors x only, mode 2 mirrors y only,
                // and mode 3 mirrors both.
                wrap = new MirrorWrap(rect, true, false);
                break;

            case 2: // FLIP_Y
                wrap = new MirrorWrap(rect, false, true);
                break;

            case 3: // FLIP_XY
                wrap = new MirrorWrap(rect, true, true);
                break;

            case 4: // CLAMP
                wrap = new ClampWrap();
                break;

            default:
                // Any wrapMode outside 0 to 4 fails here, and no wrap is assigned.
                throw new ArgumentOutOfRangeException("brush.WrapMode");
        }
    }

}
