/*
 * The visitor keeps two stacks. matrixStack holds the transform accumulated down the current
 * branch, and stateStack holds the container that receives copies, so calls must come in balanced
 * pairs. visitPictureEnd pushes one entry on each stack and visitPicture pops both; visitShapeEnd
 * pushes a matrix that visitShape pops, and visitTextRun pushes and pops within itself. Shapes are
 * copied and then walked again with inRecursion set; during that walk, path and vertex visits
 * clamp coordinates in place and shape visits do nothing.
 */
package app.codec2;

import app.chart2.ByteUtil;

/**
 * Copies a render element tree with each element's transformation applied,
 * clamping coordinates to the 16-bit range and rasterizing elements with
 * complex transformations when the options allow it.
 */
public final class ElementRenderer extends ElementVisitor {

    /**
     * Containers that receive copies; the top one gets each new child, and the constructor seeds a
     * Brush so the stack is not empty at the start.
     */
    public ReverseStack<CompositeElement> stateStack = new ReverseStack<>();
    /**
     * Accumulated transforms, seeded with a default Matrix2; each pushed entry is a fresh copy of
     * the one below it.
     */
    public ReverseStack<Matrix2> matrixStack = new ReverseStack<>();
    public PclPageSetting options;
    /**
     * Drawing context handed to GeometryTile.render for bitmap elements.
     */
    public DrawingContext rasterizer;
    /**
     * Set only while visitShapeEnd walks a copied shape a second time.
     */
    public boolean inRecursion;

    public ElementRenderer(PclPageSetting options) {
        this.options = options;
        this.matrixStack.push(new Matrix2());
        this.stateStack.push(new Brush());
        this.rasterizer = new DrawingContext(this.options.renderOptions, null);
    }

    public final CompositeElement topState() {
        return this.stateStack.peek();
    }

    public final Matrix2 topMatrix() {
        return this.matrixStack.peek();
    }

    /**
     * Clamps to the 16-bit signed range, so 40000 becomes 32767 and -40000 becomes -32768; NaN
     * fails both comparisons and is returned unchanged.
     */
    public static float clampToShort(float value) {
        if (value > 32767.0f) return 32767.0f;
        if (value < -32768.0f) return -32768.0f;
        return value;
    }

    /**
     * The low 32 bits hold x as float bits and FontUtils.getY reads y; both are clamped in the
     * same way as clampToShort and then packed again.
     */
    public static long mapPackedCoords(long packedXY) {
        float clampedX = clampToShort(Float.intBitsToFloat((int) packedXY));
        float y = FontUtils.getY(packedXY);
        float clampedY = y > 32767.0f ? 32767.0f : (y < -32768.0f ? -32768.0f : y);
        return FontUtils.packPoint(clampedX, clampedY);
    }

    @Override
    public final void visitPicture(Brush pictureElem) {
        stateStack.pop();
        matrixStack.pop();
    }

    @Override
    public final void visitPath(CurveSegment2 pathElem) {
        // Only the copy being walked again is clamped; paths reached during the first walk stay as
        // they are.
        if (!inRecursion) {
            return;
        }
        pathElem.start = mapPackedCoords(pathElem.start);
        pathElem.control1 = mapPackedCoords(pathElem.control1);
        pathElem.control2 = mapPackedCoords(pathElem.control2);
        pathElem.end = mapPackedCoords(pathElem.end);
    }

    @Override
    public final void visitShape(Bitmap2 lineElem) {
        // Pops the matrix that visitShapeEnd pushed; nested shapes reached during the second walk
        // pushed nothing, so they pop nothing.
        if (inRecursion) return;
        matrixStack.pop();
    }

    @Override
    public final void visitPictureEnd(Brush pictureElem) {
        // The combined matrix is pushed before cloning so the cloned element carries the full
        // transform; the clone then becomes the new top container.
        pushMatrix(pictureElem.transform);
        Brush clone = new Brush();
        Bitmap2 ext = pictureElem.element;
        if (ext == null) {
            clone.element = null;
        } else {
            clone.element = ext.cloneElement(true);
            clone.element.setTransform(topMatrix());
        }
        topState().addChild(clone);
        stateStack.push(clone);
    }

    @Override
    public final void visitVertex(Polyline vertexElem) {
        if (!inRecursion) return;

        for (int i = 0; i < vertexElem.points.length; i++) {
            long packedXY = vertexElem.points.get(i);
            long mapped = mapPackedCoords(packedXY);
            vertexElem.points.set(i, mapped);
        }
    }

    @Override
    public final void visitShapeEnd(Bitmap2 lineElem) throws Exception {
        if (inRecursion) return;

        pushMatrix(lineElem.transform);
        // The clone's own transform is dropped because topMatrix already includes it; the combined
        // matrix is set on the clone and on its element instead.
        Bitmap2 matrix1 = lineElem.cloneElement(true);
        matrix1.transform = null;
        Bitmap2 e = matrix1.element;
        if (e == null) {
            matrix1.element = null;
        } else {
            matrix1.element = e.cloneElement(true);
            matrix1.element.setTransform(topMatrix());
        }
        matrix1.setTransform(topMatrix());

        boolean rasterized = false;
        // Walking the clone with the flag set clamps its path and vertex coordinates in place; the
        // flag is cleared afterwards so sibling shapes are handled normally.
        inRecursion = true;
        matrix1.accept(this);
        inRecursion = false;

        FilterBase filter = FilterBase.class.isInstance(matrix1.fill) ? (FilterBase) matrix1.fill : null;
        // A fill whose own matrix rotates or skews cannot be expressed directly, so the shape is
        // either rasterized or kept with a warning.
        if (filter != null
                && filter.matrix != null
                && !(MathUtil2.isAxisAligned(filter.matrix.b) && MathUtil2.isAxisAligned(filter.matrix.c))) {
            if (options.rasterize) {
                // The clone already carries the full matrix, so copy is false and the render
                // starts from a default matrix translated to the bounds.
                renderWithTransform(
                    matrix1,
                    new BoundsCalculator().calculate(matrix1),
                    matrix1.cloneElement(true),
                    false
                );
                rasterized = true;
            } else {
                options.getLogger().log(
                    2,
                    13,
                    "Element with complex transformation has not been rasterized. Rendering may be incorrect."
                );
            }
        }

        // A rasterized shape is replaced by its image wrapper, so the clone itself is not added.
        if (rasterized) return;
        topState().addChild(matrix1);
    }

