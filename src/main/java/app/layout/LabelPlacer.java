/*
 * Lays out a shape's text body inside the owner's frame and returns the drawing tree for it.
 * create pushes the owner's frame onto the buffer's element stack, builds the shape brushes, and,
 * for the first shape in a chain with a layout option set, hands off to applyRotatedLayout.
 * applyRotatedLayout measures the text with a TextBoxMeasurer, may resize the owner's frame,
 * places the rotated text by its anchor and clips it to inset bounds. The four insets and two
 * extents start as NaN and are filled lazily, and the settings are cached on first use. The frame
 * copy saved during resizing is released in create's finally block.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AnnotationFlattener;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.BrushBuilder;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.CompositeElement;
import app.codec2.Scaler;
import app.codec2.ErrorLogger;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.GroupNode;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.TextMeasurer;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Lays out a shape's text body inside the shape's frame. The text may be rotated, and the
 * frame may be resized to fit the measured text.
 */
public final class LabelPlacer extends CodeTransform implements ElementFactory {
    /**
     * The DmlShape whose text is laid out; its slide, frame, layout box and text body are read
     * throughout.
     */
    public DmlShape owner;
    /**
     * Cached text-body settings; read them through getSettings, which loads this on first use.
     */
    public ShapeFormat settings;
    /**
     * Copy of the owner's frame taken just before applyRotatedLayout resizes it. It stays null
     * unless that resize runs, and applyFrameOffset and create's cleanup both test for null.
     */
    public LayoutBox frame;
    /**
     * NaN means not yet computed. computeInsets sets all four insets in one call, so the first NaN
     * check that triggers it fills the others too.
     */
    public float insetTop = Float.NaN;
    public float insetRight = Float.NaN;
    public float insetBottom = Float.NaN;
    public float insetLeft = Float.NaN;

    /** Widest left row border of the group, computed lazily by {@link #computeExtents()}. */
    public float extentX = Float.NaN;
    /** Widest right row border of the group, computed lazily by {@link #computeExtents()}. */
    public float extentY = Float.NaN;

    /**
     * shapeProps and effects are inherited fields; effects decides in transformShapes whether each
     * path gets an outlined copy.
     */
    public LabelPlacer(DmlShape owner) {
        super(owner);
        this.owner = owner;
        this.shapeProps = owner.getAlignment2();
        this.effects = this.owner.getBorder2();
    }

    /**
     * Wraps the source in a new brush whose clip is the given bounds turned into a bitmap; the
     * holder gets no transform of its own.
     */
    public static Brush copyWithTransform(Brush source, FloatRect bounds) {
        Brush holder = new Brush();
        holder.clip = Bitmap2.ofBounds(bounds);
        holder.addChild(source);
        return holder;
    }

    /**
     * The first value moves the left edge right, the second moves the top edge down, the third
     * pulls the right edge in and the fourth pulls the bottom edge up. Negative values grow the
     * rectangle. For example, bounds from (0,0) to (100,50) with every value 10 give (10,10) to
     * (90,40).
     */
    public static FloatRect inset(FloatRect bounds, float top, float right, float bottom, float left) {
        float x = bounds.x + top;
        float y = bounds.y + right;
        float right2 = bounds.right() - bottom;
        float bottom2 = bounds.bottom() - left;
        return FloatRect.fromLTRB(x, y, right2, bottom2);
    }

    /**
     * Computes {@link #extentX} and {@link #extentY} from the left and right borders of the
     * group's rows; a fixed gap is added for each side that has a border.
     */
    public final void computeExtents() {
        // Both extents are set to zero first, so a group that is not first in its chain ends with
        // zero extents and not NaN, and later NaN checks do not call this again.
        this.extentX = 0f;
        this.extentY = 0f;
        if (!this.owner.slide.isFirstInChain()) return;

        ShapeNode group = this.owner.slide;
        boolean hasPocket = false;
        // Walks the group's child nodes of kind 8; each one is cast to Paragraph, so a node of
        // another type throws ClassCastException.
        NodeList4 rows = new NodeList4<>(group, 8, false);
        IterableAdapter iterator = new IterableAdapter<>(rows);
        boolean hasUnderline = false;
        while (iterator.hasNext()) {
            Paragraph paragraph = (Paragraph) iterator.next();
            LineAttributes leftState = paragraph.paraProps.getLeftBorderStyle();
            if (leftState.isSet()) {
                // Keeps the largest value over all rows. For example, a distance of 4 and a dash
                // length of 2 give toEmu(4 + 1), and a later row with a smaller result leaves the
                // maximum unchanged.
                this.extentX = Math.max(this.extentX,
                        (float) FontUtils.toEmu(leftState.getDistanceFromText() + leftState.getDashLength() / 2.0f));
                hasPocket = true;
            }

            LineAttributes rightState = paragraph.paraProps.getRightBorderStyle();
            if (rightState.isSet()) {
                this.extentY = Math.max(this.extentY,
                        (float) FontUtils.toEmu(rightState.getDistanceFromText() + rightState.getDashLength() / 2.0f));
                hasUnderline = true;
            }
        }
        // A negative rotation angle swaps both extents and their flags, so the gap added below
        // follows the swapped sides.
        boolean isRotated = this.getRotationAngle() < 0f;
        if (isRotated) {
            float tmp = this.extentX;
            this.extentX = this.extentY;
            this.extentY = tmp;
            boolean tmpFlag = hasPocket;
            hasPocket = hasUnderline;
            hasUnderline = tmpFlag;
        }
        // The 25400 gap is added once per side that has a border, however many rows have one. For
        // example, a maximum of 63500 becomes 88900.
        if (hasPocket) this.extentX += 25400f;
        if (hasUnderline) this.extentY += 25400f;
    }

