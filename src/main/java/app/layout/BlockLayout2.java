/*
 * Typesets a shape's text block into a standalone document and turns the result into a positioned
 * drawing tree. applyLayout is the entry point: it builds a layout with empty bounds, calls
 * renderFinal, and inserts the drawing into the root, inside a pushed coordinate frame when the
 * text container has its own attributes. The frame bounds, scale, rotation and largest font size
 * are computed lazily and cached in fields, so source and owner must be set before any of them is
 * read, and cached values are not recomputed. renderContent typesets, may retry with extra width
 * for trailing punctuation, then clips, rotates and translates the tree; renderFinal may redo this
 * with the shape's own bounds.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.BoundsCalculator;
import app.codec2.BrushPostProcessor;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GroupNode;
import app.codec2.CompositeElement;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;

/**
 * Lays out the text of a shape inside its text box.
 */
public final class BlockLayout2 extends CodeTransform {
    /**
     * Created on first use by getMeasurer and reused for every later measurement.
     */
    public BoundsCalculator measurer;
    /**
     * Largest run font size from getMaxWidth; NaN means not yet computed.
     */
    public float cachedHeight = java.lang.Float.NaN;
    /**
     * Two packed scale factors: the low 32 bits hold the horizontal factor as float bits and
     * ByteUtil.unpackHigh yields the vertical one; checked with ByteUtil.isUnset before the first
     * computation.
     */
    public long cachedScale = 0;
    /**
     * Cached result of getRotation; NaN means not yet computed.
     */
    public double cachedAngle = java.lang.Double.NaN;
    /**
     * Text frame; while it is empty, getBounds recomputes it on every call.
     */
    public FloatRect bounds = FloatRect.EMPTY;
    public DmlShape owner;
    public StateSnapshot source;
    public Document2 context;

    public BlockLayout2(DmlShape owner, StateSnapshot source, FloatRect r, Document2 context) {
        super(owner);

        this.owner = owner;
        this.source = source;

        // Assigned after source because adjustHeight reads the style set and font sizes from
        // source; an empty rectangle is kept as is so getBounds computes the frame lazily.
        bounds = !r.isEmpty() ? adjustHeight(r) : r;

        this.context = context;
    }

    //--------
    public static boolean isSpecialCharacter(int id) {
        // True when the id passes either of the two Chinese-language checks in ListUtil;
        // renderContent uses it to decide whether a trailing punctuation mark earns extra width.
        return ListUtil.isTraditionalChinese(id) || ListUtil.isSimplifiedChinese(id);
    }

    //--------
    public static Brush applyLayout(DocumentPart part, DmlShape smartArtShape,
                                    Brush rootNode) throws java.lang.Exception {
        // Check if this shape needs special-handling.
        final StateSnapshot textContainer = smartArtShape.transform3;
        // Shapes without this text container need no special layout, so the root is returned
        // untouched.
        if (textContainer == null) {
            return rootNode;
        }

        // Empty bounds defer the frame to getBounds.
        final BlockLayout2 loyt = new BlockLayout2(smartArtShape, textContainer,
                FloatRect.EMPTY, smartArtShape.slide.getDocument());

        loyt.currentScale();

        final Brush geometryContainer = loyt.renderFinal();

        if (geometryContainer.getChildCount() > 0) {
            final LayoutBox container = loyt.owner.transform3.getAttributes().copy();
            boolean spaceResetting
                    = !container.isSameAs(new LayoutBox());

            // The frame is pushed only when the container's attributes differ from a default
            // LayoutBox; the pop below tests the same flag so the buffer stays balanced.
            if (spaceResetting) {
                final FloatRect ownerBounds
                        = loyt.getBounds();

                final double type0 = loyt.owner.getNumberFormat().matrix.millis;
                final double type1 = container.matrix.millis;

                // Picks the frame angle: nearly equal owner and container angles are cancelled
                // with the negated owner angle, a zero owner angle gives zero, and a zero
                // container angle becomes the negated owner angle when the owner is square or
                // turned by 180; otherwise the container angle stays.
                if (MathUtil2.nearlyEqual(type0, type1)) {
                    container.matrix = new CircularTime(-type0);
                } else if (MathUtil2.isZero(type0)) {
                    container.matrix = new CircularTime(0.0);
                } else if (MathUtil2.nearlyEqual(ownerBounds.width, ownerBounds.height)
                            && MathUtil2.isZero(type1)) {
                    container.matrix = new CircularTime(-type0);
                } else if (MathUtil2.isZero(type1) &&
                        MathUtil2.nearlyEqual(loyt.owner.getNumberFormat()
                            .matrix.toMinutes(), 180.0)) {
                    container.matrix = new CircularTime(-type0);
                }

                // Apply the frame of the text box.
                part.buffer.pushElement(container);
            }

            // Typeset the text and draw it.
            loyt.renderTransform(part.buffer, geometryContainer, true);

            // Insert the text wrapped in its own group.
            CompositeElement containerNode = new GroupNode(32768);
            containerNode.addChild(geometryContainer);

            rootNode.addChild(containerNode);

            if (spaceResetting) {
                part.buffer.pop(); //restore previous coordinate space
            }
        }

        return rootNode;
    }

