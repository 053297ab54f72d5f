package app.chart;

import app.layout.model.Font;

import java.util.ArrayList;
import java.util.Iterator;

public class SeriesGroup implements ChartHost {
	public CellModel model;
	public boolean visible;
	public int spacing;
	public AxisModel2 secondarySeries;
	public AxisModel2 primarySeries;
	public boolean enabled;
	public boolean hidden;
	public int mode;
	public boolean expanded;
	public ArrayList items;
	/** Entries that fit when the legend overflows its height; the layout sets it, drawing reads it. */
	public int fittingCount;
	/** Set by the layout: the legend lists the first series' points instead of the series. */
	public boolean hasDataTitle;
	public boolean rendered;

	@Override
	public SheetStyle getModel() {
		return this.model;
	}

	public int getSpacing() {
		return this.spacing;
	}

	public int spacing() {
		return this.spacing;
	}

	public void setSpacing(int i) {
		this.spacing = i;
	}

	@Override
	public void setHidden(boolean flag) {
		this.hidden = flag;
	}

	/**
	 * Step from the largest label font: sizes up to 8 map to 1 through 6, and larger sizes use the
	 * measured line height times 0.465. Compat level 77 adds 2, so size 5 gives 6.
	 */
	public int computeLabelStep() {
		Font font = this.getMaxLabel();
		float f = font.getSize();
		int i;

		if (f <= 1.0F)
			i = 1;
		else if (f <= 3.0F)
			i = 2;
		else if (f <= 4.0F)
			i = 3;
		else if (f <= 6.0F)
			i = 4;
		else if (f <= 7.0F)
			i = 5;
		else if (f <= 8.0F)
			i = 6;
		else {
			i = MathUtil2.roundToInt(
					MathUtil2.toInt(this.model.sheet.canvas.delegate.measureHeight(font)) * 0.465F);
			// This early return also skips the compat 77 increase.
			if (i < 3)
				return 3;
		}

		if (this.model.sheet.compatLevel == 77)
			i += 2;
		return i;
	}

	/**
	 * The tallest line height of the secondary entries' fonts, but never less than the model's own
	 * (measureWidth, the line height of its font).
	 */
	public float maxLabelWidth() {
		int i = 0;
		Iterator iterator = this.secondarySeries.iterator();

		while (iterator.hasNext()) {
			SessionHandler handler = (SessionHandler) iterator.next();
			int width = MathUtil2.toInt(this.model.sheet.canvas.delegate.measureHeight(handler.getBox()));

			if (width > i)
				i = width;
		}

		float f1 = this.model.measureWidth();

		return (float) i > f1 ? (float) i : f1;
	}

	/**
	 * Whether a shown line entry draws a dashed line (its key then needs the wider box). Handlers
	 * with count 1 are judged by their owner series' line, and others by their trendline's line.
	 * Dash type 6 (solid) never counts.
	 */
	public boolean hasCustomLabels() {
		Iterator iterator = this.secondarySeries.iterator();

		while (iterator.hasNext()) {
			SessionHandler handler = (SessionHandler) iterator.next();

			if (handler.count == 1) {
				ElementNode series = handler.owner;

				if (series != null && !handler.enabled && series.isLineEnabled() && series.labelStyle.getProps().dashType != 6)
					return true;
			} else if (handler.stats != null && !handler.enabled && handler.stats.settings.getProps().dashType != 6) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 20% of the widest label, at least 3, plus 5 at compat level 77. A width of 40 gives 8.
	 */
	public int getLabelGap() {
		if (this.getMaxLabel() != null) {
			int i = MathUtil2.roundToInt(this.maxLabelWidth() * 0.2F);

			if (i < 3)
				i = 3;
			if (this.model.sheet.compatLevel == 77)
				i += 5;
			return i;
		} else
			return 0;
	}

	/**
	 * rendered makes this run once. true disposes the model and every handler. false, as from
	 * finalize, only marks it done, and after that refresh does nothing.
	 */
	public void setActive(boolean flag) {
		if (!this.rendered) {
			if (flag) {
				if (this.model != null) {
					this.model.finish(true);
				}

				Iterator iterator;
				SessionHandler handler;

				if (this.secondarySeries != null) {
					iterator = this.secondarySeries.iterator();

					while (iterator.hasNext()) {
						handler = (SessionHandler) iterator.next();
						handler.dispose(true);
					}
				}

				if (this.primarySeries != null) {
					iterator = this.primarySeries.iterator();

					while (iterator.hasNext()) {
						handler = (SessionHandler) iterator.next();
						handler.dispose(true);
					}
				}
			}

			this.rendered = true;
		}

	}

	public int getFontSize() {
		return this.model.sheet.compatLevel == 77 ? 12 : 7;
	}

	public SeriesGroup(ChartContext4 adapter, Object object) {
		this.mode = 0;
		this.hidden = false;
		this.items = new ArrayList();
		this.rendered = false;
		this.enabled = false;
		this.expanded = false;
		this.model = new CellModel(adapter, object, 10, 12);
		this.visible = true;
		this.spacing = 4;
		this.primarySeries = new AxisModel2(adapter);
		this.secondarySeries = new AxisModel2(adapter);
	}

	@Override
	public void dispose() {
		this.setActive(true);
	}

	/**
	 * Starts from the model font and switches only on a strictly larger size, so ties keep the
	 * model font.
	 */
	public Font getMaxLabel() {
		Font font = this.model.getFont();
		Iterator iterator = this.secondarySeries.iterator();

		while (iterator.hasNext()) {
			SessionHandler handler = (SessionHandler) iterator.next();
			Font font1 = handler.getBox();

			if (font1.getSize() > font.getSize()) {
				font = font1;
			}
		}

		return font;
	}

	@Override
	public SeriesSource getAxis() {
		return this.primarySeries;
	}

	@Override
	public void setVisible(boolean flag) {
		this.visible = flag;
	}

	/**
	 * Negative quarter of the label width, at least 2 in magnitude. A width of 20 gives -5, and a
	 * width of 4 gives -2.
	 */
	public float getLabelOffset() {
		if (this.getMaxLabel() != null) {
			float f = this.maxLabelWidth() * 0.25F;

			return -(f < 2.0F ? 2.0F : f);
		} else
			return 0.0F;
	}

	@Override
	public void finalize() throws Exception {
		this.setActive(false);
	}

	public CellModel getAxisModel() {
		return this.model;
	}

	/**
	 * Fonts up to size 6 give 0. Otherwise the factor is size * 0.02 + 0.01, so size 10 gives
	 * 0.21. The result is width times that factor, capped at 10, then negated.
	 */
	public float getLabelRotation() {
		float f = this.getMaxLabel().getSize();
		float f1;

		if (f <= 6.0F)
			f1 = 0.0F;
		else
			f1 = f * 0.02F + 0.01F;

		if (this.model.getModel() != null) {
			float f2 = this.maxLabelWidth() * f1;

			return -(f2 > 10.0F ? 10.0F : f2);
		} else
			return 0.0F;
	}

	/** The legend layouts' padding: getLabelRotation truncated to whole pixels. */
	public int getPadding() {
		return (int) this.getLabelRotation();
	}

	/**
	 * 20% of the widest label, at least 2.
	 */
	public int getLabelLayoutHeight() {
		if (this.getMaxLabel() != null) {
			int i = MathUtil2.roundToInt(this.maxLabelWidth() * 0.2F);

			return i < 2 ? 2 : i;
		} else
			return 0;
	}
}
