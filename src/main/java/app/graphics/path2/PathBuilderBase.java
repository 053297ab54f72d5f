/*
 * Implements PathBuilder over a PathBase that stores segment types and flat x/y coordinates.
 * Simple drawing calls forward straight to that PathBase. closeAllFigures and transformPoints
 * instead rebuild the path: they snapshot the coordinates with getCoordinates and the segment
 * types by walking the iterator, call reset, and replay every segment so that coordinates and
 * types stay in step. Marked point indices live in a separate set that reset clears, and dispose
 * also releases the platform Path held by the PathGeometry subclass.
 */
package app.graphics.path2;

import android.graphics.Path;

import app.drawing3.FloatPoint;
import app.core.modules.engine.geometry.DefaultPathData;
import app.core.modules.engine.geometry.PathBase;
import app.core.modules.engine.geometry.PathIterator;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.path3.PathGeometry;
import f.g.b.yf0.render.RenderContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** 形状构建基类 */
public abstract class PathBuilderBase<T_Path> implements PathBuilder<T_Path> {

  //region 变量定义

  /** 标记的点索引 */
  public Set<Integer> markedIndices = new HashSet<>();
  /**
   * Every method reads and writes this storage; setPathData may replace it with an instance the
   * caller supplies, which is then shared rather than rebuilt.
   */
  public PathBase pathData = new DefaultPathData();

  // 坐标数组每次扩展的最大增量
  private static final int POINT_SAMPLE_INTERVAL = 500;

  //endregion

  //region 重写方法

  @Override
  public void appendPath(RenderContext data, boolean bClosePrevious) {
    // createPen(null) yields an iterator over the other path's segments; bClosePrevious is passed
    // to append as the connect flag, and addPath sets it when this path is not closed.
    PathIterator gp2 = data.createPen(null);
    this.pathData.append(gp2, bClosePrevious);
  }

  /**
   * Transforms popSize / 2 points starting at float index segammentMarker in a coordinate
   * snapshot, then replays every segment from that snapshot. For example, segammentMarker 4 and
   * popSize 6 move the third, fourth and fifth points and leave the first two as they were.
   */
  @Override
  public void transformPoints(AffineMatrix transformation, int segammentMarker, int popSize) {
    float[] data = this.getCoordinates();

    // 记录所有顶点的类型
    ArrayList<Byte> ptTypes = new ArrayList<Byte>();
    PathIterator gp = this.getIterator(null);
    while (!gp.isDone()) {
      ptTypes.add((byte) gp.currentSegment(new float[6]));
      gp.next();
    }

    // 对顶点坐标进行变换
    transformation.transformFloats(data, segammentMarker, data, segammentMarker, popSize / 2);

    // Both snapshots must be taken before this call, because reset empties the path the iterator
    // walks; the replayed path also comes back with the even-odd fill rule.
    this.reset();

    int ind = 0;
    // 逐一处理每个顶点
    for (Byte type : ptTypes) {
      switch (type) {
        case 0: // MoveTo
          this.moveTo(data[ind], data[ind + 1]);
          ind += 2;
          break;
        case 1: // LineTo
          this.lineTo(data[ind], data[ind + 1]);
          ind += 2;
          break;
        case 2: // QuadTo
          // QuadTo goes straight to pathData because the builder interface has no quadTo; it
          // consumes two points, four floats.
          pathData.quadTo(data[ind], data[ind + 1], data[ind + 2], data[ind + 3]);
          ind += 4;
          break;
        case 3: // BezierTo
          this.curveTo(data[ind], data[ind + 1], data[ind + 2], data[ind + 3], data[ind + 4], data[ind + 5]);
          ind += 6;
          break;
        // Close consumes no coordinates because getCoordinates writes none for it, which keeps ind
        // aligned with the snapshot.
        case 4: // Close
          pathData.closePath();
          break;
        default:
          throw new IllegalStateException("Invalid path point type=" + type);
      }
    }
  }

  @Override
  public void setFillMode(int fillMode) {
    // Mode 0 maps to even-odd and every other value to non-zero; reset relies on 0 to restore
    // even-odd.
    pathData.setFillType(fillMode == 0 ? PathIterator.FillRule.WIND_EVEN_ODD : PathIterator.FillRule.WIND_NON_ZERO);
  }