    /**
     * Loads the outline from the settings, creating it if absent, and copies its four sides into
     * the inset fields; only the mapping of sides depends on isSidewaysAngle.
     */
    public final void computeInsets() {
        // With a sideways group the outline sides are applied rotated by one position. Otherwise
        // each inset takes its own side. The outline keeps the left inset (lIns) in top, the top
        // inset in bottom, the bottom inset in left and the right inset in right.
        if (this.isSidewaysAngle()) {
            this.insetTop = this.getSettings().getOrCreateOutline().right;
            this.insetRight = this.getSettings().getOrCreateOutline().left;
            this.insetBottom = this.getSettings().getOrCreateOutline().top;
            this.insetLeft = this.getSettings().getOrCreateOutline().bottom;
        } else {
            this.insetTop = this.getSettings().getOrCreateOutline().bottom;
            this.insetRight = this.getSettings().getOrCreateOutline().right;
            this.insetBottom = this.getSettings().getOrCreateOutline().left;
            this.insetLeft = this.getSettings().getOrCreateOutline().top;
        }
    }

    public final float computeMargin() {
        // Rounds the outline width (EMU) down to a whole multiple of 1270. For example, 3000 gives
        // 2 * 1270 = 2540, and anything under 1270 gives 0.
        float mult = (float) this.owner.getRunProps().getPrimaryValue() / 1270.0f;
        // The cast truncates toward zero, so a negative width gives a multiple of 1270 nearer
        // zero, for example -1.5 becomes -1.
        int roundedMult = (int) mult;
        return roundedMult * 1270;
    }

    /**
     * Builds the text frame in the parent's scaled space. The layout box size is multiplied by the
     * parent scale, and a copy of the path data is reset to that size. A non-zero margin shrinks
     * the path, which is then centered. The result is rotated when sideways and mirrored about the
     * center when a flip flag is set.
     */
    public final FloatRect computeBounds() {
        float margin = this.computeMargin();
        // Like size below, parentScale packs two floats: the low 32 bits hold the x factor and the
        // high half the y factor.
        long scale = CodeTransform.parentScale(this.owner.slide);
        float x = (float) this.owner.getLayoutBox().width;
        long size = ByteUtil.packFloats(x * Float.intBitsToFloat((int) scale),
                (float) this.owner.getLayoutBox().height * ByteUtil.highFloat(scale));
        // The resets below act on the result of copy(); the owner's own path data is read again
        // for centering at the next step.
        PathData path = this.owner.getPathData().copy();
        FloatRect adjusted;
        if (MathUtil2.isNearZero(margin)) {
            path.transformState.reset(Float.intBitsToFloat((int) size), ByteUtil.highFloat(size));
            // A path with empty bounds falls back to the full scaled size from the origin.
            if (path.computeBounds().isEmpty()) {
                adjusted = new FloatRect(0.0f, 0.0f, Float.intBitsToFloat((int) size), ByteUtil.highFloat(size));
            } else {
                adjusted = path.computeBounds();
            }
        } else {
            // Both dimensions shrink by the whole margin; an empty result falls back to a
            // rectangle whose coordinates are pulled in by half the margin.
            path.transformState.reset(Float.intBitsToFloat((int) size) - margin, ByteUtil.highFloat(size) - margin);
            FloatRect computed = path.computeBounds();
            if (computed.isEmpty()) {
                float half = margin / 2.0f;
                adjusted = new FloatRect(half, half, Float.intBitsToFloat((int) size) - half, ByteUtil.highFloat(size) - half);
            } else {
                // Center the shrunken path inside the original path bounds.
                Matrix2 centering = new Matrix2();
                // The shift is half the size difference on each axis. For example, an original
                // width of 10000 and a shrunk width of 7460 move the rectangle right by 1270.
                centering.translate((this.owner.getPathData().computeBounds().width - computed.width) / 2.0f,
                        (this.owner.getPathData().computeBounds().height - computed.height) / 2.0f);
                adjusted = centering.transformRect(computed);
            }
        }
        if (this.isSidewaysAngle()) {
            adjusted = FontUtils.boundsOfRotated(adjusted, 90.0f);
        }
        // Moves the center to the origin, scales by -1 on each flipped axis, then moves back. For
        // example, with a width of 1000 a span from 100 to 300 on x becomes 700 to 900.
        if (this.isMirroredX() || this.isMirroredY()) {
            long center = FontUtils.packPoint(Float.intBitsToFloat((int) size) / 2.0f, ByteUtil.highFloat(size) / 2.0f);
            Matrix2 mirror = new Matrix2();
            mirror.addOffset(-Float.intBitsToFloat((int) center), -FontUtils.getY(center), 1);
            mirror.addScale(this.isMirroredX() ? -1.0f : 1.0f, !this.isMirroredY() ? 1.0f : -1.0f, 1);
            mirror.addOffset(Float.intBitsToFloat((int) center), FontUtils.getY(center), 1);
            adjusted = mirror.transformRect(adjusted);
        }
        return adjusted;
    }

    /**
     * Returns computeBounds shrunk by the four insets, which are loaded on first use.
     */
    public final FloatRect computeLayoutBounds() {
        FloatRect bounds = this.computeBounds();
        if (Float.isNaN(this.insetTop)) {
            this.computeInsets();
        }
        float insetTop = this.insetTop;
        if (Float.isNaN(this.insetRight)) {
            this.computeInsets();
        }
        float insetRight = this.insetRight;
        if (Float.isNaN(this.insetBottom)) {
            this.computeInsets();
        }
        float insetBottom = this.insetBottom;
        if (Float.isNaN(this.insetLeft)) {
            this.computeInsets();
        }
        return inset(bounds, insetTop, insetRight, insetBottom, this.insetLeft);
    }

