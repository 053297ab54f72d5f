/*
 * Base for inline text boxes that read all their shared layout values from one TextLayoutEngine.
 * Subclasses supply getAscent, which getTotalHeight passes to the engine's baseline offset.
 */
package app.text.layout4;

import app.text.layout3.GlyphMetrics;
import app.text.layout3.TextLayoutEngine;

/** 行内盒子的抽象基类。 */
public abstract class InlineBox implements GlyphMetrics {

  /** 构造函数 */
  public InlineBox(TextLayoutEngine context) {
    this.context = context;
  }

  //region 变量定义

  public final TextLayoutEngine context;

  //endregion

  //region 重写方法 - 继承自GlyphMetrics

  @Override
  public float getDescent() {
    return context.descent;
  }

  @Override
  public float getWidth() {
    // Returns the engine's ascent, not a measured width.
    return context.ascent;
  }

  //endregion

  //region 公开方法

  /** 行内盒子的总高度。 */
  public float getBoxHeight() {
    TextLayoutEngine context = this.context;
    getAscent();
    return TextLayoutEngine.computeScale(context.context, context.frame, context.font);
  }

  /** 包括额外间距在内的总高度。 */
  public float getTotalHeight() {
    TextLayoutEngine context = this.context;
    float width = getAscent();
    // The result is the baseline offset computed from getAscent plus the engine's scale for the
    // current context, frame and font.
    float scale = TextLayoutEngine.computeScale(context.context, context.frame, context.font);
    return context.computeBaselineOffset(width) + scale;
  }

  /** 末尾空白。  */
  public float getTrailingSpace() {
    TextLayoutEngine context = this.context;
    // Typographic frames add no trailing space. Otherwise the result is whatever adjustLeading
    // adds to lineHeight, so 12 adjusted to 14 gives 2.
    if (context.frame.genericTypographic) {
      return 0.0F;
    }
    return context.adjustLeading(context.lineHeight) - this.context.lineHeight;
  }

  //endregion

}
