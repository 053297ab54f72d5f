package app.chart;

import app.chart.core.graphics.draw.DrawUtil;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.chart.core.ui.layout.model.UnitsAxisTypes;
import app.layout.model.Vector2F;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class AxisRenderer {

	public static void drawAxisLabels(AbstractGraphicsContext canvas, AxisScale axis, boolean isNear, float pos, IntRectangle screenRegion, Series dates) throws Exception {
		if (!MathUtil2.isEmpty(screenRegion)) {
			PlotContext ovInfo = axis.host;
			int labelRoughness = dates.mode;
			LabelStyle3 ls = axis.tracker;
			DataPoint2 framePoint = dates.links.getItem(0);
			String outer = "";
			boolean allowOverlap = false;
			if (framePoint != null) {
				outer = framePoint.formatCode;
			}

			// The first link's format code replaces the axis number format only when
			// useSourceFormat is set and that link exists.
			if (ls.useSourceFormat && framePoint != null) {
				allowOverlap = true;
			}

			DrawUtil.drawLine(canvas, pos, screenRegion.y, pos, screenRegion.getBottom(), axis.linePen);
			RenderContext2 ri = axis.renderer;
			float prefixMargin = axis.getLabelSpacing() + 2 * axis.labelMargin;
			float ph = axis.labelHeight / 2.0F;
			int labelAngle = axis.labelPosition;
			float labelX;
			int ls_angle;
			// Label position: 1 = left of the plot area, 2 = right of it, 3 = beside the axis line.
			switch (labelAngle) {
				case 1:
					labelX = screenRegion.x - axis.labelWidth;
					ri.labelAngle.boundsTarget.x = (int) labelX - ri.labelAngle.boundsTarget.width;
					ls_angle = 8;
					break;
				case 2:
					labelX = screenRegion.getRight() + prefixMargin;
					ri.labelAngle.boundsTarget.x = (int) (axis.labelWidth + labelX);
					ls_angle = 7;
					break;
				case 3:
					if (isNear) {
						labelX = pos + prefixMargin;
						ri.labelAngle.boundsTarget.x = (int) (axis.labelWidth + labelX);
						ls_angle = 7;
					} else {
						labelX = pos - axis.labelWidth;
						ri.labelAngle.boundsTarget.x = (int) labelX - ri.labelAngle.boundsTarget.width;
						ls_angle = 8;
					}
					break;
				default:
					labelX = 0.0F;
					ls_angle = 8;
					break;
			}

			ri.labelAngle.boundsTarget.y = screenRegion.y;
			ArrayList yAxisRows = axis.tickValues;
			double groupPoint0 = axis.getMaxValue();
			double groupPointN = axis.getMinValue();
			double strict = axis.getMinSpacing();
			axis.getPadding();
			double nextVal;
			float yPos;
			if (!axis.reversed) {
				for (int i = yAxisRows.size() - 1; i >= 0; --i) {
					nextVal = DrawUtil.toDouble(yAxisRows.get(i));

					double ceilVal;
					if (axis.logarithmic) {
						ceilVal = MathUtil2.fromLogValue(nextVal);
					} else {
						ceilVal = nextVal;
					}

					boolean show;
					// A tick is hidden when overlapAt with a neighbouring tick exceeds 1e-10. A
					// lone tick is always shown.
					if (i - 1 > 0) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i - 1, nextVal, strict, strict) > 1.0E-10D);
					} else if (i + 1 < yAxisRows.size()) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i + 1, nextVal, strict, strict) > 1.0E-10D);
					} else {
						show = true;
					}

					if (show) {
						// The top of the region is the axis maximum, so a value maps downward from
						// it. Example: max 100, min 0, height 200, y 50, value 25 gives 0.75 * 200
						// + 50 = 200.
						yPos = (float) ((groupPoint0 - nextVal) / (groupPoint0 - groupPointN) * (double) screenRegion.height + (double) screenRegion.y);
						if (axis.labelPosition != 0) {
							if (axis.percentScale) {
								// Percent axes show the value divided by 100 under a "0%" code.
								// That code stays in outer for every later tick in this call.
								ceilVal /= 100.0D;
								outer = "0%";
							}

							// Linear values are rescaled by 10^displayExponent. Log values are
							// already converted back by fromLogValue.
							if (!axis.logarithmic) {
								ceilVal *= Math.pow(10.0D, axis.renderer.getDisplayExponent());
							}

							Color2 fontbackcolor = ls.color;
							String s;
							Color2 fontcolor;
							if (allowOverlap) {
								s = LabelFormatter.format(axis.host.formatSettings, ceilVal, outer, ovInfo.formatOptions);
								fontcolor = LabelFormatter.resolveColor(ceilVal, outer, fontbackcolor);
							} else {
								s = formatLabelValue(axis, ceilVal);
								fontcolor = LabelFormatter.resolveColor(ceilVal, ls.numberFormat, fontbackcolor);
							}

							float yPos0 = yPos - ph;
							float w = axis.labelWidth - prefixMargin;
							float h = axis.labelHeight;
							drawRotatedLabel(canvas, new IntRectangle(Math.round(labelX), Math.round(yPos0), Math.round(w), Math.round(h)), s, ls.getAngle(), ls.getFont(), fontcolor, ls_angle, 1, RenderFlags.createDefault());
						}

						drawTickMarks2(canvas, axis, isNear, pos, yPos);
					}
				}
			} else {
				for (int i = 0; i < yAxisRows.size(); ++i) {
					nextVal = DrawUtil.toDouble(yAxisRows.get(i));

					double ceilVal;
					if (axis.logarithmic) {
						ceilVal = MathUtil2.fromLogValue(nextVal);
					} else {
						ceilVal = nextVal;
					}

					boolean show;
					if (i - 1 > 0) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i - 1, nextVal, strict, strict) > 1.0E-10D);
					} else if (i + 1 < yAxisRows.size()) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i + 1, nextVal, strict, strict) > 1.0E-10D);
					} else {
						show = true;
					}

					if (show) {
						// A reversed axis puts the minimum at the top, so the offset is measured
						// from axis.minimum rather than from the maximum.
						yPos = (float) ((nextVal - axis.minimum) / (axis.maximum - axis.minimum) * (double) screenRegion.height + (double) screenRegion.y);
						if (axis.labelPosition != 0) {
							if (axis.percentScale) {
								ceilVal /= 100.0D;
								outer = "0%";
							}

							if (!axis.logarithmic) {
								ceilVal *= Math.pow(10.0D, axis.renderer.getDisplayExponent());
							}

							Color2 fontbackcolor = ls.color;
							String s;
							Color2 fontcolor;
							if (allowOverlap) {
								s = LabelFormatter.format(axis.host.formatSettings, ceilVal, outer, ovInfo.formatOptions);
								fontcolor = LabelFormatter.resolveColor(ceilVal, outer, fontbackcolor);
							} else {
								s = formatLabelValue(axis, ceilVal);
								fontcolor = LabelFormatter.resolveColor(ceilVal, ls.numberFormat, fontbackcolor);
							}

							float yPos0 = yPos - ph;
							float w = axis.labelWidth - prefixMargin;
							float h = axis.labelHeight;
							drawRotatedLabel(canvas, new IntRectangle(Math.round(labelX), Math.round(yPos0), Math.round(w), Math.round(h)), s, ls.getAngle(), ls.getFont(), fontcolor, ls_angle, 1, RenderFlags.createDefault());
						}

						drawTickMarks2(canvas, axis, isNear, pos, yPos);
					}
				}
			}

			float y1 = (float) screenRegion.y;
			float y2 = (float) screenRegion.getBottom();
			// Type 2 draws no extra marks. Type 0 draws both sides. Types 1 and 3 pick one side
			// from isNear, and a mirrored axis swaps that side.
			if (axis.tickMarkType != 2) {
				AxisScale ax = getAxisByType(axis);
				boolean t_right;
				boolean t_top;
				switch (axis.tickMarkType) {
					case 0:
						t_right = true;
						t_top = true;
						break;
					case 1:
						t_right = !isNear;
						t_top = isNear;
						if (ax.mirrored) {
							t_right = !t_right;
							t_top = !t_top;
						}
						break;
					case 3:
						t_right = isNear;
						t_top = !isNear;
						if (ax.mirrored) {
							t_right = !t_right;
							t_top = !t_top;
						}
						break;
					default:
						t_right = false;
						t_top = false;
						break;
				}

				// Pixel distance between major ticks. Example: majorUnit 20, range 0..100, region
				// height 200 gives 40 px.
				float xd = (float) (axis.majorUnit / (axis.maximum - axis.minimum) * (double) (y2 - y1));
				float ys;
				float ts;
				if (axis.reversed) {
					ys = y1;
					ts = xd;
				} else {
					ys = y2;
					ts = -xd;
				}

				// Walks from the bottom upward, or from the top downward when reversed, and stops
				// once ys leaves [y1, y2]. The first mark is drawn before that check.
				do {
					if (t_right) {
						DrawUtil.drawLine(canvas, pos, ys, pos + axis.tickMarkLength, ys, axis.linePen);
					}

					if (t_top) {
						DrawUtil.drawLine(canvas, pos - axis.tickMarkLength, ys, pos, ys, axis.linePen);
					}

					ys += ts;
				} while (y1 <= ys && ys <= y2);
			}

			// The layout takes the full region size only after all labels and ticks are drawn.
			LabelLayout labelLayout = ri.labelAngle;
			labelLayout.width = screenRegion.width;
			labelLayout.height = screenRegion.height;
			LayoutUtil.applyLabelLayout(axis.host, ri);
		}

	}

	public static void drawRotatedText(AbstractGraphicsContext canvas, String text, FloatPoint location, Vector2F textExtent, int angle, Font font, Color2 color, int baseline) {
		// Paired with restoreState so that the translations and rotation do not leak to later
		// drawing.
		canvas.saveState();
		SolidBrush pen = new SolidBrush(color);

		RenderFlags info = new RenderFlags(RenderFlags.createDefault());
		info.lineAlignment = 3;
		RenderFlags fi_h = new RenderFlags(RenderFlags.createDefault());
		Vector2F s = canvas.delegate.measureTextAt(text, font, location, fi_h);
		double o = (double) Math.abs(angle) / 180.0D * Math.PI;
		double ww = s.width * Math.cos(o) + s.height * Math.sin(o);
		float w0;
		// Keep the measured width when the rotated footprint (w·cos + h·sin) fits. Otherwise
		// shrink it so the footprint equals textExtent.width. At angle 0 this reduces to width <=
		// extent.
		if ((float) ww <= textExtent.width) {
			w0 = s.width;
		} else {
			w0 = (float) (((double) textExtent.width - s.height * Math.sin(o)) / Math.cos(o));
		}

		// Half of 80% of the text height, projected across and along the rotated baseline. These
		// values shift the label off its anchor point.
		float d0 = (float) ((double) s.height * 0.8D * Math.sin(o)) / 2.0F;
		float h0 = (float) ((double) s.height * 0.8D * Math.cos(o)) / 2.0F;
		float h1 = s.height * 0.1F;
		// Translating before rotating makes the rotation turn about the label's anchor point.
		canvas.translateTo(location.x, location.y, 0);
		canvas.rotateTransform(-angle, 0);
		UnitsAxisTypes label;
		// Baselines 0 and 3 choose right or left alignment from the angle's sign. Baseline 1 ends
		// the text at the anchor, and any other value starts it there.
		if (baseline == 0) {
			if (angle > 0) {
				label = new UnitsAxisTypes(-w0, 0.0F, w0, s.height);
				info.alignment = 2;
				canvas.translateTo(-h1, h0, 0);
			} else {
				label = new UnitsAxisTypes(0.0F, 0.0F, w0, s.height);
				info.alignment = 0;
				canvas.translateTo(h1, h0, 0);
			}

			label.y -= s.height / 2.0F;
		} else if (baseline == 3) {
			if (angle < 0) {
				label = new UnitsAxisTypes(-w0, 0.0F, w0, s.height);
				info.alignment = 2;
				canvas.translateTo(-h1, -h0, 0);
			} else {
				label = new UnitsAxisTypes(0.0F, 0.0F, w0, s.height);
				info.alignment = 0;
				canvas.translateTo(h1, -h0, 0);
			}

			label.y -= s.height / 2.0F;
		} else if (baseline == 1) {
			label = new UnitsAxisTypes(-w0, -s.height / 2.0F, w0, s.height);
			info.alignment = 2;
			canvas.translateTo(-d0, 0.0F, 0);
		} else {
			label = new UnitsAxisTypes(0.0F, -s.height / 2.0F, w0, s.height);
			info.alignment = 0;
			canvas.translateTo(d0, 0.0F, 0);
		}

		// Three extra units of height so drawTextInBounds does not clip the glyphs.
		label.height += 3.0F;
		canvas.drawTextInBounds(text, font, pen, label, info);
		canvas.restoreState();
	}

}
