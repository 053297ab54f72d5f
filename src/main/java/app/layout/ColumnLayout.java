/*
 * Sizes and positions a chart element inside its bounds. It centers itself horizontally and
 * computes a width from its box and either its title's measured text or its padding. The visible
 * height includes padding only when the element is not hidden.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;

public final class ColumnLayout extends ChartElement {

  public ColumnLayout(TitledChartElement reference, LayoutContext2 layoutContext,
      FloatRect area) {
    super(reference, layoutContext, area);
  }

  @Override
  public final void layoutContent(FloatRect available, FloatRect content) throws Exception {
    // Centers horizontally: with bounds at x 100, width 500 and a getWidth of 300, the x offset is
    // 100 + (500 - 300) / 2 = 200, and y stays at the top edge.
    addOffset(bounds.x + (bounds.width - getWidth()) / 2,
        bounds.y);
  }

  @Override
  public final float computeSize(AxisTitleText title, StyledShape shape,
      BoxBuilder box) {
    if (isHidden()) {
      float textWidth = 0;
      DocumentModel m = title.paragraphList;

      // Each paragraph's joined text is measured and the widest kept; with no paragraphs the
      // title's whole text is measured.
      if (m != null && m.getItems().size() > 0) {
        for (Element body : m.getItems()) {
          // The paragraph's text as AxisTitleText.getText joins it, in the title's font.
          StringBuilder text = new StringBuilder();
          for (PropertyHolder child : body.children) {
            if (child instanceof TextBase && ((TextBase) child).getText() != null) {
              text.append(((TextBase) child).getText());
            }
          }
          textWidth = Math.max(textWidth, ChartUtil.measureWidth(text.toString(), shape.owner, context));
        }
      } else {
        textWidth = ChartUtil.measureWidth(title.getText(), shape.owner, context);
      }

      // Rounds the widest text up to a multiple of 635, then the box width up to a multiple of
      // that step. For example, text width 1000 gives a step of 1270, so box width 2000 gives 2 *
      // 1270 + 114300. No text gives a zero step, so the box width is used unrounded.
      float maxW = (float) (Math.ceil(textWidth / 635.0) * 635.0);
      if (maxW == 0) {
        return box.bounds.width + 114300.0f;
      }
      return (float) Math.ceil(box.bounds.width
          / maxW)
          * maxW + 114300.0f;
    }

    return box.bounds.width
        + getPadding() * 2;
  }

  @Override
  public final float getVisibleHeight() throws Exception {
    if (this.isHidden()) {
      return getHeight();
    }

    return getHeight() + getPadding();
  }

  @Override
  public final ShapeProperties2 createSettings() throws Exception {
    ShapeProperties2 pe = super.createSettings();
    pe.geometry = context.getDefaultRunProperties().geometry;
    return pe;
  }

}