    // Packs the layout bounds, in points, as width and height of the text area.
    public final long computeRotationKey() {
        // Dividing by 12700, the EMU per point, gives points. For a non-vertical layout, bounds of
        // 254000 by 127000 give (20, 10); a vertical layout swaps the pair so the first value is
        // still the extent along the text.
        FloatRect bounds = this.computeLayoutBounds();
        float first = (float) ((this.isVertical() ? bounds.height : bounds.width) / 12700.0);
        float second = (float) ((this.isVertical() ? bounds.width : bounds.height) / 12700.0);
        return ByteUtil.packFloats(first, second);
    }

    public final ShapeFormat getSettings() {
        // Loaded on first call and reused; later changes to the owner's text body are not picked
        // up.
        if (this.settings == null) {
            this.settings = this.owner.getTextBody();
        }
        return this.settings;
    }

    /**
     * Moves a sideways label by the difference between the rotated bounds of the saved
     * frame and of the current frame.
     */
    public final Brush applyFrameOffset(Brush rendered) {
        // Only a sideways chart shape that is first in its chain and has a saved frame is moved;
        // every other case returns the input unchanged.
        if (!this.isSidewaysAngle() || !this.owner.isChart() || !this.owner.slide.isFirstInChain() || this.frame == null) {
            return rendered;
        }
        Brush wrapped = new Brush();
        wrapped.transform = rendered.transform;
        // Both bounds come from a rectangle at the origin, rotated by its frame's angle, so the
        // offset reflects only the change in size and rotation and not the frames' positions.
        FloatRect afterBounds = FontUtils.boundsOfRotated(new FloatRect(0f, 0f, (float) this.frame.width, (float) this.frame.height), (float) this.frame.matrix.getRotationDegrees());
        LayoutBox current = this.owner.getFrame();
        FloatRect sealBounds = FontUtils.boundsOfRotated(new FloatRect(0f, 0f, (float) current.width, (float) current.height), (float) current.matrix.getRotationDegrees());
        float xOffset = afterBounds.x - sealBounds.x;
        float yOffset = afterBounds.y - sealBounds.y;
        Matrix2 builder = new Matrix2();
        builder.translate(xOffset, yOffset);
        // The input's own transform moves to the wrapper, and the input gets the offset in its
        // place, so the offset is nested inside the original transform.
        rendered.transform = builder;
        wrapped.addChild(rendered);
        return wrapped;
    }

    /**
     * Pushes the owner's frame, builds the padded renderer and its shape brushes, then applies the
     * rotated layout or the block layout. It renders children, offsets a sideways frame and runs
     * the default pipeline. The output is flattened before it is returned. The pop in finally
     * balances the push even when a step throws.
     */
    @Override
    public final PathNode create(DocumentPart buffer) throws Exception {
        buffer.buffer.pushElement(this.owner.getFrame());
        try {
            Shape4 padded = this.createRenderer(buffer);
            Brush shape = this.transformShapes(padded);
            // The layout option read here is the object applyRotatedLayout later casts to
            // TextBoxMeasurer.
            FormulaMarker formula = ((SheetContext2) buffer.stream).getOptions().transform;
            if (this.owner.slide.isFirstInChain() && formula != null) {
                // No style is resolved when the owner carries its own fill; applyRotatedLayout then
                // gets null. Otherwise the fill its shape style refers to (fillRef) is taken as the
                // shading the text is drawn on.
                InheritableStyle style = this.owner.fillPaint == null ? fillShading(this.owner.getFont().resolveParagraph(padded.target), padded.target) : null;
                shape = this.applyRotatedLayout(buffer, style, shape);
            } else if (this.owner.transform3 != null) {
                // Reached only when the rotated layout does not apply and the owner has a
                // transform3 value.
                BlockLayout2.applyLayout(buffer, this.owner, shape);
            }
            this.renderChildren(buffer.buffer, shape);
            Brush adjusted = this.applyFrameOffset(shape);
            CompositeElement output = ShapePipeline.renderDefault(this.owner.getFill3(), adjusted, buffer.stream,
                    this.buildShapeFor(this.owner, adjusted, padded), this.owner.hasInvisibleBounds());
            AnnotationFlattener.flatten(output);
            return output;
        } finally {
            buffer.buffer.pop();
            // frame is non-null only after applyRotatedLayout resized the owner's frame, and it is
            // then handed back to the owner as the saved layout.
            LayoutBox saved = this.frame;
            if (saved != null) {
                this.owner.releaseLayout(saved);
            }
        }
    }

    /**
     * Compares the extent across the text direction: widths for vertical text, heights otherwise.
     */
    public final boolean isLonger(FloatRect g1, FloatRect g2) {
        if (this.isVertical()) {
            return g1.width > g2.width;
        }
        return g1.height > g2.height;
    }