    public final FloatRect getBounds() {
        if ( bounds.isEmpty() ) {
            // Starts from the owner frame's size placed at the origin, so the text fills the whole
            // frame unless a better rectangle is found.
            final FloatRect parentBounds = getOwnerFrame().getRect();

             // Coordinate system relative to parent.
            FloatRect textRect = new FloatRect(0, 0, parentBounds.width, parentBounds.height);

            final FloatRect controlBounds = source.getAttributes().getRect();

            // The source's own rectangle wins only when it is non-empty and not the same as the
            // owner's frame; it is then made relative to the parent's position.
            if ( !controlBounds.isEmpty()
                      && !source.getAttributes().isSameAs(getOwnerFrame()) ) {
                textRect = new FloatRect(
                        controlBounds.x - parentBounds.x, controlBounds.y - parentBounds.y,
                        controlBounds.width, controlBounds.height);
            } else if (!owner.transform3.defaultValues.isEmpty()) {
                // Control bounds do not exist. Take from the constraint rectangle.
                textRect = new FloatRect(
                        owner.transform3.defaultValues.x,
                        owner.transform3.defaultValues.y,
                        owner.transform3.defaultValues.width / Float.intBitsToFloat((int) getScale()),
                        owner.transform3.defaultValues.height / ByteUtil.unpackHigh(getScale()));
            }

            // The arguments take swapped roles in rotateBounds: controlBounds sets the pivot and
            // textRect is the rectangle rotated. The result is then scaled and grown by
            // adjustHeight; because the constraint rectangle was divided by the scale factors
            // above, scaleBounds restores its stored size.
            bounds = adjustHeight(scaleBounds(rotateBounds(controlBounds, parentBounds, textRect)));
        }

        return bounds;
    }

    public final LayoutBox getOwnerFrame() {
        if (owner != null) {
            return owner.getNumberFormat();
        }
        return new LayoutBox();
    }

    public final long getScale() {
        // Computed once from the slide's parent scale; without an owner both factors are 1.
        if (ByteUtil.isUnset(cachedScale)) {
            cachedScale = owner != null
                    ? parentScale(owner.slide)
                    : ByteUtil.pack(1.0f, 1.0f);
        }
        return cachedScale;
    }

    public final ShapeFormat getStyleSet() {
        return source.getFontData().getFormat();
    }

    public final double getRotation() {
        if ( java.lang.Double.isNaN(cachedAngle) ) {
            final double ownerAngle = getOwnerFrame().matrix.toMinutes();
            final double sourceAngle = source.getAttributes().matrix.toMinutes();

            double rotation = sourceAngle;

            // A non-zero angle that differs from the owner's is relative to it.
            if (!MathUtil2.nearlyEqual(ownerAngle, sourceAngle)
                    && !MathUtil2.isZero(sourceAngle)) {
                // Example: owner 30 and source 90 give 120; a source of 0 stays 0; a source equal
                // to the owner keeps that value.
                rotation += ownerAngle;
            }

            cachedAngle = rotation;

            // The cached value is replaced by its normalized form, so every later call returns the
            // normalized angle.
            cachedAngle = MathUtil2.normalizeAngle(cachedAngle);
        }

        return cachedAngle;
    }

    public final float getMaxWidth() {
        // Returns the largest font size over all runs of all paragraphs, 0 when there are none,
        // computed once and then cached.
        if ( java.lang.Float.isNaN(cachedHeight) ) {
            float r = 0;

            for (Element paragraph : source.getFontData().getParagraphs()) {
                for (PropertyHolder child : paragraph.children) {
                    r = (float) Math.max(child.getProperties().getFontSize().getValue(), r );
                }
            }

            cachedHeight = r;
        }

        return cachedHeight;
    }

