/*
 * Computes the box a shape's drawing covers and stores it in bounds. Some shapes take the box
 * WordCalculations computes from the brush: type -1, graphic, special, picture-frame, OLE,
 * soft-edged with a visible stroke, rotated, or rotated-root shapes. All others start from the
 * shape bounds, widened by border or stroke widths, and when rotated they are turned about their
 * center before the enclosing box is taken. Either result then gets extra padding when the shape
 * is a visible, unrotated root with no group.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.Rect2;

public final class ElementLayout {
  public Brush transform;
  public FloatRect bounds;
  public PolygonPointList renderer;

  public ElementLayout(Brush brush) {
    transform = brush;
    bounds = FloatRect.EMPTY;
  }

  public final void computeBounds(PlotShapeState ns) throws Exception {
    Brush brush = transform;
    ShapeNode shape = ns.shape;
    FloatRect result;
    FloatRect rect;
    DrawingShape drawing = DrawingShape.class.isInstance(shape)? (DrawingShape)shape : null;
    boolean flag1 = shape.getType() == -1 || shape.hasGraphicShape() || shape.isSpecial()
            || drawing != null && (drawing.isPictureFrame() || drawing.isOleObject()
                || drawing.hasSoftEdges() && drawing.getStroke().isVisible())
            || shape.isRotated() || shape.isRoot() && shape.getRotation() != 0.0;

    if (flag1) {
      result = WordCalculations.computeBounds(brush);
      // neither dimension may exceed 1584
      if (result.width > 1584f || result.height > 1584f) {
        rect = new FloatRect(result.x, result.y, result.width > 1584f? 1584f: result.width, result.height > 1584f? 1584f: result.height);
        result = rect;
      }
      if (brush.transform != null) {
        // The brush's translation is undone so the box sits in untranslated coordinates: with e =
        // 10 and f = 5, a box at (12, 7) moves to (2, 2).
        result = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, -brush.transform.e, -brush.transform.f).transformRect(result);
      }
      // PathSegment are requested only when either raw property is present.
      boolean insets = shape.getRaw(1984) != null || shape.getRaw(1985) != null;
      rect = NodeUtil.getShapeBounds(ns, insets);
      // Shape bounds are merged in only when they differ from the empty rectangle.
      if (!FloatRect.sameBounds(rect, FloatRect.EMPTY)) {
        result = NodeUtil.mergeBounds(result, rect, shape);
      }
    } else {
      rect = NodeUtil.getShapeBounds(ns, true);
      // Shapes reaching this path are cast to DrawingShape.
      DrawingShape shape1 = (DrawingShape)shape;
      flag1 = NodeUtil.hasBorders(shape1);
      float halfWidth;
      float halfHeight;
      float left;
      float top;
      float right;
      float bottom;
      if (!shape1.hasSoftEdges() && flag1) {
        // The code takes top from border entry 3, bottom from entry 0, left from entry 1 and right
        // from entry 2.
        BorderSet4 bds = shape1.getCropping().getBorders();
        LineAttributes bottom1 = bds.get(3);
        LineAttributes right1 = bds.get(1);
        LineAttributes left1 = bds.get(2);
        LineAttributes top1 = bds.get(0);
        top = NodeUtil.getLineWidth(bottom1, false);
        bottom = NodeUtil.getLineWidth(top1, false);
        left = NodeUtil.getLineWidth(right1, false);
        right = NodeUtil.getLineWidth(left1, false);
      } else {
        if (shape1.hasSoftEdges()) {
          halfWidth = 0.5f;
          boolean noAntialiasingVis = shape1.getDocument().environment.compatibility.isShapeLayoutLikeWW8();
          int lineType = shape1.getLineType();
          // With soft edges, the outset is the stroke width, or 0 for line type 2 under WW8-like
          // shape layout.
          halfHeight = lineType == 2 && noAntialiasingVis? 0.0f: (float)shape1.getStroke().getWidth();
        } else {
          halfWidth = 0.5f;
          boolean vertWarp = MathUtil2.isZero(rect.width);
          boolean horizWarp = MathUtil2.isZero(rect.height);
          // Without soft edges, only a shape with exactly one zero dimension, a line, gets 0.75;
          // any other shape gets 0.
          halfHeight = (vertWarp ^ horizWarp)? 0.75f: 0.0f;
        }
        // Without borders the outset is halved: a stroke of 3 gives 1.5 on every side, and a
        // zero-width line gets 0.375.
        float lineW = flag1? 1.0f: halfWidth;
        halfHeight *= lineW;
        top = bottom = left = right = halfHeight;
      }
      float insetLeft = rect.x - left;
      float insetTop = rect.y - top;
      float insetRight = rect.right() + right;
      float insetBottom = rect.bottom() + bottom;
      FloatRect.fromBounds(Rect2.EMPTY);
      if (MathUtil2.normalizeAngle(shape.getTotalRotation()) == 0.0) {
        // Unrotated boxes keep non-negative width and height; a negative span becomes 0.
        result = new FloatRect(insetLeft, insetTop, (insetRight - insetLeft < 0.0f? 0.0f: insetRight - insetLeft), (insetBottom - insetTop < 0.0f? 0.0f: insetBottom - insetTop));
      } else {
        // each corner is packed into a long: x in the low 32 bits, y read through FontUtils.getY
        long[] corner = new long[]{FontUtils.packPoint(insetLeft, insetTop), FontUtils.packPoint(insetRight, insetTop), FontUtils.packPoint(insetRight, insetBottom), FontUtils.packPoint(insetLeft, insetBottom)};
        double rotation = shape.getTotalRotation();
        Matrix2 m = new Matrix2();
        long c0 = corner[0];
        long c2 = corner[2];
        if (shape.isPicture()) {
          // Pictures take their matrix from the shape descriptor, anchored at the top-left corner
          // and using only the rotation beyond the shape's own.
          m = PageTransform.buildMatrixFromDescriptor(shape, new TransformState(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, Float.intBitsToFloat((int)c0), FontUtils.getY(c0)), 1.0f, 1.0f, (float)(rotation - shape.getRotation())));
        } else if (rotation != 0.0) {
          float c0x = Float.intBitsToFloat((int)c0);
          float midX = (float)0.5 * (Float.intBitsToFloat((int)c2) - Float.intBitsToFloat((int)c0)) + c0x;
          float c0y = FontUtils.getY(c0);
          float midY = (float)0.5 * (FontUtils.getY(c2) - FontUtils.getY(c0)) + c0y;
          // Other rotated shapes turn about the midpoint of corners 0 and 2, which is the box
          // center.
          m.rotateAt((float)rotation, FontUtils.packPoint(midX, midY));
        }
        m.transformPoints(corner, 4);
        float l2 = Float.intBitsToFloat((int)corner[0]);
        float t2 = FontUtils.getY(corner[0]);
        float r2 = l2;
        float b2 = t2;
        // Starting from corner 0, the four transformed corners give the minimum and maximum x and
        // y of the enclosing box.
        for (int i = 0; i < 4; i++) {
          long pt = corner[i];
          if (Float.intBitsToFloat((int)pt) < l2) {
            l2 = Float.intBitsToFloat((int)pt);
          } else if (Float.intBitsToFloat((int)pt) > r2) {
            r2 = Float.intBitsToFloat((int)pt);
          }
          if (FontUtils.getY(pt) < t2) {
            t2 = FontUtils.getY(pt);
          } else if (FontUtils.getY(pt) > b2) {
            b2 = FontUtils.getY(pt);
          }
        }
        long[] rr = new long[]{FontUtils.packPoint(l2, t2), FontUtils.packPoint(r2, b2)};
        float w = Float.intBitsToFloat((int)rr[1]) - Float.intBitsToFloat((int)rr[0]);
        float h = FontUtils.getY(rr[1]) - FontUtils.getY(rr[0]);
        result = new FloatRect(Float.intBitsToFloat((int)rr[0]), FontUtils.getY(rr[0]), w, h);
      }
    }
    ShapeNode shape1 = ns.shape;
    FloatRect rect3 = result;
    if (shape1.isRoot() && shape1.getGroup() == null && ns.visible && !shape1.isRotated() && (shape1.isTopLevel() || shape1.getShapeType() != 3)) {
      boolean selected = ns.selected;
      float lineW = 0.75f;
      // Padding is worked out from the radius, taken as at least 0.75. stepWidth is 0.75 times the
      // number of 1.5 steps, rounded up, minus half the radius unless selected. For radius 2, not
      // selected: 2 / 1.5 rounds up to 2, so stepWidth is 1.5, and minus 1 gives 0.5; when
      // selected it stays 1.5.
      float lw0 = ns.radius < lineW? lineW: ns.radius;
      float step = lw0 / 1.5f;
      float stepWidth = lineW * (float)((int)step + (MathUtil2.isZero(lw0 % 1.5f)? 0: 1));
      float w0 = selected? 0.0f: ns.radius / 2.0f;
      float dw = stepWidth - w0;
      float padX = NodeUtil.computePadding(rect3.width, dw);
      float padY = NodeUtil.computePadding(rect3.height, dw);
      // The pad is added on both sides, so each dimension grows by twice its pad.
      FloatRect projected = new FloatRect(rect3.x - padX, rect3.y - padY, rect3.width + padX * (float)2.0, rect3.height + padY * (float)2.0);
      result = projected;
    }
    bounds = result;
  }
}
