/*
 * Holds the mutable drawing state used while playing back a Windows metafile: the mapping mode and
 * the transforms derived from it, the selected pen, brush, font and region, text and fill modes,
 * the clip bounds and a table of created GDI objects. Record handlers add objects to objectTable,
 * pick them by index with selectObject, and remove them with deleteObject. saveState pushes a
 * snapshot onto savedStates and restoreState pops back to one. setMapMode first normalizes the
 * viewport and then rebuilds origin from computeTransform, so the rectangles and
 * viewportX/viewportY must be set before the map mode is applied.
 */
package app.render.state;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.collections2.Stack2;
import f.g.b.yf0.color.ItemBuffer;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;
import app.image.header.BrushObject;
import app.image.header.LogFont;
import app.image.header.PenObject;
import app.image.header.RleBitmap;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.render4.MetafileRenderer;
import app.render4.WmfRenderer;
import app.render4.RenderSettings;
import app.wmf.math.ValueConverter;

public class WmfRenderState {
    
    private static final int MM_TEXT = 0x00000001;
    private static final int MM_LOMETRIC = 0x00000002;
    private static final int MM_HIMETRIC = 0x00000003;
    private static final int MM_LOENGLISH = 0x00000004;
    private static final int MM_HIENGLISH = 0x00000005;
    private static final int MM_TWIPS = 0x00000006;
    private static final int MM_ISOTROPIC = 0x00000007;
    private static final int MM_ANISOTROPIC = 0x00000008;
    public ItemBuffer brush;
    public short backgroundMode;
    public Brush currentBrush;
    public int textAlignment;
    public boolean stretchFlag = false;
    public Brush currentFont;
    public AffineMatrix worldTransform;
    public boolean dirty;
    public RenderSettings fontSpec;
    public float viewportX;
    public float viewportY;
    public Transformable currentImage;
    public Pen currentPen;
    public LogFont palette;
    public int textAlignMode;
    public int backMode;
    public RasterImage windowExtent;
    public RasterImage viewportExtent;
    public int polyFillMode;
    public int rop2Mode;
    /**
     * Starts as MM_TEXT, so computeTransform gives unit scales until another mode is set.
     */
    public int mapMode = MM_TEXT;
    public IntRectangle windowRect = new IntRectangle();
    public IntRectangle viewportRect = new IntRectangle();
    public Brush clipRegion = new Brush();
    public boolean legacyCoords = true;
    public AffineMatrix origin = new AffineMatrix();
    public AffineMatrix extent = new AffineMatrix();
    public AffineMatrix offset = new AffineMatrix();
    /**
     * Zero-length at first: addObject finds no free slot until this array is replaced with a sized
     * one, and any index makes the lookups throw.
     */
    public Object[] objectTable = new Object[0];
    public Color2 brushStyle = Color2.getPreset35().copy();
    public int stateMode = 2;
    public Color2 penStyle = Color2.getPreset164().copy();
    public IntPoint currentPosition = new IntPoint(0, 0);
    public int textAlign = 13;
    public int stretchMode = 3;

    /**
     * The state keeps a reference to the renderer so getHorizontalDpi and getVerticalDpi can read
     * the metafile's resolution.
     */
    public WmfRenderState(WmfRenderer wmfContext) {
        this.wmfContext = wmfContext;
        // legacyCoords is true only when the metafile's count() is 2 (a placeable header with bounds).
        this.legacyCoords = wmfContext.metafile.count() == 2;
    }

    /**
     * Leaves wmfContext null, so both DPI getters return 0 for a state built this way.
     */
    public WmfRenderState(boolean legacyCoords) {
        this.legacyCoords = legacyCoords;
    }
    
