/*
 * Redraws a page element into an off-screen surface so that only what lies up to that element is
 * kept, then replaces the element's fill or picture with the result. for__3 checks a shape's fill
 * with do__18 and sends kind 0 to new__2 and kind 2 to int__3. Both walk while__2() up to the root
 * super_, draw it with do__20 while for__4 names the target, and turn a cut-out region into a
 * texture fill that is set on the shape. if__8 does the same for a picture named in if__4 and
 * returns a new picture built from a fivefold rendering. The overrides share int__4 as a stop
 * flag, so the target field must be set before do__20 runs.
 */
package com.aspose.slides.internal.ef;

import com.aspose.slides.ms.System.af;

/**
 * Every override returns at once when int__4 is set, and otherwise passes its argument to the base
 * class. do__14 differs: it still runs while do__5 is set. do__9 and if__6 are the only places
 * that set int__4.
 */
public class do_ extends com.aspose.slides.internal.dy.for_
{
    // set when the visitor is allowed to draw the target shape although drawing has stopped
    public boolean do__5;
    /**
     * Shape at which if__6 sets int__4. int__3 and new__2 assign it before calling do__20, and
     * new__2 sets it back to null for its second pass so nothing stops that pass.
     */
    private com.aspose.slides.internal.dx.throw_ for__4;
    /**
     * Picture at which do__9 sets int__4 after drawing it; only if__8 assigns it.
     */
    private com.aspose.slides.internal.dx.final_ if__4;
    // once set, all further drawing is skipped
    private boolean int__4;
    /**
     * Helper passed to the constructor; int__3 uses its do__5 result to choose the dv.new_
     * renderer over dv.do_.
     */
    private final com.aspose.slides.internal.ef.case_ new__3;

    public do_(com.aspose.slides.internal.ef.case_ new__3)
    {
        this.new__3 = new__3;
    }

    /**
     * Kind 0 qualifies when goto_'s for__3().if__4() differs from 255. Kind 2 qualifies when the
     * e1.goto_.for__3 check on its renderer passes and the dv.do_.do__9 result reports for__3()
     * true. Every other kind gives false.
     */
    private static boolean do__18(com.aspose.slides.internal.dh.do_ brush)
    {
        switch (brush.if__3())
        {
            case 0:
                return ((com.aspose.slides.internal.dh.goto_)brush).for__3().if__4() != 255;
            case 2:
            {
                // The renderer exists only for the two checks and is disposed in the finally
                // block, even on the early false return.
                com.aspose.slides.internal.dv.do_ renderer = new com.aspose.slides.internal.dv.do_(((com.aspose.slides.internal.dh.long_)brush)
                    .for__3());
                try
                {
                    if (!com.aspose.slides.internal.e1.goto_.for__3(renderer.case__2().else__2()))
                        return false;

                    return com.aspose.slides.internal.dv.do_.do__9(renderer.case__2(), false, false).for__3();
                }
                finally
                {
                    renderer.dispose();
                }
            }
        }

        return false;
    }

