/*
 * Represents one run of text drawn through a single painter and measured with its own
 * TextMeasurer. The constructor fixes the text and index range, trimming trailing whitespace
 * unless the format keeps it. Widths from the measurer and spacing from the painter are cached on
 * first use. getHeight and getSpacing turn frame size, alignment and direction into an offset,
 * which drawAt and createShape apply before drawing or building a path.
 */
package app.text.layout4;

import app.drawing3.StringFormat;
import app.graphics.brush.AffineMatrix;
import app.image.tiff.cache.CachedReaderHolder;
import f.g.b.yf0.render.RenderContext;
import app.text.layout3.TextLayoutEngine;
import app.wmf.math.ValueConverter;
import render.api.BitmapRenderer;
import text.layout.TextMeasurer;

/** 单一字体/大小的文本运行；实现 GlyphMetrics */
public class TextRun extends InlineBox {

  //region 构造函数

  /** 文本运行构造函数。 */
  public TextRun(
      TextLayoutEngine context,
      CachedReaderHolder painter,
      TextMeasurer measurer,
      float baselineOffset,
      float height,
      int startIndex,
      int endIndex,
      String text) {
    super(context);
    this.painter = painter;
    this.measurer = measurer;
    this.baselineOffset = baselineOffset;
    this.height = height;

    StringFormat format = context.frame;
    format.ensureValid();
    // 格式标志 0x800 置位时保留字符串末尾的空白
    if ((format.formatFlags & 0x800) != 0) {
      this.text = text;
      this.startIndex = startIndex;
    } else {
      // Only spaces, tabs, CR and LF are trimmed from the end, and endIndex drops by the number
      // removed. For example, "ab  " with indices 10 to 14 becomes "ab" with 10 to 12; empty text
      // is kept unchanged.
      String trimmedText = text;
      if (trimmedText != null && trimmedText.length() != 0) {
        int index = trimmedText.length();
        // 删除末尾的空白字符
        while (index > 0 && (trimmedText.charAt(index - 1) == ' ' || trimmedText.charAt(index - 1) == '\t' || trimmedText.charAt(index - 1) == '\r' ||
            trimmedText.charAt(index - 1) == '\n')) {
          index--;
        }
        if (index != trimmedText.length()) {
          // 截去末尾空白
          trimmedText = trimmedText.substring(0, index);
        }
      }
      this.text = trimmedText;
      this.startIndex = startIndex;
      // startIndex never moves because only the end of the text is trimmed; text must not be null
      // here, since its length is read.
      endIndex -= text.length() - this.text.length();
    }
    this.endIndex = endIndex;
  }

  /** 文本开始的索引。 */
  public final int startIndex;

  /** 文本结束的索引。 */
  public final int endIndex;

  /** 当前文本运行的文本。 */
  public final String text;

  /** 用于绘制的对象。 */
  public final CachedReaderHolder painter;
  
  /** 用于测量此运行的文本测量器。 */
  public final TextMeasurer measurer;

  /** 基线偏移。 */
  public final float baselineOffset;

  /** 运行的高度。 */
  public final float height;

  //endregion

  //region 属性

  @Override
  public int getCount() {
    return endIndex;
  }

  /** 行的总宽度 */
  @Override
  public float getAscent() {
    // A negative cachedWidth means the run has not been measured, so the measurer runs once. Any
    // width of 0 or more is reused until cachedWidth is set negative again.
    if (cachedWidth < 0.0F) {
      cachedWidth = measurer.rangeWidth(startIndex, endIndex);
    }
    return cachedWidth;
  }

  /** 文本开始的索引。 */
  @Override
  public int getFlags() {
    return startIndex;
  }

  @Override
  public float getLeading() {
    return height;
  }