    // Offset that moves the rotated text box to the far edge of the frame along the text flow.
    public final long computeStartOffset(FloatRect smallY, FloatRect fontFrame) {
        // A text box longer than the frame across the text direction cannot sit at the far edge,
        // so it falls back to the center offset.
        if (this.isLonger(smallY, fontFrame)) {
            return this.computeCenterOffset(smallY, fontFrame);
        }
        float negY = -smallY.y;
        float negX = -smallY.x;
        // Puts the box's bottom at the frame's bottom. For example, a frame at y 0 with height
        // 100, and a box of height 40 whose y is -5, give 100 - 40 + 0 + 5 = 65.
        float adjustedY = fontFrame.height - smallY.height + fontFrame.y + negY;
        float adjustedX = fontFrame.x + negX;
        // Only at -90 degrees does x also move to the frame's right edge; other angles keep the
        // box at the frame's left.
        return FontUtils.packPoint(MathUtil2.approxEquals(this.getRotationAngle(), -90.0) ? adjustedX + (fontFrame.width - smallY.width) : adjustedX, adjustedY);
    }

    // Offset that moves the rotated text box to the frame's origin, flipped to the opposite
    // edge for a rotation of 90 or -90 degrees.
    public final long computeCenterOffset(FloatRect smallY, FloatRect fontFrame) {
        // Negating the box origin cancels the offset that rotation gave it. For example, a box x
        // of -20 and a frame x of 10 give 30.
        float negY = -smallY.y;
        float negX = -smallY.x;
        float adjustedY = negY + fontFrame.y;
        float adjustedX = negX + fontFrame.x;
        return FontUtils.packPoint(MathUtil2.approxEquals(this.getRotationAngle(), 90.0) ? adjustedX + (fontFrame.width - smallY.width) : adjustedX, MathUtil2.approxEquals(this.getRotationAngle(), -90.0) ? adjustedY + (fontFrame.height - smallY.height) : adjustedY);
    }

    /**
     * Renders each path of the text warp at the padded size of the layout bounds and returns those
     * that simplify to a single child, shifted to the bounds' origin.
     */
    public final PathBuilder[] buildDecorations(DocumentPart buffer) throws Exception {
        ArrayList<PathBuilder> result = new ArrayList<PathBuilder>();
        FloatRect bounds = this.computeLayoutBounds();
        // The text warp's guides (props) are reset to the renderer's padded size before its paths
        // below are rendered with them.
        Shape4 padded = this.makeRenderer(bounds.packSize(), buffer, this.owner.getTextBody().getOrCreateFill().props);
        this.owner.getTextBody().getOrCreateFill().props.reset(padded.width, padded.height);
        Matrix2 transform = new Matrix2();
        // The fill's offset field decides whether the descent shift below is applied.
        int layoutMode = this.owner.getTextBody().getOrCreateFill().offset;
        float descentOffset = 0.0f;
        // Warp preset 2 (the warp's offset) keeps the decorations unshifted. Other presets move
        // them up by the largest font descent among the group's runs.
        if (layoutMode != 2) {
            float baseHeight = FontUtils.toEmuInt(200);
            // The descent is scaled by how far the shape height is from a base height. For
            // example, a height of twice the base gives a ratio of 1 and the full descent, a
            // height equal to the base gives 0, and a smaller height gives a negative ratio that
            // moves the decorations down.
            float scaleRatio = ((float) this.owner.getLayoutBox().height - baseHeight) / baseHeight;
            // Walks every node of kind 21 below the slide, with the last flag true; each node is
            // cast to TextSpan2.
            NodeList4 runs = new NodeList4<>(this.owner.slide, 21, true);
            IterableAdapter iterator = new IterableAdapter<>(runs);
            while (iterator.hasNext()) {
                TextSpan2 run = (TextSpan2) iterator.next();
                // Font metrics come from the workbook settings for each run's font name, size and
                // style; only the largest descent is kept.
                descentOffset = Math.max(descentOffset, ((SheetContext2) buffer.stream).workbook.getSettings()
                        .createFontMetrics(run.getCursor().getFontName(), (float) run.getCursor().getFontSize(), run.getCursor().getFontStyle())
                        .getDescent());
            }
            descentOffset = FontUtils.toEmuFloat(descentOffset) * scaleRatio;
        }
        transform.translate(bounds.x, bounds.y - descentOffset);
        for (LayoutSettings layout : this.owner.getTextBody().getOrCreateFill().paths) {
            // Paths that simplify to no child or to several children are dropped without notice.
            Bitmap2 path = app.codec2.OutlineSimplify.simplify(DmlPathRenderer.render(layout, padded), true);
            path.applyMatrix(transform);
            if (path.size() == 1) {
                result.add((PathBuilder) path.getChild(0));
            }
        }
        return result.toArray(new PathBuilder[0]);
    }

