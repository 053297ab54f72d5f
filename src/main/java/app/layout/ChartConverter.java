/*
 * Converts a shape whose OLE object is an embedded OpenDocument chart into a chart built from
 * bundled chart-type templates, then renders that chart to image bytes stored back on the shape.
 * writeChart calls convertChart, which first sets the owner and document fields that later
 * warnings and createTitle depend on. convertChart then parses the embedded stream, picks a
 * template with renderChartType, and rebuilds one series group per series type. For each series it
 * reads cell ranges through parseCellIndex, readStringRange and readNumericRange, and formats the
 * series with applyAxis, applyDataPointFormat and applyDataLabels. Legend and title come last.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.DisposableList;
import app.codec2.ByteStream2;
import app.codec2.FontLoader;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.CompoundFile;
import app.codec2.Rect2;
import app.codec2.RegexMatcher;
import app.codec2.PackagePart;
import app.codec2.StreamUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Converts the embedded OpenDocument chart of a shape into a chart and renders it as image data.
 */
final public class ChartConverter implements ChartSource, PlotMarker {

	// Matches a cell reference such as 'Sheet1.$B$2'
	public static NameMatcher cellRefPattern = new NameMatcher("^(([^\\.]+)?\\.)?(\\$?([A-Z]+)\\$?(\\d+)$)", 66);
	/**
	 * Settings of the shape's document. convertChart sets it, and it receives every warning logged
	 * through NodeUtil.logWarning.
	 */
	public Visitor3 owner;
	/**
	 * The shape being converted. createTitle divides manual title positions by its width and
	 * height, so convertChart must set it before any title is built.
	 */
	public DrawingShape document;
	/**
	 * Chooses the image save format in writeChart: 101 when true, 103 otherwise.
	 */
	public boolean compressed;

	/**
	 * Group 4 of cellRefPattern holds the column letters and group 5 the one-based row, which is
	 * made zero-based. Callers read the column from the low 32 bits with an int cast and the row
	 * from the high 32 bits with a shift by 32. For example, 'Sheet1.$B$2' packs row index 1 in
	 * the high half.
	 */
	public static long parseCellIndex(String ref) {
		RegexMatcher m = new RegexMatcher(cellRefPattern.pattern, ref);
		return ByteUtil.packInts(OrdinalFormatter.parseColumnLetters(m.getToken().group(4).text), NumberFormats.parseIntTrimmed(m.getToken().group(5).text) - 1);
	}

	/**
	 * Splits the reference at ':' into its first and last cell and reads the trimmed text of each
	 * row between them.
	 */
	public static String[] readStringRange(ShapeList table, String rangeRef) throws Exception {
		String[] parts = StringUtils2.splitByChar(rangeRef, ':');
		long firstIndex = ChartConverter.parseCellIndex(parts[0]);
		long lastIndex = ChartConverter.parseCellIndex(parts[1]);
		// Rect2.fromLTRB takes (first column, first row, last column, last row) from the two packed
		// indices. The range reference must contain ':' because both halves are read.
		Rect2 range = Rect2.fromLTRB((int) firstIndex, (int) (firstIndex >> 32), (int) lastIndex, (int) (lastIndex >> 32));
		// One slot per row. When height is the difference between the last and first row, both end
		// rows are included.
		String[] arrstring = new String[range.height + 1];
		// The origin uses the same packed layout as parseCellIndex: the column is in the low 32
		// bits and the row in the high 32 bits.
		long currentIndex = range.getOrigin();
		int i = 0;
		while (i < arrstring.length) {
			String val;
			// Only the origin column is walked, moving down one row per entry, so a range yields
			// height + 1 values from a single column.
			CellState cell = table.getItem((int) (currentIndex >> 32) + i).getCell((int) currentIndex);
			// When a cell has no content, its styleName value becomes the entry. readNumericRange
			// then parses that value like any other text.
			if (cell.content == null) {
				val = cell.styleName;
			} else {
				// The text is trimmed so readNumericRange can parse numbers that carry surrounding
				// whitespace.
				val = StringUtils2.trimWhitespace(cell.content.getText(70));
			}
			arrstring[i] = val;
			++i;
		}
		return arrstring;
	}

