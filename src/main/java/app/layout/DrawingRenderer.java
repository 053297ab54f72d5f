package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.BoundsCalculator;
import app.codec2.Scaler;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;

/**
 * Static helpers that lay out a drawing shape and render it into a
 * {@link FieldPair} of brush and bounds.
 */
public final class DrawingRenderer
{
    /**
     * Walks the parent chain of a shape collecting each ancestor's number format
     * (bounds) in the given part buffer, and returns the shape's position key
     * so the caller can restore it later.
     */
    public static long computeLayerBounds(ShapeNode shape, DocumentPart part, boolean imageOrEnd)
    {
        // When imageOrEnd is true and the shape is not a root, the parent's size is used instead
        // of the shape's own.
        part.offset = (!imageOrEnd || shape.isRoot()) ? shape.getBoundsInParent().packSize() : ((ShapeNode) shape.getParentNode()).getBoundsInParent().packSize();

        // Walks the ancestors of the shape and accumulates their number formats (bounds).
        ParentNode first = shape.getParentNode();
        ShapeNode hiddenData = ShapeNode.class.isInstance(first) ? (ShapeNode) first : null;

        // The walk stops at the first ancestor that is not a ShapeNode.
        while (hiddenData != null)
        {
            // Saved before a root ancestor's position is zeroed, so it can be put back after the
            // add.
            long position = hiddenData.container.getNumberFormat().getPositionKey();

            if (hiddenData.isRoot())
                hiddenData.container.getNumberFormat().setPosition(0L);

            part.buffer.pushElement(hiddenData.container.getNumberFormat());

            // Root ancestors are added at position 0 and then get their position back.
            if (hiddenData.isRoot())
                hiddenData.container.getNumberFormat().setPosition(position);

            ParentNode parent = hiddenData.getParentNode();
            hiddenData = ShapeNode.class.isInstance(parent) ? (ShapeNode) parent : null;
        }

        long numberFormat = shape.container.getNumberFormat().getPositionKey();

        // The shape itself is left at position 0. The returned key must be passed to renderShape
        // as firstField, which restores it at the end.
        if (shape.isRoot())
            shape.container.getNumberFormat().setPosition(0L);

        return numberFormat;
    }

