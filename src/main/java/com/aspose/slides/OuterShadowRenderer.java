/*
 * Draws outer shadows for shape geometry and text glyphs. The geometry is painted into an
 * off-screen bitmap, recoloured with the shadow colour, blurred, and handed back to the renderer
 * parameter at an offset. Both constructors read the same settings into fields, and only
 * forceRender changes afterwards, through setForceRender. For shapes, renderOuterShadow builds its
 * transform with createShadowMatrix, paints with renderShadowLayers, recolours with
 * tintShadowPixels and places the result with drawShadowAt. For text, drawShadow builds its
 * transform with buildShadowTransform, then blurs a per-pixel coverage buffer that becomes the
 * alpha channel. Both transform builders use alignOrigin as the pivot.
 */
package com.aspose.slides;

/**
 * Helper, for rendering outer shadow drawing primitives
 */
class OuterShadowRenderer {
    /**
     * If true forces shadow rendering for transparent shadow fill
     */
    private boolean forceRender = false;

    /**
     * The shadow color
     */
    private com.aspose.slides.internal.e1.new_ shadowColor = new com.aspose.slides.internal.e1.new_();

    /**
     * The blur radius
     */
    private double blurRadius;

    /**
     * The shadow effect direction
     */
    private float direction;

    /**
     * The shadow effect distance
     */
    private double distance;

    /**
     * The rectangle align
     */
    private byte rectangleAlign;

    /**
     * The horizontal skew angle
     */
    private double skewHorizontal;

    /**
     * The vertical skew angle
     */
    private double skewVertical;

    /**
     * Rotate with shape
     */
    private boolean rotateWithShape;

    /**
     * Scale horizontal value
     */
    private double scaleHorizontal;

    /**
     * Scale vertical value
     */
    private double scaleVertical;

    /**
     * Initializes a new instance of the OuterShadowRenderer class.
     * 
     * @param outerShadow The outer shadow data.
     */
    OuterShadowRenderer(IOuterShadow outerShadow) {
        // Each scalar setting is read once here, so the renderer works from these field values,
        // not from later state of outerShadow.
        this.blurRadius = outerShadow.getBlurRadius();
        this.direction = outerShadow.getDirection();
        this.distance = outerShadow.getDistance();
        ((ColorFormat)outerShadow.getShadowColor()).int__4().do__15(this.shadowColor);
        // rectangleAlign picks the anchor point in alignOrigin. Value 7 and any value outside 0 to
        // 8 fall to that switch's default branch.
        this.rectangleAlign = outerShadow.getRectangleAlign();
        this.skewHorizontal = outerShadow.getSkewHorizontal();
        this.skewVertical = outerShadow.getSkewVertical();
        this.rotateWithShape = outerShadow.getRotateShadowWithShape();
        this.scaleHorizontal = outerShadow.getScaleHorizontal();
        this.scaleVertical = outerShadow.getScaleVertical();
    }

    /**
     * Initializes a new instance of the OuterShadowRenderer class.
     * 
     * @param effectiveData The outer shadow effective data.
     */
    OuterShadowRenderer(IOuterShadowEffectiveData effectiveData) {
        // Fills the same fields as the other constructor, so the rest of the class behaves the
        // same whichever source built it.
        this.blurRadius = effectiveData.getBlurRadius();
        this.direction = effectiveData.getDirection();
        this.distance = effectiveData.getDistance();
        ((OuterShadowEffectiveData)effectiveData).if__3().do__15(this.shadowColor);
        this.rectangleAlign = effectiveData.getRectangleAlign();
        this.skewHorizontal = effectiveData.getSkewHorizontal();
        this.skewVertical = effectiveData.getSkewVertical();
        this.rotateWithShape = effectiveData.getRotateShadowWithShape();
        this.scaleHorizontal = effectiveData.getScaleHorizontal();
        this.scaleVertical = effectiveData.getScaleVertical();
    }

