/*
 * Holds the drawing state used while WMF records are played back and turns it into matrices, pens
 * and brushes. The object table is a set of slots: addObject fills one, deleteObject frees one,
 * and selectObject, getTransformable and getBrushObject read one by a 16-bit index and convert
 * what they find. setMapMode, fitToAspect and computeWindowToDevice build the window matrix from
 * mapMode, the DPI values and the window and viewport rectangles, and getCombinedMatrix joins it
 * with the device and viewport matrices. saveDc pushes a snapshot of the mapping, object, color,
 * text and clip fields onto saveStack and restoreDc pops back to one, so the two methods must
 * cover the same fields.
 */
package f.g.b.yf0.drawing2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.helpers.Calculations;
import app.collections2.Stack2;
import f.g.b.yf0.dib.BrushInfo;
import f.g.b.yf0.dib.ColorEntry;
import f.g.b.yf0.dib.FontEntry;
import f.g.b.yf0.dib.RegionData;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.drawing3.Transformable;
import app.logging.DebugLog;
import app.wmf.math.ValueConverter;
import app.imaging.model.ColorPalette;
import app.registry.ObjectConverter;
import rendering.core.RenderSettings;
import rendering.core.WmfHost;
import app.graphics.brush.AffineMatrix;

/**
 * Device context state used while playing back WMF records: object table,
 * mapping mode, transforms, colors and the stack of saved states.
 */
public class WmfRenderer {
    /**
     * A null slot is free for addObject; every lookup masks the record index to its low 16 bits
     * before checking it against the length.
     */
    public Object[] objectTable;

    /**
     * Snapshots pushed by saveDc; restoreDc pops them, so the top entry is always the most recent
     * save.
     */
    public Stack2<WmfSavedState> saveStack;

    public RenderSettings settings;

    public Transformable currentObject;

    public int mapMode;

    /**
     * Covers -4194304 up to 4194304 on both axes (origin -4194304 plus extent 8388608); restoreDc
     * copies into this instance instead of replacing it.
     */
    public IntRectangle clipBounds = new IntRectangle(-4194304, -4194304,
            8388608, 8388608);

    public Pen pen = null;

    public int windowX = 0;

    public int windowY = 0;

    public float dpiY;

    public int backgroundMode;

    public float dpiX;

    /**
     * Window-to-device matrix, replaced by updateTransform; getWindowMatrix hands out copies so
     * callers cannot change it.
     */
    public AffineMatrix xform = new AffineMatrix();

    public Color2 backgroundColor = Color2.getPreset164().copy();

    public WmfHost host;

    public Color2 textColor = Color2.getPreset35().copy();

    public IntPoint currentPosition;

    public ColorPalette palette;

    public AffineMatrix viewportMatrix = new AffineMatrix();

    public short charExtra = 0;

    public boolean flagState = false;

    public int layout = 0;

    public FontEntry font;

    /**
     * Field initializers run before this body, so defaults such as clipBounds and rop2Mode are
     * already set; skipTransform becomes true only when the host metafile's getType() returns 2.
     */
    public WmfRenderer(WmfHost host) {
        mapMode = 1;
        objectTable = new Object[0];
        saveStack = new Stack2<WmfSavedState>();
        backgroundMode = 2;
        currentPosition = new IntPoint(0, 0);
        new Brush();
        new AffineMatrix();
        this.host = host;
        this.skipTransform = this.host.metafile.getType() == 2;
    }

