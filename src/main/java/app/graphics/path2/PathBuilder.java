/*
 * Declares the contract for building a vector path: figures start with moveTo, grow with lineTo
 * and curveTo, and end with closeFigure or closeAllFigures. The built path can be transformed,
 * appended to other paths, or exchanged as a RenderContext. Callers can also mark the last point,
 * query counts and the last point, and reset or dispose the builder. The default methods are
 * alternate names that forward to the core methods and keep no state of their own.
 */
package app.graphics.path2;

import app.drawing3.FloatPoint;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.render.RenderContext;
import app.text.ChartElement;

import java.util.Set;

/** 路径构建接口。 */
public interface PathBuilder<T_Path> extends ChartElement {

  /** 添加路径，当前路径未闭合时与之相连。 */
  void addPath(RenderContext path);

  /** 添加路径。 */
  void appendPath(RenderContext path, boolean connect);

  void setPathData(RenderContext path);

  /** 对坐标进行变换后重建路径。 */
  void transformPoints(AffineMatrix transformation, int offset, int length);

  RenderContext getPathData();

  /** 标记最后一个点。 */
  void markLastSegment();

  /** 设置填充规则。 */
  void setFillMode(int fillMode);

  Set<Integer> getMarkedIndices();

  int getCoordinateCount();

  int getPointCount();

  FloatPoint getLastPoint();

  /** 复位路径。 */
  void reset();

  boolean isClosed();

  void moveTo(float x, float y);

  void dispose();

  boolean hasCubic();

  /** 闭合所有图形。 */
  void closeAllFigures();

  void lineTo(float x, float y);

  /** 添加三次曲线。 */
  void curveTo(float x1, float y1, float x2, float y2, float x3, float y3);

  void closeFigure();

  void transform(AffineMatrix transformation);

  /** The names GraphicsPath calls these by. */
  default void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
    curveTo(x1, y1, x2, y2, x3, y3);
  }

  /**
   * resetPath, release, clear and sort2 all forward to dispose rather than reset, so in
   * PathBuilderBase they leave the marked indices and the fill rule in place.
   */
  default void resetPath() {
    dispose();
  }

  default void release() {
    dispose();
  }

  default void clear() {
    dispose();
  }

  default void sort2() {
    dispose();
  }

  default void close() {
    closeFigure();
  }

  default void transformPath(AffineMatrix transformation) {
    transform(transformation);
  }

  default int getFloatCount() {
    return getCoordinateCount();
  }

  default void setFillType(int fillMode) {
    setFillMode(fillMode);
  }

  /**
   * Forwards offset and length unchanged; in PathBuilderBase they select a float range of the
   * coordinate snapshot, not a point range.
   */
  default void transformAndReplay(AffineMatrix transformation, int offset, int length) {
    transformPoints(transformation, offset, length);
  }

}
