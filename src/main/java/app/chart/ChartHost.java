/*
 * A disposable chart part that exposes its style model, series source, spacing and visibility
 * flags.
 */
package app.chart;

import app.text.Disposable;

public interface ChartHost extends Disposable {
	SheetStyle getModel();

	void setSpacing(int i);

	SeriesSource getAxis();

	void setVisible(boolean flag);

	void setHidden(boolean flag);
}