    /**
     * A non-negative nSavedDc is an absolute stack depth to pop back to, and a negative one is a
     * count of entries to pop; only the last entry popped is applied.
     */
    public final void restoreDc(short nSavedDc) {
        WmfSavedState settings = null;

        if (nSavedDc >= 0) {
            // Example: with 5 saved states, nSavedDc 2 pops three entries and applies the third
            // one popped, while nSavedDc 5 or more throws because nothing would be popped.
            if (this.saveStack.size <= nSavedDc)
                throw new ArgumentException(
                        "nSavedDc more than elements in stack");

            while (saveStack.size > nSavedDc) {
                settings = saveStack.pop();
            }
        } else if (nSavedDc < 0) {
            // Example: -2 pops two entries and applies the older of the two.
            for (short i = nSavedDc; i < 0; i++) {
                settings = saveStack.pop();
            }
        }

        if (settings != null) {
            // Each assignment reads the WmfSavedState slot that saveDc filled; several slot names
            // differ from the field names (backgroundMode travels in polyFill, rop2Mode in
            // textAlignFlags, clipRegion in brush), so both methods must change together.
            this.mapMode = settings.mapMode;
            this.xform = settings.windowMatrix;
            this.viewportMatrix = settings.viewportMatrix;
            this.deviceMatrix = settings.deviceMatrix;
            this.currentObject = settings.transformable;
            this.pen = settings.pen;
            this.font = settings.font;
            this.palette = settings.palette;
            // Colors, position and clip bounds are copied into the existing objects, so references
            // to textColor or clipBounds that are held elsewhere see the restored values.
            settings.textColor.copy().copyTo(this.textColor);
            this.backgroundMode = settings.polyFill;
            settings.backColor.copy().copyTo(this.backgroundColor);
            this.fillMode = settings.savedMode;
            this.textAlign = settings.textAlign;
            settings.viewportOrigin.duplicate().copyTo(this.currentPosition);
            this.rop2Mode = settings.textAlignFlags;
            this.clipRegion = settings.brush;
            settings.clipBounds.duplicate().duplicate().copyTo(this.clipBounds);
            this.windowX = settings.windowX;
            this.windowY = settings.windowY;
            this.stretchMode = settings.stretchMode;
            this.charExtra = settings.stateShort;
            this.layout = settings.miscState;
            this.flagState = settings.flagState;
        }
    }

    public int stretchMode = 3;

    public final AffineMatrix getWindowMatrix() {
        return xform.copy();
    }

    public final void setMapMode(int mapMode) {
        this.mapMode = mapMode;
        // fitToAspect runs first so that, in mode 7, the viewport is already adjusted when
        // computeWindowToDevice divides viewport extents by window extents.
        this.fitToAspect();
        this.updateTransform();
    }

    public IntRectangle windowRect = new IntRectangle();

    public final AffineMatrix getDeviceMatrix() {
        return deviceMatrix.copy();
    }

    public IntRectangle viewportRect = new IntRectangle();

    public AffineMatrix deviceMatrix = new AffineMatrix();

    /**
     * Only for mode 7: both viewport extents are rebuilt from the window extents times one common
     * factor, the larger absolute viewport-to-window ratio, keeping each axis' sign. Example:
     * viewport 200x100 and window 100x100 give ratios 2 and 1, so scale 2 is used for both axes.
     */
    public final void fitToAspect() {
        // MM_ISOTROPIC
        if (this.mapMode != 7) {
            return;
        }

        double scaleX = (float) this.viewportRect.width / this.windowRect.width;
        double scaleY = (float) this.viewportRect.height / this.windowRect.height;

        double scale = ValueConverter
                .maxDouble(ValueConverter.absDouble(scaleX), ValueConverter.absDouble(scaleY));

        IntRectangle rect = this.viewportRect.duplicate();
        rect.setSize(new Size(Calculations.decodeProductValue(this.windowRect.width
                * scale, ValueConverter.sign(scaleX), 14),
                Calculations
                        .decodeProductValue(this.windowRect.height * scale, ValueConverter.sign(scaleY), 14)));

        rect.duplicate().copyTo(this.viewportRect);
    }

    /**
     * Stores obj in the first null slot; when no slot is free, including with a zero-length table,
     * the object is not stored.
     */
    public final void addObject(Object obj) {
        for (int i = 0; i < this.objectTable.length; i++) {
            if (this.objectTable[i] == null) {
                this.objectTable[i] = obj;
                break;
            }
        }
    }

