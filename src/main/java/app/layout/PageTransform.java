/*
 * Builds two affine matrices that map a shape's local coordinates into a frame: `matrix` uses the
 * raw rotation plus the TransformState's rotation, and `pageMatrix` uses a quarter-turn-snapped
 * rotation and the flip-adjusted size. The constructor computes every field in one pass from the
 * shape, a packed frame size and the descriptor. The instance methods then read the padding and
 * fit-mode fields to shift points before or instead of mapping them. The static helpers snap
 * angles to quarter turns, swap scales for odd quarter turns and apply mirror scaling from
 * orientation codes, which are combined by XOR along the parent chain. The mapping methods need
 * the constructor to have set `matrix` and `pageMatrix`.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.helpers.Calculations;

public final class PageTransform {
  public Matrix2 cachedMatrix;
  /**
   * Packed width and height of the target frame; the x value is read from the low 32 bits as float
   * bits. It falls back to the shape's size key when the caller passes an unspecified size.
   */
  public long frameSize;
  /**
   * Descriptor scales, already swapped by packScaleForRotation when the shape's snapped rotation
   * is an odd quarter turn.
   */
  public float scaleFactorX;
  public float scaleFactorY;
  public Matrix2 baseMatrix;
  public Matrix2 pageMatrix;
  public Matrix2 matrix;
  public float extraRotation;
  /**
   * frameSize reduced by the shape's bounds width and/or height when the shape is flipped;
   * otherwise it equals frameSize. It drives pageMatrix's scale.
   */
  public long adjustedSize;
  /**
   * Frame size expressed in local units after the uniform fit scale is removed. Without a fit mode
   * it is just the shape's local size.
   */
  public long paddedSize;
  // 1 pads along x, 2 pads along y, 0 means no padding
  public int paddingAxis;
  public long centerOffset;
  /**
   * Extra local length added along paddingAxis so that one uniform scale fills the wider frame
   * axis. It stays 0 whenever paddingAxis is 0.
   */
  public float padding;
  public int fitModeY;
  /**
   * frameSize multiplied per axis by the scale factors.
   */
  public long scaledSize;
  public int fitModeX;
  public DrawingShape shape;

  public PageTransform(DrawingShape node, long size, TransformState descriptor) {
    shape = node;

    frameSize = size;
    if (ByteUtil.isUnspecified(size)) {
      frameSize = shape.getSizeKey();
    }

    baseMatrix = descriptor.base;

    // Packs x in the low 32 bits, so the two lines below unpack it as x and y.
    long packedScale = packScaleForRotation(shape, descriptor.scaleX, descriptor.scaleY);
    scaleFactorX = Float.intBitsToFloat((int) packedScale); // x
    scaleFactorY = ByteUtil.getY(packedScale); // y
    extraRotation = descriptor.rotation;
    paddingAxis = 0;
    padding = 0;
    matrix = null;

    fitModeX = shape.getFitModeX();
    fitModeY = shape.getFitModeY();

    long sizeToUse;

    boolean flipped = false;

    // Flipping applies only when property 1984 or 1985 is present and the shape reports isFlipped;
    // the same two properties later pick which axes are shrunk or offset.
    if ((shape.getProperty(1984) != null || shape.getProperty(1985) != null) && shape.isFlipped()) {
      flipped = true;
    }
    if (flipped) {
      float width = 0.0F;
      float height = 0.0F;
      sizeToUse = frameSize;

      FloatRect bounds = shape.getBoundsInParent();
      if (shape.getProperty(1984) != null && (Integer) shape.getProperty(1984) != 0) {
        width = bounds.width;
      }
      if (shape.getProperty(1985) != null && (Integer) shape.getProperty(1985) != 0) {
        height = bounds.height;
      }
      // Repacks only when something was subtracted, so a flipped shape with both properties at 0
      // keeps frameSize unchanged.
      if (width != 0.0F || height != 0.0F) {
        sizeToUse =
            ByteUtil.pack(Float.intBitsToFloat((int) sizeToUse) - width, ByteUtil.getY(sizeToUse) - height);
      }
    } else {
      sizeToUse = frameSize;
    }
    adjustedSize = sizeToUse;

    int pivotX = shape.getLocalX();
    int pivotY = shape.getCropBottom();
    int shapeWidth = shape.getLocalWidthInt();
    int shapeHeight = shape.getLocalHeightInt();
    float centerX = shapeWidth * 0.5F;
    float centerY = shapeHeight * 0.5F;
    // Per-axis frame-to-local scales. A zero local width or height gives an infinite or NaN float
    // here instead of an exception.
    float baseScaleX = Float.intBitsToFloat((int) frameSize) / shapeWidth;
    float baseScaleY = ByteUtil.getY(frameSize) / shapeHeight;
    float rotation = (float) shape.getRotation();
    float sizeBaseX = Float.intBitsToFloat((int) adjustedSize) / shapeWidth;
    float sizeBaseY = ByteUtil.getY(adjustedSize) / shapeHeight;

    // Fit mode forces one uniform scale, the smaller one, and pads the longer axis. Example: frame
    // 200x100 and local 100x100 give scales 2 and 1, so paddingAxis=1, padding=(2/1-1)*100=100,
    // centerX moves from 50 to 100, and scale 1 makes the padded width 200 fill the frame.
    if (fitModeX != 0 || fitModeY != 0) {
      if (baseScaleX > baseScaleY) {
        paddingAxis = 1;
        padding = (baseScaleX / baseScaleY - 1.0F) * shapeWidth;
        centerX += padding * 0.5F;
      } else {
        paddingAxis = 2;
        padding = (baseScaleY / baseScaleX - 1.0F) * shapeHeight;
        centerY += padding * 0.5F;
      }
      float scale = Math.min(baseScaleX, baseScaleY);
      baseScaleX = scale;
      baseScaleY = scale;
      sizeBaseY = scale;
      sizeBaseX = scale;
    }

    matrix = new Matrix2();
    matrix.translate(-pivotX, -pivotY, 1);
    matrix.translate(-centerX, -centerY, 1);

    // Soft edges shrink the content by radius divided by frame size, rounded to 2 digits, on the
    // axes whose property is non-zero. Example: radius 10 and frame width 200 give 0.05, so x is
    // scaled by 0.95.
    if (shape.hasSoftEdges() && shape.getSoftEdges() != null) {
      double softEdgeRadius = shape.getSoftEdges().getRadius();
      float cropScaleX = 0.0F;
      float cropScaleY = 0.0F;

      if (shape.getProperty(1984) != null && (Integer) shape.getProperty(1984) != 0) {
        double previousWidth = Float.intBitsToFloat((int) frameSize);
        cropScaleX = (float) MathUtil.roundToDigits(softEdgeRadius / previousWidth, 2);
      }

      if (shape.getProperty(1985) != null && (Integer) shape.getProperty(1985) != 0) {
        double previousHeight = ByteUtil.getY(frameSize);
        cropScaleY = (float) MathUtil.roundToDigits(softEdgeRadius / previousHeight, 2);
      }

      if (cropScaleX != 0.0F || cropScaleY != 0.0F) {
        matrix.scale(1.0F - cropScaleX, 1.0F - cropScaleY, 1);
      }
    }

    float scaleX = baseScaleX * scaleFactorX;
    float scaleY = baseScaleY * scaleFactorY;
    float sizeScaleX = sizeBaseX * scaleFactorX;
    float sizeScaleY = sizeBaseY * scaleFactorY;

    // pageMatrix shares the pivot, center and soft-edge steps. From here on it diverges, using the
    // adjustedSize-based scale and a snapped rotation.
    pageMatrix = matrix.copy();

    matrix.scale(scaleX, scaleY, 1);
    pageMatrix.scale(sizeScaleX, sizeScaleY, 1);

    matrix.rotate(rotation, 1);
    float rotationWithSkew = extraRotation;
    // pageMatrix gets the whole rotation snapped in one step; for example, 100 plus an extra 0
    // becomes 90. matrix instead applies the raw rotation and the extra rotation separately,
    // around the flip.
    pageMatrix.rotate(snapToQuarterTurn(rotation + rotationWithSkew), 1);

    // The shape's own depth code mirrors both matrices. matrix additionally gets the XOR-combined
    // codes of its ancestors below.
    applyFlipOrientation(node.getDepth(), matrix);
    applyFlipOrientation(node.getDepth(), pageMatrix);

    matrix.rotate(rotationWithSkew, 1);
    Object parent = shape.getParentNode();
    applyFlipChain(parent instanceof ShapeNode ? (ShapeNode) parent : null, matrix);

    matrix.translate(scaleX * centerX, scaleY * centerY, 1);
    pageMatrix.translate(sizeScaleX * centerX, sizeScaleY * centerY, 1);

    FloatRect bounds = shape.getBoundsInParent();

    float offsetX = 0.0F;
    float offsetY = 0.0F;

    // When a flip axis is active and the bounds origin is negative, pageMatrix is shifted so that
    // origin lands at 0. Example: bounds.x=-15 gives offsetX=15.
    if (shape.getProperty(1984) != null && (Integer) shape.getProperty(1984) != 0 && bounds.x < 0.0F) {
      offsetX = -bounds.x;
    }
    if (shape.getProperty(1985) != null && (Integer) shape.getProperty(1985) != 0 && bounds.y < 0.0F) {
      offsetY = -bounds.y;
    }

    pageMatrix.translate(offsetX, offsetY, 1);

    // The local center is mapped through a reference matrix (pivot, base scale, offset for
    // non-root shapes, then the descriptor's base matrix) and through matrix. centerOffset is
    // packed from their x difference and the reference y.
    long[] point = new long[]{FontUtils.pack(centerX, centerY)};

    Matrix2 localCoordMatrix = new Matrix2();
    localCoordMatrix.translate(-pivotX, -pivotY, 1);
    localCoordMatrix.scale(baseScaleX, baseScaleY, 1);

    if (!shape.isRoot()) {
      localCoordMatrix.translate((float) shape.getOffsetX(), (float) shape.getOffsetY(), 1);
    }

    localCoordMatrix.concat(baseMatrix, 1);

    localCoordMatrix.mapPoints(point, 1);

    long[] pointLocalBase = new long[]{FontUtils.pack(centerX, centerY)};

    matrix.mapPoints(pointLocalBase, 1);

    float dx = Float.intBitsToFloat((int) point[0]) - Float.intBitsToFloat((int) pointLocalBase[0]);
    float pointY = FontUtils.getY(point[0]);
    centerOffset = Calculations.packLongDiff(pointLocalBase[0], pointY, dx);

    float scaledWidth = scaleFactorX * Float.intBitsToFloat((int) frameSize);
    float scaledHeight = scaleFactorY * ByteUtil.getY(frameSize);
    scaledSize = ByteUtil.pack(scaledWidth, scaledHeight);

    float width = shape.getLocalWidthInt();
    float height = shape.getLocalHeightInt();

    // With a fit mode, paddedSize is scaledSize divided per axis by computeBaseScale. In the
    // 200x100 example with factors 1, this gives 200/1 by 100/1, which is the local width plus
    // padding.
    if (fitModeX != 0 || fitModeY != 0) {
      long reference = computeBaseScale();
      long displayedSize = scaledSize;
      float scaledRefWidth = Float.intBitsToFloat((int) reference);
      float scaledDisplayedWidth = Float.intBitsToFloat((int) displayedSize);
      width = scaledDisplayedWidth / scaledRefWidth;
      height = ByteUtil.getY(displayedSize) / FontUtils.getY(reference);
    }
    paddedSize = ByteUtil.pack(width, height);
  }

  /**
   * Swaps the x and y scales when the shape's rotation snaps to 90 or 270, so the scales follow
   * the rotated axes.
   */
  public static long packScaleForRotation(ShapeNode node, float scaleX, float scaleY) {
    if (isQuarterTurnOdd((float) node.getRotation())) {
      return ByteUtil.pack(scaleY, scaleX);
    }
    return ByteUtil.pack(scaleX, scaleY);
  }

  /**
   * Example: 100 snaps to 90, giving 1 quarter turn, which is odd, so the result is true. 170
   * snaps to 180, giving 2, so the result is false.
   */
  public static boolean isQuarterTurnOdd(float degrees) {
    float snapped = snapToQuarterTurn(degrees);
    return ((int) snapped / 90) % 2 != 0;
  }

  /**
   * Adds 45 and truncates to the nearest lower multiple of 90. For example, 44 gives 0 and 45
   * gives 90. 350 gives 4 quarter turns (360), which then goes through normalizeDegrees again.
   */
  public static float snapToQuarterTurn(float degrees) {
    double deg = MathUtil2.normalizeDegrees(degrees);
    int rounded = (int) (deg + 45.0);
    int quarterTurns = rounded / 90;
    return (float) MathUtil2.normalizeDegrees(quarterTurns * 90.0F);
  }

  /**
   * Unlike the constructor, this uses getWidth/getHeight, a single combined rotation, and a flip
   * chain that starts at the node itself. There is no padding, frame size or soft-edge handling.
   */
  public static Matrix2 buildMatrixFromDescriptor(ShapeNode node, TransformState descriptor) {
    int pivotX = node.getLocalX();
    int pivotY = node.getCropBottom();
    float w = (float) node.getWidth();
    float h = (float) node.getHeight();

    float cx = w * 0.5F;
    float cy = h * 0.5F;

    Matrix2 mat = new Matrix2();
    mat.translate(-pivotX, -pivotY, 1);
    mat.translate(-cx, -cy, 1);

    float rotation = (float) node.getRotation() + descriptor.rotation;
    long scaleDims = packScaleForRotation(node, descriptor.scaleX, descriptor.scaleY);
    float sx = Float.intBitsToFloat((int) scaleDims);
    float sy = ByteUtil.getY(scaleDims);

    float sw = sx; // width scale
    float sh = sy; // height scale

    mat.scale(sw, sh, 1);
    mat.rotate(rotation, 1);

    applyFlipChain(node, mat);

    // Both 270 and -90 give absRot 90. The width and height used for the final translate-back are
    // swapped only for such sideways shapes that are not top-level, not inside a GroupShape, and
    // whose visible mode is not 3.
    float absRot = Math.abs(rotation % 180.0F);
    boolean swapAxis =
        absRot == 90.0F && !node.isTopLevel() && !(node.getParentNode() instanceof GroupShape) && node.getVisibleMode() != 3;

    if (swapAxis) {
      float tmp = w;
      w = h;
      h = tmp;
      float tmpScale = sw;
      sw = sh;
      sh = tmpScale;
    }

    mat.translate(w * 0.5F * sw, h * 0.5F * sh, 1);
    return mat;
  }

  /**
   * Scales local size to the packed size about the center; swapAxis pairs each scale with the
   * other axis. Non-root nodes are also shifted by their offset.
   */
  public static Matrix2 buildPageMatrix(ShapeNode node, long size, boolean swapAxis) {
    int lx = node.getLocalX(); // local x
    int cb = node.getCropBottom(); // crop bottom
    int lw = node.getLocalWidthInt();
    int lh = node.getLocalHeightInt();

    float w = lw * 0.5F;
    float h = lh * 0.5F;

    if (ByteUtil.isUnspecified(size)) {
      size = node.getSizeKey();
    }

    float scaleX = Float.intBitsToFloat((int) size) / lw;
    float scaleY = ByteUtil.getY(size) / lh;
    if (swapAxis) {
      scaleX = ByteUtil.getY(size) / lh;
      scaleY = Float.intBitsToFloat((int) size) / lw;
    }

    Matrix2 mat = new Matrix2();
    mat.translate(-lx, -cb, 1);
    mat.translate(-w, -h, 1);
    mat.scale(scaleX, scaleY, 1);
    mat.rotate((float) node.getRotation(), 1);

    applyFlipOrientation(node.getDepth(), mat);

    mat.translate(w * scaleX, h * scaleY, 1);
    if (!node.isRoot()) {
      mat.translate((float) node.getOffsetX(), (float) node.getOffsetY(), 1);
    }
    return mat;
  }

  /**
   * Orientation codes: 0 leaves the matrix unchanged, 1 mirrors x, 2 mirrors y, 3 mirrors both.
   * Any other value throws IllegalStateException.
   */
  public static void applyFlipOrientation(int orientation, Matrix2 mat) {
    float sx;
    float sy;
    switch (orientation) {
      case 0: {
        return;
      }

      case 1: {
        sx = -1.0F;
        sy = 1.0F;
        mat.scale(sx, sy, 1);
        return;
      }

      case 2: {
        sx = 1.0F;
        sy = -1.0F;
        mat.scale(sx, sy, 1);
        return;
      }

      case 3: {
        sx = -1.0F;
        sy = -1.0F;
        mat.scale(sx, sy, 1);
        return;
      }

      default: {
      }
    }
    throw new IllegalStateException("Unknown flip orientation.");
  }

  /**
   * XOR composes the mirrors: 1^2=3 flips both axes, while 1^1=0 cancels two horizontal flips. The
   * walk stops at the first parent that is not a ShapeNode, and a null node applies code 0.
   */
  public static void applyFlipChain(ShapeNode node, Matrix2 mat) {
    ShapeNode cursor = node;
    int depth = 0;
    while (cursor != null) {
      depth ^= cursor.getDepth();
      Object tmp = cursor.getParentNode();
      if (!ShapeNode.class.isInstance(tmp)) {
        tmp = null;
      }
      cursor = (ShapeNode) tmp;
    }
    applyFlipOrientation(depth, mat);
  }

  /**
   * On axis 1, x is shifted by padding when flagged. Every other axis shifts y when flagged, which
   * is harmless on axis 0 because padding is then 0.
   */
  public final long transformPoint(long pointPacked, BoolPair flags) {
    float x = Float.intBitsToFloat((int) pointPacked);
    float y = FontUtils.getY(pointPacked);

    if (paddingAxis == 1) {
      if (flags.xExceeds) {
        x += padding;
      }
    } else {
      if (flags.yExceeds) {
        y += padding;
      }
    }
    return FontUtils.pack(x, y);
  }

  /**
   * Shifts flagged coordinates by paddedSize minus the local size. In the fit example this adds
   * 200-100=100 to x, matching padding. Without a fit mode, the point is returned unchanged.
   */
  public final long transformPointPadded(long pointPacked, BoolPair flags) {
    float x = Float.intBitsToFloat((int) pointPacked);
    float y = FontUtils.getY(pointPacked);
    long target = paddedSize;

    if (fitModeX != 0 || fitModeY != 0) {
      if (flags.xExceeds) {
        x += Float.intBitsToFloat((int) target) - shape.getLocalWidthInt();
      }
      if (flags.yExceeds) {
        y += ByteUtil.getY(target) - shape.getLocalHeightInt();
      }
    }
    return FontUtils.pack(x, y);
  }

  /**
   * Pads only when paddingAxis is non-zero, then maps through pageMatrix or matrix as requested.
   */
  public final long mapPointToMatrix(long pointPacked, BoolPair flags, boolean usePageMatrix) {
    long transformed = pointPacked;
    if (paddingAxis != 0) {
      transformed = transformPoint(pointPacked, flags);
    }

    Matrix2 targetMatrix = usePageMatrix ? pageMatrix : matrix;
    return targetMatrix.mapPoint(transformed);
  }

  /**
   * Works in place and always uses matrix. When padding is active, flags must have an entry for
   * each point.
   */
  public final void transformPoints(long[] points, BoolPair[] flags) {
    if (paddingAxis != 0) {
      for (int idx = 0; idx < points.length; idx++) {
        points[idx] = transformPoint(points[idx], flags[idx]);
      }
    }
    matrix.mapPoints(points, points.length);
  }

  public final long computeBaseScale() {
    DrawingShape node = shape;
    long size = frameSize;
    float factorX = scaleFactorX;
    float factorY = scaleFactorY;
    int shapeWidth = node.getLocalWidthInt();
    int shapeHeight = node.getLocalHeightInt();
    float baseX = Float.intBitsToFloat((int) size) / shapeWidth;
    float baseY = ByteUtil.getY(size) / shapeHeight;
    if (node.getFitModeX() != 0 || node.getFitModeY() != 0) {
      baseX = Math.min(baseX, baseY);
      baseY = baseX;
    }
    float scaledX = baseX * factorX;
    float scaledY = baseY * factorY;
    // a zero scale falls back to 1 so it can be used as a divisor
    return FontUtils.pack(scaledX == 0.0F ? 1.0F : scaledX, scaledY == 0.0F ? 1.0F : scaledY);
  }
}
