/*
 * A chart plane over two LayoutBox4 axes that answers TextLayoutEngine queries. resetState runs
 * initialize, createLayout and postInit once, guarded by prepared; layout runs buildReverse and
 * buildForward for disabled axes, then both finish hooks, once, guarded by laidOut. The margins
 * left, right, top and bottom are grown by updateExtents and trimmed by adjustForBounds, and they
 * shrink bounds into getWidth and getHeight. computeValues maps X/Y pairs to packed positions
 * through the subclass's scaledPosition, and computeRuns splits a series into runs of drawable
 * points. Every text-layout query except finishLayout throws UnsupportedOperationException.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.FloatRect;
import app.codec2.IntStack2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.Outline;
import app.codec2.StringUtil;

/**
 * TextLayoutEngine for a plane laid out against two axes.
 */
public abstract class AbstractPlane implements TextLayoutEngine {
  /**
   * Inset from the left of bounds; getWidth subtracts left + right from bounds.width, and
   * getHeight subtracts top + bottom from bounds.height.
   */
  public float left;
  public float right;
  public float top;
  public float bottom;
  /**
   * Set at the end of layout so later calls return at once; nothing here clears it.
   */
  public boolean laidOut;
  /**
   * Set by resetState after its three setup steps, so a second call does nothing.
   */
  public boolean prepared;
  public FloatRect bounds;
  public LayoutBox4 first;
  public LayoutBox4 second;
  public LayoutContext2 host;
  /**
   * True when the second constructor axis is anchored; first then holds firstAxis and second holds
   * secondAxis, otherwise the two are swapped.
   */
  public boolean reversed;
  public boolean clipped;
  public AbstractPlane(LayoutBox4 firstAxis, LayoutBox4 secondAxis, LayoutContext2 context, FloatRect area, boolean clipArea) {
    // The first axis is linked under the second only when its parent index differs from the second
    // axis's position.
    if (firstAxis.getParentIndex() != secondAxis.getPosition()) {
      firstAxis.parent = secondAxis;
    }
    this.host = context;
    this.reversed = secondAxis.isAnchored();
    this.first = (this.reversed ? firstAxis : secondAxis);
    this.second = (this.reversed ? secondAxis : firstAxis);
    this.bounds = area;
    this.clipped = clipArea;
  }
  /**
   * For a horizontal axis the value is replaced by MathUtil.logBase of (max(value, 0) + baseValue)
   * minus MathUtil.logBase of baseValue alone, so a value of 0 or less maps to 0; the result is
   * then multiplied by range.
   */
  public static float scaleByAxis(double sourceValue, double range, final LayoutBox4 associatedAxis) throws Exception {
    if (associatedAxis.isHorizontal()) {
        sourceValue = (float)(MathUtil.logBase(Math.max(sourceValue, 0.0) + associatedAxis.getLayout().baseValue, associatedAxis.getStyle().widthPoints) - MathUtil.logBase(associatedAxis.getLayout().baseValue, associatedAxis.getStyle().widthPoints));
    }
    return (float)(sourceValue * range);
  }
  /**
   * Builds one bitmap from the two packed points, strokes it with source and appends it to target.
   */
  public static void addSegment(long start, long end, ByteSource source, Brush target) {
    Bitmap2 bitmap = Bitmap2.fromPoints(start, end);
    bitmap.stroke = source;
    target.add(bitmap);
  }
  /**
   * Runs the preparation steps once.
   */
  @Override
  public final void resetState() throws Exception {
    if (this.prepared) {
      return;
    }
    // The order is fixed: initialize first, then createLayout, then the optional postInit hook,
    // and only then is prepared set.
    this.initialize();
    this.createLayout();
    this.postInit();
    this.prepared = true;
  }
  @Override
  public FloatRect getLayoutBounds() {
    return new FloatRect(left, top, getWidth(), getHeight());
  }
  public void onReset() throws Exception {}
  @Override
  public final FloatRect getBounds() {
    return this.bounds;
  }
  @Override
  public long[] computeValues(Series series) throws Exception {
    long[] offsets = new long[series.getCount()];
    for (int offIndex = 0; offIndex < series.getCount(); offIndex++) {
      NumericValue curr = series.getXValues().getItem(offIndex);
      NumericValue pair = series.getYValues().getItem(offIndex);
      if (pair == null || curr == null) {
        continue;
      }
      // Index 0 is always scaled, even when NaN, because there is no earlier position to repeat.
      if ((!Double.isNaN(curr.toDouble()) && !Double.isNaN(pair.toDouble())) || offIndex <= 0) {
        offsets[offIndex] = this.scaledPosition(curr.toDouble(), pair.toDouble(), true);
      } else {
        offsets[offIndex] = offsets[offIndex - 1];
      }
    }
    return offsets;
  }
  /**
   * Uses the second axis when isReversed, otherwise the first; items on a special axis type or
   * with no text are skipped.
   */
  public final void applyItem(final NumericValue currentItem, final boolean isReversed) throws Exception {
    final LayoutBox4 axis = (isReversed ? this.second : this.first);
    if (axis.isSpecialAxisType()) {
      return;
    }
    if (!StringUtil.hasText(currentItem.toText())) {
      return;
    }
    this.renderItem(currentItem, isReversed);
  }
  public abstract void renderItem(NumericValue currentItem, boolean reverse) throws Exception;
  /**
   * positiveStyle selects the shared ShapeRecord, otherwise the BorderStyles2; either one is
   * created lazily on host.pathState and reused on later calls.
   */
  public final void drawSegments(final long[] offsets, ElementProperties normalStyle, boolean positiveStyle) throws Exception {
    FrameCallback fp;
    if (positiveStyle) {
      if (this.host.pathState.shapeRecord == null) {
        this.host.pathState.shapeRecord = new ShapeRecord(this.host.pathState.context);
      }
      fp = this.host.pathState.shapeRecord;
    } else {
      if (this.host.pathState.borderStyles == null) {
        this.host.pathState.borderStyles = new BorderStyles2(this.host.pathState.context);
      }
      fp = this.host.pathState.borderStyles;
    }
    FloatRect orig = fp.getOrCreateChart().buffer;
    // ChartUtil.plot runs while the chart buffer is this plane's bounds, and the buffer is put
    // back afterwards so the shared callback keeps its own area.
    fp.getOrCreateChart().buffer = this.bounds;
    Bitmap2 bitmap = Bitmap2.fromArray(offsets, false, false);
    bitmap.stroke = ChartUtil.plot(normalStyle, fp, 0);
    fp.getOrCreateChart().buffer = orig;
    // The stroked bitmap always goes to host slot 0.
    this.host.getSlot(0).add(bitmap);
  }
  public final void drawRange(final long start, final long length, ElementProperties normalStyle, boolean positiveStyle) throws Exception {
    // The two arguments are passed unchanged as a two-element offsets array.
    long[] offsets = new long[2];
    offsets[0] = start;
    offsets[1] = length;
    this.drawSegments(offsets, normalStyle, positiveStyle);
  }
  public final boolean isNearEdge(float offset, float origin, boolean right2) throws Exception {
    // True when offset equals the reference extent (half the first axis's layout width when
    // right2, else defaultExtent) or lies before origin.
    return MathUtil2.isEqual(offset, (right2 ? this.halfExtentX() : this.defaultExtent())) || (offset < origin);
  }
  public final float halfExtentX() throws Exception {
    return this.first.getLayoutWidth() / 2f;
  }
  public final float defaultExtent() {
    // For example, a scaleFactor of 8 gives 10.
    return this.host.pathState.scaleFactor * 1.25f;
  }
  /**
   * prepareBounds always runs first; the margins change only when clipped.
   */
  public final void adjustForBounds() throws Exception {
    this.prepareBounds();
    float origin = 0f;
    float limit = 0f;
    if (clipped) {
      origin = (bounds.x);
      limit = (bounds.y);
      // The far references are values decoded from host.baseAdvance minus bounds.right() and
      // bounds.bottom().
      float right = Float.intBitsToFloat((int)this.host.baseAdvance) - bounds.right();
      float bottom = ByteUtil.longToFloat(this.host.baseAdvance) - bounds.bottom();
      // Each margin is cut by its reference or zeroed when isNearEdge holds: with bounds.x 10, a
      // left of 30 becomes 20, and a left of 5 becomes 0.
      left = (isNearEdge(left, origin, false) ? 0f : left - origin);
      top = (isNearEdge(top, limit, true) ? 0f : top - limit);
      this.right = (isNearEdge(this.right, right, false) ? 0f : this.right - right);
      this.bottom = (isNearEdge(this.bottom, bottom, true) ? 0f : this.bottom - bottom);
    }
  }
  public abstract void prepareBounds() throws Exception;
  public abstract void initialize() throws Exception;
  public abstract void createLayout() throws Exception;
  public void postInit() throws Exception {}
  @Override
  public final float getBottom() {
    return bottom;
  }
  @Override
  public final float getHorizontalRadius() {
    throw new UnsupportedOperationException("Getting PieHorizontalRadius is not supported for this type of plane.");
  }
  @Override
  public final boolean containsRect(FloatRect rectangle) {
    return false;
  }
  @Override
  public abstract long scaledPosition(double hVal, double vVal, boolean normalize) throws Exception;
  @Override
  public void release() throws Exception {}
  public abstract Brush buildForward() throws Exception;
  public abstract Brush buildReverse() throws Exception;
  public void finishReverse() throws Exception {}
  public void finishForward() throws Exception {}
  @Override
  public final float getRight() {
    return right;
  }
  @Override
  public final void layout() throws Exception {
    if (this.laidOut) {
      return;
    }
    // A disabled first axis triggers buildReverse and a disabled second axis triggers
    // buildForward; both finish hooks run either way.
    if (!this.first.isEnabled()) {
      this.buildReverse();
    }
    if (!this.second.isEnabled()) {
      this.buildForward();
    }
    this.finishReverse();
    this.finishForward();
    this.laidOut = true;
  }
  @Override
  public final void updateExtents(float left, float right, float top, float bottom) {
    // The margins only grow here: each one becomes the larger of its current and its new value.
    this.left = (Math.max(this.left, left));
    this.right = (Math.max(this.right, right));
    this.top = (Math.max(this.top, top));
    this.bottom = (Math.max(this.bottom, bottom));
    if (this.clipped) {
      // When clipped and the left margin passes bounds.x, right is reduced by left, so a left of 5
      // and a right of 15 with bounds.x 0 give a right of 10.
      if (MathUtil2.isFinite(this.right) && bounds.x < this.left) {
        this.right -= this.left;
      }
      if (MathUtil2.isFinite(this.bottom) && bounds.y < this.top) {
        this.bottom -= this.top;
      }
    }
  }
  @Override
  public final float getVerticalRadius() {
      throw new UnsupportedOperationException("Getting PieVerticalRadius is not supported for this type of plane.");
  }
  @Override
  public final float getLeft() {
    return left;
  }
  @Override
  public final int[] computeRuns(Series series) {
    // The horizontal axis is first when reversed, otherwise second, the mirror of the vertical
    // axis.
    final LayoutBox4 bottomAxis = this.reversed ? this.first : this.second;
    final LayoutBox4 leftAxis = this.reversed ? this.second : this.first;
    final int total = series.getCount();
    NumericValue currentItem, nextItem;
    // rangeStart is the index where the open run starts (-1 when no run is open) and currentStart
    // counts its points.
    int rangeStart = -1, currentStart = 0;
    IntStack2 numbers = new IntStack2();
    for (int index = 0; index < total; index++) {
      currentItem = series.getXValues().getItem(index);
      nextItem = series.getYValues().getItem(index);
      // If current value is null then we stop.
      // If next value is null then we stop.
      // If no start is set yet and a value is NaN then we stop.
      // If an axis is a logarithmic axis and its value is 0 or less then we stop.
      if (currentItem == null || nextItem == null || (rangeStart < 0 && (Double.isNaN(currentItem.toDouble()) || Double.isNaN(nextItem.toDouble()))) || (bottomAxis.isHorizontal() && currentItem.toDouble() <= 0) || (leftAxis.isHorizontal() && nextItem.toDouble() <= 0)) {
        // A break closes a run only if one is open; breaks with no open run are just skipped.
        if (rangeStart >= 0 && currentStart > 0) {
          numbers.push(rangeStart);
          numbers.push(currentStart);
          rangeStart = -1;
          currentStart = 0;
        }
        continue;
      }
      // Otherwise if the start is not set, set the start.
      if (rangeStart < 0) {
        // Once a run is open, a NaN value no longer breaks it and is counted, matching
        // computeValues, which repeats the previous position for NaN.
        rangeStart = index;
      }
      // Add the length.
      currentStart++;
    }
    // The run still open at the end is flushed. For X values 1, 2, null, 4, 5 on linear axes the
    // result is [0, 2, 3, 2], as start/length pairs.
    if (rangeStart >= 0 && currentStart > 0) {
      numbers.push(rangeStart);
      numbers.push(currentStart);
    }
    return numbers.toArray();
  }
  @Override
  public final float getHeight() {
    return bounds.height - (top + bottom);
  }
  @Override
  public final Label getTheme() {
    return this.host.root.border;
  }
  @Override
  public final long getPackedBounds() {
    return bounds.packSize();
  }
  @Override
  public final float getTop() {
    return top;
  }
  @Override
  public Matrix2 matrixForRange(int start, int count) {
    return new Matrix2();
  }
  @Override
  public Matrix2 matrixAt(int index) {
    return new Matrix2();
  }
  @Override
  public final long toPosition(double hValue, double vValue) throws Exception {
    return this.scaledPosition(hValue, vValue, true);
  }
  @Override
  public final float getWidth() {
    return bounds.width - (left + right);
  }
  @Override
  public final float getSpacing() {
    return 0f;
  }
  @Override
  public void finishLayout() throws Exception {}
  @Override
  public void beginLayout() throws Exception {
    throw new UnsupportedOperationException("Text layout is not supported for this type of plane.");
  }
  @Override
  public void flushLayout() throws Exception {
    throw new UnsupportedOperationException("Text layout is not supported for this type of plane.");
  }
  @Override
  public int getStart() {
    throw new UnsupportedOperationException("Getting the text start is not supported for this type of plane.");
  }
  @Override
  public int getLineCount() {
    throw new UnsupportedOperationException("Getting the line count is not supported for this type of plane.");
  }
  @Override
  public float getOffset() {
    throw new UnsupportedOperationException("Getting the text offset is not supported for this type of plane.");
  }
  @Override
  public float getExtent() {
    throw new UnsupportedOperationException("Getting the text extent is not supported for this type of plane.");
  }
  @Override
  public float getLeading() {
    throw new UnsupportedOperationException("Getting the leading is not supported for this type of plane.");
  }
  @Override
  public float getTrailing() {
    throw new UnsupportedOperationException("Getting the trailing is not supported for this type of plane.");
  }
  @Override
  public float getMaxWidth() {
    throw new UnsupportedOperationException("Getting the maximum text width is not supported for this type of plane.");
  }
  @Override
  public float getAscent() {
    throw new UnsupportedOperationException("Getting the ascent is not supported for this type of plane.");
  }
  @Override
  public float getBaseline() {
    throw new UnsupportedOperationException("Getting the baseline is not supported for this type of plane.");
  }
  @Override
  public float getLineHeight() {
    throw new UnsupportedOperationException("Getting the line height is not supported for this type of plane.");
  }
  @Override
  public Outline getOutline() {
    throw new UnsupportedOperationException("Getting the text outline is not supported for this type of plane.");
  }
}