    public final Transformable getTransformable(int objectIndex) {
        // Only the low 16 bits count, so 0x10003 selects slot 3.
        int objectNum = objectIndex & 0xFFFF;
        if (objectNum >= this.objectTable.length) {
            throw new IndexOutOfRangeException(
                    "object index greater then wmf object table size");
        }

        Object obj = this.objectTable[objectNum];
        if (ObjectConverter.isInstanceOf(obj, BrushInfo.class)) {
            // Brush descriptions are turned into a brush with toBrush on each call; other
            // Transformable entries are returned as stored, and any other entry gives null.
            return ObjectConverter.castOrNull(obj, BrushInfo.class).toBrush();
        }

        if (ObjectConverter.isInstanceOf(obj, Transformable.class)) {
            return (Transformable) obj;
        }

        return null;
    }

    public final void updateTransform() {
        this.xform = this.computeWindowToDevice();
    }

    /**
     * Returns a region built from a RegionData entry, or null for any other kind of entry.
     */
    public final Brush getBrushObject(int objectIndex) {
        int objectNum = objectIndex & 65535;
        if (objectNum >= this.objectTable.length) {
            throw new IndexOutOfRangeException(
                    "object index greater then wmf object table size");
        }

        Object obj = this.objectTable[objectNum];
        if (ObjectConverter.isInstanceOf(obj, RegionData.class)) {
            return ObjectConverter.castOrNull(obj, RegionData.class).toRegion();
        }

        return null;
    }

    /**
     * Updates the matching piece of current state by entry type: brush or Transformable goes to
     * currentObject, a ColorEntry becomes the pen, and FontEntry or RegionData goes to font or
     * clipRegion.
     */
    public final void selectObject(int objectIndex) {
        int objectNum = objectIndex & 65535;
        if (objectNum >= this.objectTable.length) {
            throw new IndexOutOfRangeException(
                    "object index greater then wmf object table size");
        }

        Object obj = this.objectTable[objectNum];
        if (ObjectConverter.isInstanceOf(obj, BrushInfo.class)) {
            this.currentObject = ObjectConverter.castOrNull(obj, BrushInfo.class).toBrush();
        } else if (ObjectConverter.isInstanceOf(obj, Transformable.class)) {
            this.currentObject = (Transformable) obj;
        } else if (ObjectConverter.isInstanceOf(obj, ColorEntry.class)) {
            ColorEntry penEntry = ObjectConverter.castOrNull(obj, ColorEntry.class);
            Pen pen = null;
            // The style sits in the low 4 bits; style 5 leaves no pen selected at all.
            if ((penEntry.index & 15) == 5) // PS_NULL
            {
                pen = null;
            } else {
                pen = new Pen(penEntry.color.toColor().copy());
                pen.setStartCap(2);
                // Compares the whole index, so the warning is logged only when the index is
                // exactly 8; that pen then gets dash style 0 from the default case.
                if (penEntry.index == 8) { // PS_ALTERNATE
                    DebugLog.warn("Implement support for PS_ALTERNATE");
                }

                // pen style
                switch (penEntry.index & 65535 & 15 & 65535) {
                    // Example: index 0x1201 gives style 1, end cap bits 0x200 and join bits
                    // 0x1000, so dash style 1, end cap 0 and line join 1.
                    case 0:
                        pen.setDashStyle(0);
                        break;
                    case 1:
                        pen.setDashStyle(1);
                        break;
                    case 2:
                        pen.setDashStyle(2);
                        break;
                    case 3:
                        pen.setDashStyle(3);
                        break;
                    case 4:
                        pen.setDashStyle(4);
                        break;
                    case 6:
                        pen.setDashStyle(0);
                        break;
                    default:
                        pen.setDashStyle(0);
                        break;
                }

                // end cap
                switch (penEntry.index & 65535 & 3840 & 65535) {

                    // End cap comes from bits 0x0F00; any value other than 0, 0x100 or 0x200
                    // leaves the pen's existing end cap.
                    case 0:
                        pen.setEndCap(2);
                        break;
                    case 256:
                        pen.setEndCap(1);
                        break;
                    case 512:
                        pen.setEndCap(0);
                        break;
                }

                // line join
                switch (penEntry.index & 65535 & 61440 & 65535) {

                    // Line join comes from bits 0xF000, with the same rule for values that are not
                    // listed.
                    case 0:
                        pen.setLineJoin(2);
                        break;
                    case 4096:
                        pen.setLineJoin(1);
                        break;
                    case 8192:
                        pen.setLineJoin(0);
                        break;
                }

                // A stored width of 0 is drawn as 1.
                float width = penEntry.position.x == 0 ? 1 : penEntry.position.x;

                pen.resetTransform();
                pen.width = width;
            }

            this.pen = pen;
        } else if (ObjectConverter.isInstanceOf(obj, FontEntry.class)) {
            font = ObjectConverter.castOrNull(obj, FontEntry.class);
        } else if (ObjectConverter.isInstanceOf(obj, RegionData.class)) {
            clipRegion = ObjectConverter.castOrNull(obj, RegionData.class).toRegion();
        }
    }