    /**
     * Kind-2 path: draws the frame up to this shape, renders it again through the brush and shape
     * matrices into an enlarged clip, and gives the shape a new texture brush made from the
     * encoded clip.
     */
    private void int__3(com.aspose.slides.internal.dx.throw_ for__4)
    {
        com.aspose.slides.internal.dx.float_ node = for__4;

        com.aspose.slides.internal.dh.long_ textureBrush =
            (com.aspose.slides.internal.dh.long_)for__4.if__5();

        // One-element array used as an out parameter: new__3.do__5 returns the flag and stores its
        // second result in res[0].
        com.aspose.slides.internal.e1.do_[] res = new com.aspose.slides.internal.e1.do_[]{null};
        final boolean masked = new__3.do__5(textureBrush.for__3(), res);

        com.aspose.slides.internal.e1.do_ img = res[0];

        com.aspose.slides.internal.dv.do_ renderer;
        // The two checks below repeat do__18's tests against this renderer, which may be dv.new_
        // rather than the dv.do_ that do__18 built.
        if (masked)
            renderer = new com.aspose.slides.internal.dv.new_(textureBrush);
        else
            renderer = new com.aspose.slides.internal.dv.do_(textureBrush);

        try
        {
            if (!com.aspose.slides.internal.e1.goto_.for__3(renderer.case__2().else__2()))
                return;

            if (!com.aspose.slides.internal.dv.do_.do__9(renderer.case__2(), false, false).for__3())
                return;

            // The target is recorded only after both checks pass, so an early return leaves for__4
            // unchanged; if__6 compares against it during the do__20 call below.
            this.for__4 = for__4;

            // walk up to the root frame
            while (node.while__2() != null)
                node = node.while__2();

            // The root's int__3() and new__2() give the size of surface b, which the whole frame
            // is drawn into.
            com.aspose.slides.internal.dx.super_ frame =
                    com.aspose.slides.internal.lo.for_.do__14(node, com.aspose.slides.internal.dx.super_.class);

            final com.aspose.slides.internal.e1.do_ b =
                    new com.aspose.slides.internal.e1.do_(frame.int__3(), frame.new__2());

            try
            {
                final com.aspose.slides.internal.e1.else_ gg =
                        com.aspose.slides.internal.e1.else_.do__4(b);

                try
                {
                    // With for__4 set, this draw stops once if__6 meets the target shape. b
                    // therefore holds what was drawn before the target, plus the one do__14 call
                    // that do__5 lets through.
                    do__20(frame, gg);

                    gg.int__3();
                    gg.int__4(3);
                    gg.do__13(1.0F);

                    com.aspose.slides.internal.dh.byte_ textureBrushTrf = textureBrush.this__2();
                    com.aspose.slides.internal.e2.void_ shapeMatrixLocal = com.aspose.slides.internal.dv.case_.do__5(for__4.int__3());
                    com.aspose.slides.internal.e2.void_ textureBrushMatrix = com.aspose.slides.internal.dv.case_.do__5(textureBrushTrf);

                    // Both matrices get byte__3 in place before use. The point list and the brush
                    // path below go through textureBrushMatrix only, while clipg later applies
                    // both matrices.
                    shapeMatrixLocal.byte__3();
                    textureBrushMatrix.byte__3();

                    // The collector gathers the shape's points through the shape's do__5 call. The
                    // points are moved by the brush matrix and then scaled by 0.75, and the brush
                    // path gets the same two steps.
                    com.aspose.slides.internal.dy.if_ shapeCollector = new com.aspose.slides.internal.dy.if_();
                    for__4.do__5(shapeCollector);
                    com.aspose.slides.internal.e2.case_ polyline = shapeCollector.if__8();
                    polyline.if__13(textureBrushMatrix);
                    polyline.if__13(new com.aspose.slides.internal.e2.void_(0.75f, 0, 0, 0.75f, 0, 0));
                    com.aspose.slides.internal.e1.public_ path =
                            (com.aspose.slides.internal.e1.public_)com.aspose.slides.internal.dv.for_.do__6(for__4.if__5());
                    path.int__6(textureBrushMatrix);
                    path.for__4(0.75f, 0.75f);

                    float pMinX;
                    float pMinY;
                    float pMaxX;
                    float pMaxY;

                    // The bounding box is seeded from the first point. With no points the box
                    // stays 0,0 to 0,0 and the clip gets a zero span.
                    if (polyline.new__2() > 0)
                    {
                        pMinX = polyline.for__7()[0].if__5();
                        pMaxX = pMinX;

                        pMinY = polyline.for__7()[0].for__4();
                        pMaxY = pMinY;
                    } else
                    {
                        pMinX = pMaxX = 0;
                        pMinY = pMaxY = 0;
                    }

                    for (int i = 0; i < polyline.new__2(); i++)
                    {
                        com.aspose.slides.internal.e1.class_ p = polyline.for__7()[i].int__3();

                        if (pMinX > p.if__5())
                            pMinX = p.if__5();
                        if (pMinY > p.for__4())
                            pMinY = p.for__4();

                        if (pMaxX < p.if__5())
                            pMaxX = p.if__5();
                        if (pMaxY < p.for__4())
                            pMaxY = p.for__4();
                    }

                    // Multiplying by 4/3 cancels the earlier 0.75; for example, a coordinate of 30
                    // after scaling is back at 40.
                    pMinX = pMinX * 4 / 3;
                    pMaxX = pMaxX * 4 / 3;
                    pMinY = pMinY * 4 / 3;
                    pMaxY = pMaxY * 4 / 3;

                    // X and Y come from the diagonal entries [0] and [3] of both matrices times
                    // 0.75, passed through af.do__10.
                    float X = af.do__10(textureBrushMatrix.do__20()[0] * shapeMatrixLocal.do__20()[0] * 0.75F);
                    float Y = af.do__10(textureBrushMatrix.do__20()[3] * shapeMatrixLocal.do__20()[3] * 0.75F);

                    // A factor below 1 other than zero is inverted so the clip is rendered larger:
                    // 0.25 gives X = 4, while 0, 1 or 2 give 1.
                    if (X != 0 && X < 1)
                        X = 1 / X;
                    else
                        X = 1;

                    if (Y != 0 && Y < 1)
                        Y = 1 / Y;
                    else
                        Y = 1;

                    // The clip size is the box span times the factor. For example, a span of 40
                    // with X = 4 gives 160 before lo.for_.int__3 turns it into an int.
                    int clipWidth = com.aspose.slides.internal.lo.for_.int__3(
                            (pMaxX - pMinX) * X, 13);
                    int clipHeight = com.aspose.slides.internal.lo.for_.int__3(
                            (pMaxY - pMinY) * Y * 1.0F, 13);

                    com.aspose.slides.internal.dv.do_ clip = new com.aspose.slides.internal.dv.do_(clipWidth, clipHeight);
                    try
                    {
                        final com.aspose.slides.internal.e1.else_ clipg =
                                com.aspose.slides.internal.e1.else_.do__4(clip.case__2());

                        try
                        {
                            // clipg stacks the brush matrix, then the shape matrix, then the 0.75
                            // and X, Y scales, and draws b at the origin through that chain. The
                            // polyline and path are then scaled by X, Y so they match before
                            // do__44 receives both.
                            clipg.int__4(3);
                            clipg.do__13(1.0F);
                            clipg.if__4(-1.0F, 0.0F);
                            clipg.do__68(textureBrushMatrix);
                            clipg.do__68(shapeMatrixLocal);
                            clipg.do__15(0.75F, 0.75F, 1);
                            clipg.do__15(X, Y, 1);
                            clipg.do__25(b, 0, 0);
                            clipg.int__3();
                            polyline.if__13(new com.aspose.slides.internal.e2.void_(X, 0, 0, Y, 0, 0));
                            path.for__5(X, Y, 1);
                            clipg.do__44(path, polyline);

                            com.aspose.slides.internal.e7.void_ ms = new com.aspose.slides.internal.e7.void_();

                            try
                            {
                                // The clip is encoded into ms in the renderer's try__3() format,
                                // and the new brush is built from what md.this_.do__17 reads back
                                // from ms.
                                clip.do__24(ms, renderer.try__3());

                                com.aspose.slides.internal.dh.long_ newTextureBrush =
                                        new com.aspose.slides.internal.dh.long_(com.aspose.slides.internal.md.this_.do__17(ms));
                                newTextureBrush.do__7(textureBrush.int__3());

                                // Scaling the old brush transform by 1/X, 1/Y mirrors the X, Y
                                // enlargement of the clip; for example, X = 4 gives 0.25. The new
                                // brush then takes this transform and void__2() from the old
                                // brush.
                                textureBrush.this__2().do__9(1 / X, 1 / Y, 0);

                                newTextureBrush.do__6(textureBrush.this__2());
                                newTextureBrush.do__5(textureBrush.void__2());

                                // The shape's fill is replaced only here, so every early return
                                // above leaves the original brush in place.
                                for__4.do__20(newTextureBrush);
                            } finally
                            {
                                // The nested finally blocks release ms, clipg, clip, gg, b and
                                // renderer in reverse order of creation, even when an inner step
                                // throws.
                                ms.dispose();
                            }
                        } finally
                        {
                            if (clipg != null)
                                clipg.dispose();
                        }
                    } finally
                    {
                        clip.dispose();
                    }
                }
                finally
                {
                    if (gg != null)
                        gg.dispose();
                }
            } finally
            {
                b.dispose();
            }
        }
        finally
        {
            renderer.dispose();
        }
    }

