/*
 * Builds a chart legend as shapes. The constructor gathers one label per legend entry, first from
 * each plot's scheme and then one per trendline, then measures them, splits them into rows of
 * columns, stacks the visible rows and adds a background, a frame and a clip. positionLabels is a
 * separate, later step that moves the whole group into its box once. The label list, the order
 * array that maps display position to label, the row list and the sizes measured at the start of
 * the constructor are shared by every method, and addLabel and layoutColumns depend on those sizes
 * already being set.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UnplacedHelpers;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class TrendlineLabelLayout {
	public ArrayList<TickLabel> labels = new ArrayList<TickLabel>();
	public FloatRect bounds;
	public Brush graphics;
	public LayoutContext2 context;
	public float maxLabelWidth = 0.0f;
	public float maxLabelHeight = 0.0f;
	public boolean positioned = false;
	public StyleSnapshot series;
	/**
	 * order[i] is the index into labels shown at position i; getLabel reads through it, so once
	 * the reversal below has run, every lookup by position follows display order.
	 */
	public int[] order;
	public int columnCount = 1;
	/**
	 * Each Metrics is one row of labels laid side by side. Its offset packs the row width in the
	 * low 32 bits, read with Float.intBitsToFloat, together with the running maximum of its cells'
	 * other value, read with ByteUtil.toFloat.
	 */
	public ArrayList<Metrics> columns = new ArrayList<Metrics>();
	public float labelWidth;
	public float lineHeight;
	public float labelDepth;
	public float blockHeight;
	public float contentWidth;
	public boolean singleSeriesMode;
	/**
	 * Counts entries offered to addLabel, deleted ones included, so it stays in step with the
	 * entry list that getRun and getSourceValue index.
	 */
	public int pointIndex;
	public BoundsCalculator format;
	public float columnSpan;

	public TrendlineLabelLayout(Label2 tickLabelSpec, LayoutContext2 context,
			FloatRect bounds) throws Exception {
		series = tickLabelSpec.parent.layout; // the c:legend (ChartReader.readLegend)
		this.context = context;
		this.graphics = new Brush();
		this.bounds = ChartUtil.layoutBounds(bounds, series != null ? series.frameStyle : null, this.context);
		
		ChartDocument document = tickLabelSpec.parent.chart;
		// Headers are emitted instead of items only when the chart has exactly one plot and that
		// plot reports isSingleLabeled.
		singleSeriesMode = document.series.size() == 1 ? document.getFirstSeries().isSingleLabeled() :false;
		// These start from the legend's own text style and are then widened to the largest value
		// of any entry style in the walk below.
		labelWidth = app.codec2.UnplacedHelpers.computeScaledHeight(getSourceFrame(), this.context);
		lineHeight = ChartUtil.measureFontMetrics(getSourceFrame(), this.context).height();
		labelDepth =  ChartUtil.measureSpacing(getSourceFrame(), this.context);
		if (series != null)
		{
			// walk the occupied slots of the run table, failing if it is modified meanwhile
			DisposableList<Shape2> runs = series.runList;
			int version = runs.version;
			int slot = -1;
			enumeration:
			{
				while (version == runs.version)
				{
					boolean found = false;
					while (++slot < runs.count) {
						// A negative hash code marks a free slot, which is skipped.
						if (runs.hashCodes[slot] >= 0) {
							found = true;
							break;
						}
					}
					if (!found) {
						break enumeration;
					}
					if (slot == -1) {
						throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
					}
					Shape2 run = runs.values.get(slot);
					if (run != null)
					{
						this.labelWidth = Math.max(this.labelWidth, app.codec2.UnplacedHelpers.computeScaledHeight(run.getStyle(), this.context));
						this.lineHeight = Math.max(lineHeight, ChartUtil.measureFontMetrics(run.getStyle(), this.context).height());
						this.labelDepth =  Math.max(labelDepth, ChartUtil.measureSpacing(run.getStyle(), this.context));
					}
				}
				// Reached only when the while condition fails, that is when the version changed
				// during the walk; a normal finish leaves through break enumeration.
				throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
			}
		}

		// When the box is shorter than the spacing, the spacing is capped at labelWidth.
		if (this.bounds.height < this.labelDepth) {
			this.labelDepth = Math.min(labelWidth, this.labelDepth);
		}

		if (series != null)
		{
			// Every non-empty plot adds its entries in this first loop, so trendline labels always
			// come after all series entries in labels.
			for (PlotModel series: tickLabelSpec.parent.chart.series)
			{
				LayoutContext2 context2 = context;
				if (series.getSeries().size() == 0) {
					continue;
				}
				if (singleSeriesMode) {
					series.scheme.emitHeaders(this, context2);
				} else {
					series.scheme.emitItems(this, context2);
				}
			}
		
			for (PlotModel series: tickLabelSpec.parent.chart.series)
			{
				LayoutContext2 context2 = context;
				if (series.getSeries().size() == 0) {
					continue;
				}
				PlotModel scheme = series.scheme.source;
				if (TrendlineBuilder.isSupported(scheme))
				{
					for (Series series2: scheme.getSeries()) {
						if (series2.trendlines.size() == 0) {
							continue;
						}
						for (Trendline trendline: series2.trendlines) {
							String caption = "";
							String seriesName =  series2.getName();
							// A custom trendline name (property 5) wins. Otherwise the caption is
							// built from the type: type 1 on series Sales gives Linear (Sales),
							// and type 3 with property 7 equal to 2 gives 2 per. Mov. Avg.
							// (Sales). Any type outside 0 to 5 aborts the whole layout.
							if (StringUtil.isNonEmpty((String) trendline.properties.getProperty(5))) {
								caption = (String) trendline.properties.getProperty(5);
							} else if (trendline.getTrendlineType() == 0) {
								caption = StringUtils2.format("Expon. ({0})", seriesName);
							} else if (trendline.getTrendlineType() == 1) {
								caption = StringUtils2.format("Linear ({0})", seriesName);
							} else if (trendline.getTrendlineType() == 2) {
								caption = StringUtils2.format("Log. ({0})", seriesName);
							} else if (trendline.getTrendlineType() == 3) {
								caption = StringUtils2.format("{0} per. Mov. Avg. ({1})", ((Integer) trendline.properties.getProperty(7)).intValue(), seriesName);
							} else if (trendline.getTrendlineType() == 4) {
								caption = StringUtils2.format("Poly. ({0})", seriesName);
							} else if (trendline.getTrendlineType() == 5) {
								caption = StringUtils2.format("Power ({0})", seriesName);
							} else {
								throw new IllegalArgumentException("Unexpected TrendlineType");
							}
							ElementProperties dictionary = trendline.getFormatting();
							float scheme2 = this.labelWidth;
							// getSourceValue reads the entry at the current pointIndex, which
							// addLabel has not yet advanced, so the key is sized from the same
							// entry that receives this caption.
							double aspect = getSourceValue();
							FloatRect labelWidth = ChartXmlWriter2.createDefaultRect(dictionary.resolveFillPattern(), scheme2);
							Bitmap2 labelHeight = UnplacedHelpers.buildGeometry(
									dictionary.resolveFillPattern(), labelWidth, aspect,
									context2.pathState.getChartStyle(), 0);
							Brush labelCanvas = new Brush();
							labelCanvas.add(labelHeight);
							GridPoint spec = new GridPoint(labelCanvas,
									labelWidth.width, labelWidth.height,
									1);
							addLabel(spec, caption, null);
						}
					}
				}
			}
		
			// Labels are measured only now, after all have been added, because layoutLabel needs
			// the largest key width and height that addLabel recorded.
			order = new int[labels.size()];
			float maxWidth = 0.0f;
			for (int i = 0; i < labels.size(); i++) {
				labels.get(i).layoutLabel(maxLabelWidth, maxLabelHeight, 0.0f, lineHeight, context);
				maxWidth = Math.max(maxWidth, Float.intBitsToFloat((int) labels.get(i).boundary));
				order[i] = i;
			}
		
			// reverse each run of consecutive labels whose plot lists its series last to first
			if (labels.size() > 0 && isHorizontal() && !(maxWidth < Float.intBitsToFloat((int) context.baseAdvance) * 0.45f)) {
				// Reversal happens only when the widest label reaches 45% of the base advance, so
				// with a base advance of 200 a label of 90 or more qualifies. Runs are grouped by
				// axis identity: axes A, A, A, with A reversed, then B give order 2, 1, 0, 3.
				PlotModel pVal = getLabel(0).axis;
				int firstMax = -1;
				int lastMax = -1;
				for (int i = 0; i < labels.size(); i++) {
					PlotModel value = getLabel(i).axis;
					// A run is reversed when the axis changes. Swapping only positions before i
					// does not disturb the loop, because getLabel for later i still reads
					// untouched slots.
					if (value != pVal && firstMax != -1) {
						for (int left = firstMax, right = lastMax; left < right; left++, right--) {
							int temp = order[left];
							order[left] = order[right];
							order[right] = temp;
						}
						firstMax = -1;
						lastMax = -1;
					}
					if (value != null && ChartUtil.isReversedSeries(value)) {
						if (firstMax == -1) {
							firstMax = i;
						}
						lastMax = i;
					}
					// The last label closes any open run, itself included.
					if (i == labels.size() - 1 && firstMax != -1) {
						for (int left = firstMax, right = lastMax; left < right; left++, right--) {
							int temp = order[left];
							order[left] = order[right];
							order[right] = temp;
						}
					}
					pVal = value;
				}
			}
		
			// This first pass builds rows only to derive contentWidth. For a legend without a
			// frame style, the forced call below keeps these rows, because layoutColumns returns
			// early once rows exist.
			layoutColumns(false);
			float maxColumnWidth = 0;
			for (Metrics column: columns) {
				maxColumnWidth = Math.max(maxColumnWidth, ByteUtil.toFloat(column.offset));
			}
			float max = ByteUtil.toFloat(context.baseAdvance) / 3.0f;
			// This is the number of columns that fit in two units plus a third of the base
			// advance, at least one and at most the number of rows.
			int maxColumns = Math.max((int)((2.0f * getUnitSize() + max) / maxColumnWidth), 1);
			int maxColumns2 = Math.min(columns.size(), maxColumns);
			float spacing = ChartUtil.lineSpacing(getSourceFrame(), this.context);
			float fractions = (float)Math.ceil(maxColumnWidth / Math.max(spacing, labelDepth));
			// The first column adds the converted 240, the second the converted 90 and each
			// further one the converted 120, so three columns add all three amounts.
			float leftPad = FontUtils.toHundredthsInt(240);
			float extraPad = FontUtils.toHundredthsInt(90);
			float rightPad = FontUtils.toHundredthsInt(120);
			float paddingParts = 0.0f;
			for (int i = 0; i < maxColumns2; i++) {
				if (i == 0) {
					paddingParts += leftPad;
				} else if (i == 1) {
					paddingParts += extraPad;
				} else {
					paddingParts +=rightPad;
				}
			}
		
			contentWidth = paddingParts + maxColumns2 * fractions * 0.99f * spacing;
		
			layoutColumns(true);
		
			// With no rows nothing more is built, not even the background or frame.
			if (columns.size() == 0) {
				return;
			}
		
			// currentWidth below is the tallest row (ByteUtil.toFloat of each row offset), and
			// columnSpan is the widest row, read from the low 32 bits.
			float channelHeight = lineHeight / 2.0f;
			float gap = context.pathState.scaleFactor * 1.2f;
			float currentWidth = 0;
			for (Metrics column: columns) {
				columnSpan = Math.max(columnSpan, Float.intBitsToFloat((int) column.offset));
				currentWidth = Math.max(currentWidth, ByteUtil.toFloat(column.offset));
			}
			float totalHeight;
			if (isStacked()) {
				totalHeight = currentWidth + gap;
			} else {
				totalHeight = currentWidth;
			}
			if (!isStacked()) {
				// Side-by-side rows overlap by part of a line. A row taller than labelDepth loses
				// a full lineHeight and a shorter one loses half: lineHeight 10 and a row height
				// of 30 over a depth of 20 give 20.
				totalHeight = currentWidth > labelDepth ? totalHeight - channelHeight * 2.0f : totalHeight - channelHeight;
			}
			float actualSize;
			if (hasSourceBinding()) {
				actualSize = this.bounds.height + getUnitSize() * 0.4f;
			} else if (isStacked()) {
				actualSize = this.bounds.height;
			} else {
				actualSize = this.bounds.height / 3.0f + 8.0f * getUnitSize() / 3.0f;
			}
			// This is the number of rows that fit the available height, at least one and no more
			// than exist; 100 over 30 shows 3 rows. Rows past this count are never added to
			// graphics, so they are not drawn.
			int maxVisibleColumns = Math.min(Math.max(1, (int)(actualSize / totalHeight)), columns.size());
			blockHeight = totalHeight * maxVisibleColumns;
		
			float bottom = gap;
			if (hasSourceBinding()) {
				bottom = this.bounds.height;
				if (!(bottom < channelHeight + currentWidth)) {
					bottom = Calculations.quotientDiffProduct(currentWidth, maxVisibleColumns, this.bounds.height, maxVisibleColumns);
				}
				columnSpan = this.bounds.width;
				blockHeight = this.bounds.height;
			} else {
				// Without a frame style the block shrinks to the stacked rows when they are
				// shorter than the box; otherwise it keeps totalHeight times the visible rows.
				float stackedHeight = (currentWidth + gap) * maxVisibleColumns;
				if (stackedHeight < this.bounds.height) {
					blockHeight = stackedHeight;
				}
			}
		
			float group = 0.0f;
			// Each row gets half the gap above and below it: a gap of 4 and a row height of 20 put
			// rows at y = 2, 26 and 50.
			for (int i = 0; i < maxVisibleColumns; i++) {
				Metrics column = columns.get(i);
				float subSpace = bottom / 2.0f;
				float labelHeight = group + subSpace;
				column.extent.transform = new Matrix2();
				column.extent.transform.setOffset(0.0f, labelHeight);
				graphics.addShape(column.extent);
				group = labelHeight + (subSpace + currentWidth);
			}
		
		
			if (columns.size() == 0) {
				return;
			}
		
			float firstBounds = Float.intBitsToFloat((int) columns.get(0).offset);
			// Centres the first row in the span by starting the channel left of zero: a span of
			// 100 and a first row of 80 give x = -10, and a span no wider than the row gives 0.
			float originalX = 0 - Math.max((columnSpan -firstBounds) / 2.0f, 0.0f);
			FloatRect channelRect = new FloatRect(originalX, 0, columnSpan, blockHeight);
			float plotWidth = (float) series.getParagraphStyle().resolveFillPattern().getWidth();
			// The clip is the channel grown by the frame line width on every side.
			graphics.clip = Bitmap2.fromRect(FloatRect.inflate(channelRect, plotWidth, plotWidth));
			Bitmap2 channelLine = Bitmap2.fromRect(channelRect);
			channelLine.stroke = ChartUtil.createPaint(series.getParagraphStyle(),
					this.context.pathState.getChartStyle(), 0, channelLine);
			// The frame line is pen only, the background fill only: each gets a transparent other half.
			channelLine.fill = GraphicsObject.createDefault();
			Bitmap2 channelBackground = Bitmap2.fromRect(channelRect);
			channelBackground.fill = ChartUtil.createPatternFill(series.getParagraphStyle(),
					this.context.pathState.getChartStyle(), 0);
			channelBackground.stroke = new ByteSource(GraphicsObject.createDefault(), 1.0f);
			// channelBackground goes to the front of the shape list, behind the lines, while the
			// frame line is appended after them.
			graphics.insertShape(0, channelBackground);
			graphics.addShape(channelLine);
		}
	}

	public final int getLayoutType() {
		// Gives 0 when there is no legend layout. positionLabels places the group by values 1 to
		// 5, and isHorizontal treats 1 and 4 as horizontal.
		return series == null ? 0 : series.levelC;
	}

	/**
	 * Takes a display position, not a label index, and maps it through order.
	 */
	public final TickLabel getLabel(int order2) {
		return labels.get(order[order2]);
	}

	public final void layoutColumns(boolean forceLayout) {
		// Without a frame style, rows built once are reused, so the forced second call in the
		// constructor changes nothing for such legends.
		if (!hasSourceBinding() && columns.size() > 0) {
			return;
		}

		boolean isData = hasSourceBinding() && forceLayout;
		columns.clear();

		float spacingFudge;
		// A stacked legend puts one label per row; otherwise the count starts with every label in
		// one row and shrinks below.
		columnCount = isStacked() ? 1 : labels.size();
		if (isData)
		{
			spacingFudge = getUnitSize() * 0.49f;
		} else
		{
			spacingFudge = labelDepth / 4.4f;
		}
		// A single column gets a wider gap of at least 1.1 units or 30% of labelDepth, whichever
		// is larger.
		if (columnCount == 1 && !isData) {
			spacingFudge = Math.max(getUnitSize() * 1.1f, labelDepth * 0.3f); 
		}
		float[] columnWidths = getColumnWidths();
		float extentLimit;
		if (isData) {
			extentLimit = bounds.width;
		} else {
			extentLimit = Float.intBitsToFloat((int) context.baseAdvance) * 0.9f - getUnitSize() * 0.4f;
		}
		float columnExtent = 0.0f;
		if (!isStacked()) {
			// drop columns until the row fits the available extent
			float scale = measureColumns(columnWidths, spacingFudge, isData);

			while (scale > extentLimit && columnCount > 1) {
				columnCount--;
				scale = measureColumns(getColumnWidths(), spacingFudge, isData);
			}

			// Rebalances so rows are as even as possible: 7 labels at 5 columns need 2 rows, which
			// 4 columns already fill. With no labels, 0/0 gives NaN, which casts to 0, so no rows
			// are built.
			int targetRows = (int)Math.ceil((double) labels.size() / columnCount);
			columnCount = (int)Math.ceil((double) labels.size() / targetRows);
			columnWidths = getColumnWidths();
			columnExtent = measureColumns(columnWidths, spacingFudge, isData);
		}

		float rightPad = 0.0f;
		if (hasSourceBinding()) {
			if (isData) {
				// Leftover box width is shared equally among the columnCount + 1 gaps before,
				// between and after the columns.
				rightPad =(bounds.width - columnExtent) / (float)(columnCount + 1);
			}
		}
		else
		{
			if (columnCount == 1) {
				rightPad = getUnitSize() * 0.75f;
			} else if (columnCount == labels.size()) {
				// This pad applies only when every label has its own column; a count between one
				// and all labels gets no pad.
				rightPad = Math.min(0.75f * labelDepth, (extentLimit - columnExtent) / (float)(columnCount + 1));
			}
		}

		// Each Metrics is one row of columnWidths.length cells. A pad of 2, a gap of 3 and two
		// cells of width 10 put labels at x = 5 and 20 and end the row at 32.
		for (int i = 0; i < labels.size(); i += columnWidths.length) {

			Metrics column = new Metrics();
			ByteUtil.addToList(columns, column);
			if (!isStacked()) {
				column.scale += rightPad;
			}

			for (int k = 0; k < columnWidths.length; ++k) {
				int labelIndex = i + k;
				if (labelIndex >= labels.size()) {
					break;
				}
				column.scale += spacingFudge;
				TickLabel ul = getLabel(labelIndex);
				Brush pathToUse = ul.layer;

				// Each cell advances by its column width plus the pad, while the label's own
				// second packed value feeds the row's running maximum.
				long size = ByteUtil.packFloats(columnWidths[k] + rightPad, ByteUtil.toFloat(ul.boundary));
				pathToUse.transform = new Matrix2();
				pathToUse.transform.setOffset(column.scale, 0.0f);
				column.extent.addShape(pathToUse);
				column.scale = column.scale + Float.intBitsToFloat((int) size) + 0.0f;
				column.offset = ByteUtil.packFloats(column.scale, Math.max(
						ByteUtil.toFloat(column.offset), ByteUtil.toFloat(size)));
			}
		}
	}

	public final float measureColumns(float[] columnWidths, float spacingFudge,
			boolean isData) {
		float columnExtent = 0;
		// Sums each column width plus the gap, without the outer pads layoutColumns adds. A
		// vertical legend laid out against a frame adds half a unit.
		for (float float1 : columnWidths) {
			columnExtent += float1 + spacingFudge;
		}

		if (!isHorizontal() && isData) {
			columnExtent+= this.context.pathState.scaleFactor * 0.5f;
		}
		return columnExtent;
	}

	public final void addLabel(GridPoint spec, String text, PlotModel axis) throws Exception {
		// The index advances even for a deleted entry, so later entries keep their positions.
		Shape2 run = series.getRun(pointIndex);
		++pointIndex;
		if (run != null) {
			// A deleted legend entry (c:delete, Shape2.flag) suppresses its label.
			if (run.flag) {
				return;
			}
		}

		DocumentMeta source = run != null ? run.getStyle() : getSourceFrame();

		StyledShape settings = new StyledShape(source, series.getParagraphStyle(),
				this.context.getDefaultRunProperties(),
				this.context.getDefaultParagraphProperties(), this.context.pathState.getChartStyle(), getLabelExtent() - spec.offsetX);

		float labelWidth = ChartUtil.measureTextWidth(text, source, this.context);
		float availableWidth = this.getLabelExtent() - spec.offsetX;

		// #REF! is never shortened. Other text too wide for the space left after the key is cut
		// from the end until it fits with the ellipsis or one character remains, so Revenue
		// becomes Reve... when only four characters fit.
		if (!"#REF!".equals(text)) {
			if (availableWidth < labelWidth) {

				float ellipsisWidth = ChartUtil.measureEllipsisWidth("...", source, this.context);

				int keepLength = text.length() - 1;
				String labelTemp = text.substring(0, 0 + keepLength );
				while (ChartUtil.measureTextWidth(labelTemp, source, this.context) + ellipsisWidth > availableWidth && keepLength > 1) {

					keepLength--;
					labelTemp = text.substring(0, 0 + keepLength);
				}

				text = StringUtils2.format("{0}...", labelTemp);
			}
		}

		TickLabel ts = TickLabel.create(text, settings, spec, labelDepth, this.context, axis);
		ByteUtil.addToList(labels, ts);
		// The largest key size so far is later passed to every layoutLabel call, so all labels
		// reserve the same key area.
		maxLabelWidth = Math.max(maxLabelWidth, spec.offsetX);
		maxLabelHeight = Math.max(maxLabelHeight, spec.offsetY);
	}

	public final float[] getColumnWidths() {
		float[] columnWidths = new float[this.columnCount];
		// When every label has its own column, each keeps its own width; otherwise every column
		// gets the widest label's width so the grid lines up.
		if (columnWidths.length == labels.size()) {
			for (int i = 0; i < labels.size(); ++i) {
				columnWidths[i] = Float.intBitsToFloat((int) getLabel(i).boundary);
			}
		} else {
			float columnWidth = 0;
			for (int i = 0; i < labels.size(); i++) {
				columnWidth = Math.max(columnWidth, Float.intBitsToFloat((int) getLabel(i).boundary));
			}
			for (int i = 0; i < this.columnCount; i++) {
				columnWidths[i] = columnWidth;
			}
		}
		return columnWidths;
	}

	public final void positionLabels() {
		// Runs once; later calls keep the first placement.
		if (positioned) return;

		graphics.transform = new Matrix2();
		// With a frame style the group sits at the box origin. Otherwise the layout type picks a
		// place: 2 and 3 centre vertically at the left and right with a 0.3 unit inset, 1 sits on
		// the bottom edge, 4 on the top and 5 at the top right. Any other type leaves a zero
		// offset.
		if (hasSourceBinding()) {
			graphics.transform.setOffset(bounds.x, bounds.y);
		} else {
			switch (getLayoutType()) {
			case 1:
				graphics.transform.setOffset(
						Calculations.affineQuotientPlus(bounds.width, columnSpan, 2.0f, bounds.x),
						bounds.y + bounds.height - blockHeight);
				break;
			case 2:
				graphics.transform.setOffset(bounds.x + getUnitSize() * 0.3f,
						bounds.y + (bounds.height - blockHeight) / 2.0f);
				break;
			case 3:
				graphics.transform.setOffset(
						bounds.x + bounds.width - getUnitSize() * 0.3f - columnSpan,
						bounds.y + (bounds.height - blockHeight) / 2.0f);
				break;
			case 4:
				graphics.transform.setOffset(
						Calculations.affineQuotientPlus(bounds.width, columnSpan, 2.0f, bounds.x),
						bounds.y);
				break;
			case 5:
				graphics.transform.setOffset(
						bounds.x + bounds.width - getUnitSize() * 0.3f - columnSpan, bounds.y);
				break;
			}
		}
		positioned = true;
	}

	public final float getUnitSize() {
		return context.pathState.scaleFactor;
	}

	public final float getLabelExtent() {
		// This is the width a label may use before it is shortened: a framed legend gets its box
		// plus 1.7 units, a stacked one a third of the base advance plus two units, and any other
		// the box width.
		if (hasSourceBinding()) {
			return bounds.width + getUnitSize() * 1.7f;
		}

		if (isStacked()) {
			return Float.intBitsToFloat((int) context.baseAdvance) / 3.0f + getUnitSize() * 2.0f;
		}

		return bounds.width;
	}

	public final boolean isHorizontal() {
		// Needs a non-null series; within this class it is reached only after series has been
		// checked or used.
		return series.levelC == 1 ||
			series.levelC == 4;
	}

	public final boolean hasSourceBinding() {
		return (series != null ? series.frameStyle : null) != null;
	}

	public final DocumentMeta getSourceFrame() {
		return series != null ? series.getExtraStyle() : new DocumentMeta();
	}
	
	public final double getSourceValue() {
		int valueIndex = pointIndex;
		Shape2 tickSettings = series.runList.get(valueIndex);
		DocumentMeta source = tickSettings != null ? tickSettings.getStyle() : getSourceFrame();
		
		// The entry's font size, the size the legend key is drawn at (the same slot DataLabelLayout
		// fills for a label key).
		return source.getParagraphStyle().getFontSize().getValue();
	}

	public final boolean isStacked() {
		// A framed legend is never stacked; otherwise any layout type except 1 and 4 stacks its
		// labels one per row.
		if (hasSourceBinding()) {
			return false;
		}
		return !isHorizontal();
	}
}