    public final ShapeRenderer typesetText(StateSnapshot textContainer, FloatRect bounds)
                throws java.lang.Exception {
        // The typeset columns are appended as the last child of the first view's story container.
        final Document content = context.getOrCreateDocument();

        final ShapeNode repr = app.codec2.UnplacedHelpers
                .createColumns(textContainer, bounds, content);

        final ParentNode body = content.getFirstView().getStory().getContainer();
        body.insertAfter(repr, body.lastChild, true);

        //retrieve current page size
        final SectionProperties2 section = content.getFirstView().getPageSetup();

         // Determine the difference between gross page size and net content size.
        final double xExtra = section.getWidth() - section.getInnerWidth();
        // xExtra and yExtra are the margins, page size minus inner size.
        final double yExtra = section.getHeight() - section.getInnerHeight();

        // When the style's transparency value is 2 the minimum width is the fixed 1584 instead of
        // the content width plus margins.
        final double minx = getStyleSet().getTransparency() != 2
                    ? xExtra + repr.getWidth() : 1584;

        // The page only grows: max keeps the current size when the content already fits.
        section.setWidth(java.lang.Math.max(section.getWidth(), minx));
        section.setHeight(java.lang.Math.max(section.getHeight(),
                yExtra + repr.getHeight()));

        return repr.createSnapshot();
    }

    public final FloatRect rotateBounds(FloatRect textRect,
                                    FloatRect parentRect, FloatRect controlBounds) {
        FloatRect bodyRect;
        // Only angles near 90, 180 or 270 trigger rotation; any other angle returns controlBounds
        // unchanged.
        final boolean needsRotation = MathUtil2.nearlyEqual(getRotation(), 90.0)
                                || MathUtil2.nearlyEqual(getRotation(), 270)
                                || MathUtil2.nearlyEqual(getRotation(), 180.0);

        if ( needsRotation ) {
            if ( textRect.isEmpty() ) {
                 // The simpler case: text currently has null dimensions so no translation needed.
                bodyRect = new FloatRect(0, 0, parentRect.width, parentRect.height);
            } else {
                 // The text box is in the relative coordinate system.
                bodyRect = new FloatRect(
                        textRect.x - parentRect.x, textRect.y - parentRect.y,
                        textRect.width, textRect.height);
            }

            // Rotate around the centre of the text box.
            final Matrix2 rotator = new Matrix2();
            // Pivot is the centre of textRect made relative to the parent, or of the whole parent
            // box when textRect is empty.
            rotator.rotate((float) getRotation(), FontUtils.centerPoint(bodyRect));

            // The result is the bounding box of controlBounds after the rotation.
            controlBounds = FontUtils.boundsAfterTransform(controlBounds, rotator);
        }

        return controlBounds;
    }

    /**
     * Increases the height so that the tallest text run fits inside the margins.
     */
    public final FloatRect adjustHeight(FloatRect containerBounds) {
        final PageMargins insets = getStyleSet().getOrCreateOutline();

        // First check if there is enough space for the text and the internal margins.
        final float height = containerBounds.height - insets.bottom - insets.left;

        // Available height is the frame height minus insets.bottom and insets.left; when the
        // largest font size fits, the frame is returned unchanged.
        if (getMaxWidth() <= height) {
            return containerBounds; // text fits
        }

        float textHeight = getMaxWidth() + insets.bottom + insets.left;
        final float deltaY = textHeight - containerBounds.height;
        // The frame grows to font size plus those insets; index 0 keeps the top edge, 1 grows
        // evenly about the centre, 2 keeps the bottom edge, and any other index acts as 0.
        // Example: height 20, insets 3 and 3, font 24: available 14, new height 30, deltaY 10, so
        // index 1 moves y up by 5 and index 2 by 10.
        switch (getStyleSet().getIndex()) {
            default:
            case 0:
                return new FloatRect(containerBounds.x, containerBounds.y,
                        containerBounds.width, textHeight);
            case 1:

                return new FloatRect(containerBounds.x, containerBounds.y - deltaY / 2,
                        containerBounds.width, textHeight);
            case 2:
                return new FloatRect(containerBounds.x, containerBounds.y - deltaY,
                        containerBounds.width, textHeight);
        }
    }

    public final FloatRect scaleBounds(FloatRect bounds) {
        // Multiplies width and height by the two packed factors from getScale; the position stays.
        return new FloatRect(
                bounds.x, bounds.y,
                Float.intBitsToFloat((int) getScale()) * bounds.width,
                ByteUtil.unpackHigh(getScale()) * bounds.height);
    }