    /**
     * Snapshots the current state and pushes it onto savedStates. The brush fill (currentImage),
     * pen and clip region are saved through deepClone, while the font (palette) and brush are
     * saved by reference. The clip region goes into the snapshot's currentBrush slot. windowRect,
     * viewportRect, viewportX/viewportY, worldTransform, currentFont and the currentBrush field
     * are not saved, so restoreState does not undo changes to them.
     */
    public final void saveState() {
        SavedState saved = new SavedState();

        saved.mapMode = this.mapMode;
        saved.origin = this.getOrigin().copy();
        saved.extent = this.getExtent().copy();
        saved.offset = this.getOffset().copy();
        saved.transform = this.currentImage == null ? null : (Transformable) this.currentImage.deepClone();
        saved.pen = this.currentPen == null ? null : (Pen) this.currentPen.deepClone();
        saved.font = this.palette;
        saved.brush = this.brush;
        saved.brushStyle = this.brushStyle.copy().copy();
        saved.stateMode = this.stateMode;
        saved.penStyle = this.penStyle.copy().copy();
        saved.textAlignMode = this.textAlignMode;
        saved.backMode = this.backMode;
        saved.currentPosition = this.currentPosition.duplicate().duplicate();
        saved.textAlign = this.textAlign;
        saved.currentBrush = this.clipRegion == null ? null : this.clipRegion.deepClone();
        saved.clipBounds = this.clipBounds.duplicate().duplicate();
        saved.polyFillMode = this.polyFillMode;
        saved.rop2Mode = this.rop2Mode;
        saved.stretchMode = this.stretchMode;
        saved.backgroundMode = this.backgroundMode;
        saved.textAlignment = this.textAlignment;
        saved.stretchFlag = this.stretchFlag;

        savedStates.push(saved);
    }

    /**
     * Derives the page transform from mapMode. Each fixed metric mode scales by viewportX and
     * negated viewportY, so y grows upward. For example, MM_LOMETRIC with viewportX = 40 gives
     * scaleX = 4.
     */
    public final AffineMatrix computeTransform() {
        float scaleX = 1;
        float scaleY = 1;
        switch (this.mapMode) {
            case MM_TEXT: {
                scaleX = 1;
                scaleY = 1;
                break;
            }
            case MM_LOMETRIC: {
                scaleX = viewportX / 10;
                scaleY = (-viewportY) / 10;
                break;
            }
            case MM_HIMETRIC: {
                scaleX = viewportX / 100;
                scaleY = (-viewportY) / 100;
                break;
            }
            case MM_LOENGLISH: {
                scaleX = viewportX * 25.4f / 100;
                scaleY = (-viewportY) * 25.4f / 100;
                break;
            }
            case MM_HIENGLISH: {
                scaleX = viewportX * 25.4f / 1000;
                scaleY = (-viewportY) * 25.4f / 1000;
                break;
            }
            case MM_TWIPS: {
                scaleX = viewportX * 25.4f / 1440;
                scaleY = (-viewportY) * 25.4f / 1440;
                break;
            }
            case MM_ISOTROPIC:
            case MM_ANISOTROPIC: {
                // An empty viewport or window rectangle falls back to a scale of 1 in x, and y
                // then copies the x scale. Example: a viewport 200 wide over a window 100 wide
                // gives scaleX = 2.
                scaleX = viewportRect.isEmpty() || windowRect.isEmpty()
                    ? 1 : (float) viewportRect.width / windowRect.width;
                scaleY = viewportRect.isEmpty() || windowRect.isEmpty()
                    ? scaleX : (float) viewportRect.height / windowRect.height;
                break;
            }
            // An unknown mode returns a plain new matrix, so it skips the window-to-viewport
            // translation below.
            default: {
                AffineMatrix result = new AffineMatrix();
                return result;
            }
        }

        // Maps the window origin onto the viewport origin. With windowRect.x = 10, scaleX = 2 and
        // viewportRect.x = 5, translateX = -20 + 5 = -15.
        float translateX = -windowRect.x * scaleX + viewportRect.x;
        float translateY = -windowRect.y * scaleY + viewportRect.y;
        AffineMatrix t = new AffineMatrix();
        t.translate(translateX, translateY);
        t.translateWithOrder(scaleX, scaleY, 0);
        return t;
    }

    /**
     * Only origin is rebuilt here. Offset and extent keep their own values and are combined later
     * in getCombinedMatrix.
     */
    public final void updateTransform() {
        origin = computeTransform();
    }

