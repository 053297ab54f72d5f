/*
 * Groups several TextRun lines into one inline box covering startIndex to endIndex. The group's
 * position offsets from getHeight and getSpacing are computed once from measuredWidth, the frame
 * size and the alignment. Each line is then shifted further by its own baselineOffset when it is
 * drawn or turned into a path. Range widths come from the engine rather than from the lines' own
 * measurers.
 */
package app.text.layout4;

import app.drawing3.StringFormat;
import app.core.modules.engine.geometry.DefaultPathData;
import app.core.modules.engine.geometry.PathBase;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.render.RenderContext;
import app.text.layout3.TextLayoutEngine;
import app.wmf.math.ValueConverter;
import render.api.BitmapRenderer;

import java.util.ArrayList;
import java.util.List;

/** 由多个 TextRun 组成的文本运行。 */
public class MultiRun extends InlineBox {

  //region 构造函数

  /**
   * @param startIndex
   *          在整体字符串中运行的开始索引。
   * @param endIndex
   *          运行的结束索引。
   * @param text
   *          字符串内容（未使用）。
   */
  public MultiRun(TextLayoutEngine context, int startIndex, int endIndex, String text) {
    super(context);
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }

  /** 组成此运行的各行。 */
  public List<TextRun> lines = new ArrayList<TextRun>();

  /** 在整体字符串中运行的开始索引。 */
  public final int startIndex;

  /** 运行的结束索引。 */
  public final int endIndex;

  /** 此运行的宽度。 */
  public float measuredWidth = 0.0F;

  //endregion

  //region 属性

  @Override
  public int getCount() {
    return endIndex;
  }

  @Override
  public float getAscent() {
    // Reports the stored measuredWidth, which nothing in this class assigns, so it stays 0 until
    // set from outside.
    return measuredWidth;
  }

  @Override
  public int getFlags() {
    // 文本开始的索引。
    return startIndex;
  }

  @Override
  public float getLeading() {
    // 返回第一行的 height
    return lines.get(0).height;
  }

  /**
   * Sums the engine's widths of the overlap of [start, end) with each line, then adds the last
   * overlapping line's baselineOffset. For lines [0,5) and [5,10) and range 3 to 7, the result is
   * width(3,5) + width(5,7) + the second line's offset; with no overlap the result is 0.
   */
  @Override
  public float measureRange(int start, int end) {
    float size = 0.0F;
    TextRun lastLine = null;

    // 计算各行在区间内的宽度之和
    for (TextRun line : lines) {
      int lineStart = line.startIndex;
      if (end <= lineStart) {
        break;
      }

      if (start >= line.endIndex) {
        continue;
      }

      int currStart = Math.max(lineStart, start);
      int currEnd = Math.min(line.endIndex, end);
      // Widths come from the engine's measureRange, not from each line's measurer.
      size += context.measureRange(currStart, currEnd);
      lastLine = line;
    }

    // 加上最后一行的基线偏移
    return lastLine != null ? size + lastLine.baselineOffset : size;
  }

  @Override
  public float getHeight() {
    
    // An unbounded frame width is treated as 0 so that the alignment arithmetic stays finite.
    float object1 = (context.frameWidth);
    if (ValueConverter.isFloatPositiveInfinity(object1)) {
      object1 = 0.0F;
    }
    
    // 是否为竖排文本类型
    if (context.frame.isVertical()) {
      // Vertical right-to-left text is placed from the far edge: frame width minus first line
      // height minus ascent.
      if (context.frame.isRightToLeft()) {
        return object1 - getLeading() - context.ascent;
      }
      
      if (context.frame.genericTypographic) {
        float before = getLeading();
        return before + context.descent + context.leading;
      }
      
      float before = getLeading() + context.descent;
      return getTrailingSpace() + before;
    }

    // Alignment 1 centers measuredWidth in the frame, so width 200 and measuredWidth 80 give 60.
    // Alignment 2 aligns to the end, and any other value aligns to the start; right-to-left swaps
    // the start and end formulas.
    StringFormat format = context.frame;
    format.ensureValid();
    float x;
    switch (format.alignment) {
      // 行布局 = 中心对齐
      case 1:
        x = (object1 - measuredWidth) / 2.0F;
        break;
      // 行布局 = 尾部对齐
      case 2:
        if (context.frame.isRightToLeft()) {
          return getTotalHeight();
        }
        x = object1 - measuredWidth - getBoxHeight();
        break;
      // 行布局 = 首部对齐
      default:
        if (!context.frame.isRightToLeft()) {
          return getBoxHeight();
        }
        x = object1 - measuredWidth - getBoxHeight();
        break;
    }

    return x;
  }

  @Override
  public float getSpacing() {
    // Vertical text is placed along the frame height by alignment; horizontal text uses the first
    // line's height plus the ascent whatever the alignment.
    if (context.frame.isVertical()) {
      float width = (context.frameHeight);
      if (ValueConverter.isFloatPositiveInfinity(width)) {
        width = 0.0F;
      }
      StringFormat format = context.frame;
      format.ensureValid();
      switch (format.alignment) {
        // 行布局 = 居中对齐
        case 1:
          return (width - measuredWidth) / 2.0F;
        // 行布局 = 尾部对齐
        case 2:
          return width - measuredWidth;
      }
      return getBoxHeight();
    }
    return getLeading() + context.ascent;
  }

  //endregion

  //region 公开方法

  /** 绘制各行到目标设备上下文。 */
  @Override
  public void drawAt(BitmapRenderer renderer, float adx, float ady) {
    float x;
    float y;
    if (context.frame.isVertical()) {
      // Vertical layout swaps the axes: the cross offset ady becomes x and the negated advance
      // becomes y.
      x = ady + getSpacing();
      y = -(adx + getHeight());
    } else {
      x = adx + getHeight();
      y = ady + getSpacing();
    }
    drawLines(renderer, x, y);
  }

  /** 合并各行平移后的路径。 */
  @Override
  public RenderContext createShape(float dx, float dy) {
    // Lines are appended unconnected, so each keeps its own figures.
    PathBase ret = new DefaultPathData();
    for (TextRun line : lines) {
      // Each line translates its own copy() of the engine's default offset by the group position
      // plus that line's baselineOffset, applied to x in horizontal text and to y in vertical
      // text.
      AffineMatrix mat = context.defaultOffset().copy();
      float x;
      float y;
      if (context.frame.isVertical()) {
        x = dy + getSpacing();
        y = -(dx + getHeight()) + line.baselineOffset;
      } else {
        x = dx + getHeight() + line.baselineOffset;
        y = dy + getSpacing();
      }
      mat.translate(x, y);
      ret.append(line.toPath(mat).createPen(null), false);
    }
    return ret;
  }

  public final void drawLines(BitmapRenderer renderer, float adx, float ady) {
    for (TextRun line : lines) {
      // Each line is offset by its baselineOffset along the text direction: y when vertical, x
      // otherwise.
      boolean vertical = context.frame.isVertical();
      float x = vertical ? adx : line.baselineOffset + adx;
      float y = vertical ? line.baselineOffset + ady : ady;
      line.painter.getReader().drawAt(renderer, x, y);
    }
  }

  //endregion

}
