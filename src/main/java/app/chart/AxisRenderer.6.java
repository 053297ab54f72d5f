package app.chart;

import app.chart.MathUtil;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Draws the radial labels, the value axis and the category tick marks onto a graphics context from
 * chart state.
 */
public final class AxisRenderer {

	/*-----------------------------------------------------------------------*/
	// label layout

	/*
	 * draw radial labels of chart
	 */
	public static void drawRadialLabels(AbstractGraphicsContext b, AxisData r,
			ChartState h, IntRectangle rot) {
		if (MathUtil2.isEmptyRect(rot)) {
			return;
		}

		// Spacing 3 draws no radial labels.
		boolean isValueGrid = (h.spacing == 3 ? false : true);
		if (isValueGrid == false) {
			return;
		}

		DiagramNode node = h.host;
		Sheet sheet = h.tracker;
		r.resetItems(0);
		ArrayList formats = (h.type == 0 ? node.data.labelItems
				: node.data.valueItems);
		double angle = 2 * Math.PI;
		float graphSize = h.tracker.value;

		int pointCount = AxisLayout.getMaxPointCount(r.items);
		// For 8 points each slice is π/4.
		double sliceAngle = angle / (double) pointCount;
		double px = rot.x;
		int pw = rot.width;
		double py = rot.y;
		int ph = rot.height;
		double cx = pw / 2.0 + px;
		double delta = Math.PI / 2 + sliceAngle;
		double cy = ph / 2.0 + py;
		// Thins labels to roughly 100 at most. For 8 points factor is -1, visibleCount is 9 and
		// labelStep is 1. For 300 points factor is 2, visibleCount is 298 and labelStep is 3.
		// labelStep is never below 1.
		int factor = pointCount / 2;
		factor = factor / 50;
		factor = factor - 1;
		int visibleCount = pointCount - factor;
		double width2 = pw / 2.0;
		int labelStep = (int) Math.ceil(visibleCount / 2.0 / 50.0);
		// Bounded by both the point count and the number of items.
		for (int i = 0; i < pointCount && i < h.items.size(); i += labelStep) {
			double fm = delta - (i + 1) * sliceAngle;
			double rad = fm;
			if (h.linked) {
				rad = (i - 1) * sliceAngle + delta;
			}
			Color2 c = sheet.color;
			Vector2F offset = new Vector2F(h.offsetX, h.offsetY);
			String label;
			if (sheet.useSourceFormat && formats.size() > 0) {
				String format = "";
				// Items past the end of formats use an empty format.
				if (i < formats.size()) {
					format = ((SettingNode) formats.get(i)).st_right;
				}
				boolean label2 = false;
				if (i < formats.size()) {
					label2 = ((SettingNode) formats.get(i)).st_group;
				}
				label = LabelFormatter.formatLabel(
						h.host.settings, h.items.get(i),
						format, node.owner);
				c = LabelFormatter.labelColor(
						h.items.get(i),
						format, c);
			} else {
				label = formatLabelValue(h,
						h.items.get(i));
				c = LabelFormatter.labelColor(
						h.items.get(i), sheet.formatCode, c);
			}
			Font font = sheet.getFont();
			int fontSize = sheet.getFontSize();
			IntDimension size = TextMeasurer.measureText(
					h.host.context,
					label, fontSize, font, offset, 1, 1);
			double dx = (graphSize + width2) * Math.cos(rad);
			double dy = (graphSize + width2) * Math.sin(rad);
			// shift the label depending on the angle it sits at
			double xg = Calculations.productRatioScaled(h.linked ? -1
					: 1, rad,
					Math.PI, 180.0);
			if (xg >= -135.0 && xg <= -45.0) {
				dx = (float) Calculations.scaleAddPlus(
						xg - -45.0,
						size.width, 90.0,
						dx);
			} else if (xg <= -225.0 && xg >= -270.0) {
				dx = (float) Calculations.subtractRatioProduct(
						xg - -315.0,
						size.width, 90.0, dx);
			} else if (xg <= 90.0 && xg >= 45.0) {
				dx = (float) Calculations.subtractRatioProduct(
						xg - 45.0,
						size.width, 90.0, dx);
			} else if (xg <= -135.0 && xg >= -225.0) {
				// Left side of the circle: the label ends at the point rather than starting there.
				dx -= size.width;
			}
			double xg2 = fm;
			xg2 = xg2 / Math.PI * 180.0;
			// Only the sine is used vertically, and sin(π/2 + a) equals sin(π/2 - a), so both
			// drawing directions give the same vertical shift from fm and need no linked case.
			if (xg2 >= -225.0 && xg2 <= -135.0) {
				dy = (float) Calculations.subtractRatioProduct(
						xg2 - -135.0,
						size.height, 90.0,
						dy);
			} else if (xg2 >= -45.0 && xg2 <= 45.0) {
				dy = (float) Calculations.scaleAddPlus(
						xg2 + 45.0, size.height,
						90.0, dy);
			} else if (xg2 <= -225.0 && xg2 >= -270.0
					|| (xg2 <= 90.0 && xg2 >= 45.0)) {
				// Top band: raising the rectangle by its height puts its bottom edge on the point.
				dy = dy + size.height;
			}
			int rectx = (int) (cx + dx);
			// Screen y grows downward, hence the subtraction.
			int recty = (int) (cy - dy);
			IntRectangle bounds = new IntRectangle(
					rectx, recty,
					size.width, size.height);
			layoutLabels(b, bounds,
					label, fontSize, font, c, 1, 1);
		}

	}