    public static FieldPair renderShape(ShapeNode shape, Brush sceneBounds, boolean fInline, boolean fltMixed, long firstField) throws Exception
    {
        FloatRect filtered = (fInline ? new BoundsCalculator() : new HiddenFlagFilter()).computeBounds(sceneBounds);
        FieldPair pair = new FieldPair(sceneBounds, filtered);

        // Scales the content to the size of the shape.
        if (fInline)
        {
            long layerSize = shape.getSizeKey();
            FloatRect parentBounds = pair.right;
            // The size key holds width float bits in its low 32 bits and height in its high 32.
            // Scale is target divided by current: a target of 100 over a width of 50 gives 2. A
            // zero width gives Infinity, not an exception.
            double pictureWidthWd = FontUtils.toEmu(Float.intBitsToFloat((int) layerSize));
            double scaleX = pictureWidthWd / parentBounds.width;
            double pictureHeightWd = FontUtils.toEmu(ByteUtil.highFloat(layerSize));
            double scaleY = pictureHeightWd / parentBounds.height;
            Matrix2 matrix = new Matrix2((float) scaleX, 0.0F, 0.0F, (float) scaleY, 0.0F, 0.0F);
            pair.left.transform.multiply(matrix, 1);
            FloatRect parentBoundsMax = pair.right;
            // Both corners are transformed by the same scale. For example, (10,20,50,40) scaled by
            // 2 becomes (20,40,100,80).
            long topLeftNode = FontUtils.packPoint(parentBoundsMax.x, parentBoundsMax.y);
            long bottomRightNode = FontUtils.packPoint(parentBoundsMax.right(), parentBoundsMax.bottom());
            long[] p = new long[] { topLeftNode, bottomRightNode };
            matrix.transformPoints(p, 2);
            float width = Float.intBitsToFloat((int) p[1]) - Float.intBitsToFloat((int) p[0]);
            float height = FontUtils.getY(p[1]) - FontUtils.getY(p[0]);
            pair.right = new FloatRect(p[0], ByteUtil.pack(width, height));
        }
        // Root shapes outside a group are scaled uniformly to the shape's size.
        else if (!fltMixed && shape.isRoot() && !(shape.getGroup() != null))
        {
            LayoutBox format = shape.container.getNumberFormat();
            // Divides by 12700 EMU per point to get points.
            float width = (float) (format.width / 12700.0);
            float height = (float) (format.height / 12700.0);
            long sizeKey = shape.getSizeKey();
            long dimensionsNode = ByteUtil.pack(width, height);
            // Any empty or near-zero dimension leaves s at 1 to avoid dividing by zero.
            boolean sError = ByteUtil.isEmpty(dimensionsNode)
                    || MathUtil2.isNearZero(Float.intBitsToFloat((int) dimensionsNode))
                    || MathUtil2.isNearZero(ByteUtil.highFloat(dimensionsNode))
                    || ByteUtil.isEmpty(sizeKey)
                    || MathUtil2.isNearZero(Float.intBitsToFloat((int) sizeKey))
                    || MathUtil2.isNearZero(ByteUtil.highFloat(sizeKey));
            double s = 1.0;

            if (!sError)
            {
                double zw = Float.intBitsToFloat((int) sizeKey) / Float.intBitsToFloat((int) dimensionsNode);
                double zh = ByteUtil.highFloat(sizeKey) / ByteUtil.highFloat(dimensionsNode);
                s = zw;

                // Keeps the smaller of the two scale factors.
                if (!(ByteUtil.highFloat(dimensionsNode) * zw < ByteUtil.highFloat(sizeKey)))
                    s = zh;
            }

            new Scaler().apply(pair.left, (float) s, false);
            pair.right = scaleRect(pair.right, (float) s);
        }

        // EMU to points: the content is scaled by 1/12700.
        new Scaler().apply(pair.left, 1.0F / 12700.0F, false);
        // 7.874016e-05 is 1/12700, the same factor as the unit conversion above.
        FloatRect bounds = scaleRect(pair.right, 7.874016e-05F);
        pair.right = bounds;

        boolean fTable = shape.container.getShapeKind() == 10;
        boolean fInGroup = shape.getGroup() != null;
        boolean textWrapped = false;

        if (!fTable && shape.hasGroupedChild())
        {
            if (shape.isFirstInChain())
            {
                textWrapped = hasTextWrap(shape);
            }
            else
            {
                NodeList4 children = new NodeList4<>(shape, 18, true);
                ElementIterator iterator = new ElementIterator<>(children);

                while (iterator.hasNext())
                    textWrapped |= hasTextWrap((ShapeNode) iterator.next());
            }
        }

        if (textWrapped)
        {
            // The text layout bounds the text box layout stored on the group (points).
            if (fInGroup && !shape.hasNoInsets() && !shape.getGroup().transform3.defaultValues.isEmpty())
                bounds = shape.inflateBounds(shape.getGroup().transform3.defaultValues);
        }
        else
        {
            // Text box containers must be autofit groups.
            if (shape.container.getShapeKind() == 7)
            {
                GatedTextElement textbox = (GatedTextElement) shape.container;
            }

            if (fInline)
            {
                bounds = shape.inflateBounds(bounds);
            }
            else
            {
                // noEntries, noContent and noSettings are only checked inside a group. noSettings
                // is also true when there is no group.
                // noEntries: the group's text body has no paragraphs; noContent: no fill and no
                // line; noSettings: the body's top and bottom insets are set to 0 (PageMargins keeps
                // tIns in bottom and bIns in left, as TextBodyParser reads them; unset means 45720).
                StateSnapshot textLayout = fInGroup ? shape.getGroup().transform3 : null;
                boolean noEntries = fInGroup && (textLayout == null || textLayout.fillState == null || textLayout.fillState.getItems().size() <= 0);
                boolean noContent = fInGroup && shape.getGroup().getFill3() == null && shape.getGroup().getOutline() == null;
                PageMargins insets = fInGroup ? shape.getGroup().getTextBody().outline : null;
                boolean noSettings = shape.getGroup() == null || insets != null && insets.bottom == 0 && insets.left == 0;

                // Fills bounds with zero height for layout using auto-fit.
                if (fInGroup && noEntries && noContent && noSettings && shape.getGroup().slide.hasNoInsets())
                {
                    // Below 0.05 the height collapses to 0, keeping x, y and width.
                    if (shape.getHeight() < 0.05)
                        bounds = new FloatRect(bounds.x, bounds.y, bounds.width, 0.0F);
                }
                else if (!fInGroup && !shape.isNone() || MathUtil2.nearlyEqual(MathUtil2.normalizeAngle(shape.container.getNumberFormat().matrix.getAngle()), 0.0))
                {
                    if (shape.isRoot())
                    {
                        bounds = shape.getInsetBounds();

                        // Shapes rotated by 90 or 270 degrees get the rotated bounds.
                        double rot = MathUtil2.normalizeAngle(shape.container.getNumberFormat().matrix.getAngle());

                        // A rotation of 90 or 270 degrees about the centre swaps width and height.
                        // For example, 100x50 becomes 50x100.
                        if (MathUtil2.nearlyEqual(rot, 90.0) || MathUtil2.nearlyEqual(rot, 270.0))
                        {
                            Matrix2 m = new Matrix2();
                            m.rotateAt((float) shape.container.getNumberFormat().matrix.getAngle(), FontUtils.getCenter(bounds));
                            bounds = m.transformRect(bounds);
                        }
                    }
                }
                else
                {
                    long ptPos = FontUtils.packPoint(0.0F, 0.0F);
                    FloatRect bounds2 = new FloatRect(ptPos, shape.getBoundsInParent().packSize());
                    // The content bounds grown to the shape's box turned by the shape's rotation.
                    bounds = FloatRect.union(bounds, FontUtils.boundsOfRotated(bounds2, (float) shape.container.getNumberFormat().matrix.getAngle()));
                }
            }
        }

        pair.right = bounds;

        // Shapes inside a group are moved to the origin of their own bounds.
        if (!shape.isRoot())
        {
            Matrix2 m2 = new Matrix2();
            FloatRect fr = pair.right;
            // Moves the bounds to start at (0,0); for example, x 30, y 40 becomes 0, 0. The
            // translation becomes the transform when none exists, otherwise it is appended.
            m2.translate(-fr.x, -fr.y);

            if (pair.left.transform == null)
                pair.left.transform = m2;
            else
                pair.left.transform.append(m2);

            pair.right = m2.transformRect(pair.right);
        }

        // Restores root number format (bounds).
        if (shape.isRoot())
            shape.container.getNumberFormat().setPosition(firstField);

        return pair;
    }