	/**
	 * Copies a series or point chart style into target, then sets explosion and marker settings
	 * from the style cache. When there is no chart style it returns at once and target is left
	 * unchanged.
	 */
	public static void applyDataPointFormat(SheetContext dpf, ComputedStyles target) {
		// apply series style to single data point
		if (dpf.getChart() == null)
			return;
		NodeUtil.copyInto(dpf.getChart(), target.getFormat());
		//Set explosion only for the chart types that support it.
		if (((Integer) dpf.getCache().get(40)) > 0) {
			int explosion = (Integer) dpf.getCache().get(40);
			boolean canExplode = target.tree.getChartType() == 7 || target.tree.getChartType() == 8 || target.tree.getChartType() == 12;
			if (canExplode) {
				target.properties.put(1, explosion);
			} else {
				target.tree.warn(65536, "Explosion is not supported by this type of chart, value will not be set.");
			}
		}
		//Set marker symbol
		StateHolder protoMarker = target.getBorder();
		// Cache entry 54 equal to 2 turns markers on and maps the symbol code in entry 53. A value
		// of 0 turns them off. Any other value leaves the marker untouched.
		if ((Integer) dpf.getCache().get(54) == 2) {
			target.tree.properties.set(24, true);
			// Source symbol codes are mapped to target codes. For example, 14 becomes 2; 3 to 8,
			// 13 and 15 become 0; any unlisted code becomes 5.
			switch ((Integer) dpf.getCache().get(53)) {
				case 1: {
					protoMarker.values.setEntry(0, 8);
					break;
				}
				case 2: {
					protoMarker.values.setEntry(0, 3);
					break;
				}
				case 9: {
					protoMarker.values.setEntry(0, 1);
					break;
				}
				case 14: {
					protoMarker.values.setEntry(0, 2);
					break;
				}
				case 10: {
					protoMarker.values.setEntry(0, 9);
					break;
				}
				case 11: {
					protoMarker.values.setEntry(0, 11);
					break;
				}
				case 12: {
					protoMarker.values.setEntry(0, 7);
					break;
				}
				case 3: 
				case 4: 
				case 5: 
				case 6: 
				case 7: 
				case 8: 
				case 13: 
				case 15: {
					protoMarker.values.setEntry(0, 0);
					break;
				}
				default: {
					protoMarker.values.setEntry(0, 5);
				}
			}
			// The size is truncated toward zero before the range check. For example, 7.9 becomes 7
			// and passes, while 1.5 becomes 1 and throws.
			int markerSize = (int) ((Double) dpf.getCache().get(55)).doubleValue();
			if (markerSize < 2 || markerSize > 72) {
				throw new IllegalArgumentException("Marker size has to be in range from 2 to 72.");
			}
			protoMarker.values.setEntry(1, markerSize);
			// Marker entry 2 receives a new ElementProperties before the chart style is copied
			// into the marker rule, so the marker picks up the series style.
			protoMarker.values.setEntry(2, new ElementProperties());

			NodeUtil.copyInto(dpf.getChart(), protoMarker.getRule());
		}
		// Markers are switched off with the same symbol code 5 that the default case uses.
		if ((Integer) dpf.getCache().get(54) == 0) {
			target.tree.properties.set(24, false);
			protoMarker.values.setEntry(0, 5);
		}
		// For model type 6, when the line fill type is 3 and the marker symbol is 5, the format
		// gets a new automatic fill and the line is given the format's fill.
		if (target.tree.getChartType() == 6 && target.getFormat().resolveFillPattern().getDrawing().getFillType() == 3 && target.getBorder().getMode() == 5) {
			target.getFormat().textSpec = new DelegatingNode();
			
			target.getFormat().resolveFillPattern().setProp(9, target.getFormat().resolveFontSpec());
		}
	}

	/**
	 * Parses every entry of readStringRange as a double. With nanToZero, unparsable entries become
	 * 0. Without it, the first unparsable entry makes the whole result null. For example,
	 * "1","x","3" gives [1, 0, 3] with nanToZero, and null without it.
	 */
	public static double[] readNumericRange(ShapeList table, String rangeRef, boolean nanToZero) throws Exception {
		String[] texts = ChartConverter.readStringRange(table, rangeRef);
		double[] values = new double[texts.length];
		int i = 0;
		while (i < values.length) {
			values[i] = NumberFormats.parseDouble(texts[i]);
			values[i] = Double.isNaN(values[i]) && nanToZero ? 0.0 : values[i];
			if (Double.isNaN(values[i])) {
				return null;
			}
			++i;
		}
		return values;
	}

	/**
	 * Builds a title owned by owner from a range option, or returns null when op is null. When the
	 * label has text, the title holds exactly one paragraph with one run carrying that text. In
	 * every case the option's chart style, text properties and optional manual position are then
	 * applied.
	 */
	public final CloneableState createTitle(RangeOption op, TitledChartElement owner) {
		if (op == null) {
			return null;
		}
		CloneableState state = new CloneableState(owner);
		
		if (StringUtil.hasText(op.label)) {
			String text = op.label;
			if (!StringUtil.hasText(text)) {
				state.tabStops = null;
			} else {
				buildTitle: {
					// A missing title text object, or one without a paragraph list, falls through
					// to the default-formatting block. Existing paragraphs are trimmed instead,
					// and the block is left with break.
					if (state.tabStops == null) {
						state.tabStops = new AxisTitleText();
					} else if (state.tabStops.paragraphList != null) {
						// keep only the first paragraph with a single run
						ArrayList<Element> paragraphs = state.tabStops.paragraphList.getParagraphs();
						// Paragraphs are removed from the end until one remains. Runs of that
						// paragraph are then trimmed the same way, and a run is added when the
						// paragraph has none.
						while (paragraphs.size() != 1) {
							Calculations.removeFromEnd(paragraphs, 1);
						}
						Element para = paragraphs.get(0);
						ArrayList<PropertyHolder> runs = para.children;
						if (runs.size() > 0) {
							while (runs.size() != 1) {
								Calculations.removeFromEnd(runs, 1);
							}
						} else {
							para.addRun(new TextBase());
						}
						break buildTitle;
					}
					// create a single paragraph with the default title formatting
					AxisTitleText title = state.tabStops;
					DocumentModel content = new DocumentModel();
					Element par = new Element();
					ShapeProperties lf = par.getParagraphProperties();
					lf.locked = true;
					ShapeProperties2 sp = lf.getRunProperties();
					sp.setProperty(17, new Percentage(1400));
					sp.setBold(false);
					sp.setItalic(false);
					sp.setUnderline(0);
					sp.setStrike(0);
					sp.setProperty(8, new Percentage(1200));
					sp.setProperty(15, new Percentage(0));
					sp.setProperty(2, 0.0);
					// The run colour is indexed colour 12 with two transforms added in order, with
					// scale 0.65 and then 0.35. It is stored as run property 19.
					IndexedOperand t = new IndexedOperand();
					t.index = 12;
					ColorEffect l = new LumModTransform();
					l.scale = 0.65;
					ColorEffect lo = new FrameBinding();
					lo.scale = 0.35;
					ByteUtil.addItem(t.getTransforms(), l);
					ByteUtil.addItem(t.getTransforms(), lo);
					sp.setProperty(19, new ModelNode(t));
					par.addRun(new TextBase());
					content.addParagraph(par);
					title.flags = 1;
					title.paragraphList = content;
				}
				// Either branch leaves a TextBase as the first child of the first paragraph, so
				// this cast holds. The label replaces its text.
				TextBase part = (TextBase) state.tabStops.paragraphList.getParagraphs().get(0).children.get(0);
				state.tabStops.shapeProps = null;
				part.text = text;
			}
		}
		NodeUtil.copyInto(op.getChart(), state.getShading());
		AxisTitleText titleText = state.tabStops;
		// Without title text there is no paragraph, so run properties come from the state's
		// borders instead.
		ShapeProperties2 runProperties = titleText == null ? state.getBorders().getRunProperties() : titleText.paragraphList.getParagraphs().get(0).getParagraphProperties().getRunProperties();
		NodeUtil.copyValues(op.getChart().textProperties, runProperties);
		Object hasLayout = op.getChart().getExtension().values.get(1);
		// A manual position is created only when extension value 1 is absent or false and at least
		// one of minValue or maxValue is set. Both values are divided by the shape size; for
		// example, minValue 100 on a width of 400 gives 0.25. An unset value stays NaN.
		if ((hasLayout == null || !((Boolean) hasLayout).booleanValue() ? 0 : 1) == 0 && (!Double.isNaN(op.minValue) || !Double.isNaN(op.maxValue))) {
			ValueFormat pos = new ValueFormat();
			pos.majorStep = (op.minValue / this.document.getWidth());
			pos.minorStep = (op.maxValue / this.document.getHeight());
			pos.tickMarks = 0;
			pos.labelPosition = 0;
			state.props = pos;
		}
		return state;
	}

