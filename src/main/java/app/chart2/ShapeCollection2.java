/*
 * A view over a series owner's data points that exposes each point's PlotView by position and
 * through iteration. It also holds a data label format, a property bundle and a layout, each
 * created with this object as owner. isVisible reports true if any label option is on, or failing
 * that, if any point's view is visible.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;

import java.util.Iterator;

public class ShapeCollection2
    implements ParentProvider, app.collections2.IEnumerable, ThemeFormatHolder {
  @Override
  public final TextPortionFormat getFormat2() {
    return owner.getChart();
  }

  public String name;

  public final ChartSeriesImpl owner;

  public final PlotView getShape(int index) {
    // Position i maps straight to the owner's i-th data point.
    return owner.dataPoints.items.getAt(index).getPlotView();
  }

  public final int indexOf(PlotView shape) {
    for (int i = 0; i < owner.dataPoints.items.size; ++i) {
      // Views are matched by reference, not by equals. The method returns -1 when the view is not
      // found.
      if (getShape(i) == shape) {
        return i;
      }
    }

    return -1;
  }

  public final int getCount() {
    return owner.dataPoints.size();
  }

  @Override
  public final StyleHost getTextBody4() {
    return owner.getCategoryAxis();
  }

  @Override
  public final ObjectIterator<PlotView> objectIterator() {
    // Each call wraps the owner's data points in a new iterator.
    return new ItemIterator(owner.dataPoints);
  }

  @Override
  public final SlideDocument getTable() {
    return owner.getValueAxis();
  }

  public final PropertyBundle cache;

  public final DataLabelFormat visibility;

  public ChartElements layout;

  public ShapeCollection2(ChartSeriesImpl owner) {
    this.owner = owner;
    cache = new PropertyBundle();
    visibility = new DataLabelFormat(this);
    layout = new AnimationStateHolder(this);
  }

  public final boolean isVisible() {
    // The label options are checked first. The points are walked only when every option is off.
    if (visibility.isShowLegendText()
        || visibility.isShowPercent()
        || visibility.isShowValue()
        || visibility.isShowCategoryName()
        || visibility.isShowBubbleSize()
        || visibility.isShowLeaderLines()
        || visibility.isShowSeriesName()) {
      return true;
    } else {
      ObjectIterator<PlotView> iterator = objectIterator();
      // This cast relies on objectIterator returning an ItemIterator.
      ItemIterator items = (ItemIterator) iterator;
      try {
        while (true) {
          if (!items.hasNext()) {
            // With no points, or no visible point, the result is false.
            return false;
          }

          PlotView shape = (PlotView) items.next();
          if (shape.isVisible()) {
            return true;
          }
        }
      } finally {
        // The iterator is disposed only when it is a Callback, and this runs even on the early
        // returns.
        if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
          iterator.dispose();
        }
      }
    }
  }

  @Override
  public final ParentProvider getParent() {
    return owner;
  }

  @Override
  public Enumerator enumerator() {
    return objectIterator();
  }

  @Override
  public Iterator iterator() {
    return objectIterator();
  }
}