    public static FieldPair renderDrawing(ShapeNode shape, RenderState2 state)
    {
        FieldPair textbox = null;

        if (shape == null)
            return null;

        SheetContext2 part = new SheetContext2(shape.getDocument(), state);

        try
        {
            boolean isContentPart = true;
            boolean unsupported;

            // A null container (SmartArt) and kind 11 (ContentPart) are reported and give null.
            if (shape.container == null)
            {
                part.getDefaultFormat().report(0, 2, "DrawingML SmartArt is not supported.");
                unsupported = true;
            }
            else if (shape.container.getShapeKind() != 11)
            {
                unsupported = false;
            }
            else
            {
                part.getDefaultFormat().report(0, 2, "DrawingML ContentPart rendering is not supported.");
                unsupported = true;
            }

            if (!unsupported)
            {
                boolean isPicture = shape.container.getShapeKind() == 5;
                boolean isTextbox = (shape.container.getShapeKind() == 10 || shape.container.getShapeKind() == 9);

                // isContentPart stays true only for kinds 7, 6 and 13, and is passed as
                // imageOrEnd.
                if (shape.container.getShapeKind() != 7 && shape.container.getShapeKind() != 6 && shape.container.getShapeKind() != 13)
                    isContentPart = false;

                // Pictures with a negligible width or height are skipped and give null.
                if (!(isPicture && (MathUtil2.isNegligible(shape.getWidth()) || MathUtil2.isNegligible(shape.getHeight()))))
                {
                    DocumentPart part2 = new DocumentPart(part);
                    long sceneBounds = computeLayerBounds(shape, part2, isContentPart);
                    Brush rgba = (Brush) app.codec2.UnplacedHelpers.createWrapper(shape).create(part2);
                    // isPicture is passed as fInline and isTextbox as fltMixed.
                    textbox = renderShape(shape, rgba, isPicture, isTextbox, sceneBounds);
                }
            }

            return textbox;
        }
        catch (Exception e)
        {
            // Checked exceptions are rethrown unchecked, so callers see either a result, null or a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static boolean hasTextWrap(ShapeNode shape)
    {
        // No group or no group layout means no wrap.
        if (shape.getGroup() == null || shape.getGroup().transform3 == null)
            return false;

        // spAutoFit: the body's autofit is the shape-resizing kind (ContentBase).
        return (shape.getGroup().isWrapped() || shape.getGroup().getTextBody().textFormat instanceof ContentBase);
    }


    /** The rectangle with its position and size multiplied by the factor. */
    public static FloatRect scaleRect(FloatRect rect, float factor)
    {
        return new FloatRect(rect.x * factor, rect.y * factor, rect.width * factor, rect.height * factor);
    }
}