	/*
	 * draw value axis line with its labels and tick marks
	 */
	public static void drawValueAxis(AbstractGraphicsContext b, ChartState h)
			throws Exception {

		if (h.host.content.isEmpty()) {
			return;
		}

		DiagramNode node = h.host;
		int height = node.height;
		LayoutState state = node.drawState;

		FloatPoint anchor = LabelLayout2.getAnchorPoint(node);

		// draw main axis
		float ax = anchor.x;
		float ay = anchor.y;
		ByteUtil.drawLine(b, ax, ay,
				ax, ay - state.height,
				h.lineStyle);

		Sheet sheet = h.tracker;
		// The first item of the first series supplies the source format. Without it id stays empty
		// and source formatting is off.
		DrawingObject2 val = node.data.getItem(0).series
				.getItem(0);
		String id = "";
		if (val != null) {
			id = val.text;
		}

		boolean useSourceFormat = (sheet.useSourceFormat == true && val != null ? true
				: false);
		int labelAlignH = 8;
		float labelx = 0;
		// An axis right of centre gets right-side labels with alignment 7. Otherwise labels sit
		// left of the ticks, shifted by their width offsetX.
		if (anchor.x > node.drawState.centerX()) {
			labelAlignH = 7;
			labelx = anchor.x + h.columns
					+ h.getLabelPadding();
		} else {
			labelx = anchor.x - h.offsetX
					- h.columns - h.getLabelPadding();
		}

		ArrayList items = h.items;

		// In log mode the bounds and interval move to log space. The items are already in log
		// space, since shown is converted back with fromLog.
		double max = h.logarithmic ? MathUtil2.toLog(h.maxValue) : h.maxValue;
		double min = h.logarithmic ? MathUtil2.toLog(h.minValue) : h.minValue;
		double interval = h.logarithmic ? MathUtil2.toLog(h.majorInterval)
				: h.majorInterval;

		for (int i = 0; i < h.items.size(); i++) {
			double value = (Double) h.items.get(i);
			double shown = value;
			if (h.logarithmic == true) {
				shown = MathUtil2.fromLog(value);
			}

			// compare with the neighbouring value
			if (i - 1 > 0) {
				if (CellsCalculations.absCombinedRatio(
						items, i - 1,
						value,
						interval, interval) > 0.0000000001) {
					continue;
				}
			} else {
				if (i + 1 < items.size()) {
					if (CellsCalculations.absCombinedRatio(
							items, i + 1,
							value,
							interval, interval) > 0.0000000001) {
						continue;
					}
				}
			}

			// position of value
			double valage = (value - min) / (max - min);
			float dy = (float) (node.drawState.height * valage);
			float y = 0;
			if (h.linked == false) {
				y = anchor.y - dy;
			} else {
				y = anchor.y - state.height + dy;
			}

			// Spacing 3 hides the labels, but the ticks below are still drawn.
			if (h.spacing != 3) {
				// percent values
				if (h.percent == true) {
					shown = (shown / 100.0);
					// Percent labels replace id with "0%" for this and all later items.
					id = "0%";
				}
				if (h.logarithmic == false) {
					// With 2 decimals, 1.5 becomes 150.
					shown = shown * Math.pow(10.0,
							h.numberFormat
									.getDecimals());
				}
				Color2 c = sheet.color;
				String label = "";
				if (useSourceFormat == true) {
					label = LabelFormatter
							.formatLabel(h.host.settings, shown,
									id, node.owner);
					c = LabelFormatter
							.labelColor(shown, id, c);
				} else {
					label = formatLabelValue(h, shown);
					c = LabelFormatter
							.labelColor(shown,
									sheet.formatCode, c);
				}
				float labelHeight = h.offsetY;
				float labelWidth = h.offsetX;
				int labelX = Math.round(labelx);
				// Centres the label on the tick.
				int labelY = Math.round(
						y - labelHeight / 2.0F);
				int labelW = Math.round(labelWidth);
				int labelH = Math.round(labelHeight);
				IntRectangle area = new IntRectangle(
						labelX, labelY,
						labelW, labelH);
				drawRotatedLabel(b, area, label,
						sheet.getFontSize(), sheet.getFont(), c,
						labelAlignH, 1, RenderFlags.createDefault());
			}

			// draw value ticks for horizontal line
			float x3 = anchor.x;
			if (h.majorTickMark != 2 && h.lineStyle.isVisible() == true) {
				LayoutState current = h.host.drawState;
				boolean drawLeft = false;
				boolean drawRight = false;
				// 2 draws no ticks, 0 draws both sides, and 1 and 3 each pick opposite sides
				// depending on which half of the node the axis sits in.
				switch (h.majorTickMark) {
				case 0:
					drawLeft = true;
					drawRight = true;
					break;
				case 1:
					if (x3 > current.centerX()) {
						drawLeft = true;
					} else {
						drawRight = true;
					}
					break;
				case 3:
					if (x3 > current.centerX()) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				if (drawRight) {
					ByteUtil.drawLine(b, x3, y, x3 + h.columns,
							y, h.lineStyle);
				}
				if (drawLeft) {
					ByteUtil.drawLine(b, x3 - h.columns, y, x3,
							y, h.lineStyle);
				}
			}
		}

		// draw minor ticks
		float x4 = anchor.x;
		float bottom = anchor.y;
		float top = bottom - state.height;
		if (h.minorTickMark != 2 && h.lineStyle.isVisible() == true) {
			LayoutState current = h.host.drawState;
			boolean drawLeft = false;
			boolean drawRight = false;
			switch (h.minorTickMark) {
			case 0:
				drawLeft = true;
				drawRight = true;
				break;
			case 1:
				if (x4 > current.centerX()) {
					drawLeft = true;
				} else {
					drawRight = true;
				}
				break;
			case 3:
				if (x4 > current.centerX()) {
					drawRight = true;
				} else {
					drawLeft = true;
				}
				break;
			}
			// Pixel gap between minor ticks. An interval of 5 over 0..50 on a 200 px axis gives 20
			// px.
			float minorTick = (float) (h.minorInterval
					/ (h.maxValue - h.minValue)
					* (bottom - top));
			float ys;
			if (h.linked == false) {
				// Unlinked ticks walk upward from the bottom, linked ones downward from the top.
				// The do-while always draws the first tick.
				minorTick = -minorTick;
				ys = bottom;
			} else {
				ys = top;
			}
			do {
				if (drawRight) {
					ByteUtil.drawLine(b, x4, ys,
							x4
									+ h.minorTickLength,
							ys, h.lineStyle);
				}
				if (drawLeft) {
					ByteUtil.drawLine(b,
							x4
									- h.minorTickLength,
							ys, x4,
							ys, h.lineStyle);
				}
				ys += minorTick;
			} while (top <= ys && ys <= bottom);
		}
	}

	/*
	 * draw major and minor tick marks along the category axis
	 */
	public static void drawGridLines(AbstractGraphicsContext b, ChartState h,
			int factor1, int factor2) {
		DiagramNode node = h.host;
		LayoutState state = node.drawState;

		if ((h.majorTickMark == 2 && h.minorTickMark == 2)
				|| (h.lineStyle.isVisible() == false)) {
			return;
		}

		boolean isValueGrid = false;
		if (h.crossesBetween == false
				&& h.host.depthEnabled == false) {
		} else {
			isValueGrid = true;
		}

		// position of AXIS in diagram
		FloatPoint[] pos;
		// Type 4 uses the edge points and always counts as a value grid.
		if (h.type == 4) {
			pos = LabelLayout2.getEdgePoints(node);
			isValueGrid = true;
		} else {
			pos = LabelLayout2.getCornerPoints(node);
		}

		// the axis counts as horizontal when its slope is at most 34 degrees
		boolean restoreFlag = false;
		double angle = (pos[1].x == pos[0].x ? Math.PI / 2
				: Math.atan(Math.abs((pos[0].y - pos[1].y)
						/ (pos[1].x - pos[0].x))));
		angle = angle * 180.0 / Math.PI;
		if (MathUtil2.roundDegrees(angle) <= 34) {
			restoreFlag = true;
		}

		// Without a value grid the span is split into factor2 - 1 gaps, never fewer than 1. So
		// factor2 = 5 gives 4 gaps.
		if (isValueGrid == false) {
			factor2 = factor2 - 1;
			if (factor2 == 0) {
				factor2 = 1;
			}
		}

		// With a negative textSize the axis is raised once up front and factor1 is cleared, so the
		// second pass at the end never runs.
		if (node.textSize < 0) {
			if (factor1 > 0) {
				pos[0].y = pos[0].y - factor1;
				pos[1].y = pos[1].y - factor1;
				factor1 = 0;
			}
		}

		// draw lines
		while (true) {
			if (restoreFlag == true) {
				boolean drawLeft = false;
				boolean drawRight = false;
				switch (h.majorTickMark) {
				case 0:
					drawLeft = true;
					drawRight = true;
					break;
				case 1:
					if (node.textSize < 0) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				case 3:
					if (node.textSize >= 0) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				FloatPoint startP;
				FloatPoint endP;
				if (h.linked == false) {
					startP = pos[0];
					endP = pos[1];
				} else {
					startP = pos[1];
					endP = pos[0];
				}
				float dpx = endP.x
						- startP.x;
				float gapX = dpx
						/ (float) factor2;
				float gapY = (endP.y
						- startP.y) / (float) factor2;
				// A zero-length axis would step by zero and never leave the loop.
				if (gapX == 0.0F && gapY == 0.0F) {
					return;
				}
				float x5 = startP.x;
				float y5 = startP.y;
				// A position outside the axis span ends the major ticks unless it floors to the
				// same pixel as an endpoint. That lets float drift at the ends still draw a tick.
				// The minor ticks are drawn once, then the loop breaks.
				while (true) {
					if ((startP.x <= x5
							&& x5 <= endP.x) == false
							&& (startP.x >= x5
									&& x5 >= endP.x) == false) {
						if (MathUtil.floorValue(x5) != MathUtil.floorValue(startP.x)
								&& MathUtil.floorValue(x5) != MathUtil.floorValue(endP.x)) {
							// draw minor ticks between the major ones
							boolean minorLeft = false;
							boolean minorRight = false;
							switch (h.minorTickMark) {
							case 0:
								minorLeft = true;
								minorRight = true;
								break;
							case 1:
								if (node.textSize < 0) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							case 3:
								if (node.textSize >= 0) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							}
							float mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, startP.x);
							float my = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, startP.y);
							while (true) {
								if ((startP.x <= mx && mx <= endP.x) == false
										&& (startP.x >= mx && mx >= endP.x) == false) {
									if (MathUtil.floorValue(mx) != MathUtil.floorValue(startP.x)
											&& MathUtil.floorValue(mx) != MathUtil.floorValue(endP.x)) {
										break;
									}
								}
								if (minorLeft) {
									ByteUtil.drawLine(b, mx, my - h.minorTickLength,
											mx, my, h.lineStyle);
								}
								if (minorRight) {
									ByteUtil.drawLine(b, mx, my,
											mx, my + h.minorTickLength, h.lineStyle);
								}
								if (h.majorTickMark == 2) {
									float nx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, mx);
									float ny = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, my);
									if (startP.y <= ny && ny <= endP.y
											|| startP.y >= ny && ny >= endP.y
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(startP.y)
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(endP.y)) {
										if (minorLeft) {
											ByteUtil.drawLine(b, nx, ny - h.minorTickLength,
													nx, ny, h.lineStyle);
										}
										if (minorRight) {
											ByteUtil.drawLine(b, nx, ny,
													nx, ny + h.minorTickLength, h.lineStyle);
										}
									}
									mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, nx);
									my = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, ny);
								}
								mx += h.tickStep * gapX;
								my += h.tickStep * gapY;
							}
							break;
						}
					}
					if (drawLeft) {
						ByteUtil.drawLine(b, x5,
								y5 - h.columns, x5, y5, h.lineStyle);
					}
					if (drawRight) {
						ByteUtil.drawLine(b, x5, y5,
								x5, y5
										+ h.columns, h.lineStyle);
					}
					x5 = x5
							+ h.tickStep * gapX;
					y5 = y5
							+ h.tickStep * gapY;
				}
			} else {
				boolean drawLeft = false;
				boolean drawRight = false;
				switch (h.majorTickMark) {
				case 0:
					drawLeft = true;
					drawRight = true;
					break;
				case 1: {
					// Java % keeps the sign, so a negative rotation stays negative and takes the
					// first branch.
					int rotation = node.rotation % 360;
					if (rotation < 90 || rotation >= 225 && rotation < 270) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				case 3: {
					int rotation = node.rotation % 360;
					if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				}
				FloatPoint startP;
				FloatPoint endP;
				if (h.linked == false) {
					startP = pos[0];
					endP = pos[1];
				} else {
					startP = pos[1];
					endP = pos[0];
				}
				float dpx = endP.x
						- startP.x;
				float gapX = dpx
						/ (float) factor2;
				float gapY = (endP.y
						- startP.y) / (float) factor2;
				if (gapX == 0.0F && gapY == 0.0F) {
					return;
				}
				float x5 = startP.x;
				float y5 = startP.y;
				while (true) {
					if ((startP.y <= y5
							&& y5 <= endP.y) == false
							&& (startP.y >= y5
									&& y5 >= endP.y) == false) {
						if (MathUtil.floorValue(y5) != MathUtil.floorValue(startP.y)
								&& MathUtil.floorValue(y5) != MathUtil.floorValue(endP.y)) {
							// draw minor ticks between the major ones
							boolean minorLeft = false;
							boolean minorRight = false;
							switch (h.minorTickMark) {
							case 0:
								minorLeft = true;
								minorRight = true;
								break;
							case 1: {
								int rotation = node.rotation % 360;
								if (rotation < 90 || rotation >= 225 && rotation < 270) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							}
							case 3: {
								int rotation = node.rotation % 360;
								if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							}
							}
							float mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, startP.x);
							// baseY is added to my at the start of every pass
							float baseY = startP.y;
							// Minor ticks start half a step past the start point.
							float my = h.tickStep * gapY / 2.0F;
							while (true) {
								my += baseY;
								if ((startP.y <= my && my <= endP.y) == false
										&& (startP.y >= my && my >= endP.y) == false) {
									if (MathUtil.floorValue(my) != MathUtil.floorValue(startP.y)
											&& MathUtil.floorValue(my) != MathUtil.floorValue(endP.y)) {
										break;
									}
								}
								if (minorRight) {
									ByteUtil.drawLine(b, mx, my,
											mx + h.minorTickLength, my, h.lineStyle);
								}
								if (minorLeft) {
									ByteUtil.drawLine(b, mx - h.minorTickLength, my,
											mx, my, h.lineStyle);
								}
								// With no major ticks an extra minor tick is drawn at nx, ny, only
								// while ny lies within the span or on an end pixel.
								if (h.majorTickMark == 2) {
									float nx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, mx);
									float ny = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, my);
									if (startP.y <= ny && ny <= endP.y
											|| startP.y >= ny && ny >= endP.y
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(startP.y)
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(endP.y)) {
										if (minorRight) {
											ByteUtil.drawLine(b, nx, ny,
													h.minorTickLength + nx, ny, h.lineStyle);
										}
										if (minorLeft) {
											ByteUtil.drawLine(b, nx - h.minorTickLength, ny,
													nx, ny, h.lineStyle);
										}
									}
									mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, nx);
									my = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, ny);
								}
								mx += h.tickStep * gapX;
								baseY = h.tickStep * gapY;
							}
							break;
						}
					}
					if (drawRight) {
						ByteUtil.drawLine(b, x5, y5,
								x5
										+ h.columns, y5, h.lineStyle);
					}
					if (drawLeft) {
						ByteUtil.drawLine(b, x5
								- h.columns, y5, x5,
								y5, h.lineStyle);
					}
					x5 = h.tickStep * gapX
							+ x5;
					y5 = y5
							+ h.tickStep * gapY;
				}
			}
			// The outer loop runs at most twice. The second pass repeats the ticks with the axis
			// raised by factor1, and clearing factor1 makes the third check return.
			if (factor1 <= 0) {
				return;
			}
			pos[0].y = pos[0].y - factor1;
			pos[1].y = pos[1].y - factor1;
			factor1 = 0;
		}
	}

}