    /**
     * Builds the shape group from the owner's path data. When the effect's offsetX is positive,
     * each path also gets a copy behind it that carries the effect's outline colour and width,
     * scaled to the padded size.
     */
    public final Brush transformShapes(Shape4 padded) throws Exception {
        Brush frame = ElementBuilder2.buildGroup(this.owner.getPathData(), padded);
        // A NaN offsetX fails the test too, so the plain group is returned.
        if (this.effects == null || !(this.effects.offsetX > 0.0)) return frame;
        Brush holder = new Brush();
        for (int i = 0; i < frame.childCount(); ++i) {
            // Each child is cast to Bitmap2; a child of another type throws ClassCastException.
            Bitmap2 fresh = (Bitmap2) frame.getChild(i);
            Bitmap2 solid = fresh.cloneElement(true);
            float pad = 0.0f;
            // The original's stroke width is added to the padded size so the copy also clears that
            // stroke.
            if (fresh.stroke != null) {
                pad = fresh.stroke.width;
            }
            float padH = (float) (padded.height + (double) pad);
            float padW = (float) (padded.width + (double) pad);
            ElementState target = padded.target;
            // Black is used when the effect has no fill colour.
            Color2 c = Color2.Black;
            if (this.effects.fillColor != null) {
                c = this.effects.fillColor.applyTransforms(target.readResult(), target.pageContext);
            }
            // The copy is drawn behind the original with the effect's outline and no clip.
            solid.stroke = new ByteSource(c, (float) this.effects.offsetX);
            solid.clip = null;
            FloatRect accuX = target.buffer;
            float baseX = accuX.x;
            float baseY = accuX.y;
            Matrix2 t2 = new Matrix2();
            // Scale the copy about the target's center so it grows by the outline width.
            float baseCenterX = accuX.x + accuX.width / 2.0f;
            float baseCenterY = accuX.y + accuX.height / 2.0f;
            float dxDst = -baseCenterX;
            float dyDst = -baseCenterY;
            t2.translate(dxDst, dyDst);
            // For example, a padded width of 1000 with a 20 pad over a target width of 1000 gives
            // a scale of 1.02.
            float scaleX = (float) ((double) padW / (double) accuX.width);
            float scaleY = (float) ((double) padH / (double) accuX.height);
            t2.addScale(scaleX, scaleY, 1);
            // Together with the last translate, this puts the copy's center at base + padded size
            // / 2. For example, base 0, padW 1020 and pad 20 give 510 - 10 = 500, the target's
            // center when the padded width matches it.
            float dxSrc = (float) ((double) padW / 2.0 + (double) baseX);
            float dySrc = (float) ((double) padH / 2.0 + (double) baseY);
            t2.addOffset(dxSrc, dySrc, 1);
            t2.translate(-pad / 2.0f, -pad / 2.0f);
            solid.transform = t2;
            // The copy is added before the original, so the original is drawn over it.
            holder.addChild(solid);
            holder.addChild(fresh);
        }
        return holder;
    }

    /** A fill as a plain shading (clear pattern, the fill's colour in the given state as background). */
    private static InheritableStyle fillShading(FillStyleBase fill, ElementState state) throws Exception {
        InheritableStyle shading = new InheritableStyle();
        // Only charProps is filled; every other field keeps the value InheritableStyle starts
        // with.
        shading.charProps = fill.getDefaultColor(state);
        return shading;
    }

