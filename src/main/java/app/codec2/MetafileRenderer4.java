/*
 * Holds the drawing state used while playing back a metafile: a clip canvas, a viewport that maps
 * logical coordinates to device space, the selected brush, pen and font objects, and several mode
 * codes. The constructor picks the viewport kind from the metafile type and sets default colours,
 * pen and brush. The pen and the font are derived lazily from the selected objects and cached in
 * strokeStyle and textFormat. selectObject clears these caches, and applyState replaces them along
 * with the rest of a saved state. Clip operations map rectangles through the viewport transform
 * before handing them to the canvas. release nulls the canvas, so it must come last.
 */
package app.codec2;

import android.graphics.Matrix;

import app.chart2.ByteUtil;

public final class MetafileRenderer4 implements Releasable {
    public ObjectTable2 metafile;
    public ClipState canvas;
    public NullLiteral viewport;
    public SegmentBuffer transformState;
    /**
     * Starts at 1; getRenderMode only distinguishes 2 from any other value.
     */
    public int sourceMode;
    public Metafile metafileHeader;
    public Color2 currentPoint;
    public Color2 viewportOrigin;
    public int textAlign;
    public int bkMode;
    public int polyFill;
    public int drawMode;
    /**
     * Taken from the constructor's animation flag; it changes getRenderMode, the FontStyle built
     * here, and whether buildTextTransform rescales text vertically.
     */
    public boolean useBoundsMode;
    public RenderOptions environment;
    public GdiBrush brushObject;
    public int mapMode;
    public ImageParams penObject;
    public FontStyle fontSpec;
    /**
     * Cached font built by getFont; null means it is rebuilt on the next call.
     */
    public TextMeasurer textFormat;
    /**
     * Cached pen built by getPen; null means it is rebuilt from penObject on the next call.
     */
    public ByteSource strokeStyle;
    /**
     * Set to 0 here and replaced from lastPosition by applyState.
     */
    public long pendingValue;
    public PathState path = new PathState();

    public MetafileRenderer4(ObjectTable2 presenter, Metafile metafile, boolean metafileAnimationEnabled, RenderOptions metafileEnvironment) {
        this.pendingValue = 0L;
        this.sourceMode = 1;
        this.metafile = presenter;
        this.metafileHeader = metafile;
        this.useBoundsMode = metafileAnimationEnabled;
        this.environment = metafileEnvironment;
        this.canvas = new ClipState(FloatRect.fromBounds(metafile.bounds));
        // Types 1 and 2 get a ScaledPoint viewport; only type 2 adds an origin offset and a DPI
        // scale.
        if (metafile.type == 1) {
            this.viewport = new ScaledPoint(FontUtils.toFloatPoint(metafile.defaultBounds), 0L, FontUtils.toFloatPoint(metafile.bounds.getSize()), 1.0F, 1.0F);
        } else if (metafile.type == 2) {
            long origin = metafile.bounds.getOrigin();
            // The origin is packed into one long: the int cast keeps the low 32 bits as x, and the
            // shift by 32 gives y.
            int bounds_x = (int) origin;
            int bounds_y = (int) (origin >> 32);
            // The scale is DPI relative to 96; for example 192 DPI gives a factor of 2.0 on that
            // axis.
            this.viewport = new ScaledPoint(FontUtils.toFloatPoint(metafile.defaultBounds), FontUtils.packPoint(bounds_x, bounds_y), FontUtils.toFloatPoint(metafile.bounds.getSize()), metafile.getDpiX() / 96.0F, metafile.getDpiY() / 96.0F);
        } else {
            // Types 3 to 5 build the viewport from the EMF header, and any other type is rejected.
            if (metafile.type != 3 && metafile.type != 4 && metafile.type != 5) {
                throw new IllegalStateException("Unknown metafile type.");
            }

            ProtocolState emfHeader = metafile.emfHeader;
            // The six header values are packed in pairs into three longs.
            this.viewport = new MapModeScaler(FontUtils.packInts(emfHeader.firstValue, emfHeader.secondValue), FontUtils.packInts(emfHeader.thirdValue, emfHeader.fourthValue), FontUtils.packInts(emfHeader.fifthValue, emfHeader.sixthValue));
        }

        // Built after the viewport and canvas are set, and given this renderer.
        this.transformState = new SegmentBuffer(this);
        this.mapMode = 2;
        this.currentPoint = Color2.White;
        this.viewportOrigin = Color2.Black;
        this.textAlign = 0;
        this.bkMode = 0;
        this.polyFill = 1;
        this.drawMode = 13;
        this.fontSpec = new FontStyle(this.useBoundsMode);
        this.penObject = new ImageParams();
        // The default pen uses the viewportOrigin colour (Black) at width 1. Because strokeStyle
        // starts non-null, getPen returns this pen until selectObject selects a pen and clears the
        // cache.
        this.strokeStyle = new ByteSource(this.viewportOrigin, 1.0F);
        this.strokeStyle.startCap = 2;
        this.strokeStyle.endCap = 2;
        this.strokeStyle.lineJoin = 2;
        this.brushObject = new SolidBrush(Color2.White);
    }