    /**
     * Kind-0 path: draws the frame and then the shape alone onto a surface, cuts out a w by h
     * region aligned with the shape's bounds, and sets it on the shape as a texture brush.
     */
    private void new__2(com.aspose.slides.internal.dx.throw_ for__4)
    {
        com.aspose.slides.internal.dx.float_ node = for__4;

        // A zero in either dimension of byte__4() ends the method before any surface is created.
        com.aspose.slides.internal.e1.final_ bounds = new com.aspose.slides.internal.dx.try_().do__22(for__4).long__2();
        if (bounds.byte__4().if__4() == 0 || bounds.byte__4().for__4() == 0)
            return;

        // walk up to the root frame
        while (node.while__2() != null)
            node = node.while__2();

        com.aspose.slides.internal.dx.super_ frame =
            com.aspose.slides.internal.lo.for_.do__14(node, com.aspose.slides.internal.dx.super_.class);

        com.aspose.slides.internal.e1.do_ surface
            = new com.aspose.slides.internal.e1.do_(frame.int__3(), frame.new__2());
        try
        {
            com.aspose.slides.internal.e1.else_ gr = com.aspose.slides.internal.e1.else_.do__4(surface);
            try
            {
                gr.for__4(7);
                gr.new__3(2);
                gr.case__3(3);
                gr.if__9(
                    com.aspose.slides.internal.e1.for_.for__3(),
                    new com.aspose.slides.internal.e1.const_(
                        com.aspose.slides.internal.e1.catch_.do__4.for__3(),
                        surface.void__2().int__4()));

                // draw everything up to the shape, then the shape alone
                this.for__4 = for__4;
                do__20(frame, gr);
                // Clearing int__4 is needed because the first pass left it set once the target was
                // met, and every override would otherwise skip the second pass. Setting for__4 to
                // null keeps if__6 from stopping the second pass again.
                int__4 = false;
                this.for__4 = null;
                do__20(for__4, gr);

                com.aspose.slides.internal.dy.if_ shapeCollector
                    = new com.aspose.slides.internal.dy.if_();

                for__4.do__5(shapeCollector);
                com.aspose.slides.internal.e2.case_ polyline = shapeCollector.if__8();

                float pMinX, pMinY, pMaxX, pMaxY;
                if (polyline.new__2() > 0)
                {
                    pMinX = polyline.for__7()[0].if__5();
                    pMinY = polyline.for__7()[0].for__4();
                    pMaxX = pMinX;
                    pMaxY = pMinY;
                    for (int i = 0; i < polyline.new__2(); i++)
                    {
                        com.aspose.slides.internal.e1.class_ p = polyline.for__7()[i].int__3();
                        if (pMinX > p.if__5()) pMinX = p.if__5();
                        if (pMinY > p.for__4()) pMinY = p.for__4();
                        if (pMaxX < p.if__5()) pMaxX = p.if__5();
                        if (pMaxY < p.for__4()) pMaxY = p.for__4();
                    }
                }
                else
                    pMinX = pMinY = pMaxX = pMaxY = 0;

                // A zero span is widened to 1 so scale is never zero and the diff and diffY
                // divisions below never divide by zero.
                if (pMaxX - pMinX == 0) pMaxX++;
                if (pMaxY - pMinY == 0) pMaxY++;

                com.aspose.slides.internal.e1.class_[] scale =
                    {
                        new com.aspose.slides.internal.e1.class_(pMaxX - pMinX, pMaxY - pMinY)
                    };

                // t carries the 4/3 factor and is applied in place through the one-element array;
                // the same t later maps bounds.new__3().
                com.aspose.slides.internal.e2.void_ t = new com.aspose.slides.internal.e2.void_();
                t.do__9(4 / 3.0f, 4 / 3.0f);
                t.do__19(scale);

                double x = af.if__3(scale[0].if__5());
                double y = af.if__3(scale[0].for__4());

                // w and h take about 95 percent of the span through af.do__9 and lo.for_.int__3.
                int w = com.aspose.slides.internal.lo.for_.int__3(
                    af.do__9(
                        x * 0.95f, (short)1),
                    14);

                int h = com.aspose.slides.internal.lo.for_.int__3(
                    af.do__9(
                        y * 0.95f, (short)1),
                    14);

                // The 95 percent size is kept only when it drops at most 12 units on both axes.
                // For example, x = 100 gives w near 95 and is kept, while x = 400 gives w near
                // 380, a gap near 20, so both w and h fall back to the full spans.
                if (x - w > 12 || y - h > 12)
                {
                    w = com.aspose.slides.internal.lo.for_.int__3(x, 14);
                    h = com.aspose.slides.internal.lo.for_.int__3(y, 14);
                }

                // The subtraction and the division by 2 are done on ints, so the half margin
                // truncates: 100 and 95 give 2, not 2.5.
                float toZero
                    = (com.aspose.slides.internal.lo.for_.int__3(af.if__3(scale[0].if__5()), 14) - w) / 2;
                float toZeroY
                    = (com.aspose.slides.internal.lo.for_.int__3(af.if__3(scale[0].for__4()), 14) - h) / 2;

                // This is the fraction of the span cut off, e.g. (100 - 95) / 100 = 0.05. It
                // raises the brush scale below to 0.75 + 0.75 * 0.05 = 0.7875.
                float diff = (scale[0].if__5() - w) / scale[0].if__5();
                float diffY = (scale[0].for__4() - h) / scale[0].for__4();

                com.aspose.slides.internal.e1.do_ m = new com.aspose.slides.internal.e1.do_(w, h);
                try
                {
                    com.aspose.slides.internal.e1.else_ g = com.aspose.slides.internal.e1.else_.do__4(m);
                    try
                    {
                        com.aspose.slides.internal.e7.void_ memStream = new com.aspose.slides.internal.e7.void_();
                        try
                        {
                            g.for__4(5);
                            g.new__3(3);
                            com.aspose.slides.internal.e2.void_ mm = g.final__2();
                            com.aspose.slides.internal.e1.class_[] size = {bounds.new__3()};
                            t.do__19(size);
                            // The translation moves the bounds origin, mapped by t, to the corner
                            // of m and shifts further by the half margin so the trimmed edge is
                            // split across both sides.
                            mm.for__3(-size[0].if__5() - toZero, -size[0].for__4() - toZeroY);
                            g.if__17(mm);
                            g.do__25(surface, 0, 0);
                            // m is written into memStream with the argument 100, and the array
                            // taken from that stream becomes the new brush.
                            com.aspose.slides.internal.dt.char_.do__5(m, memStream, 100);

                            com.aspose.slides.internal.dh.long_ textureBrush = new com.aspose.slides.internal.dh.long_(memStream.toArray());

                            // When the shape has a transform that fails do__17, that transform
                            // gets byte__3 and is applied to the brush first; the bounds offset
                            // and the 0.75-based scale follow in that order.
                            if (for__4.int__3() != null && !for__4.int__3().do__17())
                            {
                                com.aspose.slides.internal.e2.void_ matrix =
                                    com.aspose.slides.internal.dv.case_.do__5(for__4.int__3());
                                matrix.byte__3();

                                textureBrush.this__2().do__13(
                                    com.aspose.slides.internal.dv.case_.do__4(matrix));
                            }

                            textureBrush.this__2().if__3(bounds.else__2(), bounds.goto__2());

                            com.aspose.slides.internal.e2.void_ textureBrushMatrix = new com.aspose.slides.internal.e2.void_();
                            textureBrushMatrix.do__9(
                                (0.75f + 0.75f * diff), 
                                (0.75f + 0.75f * diffY));
                            textureBrush.this__2().do__13(
                                com.aspose.slides.internal.dv.case_.do__4(textureBrushMatrix));

                            for__4.do__20(textureBrush);
                        }
                        finally
                        {
                            memStream.dispose();
                        }

                    }
                    finally
                    {
                        if (g != null)
                            g.dispose();
                    }
                }
                finally
                {
                    m.dispose();
                }
            }
            finally
            {
                if (gr != null)
                    gr.dispose();
            }
        }
        finally
        {
            surface.dispose();
        }
    }

