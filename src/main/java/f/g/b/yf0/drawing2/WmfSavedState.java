package f.g.b.yf0.drawing2;

import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.imaging.model.ColorPalette;
import f.g.b.yf0.dib.FontEntry;

/**
 * One entry of the WMF SaveDC stack: the device context values WmfRenderer.saveDc copies and
 * restoreDc puts back.
 */
public class WmfSavedState {
    public int mapMode;
    public AffineMatrix windowMatrix;
    public AffineMatrix viewportMatrix;
    public AffineMatrix deviceMatrix;
    public Transformable transformable;
    public Pen pen;
    public FontEntry font;
    public ColorPalette palette;
    public Color2 textColor;
    public int polyFill;
    public Color2 backColor;
    public int savedMode;
    public int textAlign;
    public IntPoint viewportOrigin;
    public int textAlignFlags;
    public Brush brush;
    public IntRectangle clipBounds;
    public int windowX;
    public int windowY;
    public int stretchMode;
    public short stateShort;
    public int miscState;
    public boolean flagState;
}
