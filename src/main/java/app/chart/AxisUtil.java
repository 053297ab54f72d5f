/*
 * Draws axis grid lines and tick marks, and measures axis labels to size the label band.
 * drawGridLines turns the axis range into a pixels-per-unit factor for the clip rectangle. It then
 * walks the major positions with lineRow and the minor positions with tailRow, using a
 * power-of-ten pass when the axis is scaled. drawTickMarks2 uses pageSize and the shadow axis's
 * dirty flag to choose which side of a point gets a tick. computeLayout formats and measures each
 * label while adjusting the label step (repeat), the rotation index and a size fraction, and
 * writes scaleX, scaleY, offsetX, offsetY, rotation and alpha back into the AxisScale it is given.
 */
package app.chart;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.Vector2F;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.List;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.IntRectangle;
import static app.chart.AxisRenderer.dateDiff;
import static app.chart.AxisRenderer.glyphAdvance;
import static app.chart.AxisRenderer.formatLabelValue;
import static app.chart.AxisRenderer.layoutGroup;
import static app.chart.AxisRenderer.needsRotation;
import static app.chart.AxisRenderer.needsFallback;
import static app.chart.AxisRenderer.calcLabelInterval;
import static app.chart.AxisRenderer.getAxisByType;
import static app.chart.AxisRenderer.drawRotatedLabel;

/**
 * Draws the grid lines and tick marks of a chart axis.
 */
public final class AxisUtil {