  @Override
  public int getCoordinateCount() {
    return pathData.coordCount;
  }

  @Override
  public int getPointCount() {
    // Each point is one x/y pair, so 10 coordinates give 5 points.
    return pathData.coordCount / 2;
  }

  @Override
  public FloatPoint getLastPoint() {
    PathBase data = this.pathData;
    int count = data.coordCount;
    FloatPoint lastPoint;
    // Returns null for an empty path. Otherwise the last pair starts two floats before coordCount,
    // so with 6 coordinates getPoint receives 4.
    if (data.typeCount >= 1 && count >= 1) {
      count -= 2;
      lastPoint = data.getPoint(count);
    } else {
      lastPoint = null;
    }
    return lastPoint;
  }

  @Override
  public void reset() {
    PathBase data = this.pathData;
    // Zeroing both counts empties the path without replacing the PathBase, so a PathBase shared
    // through setPathData is emptied for its other holders too.
    synchronized (data) {
      data.coordCount = 0;
      data.typeCount = 0;
    }

    // 复原为默认的填充规则
    this.setFillMode(0);
    // 清空所有标记的点索引
    this.markedIndices.clear();
  }

  @Override
  public void dispose() {
    // Unlike reset, this keeps the fill rule and the marked indices. It also resets and drops the
    // subclass's platform Path, so builder.path is null afterwards.
    PathBase data = this.pathData;
    synchronized (data) {
      data.coordCount = 0;
      data.typeCount = 0;
    }
    // Requires this to be a PathGeometry; any other subclass gets ClassCastException after
    // the counts are already cleared.
    PathGeometry builder = (PathGeometry) this;
    Path path = builder.path;
    if (path != null) {
      path.reset();
      builder.path = null;
    }
  }

  /**
   * Inserts a Close before every MoveTo not already preceded by one, then rebuilds the path. For
   * example, types [0,1,1,0,1] become [0,1,1,4,0,1]; the first MoveTo and the last figure get no
   * Close here.
   */
  @Override
  public void closeAllFigures() {
    // 保存原始路径中所有点的位置
    float[] pos = this.getCoordinates();

    // 遍历所有点以获取点的类型
    ArrayList<Byte> ptTypes = new ArrayList<Byte>();
    PathIterator gp = this.getIterator(null);
    while (!gp.isDone()) {
      ptTypes.add((byte) gp.currentSegment(new float[6]));
      gp.next();
    }

    // 如果在没有Close()调用的情况下就使用了MoveTo()，则插入Close()调用
    for (int ind = 1; ind < ptTypes.size(); ++ind) {
      if (ptTypes.get(ind) == 0 && ptTypes.get(ind - 1) != 4) {
        ptTypes.add(ind, (byte) 4);
      }
    }

    // 重新生成路径
    this.reset();
    // The inserted Close entries consume no coordinates, so index still walks pos in the order
    // getCoordinates wrote it.
    int index = 0;
    for (int i = 0; i < ptTypes.size(); ++i) {
      // Unlike transformPoints, an unknown type is skipped here without consuming any coordinates.
      switch (ptTypes.get(i)) {
        case 0: // MoveTo
          this.moveTo(pos[index], pos[index + 1]);
          index += 2;
          break;
        case 1: // LineTo
          this.lineTo(pos[index], pos[index + 1]);
          index += 2;
          break;
        case 2: // QuadTo
          pathData.quadTo(pos[index], pos[index + 1], pos[index + 2], pos[index + 3]);
          index += 4;
          break;
        case 3: // BezierTo
          this.curveTo(pos[index], pos[index + 1], pos[index + 2], pos[index + 3], pos[index + 4], pos[index + 5]);
          index += 6;
          break;
        case 4: // Close
          pathData.closePath();
          break;
      }
    }
  }

  @Override
  public void addPath(RenderContext data) {
    // Connects only when the last segment is not a Close; an empty path counts as closed, so
    // nothing is joined to it.
    this.appendPath(data, !this.isClosed());
  }