    /**
     * Returns the pivot for skew, scale and direction. As the case comments show, else__2 and
     * goto__2 act as left and top, char__2 as width and if__4 as height. Example: bounds at (10,
     * 20), size 100 by 50, with align 4 (center) gives (60, 45). Corner and edge coordinates go
     * through af.for__3 or af.if__3, while center coordinates are used as computed.
     */
    private com.aspose.slides.internal.e1.class_ alignOrigin(com.aspose.slides.internal.e1.final_ bounds) {
        float centerX;
        float centerY;
        switch (this.rectangleAlign)
        {
            case 0: // top left
                centerX = (float)com.aspose.slides.ms.System.af.for__3(bounds.else__2());
                centerY = (float)com.aspose.slides.ms.System.af.for__3(bounds.goto__2());
                break;
            case 1: // top
                centerX = (float)com.aspose.slides.ms.System.af.for__3(bounds.else__2() + bounds.char__2() / 2.0f);
                centerY = (float)com.aspose.slides.ms.System.af.for__3(bounds.goto__2());
                break;
            case 2: // top right
                centerX = (float)com.aspose.slides.ms.System.af.for__3(bounds.else__2() + bounds.char__2());
                centerY = (float)com.aspose.slides.ms.System.af.for__3(bounds.goto__2());
                break;
            case 3: // left
                centerX = bounds.else__2();
                centerY = bounds.goto__2() + bounds.if__4() / 2.0f;
                break;
            case 4: // center
                centerX = bounds.else__2() + bounds.char__2() / 2.0f;
                centerY = bounds.goto__2() + bounds.if__4() / 2.0f;
                break;
            case 5: // right
                centerX = (float)com.aspose.slides.ms.System.af.if__3(bounds.else__2() + bounds.char__2());
                centerY = bounds.goto__2() + bounds.if__4() / 2.0f;
                break;
            case 6: // bottom left
                centerX = (float)com.aspose.slides.ms.System.af.for__3(bounds.else__2());
                centerY = (float)com.aspose.slides.ms.System.af.if__3(bounds.goto__2() + bounds.if__4());
                break;
            // There is no case 7, so a value of 7 reaches the default branch below, which computes
            // the bottom-center point.
            case 8: // bottom right
                centerX = (float)com.aspose.slides.ms.System.af.if__3(bounds.else__2() + bounds.char__2());
                centerY = (float)com.aspose.slides.ms.System.af.if__3(bounds.goto__2() + bounds.if__4());
                break;
            default: // bottom
                centerX = bounds.else__2() + bounds.char__2() / 2.0f;
                // Only in this branch is the horizontal center passed through af.for__3 after it
                // is computed.
                centerX = (float)com.aspose.slides.ms.System.af.for__3(centerX);
                centerY = (float)com.aspose.slides.ms.System.af.if__3(bounds.goto__2() + bounds.if__4());
                break;
        }
        return new com.aspose.slides.internal.e1.class_(centerX, centerY);
    }

    /**
     * Returns the shape shadow transform, built by composing stages into mtx with do__14(..., 1)
     * in a fixed order: the renderer coordinate stage (only when the shadow does not rotate with
     * the shape), then skew, then scale, then the direction and distance offset. Reordering the
     * stages changes where the shadow lands. The work is done on a clone of inputPath, which is
     * disposed before returning, so the caller's path is left as it was.
     */
    private com.aspose.slides.internal.e2.void_ createShadowMatrix(com.aspose.slides.internal.e2.case_ inputPath, com.aspose.slides.internal.e1.final_ bounds, da renderer)
    {
        com.aspose.slides.internal.e2.void_ mtx = new com.aspose.slides.internal.e2.void_();

        com.aspose.slides.internal.e2.case_ path = com.aspose.slides.internal.lo.for_.do__14(inputPath.deepClone(), com.aspose.slides.internal.e2.case_.class);
        // When the shadow ignores shape rotation, two matrices read from the renderer are
        // combined. The one from catch__2 goes through ls.b.do__5 before being composed onto the
        // one from break__2. The result becomes the first stage of mtx.
        if (!this.rotateWithShape)
        {
            com.aspose.slides.internal.dh.byte_ mtxCoord = renderer.break__2();
            com.aspose.slides.internal.dh.byte_ mtxCoordSp = renderer.catch__2();
            renderer.do__21(mtxCoord, false);
            com.aspose.slides.internal.e2.void_ coordMtx = (com.aspose.slides.internal.ls.b.if__4(mtxCoord));
            coordMtx.do__14(com.aspose.slides.internal.ls.b.if__4(com.aspose.slides.internal.ls.b.do__5(mtxCoordSp)), 1);
            mtx.do__14(coordMtx, 1);

            path.if__13(mtx);
        }

        path.char__2().new__4(bounds);
        // Skew, scale and offset all share this single pivot, taken from the bounds passed in
        // rather than from the transformed clone.
        com.aspose.slides.internal.e1.class_ referenceScreenPointF = alignOrigin(bounds.long__2()).int__3();
        float cntX = referenceScreenPointF.if__5();
        float cntY = referenceScreenPointF.for__4();

        double skwX = this.skewHorizontal;
        double skwY = this.skewVertical;
        // The skew stage is skipped when both angles are zero. Otherwise it translates to the
        // pivot, skews, and translates back, so the pivot itself does not move. Each angle is
        // divided by 180, passed through af.char__2, and multiplied by pi. For example, 45 becomes
        // af.char__2(0.25) times 3.14159.
        if (skwX != 0.0 || skwY != 0.0)
        {
            com.aspose.slides.internal.e2.void_ skwMtx = new com.aspose.slides.internal.e2.void_();
            skwMtx.for__3(cntX, cntY);
            skwMtx.if__4((float)(com.aspose.slides.ms.System.af.char__2(skwX / 180) * 3.1415926535897931),
            (float)(com.aspose.slides.ms.System.af.char__2(skwY / 180) * 3.1415926535897931));
            skwMtx.for__3(-cntX, -cntY);


            mtx.do__14(skwMtx, 1);
        }

        double sclX = this.scaleHorizontal;
        double sclY = this.scaleVertical;
        // Scale values are percentages: 150 and 50 give factors 1.5 and 0.5 about the pivot.
        // Unlike buildShadowTransform, this does not skip the 100/100 case.
        if (sclX != 0.0 || sclY != 0.0)
        {
            com.aspose.slides.internal.e2.void_ sclMtx = new com.aspose.slides.internal.e2.void_();
            sclMtx.for__3(cntX, cntY);
            sclMtx.do__9((float)(sclX / 100), (float)(sclY / 100));
            sclMtx.for__3(-cntX, -cntY);


            mtx.do__14(sclMtx, 1);
        }

        float rtnA = this.direction;
        double dstD = this.distance;
        // The offset rotates by direction about the pivot, translates by distance along x, and
        // rotates back. The net result moves the shadow by distance along the direction angle,
        // with no rotation left over.
        if (rtnA != 0.0 || dstD != 0.0)
        {
            com.aspose.slides.internal.e2.void_ rtnMtx = new com.aspose.slides.internal.e2.void_();
            rtnMtx.do__12(rtnA, new com.aspose.slides.internal.e1.class_(cntX, cntY));

            rtnMtx.for__3((float)dstD, 0);
            rtnMtx.do__12(-rtnA, new com.aspose.slides.internal.e1.class_(cntX, cntY));

            mtx.do__14(rtnMtx, 1);
        }

        // Only the local clone is disposed. The returned mtx is what callers apply to their own
        // path.
        if (path != null) { path.dispose(); }

        return mtx;
    }

