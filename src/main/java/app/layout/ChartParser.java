/*
 * Reads the content part of a packaged chart document into a ChartParserResult, walking
 * document-content, body, the office chart element and the chart element in nested loops over the
 * importer's StreamReader. Every element and attribute name is matched by its position in
 * chartTagNames, so every case number in this file depends on that table's order. Each element is
 * read the same way: attributes first, then moveToElement, then its children. The helpers
 * parseLabel, parseText and parseTitle follow that order and expect the reader to be on their
 * element when called. Unsupported parts are reported through the importer's warnings, and other
 * unknown children are skipped.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.NameTable;
import java.util.ArrayList;

public final class ChartParser {
	/**
	 * Positions in this table are the case labels used below: 25 is style-name, 36 and 37 are x
	 * and y, 39 is p, and 90 to 101 are the chart:* class values; inserting or reordering an entry
	 * shifts the meaning of every case number in this file.
	 */
	public static final NameTable chartTagNames = new NameTable(
			"automatic-styles", "body", "font-face-decls", "scripts",
			"chart", "text", "database", "drawing", "image", "presentation", "spreadsheet",
			"calculation-settings", "consolidation", "content-validations", "database-ranges", "data-pilot-tables", "dde-links", "label-ranges", "named-expressions",
			"alphabetical-index-auto-mark-file", "dde-connection-decls", "sequence-decls", "user-field-decls", "variable-decls", "class", "style-name", "height",
			"width", "column-mapping", "row-mapping", "table", "legend", "plot-area", "title", "footer", "subtitle",
			"x", "y", "cell-range", "p", "data-source-has-labels", "ambient-color", "distance", "focal-length",
			"lighting-mode", "projection", "shade-mode", "shadow-slant", "transform", "vpn", "vrp", "vup",
			"cell-range-address", "axis", "series", "stock-gain-marker", "stock-loss-marker", "stock-range-line", "floor", "wall",
			"light", "attached-axis", "label-cell-address", "values-cell-range-address", "data-point", "data-label", "domain", "error-indicator",
			"mean-value", "regression-curve", "repeated", "dimension", "name", "categories", "grid", "major",
			"minor", "legend-align", "legend-position", "legend-expansion", "legend-expansion-aspect-ratio", "z", "bottom-end", "bottom-start", "top-end",
			"top-start", "bottom", "end", "start", "top", "chart:area", "chart:bar", "chart:bubble",
			"chart:circle", "chart:filled-radar", "chart:gantt", "chart:line", "chart:radar", "chart:ring", "chart:scatter", "chart:stock",
			"chart:surface");
	
	/**
	 * Maps a class value to a 0-based chart type counted from chart:area in table order; for
	 * example chart:line sits at index 96 and yields 6, and chart:surface at 101 yields 11. The
	 * value must carry the chart: prefix to match, and any other string, chart:bar included, falls
	 * to the default of 1.
	 */
	public static int tagIndex(String name) {
		switch (chartTagNames.indexOf(name)) {
			case 90:
				return 0;
			default:
				return 1;
			case 92:
				return 2;
			case 93:
				return 3;
			case 94:
				return 4;
			case 95:
				return 5;
			case 96:
				return 6;
			case 97:
				return 7;
			case 98:
				return 8;
			case 99:
				return 9;
			case 100:
				return 10;
			case 101:
				return 11;
		}
	}
	
	/**
	 * Reads the data-label element the reader is on: style-name becomes the handler's
	 * chartPartName, x and y are passed through LengthUnits.toPoints, and any other attribute is
	 * reported as unexpected; p children are read with readText and all other children are
	 * skipped.
	 */
	public static NumberingStreamHandler parseLabel(OdfDocumentImporter importer) {
		NumberingStreamHandler numberingHandler = new NumberingStreamHandler(importer.styleRegistry);
		while (importer.xmlReader.nextAttribute()) {
			switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
				default: {
					importer.warnUnexpected("data-label", importer.xmlReader.getName());
					continue;
				}
				case 36: {
					LengthUnits.toPoints(importer.xmlReader.getValue());
					continue;
				}
				case 37: {
					LengthUnits.toPoints(importer.xmlReader.getValue());
					continue;
				}
				case 25: {
					numberingHandler.chartPartName = importer.xmlReader.getValue();
					continue;
				}
			}
		}
		// Moves the reader from the attribute list back to the element before its children are
		// walked; every element parsed in this file makes this call between its attribute loop and
		// its child loop.
		importer.xmlReader.moveToElement();
		while (importer.xmlReader.nextChild("data-label", 0)) {
			switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
				default: {
					importer.xmlReader.skip();
					continue;
				}
				case 39: {
					importer.xmlReader.readText();
					continue;
				}
			}
		}
		return numberingHandler;
	}
	
	/**
	 * Returns the style-name attribute of the current element, or null when it has none; if the
	 * attribute repeats, the last value wins. The element name is captured first because it names
	 * the warnings and bounds the child loop, and every child is skipped unread.
	 */
	public static String parseText(OdfDocumentImporter importer) {
		String tagName = importer.xmlReader.getName();
		String text = null;
		while (importer.xmlReader.nextAttribute()) {
			if (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName()) != 25) {
				importer.warnUnexpected(tagName, importer.xmlReader.getName());
				continue;
			}
			text = importer.xmlReader.getValue();
		}
		importer.xmlReader.moveToElement();
		while (importer.xmlReader.nextElement(tagName)) {
			ChartParser.chartTagNames.indexOf(importer.xmlReader.getName());
			importer.xmlReader.skip();
		}
		return text;
	}
	
	/**
	 * Reads a title element into a RangeOption: x and y in points go to minValue and maxValue,
	 * style-name to chartPartName, and the text of a p child to label, where a later p overwrites
	 * an earlier one. cell-range is read without being kept. Axis titles use this method too, so
	 * their unexpected attributes are also reported under chart:title.
	 */
	public static RangeOption parseTitle(OdfDocumentImporter importer) {
		RangeOption columnRange = new RangeOption(importer.styleRegistry);
		while (importer.xmlReader.nextAttribute()) {
			switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
				default: {
					importer.warnUnexpected("chart:title", importer.xmlReader.getName());
					continue;
				}
				case 36: {
					columnRange.minValue = LengthUnits.toPoints(importer.xmlReader.getValue());
					continue;
				}
				case 37: {
					columnRange.maxValue = LengthUnits.toPoints(importer.xmlReader.getValue());
					continue;
				}
				case 25: {
					columnRange.chartPartName = importer.xmlReader.getValue();
					continue;
				}
				case 38: {
					importer.xmlReader.getValue();
					continue;
				}
			}
		}
		importer.xmlReader.moveToElement();
		while (importer.xmlReader.nextChild("title", 0)) {
			switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
				default: {
					importer.xmlReader.skip();
					continue;
				}
				case 39: {
					columnRange.label = importer.xmlReader.readText();
					continue;
				}
			}
		}
		return columnRange;
	}
	
	/**
	 * Opens the package from the stream and returns the result for the last chart element reached,
	 * or null when content.xml is missing or no chart element is found. Automatic styles go to
	 * NodeUtil.readAutomaticStyles, font-face declarations and scripts are only reported, and any
	 * other top-level child is skipped. An axis whose dimension is not x, y or z throws
	 * IllegalArgumentException, which ends the whole parse.
	 */
	public static ChartParserResult parseChartDocument(ByteStream2 stream, Document document) throws Exception {
		ChartParserResult surfaceContent = null;
		OdfDocumentImporter importer = new OdfDocumentImporter(stream, null, document);
		// The content entry is looked up by its path inside the zip container; when it is absent
		// nothing is parsed and null is returned.
		PackagePart contentPart = importer.zipContainer.getEntry("/content.xml");
		if (contentPart != null) {
			StreamReader reader = new StreamReader(contentPart.payload);
			// The reader is stored on the importer because warnVersionAttributes and the helper
			// methods all read through importer.xmlReader, not through the local variable.
			importer.xmlReader = reader;
			OdfDocumentImporter.warnVersionAttributes(importer, "document-content");
			while (reader.nextChild("document-content", 0)) {
				// Index 0 is automatic-styles, 1 is body, and 2 and 3 are font-face-decls and
				// scripts.
				int contentTag = ChartParser.chartTagNames.indexOf(reader.getName());
				if (contentTag != 0) {
					if (contentTag != 1) {
						if (contentTag == 2 || contentTag == 3) {
							importer.warnUnsupported(1, true, "office:document-content");
						}
						else {
							reader.skip();
						}
					}
					else {
						// Each body starts with no result, so a later body without a chart clears
						// a result found earlier.
						surfaceContent = null;
						while (importer.xmlReader.nextChild("body", 0)) {
							switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
								// Text, database, drawing, image, presentation and spreadsheet
								// bodies (indices 5 to 10) are reported as unsupported.
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 10: {
									importer.warnUnsupported(1, true, "office:body");
									continue;
								}
								case 4: {
									// The result is reset again on entering the office chart
									// element, so only charts inside the current one count.
									surfaceContent = null;
									while (importer.xmlReader.nextChild("chart", 0)) {
										int chartTagName = ChartParser.chartTagNames.indexOf(importer.xmlReader.getName());
										// The nested chart element also resolves to index 4 and is
										// the only one parsed; the declaration elements 11 to 23
										// are reported as unsupported and any other child is
										// skipped.
										if (chartTagName != 4) {
											switch (chartTagName) {
												case 11:
												case 12:
												case 13:
												case 14:
												case 15:
												case 16:
												case 17:
												case 18:
												case 19:
												case 20:
												case 21:
												case 22:
												case 23: {
													importer.warnUnsupported(1, true, "office:chart");
													continue;
												}
												default: {
													importer.xmlReader.skip();
													continue;
												}
											}
										}
										// A fresh result replaces any earlier one, so when several
										// chart elements appear, only the last is returned.
										surfaceContent = new ChartParserResult(importer.styleRegistry);
									    while (importer.xmlReader.nextAttribute()) {
									    	switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    		default: {
									    			importer.warnUnexpected("chart:chart", importer.xmlReader.getName());
									    			continue;
									    		}
									    		case 24: {
									    			// class holds a value such as chart:bar, which
									    			// tagIndex turns into the chart type; the plot-area
									    			// step later copies it as each series' default type.
									    			surfaceContent.chartType = ChartParser.tagIndex(importer.xmlReader.getValue());
									    			continue;
									    		}
									    		case 27: {
									    			LengthUnits.toPoints(importer.xmlReader.getValue());
									    			continue;
									    		}
									    		case 26: {
									    			LengthUnits.toPoints(importer.xmlReader.getValue());
									    			continue;
									    		}
									    		case 25: {
									    			surfaceContent.chartPartName = importer.xmlReader.getValue();
									    			continue;
									    		}
									    		// column-mapping and row-mapping are only reported;
									    		// every attribute-level report in this file passes
									    		// false as the second argument, while every
									    		// element-level report passes true.
									    		case 28:
									    		case 29: {
									    			importer.warnUnsupported(1, false, "chart:chart");
									    			continue;
									    		}
									    	}
									    }
									    importer.xmlReader.moveToElement();
									    while (importer.xmlReader.nextChild("chart", 0)) {
									    	switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    		default: {
									    			importer.xmlReader.skip();
									    			continue;
									    		}
									    		case 30: {
									    			// The ShapeList is stored on the result before
									    			// TableImporter fills it, so the result holds the
									    			// same list that receives the table content.
									    			TableImporter.readTableContent(importer, surfaceContent.table = new ShapeList(importer.styleRegistry));
									    			continue;
									    		}
									    		case 31: {
									    			final SizedBlock legend = new SizedBlock(importer.styleRegistry);
									    			while (importer.xmlReader.nextAttribute()) {
									    				switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    					default: {
									    						importer.warnUnexpected("chart:legend", importer.xmlReader.getName());
									    						continue;
									    					}
									    					case 25: {
									    						legend.chartPartName = importer.xmlReader.getValue();
									    						continue;
									    					}
									    					case 36: {
									    						LengthUnits.toPoints(importer.xmlReader.getValue());
									    						continue;
									    					}
									    					case 37: {
									    						LengthUnits.toPoints(importer.xmlReader.getValue());
									    						continue;
									    					}
									    					case 77: {
									    						final String align = importer.xmlReader.getValue();
									    						ChartParser.chartTagNames.indexOf(align);
									    						continue;
									    					}
									    					case 78: {
									    						final String position = importer.xmlReader.getValue();
									    						int positionIndex;
									    						// Maps legend-position to a slot: bottom-end 0,
									    						// bottom-start 1, top-end 2, top-start 3, bottom 4,
									    						// start 6, top 7; end and any unknown value give 5.
									    						// For example "top" is index 89 and stores 7 in
									    						// legend.size.
									    						switch (ChartParser.chartTagNames.indexOf(position)) {
									    							case 82:
									    								positionIndex = 0;
									    								break;
									    							case 83:
									    								positionIndex = 1;
									    								break;
									    							case 84:
									    								positionIndex = 2;
									    								break;
									    							case 85:
									    								positionIndex = 3;
									    								break;
									    							case 86:
									    								positionIndex = 4;
									    								break;
									    							case 88:
									    								positionIndex = 6;
									    								break;
									    							case 89:
									    								positionIndex = 7;
									    								break;
									    							default:
									    								positionIndex = 5;
									    								break;
									    						}
									    						legend.size = positionIndex;
									    						continue;
									    					}
									    					// legend-expansion and its aspect ratio are reported
									    					// rather than stored.
									    					case 79:
									    					case 80: {
									    						importer.warnUnsupported(1, false, "chart:legend");
									    						continue;
									    					}
									    				}
									    			}
									    			importer.xmlReader.moveToElement();
									    			// A p child of the legend is reported as unsupported
									    			// rather than read.
									    			while (importer.xmlReader.nextChild("legend", 0)) {
									    				switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    					default: {
									    						importer.xmlReader.skip();
									    						continue;
									    					}
									    					case 39: {
									    						importer.warnUnsupported(1, true, "chart:legend");
									    						continue;
									    					}
									    				}
									    			}
									    			surfaceContent.legend = legend;
									    			continue;
									    		}
									    		case 33: {
									    			// The chart title goes to title; footer and
									    			// subtitle elements are only reported.
									    			surfaceContent.title = ChartParser.parseTitle(importer);
									    			continue;
									    		}
									    		case 34:
									    		case 35: {
									    			importer.warnUnsupported(1, true, "chart:chart");
									    			continue;
									    		}
									    		case 32: {
									    			// The chart type is taken from the result here
									    			// because class is an attribute of the chart
									    			// element, read before its children, and each series
									    			// below starts from this value.
									    			final int number = surfaceContent.chartType;
									    			final ItemLocator plotArea = new ItemLocator(importer.styleRegistry);
									    			while (importer.xmlReader.nextAttribute()) {
									    				final int tagIndex = ChartParser.chartTagNames.indexOf(importer.xmlReader.getName());
									    				switch (tagIndex) {
									    					default: {
									    						// Attributes not matched by the outer cases reach
									    						// this inner switch: the 3D scene attributes from
									    						// data-source-has-labels to cell-range-address (40
									    						// to 52) are reported as unsupported, and anything
									    						// else as unexpected.
									    						switch (tagIndex) {
									    							default: {
									    								importer.warnUnexpected("chart:plot-area", importer.xmlReader.getName());
									    								continue;
									    							}
									    							case 40:
									    							case 41:
									    							case 42:
									    							case 43:
									    							case 44:
									    							case 45:
									    							case 46:
									    							case 47:
									    							case 48:
									    							case 49:
									    							case 50:
									    							case 51:
									    							case 52: {
									    								importer.warnUnsupported(1, false, "chart:plot-area");
									    								continue;
									    							}
									    						}
									    						
									    					}
									    					case 26: {
									    						LengthUnits.toPoints(importer.xmlReader.getValue());
									    						continue;
									    					}
									    					case 27: {
									    						LengthUnits.toPoints(importer.xmlReader.getValue());
									    						continue;
									    					}
									    					case 25: {
									    						plotArea.chartPartName = importer.xmlReader.getValue();
									    						continue;
									    					}
									    					case 36: {
									    						LengthUnits.toPoints(importer.xmlReader.getValue());
									    						continue;
									    					}
									    					case 37: {
									    						LengthUnits.toPoints(importer.xmlReader.getValue());
									    						continue;
									    					}
									    				}
									    			}
									    			importer.xmlReader.moveToElement();
									    			while (importer.xmlReader.nextChild("plot-area", 0)) {
									    				switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    					default: {
									    						importer.xmlReader.skip();
									    						continue;
									    					}
									    					case 53: {
									    						// Each axis becomes a SectionContext and is added to
									    						// the plot area only after its attributes and
									    						// children are read.
									    						final SectionContext sectionContext = new SectionContext(importer.styleRegistry);
									    						while (importer.xmlReader.nextAttribute()) {
									    							final int tagIndex = ChartParser.chartTagNames.indexOf(importer.xmlReader.getName());
									    							switch (tagIndex) {
									    								case 25: {
									    									sectionContext.chartPartName = importer.xmlReader.getValue();
									    									continue;
									    								}
									    								default: {
									    									switch (tagIndex) {
									    										case 71: {
									    											final String axisType = importer.xmlReader.getValue();
									    											// dimension x, y or z sets index 0, 1 or 2, and the
									    											// continue statements resume the attribute loop; any
									    											// other value throws, which propagates out of
									    											// parseChartDocument and abandons the whole
									    											// document.
									    											switch (ChartParser.chartTagNames.indexOf(axisType)) {
									    												case 36: {
									    													sectionContext.index = 0;
									    													continue;
									    												}
									    												case 37: {
									    													sectionContext.index = 1;
									    													continue;
									    												}
									    												case 81: {
									    													sectionContext.index = 2;
									    													continue;
									    												}
									    												default: {
									    													throw new IllegalArgumentException("Unexpected axis type");
									    												}
									    											}
									    											
									    										}
									    										case 72: {
									    											sectionContext.altText = importer.xmlReader.getValue();
									    											continue;
									    										}
									    										default: {
									    											importer.warnUnexpected("chart:axis", importer.xmlReader.getName());
									    											continue;
									    										}
									    									}
									    									
									    								}
									    							}
									    						}
									    						importer.xmlReader.moveToElement();
									    						while (importer.xmlReader.nextChild("axis", 0)) {
									    							switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    								default: {
									    									importer.xmlReader.skip();
									    									continue;
									    								}
									    								case 73: {
									    									// categories keeps only its cell-range-address,
									    									// stored as styleId; styleId becomes an empty string
									    									// when that attribute is absent.
									    									String text = "";
									    									while (importer.xmlReader.nextAttribute()) {
									    										if (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName()) != 52) {
									    											importer.warnUnexpected("chart:categories", importer.xmlReader.getName());
									    											continue;
									    										}
									    										text = importer.xmlReader.getValue();
									    									}
									    									sectionContext.styleId = text;
									    									continue;
									    								}
									    								case 74: {
									    									String text2 = "";
									    									String att = "";
									    									while (importer.xmlReader.nextAttribute()) {
									    										switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    											default: {
									    												importer.warnUnexpected("chart:grid", importer.xmlReader.getName());
									    												continue;
									    											}
									    											case 24: {
									    												att = importer.xmlReader.getValue();
									    												continue;
									    											}
									    											case 25: {
									    												text2 = importer.xmlReader.getValue();
									    												continue;
									    											}
									    										}
									    									}
									    									// The grid class is checked only after all
									    									// attributes are read, so attribute order does not
									    									// matter: minor puts the grid's style-name in title,
									    									// major puts it in label, and any other class, or
									    									// none, drops it.
									    									switch (ChartParser.chartTagNames.indexOf(att)) {
									    										case 76: {
									    											sectionContext.title = text2;
									    											continue;
									    										}
									    										case 75: {
									    											sectionContext.label = text2;
									    											continue;
									    										}
									    									}
									    									continue;
									    								}
									    								case 33: {
									    									// An axis title is parsed exactly like the chart
									    									// title and kept in ownerRef.
									    									sectionContext.ownerRef = ChartParser.parseTitle(importer);
									    									continue;
									    								}
									    							}
									    						}
									    						// The axis is filed by its dimension index; an axis
									    						// without a dimension attribute uses whatever index
									    						// the SectionContext constructor leaves.
									    						plotArea.getAxis(sectionContext.index).add(sectionContext);
									    						continue;
									    					}
									    					case 54: {
									    						final ShapeStyleBlock shapeStyleBlock = new ShapeStyleBlock(importer.styleRegistry);
									    						// Each series defaults to the chart's type; a class
									    						// attribute on the series replaces it, again through
									    						// tagIndex.
									    						shapeStyleBlock.width = number;
									    						while (importer.xmlReader.nextAttribute()) {
									    							// label-cell-address is stored in color,
									    							// attached-axis in name and
									    							// values-cell-range-address in dash; style-name goes
									    							// to chartPartName.
									    							switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    								default: {
									    									importer.warnUnexpected("chart:series", importer.xmlReader.getName());
									    									continue;
									    								}
									    								case 62: {
									    									shapeStyleBlock.color = importer.xmlReader.getValue();
									    									continue;
									    								}
									    								case 61: {
									    									shapeStyleBlock.name = importer.xmlReader.getValue();
									    									continue;
									    								}
									    								case 63: {
									    									shapeStyleBlock.dash = importer.xmlReader.getValue();
									    									continue;
									    								}
									    								case 25: {
									    									shapeStyleBlock.chartPartName = importer.xmlReader.getValue();
									    									continue;
									    								}
									    								case 24: {
									    									shapeStyleBlock.width = ChartParser.tagIndex(importer.xmlReader.getValue());
									    									continue;
									    								}
									    							}
									    						}
									    						importer.xmlReader.moveToElement();
									    						while (importer.xmlReader.nextChild("series", 0)) {
									    							switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    								default: {
									    									importer.xmlReader.skip();
									    									continue;
									    								}
									    								case 64: {
									    									// Each data-point becomes a SheetContext appended to
									    									// the series' stops in document order; repeated is
									    									// read as an integer into sheetIndex, and a nested
									    									// data-label is parsed into extraSettings.
									    									final ArrayList<SheetContext> stops = shapeStyleBlock.stops;
									    									final SheetContext sheetContext = new SheetContext(importer.styleRegistry);
									    									while (importer.xmlReader.nextAttribute()) {
									    										switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    											default: {
									    												importer.warnUnexpected("chart:data-point", importer.xmlReader.getName());
									    												continue;
									    											}
									    											case 25: {
									    												sheetContext.chartPartName = importer.xmlReader.getValue();
									    												continue;
									    											}
									    											case 70: {
									    												sheetContext.sheetIndex = importer.xmlReader.getIntValue();
									    												continue;
									    											}
									    										}
									    									}
									    									importer.xmlReader.moveToElement();
									    									while (importer.xmlReader.nextChild("data-point", 0)) {
									    										switch (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName())) {
									    											default: {
									    												importer.xmlReader.skip();
									    												continue;
									    											}
									    											case 65: {
									    												sheetContext.extraSettings = ChartParser.parseLabel(importer);
									    												continue;
									    											}
									    										}
									    									}
									    									stops.add(sheetContext);
									    									continue;
									    								}
									    								case 65: {
									    									// A data-label directly under the series is stored
									    									// in fill, and a later one replaces an earlier one.
									    									shapeStyleBlock.fill = ChartParser.parseLabel(importer);
									    									continue;
									    								}
									    								case 66: {
									    									// domain keeps only its cell-range-address, stored
									    									// as pattern, which is an empty string when the
									    									// attribute is absent.
									    									String pattern = "";
									    									while (importer.xmlReader.nextAttribute()) {
									    										if (ChartParser.chartTagNames.indexOf(importer.xmlReader.getName()) != 52) {
									    											importer.warnUnexpected("chart:domain", importer.xmlReader.getName());
									    											continue;
									    										}
									    										pattern = importer.xmlReader.getValue();
									    									}
									    									shapeStyleBlock.pattern = pattern;
									    									continue;
									    								}
									    								case 69:
									    								case 68:
									    								case 67: {
									    									// Error indicators, mean values and regression
									    									// curves are reported as unsupported, not read.
									    									importer.warnUnsupported(1, true, "chart:series");
									    									continue;
									    								}
									    							}
									    						}
									    						// The series is recorded on the plot area only after
									    						// all of its data points and labels are read.
									    						ByteUtil.addTo(plotArea.entries, shapeStyleBlock);
									    						continue;
									    					}
									    					// Stock markers and the range line keep only their
									    					// style-name: gain into label, loss into axisName,
									    					// range line into rootName.
									    					case 57: {
									    						plotArea.rootName = ChartParser.parseText(importer);
									    						continue;
									    					}
									    					case 56: {
									    						plotArea.axisName = ChartParser.parseText(importer);
									    						continue;
									    					}
									    					case 55: {
									    						plotArea.label = ChartParser.parseText(importer);
									    						continue;
									    					}
									    					case 58:
									    					case 59:
									    					case 60: {
									    						importer.warnUnsupported(1, true, "chart:plot-area");
									    						continue;
									    					}
									    				}
									    			}
									    			// The plot area is attached after all its axes and
									    			// series are read and replaces any earlier plot area
									    			// on the result.
									    			surfaceContent.locator = plotArea;
									    			continue;
									    		}
									    	}
									    }
									}
									continue;
								}
								default: {
									importer.xmlReader.skip();
									continue;
								}
							}
						}
					}
				}
				else {
					// Automatic styles are read wherever they appear among the document-content
					// children.
					NodeUtil.readAutomaticStyles(importer);
				}
			}
		}
		// Null when content.xml is absent or no chart element was reached.
		return surfaceContent;
	}
}