  @Override
  public void setPathData(RenderContext path) {
    // A PathBase is adopted as is, so later edits through this builder change the caller's object;
    // any other RenderContext is wrapped in a new DefaultPathData.
    if (path instanceof PathBase) {
      this.pathData = (PathBase) path;
    } else {
      this.pathData = new DefaultPathData(path);
    }
  }

  @Override
  public RenderContext getPathData() {
    return pathData;
  }

  @Override
  public void markLastSegment() {
    // Stores a point index, not a coordinate index, so 4 points mark index 3. An empty path marks
    // nothing, and the set ignores a repeated mark.
    int count = getPointCount();
    if (count > 0) {
      markedIndices.add(count - 1);
    }
  }

  //endregion

  //region 公开方法

  /** 返回路径中所有点的坐标 */
  public float[] getCoordinates() {
    // Segments are collected in iterator order: 2 floats for MoveTo and LineTo, 4 for QuadTo, 6
    // for BezierTo and none for Close. The replay loops in this class depend on that layout.
    float[] data = new float[6];
    float[] points = new float[20];
    PathIterator gp2 = this.getIterator(null);
    int ind = 0;

    while (!gp2.isDone()) {
      byte type = (byte) gp2.currentSegment(data);

      // 更新点缓冲区长度
      if (ind + 6 >= points.length) {
        // 逐步扩展以减少扩展次数
        int ext = points.length;
        // The buffer doubles until the step would exceed 500 and then grows by 500 at a time: 20,
        // 40, 80, 160, 320, 640, 1140. The check runs before each segment, so the up to 6 floats
        // it writes always fit.
        if (ext > POINT_SAMPLE_INTERVAL) {
          ext = POINT_SAMPLE_INTERVAL;
        }
        points = Arrays.copyOf(points, points.length + ext);
      }

      switch (type) {
        case 0: // MoveTo
          points[ind++] = data[0];
          points[ind++] = data[1];
          break;
        case 1: // LineTo
          points[ind++] = data[0];
          points[ind++] = data[1];
          break;
        case 2: // QuadTo
          points[ind++] = data[0];
          points[ind++] = data[1];
          points[ind++] = data[2];
          points[ind++] = data[3];
          break;
        case 3: // BezierTo
          points[ind++] = data[0];
          points[ind++] = data[1];
          points[ind++] = data[2];
          points[ind++] = data[3];
          points[ind++] = data[4];
          points[ind++] = data[5];
          break;
      }
      gp2.next();
    }

    // Trims to the floats actually written, so an empty path returns a zero-length array.
    return Arrays.copyOf(points, ind);
  }

  @Override
  public Set<Integer> getMarkedIndices() {
    return markedIndices;
  }

  /** 返回路径迭代器；变换参数不被使用。 */
  public PathIterator getIterator(AffineMatrix transformation) {
    return this.pathData.getPathIterator(null);
  }

  @Override
  public boolean isClosed() {
    // Walks to the final segment. An empty path, where lastPt stays -1, counts as closed;
    // otherwise only a trailing Close does.
    PathIterator gp = this.getIterator(null);
    byte lastPt = -1;
    while (!gp.isDone()) {
      lastPt = (byte) gp.currentSegment(new float[6]);
      gp.next();
    }

    if (lastPt == -1) {
      return true;
    }
    return (lastPt == 4);
  }

  @Override
  public void moveTo(float x, float y) {
    pathData.moveTo(x, y);
  }

  @Override
  public boolean hasCubic() {
    // Stops at the first BezierTo; QuadTo segments do not count as cubic.
    PathIterator gp = this.getIterator(null);
    while (!gp.isDone()) {
      if ((byte) gp.currentSegment(new float[6]) == 3) {
        return true;
      }
      gp.next();
    }
    return false;
  }

  @Override
  public void lineTo(float x1, float y1) {
    pathData.lineTo(x1, y1);
  }

  @Override
  public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
    pathData.curveTo(x1, y1, x2, y2, x3, y3);
  }

  @Override
  public void closeFigure() {
    pathData.closePath();
  }

  @Override
  public void transform(AffineMatrix mat) {
    pathData.transform(mat);
  }

  //endregion

}