    /**
     * When the renderer is an aim, the bitmap is written to a memory stream and drawn as a
     * PPImage. The target box starts at (meanX, meanY) and takes the bitmap's catch__2 and byte__3
     * as its size. Any other renderer receives the bitmap through do__25. The stream is disposed
     * in finally even if encoding throws.
     */
    private void drawShadowBitmap(da renderer, com.aspose.slides.internal.e1.do_ bmpShadowNegativeAlpha, int meanX, int meanY)
    {
        if (com.aspose.slides.internal.lo.for_.if__7(renderer, aim.class))
        {
            com.aspose.slides.internal.e7.void_ ms = new com.aspose.slides.internal.e7.void_();
            try
            {
                bmpShadowNegativeAlpha.do__22(ms, com.aspose.slides.internal.e3.goto_.else__2());
                renderer.do__18(new PPImage(ms.toArray()),
                new com.aspose.slides.internal.e1.final_(meanX, meanY, bmpShadowNegativeAlpha.catch__2(), bmpShadowNegativeAlpha.byte__3()),
                new ta());
            }
            finally
            {
                ms.dispose();
            }

        }
        else
            renderer.do__25(bmpShadowNegativeAlpha, meanX, meanY);
    }

    /**
     * Both branches pass the point through af.for__3 and lo.for_.int__3 to get integer pixel
     * coordinates. When the shadow does not rotate with the shape, the matrix read from break__2
     * beforehand is handed back through do__21 after drawing.
     */
    private void drawShadowAt(da renderer, com.aspose.slides.internal.e1.do_ bmpShadowNegativeAlpha, com.aspose.slides.internal.e1.class_ drawPointF)
    {
        if (!this.rotateWithShape)
        {
            com.aspose.slides.internal.dh.byte_ mtxCoord = renderer.break__2();
            renderer.catch__2();


            drawShadowBitmap(renderer, bmpShadowNegativeAlpha, com.aspose.slides.internal.lo.for_.int__3(com.aspose.slides.ms.System.af.for__3(drawPointF.if__5()), 14),
            com.aspose.slides.internal.lo.for_.int__3(com.aspose.slides.ms.System.af.for__3(drawPointF.for__4()), 14));

            renderer.do__21(mtxCoord, false);

        }
        else
        {
            drawShadowBitmap(renderer, bmpShadowNegativeAlpha, com.aspose.slides.internal.lo.for_.int__3(com.aspose.slides.ms.System.af.for__3(drawPointF.if__5()), 14),
            com.aspose.slides.internal.lo.for_.int__3(com.aspose.slides.ms.System.af.for__3(drawPointF.for__4()), 14));
        }
    }

    /**
     * Walks the pixel bytes four at a time in B, G, R, A order, so the array length must be a
     * multiple of four. Opaque pixels take the colour c exactly, including its alpha. Partly
     * covered pixels take its RGB, and their alpha is reduced by t/255, where t = 255 minus the
     * colour's alpha. Fully transparent pixels are skipped.
     */
    private void tintShadowPixels(com.aspose.slides.internal.e1.do_ bitmap, com.aspose.slides.internal.e1.new_ c)
    {
        byte[] array = k0.do__17(bitmap);

        byte a, r, g, b;
        a = c.char__2();
        r = c.else__2();
        g = c.goto__2();
        b = c.long__2();
        float t = 255 - (0xFF & c.char__2());
        for (int i = 0; i < array.length;)
        {
            if ((0xFF & array[i + 3]) == 0xFF)
            {
                array[i++] = b;
                array[i++] = g;
                array[i++] = r;
                array[i++] = a;
            }
            else if ((0xFF & array[i + 3]) != 0)
            {
                array[i++] = b;
                array[i++] = g;
                array[i++] = r;
                float kj = (array[i] & 0xFF);
                // Example: colour alpha 128 gives t = 127. A pixel alpha of 200 becomes 200 - 200
                // * 127/255, about 100.4, before lo.for_.do__5 with 13 produces the byte.
                array[i++] = com.aspose.slides.internal.lo.for_.do__5(kj - (kj * (t / 255f)), 13);
            }
            else i += 4;
        }

        k0.do__10(bitmap, array);
    }