  @Override
  public float getHeight() {
    
    float width = (context.frameWidth);
    if (ValueConverter.isFloatPositiveInfinity(width)) {
      width = 0.0F;
    }
    
    // 是否为竖排文本类型
    if (context.frame.isVertical()) {
      // Vertical right-to-left text is placed from the far edge: frame width minus the run's
      // height minus the ascent.
      if (context.frame.isRightToLeft()) {
        return width - height - context.ascent;
      }
      
      if (context.frame.genericTypographic) {
        return height + context.descent;
      }
      
      float before = height + context.descent;
      return getTrailingSpace() + before;
    }

    StringFormat format = context.frame;
    format.ensureValid();
    float boxOffset;
    // The painter spacing from getLeading2 serves as the run's extent. Alignment 1 centers it, so
    // width 300 and extent 100 give 100; 2 aligns to the end and others to the start, with
    // right-to-left switching to getTotalHeight or the end formula. baselineOffset is added in
    // every case.
    switch (format.alignment) {
      // 行布局 = 中心对齐
      case 1:
        boxOffset = (width - getLeading2()) / 2.0F;
        break;
      // 行布局 = 尾部对齐
      case 2:
        if (context.frame.isRightToLeft()) {
          boxOffset = getTotalHeight();
        } else {
          boxOffset = width - getLeading2() - getBoxHeight();
        }
        break;
      // 行布局 = 首部对齐
      default:
        if (!context.frame.isRightToLeft()) {
          boxOffset = getBoxHeight();
        } else {
          boxOffset = width - getLeading2() - getBoxHeight();
        }
        break;
    }
    return boxOffset + this.baselineOffset;
  }

  /** 缓存的绘制宽度。 */
  public final float getLeading2() {
    // Uses the same -1 sentinel as cachedWidth, so the painter's spacing is read once and then
    // reused.
    if (cachedLeading < 0.0F) {
      cachedLeading = painter.getReader().getSpacing();
    }
    return cachedLeading;
  }

  @Override
  public float getSpacing() {
    // In vertical text the alignment picks the offset along the frame height and baselineOffset is
    // added; horizontal text returns the height plus the engine ascent.
    if (context.frame.isVertical()) {
      float size = (context.frameHeight);
      if (ValueConverter.isFloatPositiveInfinity(size)) {
        size = 0.0F;
      }
      StringFormat format = context.frame;
      format.ensureValid();
      float offset;
      switch (format.alignment) {
        // 行布局 = 中心对齐
        case 1:
          offset = (size - getLeading2()) / 2.0F;
          break;
        // 行布局 = 尾部对齐
        case 2:
          offset = size - getLeading2() - getTotalHeight();
          break;
        default:
          offset = getBoxHeight();
          break;
      }
      return offset + this.baselineOffset;
    }
    return this.height + this.context.ascent;
  }

  //endregion

  //region 公开方法

  public RenderContext toPath(AffineMatrix mat) {
    // Builds the run's path from the painter with the given matrix; MultiRun.createShape passes a
    // matrix already translated to the line's position.
    return painter.getReader().createLayout(mat);
  }

  /** 将字符串绘制到设备上下文中。 */
  @Override
  public void drawAt(BitmapRenderer renderer, float adx, float ady) {
    float x;
    float y;
    // In both directions one of getHeight and getSpacing already includes baselineOffset, so
    // callers pass only the box origin; vertical text swaps axes and negates the advance.
    if (context.frame.isVertical()) {
      x = ady + getSpacing();
      y = -(adx + getHeight());
    } else {
      x = adx + getHeight();
      y = ady + getSpacing();
    }
    painter.getReader().drawAt(renderer, x, y);
  }

  /**
   * 创建平移到指定偏移处的路径。
   * 
   * @param dx
   *          X坐标的偏移量。
   * @param dy
   *          Y坐标的偏移量。
   */
  @Override
  public RenderContext createShape(float dx, float dy) {
    // Translates a copy() of the engine's default offset by the same position drawAt computes.
    AffineMatrix mat = context.defaultOffset().copy();
    float x;
    float y;
    if (context.frame.isVertical()) {
      x = dy + getSpacing();
      y = -(dx + getHeight());
    } else {
      x = dx + getHeight();
      y = dy + getSpacing();
    }
    mat.translate(x, y);
    return painter.getReader().createLayout(mat);
  }
  
  @Override
  public float measureRange(int left, int right) {
    // Measures with this run's own measurer, unlike MultiRun.measureRange, which asks the engine.
    return measurer.rangeWidth(left, right);
  }
  
  //endregion

  //region 私有方法

  public float cachedWidth = -1.0F;

  /**
   * Cached painter spacing; -1 marks it as not yet read.
   */
  public float cachedLeading = -1.0F;

  //endregion

}