    public final Brush renderContent() throws java.lang.Exception {
        // Typeset the cloned shape inside a frame of the right size.
        ShapeRenderer repr = typesetText(source, getBounds());

        // Extra width is granted only for a trailing closing punctuation mark when the layout-root
        // group has kind 5.
        float extra = 0;

        // Find the nearest enclosing group that is a layout root.
        boolean kindMatches = false;
        if (owner != null) {
            ShapeNode element = owner.slide;
            // Climbs GroupShape parents from the slide node; the first root group decides, and
            // reaching a non-group parent leaves kindMatches false.
            while (true) {
                final ParentNode parent = element.getParentNode();
                final GroupShape group = parent instanceof GroupShape
                        ? (GroupShape) parent : null;
                if (group == null) {
                    break;
                }
                // The layout root is the outermost group (ShapeNode.isRoot); its kind sits on its container.
                if (group.isRoot()) {
                    kindMatches = group.container.getShapeKind() == 5;
                    break;
                }
                element = group;
            }
        }

        // Measure extra width needed for a trailing punctuation mark.
        if (kindMatches
                && owner.transform3.getFontData().getParagraphs().size() != 0) {
            final Element last = owner.transform3.getFontData().getParagraphs()
                    .get(owner.transform3.getFontData().getParagraphs().size() - 1);
            if (last.children.size() != 0) {
                final PropertyHolder pi = last.children.get(last.children.size() - 1);

                // The last run of the last paragraph qualifies if either its language id or
                // attribute 0 is a Chinese language id.
                if (isSpecialCharacter(pi.getProperties().getLanguageId() )
                        || isSpecialCharacter((Integer) pi.getProperties().getAttribute(0))) {
                    final TextBase text = pi instanceof TextBase
                            ? (TextBase) pi : null;

                    if (text != null && text.getText().length() != 0) {
                        final char mark
                                = text.getText().charAt(text.getText().length() - 1);

                        for (char c : closingPunctuation) {
                            if (c == mark) {
                                // Example: font size 20 and text ending in ')' give 8 units of
                                // extra width.
                                extra = (float) pi.getProperties()
                                        .getFontSize().getValue() * 0.4f;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (extra > 0) {
            final StateSnapshot copyShape = source.copy();
            // The copy is set to mode 0 and typeset in a frame widened by extra.
            copyShape.getFontData().getFormat().setMode(0);

            final ShapeRenderer copyRepr = typesetText(copyShape,
                    new FloatRect(getBounds().x, getBounds().y,
                            getBounds().width + extra, getBounds().height));

            // Make a comparison by creating two containers.
            final FloatRect extractedSize = getMeasurer()
                    .measure(repr.drawing);
            final FloatRect copiedSize = getMeasurer()
                    .measure(copyRepr.drawing);

            // Keep the widened layout when it is not taller.
            if (extractedSize.height >= copiedSize.height) {
                // Equal heights also pick the widened layout.
                repr = copyRepr;
            }
        }

        Brush vmlTree = repr.drawing;

        {
            final BrushPostProcessor processor = new BrushPostProcessor();
            processor.process(vmlTree, 1, 12700);
        }

        // Property 11 equal to 1 fixes the clip width to the frame and width value 2 fixes the
        // clip height; otherwise each side follows the content's far edge.
        boolean vertical = ((Integer) getStyleSet().getProperty(11))
                == 1;
        boolean needsScale = getStyleSet().getWidthValue()
                == 2;

        // Check if it is appropriate to set scale.
        if ((vertical || needsScale)
                && owner != null) {
            final Brush containerNode = new Brush();
            final FloatRect containedBounds = getMeasurer()
                    .measure(vmlTree);
            final FloatRect parentBounds = getOwnerFrame().getRect();

            final boolean isEmpty = MathUtil2.isNegligible(parentBounds.width)
                    && MathUtil2.isNegligible(parentBounds.height);

            // An owner frame negligible in both dimensions falls back to getBounds.
            final FloatRect containerBounds = isEmpty ? getBounds()
                    : getOwnerFrame().getRect();

            final float width = vertical ? containerBounds.width
                    : containedBounds.right();
            final float height = needsScale ? containerBounds.height
                    : containedBounds.bottom();

            // The clip rectangle starts at the origin of the wrapper's space.
            containerNode.clip = Bitmap2.fromRect(
                    new FloatRect(0, 0, width, height));

            containerNode.addChild(vmlTree);

            vmlTree = containerNode;
        }

        final float angle = (float) getStyleSet()
                .getRotation().toMinutes();
        // Rotation is about the centre of the measured tree and is applied before the alignment
        // translations, which are appended to the same transform.
        if (!MathUtil2.isNegligible(angle)) {
            final FloatRect controlBounds = getMeasurer().measure(vmlTree);

            if (vmlTree.transform == null) {
                vmlTree.transform = new Matrix2();
            }
            vmlTree.transform.rotate(angle, FontUtils.centerPoint(controlBounds));
        }

        // Only the rounded height of the rendered size is read later, through repScale.
        final long repSize = repr.getSize();
        final float renderWidth = FontUtils.round(Float.intBitsToFloat((int) repSize));
        final float renderHeight = FontUtils.round(ByteUtil.unpackHigh(repSize));

        final long repScale = ByteUtil.pack(renderWidth, renderHeight);

        // Property 1 is cast to Boolean, so it must hold a Boolean value.
        boolean align = (Boolean) getStyleSet().getProperty(1);

        //check if horizontal alignment is needed
        boolean horizontalAlign = align
                || getStyleSet().getWidthValue() == 0
                ||
                getStyleSet().getTransparency() == 2;

        if (horizontalAlign) {
            final FloatRect realBounds = getMeasurer()
                    .measure(vmlTree);
            final PageMargins margins = getStyleSet()
                    .getOrCreateOutline();

            // Available area is the frame minus margins: top and right from the width, left and
            // bottom from the height.
            final float containerWidth = getBounds().width - margins.top - margins.right;
            final float containerHeight = getBounds().height - margins.left - margins.bottom;

            // && binds tighter than ||, so centring happens when property 1 is true, or when
            // transparency is 2 and index is 1; otherwise deltaX is 0.
            float deltaX = ((Boolean) getStyleSet()
                    .getProperty(1))
                            || getStyleSet().getTransparency() ==
                                        2 && getStyleSet().getIndex() == 1
                        ? (containerWidth - realBounds.width) / 2 : 0;

            float deltaY = 0;
            if (getStyleSet().getWidthValue() == 0) {
                final float contentHeight = ByteUtil.unpackHigh(repScale)
                        - margins.left - margins.bottom;

                // Example: container height 100 and content height 60 give deltaY 20 for index 1
                // and 40 for index 2; index 0 keeps the top.
                switch (getStyleSet().getIndex()) {
                    default:
                    case 0:
                        break;
                    case 1:
                        deltaY = (containerHeight - contentHeight) / 2;
                        break;
                    case 2:
                        deltaY = containerHeight - contentHeight;
                        break;
                }
            }

            if (!MathUtil2.isNegligible(deltaX) || !MathUtil2.isNegligible(deltaY)) {
                if (vmlTree.transform == null) {
                    vmlTree.transform = new Matrix2();
                }

                vmlTree.transform.translate(deltaX, deltaY);
            }
        }

        // If the interior block is non-zero, move the content.
        if (!FontUtils.isZero(getBounds().packPosition())) {
            if (vmlTree.transform == null) {
                vmlTree.transform = new Matrix2();
            }
            // The last translation moves the content by the frame position, after rotation and
            // alignment.
            vmlTree.transform.translate(getBounds().x, getBounds().y);
        }

        return vmlTree;
    }

    public final Brush renderFinal() throws java.lang.Exception {
        final Brush repr = renderContent();
        // Alternative frame from the source's own rectangle, run through the same rotate, scale
        // and height steps as getBounds.
        FloatRect bounds = source.getAttributes().getRect();

        if (!bounds.isEmpty()) {
            final FloatRect parentBounds = getOwnerFrame().getRect();
            bounds = adjustHeight(scaleBounds(rotateBounds(bounds, parentBounds,
                    new FloatRect(bounds.x - parentBounds.x, bounds.y - parentBounds.y,
                            bounds.width, bounds.height))));
        }

        // A second render happens only when the alternative frame differs and the first result is
        // taller than the current frame.
        if (!bounds.isEmpty() && !bounds.equals(getBounds())) {
            final FloatRect targetBounds = getMeasurer().measure(repr);
            // Retry with the shape's own bounds when the content overflows.
            if (targetBounds.height > getBounds().height) {
                final FloatRect currentBounds = getBounds();
                // renderContent reads the frame through getBounds, so the field is swapped for the
                // retry and restored when the retry is not shorter.
                this.bounds = bounds;
                final Brush newRepr = renderContent();
                final FloatRect newContentBounds = getMeasurer().measure(newRepr);
                // Check if the new content is smaller than the old one.
                if (newContentBounds.height < targetBounds.height) {
                    return newRepr;
                } else {
                    this.bounds = currentBounds;
                }
            }
        }

        return repr;
    }

    public final BoundsCalculator getMeasurer() {
        if (measurer == null) {
            measurer = new BoundsCalculator();
        }

        return measurer;
    }

    /**
     * Marks that earn extra width in renderContent when they end the last run.
     */
    public static char[] closingPunctuation = {'!', '?', ']', '}', '.', ',', ')', ':', ';'};
}