    /**
     * Paints the fill first, then the line. A final__2 of 0 draws no fill. A value of 2 fills with
     * a solid brush. Any other value goes through the ci image path, including 1, which first has
     * its colour replaced and then still takes that path. Colours keep the alpha byte (char__2) of
     * the original fill or line colour and take the rest from shadowColor.
     */
    private void renderShadowLayers(com.aspose.slides.internal.e1.else_ graphics, com.aspose.slides.internal.e2.case_ path, m6 fillFormat, w4 lineFormat, com.aspose.slides.internal.e2.void_ matrix)
    {
        if (fillFormat != null && fillFormat.final__2() != 0)
        {

            if (fillFormat.final__2() == 1)
                fillFormat.do__25(com.aspose.slides.internal.e1.new_.do__9((0xFF & fillFormat.do__18().char__2()), this.shadowColor.ch()).ch());

            if (fillFormat.final__2() == 2)
            {
                com.aspose.slides.internal.e1.while_ brush = new com.aspose.slides.internal.e1.while_(com.aspose.slides.internal.e1.new_.do__9((0xFF & fillFormat.do__18().char__2()), this.shadowColor.ch()).ch());
                try
                {
                    graphics.do__44(brush, path);
                }
                finally
                {
                    brush.dispose();
                }
            }
            else
            {
                com.aspose.slides.internal.e1.if_ img = new ci(fillFormat).int__4();
                try
                {
                    // The image's existing transform is composed with the shadow matrix, so the
                    // texture follows the shadow's placement instead of staying at the source
                    // position.
                    com.aspose.slides.internal.e2.void_ fImgMx = k0.do__8(img);
                    fImgMx.do__14(matrix, 1);
                    k0.do__11(img, fImgMx);
                    graphics.do__44(img, path);
                }
                finally
                {
                    if (img != null) { img.dispose(); }
                }
            }
        }
        if (lineFormat != null && lineFormat.try__3())
        {
            // Line width scales by scaleHorizontal only. Example: width 0.15 at 50 percent gives
            // 0.075, which is below 0.1, so the line is skipped. A scale of 9.0 or more (900
            // percent) always draws. The pen width is multiplied by the same factor.
            double scale = this.scaleHorizontal / 100.0;

            // lines that become too thin after scaling are not drawn
            if (lineFormat.do__8() * scale >= 0.1 || scale >= 9.0)
            {
                lineFormat.do__12(com.aspose.slides.internal.e1.new_.do__9((0xFF & lineFormat.byte__3().char__2()), this.shadowColor.ch()).ch());

                com.aspose.slides.internal.e1.void_ pen = lineFormat.break__2();

                try
                {
                    pen.for__4(pen.const__2() * (float)scale);

                    graphics.do__59(pen, path);
                }
                finally
                {
                    if (pen != null) { pen.dispose(); }
                }
            }
        }

    }
    /**
     * Builds the text shadow transform. Here path is a matrix, and when the shadow does not rotate
     * with the shape it is composed first. Skew and offset work as in createShadowMatrix. Scale is
     * also skipped at 100/100, not only at 0/0. The offset distance is multiplied by a factor kh
     * that depends on textSize.
     */
    public final com.aspose.slides.internal.e2.void_ buildShadowTransform(com.aspose.slides.internal.e1.final_ clipBounds, com.aspose.slides.internal.e2.void_ path, float textSize, boolean isSlideTransition)
    {
        com.aspose.slides.internal.e2.void_ resultMatrix = new com.aspose.slides.internal.e2.void_();
        if (!this.rotateWithShape)
        {
            resultMatrix.do__14(path, 1);
        }

        com.aspose.slides.internal.e1.class_ rc = alignOrigin(clipBounds.long__2()).int__3();
        float centerX = rc.if__5();
        float centerY = rc.for__4();

        if (this.skewHorizontal != 0.0 || this.skewVertical != 0.0) // skew transform
        {
            com.aspose.slides.internal.e2.void_ skewMatrix = new com.aspose.slides.internal.e2.void_();
            skewMatrix.for__3(centerX, centerY);
            skewMatrix.if__4((float)(com.aspose.slides.ms.System.af.char__2(this.skewHorizontal / 180) * 3.1415926535897931), (float)(com.aspose.slides.ms.System.af.char__2(this.skewVertical / 180) * 3.1415926535897931));
            skewMatrix.for__3(-centerX, -centerY);

            resultMatrix.do__14(skewMatrix, 1);
        }

        if ((this.scaleHorizontal != 0.0 || this.scaleVertical != 0.0) &&
        (this.scaleHorizontal != 100.0 || this.scaleVertical != 100.0)) // scale transform
        {
            com.aspose.slides.internal.e2.void_ scaleMatrix = new com.aspose.slides.internal.e2.void_();
            scaleMatrix.for__3(centerX, centerY);
            scaleMatrix.do__9((float)(this.scaleHorizontal / 100.0), (float)(this.scaleVertical / 100.0));
            scaleMatrix.for__3(-centerX, -centerY);

            resultMatrix.do__14(scaleMatrix, 1);
        }

        if (this.direction != 0.0f || this.distance != 0.0) // move shadow
        {
            com.aspose.slides.internal.e2.void_ moveMatrix = new com.aspose.slides.internal.e2.void_();

            //rotating
            moveMatrix.do__12(this.direction, new com.aspose.slides.internal.e1.class_(centerX, centerY));

            // emptyRate depends on text size and on whether a slide transition is drawn. Example:
            // size 12 gives 1.65, or 1.45 in a transition. Size 18 always gives 1.45. Size 19
            // gives 1.55, or 1.45 in a transition. Size 22 gives 1.62, or 1.53 in a transition.
            float kh, emptyRate = 1.45f;
            if (textSize < 10.0f) emptyRate = (isSlideTransition) ? 1.4f : 1.7f;
            else if (textSize >= 10.0f && textSize <= 17.0f) emptyRate = isSlideTransition ? 1.45f : 1.65f;
            else if (textSize > 17.0f && textSize <= 20.0f) emptyRate = !isSlideTransition && textSize != 18.0f ? 1.55f : 1.45f;
            else if (textSize > 20.0f && textSize < 24.0f) emptyRate = isSlideTransition ? 1.53f : 1.62f;
            else emptyRate = 1.6f;

            // From size 24 up, kh comes from this second table: 1.62 below 48, 1.55 below 96, and
            // 1.6 above that. Below 24, kh is the emptyRate chosen above.
            if (textSize >= 24.0f && textSize < 48.0f) kh = 1.62f;
            else if (textSize >= 48.0f && textSize < 96.0f) kh = 1.55f;
            else if (textSize >= 96.0f) kh = 1.6f;
            else kh = emptyRate;

            // kh is then passed to throw_.do__5 together with textSize and the constants 0.75 and
            // 48. The result is what multiplies distance in the translation below.
            kh = throw_.do__5(textSize, 0.75f, 48.0f, kh);

            moveMatrix.for__3((float)(this.distance * kh), 0.0f);

            //rotating back
            moveMatrix.do__12(-this.direction, new com.aspose.slides.internal.e1.class_(centerX, centerY));

            resultMatrix.do__14(moveMatrix, 1);
        }

        return resultMatrix;
    }
    /**
     * Returns at once when path.new__2() is 0. Otherwise it builds a flip and rotation matrix from
     * the frame and gets the shadow transform. It moves a transformed clone of the path to a
     * bitmap origin with a margin of blurRadius + 2, and draws the pen and fill into that bitmap.
     * The drawn coverage is blurred into the alpha channel, and the image is drawn back at the
     * saved point. Every bitmap, pen, image and path created here is disposed in the outer
     * finally.
     */
    public final void drawShadow(da renderer, com.aspose.slides.internal.e2.case_ path, aof textItem)
    {
        if (path.new__2() == 0) return;

        float textSize = textItem.class__2();
        ShapeFrame frame = textItem.volatile__2();

        // isSlideTransition is true for an s6 renderer. It only changes the emptyRate table in
        // buildShadowTransform.
        boolean isSlideTransition = com.aspose.slides.internal.lo.for_.if__7(renderer, s6.class);

        com.aspose.slides.internal.dh.byte_ matrix;
        // A horizontal flip gives an x scale of -1 and a shift of twice centerX, which mirrors
        // about the frame center. Example: with centerX 100, x = 30 maps to -30 + 200 = 170.
        // Rotation is added about the center, and its sign is negated when exactly one axis is
        // flipped.
        if (this.scaleHorizontal == 100.0 && this.scaleVertical == 100.0)
        {
            float flipX = frame.getFlipH() == 1 ? -1 : 1;
            float flipY = frame.getFlipV() == 1 ? -1 : 1;
            float shiftX = frame.getFlipH() == 1 ? frame.getCenterX() * 2 : 0;
            float shiftY = frame.getFlipV() == 1 ? frame.getCenterY() * 2 : 0;
            matrix = new com.aspose.slides.internal.dh.byte_(flipX, 0, 0, flipY, shiftX, shiftY);
            if (!com.aspose.slides.ms.System.o.for__3(frame.getRotation())) matrix.do__12((frame.getFlipH() == 1 ^ frame.getFlipV() == 1) ? -frame.getRotation() : frame.getRotation(),
            new com.aspose.slides.internal.e1.class_(frame.getCenterX(), frame.getCenterY()), 0);
        }
        else
        {
            float flipX = frame.getFlipH() == 1 ? -1 : 1;
            float flipY = frame.getFlipV() == 1 ? -1 : 1;
            float shiftX = frame.getFlipH() == 1 ? frame.getCenterX() * 2 : 0;
            float shiftY = (frame.getFlipV() == 1) ? frame.getCenterY() * 2 : 0;
            matrix = new com.aspose.slides.internal.dh.byte_(flipX, 0, 0, flipY, shiftX, shiftY);
            if (!com.aspose.slides.ms.System.o.for__3(frame.getRotation())) matrix.do__12((frame.getFlipH() == 1 ^ frame.getFlipV() == 1) ? -frame.getRotation() : frame.getRotation(),
            new com.aspose.slides.internal.e1.class_(frame.getCenterX(), frame.getCenterY()), 0);
        }

        // The pivot bounds come from the frame's do__6 when scale is 100/100, and otherwise from
        // the path's own bounds.
        com.aspose.slides.internal.e2.void_ mtx = buildShadowTransform(((this.scaleHorizontal == 100.0 && this.scaleVertical == 100.0) ?
        frame.do__6() : path.char__2()).long__2(), com.aspose.slides.internal.ls.b.if__4(matrix), textSize, isSlideTransition);

        com.aspose.slides.internal.e1.while_ atshBrush = null;
        com.aspose.slides.internal.e1.void_ atsPen = null;
        op textFormat = null;
        com.aspose.slides.internal.e1.if_ fillingImage = null;
        com.aspose.slides.internal.e1.do_ resultBitmap = null;
        com.aspose.slides.internal.e2.case_ preparedShadowPath = com.aspose.slides.internal.lo.for_.do__14(path.deepClone(), com.aspose.slides.internal.e2.case_.class);
        try
        {
            preparedShadowPath.if__13(mtx);

            // we find the bounds of the result glyph
            com.aspose.slides.internal.e1.final_ bounds = preparedShadowPath.char__2().long__2();

            // we find the temp coords upper left edge of the element that we need to draw
            // note that our result bitmap will be drawn to this point later
            com.aspose.slides.internal.e1.class_ tempShadowTextDrawPoint = new com.aspose.slides.internal.e1.class_(bounds.else__2() - (float)this.blurRadius - 2,
            bounds.goto__2() - (float)this.blurRadius - 2);

            // we set shadow element position on origin, 
            // so when we render it at once we do not have clipping issues
            preparedShadowPath.if__13(new com.aspose.slides.internal.e2.void_(1, 0, 0, 1, -tempShadowTextDrawPoint.if__5(), -tempShadowTextDrawPoint.for__4()));

            // we create a bitmap to draw the shadow elements on
            // we use it to draw the image at once
            resultBitmap = new com.aspose.slides.internal.e1.do_(
            com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(bounds.char__2() + 4f + (this.blurRadius * 2)), 14),
            com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(bounds.if__4() + 4f + (this.blurRadius * 2)), 14), 2498570);