    /**
     * A non-negative nSavedDc is a target stack depth: with three saved states and nSavedDc = 1,
     * two are popped and the second one pushed is restored. A negative value pops that many
     * entries, so -1 restores the most recent save.
     */
    public final void restoreState(short nSavedDc) {
        SavedState saved = null;

        int nSaved = nSavedDc;
        if (nSaved >= 0) {
            // Rejects a depth that the stack has not reached, including 0 on an empty stack.
            if (savedStates.size <= nSaved) {
                throw new ArgumentException("nSavedDc more than elements in stack");
            }

            while (savedStates.size > nSaved) {
                saved = savedStates.pop();
            }
        } else if (nSaved < 0) {
            for (; nSaved < 0; nSaved++) {
                saved = savedStates.pop();
            }
        }

        // Nothing changes if no entry was popped. Snapshot objects become the live objects, while
        // brushStyle, penStyle, currentPosition and clipBounds are copied into the existing
        // instances.
        if (saved != null) {
            this.mapMode = saved.mapMode;
            this.origin = saved.origin;
            this.extent = saved.extent;
            this.offset = saved.offset;
            this.currentImage = saved.transform;
            this.currentPen = saved.pen;
            this.palette = saved.font;
            this.brush = saved.brush;
            saved.brushStyle.copy().copyTo(this.brushStyle);
            this.stateMode = saved.stateMode;
            saved.penStyle.copy().copyTo(this.penStyle);
            this.textAlignMode = saved.textAlignMode;
            this.backMode = saved.backMode;
            saved.currentPosition.duplicate().copyTo(this.currentPosition);
            this.textAlign = saved.textAlign;
            this.clipRegion = saved.currentBrush;
            saved.clipBounds.duplicate().duplicate().copyTo(this.clipBounds);
            this.polyFillMode = saved.polyFillMode;
            this.rop2Mode = saved.rop2Mode;
            this.stretchMode = saved.stretchMode;
            this.backgroundMode = saved.backgroundMode;
            this.textAlignment = saved.textAlignment;
            this.stretchFlag = saved.stretchFlag;
        }
    }

    /**
     * Only the low 16 bits of the id index the table: 0x10003 selects slot 3. Brush objects are
     * turned into a fill held in currentImage. A fill object found directly in the table is used
     * as is. A pen object becomes a Pen, or null. A LogFont goes to palette and an RleBitmap
     * region goes to currentBrush. An empty slot or any other type leaves the state unchanged.
     */
    public final void selectObject(int objectId) {
        int index = objectId & 0xffff;
        if (index >= objectTable.length) {
            throw new IndexOutOfRangeException("object index greater then wmf object table size");
        }
        Object ob = objectTable[index];
        if (ObjectConverter.isInstanceOfType(ob, BrushObject.class)) {
            BrushObject brush = ObjectConverter.castOrNull(ob, BrushObject.class);
            this.currentImage = brush.createBrush();
        } else if (ObjectConverter.isInstanceOfType(ob, Transformable.class)) {
            this.currentImage = (Transformable) ob;
        } else if (ObjectConverter.isInstanceOfType(ob, PenObject.class)) {
            PenObject wmfPen = ObjectConverter.castOrNull(ob, PenObject.class);
            Pen pen;
            // This compares only the style bits, so end-cap and join bits do not matter here.
            if ((wmfPen.style & PS_STYLE_MASK) == PS_NULL) {
                pen = null;
            } else {
                pen = new Pen(wmfPen.color.toColor().copy());

                pen.setStartCap(2);
                // This test compares the whole style value, so PS_ALTERNATE only triggers the
                // warning when no cap or join bits are set.
                if (wmfPen.style == PS_ALTERNATE) {
                    DebugLog.warn("Implement support for PS_ALTERNATE");
                }

                // map the WMF pen style to the pen's dash style
                switch (wmfPen.style & 0xffff & PS_STYLE_MASK & 0xffff) {
                    case PS_SOLID: {
                        pen.setDashStyle(0);
                        break;
                    }
                    case PS_DASH: {
                        pen.setDashStyle(1);
                        break;
                    }
                    case PS_DOT: {
                        pen.setDashStyle(2);
                        break;
                    }
                    case PS_DASHDOT: {
                        pen.setDashStyle(3);
                        break;
                    }
                    case PS_DASHDOTDOT: {
                        pen.setDashStyle(4);
                        break;
                    }
                    case PS_INSIDEFRAME: {
                        pen.setDashStyle(0);
                        break;
                    }

                    default:
                        pen.setDashStyle(0);
                        break;
                }

                // PS_ENDCAP_ROUND is 0, so a style with no end-cap bits gets end cap 2. Cap bits
                // matching none of the three cases leave the cap that the Pen already had.
                switch (wmfPen.style & 0xffff & PS_ENDCAP_MASK & 0xffff) {
                    case PS_ENDCAP_ROUND: {
                        pen.setEndCap(2);
                        break;
                    }
                    case PS_ENDCAP_SQUARE: {
                        pen.setEndCap(1);
                        break;
                    }
                    case PS_ENDCAP_FLAT: {
                        pen.setEndCap(0);
                        break;
                    }
                    
                    default:
                        break;
                }

                // The join works like the end cap: no join bits selects join 2, and unknown bits
                // keep the Pen's existing join. Example: style 0x1201 gives dash style 1, end cap
                // 0 and join 1.
                switch (wmfPen.style & 0xffff & PS_JOIN_MASK & 0xffff) {
                    case PS_JOIN_ROUND: {
                        pen.setLineJoin(2);
                        break;
                    }
                    case PS_JOIN_BEVEL: {
                        pen.setLineJoin(1);
                        break;
                    }
                    case PS_JOIN_MITER: {
                        pen.setLineJoin(0);
                        break;
                    }
                    
                    default:
                        break;
                }
                
                // A zero pen width is drawn 1.0 wide. Only the x component of the stored width is
                // read.
                float width = wmfPen.width.x == 0 ? 1.0f : (float) wmfPen.width.x;
                pen.resetTransform();
                pen.width = width;
            }
            this.currentPen = pen;
        } else if (ObjectConverter.isInstanceOfType(ob, LogFont.class)) {
            this.palette = ObjectConverter.castOrNull(ob, LogFont.class);
        } else if (ObjectConverter.isInstanceOfType(ob, RleBitmap.class)) {
            RleBitmap bitmap = ObjectConverter.castOrNull(ob, RleBitmap.class);
            this.currentBrush = bitmap.toRegion();
        }
    }

