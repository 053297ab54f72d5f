/*
 * Builds a ShapeFrame from a ShapeContainer. Bounds come from the anchor, or from the client
 * anchor when there is none; flips come from the shape record, and rotation from option property
 * 4. A rotation near 90 or 270 degrees swaps width and height around the same center. Every
 * integer is divided by 12700 before setTransform stores it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.AnchorRect;
import com.aspose.slides.internal.drawing.ChildAnchor;
import com.aspose.slides.internal.drawing.IntProperty;
import com.aspose.slides.internal.drawing.ShapeContainer;
import com.aspose.slides.internal.drawing.ShapeRecord;

class ShapeFrameFactory {
    
    final static int EMU_TO_POINT_Ration = 12700;

    static ShapeFrame create(ShapeContainer r) {
        final ShapeFrame frame = new ShapeFrame();
        populateFrame(frame, r);
        return frame;
    }

    private static void populateFrame(final ShapeFrame frame, final ShapeContainer r) {
        float rotation = 0.0f;
        AnchorRect rect2d = null;

        // Despite their names, right and bottom hold the width and height, and they reach
        // setTransform as such.
        int left = 0, top = 0, right = 0, bottom = 0;
        if ((rect2d = r.getAnchor()) != null) {
            left = rect2d.getX();
            top = rect2d.getY();
            right = rect2d.getWidth();
            bottom = rect2d.getHeight();
        } else {
            AnchorRect rect3d = r.getClientAnchor();
            // Scale to doubled EMU, then halve with rounding
            left = rect3d.getX() * 3175;
            top = rect3d.getY() * 3175;
            right = rect3d.getWidth() * 3175;
            bottom = rect3d.getHeight() * 3175;
            // Since + binds tighter than >>, each line computes (a + adjust) >> 1. The width
            // rounds up only when it is odd and left is even: x=1, width=1 gives left 1588 and
            // width 1587, while x=0 gives left 0 and width 1588.
            right = right + ((left ^ 1) & right & 1) >> 1;
            bottom = bottom + ((top ^ 1) & bottom & 1) >> 1;
            left = left + (left & 1) >> 1;
            top = top + (top & 1) >> 1;
        }
        final ShapeRecord xfrm = r.getShapeRecord();
        // The flips stay -1 (unset) when the container has no shape record.
        int flipH = -1;
        int flipV = -1;
        if (xfrm != null) {
            flipH = r.getShapeRecord().isFlipH() ? 1 : 0;
            flipV = r.getShapeRecord().isFlipV() ? 1 : 0;
        }
        if (r.getOptions() != null) {
            final IntProperty transform = app.registry.ObjectConverter.as(r.getOptions().getProperties().find(4), IntProperty.class);
            //Catch transform rotation
            if (transform != null) {
                // Integer part of a 16.16 fixed-point angle, sign-extended from 16 bits
                long value = (long)(transform.getValue() & 4294967295L);
                long d = (long)(((value & 4294967295L) >> 16) & 4294967295L);
                final long i = (long)(d & 4294967295L);
                // Example: 0x005A0000 yields 90, while 0xFFA60000 has bit 15 set, giving 360 -
                // (65535 - 65446 + 1) = 270.
                final int val = (int)(((i & 32768) != 0L) ? 360L - ((((long)(65535L - i) & 4294967295L) + 1L) & 4294967295L) : d);
                rotation = val % 360.0f;
                if (rotation < 0.0f) {
                    rotation += 360.0f;
                }
                //For 90/270 swap H and W and correspondingly center
                if ((rotation >= 45.0f && rotation < 135.0f)
                        || (rotation >= 225.0f && rotation < 315.0f)) {
                    // Half of each size, rounded up; shifting left and top by the difference keeps
                    // the center while the sizes swap. For example, 200x100 gives cx=100 and
                    // cy=50, so left gains 50, top loses 50 and the size becomes 100x200.
                    int cx = (right + (right & 1)) >> 1;
                    int cy = (bottom + (bottom & 1)) >> 1;
                    left += cx - cy;
                    top += cy - cx;
                    int tmp = right;
                    right = bottom;
                    bottom = tmp;
                }

                // Exactly one flip set reverses the angle, so 30 becomes -30 and the check below
                // turns it into 330; two unset flags (-1) count as equal.
                if (flipH != flipV) {
                    rotation = -rotation;
                }

                if (rotation < 0.0f) {
                    rotation += 360.0f;
                }
            }
        }
        frame.setTransform(
                left / (double)EMU_TO_POINT_Ration, 
                top / (double)EMU_TO_POINT_Ration,
                right / (double)EMU_TO_POINT_Ration,
                bottom / (double)EMU_TO_POINT_Ration,
                rotation,
                (byte)flipH, (byte)flipV);
    }

    static ShapeFrameExtended createWithExtra(final ShapeContainer element) {
        final ShapeFrameExtended frame = new ShapeFrameExtended();
        populateFrame(frame, element);
        final ChildAnchor el = element.getChildAnchor();
        if (el != null) {
            // Child anchor values get the same division by 12700; without a child anchor,
            // setExtraBounds is not called.
            frame.setExtraBounds(
                    el.getX() / (double)EMU_TO_POINT_Ration,
                    el.getY() / (double)EMU_TO_POINT_Ration,
                    el.getWidth() / (double)EMU_TO_POINT_Ration,
                    el.getHeight() / (double)EMU_TO_POINT_Ration);
        }
        return frame;
    }
}