    @Override
    public final void release() {
        // After this the canvas is null, so lineTo, applyState, fillPath and strokePath must not
        // be called.
        this.canvas.release();
        this.canvas = null;
    }

    // Offsets the clip path by the given point mapped through the viewport transform.
    public final void lineTo(long point) {
        // The packed point holds the float bits of x in its low 32 bits and y in its high word.
        // The mapped result is packed the same way.
        long pt = this.viewport.getTransform().transformPoint(FontUtils.packPoint(Float.intBitsToFloat((int) point), ByteUtil.highWord(point)));
        ClipState canvas = this.canvas;
        // A zero offset, or a canvas with no clip path, leaves the clip untouched.
        if (!FontUtils.isZero(pt)) {
            CacheEntry clipPath = canvas.clipPath;
            if (clipPath != null) {
                clipPath.offset(Float.intBitsToFloat((int) pt), FontUtils.getY(pt));
                // The cached clip is dropped so the moved path is used the next time the clip is
                // needed.
                canvas.cachedClip = null;
                canvas.invalidate();
            }
        }
    }

    public final int getRenderMode() {
        // Returns 2 when useBoundsMode is off. Otherwise it returns 0 when sourceMode is 2 and 1
        // for any other sourceMode, including the initial value of 1.
        return !this.useBoundsMode ? 2 : (this.sourceMode != 2 ? 1 : 0);
    }

    public final boolean hasNegativeExtent() {
        // True when either the a or the d entry of the viewport transform is negative.
        // buildTextTransform uses this to pick sign-only scaling.
        return this.viewport.getTransform().a < 0.0F || this.viewport.getTransform().d < 0.0F;
    }

    public final Color2 getCurrentPoint() {
        // In mapMode 1 the result is a new Color2 built from 0 and currentPoint, so the stored
        // value stays unchanged. Other modes return the stored value itself.
        return this.mapMode == 1 ? new Color2(0, this.currentPoint) : this.currentPoint;
    }

    public final GraphicsObject getBrushAt(int objectIndex) {
        // The table entry is cast to GdiBrush, so an entry of any other class throws
        // ClassCastException.
        return ((GdiBrush) this.metafile.getObject(objectIndex)).createBrush(this);
    }

    public final void selectObject(int index) {
        Typed gdiObject = this.metafile.getObject(index);
        // An empty table slot is ignored, and the current selections stay as they are.
        if (gdiObject == null) {
            return;
        }

        switch (gdiObject.getType()) {
            case 1:
                this.brushObject = (GdiBrush) gdiObject;
                break;
            case 2:
                // A new pen clears the cached strokeStyle, so getPen rebuilds it from this object.
                this.penObject = (ImageParams) gdiObject;
                this.strokeStyle = null;
                break;
            // Types 4, 10 and 11 are accepted without any state change. Any type not listed here
            // throws.
            case 4:
            case 11:
                break;
            case 6:
                this.fontSpec = (FontStyle) gdiObject;
                // A new font clears textFormat, so getFont rebuilds the measurer.
                this.textFormat = null;
                break;
            case 10:
                break;
            default:
                throw new IllegalStateException("Unknown GDI object type.");
        }
    }

    public final long measureText(String text) throws Exception {
        // The width is the measured width plus bkMode for every item that CharSource yields. For
        // example, a width of 30 for "abc" with bkMode 2 gives 36. The height is the font's line
        // height, passed through unchanged.
        TextMeasurer font = this.getFont();
        long textSize = ByteUtil.packFloats(font.measureWidth(text), font.getLineHeight());
        float bounds_x = Float.intBitsToFloat((int) textSize);
        int char_count = 0;
        CharSource num = new CharSource(text);

        while (num.hasNext()) {
            num.next();
            char_count += 1;
        }

        return ByteUtil.packFloats(bounds_x + (float) (char_count * this.bkMode), ByteUtil.highWord(textSize));
    }

