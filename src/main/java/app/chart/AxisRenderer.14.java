package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import app.chart.office.layout.model.brush.DefaultBrush;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class AxisRenderer {

	public static void drawAxisLabels(AbstractGraphicsContext graphics, Axis axis, boolean above, float crossPosition,
			IntRectangle plotArea, int categoryCount, boolean wrapLevels) throws Exception {
		// An empty plot area draws nothing, not even the multi-level category labels.
		if (MathUtil.isEmpty(plotArea)) {
			return;
		}
		// Value-type axis: one label per value, placed at the value's position
		if (axis.axisType == 2) {
			ArrayList values = axis.values;
			AxisStyle style = axis.axisStyle;
			float offset = axis.labelStyle.getOffset();
			// The extra label offset applies only when labels are shown. Position 0 draws no
			// labels at all, because the loops below test for it.
			if (axis.labelPosition != 0) {
				offset += (float) axis.labelOffset;
			}
			int position = axis.labelPosition;
			float top;
			float anchor;
			// Position 1 places labels past the plot's bottom edge and position 2 before its top
			// edge, so that there the label box ends at the anchor. Position 3 places them at the
			// axis crossing, on the side given by above. Any other position leaves both at 0.
			if (position == 1) {
				top = plotArea.getBottom() + offset;
				anchor = plotArea.getBottom() + offset;
			} else if (position == 2) {
				anchor = plotArea.y - offset;
				top = anchor - axis.labelHeight;
			} else if (position == 3) {
				if (above) {
					anchor = crossPosition - offset;
					top = anchor - axis.labelHeight;
				} else {
					anchor = crossPosition + offset;
					top = anchor;
				}
			} else {
				anchor = 0.0F;
				top = 0.0F;
			}
			LabelStyle labelStyle = axis.labelStyle;
			ArrayList[] levels;
			ArrayList categories;
			if (axis.axisGroup == 0) {
				ChartData data = style.data;
				categories = data.primaryCategories;
				levels = data.primaryLevels;
			} else {
				ChartData data = style.data;
				categories = data.secondaryCategories;
				levels = data.secondaryLevels;
			}
			// Category formatting is used when there are multi-level labels with categories, or
			// when the labels are linked to the source and categories exist.
			int linkedSource = labelStyle.linkedToSource && categories.size() > 0 ? 1 : 0;
			int useCategories = levels != null && levels.length > 0 && categories.size() > 0 ? 1 : linkedSource;
			int steps = (int) axis.tickSteps;
			int samples = (int) axis.sampleCount;
			int baseUnit = axis.baseUnit;
			float divisions;
			// When labels sit on ticks, the axis has as many divisions as unitsBetween2 returns,
			// forced to at least 1 so unitWidth cannot divide by zero. Between ticks it gets one
			// more division. For example, 4 becomes 4 (4.5 with halfStep) on ticks, or 5 between
			// ticks.
			if (!style.plotOptions.betweenTicks && !style.rendered) {
				divisions = unitsBetween2(baseUnit, steps, samples, axis.axisStyle.enabled);
				if (divisions == 0.0F) {
					divisions = 1.0F;
				}
				if (axis.halfStep) {
					divisions += 0.5F;
				}
			} else {
				divisions = unitsBetween2(baseUnit, steps, samples, axis.axisStyle.enabled) + 1;
			}
			// For example, a width of 400 over 4 divisions gives 100 per unit.
			double unitWidth = (double) plotArea.width / divisions;
			Vector2F labelSize = new Vector2F(axis.labelSpan, axis.labelHeight);
			for (int index = 0; index < values.size(); index++) {
				float offsetX = (float) (unitsBetween2(baseUnit, ByteUtil.toInt(axis.values.get(index)), samples,
						axis.axisStyle.enabled) * unitWidth);
				if (axis.visible || style.rendered) {
					// The half-unit shift centres the label in its unit cell instead of on the
					// tick.
					offsetX += (float) (unitWidth / 2.0);
				}
				// Inverted axes measure the offset from the right edge.
				float centerX = axis.inverted ? plotArea.x + plotArea.width - offsetX : plotArea.x + offsetX;
				// A labelInterval of 0 throws ArithmeticException here.
				if (axis.labelPosition != 0 && index % axis.labelInterval == 0) {
					Color2 fillColor = labelStyle.getFillColor();
					Color2 color;
					String text;
					if (useCategories == 0) {
						text = formatAxisValue(axis, axis.values.get(index));
						color = TextFormatter2.resolveColor(axis.values.get(index), labelStyle.numberFormat, fillColor);
					} else {
						// Every value is formatted with the first category's formula.
						String formula = ((Category2) categories.get(0)).formula;
						boolean linked = ((Category2) categories.get(0)).linked;
						text = TextFormatter2.formatValue(style.style, axis.values.get(index), formula, style.enabled);
						color = TextFormatter2.resolveColor(axis.values.get(index), formula, fillColor);
					}
					float labelHeight = axis.labelHeight;
					// getIndex() is used as the label rotation in degrees, as the rotateTransform
					// calls below show. Here 0 means horizontal.
					if (labelStyle.getIndex() == 0) {
						float textHeight = TextMeasurer.measureLabel(graphics, text, labelStyle.getIndex(),
								labelStyle.getLayout(), labelSize, 1, 1, labelStyle.getLabelMode()).height;
						// The measured height is capped at labelHeight. A NaN measurement also
						// falls back to labelHeight.
						if (!(textHeight < axis.labelHeight)) {
							textHeight = labelHeight;
						}
						float span;
						Bounds bounds = new Bounds(centerX - (span = axis.labelSpan) / 2.0F, top, span, textHeight);
						recordLabelBounds(axis, text, bounds);
						drawTextInRect(graphics, IntRectangle.roundFrom(bounds), text, labelStyle.getIndex(),
								labelStyle.getLayout(), color, 1, 1);
					} else if (labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
						drawRotatedLabel(graphics, text, new FloatPoint(centerX, anchor),
								new Vector2F(axis.labelSpan, labelHeight), labelStyle.getIndex(), labelStyle.getLayout(),
								color, axis.labelAlignment);
					} else {
						IntDimension measured = TextMeasurer.measureLabel(graphics, text, labelStyle.getIndex(),
								labelStyle.getLayout(), labelSize, 1, 1, labelStyle.getLabelMode());
						int boxHeight = TextMeasurer.measureTextBox(graphics, text, labelStyle.getIndex(),
								labelStyle.getLayout(), labelSize, 1, 1).height;
						float textHeight = boxHeight;
						// The larger of the two measurements is used while the box is shorter than
						// labelHeight. Otherwise labelHeight is used.
						if (textHeight < axis.labelHeight) {
							int measuredHeight = measured.height;
							if (boxHeight <= measuredHeight) {
								textHeight = measuredHeight;
							}
						} else {
							textHeight = labelHeight;
						}
						float span;
						Bounds bounds = new Bounds(centerX - (span = axis.labelSpan) / 2.0F, top, span, textHeight);
						recordLabelBounds(axis, text, bounds);
						drawLabelText(graphics, bounds, text, labelStyle.getIndex(), labelStyle.getLayout(), color, 1,
								1);
					}
				}
			}
			// The value-axis path ends here, so the category layout below never runs for it.
			return;
		}
		float offset;
		if (axis.labelPosition != 0) {
			// Category axes offset labels by the style's spacing, not by offset plus labelOffset.
			offset = axis.labelStyle.getSpacing() + 0.0F;
		} else {
			offset = 0.0F;
		}
		int position = axis.labelPosition;
		int verticalAlignment;
		float anchor;
		float top;
		// verticalAlignment is 0 when labels stack toward the anchor from above, and 9 otherwise.
		// It goes to drawLabelText and drawCategoryLevels.
		if (position != 1) {
			if (position == 2) {
				anchor = plotArea.y - offset;
				top = anchor - axis.labelHeight;
				verticalAlignment = 0;
			} else if (position != 3) {
				top = 0.0F;
				anchor = 0.0F;
				verticalAlignment = 9;
			} else if (!above) {
				top = crossPosition + offset;
				anchor = top;
				verticalAlignment = 9;
			} else {
				anchor = crossPosition - offset;
				top = anchor - axis.labelHeight;
				verticalAlignment = 0;
			}
		} else {
			top = plotArea.getBottom() + offset;
			anchor = plotArea.getBottom() + offset;
			verticalAlignment = 9;
		}
		AxisStyle style = axis.axisStyle;
		ChartData data = style.data;
		LabelStyle labelStyle = axis.labelStyle;
		ArrayList categories;
		ArrayList[] levels;
		if (axis.axisGroup == 0) {
			categories = data.primaryCategories;
			levels = data.primaryLevels;
		} else {
			categories = data.secondaryCategories;
			levels = data.secondaryLevels;
		}
		int linkedSource = labelStyle.linkedToSource && categories.size() > 0 ? 1 : 0;
		int useCategories = levels != null && levels.length > 0 && categories.size() > 0 ? 1 : linkedSource;
		// useCount replaces the caller's category count with the tick step count.
		if (axis.useCount) {
			categoryCount = (int) axis.tickSteps;
		}
		float divisions;
		// When labels sit on ticks, n categories span n-1 divisions. For example, 5 categories
		// give 4. A single category gives 0, which is forced to 1.
		if (!axis.visible && !style.rendered) {
			divisions = categoryCount - 1;
			if (divisions == 0.0F) {
				divisions = 1.0F;
			}
			if (axis.halfStep) {
				divisions += 0.5F;
			}
		} else {
			divisions = categoryCount;
		}
		double unitWidth = (double) plotArea.width / divisions;
		Vector2F labelSize = new Vector2F(axis.labelWidth, axis.labelHeight);
		int categoryIndex;
		ArrayList points;
		// For chart type 75, category slots map to the first series' point indices. That series
		// must have at least categoryCount points.
		if (style.chartType == 75) {
			ChartData seriesData = style.data;
			categoryIndex = 0;
			points = seriesData.getSeries(0).range.getPoints();
		} else {
			categoryIndex = 0;
			points = null;
		}
		// Number of categories passed since the last label that had text
		int sinceLastLabel = 0;
		int next;
		for (; categoryIndex < categoryCount; categoryIndex = next) {
			next = categoryIndex + 1;
			// end is the right edge of cell categoryIndex. In the on-tick case it is pulled back
			// half a unit, so with unitWidth 100 the first label centres at x+0, on the tick.
			double end = next * unitWidth;
			if (!axis.visible && !axis.axisStyle.rendered) {
				end -= unitWidth / 2.0;
			}
			double center;
			float left;
			if (!axis.inverted) {
				double right = plotArea.x + end;
				left = (float) (right - unitWidth);
				center = right - unitWidth / 2.0;
			} else {
				// On an inverted axis, cells are laid out leftward from the right edge, and right
				// is the cell's left side.
				double right = plotArea.x + plotArea.width - end;
				left = (float) right;
				center = unitWidth / 2.0 + right;
			}
			float centerX = (float) center;
			int valueIndex;
			if (points != null) {
				valueIndex = ((DataPoint) points.get(categoryIndex)).getIndex();
			} else {
				valueIndex = categoryIndex;
			}
			sinceLastLabel++;
			float nextAnchor;
			if (axis.labelPosition != 0) {
				int interval = axis.labelInterval;
				// A label is drawn on each interval multiple, and also whenever more than interval
				// categories have gone by without text, so empty labels do not leave long gaps.
				if ((categoryIndex % interval == 0 || sinceLastLabel > interval) && categoryIndex < axis.values.size()) {
					Color2 fillColor = labelStyle.getFillColor();
					Color2 color;
					String text;
					if (useCategories == 0) {
						text = formatAxisValue(axis, axis.values.get(valueIndex));
						color = TextFormatter2.resolveColor(axis.values.get(valueIndex), labelStyle.numberFormat,
								fillColor);
					} else {
						String formula;
						// Past the end of the category list the formula is empty.
						if (categoryIndex < categories.size()) {
							formula = ((Category2) categories.get(valueIndex)).formula;
						} else {
							formula = "";
						}
						if (categoryIndex < categories.size()) {
							boolean linked = ((Category2) categories.get(valueIndex)).linked;
						}
						text = TextFormatter2.formatValue(style.style, axis.values.get(valueIndex), formula,
								style.enabled);
						color = TextFormatter2.resolveColor(axis.values.get(valueIndex), formula, fillColor);
					}
					// The counter resets only when this label produced text.
					sinceLastLabel = !StringUtil.isEmpty(text) ? 0 : sinceLastLabel;
					float labelHeight = axis.labelHeight;
					float textHeight = TextMeasurer.measureLabel(graphics, text, labelStyle.getIndex(),
							labelStyle.getLayout(), labelSize, 1, 1, labelStyle.getLabelMode()).height;
					if (!(textHeight < axis.labelHeight)) {
						textHeight = labelHeight;
					}
					double labelCenter;
					float span;
					float labelTop;
					Bounds bounds = new Bounds(
							(float) ((labelCenter = unitWidth / 2.0 + left) - (span = axis.labelWidth) / 2.0F),
							labelTop = top, span, textHeight);
					boolean rightToLeft = TextDirectionUtil.isRightToLeft(text);
					ArrayList runs = MathUtil.parseRuns(text, labelStyle.alignment, labelStyle.format, false);
					// Text with parsed runs at 0, 90 or -90 degrees is drawn as a flow. Other
					// angles use the rotated paths below.
					if (runs.size() > 0 && (Math.abs(labelStyle.getIndex()) == 90 || labelStyle.getIndex() == 0)) {
						graphics.saveState();
						Bounds textBounds;
						if (labelStyle.getIndex() != 0) {
							float x = bounds.x;
							float width = bounds.width;
							float y = bounds.y;
							float height = bounds.height;
							// For vertical text the box swaps width and height and is centred on
							// the origin. The context is then moved to the box centre and rotated,
							// so the flow lays out unrotated.
							textBounds = new Bounds(-height / 2.0F, -width / 2.0F, height, width);
							graphics.translateTo(width / 2.0F + x, height / 2.0F + y, 0);
							graphics.rotateTransform(-labelStyle.getIndex(), 0);
						} else {
							textBounds = bounds;
						}
						NameList runList = new NameList();
						MathUtil.appendRuns(runs, runList, labelStyle.getLayout(), labelStyle.getFillColor(),
								new FlagSet2());
						Size spacing = new Size();
						spacing.width = TextMeasurer.unitSize(1);
						spacing.height = TextMeasurer.unitSize(1);
						new TextFlow(textBounds, spacing, runList, labelStyle.getLayout(), rightToLeft).draw(graphics,
								style.highlighted);
						graphics.restoreState();
						top = labelTop;
						nextAnchor = anchor;
					} else {
						// The breaks leave this block once a rotated label is drawn, which skips
						// the straight-text drawing.
						drawLabel: {
							if (labelStyle.getLabelMode() != 0) {
								IntDimension measured = TextMeasurer.measureLabel(graphics, text, labelStyle.getIndex(),
										labelStyle.getLayout(), bounds.getSize(), 1, 1, labelStyle.getLabelMode());
								Font font = labelStyle.getLayout();
								float measuredWidth = measured.width;
								TextMeasurer.drawWrappedText(graphics, text, font, color, centerX - measuredWidth / 2.0F,
										labelTop, measuredWidth, measured.height, labelStyle.getLabelMode(),
										axis.labelStyle.alignment);
								top = labelTop;
								nextAnchor = anchor;
							} else {
								top = labelTop;
								if (labelStyle.getIndex() != 0) {
									if (labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
										if (runs.size() == 0) {
											drawRotatedLabel(style.canvas, text,
													new FloatPoint(centerX, nextAnchor = anchor),
													new Vector2F(axis.labelWidth, textHeight), labelStyle.getIndex(),
													labelStyle.getLayout(), color, axis.labelAlignment);
											break drawLabel;
										}
										nextAnchor = anchor;
										drawRotatedRichLabel(style.canvas, text, new FloatPoint(centerX, nextAnchor),
												new Vector2F(axis.labelWidth, textHeight), labelStyle.getIndex(),
												labelStyle.getLayout(), color, axis.labelAlignment, labelStyle);
										break drawLabel;
									}
									nextAnchor = anchor;
								} else {
									nextAnchor = anchor;
								}
								if (labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
									Bounds textBounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
									// A box shorter than the font size is measured unwrapped
									// (width 10000) and grown when the text is wider.
									if (textBounds.height < labelStyle.getLayout().getSize()) {
										RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
										flags.options |= 0x800;
										Font font = labelStyle.getLayout();
										Vector2F textSize = graphics.delegate.measureTextWrapped(text, font, 10000,
												flags);
										float width = textBounds.width;
										float measuredWidth = textSize.x;
										if (width < measuredWidth) {
											textBounds.width = MathUtil.roundUp(measuredWidth);
											textBounds.height = MathUtil.roundUp(textSize.y);
										}
									}
									recordLabelBounds(axis, text, textBounds);
									// For example, a 30-high box with a 12-point font gives 2.5,
									// which counts as multi-line and is not widened.
									float lineRatio = textBounds.height / labelStyle.getLayout().getSize();
									// Single-line horizontal labels are widened to the full category cell
									if (labelStyle.getIndex() == 0 && lineRatio < 1.5F) {
										float width = textBounds.width;
										// The box is only ever widened to the cell width, never
										// narrowed.
										if (unitWidth > width) {
											float x = textBounds.x;
											float cellWidth = (float) unitWidth;
											textBounds.x = Calculations.affineQuotientPlus(cellWidth, width, 2.0F, x);
											textBounds.width = cellWidth;
										}
									}
									drawLabelText(graphics, textBounds, text, labelStyle.getIndex(),
											labelStyle.getLayout(), color, 1, verticalAlignment);
								} else {
									IntDimension measured = TextMeasurer.measureLabel(graphics, text,
											labelStyle.getIndex(), labelStyle.getLayout(), bounds.getSize(), 1, 1,
											labelStyle.getLabelMode());
									Vector2F textSize = MathUtil.measureText(graphics, text, labelStyle.getLayout(),
											new Vector2F(bounds.height, bounds.width));
									// In display mode 2, a zero measurement falls back to the
									// label's measured height and the font size.
									if (style.displaySettings.mode == 2 && (textSize.x == 0.0F || textSize.y == 0.0F)) {
										textSize = new Vector2F(measured.height, labelStyle.getLayout().getSize());
									}
									float measuredWidth;
									Bounds textBounds = new Bounds(
											(float) (labelCenter - (measuredWidth = measured.width) / 2.0F), top,
											measuredWidth, measured.height);
									float textY;
									// With labels at position 2, the box is moved to end at the
									// anchor before centring.
									if (axis.labelPosition == 2) {
										float measuredHeight = measured.height;
										float shiftedTop = textBounds.y = nextAnchor - measuredHeight;
										textY = Calculations.subtractQuotient(measuredHeight, textSize.x, 2.0F,
												shiftedTop);
									} else {
										float y = textBounds.y;
										textY = Calculations.affineQuotientPlus(measured.height, textSize.x, 2.0F, y);
									}
									textBounds.y = textY;
									if (textBounds.width < measured.height) {
										textBounds.width = textSize.y + 1.0F;
									}
									recordLabelBounds(axis, text, bounds);
									drawLabelText(graphics, textBounds, text, labelStyle.getIndex(),
											labelStyle.getLayout(), color, 1, 1);
								}
							}
						}
					}
				} else {
					nextAnchor = anchor;
				}
			} else {
				nextAnchor = anchor;
			}
			anchor = nextAnchor;
		}
		float levelBase = 0.0F;
		// Multi-level category labels below or above the first level
		if (levels != null && levels.length > 0 && categories.size() > 0 && axis.labelPosition != 0) {
			// One spacing step per level plus one. For example, 2 levels with spacing 4 give 12.
			float levelsHeight = (levels.length + 1) * offset;
			// The first level must hold at least one category, or get(0) throws.
			Category2 first = (Category2) levels[0].get(0);
			String text = TextFormatter2.formatValue(style.style, first.value, first.formula, style.enabled);
			IntDimension measured = TextMeasurer.measureText(axis.axisStyle.canvas, text, 0, labelStyle.getLayout(),
					plotArea.getSize(), 1, 1, labelStyle.getLabelMode());
			int levelPosition = axis.labelPosition;
			boolean upward;
			if (levelPosition == 1) {
				top = plotArea.getBottom() + levelsHeight + axis.levelSpacing;
				levelBase = plotArea.getBottom();
				upward = false;
			} else if (levelPosition == 2) {
				levelBase = plotArea.y;
				top = levelBase - levelsHeight - axis.levelSpacing;
				upward = true;
			} else if (levelPosition == 3) {
				if (above) {
					top = crossPosition - levelsHeight - axis.levelSpacing + measured.height;
					upward = true;
				} else {
					top = crossPosition + levelsHeight + axis.levelSpacing - measured.height;
					upward = false;
				}
				levelBase = crossPosition;
			} else {
				upward = true;
			}
			// The level labels start from the right edge when the axis is inverted.
			drawCategoryLevels(graphics, levels, !axis.inverted ? plotArea.x : plotArea.getRight(), top, offset, upward,
					axis, unitWidth, labelStyle, verticalAlignment, levelBase, plotArea, wrapLevels);
		}
	}

	/**
	 * Draws plain text rotated by angle degrees about origin. Alignment picks whether the text
	 * ends at the origin (negative-x box, fillStyle 2) or starts there (fillStyle 0). Text wider
	 * than maxSize.x after rotation is narrowed.
	 */
	public static void drawRotatedLabel(AbstractGraphicsContext graphics, String text, FloatPoint origin,
			Vector2F maxSize, int angle, Font font, Color2 color, int alignment) throws Exception {
		graphics.saveState();
		SolidBrush brush = new SolidBrush(color);
		RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
		flags.hatchStyle = 3;
		RenderFlags measureFlags = new RenderFlags(RenderFlags.createDefault());
		Vector2F textSize = graphics.delegate.measureTextAt(text, font, origin, measureFlags);
		// Only the magnitude of the angle feeds the trigonometry, so ±angle size the label alike.
		// The sign matters only for rotation and side.
		double radians = Math.abs(angle) / 180.0 * 3.141592653589793;
		double width = textSize.x;
		// For example, at 60 degrees an 80-wide text projects to 40 horizontally.
		double projectedWidth = Math.cos(radians) * width;
		float extent = (float) Calculations.sinScaleOffset(radians, textSize.y, projectedWidth);
		float maxWidth = maxSize.x;
		float labelWidth;
		// The label keeps its full width while its rotated extent fits. Otherwise its width is
		// solved back from maxSize.x.
		if (extent <= maxWidth) {
			labelWidth = textSize.x;
		} else {
			labelWidth = (float) (Calculations.subtractSinScaled(radians, textSize.y, maxWidth) / Math.cos(radians));
		}
		// The shifts use 80% of the text height, and margin is 10% of it.
		float shiftX = (float) (textSize.y * 0.8 * Math.sin(radians)) / 2.0F;
		double scaledHeight = textSize.y * 0.8;
		float shiftY = (float) (Math.cos(radians) * scaledHeight) / 2.0F;
		float margin = textSize.y * 0.1F;
		// The origin is translated first so the rotation pivots on the label anchor.
		graphics.translateTo(origin.x, origin.y, 0);
		graphics.rotateTransform(-angle, 0);
		Bounds bounds;
		if (alignment == 0) {
			if (angle > 0) {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 2;
				graphics.translateTo(-margin, shiftY, 0);
			} else {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 0;
				graphics.translateTo(margin, shiftY, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		} else if (alignment != 3) {
			if (alignment == 1) {
				float height;
				bounds = new Bounds(-labelWidth, -(height = textSize.y) / 2.0F, labelWidth, height);
				flags.fillStyle = 2;
				graphics.translateTo(-shiftX, 0.0F, 0);
			} else {
				float height;
				bounds = new Bounds(0.0F, -(height = textSize.y) / 2.0F, labelWidth, height);
				flags.fillStyle = 0;
				graphics.translateTo(shiftX, 0.0F, 0);
			}
		} else {
			// Alignment 3 mirrors alignment 0: the side flips with the sign of the angle, and the
			// shift is upward.
			if (angle < 0) {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 2;
				graphics.translateTo(-margin, -shiftY, 0);
			} else {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 0;
				graphics.translateTo(margin, -shiftY, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		}
		bounds.height += 3.0F;
		bounds.width += 1.0F;
		graphics.drawTextInBounds(text, font, brush, bounds, flags);
		// Restoring undoes the translation and rotation for later drawing.
		graphics.restoreState();
	}

	/**
	 * Rotated rich-text variant. Unlike drawRotatedLabel, the width is never narrowed to
	 * maxSize.x, and shifts use the full text height times sin.
	 */
	public static void drawRotatedRichLabel(AbstractGraphicsContext graphics, String text, FloatPoint origin,
			Vector2F maxSize, int angle, Font font, Color2 color, int alignment, LabelStyle labelStyle)
			throws Exception {
		graphics.saveState();
		new DefaultBrush();
		RenderFlags.createDefault();
		RenderFlags measureFlags = new RenderFlags(RenderFlags.createDefault());
		Vector2F textSize = graphics.delegate.measureTextAt(text, font, origin, measureFlags);
		double radians = Math.abs(angle) / 180.0 * 3.141592653589793;
		double width = textSize.x;
		double projectedWidth = Math.cos(radians) * width;
		if (!((float) Calculations.sinScaleOffset(radians, textSize.y, projectedWidth) <= maxSize.x)) {
			Math.sin(radians);
			Math.cos(radians);
		}
		// The label always takes the full measured text width.
		float labelWidth = textSize.x;
		double textHeight = textSize.y;
		float shift = (float) (Math.sin(radians) * textHeight) / 2.0F;
		graphics.translateTo(origin.x, origin.y, 0);
		graphics.rotateTransform(-angle, 0);
		Bounds bounds;
		if (alignment == 0) {
			if (angle <= 0) {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(shift, 0.0F, 0);
			} else {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(-shift, 0.0F, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		} else if (alignment != 3) {
			if (alignment == 1) {
				float height;
				bounds = new Bounds(-labelWidth, -(height = textSize.y) / 2.0F, labelWidth, height);
				graphics.translateTo(-shift, 0.0F, 0);
			} else {
				float height;
				bounds = new Bounds(0.0F, -(height = textSize.y) / 2.0F, labelWidth, height);
				graphics.translateTo(shift, 0.0F, 0);
			}
		} else {
			if (angle >= 0) {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(shift, 0.0F, 0);
			} else {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(-shift, 0.0F, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		}
		// Rich labels get 5 units of extra width, versus 1 for plain ones.
		bounds.height += 3.0F;
		bounds.width += 5.0F;
		boolean rightToLeft = MathUtil.isRightToLeftText(text);
		ArrayList runs = MathUtil.parseRuns(text, labelStyle.alignment, labelStyle.format, false);
		NameList runList = new NameList();
		MathUtil.appendRuns(runs, runList, labelStyle.getLayout(), labelStyle.getFillColor(), new FlagSet2());
		Size spacing = new Size();
		spacing.width = TextMeasurer.unitSize(1);
		spacing.height = TextMeasurer.unitSize(1);
		// Highlighting comes from the axis style reached through labelStyle.context, not from a
		// caller argument.
		new TextFlow(bounds, spacing, runList, labelStyle.getLayout(), rightToLeft).draw(graphics,
				labelStyle.context.axisStyle.highlighted);
		graphics.restoreState();
	}
}
