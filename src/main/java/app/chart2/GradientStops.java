/*
 * A gradient-stop collection that can be cleared, indexed and given new stops by position and
 * colour.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface GradientStops extends IEnumerable, Collection2 {
  void clear();

  GradientStop createStop(float position, int color);

  GradientStop getStop(int index);
}