    public final Matrix2 buildTextTransform(long point, long textSize, int paintType, float sx, float sy) throws Exception {
        float num1 = 0;
        // Horizontal alignment uses bits 6: value 2 shifts left by the full width, value 6 shifts
        // by half the width, and 0 or 4 leave it alone. For example, a width of 40 with value 6
        // gives -20.
        switch (this.textAlign & 6) {
            case 2:
                num1 = -Float.intBitsToFloat((int) textSize);
                break;
            case 6:
                num1 = -Float.intBitsToFloat((int) textSize) / 2;
                break;
        }

        float num2 = 0;
        // Vertical alignment uses bits 24: value 0 moves down by the ascent, value 8 moves up by
        // the descent, and 16 or 24 give no shift. Both metrics are converted from font units to
        // points.
        switch (this.textAlign & 24) {
            case 0:
                num2 = this.getFont().unitsToPoints(this.getFont().font.metricsBounds.ascent);
                break;
            case 8:
                num2 = -this.getFont().unitsToPoints(this.getFont().font.metricsBounds.descent);
                break;
        }

        long num5 = ByteUtil.packFloats(num1, num2);
        Matrix2 matrix = new Matrix2();
        // The alignment offset and the anchor point go in first, followed by the viewport
        // transform. The rotate and scale steps are then bracketed by translations by minus and
        // plus the mapped anchor. Every step is passed order flag 1.
        matrix.translate(Float.intBitsToFloat((int) num5), ByteUtil.highWord(num5), 1);
        matrix.translate(Float.intBitsToFloat((int) point), FontUtils.getY(point), 1);
        matrix.multiply(this.viewport.getTransform(), 1);
        long num4 = this.viewport.getTransform().transformPoint(point);
        matrix.translate(-Float.intBitsToFloat((int) num4), -FontUtils.getY(num4), 1);
        // escapement is in tenths of a degree, so 900 rotates by -90.
        matrix.rotate(-((float) this.fontSpec.escapement / 10), 1);
        if (paintType == 1 && this.hasNegativeExtent()) {
            // Only the signs of sx and sy are kept here, which mirrors text without resizing it.
            matrix.scale(MathUtil.sign(sx), MathUtil.sign(sy), 1);
        }

        if (!this.useBoundsMode) {
            // Divides the vertical scale by the font scale factor. getFont multiplies size by the
            // same factor when scaleMode is 0.
            matrix.scale(1.0F, 1.0F / this.fontSpec.getScale(this.environment, this.metafileHeader), 1);
        }

        matrix.translate(Float.intBitsToFloat((int) num4), FontUtils.getY(num4), 1);
        return matrix;
    }

    public final void applyState(PclPageContext newState) {
        ClipState clipState = this.canvas;
        PointTransform savedClip = newState.clipState;
        // The live clip is cleared and its pending path disposed before the saved paths are
        // installed. Each saved path goes in through copy(), null stays null, and the cached clip
        // is taken as it is.
        clipState.clearClipPath();
        if (clipState.pendingPath != null) {
            clipState.pendingPath.dispose();
        }

        clipState.pendingPath = null;
        clipState.clipPath = savedClip.clipPath != null ? savedClip.clipPath.copy() : null;
        clipState.pendingPath = savedClip.pendingPath != null ? savedClip.pendingPath.copy() : null;
        clipState.cachedClip = savedClip.cached;
        clipState.invalidate();
        this.viewport.windowOrg = newState.viewportState.windowOrg;
        this.viewport.windowExt = newState.viewportState.windowExt;
        this.viewport.viewportOrg = newState.viewportState.viewportOrg;
        this.viewport.viewportExt = newState.viewportState.viewportExt;
        this.viewport.deviceOrg = newState.viewportState.deviceOrg;
        this.viewport.deviceExt = newState.viewportState.deviceExt;
        // Recomputes the viewport after all six origin and extent fields have been assigned, so it
        // never mixes old and new values.
        this.viewport.update();
        SegmentBuffer transformState = this.transformState;
        RequestState savedTransform = newState.transformState;
        transformState.dirty = savedTransform.critical;
        transformState.pending = savedTransform.parsed;
        transformState.history = savedTransform.value;
        transformState.committed = savedTransform.oid;
        this.currentPoint = newState.currentPoint;
        this.pendingValue = newState.lastPosition;
        // The saved codes map by position: widthCode to mapMode, heightCode to drawMode, fillCode
        // to bkMode, strokeCode to textAlign and penCode to polyFill.
        this.mapMode = newState.widthCode;
        this.drawMode = newState.heightCode;
        this.bkMode = newState.fillCode;
        this.textAlign = newState.strokeCode;
        this.viewportOrigin = newState.viewportOrigin;
        this.polyFill = newState.penCode;
        this.brushObject = newState.brushObject;
        this.fontSpec = newState.fontSpec;
        // The cached font and pen are restored together with the objects they came from, so the
        // caches stay consistent with fontSpec and penObject.
        this.textFormat = newState.textFormat;
        this.penObject = newState.penObject;
        this.strokeStyle = newState.strokeStyle;
    }