    @Override
    public final void visitTextEnd(FloatPoint attrGroup) {
        // Resets the container stack to a single fresh copy of the group and discards whatever
        // containers were open.
        FloatPoint clone = new FloatPoint(attrGroup.bits, attrGroup.kind, attrGroup.flagged);
        stateStack.clear();
        stateStack.push(clone);
    }

    @Override
    public final void visitBitmapData(GeometryTile bitmapElem) throws Exception {
        // Nothing is added when render returns null.
        if (bitmapElem.render(this, rasterizer, topMatrix()) == null) return;

        boolean axisAligned = MathUtil2.isAxisAligned(topMatrix().c)
                && MathUtil2.isAxisAligned(topMatrix().b);
        if (!axisAligned && options.rasterize) {
            // The position rectangle is transformed point by point and the points form the
            // wrapper's parent element; copy is true so the current matrix is applied during the
            // draw.
            long[] xy = topMatrix().transformPacked(bitmapElem.getPosition());
            Bitmap2 rasterizedImage = Bitmap2.fromPacked(xy, false, true);
            renderWithTransform(bitmapElem, FontUtils.boundsOf(xy), rasterizedImage, true);
            return;
        }

        if (!axisAligned) {
            options.getLogger().log(
                2,
                13,
                "Element with complex transformation has not been rasterized. Rendering may be incorrect."
            );
        }

        FloatRect boundingRect = topMatrix().transformRect(bitmapElem.getPosition());
        // With an axis-aligned matrix the transformed size is used; otherwise the warning above is
        // logged and the untransformed size is kept.
        long xy = axisAligned ? boundingRect.packSize() : bitmapElem.getPosition().packSize();
        // The position is clamped to the 16-bit range, and the two halves of the size are clamped
        // separately.
        GeometryTile mappedElem = new GeometryTile(
            mapPackedCoords(boundingRect.packPosition()),
            ByteUtil.packFloatPair(clampToShort(Float.intBitsToFloat((int) xy)), clampToShort(ByteUtil.unpackFloat(xy))),
            bitmapElem.data,
        bitmapElem.transform
        );
        topState().addChild(mappedElem);
    }

    @Override
    public final void visitTextRun(TextRun2 textElem) {
        // The push and pop surround the copy, so the stacks end as they started while the copy
        // keeps the combined matrix.
        pushMatrix(textElem.transform);
        TextRun2 copy = (TextRun2) textElem.copy();
        copy.transform = topMatrix().copy();
        topState().addChild(copy);
        matrixStack.pop();
    }

    public final void pushMatrix(Matrix2 matrix) {
        // Copying keeps the parent's matrix intact; a null matrix pushes an unchanged copy of the
        // top.
        Matrix2 copy = topMatrix().copy();
        if (matrix != null) {
            copy.multiplyBy(matrix, 0);
        }
        matrixStack.push(copy);
    }

    public final void renderWithTransform(
        PathNode childElem,
        FloatRect rect,
        Bitmap2 parentElem,
        boolean copy
    ) throws Exception {
        Brush origin = new Brush();
        Matrix2 transform = copy ? topMatrix().copy() : new Matrix2();
        origin.transform = transform;
        // Moves the rectangle's top-left corner to the image origin, so bounds at (100, 50) draw
        // from (0, 0).
        origin.transform.translate(-rect.x, -rect.y, 1);
        origin.addChild(childElem);

        byte[] imageBytes = null;
        try {
            // The rectangle's size in points is converted to pixels for the 96 dpi image.
            int width = MathUtil2.toPixels(FontUtils.pointsToPixels(rect.width));
            int height = MathUtil2.toPixels(FontUtils.pointsToPixels(rect.height));
            RasterImage nativeImage = new RasterImage(width, height, 96.0f, 96.0f);
            try {
                GlyphCanvas graphics = new GlyphCanvas(nativeImage);
                try {
                    PaintDefaults renderer = new PaintDefaults(options.getLogger(), options.renderOptions);
                    try {
                        renderer.draw(origin, graphics.syncCanvas());
                    } finally {
                        renderer.dispose();
                    }
                } finally {
                    graphics.releaseCanvas();
                }

                ByteBuffer2 stream = new ByteBuffer2(0);
                try {
                    // Encodes at quality 100; these bytes become the tile's data.
                    nativeImage.saveAsJpeg(stream, 100);
                    imageBytes = stream.toByteArray();
                } finally {
                    stream.close();
                }
            } finally {
                nativeImage.dispose();
            }
        } catch (Exception e) {
            // The element is dropped when it cannot be rasterized.
            imageBytes = null;
        }

        if (imageBytes != null) {
            byte[] imageData = imageBytes;
            // The tile takes the rectangle's position and size and is wrapped in a Brush whose
            // element is parentElem, so the image stands in for the original element in the
            // output.
            GeometryTile mappedElem = new GeometryTile(rect.packPosition(), rect.packSize(), imageData);
            Brush wrapper = new Brush();
            wrapper.element = parentElem;
            wrapper.addChild(mappedElem);
            topState().addChild(wrapper);
        }
    }
}