    @Override
    public void do__5(com.aspose.slides.internal.dx.case_ group)
    {
        if (int__4) return;
        super.do__5(group);
    }

    @Override
    public void do__6(com.aspose.slides.internal.dx.char_ text)
    {
        if (int__4) return;
        super.do__6(text);
    }

    @Override
    public void do__7(com.aspose.slides.internal.dx.double_ line)
    {
        if (int__4) return;
        super.do__7(line);
    }

    @Override
    public void do__8(com.aspose.slides.internal.dx.else_ polygon)
    {
        if (int__4) return;
        super.do__8(polygon);
    }

    @Override
    public void do__9(com.aspose.slides.internal.dx.final_ picture)
    {
        if (int__4) return;
        super.do__9(picture);

        // The check runs after the base call, so the target picture itself is drawn and only what
        // follows it is suppressed; the comparison is by reference.
        if (picture == if__4)
            int__4 = true;
    }

    @Override
    public void do__11(com.aspose.slides.internal.dx.new_ effect)
    {
        if (int__4) return;
        super.do__11(effect);
    }

    @Override
    public void do__12(com.aspose.slides.internal.dx.static_ path)
    {
        if (int__4) return;
        super.do__12(path);
    }

    @Override
    public void do__13(com.aspose.slides.internal.dx.super_ frame)
    {
        if (int__4) return;
        super.do__13(frame);
    }