    public final GraphicsObject createBrushPattern() {
        return this.brushObject.createBrush(this);
    }

    public final ByteSource getPen() {
        // A cached pen is returned as is. When penObject.state is 0 the method returns null and
        // caches null, so every later call rebuilds the pen.
        if (this.strokeStyle != null) {
            return this.strokeStyle;
        }

        ByteSource pen = null;
        ImageParams pdpen = this.penObject;
        Color2 currentPoint = this.getCurrentPoint();
        if (pdpen.state != 0) {
            // This branch runs when there is no alpha or when flag bit 65536 is set. The pen width
            // is taken from pdpen.scale, and caps and joins are read from the flags.
            if (!pdpen.hasAlpha || (pdpen.flags & 65536) != 0) {
                switch (pdpen.state) {
                    case 0:
                        break;

                    case 2:
                        // State 2 builds a ColorPair from mode, the pen colour and the current
                        // point colour. State 3 builds a pattern from pdpen.data, and any other
                        // state gives a solid colour.
                        pen = new ByteSource(new ColorPair(pdpen.mode, pdpen.color, currentPoint), pdpen.scale);
                        break;

                    case 3:
                        pen = new ByteSource(new DeflateFilter2(pdpen.data, 0), pdpen.scale);
                        break;

                    default:
                        pen = new ByteSource(pdpen.color, pdpen.scale);
                        break;
                }

                if (pen != null) {
                    int[] lut;
                    float scale;
                    switch (pdpen.flags & 15) {
                        // Flag values 0 to 4 become dash styles 0 to 4. Values 5, 6 and 8 to 11
                        // leave the default style.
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
                        case 5:
                            break;
                        case 6:
                            break;
                        case 7:
                            pen.setDashStyle(5);
                            // Custom dash lengths are divided by the pen width; for example, lut
                            // {6, 3} at width 3 gives {2, 1}. A pattern that ByteSource rejects is
                            // replaced by an empty one.
                            scale = pen.width;
                            lut = pdpen.lut;
                            float[] lut2 = new float[lut.length];

                            for (int i = 0; i < lut.length; ++i) {
                                lut2[i] = (float) lut[i] / scale;
                            }

                            pen.setDashPattern(ByteSource.isValidPattern(lut2) ? lut2 : new float[0]);
                            break;
                        case 8:
                            break;
                        case 9:
                            break;
                        case 10:
                            break;
                        case 11:
                            break;
                    }

                    // The cap comes from bits 3840: 0 gives 2, 256 gives 1 and 512 gives 0, and
                    // any other value throws. The start and end caps always match.
                    switch (pdpen.flags & 3840) {
                        case 0:
                            pen.startCap = 2;
                            pen.endCap = pen.startCap;
                            break;
                        case 256:
                            pen.startCap = 1;
                            pen.endCap = pen.startCap;
                            break;
                        case 512:
                            pen.startCap = 0;
                            pen.endCap = pen.startCap;
                            break;
                        default:
                            throw new IllegalStateException("Unknown pen end cap style.");
                    }

                    // The join comes from bits 61440: 0 gives 2, 4096 gives 1 and 8192 gives 0,
                    // and any other value throws.
                    switch (pdpen.flags & 61440) {
                        case 0:
                            pen.lineJoin = 2;
                            break;
                        case 4096:
                            pen.lineJoin = 1;
                            break;
                        case 8192:
                            pen.lineJoin = 0;
                            break;
                        default:
                            throw new IllegalStateException("Unknown pen join style.");
                    }
                }
            } else {
                // With alpha and bit 65536 clear, the width is fixed at 1 and the styles use fixed
                // dash arrays. The caps and join keep the ByteSource defaults.
                pen = new ByteSource(pdpen.color, 1.0F);
                switch (pdpen.flags & 15) {
                    case 0:
                        pen.setDashStyle(0);
                        break;
                    case 1:
                        pen.setDashStyle(5);
                        pen.setDashPattern(new float[]{18, 6});
                        break;
                    case 2:
                        pen.setDashStyle(5);
                        pen.setDashPattern(new float[]{3, 3});
                        break;
                    case 3:
                        pen.setDashStyle(5);
                        pen.setDashPattern(new float[]{9, 6, 3, 6});
                        break;
                    case 4:
                        pen.setDashStyle(5);
                        pen.setDashPattern(new float[]{9, 3, 3, 3, 3, 3});
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        pen.setDashStyle(5);
                        int[] lut0 = pdpen.lut;
                        float[] ay = new float[lut0.length];

                        for (int i = 0; i < lut0.length; ++i) {
                            // Custom lengths are multiplied by 3; for example, lut {2, 1} gives
                            // {6, 3}. A pattern that fails validation becomes empty.
                            ay[i] = (float) (lut0[i] * 3);
                        }

                        pen.setDashPattern(ByteSource.isValidPattern(ay) ? ay : new float[0]);
                        break;
                    case 8:
                        pen.setDashStyle(5);
                        pen.setDashPattern(new float[]{1, 1});
                        break;
                    case 9:
                        break;
                    case 10:
                        break;
                    case 11:
                        break;
                }
            }
        }

        this.strokeStyle = pen;
        return pen;
    }