	/**
	 * Maps a chart type and options to a template index, reads the matching element of the bundled
	 * chart-type resource into a new chart space, then adjusts the first series group. Unknown
	 * chart types throw before the resource is opened.
	 */
	public final Label2 renderChartType(int chartType, FlagPropertyView options) throws Exception {
		String elementName = "";
		Label2 chartSpace = new Label2("");
		int templateIndex;
		// Example for type 1: option 64 false, 3D, and option 10 true give 17 (col3DChart). The
		// same with option 10 false gives 20 (col3DClusteredChart). Without 3D the result is 14.
		switch (chartType) {
			case 0:
				templateIndex = options.is3D() ? 3 : 0;
				break;
			case 1:
				if ((Boolean) options.get(64)) {
					templateIndex = options.is3D() ? 9 : 6;
					break;
				}
				if (options.is3D()) {
					templateIndex = ((Boolean) options.get(10)).booleanValue() ? 17 : 20;
					break;
				}
				templateIndex = 14;
				break;
			case 2:
				templateIndex = 12;
				break;
			case 3:
				templateIndex = options.is3D() ? 27 : 26;
				break;
			case 4:
			case 7:
				templateIndex = 30;
				break;
			case 5:
				// Type 5 is logged and rendered with the same template as a plain column chart.
				NodeUtil.logWarning(this.owner, 256, "Gantt chart type is unexpected, chart will be rendered as Column chart.");
				templateIndex = 14;
				break;
			case 6:
				templateIndex = options.is3D() ? 25 : 22;
				break;
			case 8:
				templateIndex = 21;
				break;
			case 9:
				templateIndex = 31;
				break;
			case 10:
				templateIndex = 32;
				break;
			case 11:
				templateIndex = options.is3D() ? 34 : 33;
				break;
			default:
				throw new IllegalArgumentException("Unexpected chart type.");
		}
		ByteStream2 stream = FontLoader.loadResource("Aspose.Words.Resources.ChartTypes.xml", Document.class);
		try {
			stream.setPosition(0L);
			FontDescriptor2 reader = new FontDescriptor2(stream, new ParseState());
			// This in-memory part, holding an empty document, exists only to create a parser
			// context. The context's own reader is pushed, and the resource reader becomes current
			// so ChartSpaceReader reads the template.
			PackagePart entry = new PackagePart("document.xml", "test");
			StreamUtil.writeText("<document />", entry.source = new ByteBuffer2(0));
			entry.source.setPosition(0L);
			DocxContext context = ServiceLocator.createDocumentParser(entry);
			context.readerStack.push(context.currentReader);
			context.currentReader = reader;
			// element name of the chart template in the resource
			switch (templateIndex) {
				case 0:
				case 1:
				case 2:
					elementName = "areaChart";
					break;
				case 3:
				case 4:
				case 5:
					elementName = "area3DChart";
					break;
				case 6:
				case 7:
				case 8:
					elementName = "barChart";
					break;
				case 9:
				case 10:
				case 11:
					elementName = "bar3DChart";
					break;
				case 12:
				case 13:
					elementName = "bubbleChart";
					break;
				case 14:
				case 15:
				case 16:
					elementName = "colChart";
					break;
				case 17:
					elementName = "col3DChart";
					break;
				case 18:
				case 19:
				case 20:
					elementName = "col3DClusteredChart";
					break;
				case 21:
					elementName = "doughnutChart";
					break;
				case 22:
				case 23:
				case 24:
					elementName = "lineChart";
					break;
				case 25:
					elementName = "line3DChart";
					break;
				case 26:
					elementName = "pieChart";
					break;
				case 27:
					elementName = "pie3DChart";
					break;
				case 28:
				case 29:
					elementName = "ofPieChart";
					break;
				case 30:
					elementName = "radarChart";
					break;
				case 31:
					elementName = "scatterChart";
					break;
				case 32:
					elementName = "stockChart";
					break;
				case 33:
					elementName = "surfaceChart";
					break;
				case 34:
					elementName = "surface3DChart";
					break;
				default:
					break;
			}
			// Walks the children of chartTypes. Every child of the matching element is read into
			// chartSpace, and every other element is skipped whole.
			while (context.currentReader.moveToNextChild("chartTypes", 0)) {
				if (StringUtils2.areEqual(context.currentReader.getLocalName(), elementName)) {
					while (context.currentReader.moveToNextChild(elementName, 0)) {
						ChartSpaceReader.readChartSpace(context, chartSpace);
					}
					continue;
				}
				context.currentReader.skip();
			}
		} finally {
			// The resource stream is closed even when parsing throws.
			stream.close();
		}
		PlotModel group = chartSpace.parent.chart.getFirstSeries();
		DefaultStyles properties = group.properties;
		// Types 4 and 7 both use the radar template and are excluded from stacking. Otherwise
		// property 17 is set to 100, and property 12 is set to 2 for stacked or 1 for percent
		// stacked.
		if ((options.isStacked() || options.isPercentStacked()) && chartType != 7 && chartType != 4) {
			properties.set(17, 100);
			properties.set(12, options.isStacked() ? 2 : 1);
		}
		if (chartType == 4) {
			properties.set(32, 0);
		}
		if (chartType == 7) {
			properties.set(32, 2);
		}
		// When option 10 is false and the group holds key 2, the element with that id is removed
		// from the chart and the key is cleared.
		if (!(Boolean) options.get(10) && ((LayeredDictionary) group.properties.values).containsKey(2)) {
			int axisId = (Integer) properties.get(2);
			chartSpace.parent.chart.elements.remove(axisId);
			properties.set(2, null);
		}
		return chartSpace;
	}

