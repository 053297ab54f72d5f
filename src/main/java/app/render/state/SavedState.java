package app.render.state;

import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.image.header.LogFont;
import f.g.b.yf0.color.ItemBuffer;

/**
 * One entry of the WMF SaveDC stack: the values WmfRenderState.saveState copies and restoreState
 * puts back.
 */
public class SavedState {
    public int mapMode;
    public AffineMatrix origin;
    public AffineMatrix extent;
    public AffineMatrix offset;
    public Transformable transform;
    public Pen pen;
    public LogFont font;
    public ItemBuffer brush;
    public Color2 brushStyle;
    public int stateMode;
    public Color2 penStyle;
    public int textAlignMode;
    public int backMode;
    public IntPoint currentPosition;
    public int textAlign;
    public Brush currentBrush;
    public IntRectangle clipBounds;
    public int polyFillMode;
    public int rop2Mode;
    public int stretchMode;
    public short backgroundMode;
    public int textAlignment;
    public boolean stretchFlag;
}