    @Override
    public void do__14(com.aspose.slides.internal.dx.throw_ shape)
    {
        // do__5 lets one call through while int__4 is set; every call that passes the guard clears
        // it, so the next call is skipped.
        if (int__4 && !do__5) return;
        do__5 = false;
        super.do__14(shape);
    }

    @Override
    public void do__15(com.aspose.slides.internal.dx.void_ clip)
    {
        if (int__4) return;
        super.do__15(clip);
    }

    @Override
    public void do__16(com.aspose.slides.internal.dx.while_ comment)
    {
        if (int__4) return;
        super.do__16(comment);
    }

    /**
     * A null shape, a null fill, or a fill that do__18 rejects returns without change. do__18
     * already rejects kinds other than 0 and 2, so only those two reach the dispatch below.
     */
    public final void for__3(com.aspose.slides.internal.dx.throw_ shape)
    {
        if (shape == null) return;

        if (shape.if__5() == null) return;

        if (!do__18(shape.if__5())) return;

        if (shape.if__5().if__3() == 0)
            new__2(shape);
        else if (shape.if__5().if__3() == 2)
            int__3(shape);
    }

    /**
     * Returns the same picture object when its bounds, clipped to the frame, are under half a unit
     * wide or high. Otherwise it returns a new picture cropped from the fivefold rendering.
     */
    public final com.aspose.slides.internal.dx.final_ if__8(com.aspose.slides.internal.dx.final_ picture)
    {
        this.if__4 = picture;

        com.aspose.slides.internal.dx.float_ node = picture;
        while (node.while__2() != null)
            node = node.while__2();

        com.aspose.slides.internal.dx.super_ frame =
            com.aspose.slides.internal.lo.for_.do__14(node, com.aspose.slides.internal.dx.super_.class);

        com.aspose.slides.internal.dh.byte_ transform = new com.aspose.slides.internal.dh.byte_();
        // The parent's int__3 transform maps the bounds when the parent casts to case_ and has
        // one. Otherwise the default byte_ is used, and do__17 decides whether picture.for__5() is
        // taken unchanged.
        com.aspose.slides.internal.dx.case_ group = com.aspose.slides.internal.lo.for_.do__14(
            picture.while__2(), com.aspose.slides.internal.dx.case_.class);
        if (group != null && group.int__3() != null)
        {
            transform = group.int__3();
        }

        com.aspose.slides.internal.e1.final_ bounds =
            (transform.do__17() ? picture.for__5() : transform.do__6(picture.for__5().long__2())).long__2();

        // Before the size test, do__14 combines the bounds with the frame rectangle from 0,0 to
        // if__4() by for__5().
        bounds.do__14(new com.aspose.slides.internal.e1.final_(0.0F, 0.0F, frame.if__4(), frame.for__5()).long__2());

        if ((bounds.char__2() < .5f) || (bounds.if__4() < .5f))
            return picture;

        final int scale = 5;
        // For example, a frame with if__4() of 200 gives a surface 1000 wide. The transform set on
        // graphics multiplies by if__4()/int__3()*5, so when int__3() is also 200 one frame unit
        // covers 5 surface units.
        com.aspose.slides.internal.e1.do_ surface =
            new com.aspose.slides.internal.e1.do_(
                com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(frame.if__4()), 13) * scale,
                com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(frame.for__5()), 13) * scale);

        try
        {
            com.aspose.slides.internal.e1.else_ graphics = com.aspose.slides.internal.e1.else_.do__4(surface);
            try
            {
                graphics.case__3(3);
                graphics.new__3(2);
                graphics.do__49(com.aspose.slides.internal.e1.new_.cd().ch());
                graphics.if__17(
                    new com.aspose.slides.internal.e2.void_(
                        frame.if__4() / frame.int__3() * scale,
                        0, 0, frame.for__5() / frame.new__2() * scale,
                        0, 0));

                // if__4 is already set, so do__9 ends this draw right after the picture and later
                // content stays out of the crop.
                do__20(frame, graphics);

                // The crop rectangle is the bounds times 5 to match the enlarged surface; for
                // example, bounds at x 10 with width 20 cut from 50 to 150.
                com.aspose.slides.internal.e1.do_ b = surface.do__30(
                    new com.aspose.slides.internal.e1.final_(
                        bounds.else__2() * scale,
                        bounds.goto__2() * scale,
                        bounds.char__2() * scale,
                        bounds.if__4() * scale).long__2(),
                    surface.else__2());

                com.aspose.slides.internal.e7.void_ ms = new com.aspose.slides.internal.e7.void_();

                com.aspose.slides.internal.dx.final_ p;
                try
                {
                    com.aspose.slides.internal.dt.char_.do__5(b, ms, 100);
                    ms.seek(0L, 0);

                    // The new picture reuses picture's do__10().int__3(), if__4().new__2() and
                    // case__2() with the cropped bytes, and receives byte__3() through do__13.
                    p = new com.aspose.slides.internal.dx.final_(
                        picture.do__10().int__3(),
                        picture.if__4().new__2(),
                        (ms.toArray()), null, picture.case__2());
                    p.do__13(picture.byte__3());
                } finally
                {
                    // ms and b are released even when encoding fails; graphics and surface are
                    // released by the outer finally blocks after p is returned.
                    ms.dispose();
                    b.dispose();
                }

                return p;
            }
            finally
            {
                if(graphics != null)
                    graphics.dispose();
            }

        } finally
        {
            surface.dispose();
        }
    }

    @Override
    public void if__3(com.aspose.slides.internal.dx.case_ group)
    {
        if (int__4) return;
        super.if__3(group);

    }

    @Override
    public void if__5(com.aspose.slides.internal.dx.super_ frame)
    {
        if (int__4) return;
        super.if__5(frame);
    }

    @Override
    public void if__6(com.aspose.slides.internal.dx.throw_ shape)
    {
        if (int__4) return;

        // The target shape sets int__4 before the base call, so its own if__6 still runs. do__5 is
        // set for every shape that reaches this point, which lets the next do__14 call through.
        if (shape == for__4)
            int__4 = true;
        do__5 = true;
        super.if__6(shape);
    }

    @Override
    public void if__7(com.aspose.slides.internal.dx.while_ comment)
    {
        if (int__4) return;
        super.if__7(comment);
    }
}