	/**
	 * Sets data-label properties from a text style and a shape style, then keeps only the label
	 * positions allowed for chartType. With null shapeProp, only the text formatting is applied.
	 */
	public final void applyDataLabels(StyleContainer shapeProp, StyleContainer textProp, DataLabelSettings labels, int chartType) {
		int position = 0;
		// Text formatting is copied into a new DocumentMeta stored as label property 17, and its
		// first paragraph is locked.
		if (textProp != null && textProp.textProperties != null && textProp.textProperties.getCount() != 0) {
			DocumentMeta para;
			labels.set(17, (para = new DocumentMeta()));
			NodeUtil.copyValues(textProp.textProperties, para.getRunProperties());
			para.getFirstParagraph().getParagraphProperties().locked = true;
		}
		if (shapeProp != null) {
			ChainedLookup cell = new WrappedObject(shapeProp.getExtension());
			// Extension value 6 selects flags: 1 sets key 10, 2 sets key 12, 3 sets both, and any
			// other value clears both.
			switch ((Integer) cell.get(6)) {
				case 1: {
					labels.set(10, true);
					break;
				}
				case 2: {
					labels.set(12, true);
					break;
				}
				case 3: {
					labels.set(12, true);
					labels.set(10, true);
					break;
				}
				default: {
					labels.set(12, false);
					labels.set(10, false);
				}
			}
			labels.set(8, ((Boolean) cell.get(8)).booleanValue());
			labels.set(9, ((Boolean) cell.get(7)).booleanValue());
			if (StringUtil.hasText((String) cell.get(9))) {
				labels.set(6, (String) cell.get(9));
			}
			// Source position codes are mapped to target positions. For example, 4 or 5 give 8,
			// and 13 gives 4. Unlisted codes leave the position at 0.
			switch ((Integer) cell.get(30)) {
				case 1: {
					position = 2;
					break;
				}
				case 0: {
					position = 0;
					break;
				}
				case 9: {
					position = 6;
					break;
				}
				case 2: {
					position = 3;
					break;
				}
				case 3: {
					position = 9;
					break;
				}
				case 4: 
				case 5: {
					position = 8;
					break;
				}
				case 6: 
				case 7: {
					position = 1;
					break;
				}
				case 8: {
					position = 1;
					break;
				}
				case 10: {
					position = 8;
					break;
				}
				case 11: {
					position = 5;
					break;
				}
				case 12: {
					position = 7;
					break;
				}
				case 13: {
					position = 4;
				}
			}
			// keep only the positions supported by the chart type
			switch (chartType) {
				case 0: 
				case 1: 
				case 2: 
				case 3: 
				case 4: 
				case 6: 
				case 15: {
					if (position == 1 || position == 3 || position == 6 || position == 8 || position == 9) break;
					position = 0;
					break;
				}
				case 7: 
				case 8: 
				case 9: 
				case 12: {
					if (position == 2 || position == 3 || position == 5 || position == 7) break;
					position = 0;
					break;
				}
				case 10: 
				case 11: {
					if (position == 3 || position == 4 || position == 5 || position == 7) break;
					position = 0;
					break;
				}
				default: {
					NodeUtil.logWarning(this.owner, 65536, "Data labels position is reset to default.");
					position = 0;
				}
			}
			// The position is written whenever shapeProp is present, even when it was reset to 0.
			labels.set(2, position);
		}
	}