    public final TextMeasurer getFont() throws Exception {
        if (this.textFormat == null) {
            FontStyle definition = this.fontSpec;
            int style = definition.style;
            // Style 0 is derived from weight (700 or more sets bit 1) and italic (sets bit 2). The
            // result is written back into the selected FontStyle, so later rebuilds skip this
            // step.
            if (style == 0) {
                if (definition.weight >= 700) {
                    definition.style = style | 1;
                }

                if (definition.italic) {
                    definition.style |= 2;
                }

                style = definition.style;
            }

            FontFace fontFace = this.environment.fonts.findFont(definition.fontName, style);
            if (fontFace == null) {
                // The lookup first tries the exact name, then the name with "_GB2312" removed,
                // then a fixed fallback family, always using the same style bits.
                fontFace = this.environment.fonts.findFont(definition.fontName.replace("_GB2312", ""), style);
            }

            if (fontFace == null) {
                fontFace = this.environment.fonts.findFont("Microsoft Sans Serif", style);
            }

            float size;
            // Height 0 means 12. A negative height is used as its magnitude. A positive height is
            // converted from cell height to em size; for example, 20 with unitsPerEm 2048 and
            // ascent plus descent of 2560 gives 16.
            if (definition.height == 0) {
                size = 12;
            } else if (definition.height < 0) {
                size = -definition.height;
            } else {
                size = (float) (definition.height * fontFace.unitsPerEm)
                        / (fontFace.metricsBounds.ascent + fontFace.metricsBounds.descent);
            }

            if (definition.scaleMode == 0) {
                size *= definition.getScale(this.environment, this.metafileHeader);
            }

            // The measurer stays cached until selectObject picks a font or applyState restores
            // one.
            this.textFormat = new TextMeasurer(size, style, fontFace, false, false);
        }

        return this.textFormat;
    }

    public final void fillPath(FloatRect bounds) {
        CacheEntry path = new CacheEntry(bounds);
        try {
            // The rectangle is mapped into device space before it reaches the canvas. The
            // temporary path is disposed in finally even if applyClip throws.
            Matrix matrix = MatrixUtil.toMatrix(this.viewport.getTransform());
            path.transform(matrix);
            this.canvas.applyClip(path, 4);
        } finally {
            path.dispose();
        }
    }

    public final void strokePath(FloatRect bounds) {
        CacheEntry path = new CacheEntry(bounds);
        try {
            Matrix matrix = MatrixUtil.toMatrix(this.viewport.getTransform());
            path.transform(matrix);
            // Same as fillPath except that the canvas receives combine mode 1 instead of 4.
            this.canvas.applyClip(path, 1);
        } finally {
            path.dispose();
        }
    }

    /**
     * Both exclude variants route to fillPath (mode 4) and both intersect variants route to
     * strokePath (mode 1). offsetClip is the same as lineTo.
     */
    public final void offsetClip(long point) { lineTo(point); }
    public final void excludeClipRect(FloatRect bounds) { fillPath(bounds); }
    public final void excludeClip(FloatRect bounds) { fillPath(bounds); }
    public final void intersectClipRect(FloatRect bounds) { strokePath(bounds); }
    public final void intersectClip(FloatRect bounds) { strokePath(bounds); }
}