    /**
     * Draws the grid lines of an axis.
     *
     * @param gc      The DC display context.
     * @param axis    The AxisScale object.
     * @param bounds  The clip rectangle.
     * @param isHoriz The orientation flag.
     * @param data    The data series.
     */
    public static void drawGridLines(AbstractGraphicsContext gc, AxisScale axis,
										     IntRectangle bounds, boolean isHoriz, Series data) {
        // safety check for bounds rectangle
        if (MathUtil.isEmpty(bounds)) {
            // An empty clip rectangle leaves nothing to draw, so the method returns before reading
            // the axis or the series.
            return;
        }

        // safety check for pens
        if (!axis.lineRow.isVisible() && !axis.tailRow.isVisible()) {
            // With both the major row (lineRow) and the minor row (tailRow) hidden, no pass below
            // could draw anything.
            return;
        }

        // get the length along the axis
        int length;
        // length is the pixel span the axis range maps onto. Types 0 and 2 form one family: on a
        // horizontal call they take the height and other types the width, and a vertical call
        // swaps that choice. For example, a 400x300 rect with isHoriz true and type 1 gives length
        // 400.
        if (isHoriz) {
            length = ((axis.type != 0) && (axis.type != 2)) ? bounds.width : bounds.height;
        } else {
            length = ((axis.type == 0) || (axis.type == 2)) ? bounds.width : bounds.height;
        }

        // check for date values
        boolean dateReverse = (axis.level == 2) && ((axis.type == 0) || (axis.type == 2));

        // check for delta corrections
        double delta = (axis.scaled ? MathUtil.round(axis.offset) : axis.offset);
        // width is the major step. Like delta, the upper end of every walk below, it is rounded
        // only on a scaled axis.
        double width = (axis.scaled ? MathUtil.round(axis.width) : axis.width);

        // check for date axis orientation
        double x1, x2, factor;
        // Text series and axes outside types 0 and 2 map values directly, with walks running from
        // maxValue (x2) up to offset. factor = length / (x1 - x2), so offset 100, maxValue 0 and
        // length 400 give 4 pixels per unit.
        if (data.isTextType() || !((axis.type == 0) || (axis.type == 2))) {
            x1 = (axis.scaled ? MathUtil.round(axis.offset) : axis.offset);
            x2 = (axis.scaled ? MathUtil.round(axis.maxValue) : axis.maxValue);
            factor = length / (x1 - x2);
        } else {
            // The other case truncates both ends to whole units so that each unit gets an equal
            // slot of the length.
            x1 = (int) axis.offset;
            x2 = (int) axis.maxValue;

            // check for time values
            int effectiveMax;
            // Date axes count slots as the number of date units between the ends, as reported by
            // dateDiff with axis.weight as the unit kind.
            if (dateReverse) {
                // check for ascending axis
                if (axis.host.topPort.active || axis.host.flipped) {
                    // When the host's top port is active or the host is flipped, one extra slot is
                    // counted and delta is moved one step further through glyphAdvance, so the
                    // last unit still gets a full slot.
                    effectiveMax = dateDiff(axis.weight, (int) x1, (int) x2, axis.host.visible) + 1;
                    delta = glyphAdvance(axis.weight, axis.tickCount, 1, (int) delta, axis.host.visible);
                } else {
                    effectiveMax = dateDiff(axis.weight, (int) x1, (int) x2, axis.host.visible);
                    // A zero-unit range would make the factor below a division by zero, so at
                    // least one slot is kept and a single-date axis spans the whole length.
                    if (effectiveMax == 0) {
                        effectiveMax = 1;
                    }
                }
            } else {
                // check for ascending axis
                if (axis.host.topPort.active || axis.host.flipped) {
                    // Plain numbers follow the same rule. With offset 10 and maxValue 0 in the
                    // flipped case there are 11 slots and delta becomes 11, so the walk draws
                    // position 11 as well.
                    effectiveMax = (((int) x1) - ((int) x2)) + 1;
                    delta += 1.0;
                } else {
                    effectiveMax = ((int) x1) - ((int) x2);
                    // Guards the division in the factor, as the date branch does.
                    if (effectiveMax == 0) {
                        effectiveMax = 1;
                    }
                }
            }
            // factor is pixels per slot. For example, length 300 over 6 slots gives 50.
            factor = (double) length / effectiveMax;
        }

        // draw the primary tick rows
        if (axis.lineRow.isVisible() && (width > 0)) {
            // The major walk starts at x2 and includes delta. The width > 0 guard above keeps the
            // numeric steps moving forward.
            double pos = x2;
            while (pos <= delta) {
                // translate the pixel position
                double pixel;
                // Date positions become a count of units from x2 via dateDiff, and other positions
                // use their plain distance from x2. Both are then scaled by factor.
                if (dateReverse) {
                    pixel = dateDiff(axis.weight, (int) pos, (int) x2, axis.host.visible);
                } else {
                    pixel = (pos - x2);
                }
                pixel *= factor;

                // skip the end positions when the handle is visible
                if (!axis.host.secondaryGeometry.frame.isVisible() ||
                        ((pos != x2) && (pos != delta))) {
                    // check the orientation flag
                    if (isHoriz ? ((axis.type != 0) && (axis.type != 2)) :
                            ((axis.type == 0) || (axis.type == 2))) {
                        // vertical line across the plot
                        float lineX = (axis.linked ? (float) (bounds.getRight() - pixel) :
                                (float) (bounds.x + pixel));
                        // On a linked axis x is measured leftward from the right edge instead of
                        // rightward from bounds.x.
                        axis.lineRow.drawLine(gc, lineX, bounds.y, lineX, bounds.getBottom());
                    } else {
                        // horizontal line across the plot
                        float lineY = (axis.linked ? (float) (bounds.y + pixel) :
                                (float) (bounds.getBottom() - pixel));
                        // On a linked axis y is measured downward from the top instead of upward
                        // from the bottom edge.
                        axis.lineRow.drawLine(gc, bounds.x, lineY, bounds.getRight(), lineY);
                    }
                }

                // step to next location
                if (dateReverse) {
                    // Date axes advance by width units through glyphAdvance. Value axes add width
                    // with MathUtil.add, and category-style type 0 and 2 axes step by axis.depth
                    // times width.
                    pos = glyphAdvance(axis.weight, axis.tickCount, (int) width,
                            (int) pos, axis.host.visible);
                } else {
                    if (data.isTextType() || !((axis.type == 0) || (axis.type == 2))) {
                        pos = MathUtil.add(pos, width);
                    } else {
                        pos += (axis.depth * width);
                    }
                }
            }
        }

        // check for a logarithmic axis
        if (axis.scaled) {
            // Scaled-axis minor lines: for each major position from x2 to delta + step, ten
            // candidate values round(10^major * i^exponent) are tried, where exponent is the floor
            // of log10 of minValue.
            double minValue = axis.minValue;
            int exponent = MathUtil.floorLog10(minValue);
            double step = (axis.scaled ? MathUtil.round(minValue) : minValue);

            // check the secondary tick row
            if (axis.tailRow.isVisible() && (minValue > 0)) {
                // time through the major ticks
                for (double major = x2; major <= (delta + step); major = MathUtil.add(major, step)) {
                    // time through the minor ticks
                    for (int i = 1; i <= 10; i++) {
                        // translate the position and value
                        double pow = Math.pow(i, exponent);
                        // pow depends only on i and the fixed exponent, so the same ten
                        // multipliers are applied at every major.
                        double value = MathUtil.round(Math.pow(10.0, major) * pow);

                        // check for a valid position
                        if (((i != 1) || (major == x2)) && (value <= delta)) {
                            // Only the first major contributes its i = 1 value, and any value
                            // above delta is skipped. Surviving values are placed with the same
                            // factor as the major lines.
                            double pixel = (value - x2) * factor;

                            // check the orientation flag
                            if (isHoriz ? ((axis.type != 0) && (axis.type != 2)) :
                                    ((axis.type == 0) || (axis.type == 2))) {
                                // vertical line across the plot
                                float lineX = (axis.linked ? (float) (bounds.getRight() - pixel) :
                                        (float) (bounds.x + pixel));
                                // Same geometry as the major lines, but drawn with the tailRow
                                // pen.
                                axis.tailRow.drawLine(gc, lineX, bounds.y, lineX, bounds.getBottom());
                            } else {
                                // horizontal line across the plot
                                float lineY = (axis.linked ? (float) (bounds.y + pixel) :
                                        (float) (bounds.getBottom() - pixel));
                                axis.tailRow.drawLine(gc, bounds.x, lineY, bounds.getRight(), lineY);
                            }
                        }
                    }
                }
            }
        } else {
            // Linear minor grid: it walks from x2 to delta in minValue steps and draws a tailRow
            // line wherever no major line already sits. minValue must be positive, because a zero
            // step would never advance the walk.
            double minValue = axis.minValue;

            // check the secondary tick row
            if (axis.tailRow.isVisible() && (minValue > 0)) {
                // get the number of minor units per major step
                int unitsPerMajor;
                // For dates, unitsPerMajor is the number of date units that one major step spans.
                // It is found by advancing x2 once with the major step and asking dateDiff for the
                // gap, and it is the modulus used to spot majors.
                if (dateReverse) {
                    int start = (int) x2;
                    int next = glyphAdvance(axis.weight, axis.tickCount, (int) width,
                            start, axis.host.visible);
                    unitsPerMajor = dateDiff(axis.weight, next, start, axis.host.visible);
                } else {
                    unitsPerMajor = 0;
                }

                double pos = x2;
                while (pos <= delta) {
                    // translate the pixel position and check for a major tick
                    double pixel;
                    // onMajor marks positions a major line already covers. It only counts when
                    // lineRow is visible, because otherwise no major line was drawn there and the
                    // minor line is still wanted.
                    boolean onMajor;
                    if (dateReverse) {
                        int units = dateDiff(axis.weight, (int) pos, (int) x2, axis.host.visible);
                        pixel = units * factor;
                        // With 7 units per major, unit offsets 0, 7 and 14 are majors and the rest
                        // get minor lines.
                        onMajor = ((units % unitsPerMajor) == 0) && axis.lineRow.isVisible();
                    } else {
                        pixel = (pos - x2) * factor;
                        // Numeric form of the same test. With width 10 and minValue 2 starting at
                        // 0, positions 0, 10 and 20 are majors, while 2, 4, 6 and 8 get minor
                        // lines. The difference goes through MathUtil2.subtract before the exact
                        // 0.0 remainder check.
                        onMajor = ((MathUtil2.subtract(pos, x2) % width) == 0.0) && axis.lineRow.isVisible();
                    }

                    // check for a valid position
                    if ((!axis.host.secondaryGeometry.frame.isVisible() ||
                            ((pos != x2) && (pos != delta))) && !onMajor) {
                        // check the orientation flag
                        if (isHoriz ? ((axis.type != 0) && (axis.type != 2)) :
                                ((axis.type == 0) || (axis.type == 2))) {
                            // vertical line across the plot
                            float lineX = (axis.linked ? (float) (bounds.getRight() - pixel) :
                                    (float) (bounds.x + pixel));
                            // Minor lines use the same linked-edge rules as the major ones.
                            axis.tailRow.drawLine(gc, lineX, bounds.y, lineX, bounds.getBottom());
                        } else {
                            // horizontal line across the plot
                            float lineY = (axis.linked ? (float) (bounds.y + pixel) :
                                    (float) (bounds.getBottom() - pixel));
                            axis.tailRow.drawLine(gc, bounds.x, lineY, bounds.getRight(), lineY);
                        }
                    }

                    // step to next location
                    if (dateReverse) {
                        // Date minor ticks advance by the minor unit scale and the whole-unit minor
                        // value.
                        pos = glyphAdvance(axis.weight, axis.minorUnitScale, (int) minValue,
                                (int) pos, axis.host.visible);
                    } else {
                        // check for text values
                        if (data.isTextType() || !((axis.type == 0) || (axis.type == 2))) {
                            // Mirrors the major step: value axes add minValue, while
                            // category-style type 0 and 2 axes add depth times minValue.
                            pos = MathUtil.add(pos, minValue);
                        } else {
                            pos = axis.depth * minValue + pos;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the tick marks on an axis.
     *
     * @param gc    The DC display context.
     * @param axis  The AxisScale object.
     * @param point The orientation flag.
     * @param x1    The initial X position.
     * @param y1    The initial Y position.
     */
    public static void drawTickMarks2(AbstractGraphicsContext gc, AxisScale axis,
											  boolean point, float x1, float y1) {
        // get the shadow axis object
        AxisScale shadow = getAxisByType(axis);

        // get the axis orientation
        boolean drawLeft = false;
        // pageSize 0 keeps this default and also sets drawLeft, so both ticks are drawn. Cases 1
        // and 3 assign both flags, and any other pageSize clears both.
        boolean drawRight = true;
        switch (axis.pageSize) {
            case 0:
                drawLeft = true;
                break;

            // Cases 1 and 3 are mirror images, and the shadow axis's dirty flag flips each of
            // them. For example, case 1 with a clean shadow and point true draws only the right
            // tick.
            case 1:
                // check for a dirty axis
                if (!shadow.dirty) {
                    drawLeft = !point;
                    drawRight = point;
                } else {
                    drawLeft = point;
                    drawRight = !point;
                }
                break;

            case 3:
                // check for a dirty axis
                if (!shadow.dirty) {
                    drawLeft = point;
                    drawRight = !point;
                } else {
                    drawLeft = !point;
                    drawRight = point;
                }
                break;

            default:
                drawLeft = false;
                drawRight = false;
                break;
        }

        // check for a left tick
        if (drawLeft) {
            // The left tick runs columns pixels toward larger x from the anchor and the right tick
            // the same length toward smaller x, both at y1. When both are drawn they form one
            // segment 2 * columns long, centred on x1.
            axis.primaryRow.drawLine(gc, x1, y1, x1 + axis.columns, y1);
        }

        // check for a right tick
        if (drawRight) {
            axis.primaryRow.drawLine(gc, x1 - axis.columns, y1, x1, y1);
        }
    }


    /**
     * Static helpers that measure axis labels and write spacing, sizes and offsets back into
     * AxisScale.
     */

	/**
	 * Compute axis layout for labels; returns dimensions needed.
	 */
	public static IntDimension computeLayout(AbstractGraphicsContext gc, AxisScale state, IntRectangle rect, int yCount, boolean isVertical, Series _element)
			throws Exception {
		// All work happens only when the axis is running, its spacing is not 3 and the rectangle
		// is not empty. Otherwise a 0x0 size is returned and the AxisScale is left unchanged.
		if (state.isRunning() && state.getSpacing() != 3 && !MathUtil2.isEmptyRect(rect)) {
			boolean isXFromColumns;
			// Level 2 axes label the category values themselves. closed is cleared and repeat
			// reset to 1 so that every label is measured, and yCount is later replaced by the
			// value count.
			if (state.getLevel() == 2) {
				state.setClosed(false);
				state.setRepeat(1);
				isXFromColumns = true;
			} else {
				isXFromColumns = false;
			}
			// The list is cloned so that the rounding below replaces elements only in the local
			// copy and not in state.items.
			ArrayList xValues = (ArrayList) state.items.clone();
			if (state.isScaled()) {
				for (int i = 0; i < xValues.size(); i++) {
					double xVal = ByteUtil.toDouble(xValues.get(i));
					xValues.set(i, MathUtil2.roundValue(xVal));
				}
			}
			PlotContext host = state.getHost();
			boolean columnFlag;
			ArrayList items;
			ArrayList[] columnsFlat;
			// Type 0 reads the child list's extras, columns and changed flag, and every other type
			// reads stash, rows and dirty. The three values always come from the same side.
			if (state.getType() == 0) {
				items = host.childList.extras;
				columnsFlat = host.childList.columns;
				columnFlag = host.childList.changed;
			} else {
				items = host.childList.stash;
				columnsFlat = host.childList.rows;
				columnFlag = host.childList.dirty;
			}
			// multipleColumns needs a non-empty group array, at least one item and a non-zero
			// mode. It enables the one-pixel extra spacing and the first-item-only pass in the
			// auto-height loop.
			boolean multipleColumns = columnsFlat != null && columnsFlat.length > 0 && items.size() > 0 && state.mode != 0;
			Sheet style = state.getTrackerRef();
			float labelScale = SpreadsheetFunctions.computeScale(host, isVertical);
			// The first point's text is the label format. This requires at least one link.
			String format = _element.getLinks().get(0).getText();
			boolean hasValues;
			// hasValues decides whether labels are paired with item names. For modes other than 60
			// and 12 it needs a visible style and items, or is forced on when column groups exist.
			// Modes 60 and 12 follow only the style's visibility.
			if (_element.getMode() != 60 && _element.getMode() != 12) {
				hasValues = style.isVisible() && items.size() > 0;
				if (columnsFlat != null && columnsFlat.length > 0 && items.size() > 0) {
					hasValues = true;
				}
			} else if (!style.isVisible()) {
				hasValues = false;
			} else {
				hasValues = true;
			}
			Vector2F pos = new Vector2F(0f, 0f);
			// For axes not fed from columns that are inactive and not flipped, yCount drops by
			// one, and a result of 0 is raised to 1. Column-fed axes use the value count instead.
			if (!isXFromColumns) {
				if (!state.isActive() && !host.isFlipped()) {
					yCount--;
					if (yCount == 0) {
						yCount = 1;
					}
				}
			} else {
				yCount = xValues.size();
			}
			// minimalLabelStep is the step from calcLabelInterval. Horizontal numeric passes size
			// slots with it whenever it exceeds repeat.
			int minimalLabelStep = calcLabelInterval(state);
			int delta;
			// delta is how much repeat changes per adjustment, and it grows with crowding: 1 if
			// each value slot is at least one pixel, 10 if it is at least 0.1 pixel, and 100
			// otherwise. For example, 200 px over 1000 values is 0.2 px, which becomes 2 after the
			// x10 test, so delta is 10.
			if (!_element.isTextType()) {
				if (isVertical) {
					if (!(rect.getHeight() / (float) yCount < 1)) {
						delta = 1;
					} else if (!(rect.getHeight() / (float) yCount * 10 < 1)) {
						delta = 10;
					} else {
						delta = 100;
					}
				} else {
					if (!(rect.getWidth() / (float) yCount < 1)) {
						delta = 1;
					} else if (!(rect.getWidth() / (float) yCount * 10 < 1)) {
						delta = 10;
					} else {
						delta = 100;
					}
				}
			} else {
				delta = 1;
			}
			int tMaxWidth;
			int textMaxWidth;
			int textMaxHeight;
			int tMaxHeight;
			// Auto-height branch: labels are measured in repeated passes that change repeat, the
			// rotation index and markTextSize until the results settle. The size of "a" serves as
			// one character.
			if (style.isAutoHeight()) {
				IntDimension _ts = TextMeasurer.measureTextSizeSimple(gc, "a", style.getFormat());
				// linkHelpers caches each label's widest word and no-wrap extent, and linkHelpers2
				// caches its simple size. Both are filled on the pass where zi is 0 and read on
				// later passes.
				float[][] linkHelpers = new float[xValues.size()][2];
				IntDimension[] linkHelpers2 = new IntDimension[xValues.size()];
				String[] cachedLabels = new String[xValues.size()];
				// zi counts completed passes. flag is set once repeat has been stepped back, after
				// which the next pass ends the loop. oldPos, oldTextSize and oldTextSize2 hold the
				// previous pass's values to detect a pass that changed nothing.
				int zi = 0;
				boolean flag = false;
				float oldPos = 0f;
				// markTextSize is the fraction of the cross-axis size a label's measuring box may
				// use. It starts at 0.55 and shrinks by a fifth while labels are much smaller than
				// their slot.
				float markTextSize = 0.55f;
				int oldTextSize = 0;
				int oldTextSize2 = 0;
				while (true) {
					float textSize;
					if (!_element.isTextType()) {
						if (isVertical) {
							// Vertical numeric slot: rect height / yCount * repeat. On a closed
							// axis, while repeat is below yCount and the slot is shorter than one
							// character (its height for level text, its width at 90 degrees),
							// repeat grows by delta and the pass restarts before anything is
							// measured.
							pos.setY(rect.getHeight() / (float) yCount * state.getRepeat());
							pos.setX(rect.getWidth() * markTextSize);
							if (state.isClosed() && (Math.abs(style.getEffectiveIndex()) == 0 && state.getRepeat() < yCount
									? pos.getY() < _ts.getHeight()
									: Math.abs(style.getEffectiveIndex()) == 90 && pos.getY() < _ts.getWidth() && state.getRepeat() < yCount)) {
								state.setRepeat(state.getRepeat() + delta);
								continue;
							}
							textSize = pos.getY();
						} else {
							// The horizontal slot uses the larger of minimalLabelStep and repeat.
							// For example, 600 px, 30 values, repeat 2 and a minimal step of 3
							// give 60 px.
							if (minimalLabelStep > state.getRepeat()) {
								pos.setX(rect.getWidth() / (float) yCount * (float) minimalLabelStep);
							} else {
								pos.setX(rect.getWidth() / (float) yCount * (float) state.getRepeat());
							}
							pos.setY(rect.getHeight() * markTextSize);
							// A closed horizontal axis grows repeat by delta and restarts while
							// the slot is narrower than one character, which is the width for
							// level text and the height at 90 degrees.
							if (state.isClosed() && (Math.abs(style.getEffectiveIndex()) == 0 ? pos.getX() < _ts.getWidth()
									: Math.abs(style.getEffectiveIndex()) == 90 && pos.getX() < _ts.getHeight())) {
								state.setRepeat(state.getRepeat() + delta);
								continue;
							}
							textSize = pos.getX();
						}
					} else {
						// Text series split the length into size - 1 gaps (at least 1) and add a
						// padded digit, so repeat plays no part. For example, 5 values over 400 px
						// give 100 px plus the padding.
						int step = xValues.size() - 1;
						if (step <= 0) {
							step = 1;
						}
						Vector2F ts = TextMeasurer.measurePaddedSize(gc, "3", style.getFormat());
						if (!isVertical) {
							pos.setX(rect.getWidth() / (float) step);
							pos.setY(rect.getHeight() * markTextSize);
							pos.setX(pos.getX() + MathUtil2.ceilToInt(ts.getX()));
							textSize = pos.getX();
						} else {
							pos.setY(rect.getHeight() / (float) step);
							pos.setX(rect.getWidth() * markTextSize);
							pos.setY(pos.getY() + MathUtil2.ceilToInt(ts.getY()));
							textSize = pos.getY();
						}
					}
					float x;
					// At 45 degrees x is the per-label pitch used to place each label at its own
					// centre. At other angles pos keeps the slot computed above.
					if (style.getEffectiveIndex() == 45) {
						if (_element.isTextType()) {
							int step = xValues.size() - 1;
							if (step <= 0) {
								step = 1;
							}
							x = (isVertical ? rect.getHeight() : rect.getWidth()) / (float) step;
						} else {
							x = (isVertical ? rect.getHeight() : rect.getWidth()) / (float) yCount;
						}
					} else {
						x = 0f;
					}
					textMaxWidth = 0;
					textMaxHeight = 0;
					float _oldMaxWidth = 0f;
					float _oldHeight = 0f;
					tMaxHeight = 0;
					tMaxWidth = 0;
					for (int i = 0; i < xValues.size(); i++) {
						if (style.getEffectiveIndex() == 45) {
							// j comes from Calculations.sizeMinusTwo and takes i's place when the
							// linked flag and the sign of the angle call for it. Each centre is
							// measured back from the far edge as index * x + x / 2.
							int j = Calculations.sizeMinusTwo(xValues, 1, i);
							boolean linked = state.isLinked();
							if (isVertical) {
								if (linked ? style.getEffectiveIndex() <= 0 : style.getEffectiveIndex() > 0) {
									pos.setX(rect.getWidth() * markTextSize);
									pos.setY(rect.getHeight() - (j * x) - x / 2);
								} else {
									pos.setX(rect.getWidth() * markTextSize);
									pos.setY(rect.getHeight() - (i * x) - x / 2);
								}
							} else {
								if (linked ? style.getEffectiveIndex() <= 0 : style.getEffectiveIndex() > 0) {
									pos.setX(rect.getWidth() - (j * x) - x / 2);
								} else {
									pos.setX(rect.getWidth() - (i * x) - x / 2);
								}
								pos.setY(rect.getHeight() * markTextSize);
							}
							// Clamps keep the measuring box at no less than the markTextSize share
							// of the rect. measureTextWithPaddingDefault receives that box through
							// pos.
							if (pos.getX() < rect.getWidth() * markTextSize) {
								pos.setX(rect.getWidth() * markTextSize);
							}
							if (pos.getY() < rect.getHeight() * markTextSize) {
								pos.setY(rect.getHeight() * markTextSize);
							}
						}
						// On the first item of the first pass, the tracker level is set from the
						// "a" width times defaultSize over labelScale and rounded up. For example,
						// width 7, default size 10 and scale 2 give 35.
						if (i == 0 && zi <= 0) {
							state.getTrackerRef().setLevel(MathUtil2.ceilToInt(_ts.getWidth() * state.getTrackerRef().getDefaultSize() / labelScale));
						}
						String value;
						// Labels are formatted once. The first pass stores each string and later
						// passes reuse it, because only the measuring box changes between passes.
						if (zi > 0 && cachedLabels[i] != null) {
							value = cachedLabels[i];
						} else {
							if (isXFromColumns) {
								// Column-fed labels start from formatLabelValue. When values exist
								// and the column flag is set, the first item whose value
								// Geometry2.readValue accepts supplies its name, provided
								// ByteUtil.flagValue of the x value is 0.
								if (hasValues && columnFlag) { // take names of columns as x-values
									value = formatLabelValue(state, xValues.get(i));
									for (Category2 ci : (ArrayList<Category2>) items) {
										int[] keyValue = {0};
										if (Geometry2.readValue(ci.getValue(), host.isRawMode(), keyValue)) {
											if (ByteUtil.flagValue(xValues.get(i)) == 0) {
												String temp = ci.getName();
												value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), temp, host.isRawMode());
												break;
											}
										}
									}
								} else {
									value = formatLabelValue(state, xValues.get(i));
								}
							} else if (hasValues) {
								// Item names pair with values by index, and values beyond the item
								// list get an empty name.
								String name = i < items.size() ? ((Category2) items.get(i)).getName() : "";
								if (i < items.size()) {
									((Category2) items.get(i)).isEnabled();
								}
								// Unlocked text series scale the value by 10 raised to the
								// renderer's format and format it with the first link's text. For
								// example, 1.5 with format 2 becomes 150.
								if (_element.isTextType() && state.locked == false) {
									value = LabelFormatter.formatLabel(state.getHost().getDocument(),
											ByteUtil.toDouble(xValues.get(i)) * Math.pow(10, state.getRenderer().getFormat()), format,
											host.isRawMode());
								} else {
									value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), name, host.isRawMode());
								}
							} else {
								value = formatLabelValue(state, xValues.get(i));
							}
							cachedLabels[i] = value;
						}
						float _maxWidth;
						float _maxHeight;
						// Widest word and no-wrap extent take no angle or box, so they are
						// measured on the first pass only and read from linkHelpers afterwards.
						if (zi <= 0) {
							_maxWidth = TextMeasurer.measureMaxWordWidthSimple(gc, value, style.getFormat());
							_maxHeight = TextMeasurer.measureTextNoWrap(gc, value, style.getFormat()).getX();
							linkHelpers[i][0] = _maxWidth;
							linkHelpers[i][1] = _maxHeight;
						} else {
							_maxWidth = linkHelpers[i][0];
							_maxHeight = linkHelpers[i][1];
						}
						// _oldMaxWidth and _oldHeight keep this pass's widest word and longest
						// no-wrap extent, which drive the rotation decisions after the loop.
						if (_maxWidth > _oldMaxWidth) {
							_oldMaxWidth = _maxWidth;
						}
						if (_maxHeight > _oldHeight) {
							_oldHeight = _maxHeight;
						}
						if (multipleColumns && style.getEffectiveIndex() == 0 && isVertical == false) {
							// additional space for the item's body
							pos.setX(pos.getX() + 1);
						}
						IntDimension _ts2;
						// Level labels with no column flag and an empty tracker name use the
						// cached simple size. All others are measured with padding at the current
						// angle and box, so they are measured again on every pass.
						if (columnFlag == false && style.getEffectiveIndex() == 0 && "".equals(state.getTrackerRef().getName())) {
							if (zi <= 0) {
								_ts2 = TextMeasurer.measureTextSizeSimple(gc, value, style.getFormat());
								linkHelpers2[i] = _ts2;
							} else {
								_ts2 = linkHelpers2[i];
							}
						} else {
							_ts2 = TextMeasurer.measureTextWithPaddingDefault(gc, value, style.getEffectiveIndex(), style.getFormat(), pos, 1, 1);
						}
						// tMaxWidth and tMaxHeight become the largest label box of the pass. They
						// are stored in scaleY and scaleX respectively.
						if (_ts2.getWidth() > tMaxWidth) {
							tMaxWidth = _ts2.getWidth();
						}
						if (_ts2.getHeight() > tMaxHeight) {
							tMaxHeight = _ts2.getHeight();
						}
						if (i == 0) {
							// in case of verticalText: after rotation 0.5*height, otherwise 0.5*width, of label is used as additional space.
							textMaxWidth = (isVertical ? _ts2.getHeight() : _ts2.getWidth()) / 2;
						}
						if (i == xValues.size() - 1) {
							// in case of verticalText: after rotation 0.5*height, otherwise 0.5*width, of label is used as additional space.
							textMaxHeight = (isVertical ? _ts2.getHeight() : _ts2.getWidth()) / 2;
						}
						if (multipleColumns && i == 0 && style.getEffectiveIndex() == 0 && isVertical == false) {
							// Decrementing here cancels the zi++ that follows, so zi stays at 0 in
							// this mode. Each pass then measures only item 0, and the cachedLabels and
							// linkHelpers caches are never read.
							--zi; // for recalculation first item
							break;
						}
					}
					// zi advances once per pass, so only the first pass fills the caches.
					zi++;
					// Sizes are written to state on every pass, including passes that are then
					// redone.
					float labelHeight = tMaxHeight;
					state.scaleX = labelHeight;
					float labelWidth = tMaxWidth;
					state.scaleY = labelWidth;
					// When labels come from column data and the slot is narrower than the widest
					// word, rotation escalates. Level text turns to 45 degrees once its box
					// exceeds 1.5 character heights, and 45 turns to 90 when the slanted extent no
					// longer fits. Each change restarts the pass.
					if (columnFlag && textSize < _oldMaxWidth) {
						if (isVertical) {
							if (style.getEffectiveIndex() == 0 && labelHeight > _ts.getHeight() * 1.5f) {
								style.setIndex(45);
								continue;
							}
							if (style.getEffectiveIndex() == 45) {
								// angle is 45 degrees in radians, and rotatedWidth is about 0.707
								// of the longest no-wrap extent.
								double angle = Math.abs(style.getEffectiveIndex()) / 180d * Math.PI;
								double rotatedWidth = Math.cos(angle) * _oldHeight;
								if (Calculations.rotatedExtent(angle, _ts.getHeight(), rotatedWidth) > tMaxWidth) {
									style.setIndex(90);
									continue;
								}
							}
						} else {
							if (style.getEffectiveIndex() == 0 && labelHeight > _ts.getHeight() * 1.5f) {
								style.setIndex(45);
								continue;
							}
							if (style.getEffectiveIndex() == 45) {
								double angle = Math.abs(style.getEffectiveIndex()) / 180d * Math.PI;
								double rotatedWidth = Math.cos(angle) * _oldHeight;
								double charHeight = _ts.getHeight();
								if (multipleColumns) {
									if (Calculations.rotatedExtent(angle, charHeight, rotatedWidth) > tMaxWidth) {
										style.setIndex(90);
										continue;
									}
								} else {
									// Without column groups, a horizontal axis turns to 90 degrees
									// in two cases. The first is when the slanted label needs over
									// 30% of the rect height and the slot exceeds 2.5 character
									// heights. The second is when the slot cannot hold two slanted
									// character heights plus 3 px; a character height of 10 needs
									// about 17.1 px.
									if (Calculations.rotatedExtent(angle, charHeight, rotatedWidth) > rect.getHeight() * 0.3f && textSize > _ts.getHeight() * 2.5) {
										style.setIndex(90);
										continue;
									}
									double charHeight2 = _ts.getHeight();
									if (Math.cos(angle) * charHeight2 * 2.0 + 3.0 > textSize) {
										style.setIndex(90);
										continue;
									}
								}
							}
						}
					} else if (isVertical ? pos.getY() / labelHeight > 2.5 && markTextSize > 0.2 && pos.getX() * 4 / 5 > _oldMaxWidth
							: pos.getX() / labelWidth > 2 && markTextSize > 0.3) {
						// markTextSize shrinks by a fifth and the pass re-measures. The floors of
						// 0.2 vertically and 0.3 horizontally end it; horizontally 0.55 goes to
						// 0.44, 0.352 and 0.2816, then stops.
						markTextSize = markTextSize * 4 / 5;
						continue;
					}
					// An open axis accepts the first pass that reaches this point. A closed axis
					// also stops here once flag shows repeat was already stepped back.
					if (!state.isClosed() || flag) {
						break;
					}
					if (isVertical) {
						// Stepping back happens when the sizes and slot match the previous pass,
						// when the label is no taller than the slot minus 5 px, or when repeat has
						// reached yCount. repeat then drops by delta (floored at 1), flag is set
						// and one final pass runs, but a repeat of 1 ends the loop at once.
						if (tMaxWidth == oldTextSize && tMaxHeight == oldTextSize2 && oldPos == pos.getY() || !(labelHeight > pos.getY() - 5)
								|| state.getRepeat() >= yCount) {
							if (state.getRepeat() <= 1) {
								break;
							}
							state.setRepeat(state.getRepeat() - delta);
							if (state.getRepeat() < 1) {
								state.setRepeat(1);
							}
							flag = true;
							continue;
						}
						oldPos = pos.getY();
					} else {
						// Same rule along x. Otherwise repeat grows by delta and the sizes are
						// remembered for the next comparison.
						if (tMaxWidth == oldTextSize && tMaxHeight == oldTextSize2 && oldPos == pos.getX() || !(labelWidth > pos.getX() - 5)
								|| state.getRepeat() >= yCount) {
							if (state.getRepeat() <= 1) {
								break;
							}
							state.setRepeat(state.getRepeat() - delta);
							if (state.getRepeat() < 1) {
								state.setRepeat(1);
							}
							flag = true;
							continue;
						}
						oldPos = pos.getX();
					}
					state.setRepeat(state.getRepeat() + delta);
					oldTextSize2 = tMaxHeight;
					oldTextSize = tMaxWidth;
				}
				// On a linked axis the first-label and last-label half margins trade places.
				if (state.isLinked()) {
					int heldHeight = textMaxHeight;
					textMaxHeight = textMaxWidth;
					textMaxWidth = heldHeight;
				}
			} else if (style.getEffectiveIndex() == 0 || style.getEffectiveIndex() == 90 || style.getEffectiveIndex() == -90) {
				// Fixed 0 or ±90 degree branch. It first finds the widest word among every
				// repeat-th label, then runs passes like the auto-height loop that adjust repeat
				// and markTextSize (starting at 0.5) but never change the angle.
				IntDimension _ts = TextMeasurer.measureTextSizeSimple(gc, "a", style.getFormat());
				String[] cachedLabels = new String[xValues.size()];
				float maxWidth = 0;
				// Only every repeat-th value is read, so repeat 3 measures indices 0, 3 and 6.
				for (int i = 0; i < xValues.size(); i += state.getRepeat()) {
					String value;
					if (isXFromColumns) {
						if (hasValues && columnFlag) { // take names of columns as x-values
							value = formatLabelValue(state, xValues.get(i));
							for (Category2 ci : (ArrayList<Category2>) items) {
								int[] keyValue = {0};
								if (Geometry2.readValue(ci.getValue(), host.isRawMode(), keyValue)) {
									if (ByteUtil.flagValue(xValues.get(i)) == 0) {
										String categoryName = ci.getName();
										value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), categoryName, host.isRawMode());
										break;
									}
								}
							}
						} else {
							value = formatLabelValue(state, xValues.get(i));
						}
					} else if (hasValues) {
						String name = i < items.size() ? ((Category2) items.get(i)).getName() : "";
						if (i < items.size()) {
							((Category2) items.get(i)).isEnabled();
						}
						if (_element.isTextType() && state.locked == false) {
							value = LabelFormatter.formatLabel(state.getHost().getDocument(),
									ByteUtil.toDouble(xValues.get(i)) * Math.pow(10, state.getRenderer().getFormat()), format,
									host.isRawMode());
						} else {
							value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), name, host.isRawMode());
						}
					} else {
						value = formatLabelValue(state, xValues.get(i));
					}
					float newMaxWidth = TextMeasurer.measureMaxWordWidthSimple(gc, value, style.getFormat());
					if (newMaxWidth > maxWidth) {
						maxWidth = newMaxWidth;
					}
				}
				int oldTextSize = 0;
				int oldTextSize2 = 0;
				float markTextSize = 0.5f;
				// ii counts passes and gates the label cache as zi does.
				int ii = 0;
				boolean flag = false;
				while (true) {
					if (!_element.isTextType()) {
						if (isVertical == false) {
							if (minimalLabelStep > state.getRepeat()) {
								pos.setX(rect.getWidth() / (float) yCount * (float) minimalLabelStep);
							} else {
								pos.setX(rect.getWidth() / (float) yCount * (float) state.getRepeat());
							}
							pos.setY(rect.getHeight() * markTextSize);
							// Level text on a closed horizontal axis grows repeat by 1 when a slot
							// is narrower than a character, while 90 degree text grows it by
							// delta.
							if (state.isClosed()) {
								if (Math.abs(style.getEffectiveIndex()) == 0) {
									if (pos.getX() < _ts.getWidth()) {
										state.setRepeat(state.getRepeat() + 1);
										continue;
									}
								} else if (Math.abs(style.getEffectiveIndex()) == 90 && pos.getX() < _ts.getHeight()) {
									state.setRepeat(state.getRepeat() + delta);
									continue;
								}
							}
							// Once the step is final (an open axis, or a closed axis after the
							// step back), a level slot is widened to the widest word so that the
							// measuring box is at least that wide.
							if (Math.abs(style.getEffectiveIndex()) == 0 && ((state.isClosed() == false) || (state.isClosed() && flag))
									&& pos.getX() < maxWidth) {
								pos.setX(maxWidth);
							}
						} else {
							pos.setY(rect.getHeight() / (float) yCount * state.getRepeat());
							pos.setX(rect.getWidth() * markTextSize);
							if (state.isClosed() && (Math.abs(style.getEffectiveIndex()) == 0 && state.getRepeat() < yCount
									? pos.getY() < _ts.getHeight()
									: Math.abs(style.getEffectiveIndex()) == 90 && pos.getY() < _ts.getWidth() && state.getRepeat() < yCount)) {
								state.setRepeat(state.getRepeat() + delta);
								continue;
							}
						}
					} else {
						int step = xValues.size() - 1;
						if (step <= 0) {
							step = 1;
						}
						Vector2F ts = TextMeasurer.measurePaddedSize(gc, "3", style.getFormat());
						if (isVertical) {
							pos.setY(rect.getHeight() / (float) step);
							pos.setX(rect.getWidth() * markTextSize);
							pos.setY(pos.getY() + MathUtil2.ceilToInt(ts.getY()));
						} else {
							pos.setX(rect.getWidth() / (float) step);
							pos.setY(rect.getHeight() * markTextSize);
							pos.setX(pos.getX() + MathUtil2.ceilToInt(ts.getX()));
						}
					}
					tMaxHeight = 0;
					textMaxWidth = 0;
					textMaxHeight = 0;
					tMaxWidth = 0;
					// Uses the same stride as the word scan, so entries of cachedLabels between
					// strides stay null.
					for (int i1 = 0; i1 < xValues.size(); i1 += state.getRepeat()) {
						if (i1 == 0 && ii <= 0) {
							Sheet tracker = state.getTrackerRef();
							int charWidth = _ts.getWidth();
							// Same tracker level as the auto-height branch, but rounded with
							// roundToInt instead of ceilToInt.
							tracker.setLevel(MathUtil2.roundToInt(state.getTrackerRef().getDefaultSize() * charWidth / labelScale));
						}
						String value;
						if (ii > 0 && cachedLabels[i1] != null) {
							value = cachedLabels[i1];
						} else {
							if (isXFromColumns) {
								if (hasValues && columnFlag) { // take names of columns as x-values
									value = formatLabelValue(state, xValues.get(i1));
									for (Category2 ci : (ArrayList<Category2>) items) {
										int[] keyValue = {0};
										if (Geometry2.readValue(ci.getValue(), host.isRawMode(), keyValue)) {
											if (ByteUtil.flagValue(xValues.get(i1)) == 0) {
												String categoryName = ci.getName();
												value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i1), categoryName, host.isRawMode());
												break;
											}
										}
									}
								} else {
									value = formatLabelValue(state, xValues.get(i1));
								}
							} else if (hasValues) {
								String name = i1 < items.size() ? ((Category2) items.get(i1)).getName() : "";
								if (i1 < items.size()) {
									((Category2) items.get(i1)).isEnabled();
								}
								if (_element.isTextType() && state.locked == false) {
									value = LabelFormatter.formatLabel(state.getHost().getDocument(),
											ByteUtil.toDouble(xValues.get(i1)) * Math.pow(10, state.getRenderer().getFormat()), format,
											host.isRawMode());
								} else {
									value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i1), name, host.isRawMode());
								}
							} else {
								value = formatLabelValue(state, xValues.get(i1));
							}
							cachedLabels[i1] = value;
						}
						IntDimension _ts2 = TextMeasurer.measureTextWithPaddingDefault(gc, value, style.getEffectiveIndex(), style.getFormat(), pos, 1, 1);
						// A level label whose box is 1.5 to 3 times the font size tall has
						// wrapped. It is measured again on one line, and that size is kept when it
						// fits the slot width and is at least as wide. For example, font 10 and a
						// height of 22 give 2.2, so it is tried.
						if (style.getEffectiveIndex() == 0) {
							float multiply = (float) _ts2.getHeight() / style.getFormat().getSize();
							if (multiply > 1.5f && multiply < 3f) {
								// fit to width if possible
								Vector2F measure = TextMeasurer.measureTextNoWrapBounded(gc, value, style.getFormat());
								if (measure.getX() < pos.getX() && measure.getX() >= _ts2.getWidth()) {
									_ts2.setWidth(MathUtil2.ceilToInt(measure.getX()));
									_ts2.setHeight(MathUtil2.ceilToInt(measure.getY()));
								}
							}
						} else {
							// Rotated labels apply the same test to width with a 1.4 threshold.
							// The no-wrap length is compared against the slot height and the
							// result's axes are swapped, because the text runs along y.
							float multiply = (float) _ts2.getWidth() / style.getFormat().getSize();
							if (multiply > 1.4f && multiply < 3f) {
								// fit to height if possible
								Vector2F measure = TextMeasurer.measureTextNoWrapBounded(gc, value, style.getFormat());
								if (measure.getX() < pos.getY() && measure.getX() >= _ts2.getWidth()) {
									_ts2.setHeight(MathUtil2.ceilToInt(measure.getX()));
									_ts2.setWidth(MathUtil2.ceilToInt(measure.getY()));
								}
							}
						}
						tMaxWidth = _ts2.getWidth() > tMaxWidth ? _ts2.getWidth() : tMaxWidth;
						if (_ts2.getHeight() > tMaxHeight) {
							tMaxHeight = _ts2.getHeight();
						}
						if (i1 == 0) {
							// in case of verticalText: after rotation 0.5*height, otherwise 0.5*width, of label is used as additional value.
							textMaxWidth = (isVertical ? _ts2.getHeight() : _ts2.getWidth()) / 2;
						}
						if (i1 == xValues.size() - 1) {
							// in case of verticalText: after rotation 0.5*height, otherwise 0.5*width, of label is used as additional value.
							textMaxHeight = (isVertical ? _ts2.getHeight() : _ts2.getWidth()) / 2;
						}
					}
					ii++;
					float labelHeight = tMaxHeight;
					state.scaleX = labelHeight;
					float labelWidth = tMaxWidth;
					state.scaleY = labelWidth;
					// Only labels not taken from columns shrink markTextSize here, with a 0.3
					// floor in both orientations.
					if (!isXFromColumns) {
						if (isVertical) {
							if (pos.getY() / labelHeight > 2.5 && markTextSize > 0.3) {
								markTextSize = markTextSize * 4 / 5;
								continue;
							}
						} else if (pos.getX() / labelWidth > 2 && markTextSize > 0.3) {
							markTextSize = markTextSize * 4 / 5;
							continue;
						}
					}
					if (!state.isClosed() || flag) {
						break;
					}
					if (isVertical) {
						// Same stepping rule as the auto-height loop, except that the slot
						// position is not compared.
						if (tMaxWidth == oldTextSize && tMaxHeight == oldTextSize2 || !(labelHeight > pos.getY() - 5) || state.getRepeat() >= yCount) {
							if (state.getRepeat() <= 1) {
								break;
							}
							state.setRepeat(state.getRepeat() - delta);
							if (state.getRepeat() < 1) {
								state.setRepeat(1);
							}
							flag = true;
							continue;
						}
					} else if (tMaxWidth == oldTextSize && tMaxHeight == oldTextSize2 || !(labelWidth > pos.getX() - 5) || state.getRepeat() >= yCount) {
						if (state.getRepeat() <= 1) {
							break;
						}
						state.setRepeat(state.getRepeat() - delta);
						if (state.getRepeat() < 1) {
							state.setRepeat(1);
						}
						flag = true;
						continue;
					}
					state.setRepeat(state.getRepeat() + delta);
					oldTextSize = tMaxWidth;
					oldTextSize2 = tMaxHeight;
				}
				if (state.isLinked()) {
					int heldHeight = textMaxHeight;
					textMaxHeight = textMaxWidth;
					textMaxWidth = heldHeight;
				}
			} else if (style.getEffectiveIndex() != 255) {
				// Branch for every other angle except 255. It first fixes the slot size textSize,
				// then places each label at its slot centre and records how far the largest label
				// reaches past that centre as a margin.
				IntDimension _ts = TextMeasurer.measureTextSizeSimple(gc, "a", style.getFormat());
				float textSize;
				while (true) {
					// Text series take one of size - 1 gaps plus a padded digit, and the loop ends
					// at once.
					if (_element.isTextType()) {
						int step = xValues.size() - 1;
						if (step <= 0) {
							step = 1;
						}
						Vector2F ts = TextMeasurer.measurePaddedSize(gc, "3", style.getFormat());
						float part;
						float padding;
						if (isVertical) {
							part = rect.getHeight() / (float) step;
							padding = ts.getY();
						} else {
							part = rect.getWidth() / (float) step;
							padding = ts.getX();
						}
						textSize = padding + part;
						break;
					}
					// Numeric slot is length / yCount * repeat. A closed axis grows repeat by
					// delta while the slot is under one character height and repeat is below
					// yCount; 300 px over 60 values at repeat 1 gives 5 px.
					textSize = (isVertical ? rect.getHeight() : rect.getWidth()) / (float) yCount * state.getRepeat();
					if (!state.isClosed() || state.getRepeat() >= yCount || !(textSize < _ts.getHeight())) {
						break;
					}
					state.setRepeat(state.getRepeat() + delta);
				}
				textMaxHeight = 0;
				textMaxWidth = 0;
				tMaxWidth = 0;
				tMaxHeight = 0;
				for (int i = 0; i < xValues.size(); i++) {
					// j from Calculations.sizeMinusTwo replaces i when the linked flag and the
					// angle sign require it. The centre is the far edge minus index * textSize +
					// textSize / 2; textSize 40, index 2 and width 400 give 300, clamped to at
					// least half the rect.
					int j = Calculations.sizeMinusTwo(xValues, 1, i);
					if (isVertical) {
						float index;
						if (state.isLinked()) {
							if (style.getEffectiveIndex() > 0) {
								pos.setX(rect.getWidth() * 0.5f);
								index = i;
							} else {
								pos.setX(rect.getWidth() * 0.5f);
								index = j;
							}
						} else if (style.getEffectiveIndex() <= 0) {
							pos.setX(rect.getWidth() * 0.5f);
							index = i;
						} else {
							pos.setX(rect.getWidth() * 0.5f);
							index = j;
						}
						pos.setY(rect.getHeight() - index * textSize - textSize / 2);
					} else {
						float index;
						if (state.isLinked() ? style.getEffectiveIndex() <= 0 : style.getEffectiveIndex() > 0) {
							index = j;
						} else {
							index = i;
						}
						pos.setX(rect.getWidth() - index * textSize - textSize / 2);
						pos.setY(rect.getHeight() * 0.5f);
					}
					if (pos.getX() < rect.getWidth() * 0.5f) {
						pos.setX(rect.getWidth() * 0.5f);
					}
					if (pos.getY() < rect.getHeight() * 0.5f) {
						pos.setY(rect.getHeight() * 0.5f);
					}
					if (i == 0) {
						state.getTrackerRef().setLevel(MathUtil2.ceilToInt(_ts.getWidth() * state.getTrackerRef().getDefaultSize() / labelScale));
					}
					String value;
					if (isXFromColumns) {
						if (hasValues && columnFlag) { // take names of columns as x-values
							value = formatLabelValue(state, xValues.get(i));
							for (Category2 ci : (ArrayList<Category2>) items) {
								int[] keyValue = {0};
								if (Geometry2.readValue(ci.getValue(), host.isRawMode(), keyValue)) {
									if (ByteUtil.flagValue(xValues.get(i)) == 0) {
										String categoryName = ci.getName();
										value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), categoryName, host.isRawMode());
										break;
									}
								}
							}
						} else {
							value = formatLabelValue(state, xValues.get(i));
						}
					} else if (hasValues) {
						String name = i < items.size() ? ((Category2) items.get(i)).getName() : "";
						if (i < items.size()) {
							((Category2) items.get(i)).isEnabled();
						}
						if (_element.isTextType() && state.locked == false) {
							value = LabelFormatter.formatLabel(state.getHost().getDocument(),
									ByteUtil.toDouble(xValues.get(i)) * Math.pow(10, state.getRenderer().getFormat()), format,
									host.isRawMode());
						} else {
							value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), name, host.isRawMode());
						}
					} else {
						value = formatLabelValue(state, xValues.get(i));
					}
					IntDimension _ts2 = TextMeasurer.measureTextWithPaddingDefault(gc, value, style.getEffectiveIndex(), style.getFormat(), pos, 1, 1);
					if (_ts2.getWidth() > tMaxWidth) {
						tMaxWidth = _ts2.getWidth();
					}
					if (_ts2.getHeight() > tMaxHeight) {
						tMaxHeight = _ts2.getHeight();
					}
					// extent is the running maximum label size along the axis. When it exceeds
					// hKeyWidth = textSize / 2 + index * textSize, the excess becomes textMaxWidth
					// or textMaxHeight if larger than the stored value. For example, textSize 40,
					// index 0 and extent 50 give 30.
					int extent = isVertical ? tMaxHeight : tMaxWidth;
					// barCount 0 and 1 choose margins identically, and 2 and 3 test for a negative
					// angle instead of a positive one. Any other count records no margin.
					int barCount = state.getBarCount();
					if (barCount == 0) {
						if (state.isLinked()) {
							if (style.getEffectiveIndex() > 0) {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						} else {
							if (style.getEffectiveIndex() > 0) {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						}
					} else if (barCount == 1) {
						if (state.isLinked()) {
							if (style.getEffectiveIndex() > 0) {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						} else {
							if (style.getEffectiveIndex() > 0) {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						}
					} else if (barCount == 2) {
						if (state.isLinked()) {
							if (style.getEffectiveIndex() < 0) {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						} else {
							if (style.getEffectiveIndex() < 0) {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						}
					} else if (barCount == 3) {
						if (state.isLinked()) {
							if (style.getEffectiveIndex() < 0) {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						} else {
							if (style.getEffectiveIndex() < 0) {
								float hKeyWidth = textSize / 2 + i * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxWidth) {
									textMaxWidth = (int) (extent - hKeyWidth);
								}
							} else {
								float hKeyWidth = textSize / 2 + j * textSize;
								if (extent > hKeyWidth && extent - hKeyWidth > textMaxHeight) {
									textMaxHeight = (int) (extent - hKeyWidth);
								}
							}
						}
					}
				}
				// Only the final maxima are stored, after every label has been measured.
				state.scaleY = tMaxWidth;
				state.scaleX = tMaxHeight;
			} else {
				// Angle 255 stacks characters. The box is one "H" wide and one "H" tall per
				// character of the longest label among every repeat-th value, capped at half the
				// rect height; 8 characters of height 12 give 96, capped to 50 on a 100 px rect.
				IntDimension _ts = TextMeasurer.measureTextSizeSimple(gc, "H", style.getFormat());
				String temp = "";
				for (int i = 0; i < xValues.size(); i += state.getRepeat()) {
					if (i == 0) {
						Sheet tracker = state.getTrackerRef();
						int charWidth = _ts.getWidth();
						tracker.setLevel(MathUtil2.roundToInt(state.getTrackerRef().getDefaultSize() * charWidth / labelScale));
					}
					String value;
					if (isXFromColumns) {
						if (hasValues && columnFlag) { // take names of columns as x-values
							value = formatLabelValue(state, xValues.get(i));
							for (Category2 ci : (ArrayList<Category2>) items) {
								int[] keyValue = {0};
								if (Geometry2.readValue(ci.getValue(), host.isRawMode(), keyValue)) {
									if (ByteUtil.flagValue(xValues.get(i)) == 0) {
										String categoryName = ci.getName();
										value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), categoryName, host.isRawMode());
										break;
									}
								}
							}
						} else {
							value = formatLabelValue(state, xValues.get(i));
						}
					} else if (hasValues) {
						String name = i < items.size() ? ((Category2) items.get(i)).getName() : "";
						if (i < items.size()) {
							((Category2) items.get(i)).isEnabled();
						}
						if (_element.isTextType() && state.locked == false) {
							value = LabelFormatter.formatLabel(state.getHost().getDocument(),
									ByteUtil.toDouble(xValues.get(i)) * Math.pow(10, state.getRenderer().getFormat()), format,
									host.isRawMode());
						} else {
							value = LabelFormatter.formatLabel(state.getHost().getDocument(), xValues.get(i), name, host.isRawMode());
						}
					} else {
						value = formatLabelValue(state, xValues.get(i));
					}
					// Longest means character count, not measured width, and ties keep the earlier
					// label.
					if (value.length() > temp.length()) {
						temp = value;
					}
				}
				tMaxWidth = _ts.getWidth();
				// stacked characters: one character height per letter of the longest label
				tMaxHeight = _ts.getHeight() * temp.length();
				if (tMaxHeight > rect.getHeight() / 2) {
					tMaxHeight = rect.getHeight() / 2;
				}
				state.scaleX = tMaxHeight;
				state.scaleY = tMaxWidth;
				// Stacked labels record no first or last margin.
				textMaxWidth = 0;
				textMaxHeight = 0;
			}

			// Column groups add a row each. repeat returns to 1, each group is laid out by
			// layoutGroup with slots of rect / group size, and its size is added across the axis:
			// width when vertical, height otherwise.
			if (columnsFlat != null && columnsFlat.length > 0 && items.size() > 0) {
				state.setRepeat(1);
				int angle = isVertical ? 90 : 0;
				for (int i = 0; i < columnsFlat.length; i++) {
					List list = columnsFlat[i];
					if (isVertical) {
						pos.setY(rect.getHeight() / (float) list.size());
						pos.setX(rect.getWidth() * 0.5f);
					} else {
						pos.setX(rect.getWidth() / (float) list.size());
						pos.setY(rect.getHeight() * 0.5f);
					}
					IntDimension size = layoutGroup(gc, list, angle, style, pos);
					if (isVertical) {
						tMaxWidth += size.getWidth();
					} else {
						tMaxHeight += size.getHeight();
					}
				}
			}
			// offsetX and offsetY hold the totals including column rows, while scaleX and scaleY
			// keep the label-only sizes set earlier.
			float offsetX = (state.offsetX = tMaxWidth);
			float offsetY = (state.offsetY = tMaxHeight);
			// When needsRotation holds, rotation and alpha both become half the total height
			// (vertical) or half the total width (horizontal). Otherwise needsFallback stores the
			// first and last margins, and if neither holds both fields keep their previous values.
			if (needsRotation(state, _element)) {
				if (isVertical) {
					state.rotation = offsetY / 2;
				} else {
					state.rotation = offsetX / 2;
				}
				state.alpha = state.rotation;
			} else if (needsFallback(state, _element)) {
				state.rotation = textMaxWidth;
				state.alpha = textMaxHeight;
			}
			// The size includes column rows. For example, labels of 40x12 with two horizontal
			// column rows of 14 each give 40x40.
			return new IntDimension(tMaxWidth, tMaxHeight);
		}
		return new IntDimension(0, 0);
	}

	/**
	 * Draws one label through drawRotatedLabel with the same arguments, passing null as its last
	 * one.
	 */
	public static void layoutLabels(AbstractGraphicsContext gc, IntRectangle rect, String text, int index,
			Font font, Color2 color, int start, int end) {
		drawRotatedLabel(gc, rect, text, index, font, color, start, end, null);
	}
}