    /**
     * Measures the text, resizes the shape's frame to it where the shape asks for that, and
     * places the rotated text inside the frame.
     */
    public final Brush applyRotatedLayout(DocumentPart buffer, InheritableStyle manager, Brush rendered) throws Exception {
        FormulaMarker formula = ((SheetContext2) buffer.stream).getOptions().transform;
        // sizeKey packs the text area in points: the extent along the text first, the cross extent
        // second.
        long sizeKey = this.computeRotationKey();
        PathBuilder[] decorations = this.buildDecorations(buffer);
        // An odd number of decorations forces a reflow and a second measuring pass below.
        int odd = decorations.length % 2;
        boolean oddCount = true;
        if (odd == 0) {
            oddCount = false;
        }
        boolean needReflow = this.owner.isPlaceholder() || oddCount;
        // The layout option must be a TextBoxMeasurer, or the cast throws ClassCastException;
        // create calls this only when the option is non-null.
        TextBoxMeasurer deferred = (TextBoxMeasurer) formula;
        deferred.needsRelayout = needReflow;
        int sizeBits = (int) sizeKey;
        // contentHeight is given the first packed value and widthDelta the second. Both are read
        // back after buildLayout as the measured text size.
        deferred.contentHeight = Float.intBitsToFloat(sizeBits);
        deferred.widthDelta = ByteUtil.highFloat(sizeKey);
        Object overlay = deferred.buildLayout((LayoutMetrics2) this.owner.slide);
        float textWidth = FontUtils.toEmuFloat(deferred.contentHeight);
        float textHeight = FontUtils.toEmuFloat(deferred.widthDelta);
        // If the first pass measured less than the space available, the second pass runs without
        // reflow at the full size. For example, 200 points available and 150 measured lead to a
        // rerun at 200.
        if (oddCount && deferred.contentHeight < Float.intBitsToFloat(sizeBits)) {
            deferred.needsRelayout = false;
            deferred.contentHeight = Float.intBitsToFloat(sizeBits);
            overlay = deferred.buildLayout((LayoutMetrics2) this.owner.slide);
            textWidth = FontUtils.toEmuFloat(deferred.contentHeight);
        }
        long packedSize = ByteUtil.packFloats(textWidth, textHeight);
        Brush result;
        // Only placeholder or chart shapes have their frame resized; other shapes keep the brush
        // already rendered.
        if (!this.owner.isPlaceholder() && !this.owner.isChart()) {
            result = rendered;
        } else {
            if (this.isVertical()) {
                packedSize = ByteUtil.packFloats(textHeight, textWidth);
            }
            // The copy holds the frame as it was before the size and position changes below.
            this.frame = this.owner.getFrame().copy();
            FloatRect innerBounds = this.computeLayoutBounds();
            long parentScale = CodeTransform.parentScale(this.owner.slide);
            LayoutBox current = this.owner.getFrame();
            double currentWidth = current.width;
            int scaleBits = (int) parentScale;
            // Space the frame keeps around the text area.
            double excessWidth = (float) (currentWidth * Float.intBitsToFloat(scaleBits) - innerBounds.width);
            double excessHeight = (float) (current.height * ByteUtil.highFloat(parentScale) - innerBounds.height);
            // Horizontal text fits the width for a placeholder and the height for a chart;
            // vertical text swaps the two.
            boolean fitWidth = this.isVertical() ? this.owner.isChart() : this.owner.isPlaceholder();
            boolean fitHeight = this.isVertical() ? this.owner.isPlaceholder() : this.owner.isChart();
            double newWidth;
            if (fitWidth) {
                newWidth = (Float.intBitsToFloat((int) packedSize) + excessWidth) / Float.intBitsToFloat(scaleBits);
            } else {
                newWidth = current.width;
            }
            double newHeight;
            if (fitHeight) {
                newHeight = (ByteUtil.highFloat(packedSize) + excessHeight) / ByteUtil.highFloat(parentScale);
            } else {
                newHeight = current.height;
            }
            // A sideways group swaps the new width and height before storing them.
            current.width = this.isSidewaysAngle() ? newHeight : newWidth;
            current.height = !this.isSidewaysAngle() ? newHeight : newWidth;
            // The shift depends on the saved frame's angle. For example, at 270 degrees a frame of
            // 200 by 100 is moved by (100, 50).
            if (!this.getSettings().isShadow()) {
                double angle = MathUtil2.normalizeAngle(this.frame.matrix.getRotationDegrees());
                float shiftY;
                float shiftX;
                if (MathUtil2.approxEquals(angle, 270.0)) {
                    shiftY = (float) (this.frame.height / 2.0);
                    shiftX = (float) (this.frame.width / 2.0);
                } else if (MathUtil2.approxEquals(angle, 90.0)) {
                    double height = current.height;
                    shiftY = (float) (height / 2.0);
                    shiftX = (float) (this.frame.width - this.frame.height + height) / 2.0f;
                } else if (!MathUtil2.approxEquals(angle, 45.0)) {
                    shiftX = 0.0f;
                    shiftY = 0.0f;
                } else {
                    double height = current.height;
                    shiftY = (float) -height;
                    shiftX = (float) (this.frame.width - this.frame.height - height) / 2.0f;
                }
                current.setPosition(FontUtils.packPoint(shiftX, shiftY));
            }
            // The stale frame is popped and the resized frame pushed, so the renderer below sees
            // the new size and create's final pop still balances.
            buffer.buffer.pop();
            buffer.buffer.pushElement(this.owner.getFrame());
            result = this.transformShapes(this.createRenderer(buffer));
            Brush copy = (Brush) result.copy();
            if (!this.owner.canRender()) {
                this.renderChildren(buffer.buffer, copy);
            }
            // The bounds are taken from a copy with the frame offset applied.
            FloatRect frameBounds = WordCalculations.computeBounds(this.applyFrameOffset(copy));
            // Unless the outline has no fill (kind 3), the bounds shrink by half the outline width
            // on each side. For example, a width of 2540 moves x right by 1270 and reduces the
            // width by 2540.
            FillStyleBase outlineFill = this.owner.getRunProps().getDrawing();
            if (outlineFill == null || outlineFill.getKind() != 3) {
                float halfWidth = -(float) this.owner.getRunProps().getPrimaryValue() / 2.0f;
                frameBounds.x -= halfWidth;
                frameBounds.y -= halfWidth;
                float oldWidth = frameBounds.width;
                float doubled = halfWidth * 2.0f;
                frameBounds.width = oldWidth + doubled;
                frameBounds.height = doubled + frameBounds.height;
            }
            // The bounds are stored in points, the EMU values divided by 12700.
            this.owner.transform3.defaultValues = new FloatRect((float) (frameBounds.x / 12700.0), (float) (frameBounds.y / 12700.0), (float) (frameBounds.width / 12700.0), (float) (frameBounds.height / 12700.0));
            if (this.isSidewaysAngle()) {
                StateSnapshot snapshot = this.owner.transform3;
                snapshot.defaultValues = FontUtils.boundsOfRotated(snapshot.defaultValues, 90.0f);
            }
            // Decorations and the size key are rebuilt so they match the resized frame.
            decorations = this.buildDecorations(buffer);
            sizeKey = this.computeRotationKey();
        }
        // The measured size and the cross size from the current key are passed in, and the
        // returned brush is copied before the scaling and transforms below.
        Brush layout = (Brush) deferred.restoreState(overlay, ByteUtil.packFloats(deferred.contentHeight, deferred.widthDelta), ByteUtil.highFloat(sizeKey), manager).copy();
        // Scales the text layout by 12700, and the rotation and offsets that follow use EMU
        // values.
        new Scaler().apply(layout, 12700.0f, true);
        Matrix2 transform = new Matrix2();
        // The rotation turns the measured text box about its own center; the anchor offset is
        // appended after it.
        transform.rotateAround(this.getRotationAngle(), FontUtils.packPoint(textWidth / 2.0f, textHeight / 2.0f));
        FloatRect bounds = this.computeLayoutBounds();
        FloatRect transformed = transform.transformRect(new FloatRect(0.0f, 0.0f, textWidth, textHeight));
        boolean negativeAngle = this.getRotationAngle() < 0.0f;
        // Index 1 and 2 pick their own offset rules; every other index uses the center offset, and
        // a negative angle takes y from the start offset.
        int anchor = this.getSettings().getIndex();
        long offset;
        switch (anchor) {
            case 1: {
                // As in computeStartOffset, a box longer than the frame falls back to the center
                // offset.
                if (this.isLonger(transformed, bounds)) {
                    offset = this.computeCenterOffset(transformed, bounds);
                    break;
                }
                float y = -transformed.y;
                float xTwo = -transformed.x;
                float x;
                if (this.isVertical()) {
                    x = Calculations.affineDivSum(bounds.width, transformed.width, 2.0f, bounds.x, xTwo);
                    y += bounds.y;
                    if (MathUtil2.approxEquals(this.getRotationAngle(), -90.0)) {
                        y += bounds.height - transformed.height;
                    }
                } else {
                    x = xTwo + bounds.x;
                    y += Calculations.affineQuotientPlus(bounds.height, transformed.height, 2.0f, bounds.y);
                }
                offset = FontUtils.packPoint(x, y);
                break;
            }
            case 2: {
                offset = this.computeStartOffset(transformed, bounds);
                if (negativeAngle) {
                    long center = this.computeCenterOffset(transformed, bounds);
                    // A negative angle keeps the start x but takes y from the center offset.
                    offset = FontUtils.packPoint(Float.intBitsToFloat((int) offset), FontUtils.getY(center));
                }
                break;
            }
            default: {
                offset = this.computeCenterOffset(transformed, bounds);
                if (negativeAngle) {
                    long start = this.computeStartOffset(transformed, bounds);
                    offset = FontUtils.packPoint(Float.intBitsToFloat((int) offset), FontUtils.getY(start));
                }
                break;
            }
        }
        // The offset is applied after the rotation, so it moves the rotated box as a whole.
        transform.addOffset(Float.intBitsToFloat((int) offset), FontUtils.getY(offset), 1);
        Matrix2 existing = layout.transform;
        if (existing == null) {
            layout.transform = transform;
        } else {
            // An existing transform is kept and the new one is concatenated onto it.
            existing.concat(transform, 1);
        }
        layout.clip = null;
        // Each split returns two brushes; the second halves are null-checked below, so either may
        // be null.
        Brush[] subsets = NodeSplitter.split(layout, 64);
        Brush borderSubset2d = subsets[0];
        Brush fillSubset = subsets[1];
        Brush[] borderSubsets = NodeSplitter.split(borderSubset2d, 262144);
        Brush shadowSubset = borderSubsets[1];
        Brush borderSubset = borderSubsets[0];
        FloatRect layoutBounds = this.computeBounds();
        float margin = this.computeMargin();
        // A margin under 12700 grows the bounds by half the margin on each side. For example, 2540
        // grows them by 1270.
        if (margin < 12700.0f) {
            float insets = -margin / 2.0f;
            layoutBounds = inset(layoutBounds, insets, insets, insets, insets);
        }
        // Vertical text takes the insets for the first and third values and negative extents for
        // the second and fourth; horizontal text does the reverse. Each value is loaded on first
        // use.
        float sideX;
        if (this.isVertical()) {
            if (Float.isNaN(this.insetTop)) {
                this.computeInsets();
            }
            sideX = this.insetTop;
        } else {
            if (Float.isNaN(this.extentX)) {
                this.computeExtents();
            }
            sideX = -this.extentX;
        }
        float sideY;
        if (this.isVertical()) {
            if (Float.isNaN(this.extentX)) {
                this.computeExtents();
            }
            sideY = -this.extentX;
        } else {
            if (Float.isNaN(this.insetRight)) {
                this.computeInsets();
            }
            sideY = this.insetRight;
        }
        float sideWidth;
        if (this.isVertical()) {
            if (Float.isNaN(this.insetBottom)) {
                this.computeInsets();
            }
            sideWidth = this.insetBottom;
        } else {
            if (Float.isNaN(this.extentY)) {
                this.computeExtents();
            }
            sideWidth = -this.extentY;
        }
        float sideHeight;
        if (this.isVertical()) {
            if (Float.isNaN(this.extentY)) {
                this.computeExtents();
            }
            sideHeight = -this.extentY;
        } else {
            if (Float.isNaN(this.insetLeft)) {
                this.computeInsets();
            }
            sideHeight = this.insetLeft;
        }
        // The first part of the split is clipped to the layout bounds adjusted by the four values
        // above.
        Brush outlineDraft = copyWithTransform(borderSubset, inset(layoutBounds, sideX, sideY, sideWidth, sideHeight));
        FloatRect fullBounds = this.computeBounds();
        if (fillSubset != null) {
            // When the frame is rotated, the fill part is clipped to the full bounds, not the
            // inset layout bounds.
            outlineDraft.addChild(copyWithTransform(fillSubset, Math.abs(this.owner.getFrame().matrix.getRotationDegrees()) > 0.0 ? fullBounds : this.computeLayoutBounds()));
        }
        if (shadowSubset != null) {
            outlineDraft.addChild(copyWithTransform(shadowSubset, fullBounds));
        }
        this.renderTransform(buffer.buffer, outlineDraft, !this.getSettings().isShadow());
        Brush brush = outlineDraft;
        if (decorations != null && decorations.length > 0) {
            FontResolver2 metrics = ((SheetContext2) buffer.stream).workbook.getSettings();
            ErrorLogger fmt = ((SheetContext2) buffer.stream).getDefaultFormat();
            Brush drawnBrush = new Brush();
            drawnBrush.transform = outlineDraft.transform;
            // The transform moves to the decoration holder, so the text is broken into lines in
            // untransformed coordinates.
            outlineDraft.transform = null;
            LineLayoutPainter breaker = new LineLayoutPainter();
            breaker.fontMetrics = metrics;
            breaker.glyphSet = fmt;
            PathNode breaksTree = breaker.layoutBrush(outlineDraft, 0.025f, 0.025f);
            BrushBuilder builder = new BrushBuilder();
            breaksTree.accept(builder);
            Brush brush2 = builder.build();
            // The decorations are cut to the bounds of the laid-out text.
            BoundsAccumulator sba = new BoundsAccumulator();
            sba.result = FloatRect.EMPTY;
            brush2.accept(sba);
            // The decoration paths are built from the laid-out glyph brush and its accumulated
            // bounds.
            drawnBrush.addChildrenArray(app.codec2.UnplacedHelpers.buildSubPaths(brush2, sba.result, decorations, false));
            // Only the first run's font and properties style every decoration; with no run, the
            // decorations are used unstyled.
            TextSpan2 firstRun = (TextSpan2) this.owner.slide.findChild(21, 0, true);
            if (firstRun != null) {
                TextMeasurer textMetrics = new TextMeasurer((float) firstRun.getCursor().getFontSize(), firstRun.getCursor().getFontStyle(), firstRun.getDocument().getSettings().findFont(firstRun.getCursor().getFontName(), firstRun.getCursor().getFontStyle()));
                // Each property is kept only when it has the expected type; otherwise it becomes
                // null.
                Object shapeProperty = firstRun.properties.getProperty(825);
                ShapeStyle2 shapeStyle = (ShapeStyle2) (!ShapeStyle2.class.isInstance(shapeProperty) ? null : shapeProperty);
                Object fillProperty = firstRun.properties.getProperty(830);
                FillStyleBase fillStyle = (FillStyleBase) (!FillStyleBase.class.isInstance(fillProperty) ? null : fillProperty);
                Object lineProperty = firstRun.properties.getProperty(815);
                GraphicState lineState = (GraphicState) (!GraphicState.class.isInstance(lineProperty) ? null : lineProperty);
                Object shadowProperty = firstRun.properties.getProperty(810);
                CloneableEffect shadowEffect = (CloneableEffect) (!CloneableEffect.class.isInstance(shadowProperty) ? null : shadowProperty);
                Object borderProperty = firstRun.properties.getProperty(820);
                ShapeTransform borderTransform = (ShapeTransform) (!ShapeTransform.class.isInstance(borderProperty) ? null : borderProperty);
                ItemNodeList runEffects = new ItemNodeList();
                runEffects.add(TextRunRenderer.scaleLine(lineState, textMetrics, false));
                runEffects.add(TextRunRenderer.scaleShadow(shadowEffect, textMetrics, false));
                runEffects.add(TextRunRenderer.scaleBorder(borderTransform, textMetrics, false));
                // A temporary element state sized to the decorations, used to build their fill.
                DmlShape placeholderShape = new DmlShape(0);
                ElementState state = new ElementState(placeholderShape, buffer.stream, new PropertyBag5());
                state.layoutBox = Bitmap2.ofBounds(state.buffer = WordCalculations.computeBounds(drawnBrush));
                boolean hasShapeStyle = shapeStyle != null;
                boolean hasFillStyle = fillStyle != null;
                ShapeStyle2 scaledStyle = TextRunRenderer.scaleShape(shapeStyle, false);
                FillStyleBase normalizedFill = TextRunRenderer.normalizeRun(fillStyle);
                // The outline and the graphics are built only for a style that is present; a
                // missing one passes null with a false flag.
                ByteSource outline = hasShapeStyle ? scaledStyle.buildFill(state, true) : null;
                GraphicsObject graphics = hasFillStyle ? normalizedFill.buildGraphics(state) : null;
                drawnBrush.accept(new ShapeStyle4(outline, graphics, hasShapeStyle, hasFillStyle));
                brush = (Brush) ShapePipeline.renderDefault(runEffects, drawnBrush, buffer.stream, null, false);
            } else {
                brush = drawnBrush;
            }
        }
        // Shape effects are applied only when they are set, the text is not sideways, and the
        // effects are renderable with the font; otherwise the brush passes through as is.
        Brush rEffect = this.getSettings().effects != null && !this.getSettings().isShadow() && ChartXmlWriter.isRenderable(this.getSettings().effects, this.getSettings().font) ? (Brush) ShapePipeline.renderDefault(null, brush, buffer.stream, this.buildShape(this.owner, packedSize, this.getSettings().effects, this.getSettings().font, null), this.owner.hasInvisibleBounds()) : brush;
        CompositeElement g = new GroupNode(0x8000);
        g.addChild(rEffect);
        // The text group is appended to the result, which is the originally rendered brush or, for
        // resized shapes, the re-rendered one.
        result.addChild(g);
        return result;
    }