            // The local graphics draws into resultBitmap and is first cleared with new_.do__5(0).
            // It is disposed before the pixels are read back.
            com.aspose.slides.internal.e1.else_ graphicsLocal = k0.do__5(resultBitmap, renderer);
            try
            {
                graphicsLocal.do__49(com.aspose.slides.internal.e1.new_.do__5(0).ch());
                textFormat = textItem.extends__2();

                // An outline pen is made only when int__4 exists and its try__3 is true. The pen
                // is disposed in the outer finally.
                atsPen = (textItem.int__4() != null && textItem.int__4().try__3()) ?
                textItem.int__4().break__2() : null;

                // fillingImage comes from ci when for__3 is present, and from e1.for_.if__3()
                // otherwise.
                ci texturedFillingBrush = new ci(textItem.for__3());
                if (textItem.for__3() != null)
                {
                    fillingImage = texturedFillingBrush.int__4();
                }
                else fillingImage = com.aspose.slides.internal.e1.for_.if__3();

                // The outline is drawn only for a positive width (const__2). When catch__2 is 0,
                // the shadow alpha is taken from the pen colour. The stroke width is scaled by
                // scaleHorizontal/100.
                if (atsPen != null && atsPen.const__2() > 0)
                {
                    com.aspose.slides.internal.e1.new_ penBrushColor = this.shadowColor.ch();
                    if (atsPen.catch__2() == 0)
                    {
                        // set shadow alpha channel to pen alpha
                        k0.do__6(this.shadowColor.ch(), atsPen.for__3().char__2()).do__15(penBrushColor);
                    }

                    penBrushColor = com.aspose.slides.internal.e1.new_.do__7(255, 0, 0, (0xFF & penBrushColor.char__2())).ch();

                    // with alpha 0xFF color
                    com.aspose.slides.internal.e1.void_ psp = new com.aspose.slides.internal.e1.void_(penBrushColor, atsPen.const__2() * (float)(this.scaleHorizontal / 100.0));
                    try
                    {
                        graphicsLocal.do__59(psp, preparedShadowPath);
                    }
                    finally
                    {
                        psp.dispose();
                    }
                }

                if (fillingImage != null)
                {
                    // When the fill is a while_ brush, its alpha replaces the shadow alpha, and
                    // the fill is skipped if that alpha is 0. When textFormat.try__3() holds, an
                    // extra outline of width 0.02 times byte__3 is drawn first. Example: byte__3
                    // of 50 gives width 1.0.
                    com.aspose.slides.internal.e1.while_ fImgBr = com.aspose.slides.internal.lo.for_.do__14(fillingImage, com.aspose.slides.internal.e1.while_.class);
                    com.aspose.slides.internal.e1.new_ c = shadowColor.ch();

                    if (fImgBr != null)
                    {
                        // set shadow alpha channel to brush alpha
                        k0.do__6(this.shadowColor.ch(), fImgBr.try__3().char__2()).do__15(c);
                    }

                    c = com.aspose.slides.internal.e1.new_.do__7(255, 0, 0, (0xFF & c.char__2())).ch();

                    atshBrush = new com.aspose.slides.internal.e1.while_(c);
                    try
                    {
                        if (textFormat.try__3())
                        {
                            com.aspose.slides.internal.e1.void_ p = new com.aspose.slides.internal.e1.void_(atshBrush, 1f * 0.02f * textFormat.byte__3());
                            try
                            {
                                graphicsLocal.do__59(p, preparedShadowPath);
                            }
                            finally
                            {
                                p.dispose();
                            }
                        }
                        if (fImgBr == null || (0xFF & fImgBr.try__3().char__2()) > 0) graphicsLocal.do__44(atshBrush, preparedShadowPath);
                    }
                    finally
                    {
                        atshBrush.dispose();
                    }
                }
            }
            finally
            {
                if (graphicsLocal != null) { graphicsLocal.dispose(); }
            }