    /**
     * normalizeViewport runs first because, in MM_ISOTROPIC, it resizes viewportRect and
     * updateTransform must build the transform from that adjusted rectangle.
     */
    public final void setMapMode(int mapMode) {
        this.mapMode = mapMode;
        normalizeViewport();
        updateTransform();
    }

    /**
     * Fills the lowest empty slot, which can be a slot freed by deleteObject. When no slot is
     * null, the object is dropped silently.
     */
    public final void addObject(Object gdiObject) {
        for (int i = 0; i < objectTable.length; i++) {
            if (objectTable[i] == null) {
                objectTable[i] = gdiObject;
                break;
            }
        }
    }

    /**
     * Same brush lookup as selectObject, but it returns the fill instead of selecting it. Null is
     * returned for an empty slot or a slot holding another object type.
     */
    public final Transformable getPatternAt(int index) {
        int slot = index & 0xffff;
        if (slot >= objectTable.length) {
            throw new IndexOutOfRangeException("object index greater then wmf object table size");
        }
        Transformable material = null;
        Object ob = objectTable[slot];
        if (ObjectConverter.isInstanceOfType(ob, BrushObject.class)) {
            BrushObject brush = ObjectConverter.castOrNull(ob, BrushObject.class);
            material = brush.createBrush();
        } else if (ObjectConverter.isInstanceOfType(ob, Transformable.class)) {
            material = (Transformable) ob;
        }

        return material;
    }

    /**
     * Only RleBitmap entries yield a region. Every other slot gives null.
     */
    public final Brush getBrushAt(int index) {
        int slot = index & 0xffff;
        if (slot >= objectTable.length) {
            throw new IndexOutOfRangeException("object index greater then wmf object table size");
        }
        Brush brush = null;
        Object ob = objectTable[slot];
        if (ObjectConverter.isInstanceOfType(ob, RleBitmap.class)) {
            RleBitmap bitmap = ObjectConverter.castOrNull(ob, RleBitmap.class);
            brush = bitmap.toRegion();
        }

        return brush;
    }

