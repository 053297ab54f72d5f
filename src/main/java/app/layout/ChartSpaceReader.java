/*
 * Reads a chart part of a document package into the in-memory chart model. readChartPart resolves
 * the chart's relationship id and opens that part as the current reader. It then inserts a new
 * DrawingShape under the current node, and readChartSpace walks the chartSpace children into a
 * Label2 frame. The theme, color-style and chart-style companion parts are read afterwards. Every
 * dispatch maps a local name to its position in ELEMENT_NAMES and switches on that number;
 * unrecognised children are reported and usually skipped. Readers are shared through the
 * DocxContext, so each part that is opened must be popped once its content has been consumed.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.PendingReferences;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public final class ChartSpaceReader extends XmlReaderBase {
	/**
	 * One lookup table serves both element and attribute names, and every case label in this class
	 * is a position in it. For example, indexOf("barChart") is 59 and indexOf("val") is not used
	 * at all. Inserting, removing or reordering an entry shifts every later number, so all switch
	 * labels below would have to be renumbered with it.
	 */
	public static final NameTable ELEMENT_NAMES = new NameTable(
	"id","chart","date1904","externalData","lang","pivotSource","protection","roundedCorners","spPr","style","txPr",
	"userShapes","AlternateContent","clrMapOvr","extLst","printSettings","chartData","fmtOvrs","data","fmtOvr",
	"bg1","tx1","bg2","tx2","accent1","accent2","accent3","accent4","accent5","accent6","hlink","folHlink",
	"autoUpdate","numDim","strDim","Fallback","Choice",
	"autoTitleDeleted","backWall","dispBlanksAs","floor","legend","pivotFmts",
	"plotArea","plotVisOnly","showDLblsOverMax","sideWall","title","view3D",
	"areaChart","area3DChart","lineChart","line3DChart","stockChart","radarChart","scatterChart",
	"pieChart","pie3DChart","doughnutChart","barChart","bar3DChart","ofPieChart",
	"surfaceChart","surface3DChart","bubbleChart",
	"valAx","catAx","dateAx","serAx",
	"layout","dTable","plotAreaRegion",
	"axis","plotSurface","series","axId","dLbls","dropLines",
	"ser","varyColors","grouping","gapDepth","barDir","gapWidth","shape","overlap","serLines","bubble3D","bubbleScale","showNegBubbles","sizeRepresents",
	"firstSliceAng","holeSize",
	"hiLowLines","marker",
	"smooth","upDownBars",
	"custSplit","ofPieType","secondPieSize","splitPos","splitType",
	"radarStyle",
	"scatterStyle",
	"bandFmts"
	,"wireframe"
	);
	/**
	 * Only route by which the nested loops reach the shared reader. It holds the same DocxContext
	 * passed to readChartSpace, so sreader.context.currentReader always names the reader the
	 * context currently points at.
	 */
	public DocxContext context;

	public ChartSpaceReader(DocxContext documentReader2) {
		this.context = documentReader2;
	}
	
	/**
	 * Returns null without touching the context unless the current element is "chart" and carries
	 * a non-empty id attribute. Otherwise it returns the new DrawingShape, already appended under
	 * the node that was current on entry, with its Label2 frame fully populated.
	 */
	public static DrawingShape readChartPart(DocxContext context) throws Exception {
		AttributeReader reader = context.currentReader;
		if (!"chart".equals(reader.getLocalName())) {
			return null;
		}
		
		// relationship id of the chart part
		String relationshipId = null;
		// Only attribute position 0 ("id") is kept, and any other attribute is ignored; if "id"
		// repeats, the last value wins.
		while (reader.nextAttribute()) {
			int index = ELEMENT_NAMES.indexOf(reader.getLocalName());
			switch (index) {
				case 0: relationshipId = reader.getAttributeValue(); break;
			}
		}

		// Checked before openPart, so an early return leaves no part reader to pop.
		if (!StringUtil.hasText(relationshipId)) {
			return null;
		}
		
		// From here on, the chart part is the current reader until the matching popReader at the
		// end of this method.
		FontDescriptor2 source = context.openPart(relationshipId);
		
		DrawingShape graphicFrame = new DrawingShape(context.getDocument(), (byte)0);
		// The new shape is appended and then made the current node, so anything the parsers attach
		// to the current node while this part is read lands under it until closeNode below.
		context.currentNode.appendChildUnchecked(graphicFrame);
		context.currentNode = graphicFrame;
		
		String contentType = source.currentNamespace();
		// The flag depends only on whether the part's namespace equals the one returned by
		// uriFor(28, false); equalsNullSafe keeps a null namespace from throwing.
		boolean date1904 = StringUtils2.equalsNullSafe(contentType, Namespaces.uriFor(28, false));
		
		Label2 frame = new Label2(relationshipId, date1904);
		graphicFrame.setContainer(frame);
		
		// Parse chart-space
		readChartSpace(context, frame);
	
		// The theme is read only after the chart space has been parsed, and its result is stored
		// on the frame.
		frame.document = ThemeReader.readThemePart(context);
		
		// Read companion color style
		final boolean isLegacy = context.getStyleIdCache().strict;
		// A non-null result means a reader was pushed for the companion part, so popReader runs
		// only in that case; with a null result there is nothing to pop.
		if (context.openNestedPart(source.packagePart, Namespaces.uriFor(22, isLegacy)) != null) {
			frame.section = ColorStyleParser.parseColorStyle(context);
			context.popReader();
		}
		
		// Read companion chart style
		if (context.openNestedPart(source.packagePart, Namespaces.uriFor(23, isLegacy)) != null) {
			frame.textStyle = ChartStyleReader.parseChartStyle(context);
			context.popReader();
		}
		
		// Unwinds in reverse order of setup: first the node entered above, then the part reader
		// pushed by openPart.
		context.closeNode(18);
		context.popReader();
		
		return graphicFrame;
	}
	/**
	 * Consumes the children of the current chartSpace element and stores what it finds on frame.
	 * The "chart" child builds a ChartTitleBlock whose plotArea becomes a ChartDocument holding
	 * one PlotModel per chart-type element. Other children set frame fields directly or go to
	 * helper readers, and unknown ones are reported and skipped so the reader stays aligned with
	 * the document.
	 */
	public static void readChartSpace(DocxContext context, Label2 frame) throws Exception
	{
		final FontDescriptor2 reader = context.currentReader;
		final ChartSpaceReader sreader = new ChartSpaceReader(context);
		while (reader.nextChild("chartSpace", 0)) {
			int index = ELEMENT_NAMES.indexOf(reader.getLocalName());
			switch (index) {
				case 1: {
					// read chart model & child object(s)
					final ChartTitleBlock title_block = new ChartTitleBlock();
					while (sreader.context.currentReader.nextChild("chart", 0)) {
						int chart_index = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
						// extLst is checked before the switch, so position 14 never reaches the
						// case labels below.
						if (chart_index == 14) { // "extLst"
							title_block.items = DrawingReader2.readDrawings(sreader.context);
						}
						else {
							switch (chart_index) {
								case 38: title_block.primaryAxis = ChartReader.readPlotAreaSeries(sreader.context);
									continue;
								case 40: title_block.secondaryAxis = ChartReader.readPlotAreaSeries(sreader.context);
									continue;
								case 46: title_block.tertiaryAxis = ChartReader.readPlotAreaSeries(sreader.context);
									continue;
								case 47: title_block.title = ChartReader.readChartTitle(title_block, sreader.context);
									continue;
								// Each boolean child reads its "val" attribute and passes true as
								// the fallback.
								case 37: title_block.hidden = sreader.context.currentReader.getBoolean("val", true);
									continue;
								case 45: title_block.autoHide = sreader.context.currentReader.getBoolean("val", true);
									continue;
								case 39: {
									String dispBlanksAs = sreader.context.currentReader.getString("val", "");
									// An absent attribute reaches lookup as an empty string, and
									// lookup receives 2 as its fallback value.
									title_block.displayMode = ChartEnums.dispBlanksAs.lookup(dispBlanksAs, 2);
									continue;
								}
								case 42: title_block.series = ChartReader.readPivotFormats(sreader.context);
									continue;
								case 44: title_block.overlay = sreader.context.currentReader.getBoolean("val", true);
									continue;
								// The names cross here: the legend child is stored in the layout
								// field, and view3D in the legend field.
								case 41: title_block.layout = ChartReader.readLegend(sreader.context);
									continue;
								case 48: title_block.legend = ChartReader.readView3D(sreader.context);
									continue;
								case 43: {
									// read each plot_type and its axes
									final ChartDocument plot = new ChartDocument(title_block);
									if (StringUtils2.equalsNullSafe(sreader.context.currentReader.currentNamespace(), Namespaces.uriFor(28, false))) {
										plot.addSeries(new DateTable());
									}
									while (sreader.context.currentReader.nextChild("plotArea", 0)) {
										int plot_index = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
										if (plot_index == 14) {
											plot.items = DrawingReader2.readDrawings(sreader.context);
										}
										else {
											switch (plot_index) {
												case 65:
												case 66:
												case 67:
												case 68:
													// Each axis is bound to whatever series is first in
													// the plot when the axis element is met, so document
													// order decides which model an axis attaches to.
													plot.addAxis(AxisReader.parseAxis(sreader.context, plot.getFirstSeries()));
													continue;
												case 72: plot.addAxis(AxisReader.parseAxis(sreader.context, plot.getFirstSeries()));
													continue;
												case 8: {
													ChartReader.readShapeProperties(sreader.context, plot.getLayout());
													continue;
												}
												case 69: plot.legend = ChartReader.readLayout(sreader.context);
													continue;
												case 70: plot.plotArea = ChartReader.readDataTable(sreader.context);
													continue;
												case 71: {
													// Region series are appended to the plot's first
													// series, and index_map records each one's position
													// so they can be linked after the loop.
													PlotModel pairs_plot = plot.getFirstSeries();
													PendingReferences<Series> index_map = new PendingReferences<>();
													Series pairs_series = null;
													while (sreader.context.currentReader.nextChild("plotAreaRegion", 0)) {
														int pairs_index = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
														if (pairs_index == 14) {
															plot.formats = DrawingReader2.readDrawings(sreader.context);
														}
														else {
															switch (pairs_index) {
																case 73: plot.axis = ChartReader.readPlotAreaSeries(sreader.context);
																	continue;
																case 74: pairs_series = SeriesReader.parseSeries(sreader.context, pairs_plot, index_map);
																	pairs_plot.getSeries().add(pairs_series);
																	continue;
																default: {
																	final AttributeReader xsi_reader = sreader.context.currentReader;
																	reportUnexpectedTag(xsi_reader);
																	xsi_reader.skipElement();
																	continue;
																}
															}
														}
													}
													// axes_series is the same list the region series
													// were added to, so each link points into that list
													// at the position index_map recorded. For example, a
													// series recorded at 0 gets the first series of the
													// list as its linkedSeries.
													ArrayList<Series> axes_series = pairs_plot.getSeries();
													if (index_map.keySet == null) {
														// The key set is created lazily, so it must exist
														// before iterating; with no region series it is
														// still built and the loop below does nothing.
														index_map.keySet = index_map.new KeySet(index_map);
													}
													// link each region series to the plot series at its recorded position
													Iterator iterator = index_map.keySet.iterator();
													while (iterator.hasNext()) {
														Series series = (Series) iterator.next();
														series.linkedSeries = axes_series.get(index_map.indexOf(series));
													}
													continue;
												}
												case 49:
												case 50:
												case 51:
												case 52:
												case 53:
												case 54:
												case 55:
												case 56:
												case 57:
												case 58:
												case 59:
												case 60:
												case 61:
												case 62:
												case 63:
												case 64: {
													// This block is entered only for positions 49–64, so
													// the kind is always the position minus 49. For
													// example, barChart at 59 gives kind 10 and a
													// ValueRecord model, and the default branches act
													// only as guards.
													final String chart_name = sreader.context.currentReader.getLocalName();
													int chart_kind;
													switch (ELEMENT_NAMES.indexOf(chart_name)) {
														case 49: chart_kind = 0; break;
														case 50: chart_kind = 1; break;
														case 51: chart_kind = 2; break;
														case 52: chart_kind = 3; break;
														case 53: chart_kind = 4; break;
														case 54: chart_kind = 5; break;
														case 55: chart_kind = 6; break;
														case 56: chart_kind = 7; break;
														case 57: chart_kind = 8; break;
														case 58: chart_kind = 9; break;
														case 59: chart_kind = 10; break;
														case 60: chart_kind = 11; break;
														case 61: chart_kind = 12; break;
														case 62: chart_kind = 13; break;
														case 63: chart_kind = 14; break;
														case 64: chart_kind = 15; break;
														default:
															throw new IllegalArgumentException("Unexpected tag name");
													}
													final PlotModel ext_type;
													switch (chart_kind) {
														case 0: ext_type = new RangeExpression(); break;
														case 1: ext_type = new StoryNode(); break;
														case 2: ext_type = new FunctionCall(); break;
														case 3: ext_type = new TableCell(); break;
														case 4: ext_type = new StockChartModel(); break;
														case 5: ext_type = new FormulaNode(); break;
														case 6: ext_type = new ShapeTypeProperty(); break;
														case 7: ext_type = new FilledShapeType(); break;
														case 8: ext_type = new BidiUtil(); break;
														case 9: ext_type = new FixedNineType(); break;
														case 10: ext_type = new ValueRecord(); break;
														case 11: ext_type = new LinkedStyleNode(); break;
														case 12: ext_type = new ValueProperty(); break;
														case 13: ext_type = new ListItemAccessor(); break;
														case 14: ext_type = new ConstantTypeId(); break;
														case 15: ext_type = new ValueSeries(); break;
														default:
															throw new IllegalArgumentException("Unexpected chart type.");
													}
													// Children are read until the closing tag of this
													// same chart-type element, whose name was captured
													// above.
													while (sreader.context.currentReader.nextElement(chart_name)) {
														int ext_index = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
														if (ext_index == 14) {
															// Property slots are fixed positions in the model's
															// DefaultStyles, so each child below must keep
															// writing the same slot that later readers of the
															// model look up.
															ext_type.properties.set(36, DrawingReader2.readDrawings(sreader.context));
														}
														else {
															switch (ext_index) {
																// Each axId child adds one axis id, with 0 passed as
																// the fallback when "val" is absent.
																case 75: ext_type.addAxis(sreader.context.currentReader.getInt("val", 0));
																	continue;
																case 76: ext_type.properties.set(3, ChartReader.readChartSeries(sreader.context, ext_type, null));
																	continue;
																// A series is kept only if it has at least one
																// value, so an empty ser element is parsed and then
																// dropped.
																case 78: {
																	final Series ext_series = SeriesReader.parseSeries(sreader.context, ext_type, null);
																	if (ext_series.getValueCount() > 0) {
																		ext_type.getSeries().add(ext_series);
																	}
																	continue;
																}
																case 77: {
																	// Line-type children set a presence flag in the slot
																	// one above the slot holding their properties:
																	// dropLines uses 5 and 4, serLines 9 and 8, and
																	// hiLowLines 7 and 6. The properties object already
																	// stored in that slot is filled in place.
																	final DefaultStyles list = ext_type.properties;
																	list.set(5, Boolean.TRUE);
																	ChartReader.readShapeList(sreader.context, (ElementProperties)list.getValue(4));
																	continue;
																}
																case 86: {
																	final DefaultStyles paragraphHelper = ext_type.properties;
																	paragraphHelper.set(9, Boolean.TRUE);
																	ChartReader.readShapeList(sreader.context, (ElementProperties)paragraphHelper.getValue(8));
																	continue;
																}
																case 93: {
																	final DefaultStyles paragraphHelper2 = ext_type.properties;
																	paragraphHelper2.set(7, Boolean.TRUE);
																	ChartReader.readShapeList(sreader.context, (ElementProperties)paragraphHelper2.getValue(6));
																	continue;
																}
																case 79: {
																	final DefaultStyles extra2 = ext_type.properties;
																	// storeBoolPref and storeIntPref receive the
																	// attribute name, the fallback value and the target
																	// slot. For example, varyColors goes to slot 14 with
																	// fallback true, and gapDepth goes to slot 10 with
																	// fallback 150.
																	WordCalculations.storeBoolPref(sreader.context.currentReader, "val", true, extra2, 14);
																	continue;
																}
																case 81: {
																	final DefaultStyles extra3 = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 150, extra3, 10);
																	continue;
																}
																case 80: {
																	final DefaultStyles extra4 = ext_type.properties;
																	final String grouping = sreader.context.currentReader.getString("val", "");
																	// putEnum maps the string through the given table,
																	// using the fallback passed here. An absent
																	// attribute reaches it as an empty string, and
																	// grouping lands in slot 12 with fallback 0.
																	WordCalculations.putEnum(ChartEnums.barGrouping, grouping, 0, extra4, 12);
																	continue;
																}
																case 83: {
																	final DefaultStyles extra5 = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 150, extra5, 11);
																	continue;
																}
																case 82: {
																	final DefaultStyles extra6 = ext_type.properties;
																	final String barDir = sreader.context.currentReader.getString("val", "");
																	// barDir lands in slot 15; the bar post-pass below
																	// reads that same slot.
																	WordCalculations.putEnum(ChartEnums.barDirection, barDir, 1, extra6, 15);
																	continue;
																}
																case 85: {
																	final DefaultStyles extra7 = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 0, extra7, 17);
																	continue;
																}
																case 84: {
																	final DefaultStyles extra8 = ext_type.properties;
																	final String shape = sreader.context.currentReader.getString("val", "");
																	WordCalculations.putEnum(ChartEnums.shape3D, shape, 0, extra8, 16);
																	continue;
																}
																case 92: {
																	final DefaultStyles hHelper = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 10, hHelper, 23);
																	continue;
																}
																case 89: {
																	final DefaultStyles extra9 = ext_type.properties;
																	WordCalculations.storeBoolPref(sreader.context.currentReader, "val", true, extra9, 20);
																	continue;
																}
																case 88: {
																	final DefaultStyles extra10 = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 0, extra10, 19);
																	continue;
																}
																case 87: {
																	final DefaultStyles extra11 = ext_type.properties;
																	WordCalculations.storeBoolPref(sreader.context.currentReader, "val", true, extra11, 18);
																	continue;
																}
																case 90: {
																	final DefaultStyles extra12 = ext_type.properties;
																	final String sizeRepresents = sreader.context.currentReader.getString("val", "");
																	WordCalculations.putEnum(ChartEnums.sizeRepresents, sizeRepresents, 0, extra12, 21);
																	continue;
																}
																case 91: {
																	final DefaultStyles extra13 = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 0, extra13, 22);
																	continue;
																}
																case 94: {
																	final DefaultStyles list2 = ext_type.properties;
																	WordCalculations.storeBoolPref(sreader.context.currentReader, "val", true, list2, 24);
																	continue;
																}
																case 95: {
																	final DefaultStyles extra14 = ext_type.properties;
																	WordCalculations.storeBoolPref(sreader.context.currentReader, "val", true, extra14, 25);
																	continue;
																}
																case 97: {
																	ext_type.properties.set(27, ChartReader.readCustSplit(sreader.context.currentReader));
																	continue;
																}
																case 99: {
																	final DefaultStyles stroke = ext_type.properties;
																	WordCalculations.storeIntPref(sreader.context.currentReader, "val", 75, stroke, 29);
																	continue;
																}
																case 100: {
																	// splitPos is the only value stored directly as a
																	// double, without a helper, with 0.0 as the
																	// fallback.
																	ext_type.properties.set(30, sreader.context.currentReader.getDouble("val", 0.0));
																	continue;
																}
																case 101: {
																	final DefaultStyles extra15 = ext_type.properties;
																	final String splitType = sreader.context.currentReader.getString("val", "");
																	WordCalculations.putEnum(ChartEnums.labelSourceType, splitType, 0, extra15, 31);
																	continue;
																}
																case 102: {
																	final DefaultStyles extra16 = ext_type.properties;
																	final String radarStyle = sreader.context.currentReader.getString("val", "");
																	WordCalculations.putEnum(ChartEnums.radarStyle, radarStyle, 2, extra16, 32);
																	continue;
																}
																case 103: {
																	final DefaultStyles extra17 = ext_type.properties;
																	final String scatterStyle = sreader.context.currentReader.getString("val", "");
																	WordCalculations.putEnum(ChartEnums.lineChartStyle, scatterStyle, 2, extra17, 33);
																	continue;
																}
																case 104: {
																	final DefaultStyles extra18 = ext_type.properties;
																	ChartReader.readBandFormats(sreader.context, (RunStore)extra18.getValue(34));
																	continue;
																}
																case 105: {
																	final DefaultStyles extra19 = ext_type.properties;
																	WordCalculations.storeBoolPref(sreader.context.currentReader, "val", true, extra19, 35);
																	continue;
																}
																case 96: {
																	// A fresh upDownBars object is filled first and then
																	// stored, so slot 26 always gets a new instance per
																	// element.
																	final RenderOptions2 upDownBars = new RenderOptions2();
																	ChartReader.readUpDownBars(sreader.context, upDownBars);
																	ext_type.properties.set(26, upDownBars);
																	continue;
																}
																case 98: {
																	final DefaultStyles stroke2 = ext_type.properties;
																	final String ofPieType = sreader.context.currentReader.getString("val", "");
																	WordCalculations.putEnum(ChartEnums.ofPieType, ofPieType, 1, stroke2, 28);
																	continue;
																}
																default: {
																	final AttributeReader xsi_reader2 = sreader.context.currentReader;
																	reportUnexpectedTag(xsi_reader2);
																	xsi_reader2.skipElement();
																	continue;
																}
															}
														}
													}
													// The model is added only after all its children are
													// read, so the post-pass below sees its final barDir
													// slot.
													plot.addSeries(ext_type);
													continue;
												}
												default: {
													final AttributeReader xsi_reader5 = sreader.context.currentReader;
													reportUnexpectedTag(xsi_reader5);
													xsi_reader5.skipElement();
													continue;
												}
											}
										}
									}
									// After the plot area is read, each bar-type model whose slot
									// 15 holds 0 has its two axes realigned and their titles
									// rotated. The secondary axis changes only when it is not
									// anchored, and the primary axis only when it is anchored.
									for (final PlotModel test_plot : plot.series) {
										if (ChartUtil.isBarType(test_plot) && (int)test_plot.properties.getValue(15) == 0) {
											final TwinProvider special_plot = (TwinProvider)test_plot;
											if (!special_plot.getSecondary().isAnchored()) {
												special_plot.getSecondary().setAlignment(1);
												AxisReader.rotateAxisTitle(special_plot.getSecondary());
											}
											if (special_plot.getPrimary().isAnchored()) {
												special_plot.getPrimary().setAlignment(0);
												AxisReader.rotateAxisTitle(special_plot.getPrimary());
											}
										}
									}
									title_block.chart = plot;
									continue;
								}
								default: {
									final AttributeReader xsi_reader3 = sreader.context.currentReader;
									reportUnexpectedTag(xsi_reader3);
									xsi_reader3.skipElement();
									continue;
								}
							}
						}
					}
					// Links the title block and the frame in both directions once the chart
					// element has been fully consumed.
					title_block.dataTable = frame;
					frame.parent = title_block;
					continue;
				}
				// The date1904 element can overwrite what the constructor received from the
				// namespace check, because it is read later.
				case 2: frame.date1904 = reader.getBoolean("val", false);
					continue;
				case 3: {
					readExternalData(frame, context);
					continue;
				}
				case 4: frame.lang = reader.getString("val", "");
					continue;
				case 5: frame.border = ChartReader.readPivotSource(context);
					continue;
				case 6: frame.fill = ChartReader.readProtection(reader);
					continue;
				case 7: frame.roundedCorners = reader.getBoolean("val", true);
					continue;
				case 8: {
					ChartReader.readShapeProperties(context, frame.getFormat());
					continue;
				}
				case 9: {
					// Only values from 1 to 48 are accepted; for example, 0 or 49 leaves
					// frame.level unchanged.
					final int depth = reader.getInt("val", 0);
					if (depth > 0 && depth <= 48) {
						frame.level = depth;
					}
					continue;
				}
				case 10: {
					ChartReader.readTextProperties(context, frame.getOptions());
					continue;
				}
				case 11: {
					// An absent id reaches readUserShapes as an empty string.
					final String userShapesRelationshipId = reader.getString("id", "");
					AnchorParser.readUserShapes(context, userShapesRelationshipId);
					continue;
				}
				case 12: {
					// Choice stores its style value in minValue as read, while Fallback applies
					// the 1–48 range to level, so the two branches write different fields.
					while (sreader.context.currentReader.nextChild("AlternateContent", 0)) {
						final int block_index = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
						switch (block_index) {
							case 36: {
								while (sreader.context.currentReader.nextChild("Choice", 0)) {
									int node_index = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
									switch (node_index) {
										case 9: {
											final int alt_value = sreader.context.currentReader.getInt("val", 0);
											frame.minValue = alt_value;
											continue;
										}
										default: {
											reportUnsupportedTag(sreader.context.currentReader);
											continue;
										}
									}
								}
								continue;
							}
							case 35: {
								while (sreader.context.currentReader.nextChild("Fallback", 0)) {
									int fb_index2 = ELEMENT_NAMES.indexOf(sreader.context.currentReader.getLocalName());
									switch (fb_index2) {
										case 9: {
											final int node_level = sreader.context.currentReader.getInt("val", 0);
											if (node_level > 0 && node_level <= 48) {
												frame.level = node_level;
											}
											continue;
										}
										default: {
											reportUnsupportedTag(sreader.context.currentReader);
											continue;
										}
									}
								}
								continue;
							}
							default: {
								final AttributeReader xsi_reader4 = sreader.context.currentReader;
								reportUnexpectedTag(xsi_reader4);
								xsi_reader4.skipElement();
								continue;
							}
						}
					}
					continue;
				}
				case 13: {
					// Attributes are matched against positions 20–31; any other attribute name has
					// no case and is ignored, and a missing one leaves that field of the map
					// unset.
					final ColorMapReader color_map = new ColorMapReader();
					final FontDescriptor2 clr_reader = context.currentReader;
					while (clr_reader.nextAttribute()) {
						final int map_index = ELEMENT_NAMES.indexOf(clr_reader.getLocalName());
						switch (map_index) {
							case 27: {
								color_map.accent4 = clr_reader.getAttributeValue();
								continue;
							}
							case 23: {
								color_map.tx2 = clr_reader.getAttributeValue();
								continue;
							}
							case 31: {
								color_map.folHlink = clr_reader.getAttributeValue();
								continue;
							}
							case 29: {
								color_map.accent6 = clr_reader.getAttributeValue();
								continue;
							}
							case 30: {
								color_map.hlink = clr_reader.getAttributeValue();
								continue;
							}
							case 25: {
								color_map.accent2 = clr_reader.getAttributeValue();
								continue;
							}
							case 21: {
								color_map.tx1 = clr_reader.getAttributeValue();
								continue;
							}
							case 22: {
								color_map.bg2 = clr_reader.getAttributeValue();
								continue;
							}
							case 20: {
								color_map.bg1 = clr_reader.getAttributeValue();
								continue;
							}
							case 24: {
								color_map.accent1 = clr_reader.getAttributeValue();
								continue;
							}
							case 26: {
								color_map.accent3 = clr_reader.getAttributeValue();
								continue;
							}
							case 28: {
								color_map.accent5 = clr_reader.getAttributeValue();
								continue;
							}
						}
					}
					// Children are examined only after all attributes have been read, and each
					// child is reported as unsupported.
					clr_reader.startChildren();
					while (clr_reader.nextChild("clrMapOvr", 0)) {
						reportUnsupportedTag(clr_reader);
					}
					frame.binding = color_map;
					continue;
				}
				case 14: frame.extensions = DrawingReader2.readDrawings(context);
					continue;
				case 15: reportUnsupportedTag(reader);
					continue;
				case 16: {
					// startChildren is called on the reader before iterating chartData's children.
					final FontDescriptor2 prevReader = sreader.context.currentReader;
					prevReader.startChildren();
					while (prevReader.nextChild("chartData", 0)) {
						final int data_index2 = ELEMENT_NAMES.indexOf(prevReader.getLocalName());
						switch (data_index2) {
							case 3: {
								readExternalData(frame, context);
								continue;
							}
							case 14: {
								frame.getExtra().items = DrawingReader2.readDrawings(context);
								continue;
							}
							case 18: {
								final FontDescriptor2 series_reader = context.currentReader;
								final SeriesList series_list = new SeriesList();
								// The data element's "id" attribute becomes the key for its series
								// list, and -1 is used when it is absent.
								final int series_count = series_reader.getInt("id", -1);
								series_list.count = series_count;
								while (series_reader.nextChild("data", 0)) {
									final int series_index = ELEMENT_NAMES.indexOf(series_reader.getLocalName());
									switch (series_index) {
										case 14: {
											series_list.items = DrawingReader2.readDrawings(context);
											continue;
										}
										case 34:
										// numDim and strDim are handled identically: each becomes
										// one SeriesData whose fallback comes from readDataRef,
										// and they are appended in document order.
										case 33: {
											final SeriesData series_data = new SeriesData();
											series_data.fallback = ChartReader.readDataRef(context);
											series_list.series.add(series_data);
											continue;
										}
										default: {
											reportUnexpectedTag(series_reader);
											series_reader.skipElement();
											continue;
										}
									}
								}
								// The list is stored under its id only after all its children are
								// read.
								ByteUtil.putEntry(frame.getExtra().dataById, series_count, series_list);
								continue;
							}
							default: {
								reportUnexpectedTag(prevReader);
								prevReader.skipElement();
								continue;
							}
						}
					}
					continue;
				}
				case 17: {
					// Each fmtOvr is appended to the frame's existing item list in document order,
					// so repeated fmtOvrs elements accumulate in the same list.
					final ArrayList<StyleSnapshot2> group = frame.getItems();
					final FontDescriptor2 fmtReader = context.currentReader;
					fmtReader.startChildren();
					while (fmtReader.nextChild("fmtOvrs", 0)) {
						int fmt_index = ELEMENT_NAMES.indexOf(fmtReader.getLocalName());
						switch (fmt_index) {
							case 19: {
								group.add(ChartReader.readFormatOverride(context));
								continue;
							}
							default: {
								reportUnexpectedTag(fmtReader);
								fmtReader.skipElement();
								continue;
							}
						}
					}
					continue;
				}
				default: {
					reportUnexpectedTag(reader);
					reader.skipElement();
					continue;
				}
			}
		}
	}

	/**
	 * Reads an externalData element into the frame. An empty or absent id returns at once and
	 * leaves the frame untouched; otherwise the stream, caption and update flag are set from the
	 * id and the element's content.
	 */
	public static void readExternalData(Label2 frame, DocxContext context) throws Exception {
		final FontDescriptor2 topReader = context.currentReader;
		final String dataReference = topReader.getString("id", "");
		if (!StringUtil.hasText(dataReference)) {
			return;
		}
		// The object data is assigned even when null. In that case the caption falls back to the name
		// resolved for the same reference.
		if ((frame.objectData = context.openStream(dataReference)) == null) {
			frame.caption = context.resolveName(dataReference);
		}
		// The autoUpdate attribute sets the flag first, with true as its fallback. Any autoUpdate
		// child read below overwrites it, so a child element wins over the attribute.
		frame.enabled = topReader.getBoolean("autoUpdate", true);
		topReader.startChildren();
		while (topReader.nextChild("externalData", 0)) {
			final int data_index = ELEMENT_NAMES.indexOf(topReader.getLocalName());
			// Position 32 ("autoUpdate") is the only child accepted; every other child is reported
			// and skipped.
			if (data_index == 32) {
				frame.enabled = topReader.getBoolean("val", true);
			}
			else {
				reportUnexpectedTag(topReader);
				topReader.skipElement();
			}
		}
	}
}