    /**
     * Frees the slot so a later addObject can reuse it; the index is masked and bounds-checked as
     * in the other lookups.
     */
    public final void deleteObject(int objectIndex) {
        int objectNum = objectIndex & 65535;
        if (objectNum >= this.objectTable.length) {
            throw new IndexOutOfRangeException(
                    "object index is greater then wmf object table size");
        }

        this.objectTable[objectNum] = null;
    }

    /**
     * Order is window, then device, then viewport, each passed with order 1; the getters return
     * copies, so the stored matrices stay unchanged.
     */
    public final AffineMatrix getCombinedMatrix() {
        AffineMatrix matrix = new AffineMatrix();
        matrix.concatenate(this.getWindowMatrix(), 1);
        matrix.concatenate(this.getDeviceMatrix(), 1);
        matrix.concatenate(this.getViewportMatrix(), 1);
        return matrix;
    }

    public final int getDeviceWidth() {
        // Returns 0 when there is no host, which is the case after the boolean constructor.
        return this.host != null ? this.host.getDeviceWidth() : 0;
    }

    public final int getDeviceHeight() {
        return this.host != null ? this.host.getDeviceHeight() : 0;
    }

    public final AffineMatrix getViewportMatrix() {
        return viewportMatrix.copy();
    }


    public Brush spareBrush;

    /**
     * Matrices, colors, position and clip bounds are stored as copies, and the current object and
     * pen are duplicated, but font and palette are stored by reference and stay shared with the
     * live state.
     */
    public final void saveDc() {
        WmfSavedState settings = new WmfSavedState();
        settings.mapMode = this.mapMode;
        this.getWindowMatrix();
        settings.windowMatrix = this.getWindowMatrix().copy();
        this.getViewportMatrix();
        settings.viewportMatrix = this.getViewportMatrix().copy();
        this.getDeviceMatrix();
        settings.deviceMatrix = this.getDeviceMatrix().copy();
        if (this.currentObject != null) {
            settings.transformable = this.currentObject.duplicate();
        }

        if (this.pen != null) {
            settings.pen = (Pen) this.pen.deepClone();
        }

        settings.font = this.font;
        settings.palette = this.palette;
        settings.textColor = this.textColor.copy().copy();
        settings.polyFill = this.backgroundMode;
        settings.backColor = this.backgroundColor.copy().copy();
        settings.savedMode = this.fillMode;
        settings.textAlign = this.textAlign;
        settings.viewportOrigin = this.currentPosition.duplicate().duplicate();
        settings.textAlignFlags = this.rop2Mode;
        // When clipRegion is null the snapshot's brush slot keeps whatever WmfSavedState starts
        // with, and restoreDc assigns that back to clipRegion.
        if (this.clipRegion != null) {
            settings.brush = this.clipRegion.copy();
        }

        settings.clipBounds = this.clipBounds.duplicate().duplicate();
        settings.windowX = this.windowX;
        settings.windowY = this.windowY;
        settings.stretchMode = this.stretchMode;
        settings.stateShort = this.charExtra;
        settings.miscState = this.layout;
        settings.flagState = this.flagState;

        this.saveStack.push(settings);
    }