	/**
	 * Transfers one axis format onto a template axis. A null target does nothing. A null source
	 * only enables the target.
	 */
	public final void applyAxis(SectionContext mainAxis, LayoutBox4 targetAxis) {
		if (targetAxis == null) {
			return;
		}
		if (mainAxis == null) {
			targetAxis.setEnabled(true);
			return;
		}
		// The title is built before the rotation call and before the style copies that follow.
		targetAxis.title = this.createTitle(mainAxis.ownerRef, targetAxis);
		AxisReader.rotateAxisTitle(targetAxis);
		//copy model style
		NodeUtil.copyInto(mainAxis.getChart(), targetAxis.getShapeProperties());
		NodeUtil.copyValues(mainAxis.getChart().textProperties, targetAxis.getTextProperties().getRunProperties());
		
		//Set visible
		DoubleAttribute mainStyleBlock = mainAxis.getCachedState();
		// The axis is enabled exactly when cached value 65 is false.
		targetAxis.setEnabled((Boolean) mainStyleBlock.get(65) == false);
		
		//Set labels position
		if (!(Boolean) mainAxis.getCachedState().get(11)) {
			targetAxis.setAxisType(3);
		} else {
			((Integer) mainAxis.getCachedState().get(3)).intValue();
			NodeUtil.logWarning(this.owner, 65536, "Position of axis labels is set to default.");
			targetAxis.setAxisType(2);
		}
		
		//intersection flags
		// A crossing value is kept as the axis reader keeps crossesAt (property 6, crosses 3);
		// without one the axis crosses automatically (crosses 0).
		if (!Double.isNaN(((Double) mainStyleBlock.get(26)).doubleValue())) {
			targetAxis.properties.set(6, (Double) mainStyleBlock.get(26));
			targetAxis.setDirection(3);
		} else {
			targetAxis.setDirection(0);
		}
		//set major tick values
		if (((Integer) mainStyleBlock.get(27)).intValue() > 0) {
			if (!targetAxis.isValueRangeUnknown()) {
				double value = targetAxis.getValueRange() / ((Integer) mainStyleBlock.get(27)).intValue();
				if (value <= 0.0 || Double.isNaN(value)) {
					throw new IllegalArgumentException(Calculations.concatPair("Expected a positive value.\r\nParameter name: ", "value"));
				}
				DimensionValue val = targetAxis.getMinRange();
				val.value = value;
				val.derived = false;
				val.explicit = false;
			}
		}
		
		// The two flag pairs are turned into codes by combineAxisFlags.
		targetAxis.setTickLength(ChartConverter.combineAxisFlags((Boolean) mainStyleBlock.get(58), (Boolean) mainStyleBlock.get(59)));
		targetAxis.setTickCount(ChartConverter.combineAxisFlags((Boolean) mainStyleBlock.get(60), (Boolean) mainStyleBlock.get(61)));
		//Reverse order
		targetAxis.getStyle().priority = (Boolean) mainStyleBlock.get(43) == false ? 1 : 0;
		
		//Set min max
		if (!Double.isNaN(((Double) mainStyleBlock.get(37)).doubleValue())) {
			targetAxis.getStyle().setMaximum(new AutoSetting(((Double) mainStyleBlock.get(37)).doubleValue()));
		}
		if (!Double.isNaN(((Double) mainStyleBlock.get(35)).doubleValue())) {
			targetAxis.getStyle().setMinimum(new AutoSetting(((Double) mainStyleBlock.get(35)).doubleValue()));
		}
		
		// Double.MAX_VALUE gives crosses 1, its negative gives 2, and NaN gives 0. Any other value
		// gives 3 and is stored in property 6, replacing any value set above.
		if (MathUtil2.areEqual(mainStyleBlock.getDoubleValue(), Double.MAX_VALUE)) {
			targetAxis.setCrosses(1);
		} else if (MathUtil2.areEqual(mainStyleBlock.getDoubleValue(), -Double.MAX_VALUE)) {
			targetAxis.setCrosses(2);
		} else if (MathUtil2.isNaNValue(mainStyleBlock.getDoubleValue())) {
			targetAxis.setCrosses(0);
		} else {
			targetAxis.setCrosses(3);
			double datum = mainStyleBlock.getDoubleValue();
			targetAxis.properties.set(6, datum);
		}
		
		// The label name is looked up in the name table under "chart". A found style is copied
		// into a new CopyableState for the trailing label; otherwise the trailing label is set to
		// null.
		StyleContainer srcTitle = null;
		if (StringUtil.hasText(mainAxis.label)) {
			srcTitle = (StyleContainer) mainAxis.nameTable.findByName(mainAxis.label, "chart");
		}
		CopyableState majorTickMarks = null;
		if (srcTitle != null) {
			majorTickMarks = new CopyableState();
			NodeUtil.copyInto(srcTitle, majorTickMarks.state);
		}
		targetAxis.setTrailingLabel(majorTickMarks);
		// srcTitle is reset so that a miss in the second lookup cannot reuse the first style.
		srcTitle = null;
		if (StringUtil.hasText(mainAxis.title)) {
			srcTitle = (StyleContainer) mainAxis.nameTable.findByName(mainAxis.title, "chart");
		}
		CopyableState minorTickMarks = null;
		if (srcTitle != null) {
			minorTickMarks = new CopyableState();
			NodeUtil.copyInto(srcTitle, minorTickMarks.state);
		}
		targetAxis.setLeadingLabel(minorTickMarks);
	}

	/**
	 * Neither flag gives 3, both give 0, only low gives 1, and only high gives 2.
	 */
	public static int combineAxisFlags(boolean low, boolean high) {
		if (!low && !high) {
			return 3;
		}
		if (low && high) {
			return 0;
		}
		if (low) {
			return 1;
		}
		return 2;
	}

