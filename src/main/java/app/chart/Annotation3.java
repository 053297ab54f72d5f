/*
 * Collects values pushed through the CellWriterSink callbacks. Category values accumulate in
 * primary and labels in secondary. The lock, level, column, hidden and scale settings land in
 * public fields. getFormat returns the Cell6 built from the PlotContext given to the constructor,
 * and numericValue reduces an arbitrary object to a double, yielding 0 for anything it cannot
 * convert.
 */
package app.chart;

import java.util.ArrayList;
import java.util.List;
import f.g.a.mc.draw.ByteUtil;

public class Annotation3 implements CellWriterSink 
{
	public List primary;
	public List secondary;

	public boolean enabled;
	public List children;
	public Cell6 renderer;
	public Series style;
	public double scale;

	public Annotation3(PlotContext node, Series style) {
		this.primary = new ArrayList();
		this.secondary = new ArrayList();
		this.enabled = true;
		this.children = new ArrayList();
		this.renderer = new Cell6(node);
		this.style = style;
		this.scale = 0;
		this.mode = 2;
		this.level = 1;
		this.visible = true;
	}

	@Override
	public void setLevel(int level) {
		this.mode = level;
	}

	@Override
	public RecordCursor getFormat() {
		return renderer;
	}

	public int mode;
	public int level;
	public boolean visible;
	@Override
	public void setColumn(int column) {
		this.level = column;
	}

	@Override
	public void setHidden(boolean hidden) {
		this.visible = hidden;
	}

	@Override
	public void setLocked(boolean locked) {
		this.enabled = locked;
	}

	@Override
	public void setItems(ArrayList labels) {
		// Each call appends, so two calls with three labels each leave six entries in secondary.
		for(Object value : labels) {
			this.secondary.add(value);
		}
	}

	@Override
	public void setValues(ArrayList categoryValues) {
		for(Object value : categoryValues) {
			this.primary.add(value);
		}
	}

	public double numericValue(Object value) {
		if (value == null) {
			return 0;
		}

		int type = ByteUtil.typeCodeOf(value.getClass());

		switch (type) {
		case 3:
		case 9:
		case 14:
			return ByteUtil.toDouble(value);
		default:
			return 0;
		}
	}

	@Override
	public void setScale(double scaleCategory) {
		this.scale = scaleCategory;
	}
}