            // we keep the drawn coverage and fill the color channels with the shadow color
            byte[] pixels = k0.do__17(resultBitmap);
            // coverage has one entry per byte, but only the first length/4 entries are written,
            // one per pixel. Each entry is (alpha times byte 0) shifted right by 8. Example: 255
            // and 255 give 254. The colour bytes are then replaced by the shadow colour.
            int length = pixels.length;
            int[] coverage = new int[length];
            byte b = this.shadowColor.long__2();
            byte g = this.shadowColor.goto__2();
            byte r = this.shadowColor.else__2();
            for (int i = 0, j = 0; i < pixels.length; i += 4, j++)
            {
                coverage[j] = (byte)((pixels[i + 3] & 0xFF) * (pixels[i] & 0xFF) >> 8) & 0xFF;
                pixels[i] = b;
                pixels[i + 1] = g;
                pixels[i + 2] = r;
            }

            // we apply the blur to the coverage
            float scaledBlur = throw_.do__4(textSize, (float)this.blurRadius);
            int[] blurBuffer = new int[length];
            int blurPasses = (this.distance < 2.0 && this.blurRadius <= 4.0) ? 4 : 3;
            ml.do__5(coverage, blurBuffer, resultBitmap.catch__2(), resultBitmap.byte__3(), scaledBlur, blurPasses);

