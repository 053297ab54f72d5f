/*
 * Carries text formatting for chart text and writes it onto cell text, text blocks, axis options
 * and data labels. The formatting is a Container brush, optional NamedValue runs that each pair
 * text with their own Container, and margins, size, rotation and flags. Most apply methods ensure
 * brush exists and complete it from the chart with applyStyle. They then write into the target's
 * existing Style or register an index via HashUtil.indexOf. With several runs they build one Node
 * per run with text, at the running character offset, and mergeFrom changes run containers in
 * place.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class StyleApplier {
	public Container brush = null;

	/** 富文本内容 */
	public ArrayList runs = null;

	public int level = 1;

	/**
	 * applyToTarget copies this into the axis deleted flag, bold into hidden and level into
	 * tickLabelPosition.
	 */
	public boolean italic = false;

	public boolean bold = false;

	public String linkTarget = null;

	/**
	 * Used as height only when heightAuto is false; tabWidth likewise becomes the width when
	 * widthAuto is false.
	 */
	public int lineHeight = 7;

	/** 文本缩排 - 右边距 */
	public int rightMargin;

	/** 文本缩排 - 左边距 */
	public int leftMargin;

	/** 文本缩排 - 上边距 */
	public int topMargin;

	/** 文本缩排 - 下边距 */
	public int bottomMargin;

	public int tabWidth = 9;

	public boolean wrapped = false;

	/** 是否自动调整宽度 */
	public boolean widthAuto = true;

	/** 是否自动调整高度 */
	public boolean heightAuto = true;

	/** 是否可见 */
	public boolean visible = true;

	/** 是否锁定 */
	public boolean locked = false;

	/** 旋转角度 */
	public int spanIndex = -1;

	/** 按图表状态补全样式 */
	public void applyStyle(Chart chart, boolean selected) {
		// Without a chart nothing is filled in; both branches below dereference brush, so callers
		// set it first.
		if (chart == null)
			return;

		// With no legend brush, only unflagged properties get defaults: flag 8 guards font size
		// (18 selected, 10 otherwise), flag 32 the axis color; otherwise the legend brush is
		// merged in with factor 1.2 when selected, else 1.
		if (chart.legendState.brush == null) {
			if (!brush.flags.has(8L))
				brush.setFontSize(selected ? 18.0 : 10.0);

			if (!brush.flags.has(32L))
				brush.setColor(chart.axisSettings.style().color);

		} else
			brush.mergeFrom(chart.legendState.brush, selected ? 1.2D : 1);
	}

	public void applyToNode(CellText x, Workbook dc) {
		// Margins, wrap and link are copied first because the brushless CellState2 branch below
		// returns early, skipping visible, italic, bold, level and locked.
		x.locked3 = wrapped;
		x.indentLeft = leftMargin;
		x.indentRight = rightMargin;
		x.indentTop = topMargin;
		x.indentBottom = bottomMargin;
		if (!StringUtil.isEmpty(linkTarget))
			x.setLink(linkTarget);

		// With no brush, CellState2 sources only receive run text and run styles; other sources
		// get a fresh empty brush and continue.
		if (brush == null) {
			if (x.source != null && x.source instanceof CellState2) {
				if (runs != null) {
					if (runs.size() == 1) {
						NamedValue r0 = (NamedValue) runs.get(0);
						if (r0.name != null) {
							x.text = r0.name;
							x.defaultText = false;
							Container st = r0.owner;
							if (spanIndex != -1)
								x.setRotation(spanIndex);
							if (st != null) {
								if (x.existingStyle() != null)
									st.applyTo(x.buildStyle());
								else
									x.styleIndex = HashUtil.indexOf(st, dc);
							}
						}
					} else {
						// Each run with text becomes a Node at the running offset: runs 'ab',
						// null, 'cde' give nodes at 0 length 2 and 2 length 3, text 'abcde'.
						x.nodes = new ArrayList();
						StringBuilder sbuilder = new StringBuilder();
						for (int i = 0, subIndx = 0; i < runs.size(); i++) {
							NamedValue r0 = (NamedValue) runs.get(i);
							if (r0.name == null)
								continue;

							int le = r0.name.length();
							Node chunk = new Node(subIndx, le, dc, x);
							if (r0.owner != null) {
								Style ss = new Style(dc, null, true);
								// When the run container lacks flag 8, the new style first takes
								// the cell's numeric value, then the container is applied.
								if (!r0.owner.flags.has(8L))
									ss.setNumericValue(x.getNumericValue());

								r0.owner.applyTo(ss);
								chunk.style = ss;
							}

							subIndx += le;
							sbuilder.append(r0.name);
							ByteUtil.addTo(x.nodes, chunk);
						}

						if (sbuilder.length() > 0)
							x.defaultText = false;
						x.text = ByteUtil.asString(sbuilder);
					}
				}

				return;
			}

			brush = new Container();
		}

		applyStyle(x.chart, false);
		if (spanIndex != -1)
			x.setRotation(spanIndex);

		if (!widthAuto)
			x.setWidth(tabWidth);

		if (!heightAuto)
			x.setHeight(lineHeight);

		x.visible = visible;

		// Without runs, the brush styles the cell and every existing node.
		if (runs == null) {
			if (x.existingStyle() != null)
				brush.applyTo(x.buildStyle());
			else
				x.styleIndex = HashUtil.indexOf(brush, dc);

			if (x.nodes != null && x.nodes.size() > 0) {
				for (Node node : (ArrayList<Node>) x.nodes) {
					node.getStyle();
					brush.applyTo(node.getStyle());
				}
			}
		} else if (runs.size() == 1) {
			NamedValue r0 = (NamedValue) runs.get(0);
			if (r0.name != null) {
				x.text = r0.name;
				x.defaultText = false;
				Container st = r0.owner;
				if (st == null)
					st = brush;

				if (st != null) {
					// The run container absorbs brush values in place before it is applied.
					st.mergeFrom(brush, 1);
					if (x.existingStyle() != null) {
						Style ss = x.buildStyle();
						// The old mask is saved and OR-ed back after applying, so for CellState2
						// sources the apply starts from an empty mask without losing earlier bits.
						int num = ss.mask;

						boolean suninf = x.source != null && x.source instanceof CellState2;
						if (suninf)
							ss.mask = 0;

						st.applyTo(ss);
						ss.mask |= num;
					} else
						x.styleIndex = HashUtil.indexOf(st, dc);
				}
			}
		} else {
			// With several runs, the cell takes the brush, and each node takes its run container
			// merged with the brush, or the brush itself.
			if (x.existingStyle() != null)
				brush.applyTo(x.buildStyle());
			else
				x.styleIndex = HashUtil.indexOf(brush, dc);

			x.nodes = new ArrayList();
			StringBuilder sbuilder = new StringBuilder();
			for (int i = 0, subIndx = 0; i < runs.size(); i++) {
				NamedValue r0 = (NamedValue) runs.get(i);
				if (r0.name == null)
					continue;

				int le = r0.name.length();
				Node chunk = new Node(subIndx, le, dc, x);
				if (r0.owner != null) {
					r0.owner.mergeFrom(brush, 1);
					Style ss = new Style(dc, null, true);
					if (!r0.owner.flags.has(8L))
						ss.setNumericValue(x.getNumericValue());

					r0.owner.applyTo(ss);
					chunk.style = ss;
				} else
					brush.applyTo(chunk.getStyle());

				subIndx += le;
				sbuilder.append(r0.name);
				ByteUtil.addTo(x.nodes, chunk);
			}

			x.defaultText = false;
			x.text = ByteUtil.asString(sbuilder);
		}

		x.italic = italic;
		x.bold = bold;
		x.level = level;
		x.locked = locked;
	}

	public StyleApplier() {
	}

	/** 应用样式至文本区域对象 */
	public void applyToBlock(PercentFormatView x, Workbook dc) {
		if (linkTarget != null)
			x.setLink(linkTarget);

		if (brush == null)
			brush = new Container();

		applyStyle(x.chart, false);
		if (spanIndex != -1)
			x.setRotation(spanIndex);

		if (!widthAuto)
			x.setWidth(tabWidth);

		if (!heightAuto)
			x.setHeight(lineHeight);

		if (runs == null) {
			if (x.existingStyle() != null)
				brush.applyTo(x.buildStyle());
			else
				x.styleIndex = HashUtil.indexOf(brush, dc);
		} else if (!runs.isEmpty()) {
			// Only the first run is used, even if there are several; an empty list leaves text and
			// style unchanged.
			NamedValue r0 = (NamedValue) runs.get(0);
			if (r0.name != null) {
				x.text = r0.name;
				Container t0 = r0.owner;
				if (t0 == null)
					t0 = brush;
				if (t0 != null) {
					if (x.existingStyle() != null)
						t0.applyTo(x.buildStyle());
					else
						x.styleIndex = HashUtil.indexOf(t0, dc);
				}
			}
		}

		x.italic = italic;
		x.bold = bold;
		x.level = level;
	}

	/** 应用样式至目标对象 */
	public void applyToTarget(AxisOptions y, Chart charts, Workbook dc) {
		if (spanIndex != -1) {
			y.tickLabelRotation = spanIndex;
			y.autoRotation = false;
		}

		// Without a brush, neither defaults nor an axis style index are set.
		if (brush != null) {
			applyStyle(charts, false);
			y.axisIndex = HashUtil.indexOf(brush, dc);
		}

		y.deleted = italic;
		y.hidden = bold;
		y.tickLabelPosition = level;
	}

	/** 应用样式至文本图元 */
	public void applyToRun(DataLabel x1, Workbook dc, boolean selected) {
		if (brush == null) {
			brush = new Container();
		}

		applyStyle(x1.chart, selected);
		// Selected labels get angle 360 unless flag 2048 is set; bold defaults to true unless flag
		// 2 is set.
		if (selected && brush.flags.has(2048L) == false)
			brush.setAngle(360);

		if (brush.flags.has(2L) == false) {
			brush.setBold(true);
		}

		if (x1.existingStyle() != null)
			brush.applyTo(x1.buildStyle());
		else {
			x1.styleIndex = HashUtil.indexOf(brush, dc);
		}

		if (spanIndex != -1) {
			x1.setRotation(spanIndex);
		}

		if (widthAuto == false) {
			x1.setWidth(tabWidth);
		}

		if (heightAuto == false) {
			x1.setHeight(lineHeight);
		}

		if (runs != null && runs.size() > 0) {
			if (runs.size() == 1) {
				NamedValue r0 = (NamedValue) runs.get(0);
				Container t0 = r0.owner;
				if (t0 == null)
					t0 = brush;
				if (t0 != null) {
					// The single run's container is applied after the label style's mask is
					// cleared; setText then takes the run's text even if null.
					x1.buildStyle().mask = 0;
					t0.applyTo(x1.buildStyle());
				}

				x1.setText(r0.name);
			} else {
				x1.nodes = new ArrayList();
				StringBuilder sbuilder = new StringBuilder();
				for (int i = 0, subIndx = 0; i < runs.size(); i++) {
					NamedValue r0 = (NamedValue) runs.get(i);
					if (r0.name == null)
						continue;

					int le = r0.name.length();
					Node chunk = new Node(subIndx, le, dc, x1);
					if (r0.owner != null) {
						r0.owner.mergeFrom(brush, 1);
						Style ss = new Style(dc, null, true);
						r0.owner.applyTo(ss);
						chunk.style = ss;
					} else
						brush.applyTo(chunk.getStyle());

					subIndx += le;
					sbuilder.append(r0.name);
					ByteUtil.addTo(x1.nodes, chunk);
				}

				x1.setText(ByteUtil.asString(sbuilder));
			}
		}

		// A link becomes the label's formula; if Formula construction throws, the previous formula
		// stays.
		if (linkTarget != null) {
			Chart specs = x1.chart;
			try {
				x1.formula = new Formula(specs, linkTarget, x1.formula);
			} catch (Exception e) {
			}
		}

		x1.italic = italic;
		x1.bold = bold;
		x1.level = level;
	}


	/** 应用指定样式至文本图元 */
	public void applyWithBrush(Container brush, DataLabel x1, Workbook dc, boolean selected) {
		// The passed brush is used only when none is set, and then applyStyle is skipped; an
		// existing brush wins and gets chart defaults.
		if (this.brush == null) {
			this.brush = brush;
		} else
			applyStyle(x1.chart, selected);

		if (spanIndex != -1) {
			x1.setRotation(spanIndex);
		}

		if (widthAuto == false) {
			x1.setWidth(tabWidth);
		}

		if (heightAuto == false) {
			x1.setHeight(lineHeight);
		}

		if (runs != null && runs.size() > 0) {
			if (runs.size() == 1) {
				NamedValue r0 = (NamedValue) runs.get(0);
				Container t0 = r0.owner;
				if (t0 == null)
					t0 = this.brush;
				else
					t0.mergeFrom(this.brush, 1);

				Style ss = x1.buildStyle();
				if (t0 != null)
					t0.applyAllTo(ss);
				x1.setText(r0.name);
			} else {
				x1.nodes = new ArrayList();
				StringBuilder sbuilder = new StringBuilder();
				for (int i = 0, subIndx = 0; i < runs.size(); i++) {
					NamedValue r0 = (NamedValue) runs.get(i);
					if (r0.name == null)
						continue;

					int le = r0.name.length();
					Node chunk = new Node(subIndx, le, dc, x1);
					Container st = r0.owner;
					if (st == null)
						st = this.brush;
					else
						st.mergeFrom(this.brush, 1);

					Style ss = new Style(dc, null, true);
					// Each node style starts from the chart's data-label defaults before the run
					// container, merged with the brush, is applied.
					DataLabel.applyStyle(x1.chart, ss, selected);
					if (st != null)
						st.applyTo(ss);
					chunk.style = ss;
					subIndx += le;
					sbuilder.append(r0.name);
					ByteUtil.addTo(x1.nodes, chunk);
				}

				x1.setText(ByteUtil.asString(sbuilder));
			}
		}


		// The link is set unless its second character is a double quote: 'A1' is set, 'x"y' is
		// not.
		if (!StringUtil.isEmpty(linkTarget) && (linkTarget.length() < 2 || linkTarget.charAt(1) != '"'))
			x1.setLink(linkTarget);

		x1.italic = italic;
		x1.bold = bold;
		x1.level = level;
	}
}