	/**
	 * Returns null unless the shape's OLE object has prog id "opendocument.ChartDocument.1" and
	 * its EmbeddedOdf stream parses. Otherwise it returns a new shape that copies the original's
	 * attributes and holds the rebuilt chart.
	 */
	public final DrawingShape convertChart(DrawingShape odchart) throws Exception {
		// Both fields are set before any helper runs, because createTitle and the warnings read
		// them.
		this.owner = odchart.getDocument().settings;
		this.document = odchart;
		Document odfDocument = new Document(true);
		ChartParserResult result = null;
		if (odchart.getOleFormat() != null && "opendocument.ChartDocument.1".equals(odchart.getOleFormat().getProgId())) {
			result = ChartParser.parseChartDocument(new CompoundFile(odchart.getOleFormat().getNativeObject().contentType).getRoot().findStream("EmbeddedOdf"), odfDocument);
		}
		if (result == null) {
			return null;
		}
		Label2 chartTemplate = this.renderChartType(result.chartType, result.locator.getRoot());
		DrawingShape odchrChartSpace = new DrawingShape(odchart.getDocument(), (byte) 0);
		
		// All attributes are copied first; the listed keys are then removed from the copy only.
		for (int i = 0; i < odchart.attributes.getCount(); i++) {
			int key = odchart.attributes.keyAt(i);
			Object val = odchart.attributes.get(key);
			odchrChartSpace.attributes.set(key, val);
		}
		AttributeSet4 odchrChartSpaceProperties = odchrChartSpace.attributes;
		
		odchrChartSpaceProperties.remove(4116);
		odchrChartSpaceProperties.remove(4119);
		odchrChartSpaceProperties.remove(826);
		odchrChartSpaceProperties.remove(4118);
		odchrChartSpaceProperties.remove(4117);
		odchrChartSpaceProperties.remove(4112);
		odchrChartSpaceProperties.remove(4113);
		odchrChartSpaceProperties.remove(4114);
		odchrChartSpaceProperties.remove(4115);
		odchrChartSpaceProperties.remove(267);
		odchrChartSpaceProperties.remove(4155);

		odchrChartSpace.setContainer(chartTemplate);
		
		ChartTitleBlock chart = chartTemplate.parent;
		// The template's series and elements are cleared; groups and axes are rebuilt per series
		// type below.
		chart.chart.series.clear();
		chart.chart.elements.clear();
		// styles maps a series type (src.width) to its series list, so series of one type share a
		// group. styleNames maps a style name to the first group created for it.
		DisposableList styles = new DisposableList<>(0);
		StringDictionary styleNames = new StringDictionary<>();
		int series = 0;
		for (ShapeStyleBlock src : result.locator.entries) {
			// Entries without a value range are skipped entirely.
			if (!StringUtil.hasText(src.dash)) continue;
			if (!styles.containsIndex(src.width)) {
				Label2 styleFrames = this.renderChartType(src.width, result.locator.getRoot());
				PlotModel axes = styleFrames.parent.chart.getFirstSeries();
				chart.chart.addChartGroup(axes);
				String styleName = StringUtil.hasText(src.name) ? src.name : "";
				// The first group for a name adds the template axes and formats the x, y and z
				// axes. Later groups with the same name copy properties 0 to 2 from that first
				// group.
				if (!styleNames.containsKey(styleName)) {
					for (Iterator iterator = ((DisposableList.Entries) styleFrames.parent.chart.elements.values()).iterator(); iterator.hasNext();) {
						LayoutBox4 templateAxis = (LayoutBox4) iterator.next();
						chart.chart.addAxis(templateAxis);
					}
					ItemLocator locator = result.locator;
					SectionContext xAxisFormat = locator.findMatch(src, 0, false);
					SectionContext yAxisFormat = locator.findMatch(src, 1, false);
					SectionContext zAxisFormat = locator.findMatch(src, 2, false);
					LayoutBox4 xAxis = NodeUtil.getAxis(axes, 0);
					LayoutBox4 yAxis = NodeUtil.getAxis(axes, 1);
					LayoutBox4 zAxis = NodeUtil.getAxis(axes, 2);
					applyAxis(xAxisFormat, xAxis);
					applyAxis(yAxisFormat, yAxis);
					applyAxis(zAxisFormat, zAxis);
					
					// For type 1, y-axis cached value 21 goes to group property 11. Value 39 goes
					// to property 17 only when the chart is neither stacked nor percent stacked.
					if (result.chartType == 1) {
						axes.properties.set(11, ((Integer) yAxisFormat.getCachedState().get(21)).intValue());
						if (!result.locator.getRoot().isStacked() && !result.locator.getRoot().isPercentStacked()) {
							axes.properties.set(17, ((Integer) yAxisFormat.getCachedState().get(39)).intValue());
						}
					}
					// Percent-stacked charts, other than the two radar types, get a y-axis number
					// format of "0%".
					if (locator.getRoot().isPercentStacked() && result.chartType != 7 && result.chartType != 4) {
						LanguageTag fmt2 = new LanguageTag();
						yAxis.properties.set(21, fmt2);
						fmt2 = yAxis.getLabelData();
						// Filled as the chart reader fills c:numFmt: the code and its normalized form.
						fmt2.displayName = "0%";
						fmt2.code = LanguageTag.normalizeName("0%");
					}

					styleNames.insert(styleName, axes, false);
				} else {
					DefaultStyles source = ((PlotModel) styleNames.get(styleName)).properties;
					DefaultStyles target = axes.properties;
					target.set(0, source.get(0));
					target.set(1, source.get(1));
					target.set(2, source.get(2));
				}
				if (axes.seriesLayout == null) {
					axes.seriesLayout = new SeriesListHolder(axes.owner.context, axes);
				}
				ChartSeriesList categories_axis = axes.seriesLayout.getSeries();
				categories_axis.workbook.getSeriesList().clear();
				PlotModel group = categories_axis.workbook;
				TwinProvider lo = group instanceof TwinProvider ? (TwinProvider) group : null;
				// An automatic primary of a twin provider gets property 2 set to false.
				if (lo != null && lo.getPrimary().isAutomatic()) {
					lo.getPrimary().properties.set(2, Boolean.FALSE);
				}
				// Type 4 groups take a style from rootName, plus fill and stroke styles named by
				// label and axisName. hasFill and hasStroke are computed after textSpec is
				// cleared.
				if (axes.getChartType() == 4) {
					if (StringUtil.hasText(result.locator.rootName)) {
						ElementProperties rs = new ElementProperties();
						ItemLocator locator = result.locator;
						NodeUtil.copyInto((StyleContainer) locator.nameTable.findByName(locator.rootName, "chart"), rs);
						axes.properties.set(6, rs);
					}
					if (StringUtil.hasText(result.locator.axisName) || StringUtil.hasText(result.locator.label)) {
						RenderOptions2 ur = new RenderOptions2();
						ItemLocator locator = result.locator;
						NodeUtil.copyInto((StyleContainer) locator.nameTable.findByName(locator.label, "chart"), ur.getFill());
						locator = result.locator;
						NodeUtil.copyInto((StyleContainer) locator.nameTable.findByName(locator.axisName, "chart"), ur.getStroke());
						ur.getFill().textSpec = null;
						ur.getStroke().textSpec = null;
						ur.hasFill = !ur.getFill().isEmpty();
						ur.hasStroke = !ur.getStroke().isEmpty();
						axes.properties.set(26, ur);
					}
				}
				
				if (axes.seriesLayout == null) {
					axes.seriesLayout = new SeriesListHolder(axes.owner.context, axes);
				}
				styles.insert(src.width, axes.seriesLayout, false);
			}
			SeriesListHolder data = (SeriesListHolder) styles.getAt(src.width);
			// Series without a matching format are skipped, but their group has already been
			// created above.
			SectionContext wbFormat = result.locator.findMatch(src, 0, true);
			if (wbFormat == null) {
				continue;
			}
			// With nanToZero true, blank or text cells become 0.
			double[] labels = ChartConverter.readNumericRange(result.table, src.dash, true);
			double[] unused;
			double[] cat;
			// For series type 2 with a pattern range, the pattern values are kept in unused. The x
			// values come from styleId without NaN substitution; if any is not numeric, they
			// become 1..n, for example [1, 2, 3] for three values.
			if (src.width == 2 && StringUtil.hasText(src.pattern)) {
				unused = ChartConverter.readNumericRange(result.table, src.pattern, true);
				cat = ChartConverter.readNumericRange(result.table, wbFormat.styleId, false);
				if (cat == null) {
					cat = new double[unused.length];
					for (int i2 = 0; i2 < unused.length; ++i2) {
						cat[i2] = i2 + 1;
					}
				}
			} else {
				cat = null;
				unused = null;
			}
			
			// The series name is the trimmed text of the cell named by src.color. That cell must
			// have content.
			long nameIndex = ChartConverter.parseCellIndex(src.color);
			String header = StringUtils2.trimWhitespace(result.table.getItem((int) (nameIndex >> 32)).getCell((int) nameIndex).content.getText(70));
			Series axis;
			// Without bubble data, categories come from styleId, x values from the pattern range
			// after validation, or otherwise generated names "Category 1" to "Category n".
			if (unused == null) {
				if (StringUtil.hasText(wbFormat.styleId)) {
					String[] categories = ChartConverter.readStringRange(result.table, wbFormat.styleId);
					axis = data.getSeries().addCategorySeries(header, categories, labels);
				} else if (StringUtil.hasText(src.pattern)) {
					double[] xValues = ChartConverter.readNumericRange(result.table, src.pattern, true);
					ChartSeriesList seriesList = data.getSeries();
					if (xValues == null || labels == null) {
						throw new IllegalArgumentException("Data arrays must not be null.");
					}
					if (xValues.length <= 0 || labels.length <= 0) {
						throw new IllegalArgumentException("Data arrays must not be empty.");
					}
					if (xValues.length != labels.length) {
						throw new IllegalArgumentException("Data arrays must be of the same size.");
					}
					axis = seriesList.createSeries(header, labels);
					axis.getXValues().source = ChartSeriesList.buildNumberCache(xValues);
				} else {
					ChartSeriesList seriesList = data.getSeries();
					String[] title = new String[labels.length];
					for (int i2 = 0; i2 < title.length; ++i2) {
						title[i2] = StringUtils2.format("Category {0}", new Object[] { i2 + 1 });
					}
					axis = seriesList.addCategorySeries(header, title, labels);
				}
			} else {
				// Bubble case: the series uses the values in unused, x values come from cat and y
				// values from labels. A warning is logged when the group is not type 15.
				ChartSeriesList seriesList = data.getSeries();
				if (cat == null) {
					throw new IllegalArgumentException("Data arrays must not be null.");
				}
				if (cat.length <= 0 || unused.length <= 0) {
					throw new IllegalArgumentException("Data arrays must not be empty.");
				}
				if (cat.length != unused.length) {
					throw new IllegalArgumentException("Data arrays must be of the same size.");
				}
				if (seriesList.workbook.getChartType() != 15) {
					seriesList.workbook.warn(1,
							"Please make sure you are using correct chart type. There is no way to set bubble size for non-bubble chart.");
				}
				axis = seriesList.createSeries(header, unused);
				PropertyBag4 seriesProperties = axis.getStyle().properties;
				seriesProperties.put(3, Boolean.FALSE);
				axis.getXValues().source = ChartSeriesList.buildNumberCache(cat);
				if (labels != null) {
					axis.getYValues().source = ChartSeriesList.buildNumberCache(labels);
				}
			}
			PlotModel axesStyle = axis.parent;
			// The stroke context is created on demand with the series part name, so
			// applyDataPointFormat always receives a context.
			if (src.stroke == null) {
				src.stroke = new SheetContext(src.nameTable);
				src.stroke.chartPartName = src.chartPartName;
			}
			ChartConverter.applyDataPointFormat(src.stroke, axis.getStyle());
			StyleContainer txt2 = src.getChart();
			// Label text formatting prefers the fill's chart style and falls back to the series
			// chart style.
			if (src.fill != null && src.fill.getChart() != null) {
				txt2 = src.fill.getChart();
			}
			applyDataLabels(src.getChart(), txt2, axis.getDataLabels().properties, axesStyle.getChartType());
			// The series is marked when any data-label property was set.
			if (((LayeredDictionary) axis.getDataLabels().properties.store).size() > 0) {
				axis.marked = true;
			}
			// For type 11, cache value 48 is mapped to group property 16: 1 gives 1, 2 gives 3, 3
			// gives 4, and any other value gives 0.
			if (axesStyle.getChartType() == 11) {
				DefaultStyles orsi = axesStyle.properties;
				if (src.stroke == null) {
					src.stroke = new SheetContext(src.nameTable);
					src.stroke.chartPartName = src.chartPartName;
				}
				int preview = (Integer) src.stroke.getCache().get(48);
				orsi.set(16, preview != 1 ? preview != 2 ? preview != 3 ? 0 : 4 : 3 : 1);
			}
			// sheetIndex is a repeat count. Unstyled stops only advance the category index; styled
			// stops format that many points. For example, counts 2 (unstyled) then 3 (styled)
			// format points 2, 3 and 4.
			int categoryIndex = 0;
			for (SheetContext ip : src.stops) {
				if (!StringUtil.hasText(ip.chartPartName)) {
					categoryIndex += ip.sheetIndex;
					continue;
				}
				// The point extension's parent becomes the series extension, so values the point
				// leaves unset fall back to the series.
				ip.getChart().getExtension().parent = src.getChart().getExtension();
				for (int i3 = 0; i3 < ip.sheetIndex; ++i3) {
					ComputedStyles dc = new ComputedStyles(axesStyle);
					dc.properties.put(0, categoryIndex);
					dc.properties.put(5, new ElementProperties());
					ChartConverter.applyDataPointFormat(ip, dc);
					axis.dataPoints.items.put(dc.getKey(), dc);
					axis.marked = true;
					CellFormat label = axis.getDataLabels().pointAt(categoryIndex);
					StyleContainer txt = ip.getChart();
					if (ip.extraSettings != null && ip.extraSettings.getChart() != null) {
						txt = ip.extraSettings.getChart();
					}
					applyDataLabels(ip.getChart(), txt, label.props, axesStyle.getChartType());
					++categoryIndex;
				}
			}
			axis.dataPoints.update();
			// Index and order follow the processing order of series that passed the skips above.
			axis.index = series;
			axis.order = series;
			++series;
			if (src.width == 6 || src.width == 7 || src.width == 9) {
				axis.getStyle().getFormat().textSpec = null;
			}
			if ((Integer) result.locator.getRoot().get(25) != 0) {
				axis.smooth = true;
			}
		}
		// The type 10 group is named Low, High, Close when it has three series, and Open, Low,
		// High, Close when it has four. Other counts keep their names.
		SeriesListHolder styleFrames = (SeriesListHolder) styles.getAt(10);
		//Fill series name based on their index.
		if (styleFrames != null) {
			if (styleFrames.getSeries().workbook.getSeriesList().size() == 3) {
				styleFrames.getSeries().getSeries(0).setName("Low");
				styleFrames.getSeries().getSeries(1).setName("High");
				styleFrames.getSeries().getSeries(2).setName("Close");

			} else if (styleFrames.getSeries().workbook.getSeriesList().size() == 4) {
				styleFrames.getSeries().getSeries(0).setName("Open");
				styleFrames.getSeries().getSeries(1).setName("Low");
				styleFrames.getSeries().getSeries(2).setName("High");
				styleFrames.getSeries().getSeries(3).setName("Close");
			}
		}
				
		// 3D charts other than type 9 get a View3D when none exists.
		if (result.locator.getRoot().is3D() && result.chartType != 9) {
			if (chart.legend == null) {
				chart.legend = new View3D();
			}
		}
		// A missing legend clears the layout. Otherwise position 5 gives 3, 2 gives 5, 3 and 7
		// give 4, and 6 gives 2. Any other position logs a warning and gives 1.
		if (result.legend == null) {
			chartTemplate.parent.layout = null;
		} else {
			StyleSnapshot fc = new StyleSnapshot();
			chartTemplate.parent.layout = fc;
			switch (result.legend.size) {
				case 5: {
					fc.levelC = 3;
					break;
				}
				case 2: {
					fc.levelC = 5;
					break;
				}
				case 3: {
					fc.levelC = 4;
					break;
				}
				case 6: {
					fc.levelC = 2;
					break;
				}
				case 7: {
					fc.levelC = 4;
					break;
				}
				default: {
					NodeUtil.logWarning(this.owner, 65536, "Not supported legend position, legend will be rendered with default position.");
					fc.levelC = 1;
				}
			}
			if (result.getLegendStyle().textProperties != null) {
				NodeUtil.copyValues(result.getLegendStyle().textProperties, fc.getExtraStyle().getRunProperties());
				// The first paragraph is locked only when text properties were actually copied.
				if (!fc.getExtraStyle().getRunProperties().isEmpty()) {
					fc.getExtraStyle().getFirstParagraph().getParagraphProperties().locked = true;
				}
			}
			NodeUtil.copyInto(result.getLegendStyle(), fc.getParagraphStyle());
		}
		if (result.title != null) {
			chart.title = this.createTitle(result.title, chart);
		} else {
			// Without a title, the template is marked hidden.
			chartTemplate.parent.hidden = true;
		}
		return odchrChartSpace;
	}
	
	/**
	 * Converts the shape. A null conversion leaves the image data untouched. An empty drawing
	 * stores null bytes; otherwise the rendered image bytes are stored.
	 */
	@Override
	public final void writeChart(DrawingShape shape) throws Exception {
		DrawingShape chart = convertChart(shape);
		if (chart != null) {
			byte[] binary;
			SignedDocument fileStream = shape.getImageData();
			// The chart is laid out as one shape, the way a shape is rendered to an image.
			ShapeRenderer chartSpace = new ShapeRenderer(chart);
			if (chartSpace.drawing.getCount() == 0) {
				binary = null;
			} else {
				ByteBuffer2 stream = new ByteBuffer2(0);
				try {
					ImageSaveOptions saveOptions = new ImageSaveOptions(compressed ? 101 : 103);
					ImageExporter.save(chartSpace.drawing, chart.getSize(), stream, saveOptions, chart.getDocument().settings, chart.getDocument().getSettings());
					binary = StreamUtil.toBytes(stream);
				}
				finally {
					// The buffer is flushed even when saving throws.
					stream.flush();
				}
			}
			fileStream.setImageBytes(binary);
		}
	}

}