            // the blurred coverage becomes the alpha channel
            for (int i = 3, j = 0; i < pixels.length; i += 4, j++)
            {
                // The cast keeps the low eight bits of each blurred coverage value as that pixel's
                // alpha.
                pixels[i] = (byte)coverage[j];
            }
            k0.do__10(resultBitmap, pixels);

            // we draw the shadow
            com.aspose.slides.internal.e7.void_ ms = new com.aspose.slides.internal.e7.void_();
            try
            {
                // The encoded bitmap is drawn at tempShadowTextDrawPoint with its own size, which
                // undoes the shift to the origin made before rasterizing.
                resultBitmap.do__22(ms, com.aspose.slides.internal.e3.goto_.else__2());
                byte[] imageBytes = ms.toArray();
                renderer.do__18(new PPImage(imageBytes),
                new com.aspose.slides.internal.e1.final_(tempShadowTextDrawPoint.if__5(), tempShadowTextDrawPoint.for__4(),
                resultBitmap.catch__2(), resultBitmap.byte__3()), new ta());
            }
            finally
            {
                ms.dispose();
            }
        }
        finally
        {
            // These may still be null if an earlier step threw, so each one is checked before
            // disposal.
            if (atsPen != null) atsPen.dispose();
            if (fillingImage != null) fillingImage.dispose();
            if (resultBitmap != null) { resultBitmap.dispose(); }
            if (preparedShadowPath != null) { preparedShadowPath.dispose(); }
        }
    }


    /**
     * Returns without drawing when there is neither a visible fill nor a line, unless forceRender
     * is set. All recolouring is done on the objects returned by fillFormat.b() and
     * lineFormat.float__2(). The bitmap size is the transformed bounds plus twice (lineWid + 2 +
     * blurRadius). Example: blur 6 and line width 2 add 20 pixels to each dimension.
     */
    public final void renderOuterShadow(da renderer, com.aspose.slides.internal.e2.case_ path, m6 fillFormat, w4 lineFormat, IShapeFrame shapeFrame)
    {
        if (!this.forceRender && (fillFormat == null || fillFormat.final__2() == 0) && (lineFormat == null || !lineFormat.try__3()))
        {
            return;
        }


        m6 srcfillFormat = fillFormat != null ? fillFormat.b() : fillFormat;
        w4 srclineFormat = lineFormat != null ? lineFormat.float__2() : lineFormat;
        // origPath keeps the untransformed geometry for the forced fill. shpath is the copy that
        // receives the shadow transform.
        com.aspose.slides.internal.e2.case_ origPath = com.aspose.slides.internal.lo.for_.do__14(path.deepClone(), com.aspose.slides.internal.e2.case_.class);
        com.aspose.slides.internal.e2.case_ shpath = com.aspose.slides.internal.lo.for_.do__14(path.deepClone(), com.aspose.slides.internal.e2.case_.class);

        float lineWid = 0;
        if (srclineFormat != null && srclineFormat.try__3()) lineWid = (float)srclineFormat.do__8();

        // The pivot bounds come from the shape frame's do__6 when a frame is given, and from the
        // path bounds otherwise.
        com.aspose.slides.internal.e2.void_ mtx = createShadowMatrix(shpath, (shapeFrame == null ? shpath.char__2() : ((ShapeFrame)shapeFrame).do__6()).long__2(), renderer);
        shpath.if__13(mtx);

        com.aspose.slides.internal.e1.final_ shapeBounds = shpath.char__2().long__2();
        float lineOffset = lineWid + 2;
        float shapeDiff = (float)this.blurRadius + lineOffset;

        com.aspose.slides.internal.e1.class_ shapePos = new com.aspose.slides.internal.e1.class_(shapeBounds.else__2() - shapeDiff,
        shapeBounds.goto__2() - shapeDiff);

        // we set the shape position on the origin
        // so we can draw the shape at least
        com.aspose.slides.internal.e2.void_ mtxcoord = new com.aspose.slides.internal.e2.void_(1, 0, 0, 1, -shapePos.if__5(), -shapePos.for__4());
        shpath.if__13(mtxcoord);
        origPath.if__13(mtxcoord);
        // mtx also receives the shift to the origin, so textured fills in renderShadowLayers line
        // up with the moved shpath.
        mtx.do__14(mtxcoord, 1);

        double margin = (lineOffset + this.blurRadius) * 2.0;
        int width = com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(shapeBounds.char__2() + margin), 14);
        int height = com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(shapeBounds.if__4() + margin), 14);
        com.aspose.slides.internal.e1.do_ image = new com.aspose.slides.internal.e1.do_(width, height, 2498570);
        try
        {
            // When the renderer's throw__2 is present, its case__2 and break__2 values are passed
            // to image.do__16 before drawing starts.
            if (renderer.throw__2() != null)
                image.do__16(renderer.throw__2().case__2(), renderer.throw__2().break__2());

            com.aspose.slides.internal.e1.else_ graphicsLocal = k0.do__5(image, renderer);
            try
            {
                // a transparent fill still casts a shadow when rendering is forced
                if (this.forceRender && (srcfillFormat != null) && (srcfillFormat.final__2() == 0))
                {
                    srcfillFormat.if__7((byte) 1);
                    srcfillFormat.do__25(com.aspose.slides.internal.e1.new_.do__9(255, shadowColor.ch()).ch());
                    graphicsLocal.do__66(origPath, 4);
                }

                graphicsLocal.do__49(com.aspose.slides.internal.e1.new_.do__5(0).ch());
                renderShadowLayers(graphicsLocal, shpath, srcfillFormat, srclineFormat, mtx);
            }
            finally
            {
                if (graphicsLocal != null) { graphicsLocal.dispose(); }
            }

            // we change fill pixels to make it looks normaly as shadow
            com.aspose.slides.internal.e1.new_ c = this.shadowColor.ch();
            // The image goes through k0.do__16 with the shadow colour. tintShadowPixels then sets
            // colour and alpha per pixel.
            k0.do__16(image, c.ch());
            tintShadowPixels(image, c.ch());


            // we apply the blur
            ml.do__4(image, this.blurRadius / 3.0F, 4);

            // we draw the shadow
            drawShadowAt(renderer, image, shapePos.int__3());
        }
        finally
        {
            // The bitmap and both path clones are disposed even when drawing throws.
            image.dispose();
            origPath.dispose();
            shpath.dispose();
        }
    }

    /**
     * forceRender is the only setting not taken from the shadow data. It must be set before
     * renderOuterShadow for transparent fills to cast a shadow.
     */
    final void setForceRender(boolean value)
    {
        forceRender = value;
    }

}