    /**
     * Values 1 and 4 give 90 degrees, values 2, 3, 5 and 6 give -90, and any other value gives 0.
     */
    public final float getRotationAngle() {
        switch (this.getSettings().getHeightValue()) {
            case 1:
            case 4:
                return 90.0f;
            case 2:
            case 3:
            case 5:
            case 6:
                return -90.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * True for exactly the values that give a non-zero rotation angle.
     */
    public final boolean isVertical() {
        switch (this.getSettings().getHeightValue()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    // True when the group is turned by roughly 90 or 270 degrees and the text keeps its own direction.
    public final boolean isSidewaysAngle() {
        // The ranges are 45 inclusive to 135 exclusive and 225 to 315 inclusive, so 135 is false
        // and 315 is true; the settings' isShadow must also hold.
        double angle = MathUtil2.normalizeAngle(this.owner.slide.getRotation());
        return this.getSettings().isShadow() && (angle >= 45.0 && angle < 135.0 || angle >= 225.0 && angle <= 315.0);
    }

    public final boolean isMirroredX() {
        // Flag value 3 sets both this and the vertical mirror.
        return this.owner.slide.getFlipFlags() == 1 || this.owner.slide.getFlipFlags() == 3;
    }

    public final boolean isMirroredY() {
        return this.owner.slide.getFlipFlags() == 2 || this.owner.slide.getFlipFlags() == 3;
    }

}
