package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.Callback;

/**
 * Layout that adds connector links between points to the inherited lines, areas, points and bars.
 */
public abstract class LinkedLayout extends ChartSeries3 {
  public ResizableArray<ConnectorShape4> links = new ResizableArray<>();

  /**
   * Each collection is finished before the next one starts, in this order: boxes, then areas, then
   * links, then bars. renderAll runs last, after everything has been arranged.
   */
  public final void updateAll(Size2F div) {
    ResizableArray.ListEnumerator<TextBox> boxEnum = lines.iterator();
    try {
      while (boxEnum.hasNext()) {
        TextBox box = boxEnum.next();
        Size2F existingDiv = box.measure();
        box.applyBounds(existingDiv);
        box.refreshLayout(existingDiv);
      }
    } finally {
      ObjectConverter.isIteratorOf(boxEnum, Callback.class);
    }
    ResizableArray.ListEnumerator<ConnectorRouter> areaEnum = areas.iterator();
    try {
      while (areaEnum.hasNext()) {
        ConnectorRouter area = areaEnum.next();
        area.arrange(div);
      }
    } finally {
      Callback.class.isInstance(areaEnum);
    }
    ResizableArray.ListEnumerator<ConnectorShape4> linkEnum = links.iterator();
    try {
      while (linkEnum.hasNext()) {
        ConnectorShape4 link = linkEnum.next();
        // Both endpoints are bound to div before the link's children are drawn and the link itself
        // is arranged.
        link.startPoint.bindContext(div);
        link.endPoint.bindContext(div);
        link.measure(div);
        link.arrange(div);
      }
    } finally {
      Callback.class.isInstance(linkEnum);
    }
    ResizableArray.ListEnumerator<SeriesRenderer> formulaEnum = bars.iterator();
    try {
      while (formulaEnum.hasNext()) {
        SeriesRenderer formula = formulaEnum.next();
        // Measure, then SeriesRenderer.layout (its label and points), then arrange.
        formula.measure(div);
        formula.layout(div);
        formula.arrange(div);
      }
    } finally {
      Callback.class.isInstance(formulaEnum);
    }
    renderAll(div);
  }

  public final void updateAllEndpoints() {
    ResizableArray.ListEnumerator<ConnectorShape4> linkEnum = links.iterator();
    try {
      while (linkEnum.hasNext()) {
        ConnectorShape4 link = linkEnum.next();
        link.updateEndpoints();
      }
    } finally {
      if (ObjectConverter.isIteratorOf(linkEnum, Callback.class)) {
        // The enumerator is disposed only when it is a Callback.
        linkEnum.dispose();
      }
    }
  }

  /**
   * Each area is paired with the line of its own point. Each line must be a WrapperLayout whose
   * owner is a BoxedItem, or the cast fails.
   */
  public final void updateHasPending() {
    int index = 0;
    while (index < areas.size) {
      ConnectorRouter area = areas.getAt(index);
      int wrapperIndex = 0;
      while (lines.getAt(wrapperIndex).state != area.host) {
        wrapperIndex++;
      }
      WrapperLayout wrapper = (WrapperLayout) lines.getAt(wrapperIndex);
      BoxedItem wrapperOwner = ((BoxedItem) wrapper.owner);
      FloatPoint anchor = wrapperOwner.computeAnchor(wrapper).duplicate();
      // When the anchor's x lies outside [x, x + width], end points are used; otherwise start
      // points are used. Example: with x 10 and width 20, an anchor at 35 uses end points, and an
      // anchor at 15 uses start points.
      FloatPoint[] end = (wrapper.getX() > anchor.getX() || wrapper.getX() + wrapper.width < anchor.getX()) ? wrapper.getEndPoints() : wrapper.getStartPoints();
      // routeBetween runs first for every area. The flag is set only when routing succeeds, the
      // wrapper's box does not overlap the owner's box, and at least one offset is nonzero.
      if (area.routeBetween(wrapper.getBorder(), new FloatPoint[]{ anchor }, end) && !wrapper.getBorder().overlaps(wrapperOwner.getBorder()) && (wrapper.offsetX != 0.0f || wrapper.offsetY != 0.0f)) {
        area.hasPending = true;
      }  else {
        area.hasPending = false;
      }
      index++;
    }
  }

  /**
   * The group's gap width as a factor (ShapeNode3.width, 150 by default, becomes 1.5); the slot
   * formulas of ClusteredLayout and ChartSeriesLayout add it to the series count.
   */
  public final float getZoomX() {
    return model.series.chartData.width / 100.0f;
  }

  /** The group's series overlap as a factor (ShapeNode3.flags, 0 by default). */
  public final float getZoomY() {
    return model.series.chartData.flags / 100.0f;
  }

  /**
   * Each visible point is linked to the next visible point after it. Example: with A visible, B
   * hidden and C visible, one link A–C is made. Existing links are kept, so calling this again
   * adds another set.
   */
  public final void linkPairs() {
    // Links are the series lines: they exist only while the group shows them (the body marker
    // SeriesBuilder.drawConnector draws them with).
    if (points.size > 0 && model.series.isBodyVisible()) {
      int col = 0;
      // The last point has no successor to link to, so the outer loop stops before it.
      while (col < points.size - 1) {
        if (points.getAt(col).isVisible()) {
          for (int col1 = col + 1; col1 < points.size; col1++) {
            if (points.getAt(col1).isVisible()) {
              ConnectorShape4 link = new ConnectorShape4((BoxedItem) points.getAt(col), (BoxedItem) points.getAt(col1));
              links.appendItem(link);
              attach(link);
              break;
            }
          }
        }
        col++;
      }
    }
  }

  public LinkedLayout(ChartGroup3 host, SeriesBuilder plan) {
    super(host, plan);
  }
}