    /**
     * The order origin, offset, extent matters because matrix products do not commute. Each
     * operand comes from a getter, so concatenating never touches the fields themselves.
     */
    public final AffineMatrix getCombinedMatrix() {
        AffineMatrix matrix = new AffineMatrix();
        matrix.concatenate(this.getOrigin(), 1);
        matrix.concatenate(this.getOffset(), 1);
        matrix.concatenate(this.getExtent(), 1);
        return matrix;
    }

    public final AffineMatrix getOrigin() {
        return origin.copy();
    }

    public final AffineMatrix getExtent() {
        return extent.copy();
    }

    public final AffineMatrix getOffset() {
        return offset.copy();
    }

    /**
     * Clears the slot so addObject can reuse it. Deleting an empty slot is allowed.
     */
    public final void deleteObject(int objectId) {
        int index = objectId & 0xffff;
        if (index >= objectTable.length) {
            throw new IndexOutOfRangeException("object index is greater then wmf object table size");
        }
        objectTable[index] = null;
    }

    /**
     * Only MM_ISOTROPIC is adjusted. Both axes take the larger absolute viewport-to-window ratio,
     * and each axis keeps its own sign. Example: a viewport of 200x100 over a window of 100x100
     * gives ratios 2 and 1, so ratio = 2 and the values 200 and 200 with sign +1 are passed to
     * decodeProductValue.
     */
    public final void normalizeViewport() {
        if (this.mapMode != MM_ISOTROPIC) {
            return;
        }

        double xratio = (float) this.viewportRect.width / windowRect.width;
        double yratio = (float) this.viewportRect.height / windowRect.height;
        double ratio = ValueConverter.maxDouble(ValueConverter.absDouble(xratio), ValueConverter.absDouble(yratio));
        // The viewport is resized on a duplicate with setSize and then copied back, so its x and y
        // stay unchanged.
        IntRectangle viewportLoc = this.viewportRect.duplicate();
        Size size = new Size(Calculations.decodeProductValue(windowRect.width * ratio, ValueConverter.signumDouble(xratio), 14),
                                  Calculations.decodeProductValue(windowRect.height * ratio, ValueConverter.signumDouble(yratio), 14));
        viewportLoc.setSize(size);
        viewportLoc.duplicate().copyTo(this.viewportRect);
    }

    /**
     * The resolution is truncated to an int. Without a renderer the result is 0.
     */
    public final int getHorizontalDpi() {
        MetafileRenderer host = this.wmfContext;
        return host != null ? (int) host.metafile.getHorizontalResolution() : 0;
    }

    public final int getVerticalDpi() {
        MetafileRenderer host = this.wmfContext;
        return host != null ? (int) host.metafile.getVerticalResolution() : 0;
    }
    
    private static final int PS_SOLID = 0;
    private static final int PS_DASH = 1;
    private static final int PS_DOT = 2;
    private static final int PS_DASHDOT = 3;
    private static final int PS_DASHDOTDOT = 4;
    private static final int PS_NULL = 5;
    private static final int PS_INSIDEFRAME = 6;
    private static final int PS_ALTERNATE = 8;
    private static final int PS_STYLE_MASK = 0x0000000F;
    private static final int PS_ENDCAP_ROUND = 0x00000000;
    private static final int PS_ENDCAP_SQUARE = 0x00000100;
    private static final int PS_ENDCAP_FLAT = 0x00000200;
    private static final int PS_ENDCAP_MASK = 0x00000F00;
    private static final int PS_JOIN_ROUND = 0x00000000;
    private static final int PS_JOIN_BEVEL = 0x00001000;
    private static final int PS_JOIN_MITER = 0x00002000;
    private static final int PS_JOIN_MASK = 0x0000F000;
    
    /**
     * Holds the snapshots for saveState and restoreState, with the most recent on top.
     */
    public Stack2<SavedState> savedStates = new Stack2<SavedState>();
    /**
     * Null when the state was built with the boolean constructor.
     */
    public WmfRenderer wmfContext;

    {
        new Brush();
        new AffineMatrix();
    }

    public IntRectangle clipBounds = new IntRectangle(-0x00400000, -0x00400000, 0x00800000, 0x00800000);
}