    /**
     * Builds the same starting state as the host constructor without a host, with skipTransform
     * given directly by the caller.
     */
    public WmfRenderer(boolean skipTransform) {
        mapMode = 1;
        objectTable = new Object[0];
        saveStack = new Stack2<WmfSavedState>();
        backgroundMode = 2;
        currentPosition = new IntPoint(0, 0);
        new Brush();
        new AffineMatrix();
        this.skipTransform = skipTransform;
    }

    public int rop2Mode = 13;

    public int fillMode;

    public int textAlign;

    public Brush clipRegion = new Brush();

    public boolean skipTransform = true;

    public Brush currentBrush;

    public RasterImage bitmap;

    public AffineMatrix spareMatrix;

    /**
     * Mode 1 and the fixed-unit modes 2 to 6 use DPI-based factors, with y negated for modes 2 to
     * 6; modes 7 and 8 use viewport-to-window extent ratios, and any other mode returns a new
     * AffineMatrix. Example: mode 2 at dpiX 96 gives sx 9.6.
     */
    public final AffineMatrix computeWindowToDevice() {
        float sx = 1, sy = 1;

        switch (this.mapMode) {
            case 1: // MM_TEXT
                sx = 1;
                sy = 1;
                break;
            case 2: // MM_LOMETRIC
                sx = this.dpiX / 10;
                sy = -this.dpiY / 10;
                break;
            case 3: // MM_HIMETRIC
                sx = this.dpiX / 100;
                sy = -this.dpiY / 100;
                break;
            case 4: // MM_LOENGLISH
                sx = (this.dpiX * 25.4f) / 100;
                sy = (-this.dpiY * 25.4f) / 100;
                break;
            case 5: // MM_HIENGLISH
                sx = (this.dpiX * 25.4f) / 1000;
                sy = (-this.dpiY * 25.4f) / 1000;
                break;
            case 6: // MM_TWIPS
                sx = (this.dpiX * 25.4f) / 1440;
                sy = (-this.dpiY * 25.4f) / 1440;
                break;
            case 7: // MM_ISOTROPIC
            case 8: // MM_ANISOTROPIC
                // The scale stays 1 while either extent is empty
                if ((this.viewportRect.isEmpty() || this.windowRect.isEmpty())) {
                    sx = 1;
                } else {
                    sx = (float) this.viewportRect.width / (float) this.windowRect.width;
                }

                if (!(this.viewportRect.isEmpty() || this.windowRect.isEmpty())) {
                    sy = (float) this.viewportRect.height / (float) this.windowRect.height;
                }

                break;
            default:
                return new AffineMatrix();
        }

        // The offset maps the window origin onto the viewport origin: with sx 2, window x 10 and
        // viewport x 0, dx is -20.
        float dx = ((-sx * this.windowRect.x)
                + this.viewportRect.x);
        float dy = ((-sy * this.windowRect.y)
                + this.viewportRect.y);

        AffineMatrix m = new AffineMatrix();

        // The offset is applied first, then sx and sy are passed to translateWithOrder with order
        // 0.
        m.translate(dx, dy);
        m.translateWithOrder(sx, sy, 0);

        return m;
    }


    public IntRectangle clipRectangle;

}
