/*
 * Reads the children of a paragraph-properties element and stores each recognised setting on a
 * ParaProps under an integer key. readParagraphProps does the work, and read and
 * readParagraphProperties both delegate to it. Child and attribute tags become indexes through
 * tagNames, and most string values become numeric codes through TextData2.lookupTable. Section
 * properties go to the SectPrReader through writeSectionProps, and run-level children go to the
 * NodeVisitor2. Subclasses handle unknown list children through readChildElement and unknown
 * paragraph children through readOtherElement. In a read-only context only sectPr and run children
 * are acted on.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

/**
 * Collects paragraph properties.
 */
public abstract class ParaPropsReader
{

	/**
	 * Both collaborators are kept as given: runWriter later receives rPr, t and r children, and
	 * sectionWriter receives sectPr contents.
	 */
	public ParaPropsReader(NodeVisitor2 runWriter, SectPrReader sectionWriter)
	{
		mRunWriter = runWriter;
		mSectionWriter = sectionWriter;
	}

	/**
	 * Acts only when the current node is a Paragraph with section properties, and a non-null
	 * current node of another type fails the cast. The sectPr is read into that section's
	 * settings, then the pending section settings are cleared.
	 */
	public final void writeSectionProps(AbstractDocumentBuilder writer) throws Exception {
		Paragraph curParagraph = (Paragraph) writer.currentNode;
		if (curParagraph != null && curParagraph.getSectionProperties() != null) {
			// The sectPr is parsed against the store object held by the paragraph's own section
			// properties.
			mSectionWriter.parseSectionProperties(writer, curParagraph.getSectionProperties().store);

			writer.buffer.clearItems();
		}
	}

	/**
	 * This method and readParagraphProperties are the same entry point under two names, and both
	 * return whether a sectPr child was met.
	 */
	public final boolean read(AbstractDocumentBuilder writer, ParaProps props, ChartDefaults2 expr) throws Exception {
		return readParagraphProps(writer, props, expr);
	}

	public final boolean readParagraphProperties(AbstractDocumentBuilder writer, ParaProps props, ChartDefaults2 expr) throws Exception {
		return readParagraphProps(writer, props, expr);
	}

	/**
	 * Hook for readListProps: return true when the subclass consumed the list child, and false to
	 * have the caller report it as unsupported.
	 */
	public abstract boolean readChildElement(String name, AttributeReader reader, ParaProps props);

	/**
	 * Hook for pPr children that tagNames does not know; after it returns, the caller always hands
	 * the same position to the run writer with the flag set to true.
	 */
	public abstract boolean readOtherElement(
			String name,
			AbstractDocumentBuilder writer,
			ParaProps props,
			ChartDefaults2 expr0) throws Exception;

	public final boolean readParagraphProps(
			AbstractDocumentBuilder writer,
			ParaProps props,
			ChartDefaults2 expr) throws Exception
	{
		// In a read-only context no paragraph property is stored: sectPr still goes to the section
		// reader, t and r go to the run writer with the flag false, and finishElement skips
		// anything else whole. The result still reports whether a sectPr was seen.
		if (writer.context.isReadOnly())
		{
			AttributeReader reader = writer.openReader();
			boolean hasSectionProperties = false;

			while (reader.nextChild("pPr", 0))
			{
				if ("sectPr".equals(reader.getTag()))
				{
					writeSectionProps(writer);
					hasSectionProperties = true;
				}
				else if ("t".equals(reader.getTag()) || "r".equals(reader.getTag()))
					mRunWriter.onVisitFlagged(writer, expr, false);
				else
					reader.finishElement();
			}

			return hasSectionProperties;
		}
		else
		{
			AttributeReader reader = writer.openReader();

			// Keep track of whether section properties were written.
			boolean readSectionProps = false;
			// This one parse state is passed to every measure conversion below, and
			// ensureMinimumLevel and markKeepWithNext update the same object.
			ParseState numberingInfo = writer.parseState;
			while (reader.nextChild("pPr", 0))
			{
				// The case labels are positions in tagNames, so 0x17 is entry 23, spacing, and
				// 0x18 is entry 24, ind.
				switch (tagNames.lookup(reader.getTag()))
				{
				case 0x00: /* pStyle */
					// The style's val attribute is resolved through the builder before it is
					// stored, with null passed when the attribute is absent.
					props.setProperty(1000, writer.resolveValue(reader.getAttribute("val", null), 0));
					break;

				case 0x01: /* keepNext */
					props.setProperty(1050, reader.readOnOffDefault());
					break;

				case 0x02: /* keepLines */
					props.setProperty(1040, reader.readOnOffDefault());
					break;

				case 0x03: /* pageBreakBefore */
					props.setProperty(1060, reader.readOnOffDefault());
					break;

				case 0x04: {// framePr
					// The frame height is stored together with its rule once either of them is read.
					int heightRule = 0;
					int frameHeight = 0;
					boolean hasFrameHeight = false;

					// framePr carries its settings as attributes, which are walked with
					// hasMoreProperties and named through the same tagNames table.
					while (reader.hasMoreProperties())
					{
						switch (tagNames.lookup(reader.getTag()))
						{
						case 0x26: // dropCap
						case 0x27: // drop-cap
						{
							int dropCapValue = TextData2.lookupTable.lookup(reader.readString());
							// A lookup result of 10 stores 1, 11 stores 2, and any other result
							// stores 0.
							props.setProperty(1440, dropCapValue != 10 ? dropCapValue != 11 ? 0 : 2 : 1);
							break;
						}
						case 0x28: // lines
							props.setProperty(1450, reader.readInt());
							break;
						case 0x29: // w
							props.setProperty(1310, reader.readIntPoints(numberingInfo));
							break;
						case 0x2A: // h
							frameHeight = reader.readIntPoints(numberingInfo);
							hasFrameHeight = true;
							break;
						case 0x2B: // vSpace
						case 0x2C: // vspace
							props.setProperty(1490, reader.readIntPoints(numberingInfo));
							break;
						case 0x2D: // hSpace
						case 0x2E: // hspace
							props.setProperty(1500, reader.readIntPoints(numberingInfo));
							break;
						case 0x2F: // wrap
						{
							int wrapValue = TextData2.lookupTable.lookup(reader.readString());
							int wrapType;
							// Lookup results 19 and 20 share wrap type 1, and any value not listed
							// falls to 3.
							switch (wrapValue)
							{
							case 9:
								wrapType = 0;
								break;
							case 19:
							case 20:
								wrapType = 1;
								break;
							case 21:
								wrapType = 2;
								break;
							case 22:
								wrapType = 4;
								break;
							case 23:
								wrapType = 5;
								break;
							default:
								wrapType = 3;
								break;
							}
							props.setProperty(1340, wrapType);
							break;
						}
						case 0x30: // hAnchor
						case 0x31: // hanchor
						{
							int hAnchorValue = TextData2.lookupTable.lookup(reader.readString());
							// A lookup result of 11 stores 0, 18 stores 1, and anything else
							// stores 2.
							props.setProperty(1320, hAnchorValue != 11 ? hAnchorValue != 18 ? 2 : 1 : 0);
							break;
						}
						case 0x32: // vAnchor
						case 0x33: // vanchor
						{
							int vAnchorValue = TextData2.lookupTable.lookup(reader.readString());
							// A lookup result of 17 stores 2, 18 stores 1, and anything else
							// stores 0, so 18 gives 1 for both anchors.
							props.setProperty(1330, vAnchorValue != 17 ? vAnchorValue != 18 ? 0 : 1 : 2);
							break;
						}
						case 0x34: // x
							props.setProperty(1292, reader.readIntPoints(numberingInfo));
							break;
						case 0x35: // y
							props.setProperty(1302, reader.readIntPoints(numberingInfo));
							break;
						case 0x36: // xAlign
						case 0x37: // x-align
						{
							int xAlignValue = TextData2.lookupTable.lookup(reader.readString());
							int xAlign;
							switch (xAlignValue)
							{
							case 6:
								xAlign = 2;
								break;
							case 13:
								xAlign = 4;
								break;
							case 14:
								xAlign = 5;
								break;
							case 15:
								xAlign = 1;
								break;
							case 16:
								xAlign = 3;
								break;
							default:
								xAlign = 0;
								break;
							}
							props.setProperty(1290, xAlign);
							break;
						}
						case 0x38: // yAlign
						case 0x39: // y-align
						{
							int yAlignValue = TextData2.lookupTable.lookup(reader.readString());
							int yAlign;
							// Result 12 maps to -1, the only negative code in these tables, and
							// unlisted values give 0.
							switch (yAlignValue)
							{
							case 5:
								yAlign = 1;
								break;
							case 6:
								yAlign = 2;
								break;
							case 8:
								yAlign = 3;
								break;
							case 12:
								yAlign = -1;
								break;
							case 13:
								yAlign = 4;
								break;
							case 14:
								yAlign = 5;
								break;
							default:
								yAlign = 0;
								break;
							}
							props.setProperty(1300, yAlign);
							break;
						}
						case 0x3A: // hRule
						case 0x3B: // h-rule
							// Lookup results 25 and 26 give rule 0, 24 gives rule 1, and any other
							// value gives rule 2.
							switch (TextData2.lookupTable.lookup(reader.readString()))
							{
							case 24:
								heightRule = 1;
								break;
							case 25:
							case 26:
								heightRule = 0;
								break;
							default:
								heightRule = 2;
								break;
							}
							// A rule without h still stores the pair, with a height of 0.
							hasFrameHeight = true;
							break;
						case 0x3C: // anchorLock
							// anchorLock and anchor-lock are separate cases with the same effect.
							props.setProperty(1520, reader.readOnOffFlag());
							break;
						case 0x3D: // anchor-lock
							props.setProperty(1520, reader.readOnOffFlag());
							break;
						default:
							break;
						}
					}
					// Storing after the loop makes the result independent of attribute order:
					// h="400" with hRule before or after it yields ToggleProperty(rule, 400).
					if (hasFrameHeight)
					{
						props.setProperty(1430, new ToggleProperty(heightRule, frameHeight));
					}

					break;
				}

				case 0x05: /* widowControl */
					props.setProperty(1470, reader.readOnOffDefault());
					break;

				case 0x07: // listPr
				case 0x06: // numPr
					applyListProps(writer, props);
					break;

				case 0x09: // supressLineNumbers
				case 0x08: // suppressLineNumbers
					props.setProperty(1130, reader.readOnOffDefault());
					break;

				case 0x0A: /* pBdr */
				{
					// Each border side is read with readParagraphStyle, and children other than
					// the six listed store nothing.
					while (reader.nextChild("pBdr", 0))
					{
						switch (tagNames.lookup(reader.getTag()))
						{
						case 0x3E: /* left */
							props.setProperty(1360, reader.readParagraphStyle());
							break;
						case 0x40: /* right */
							props.setProperty(1380, reader.readParagraphStyle());
							break;
						case 0x60: /* top */
							props.setProperty(1350, reader.readParagraphStyle());
							break;
						case 0x61: /* bottom */
							props.setProperty(1370, reader.readParagraphStyle());
							break;
						case 0x62: /* between */
							props.setProperty(1390, reader.readParagraphStyle());
							break;
						case 0x63: /* bar */
							props.setProperty(1400, reader.readParagraphStyle());
							break;
						}
					}
					break;
				}

				case 0x0B: /* shd */
					props.setProperty(1460, reader.readShading());
					break;

				case 0x0C: { // tabs
					TabStopList2 tabCollection = new TabStopList2();

					// Loop for individual tab stops.
					while (reader.nextChild("tabs", 0))
					{
						// <tab> has attributes defining a tab's properties
						if (tagNames.lookup(reader.getTag()) == 0x5C)
						{
							// These defaults apply to a tab that has no attributes, and such a
							// stop is still inserted.
							int alignment = 7;
							short position = 0;
							int leaderType = 0;

							while (reader.hasMoreProperties())
							{
								switch (tagNames.lookup(reader.getTag()))
								{
								case 0x5D: // val
									// The alignment comes from TextData2.parseValue with the parse
									// state, not from the shared lookup table used by the other
									// attributes.
									alignment = TextData2.parseValue(reader.readString(), numberingInfo);
									break;
								case 0x5E: // leader
									switch (TextData2.lookupTable.lookup(reader.readString()))
									{
									case 39:
										leaderType = 1;
										break;
									case 40:
										leaderType = 2;
										break;
									case 41:
										leaderType = 3;
										break;
									case 42:
										leaderType = 4;
										break;
									case 43:
									case 44:
										leaderType = 5;
										break;
									default:
										// An unknown leader resets it.
										leaderType = 0;
										break;
									}
									break;
								case 0x5F: // pos
									// pos is parsed as a measure (0 when unparsable), rounded half
									// to even and narrowed to short, so 720.5 becomes 720 and
									// 721.5 becomes 722; values outside the short range wrap
									// through the cast.
									position = (short) (int) MathUtil.roundHalfEven(
											AttributeReader.parseMeasureOrZero(reader.readString(), 7, numberingInfo));
									break;
								}
							}
							// Insert the tab stop defined by the properties into the collection.
							DrawingOptions tabStop = new DrawingOptions(position, alignment, leaderType);
							tabCollection.insertTabStop(tabStop);
						}
					}
					// Assign the retrieved tab stops to the paragraph.
					if (tabCollection.tabStops.count > 0)
					{
						// A tabs element with no tab children stores no property.
						props.setProperty(1140, tabCollection);
					}
					break;
				}

				case 0x0D: /* suppressAutoHyphens */
					props.setProperty(1410, reader.readOnOffDefault());
					break;

				case 0x0E: /* kinsoku */
					props.setProperty(1070, reader.readOnOffDefault());
					break;

				case 0x0F: /* wordWrap */
					props.setProperty(1080, reader.readOnOffDefault());
					break;

				case 0x10: /* overflowPunct */
					props.setProperty(1090, reader.readOnOffDefault());
					break;

				case 0x11: /* topLinePunct */
					props.setProperty(1100, reader.readOnOffDefault());
					break;

				case 0x12: /* autoSpaceDE */
					props.setProperty(1240, reader.readOnOffDefault());
					break;

				case 0x13: /* autoSpaceDN */
					props.setProperty(1250, reader.readOnOffDefault());
					break;

				case 0x14: /* bidi */
					props.setProperty(1560, reader.readOnOffDefault());
					break;

				case 0x15: /* adjustRightInd */
					props.setProperty(1270, reader.readOnOffDefault());
					break;

				case 0x16: /* snapToGrid */
					props.setProperty(1260, reader.readOnOffDefault());
					break;

				case 0x17: { // spacing
					// lineSpacing keeps the line value in width and the rule in height, and it is
					// stored only when a line attribute was read, so a lineRule on its own stores
					// nothing.
					IntSize lineSpacing = IntSize.obtain();
					/** Whether the line value was read.*/
					boolean isLineSpacingSet = false;

					while (reader.hasMoreProperties())
					{
						switch (tagNames.lookup(reader.getTag()))
						{
						case 0x4F: // before
						{
							int before = reader.readIntPoints(numberingInfo);
							// Negative before values are not stored, and after is handled the same
							// way.
							if (before >= 0)
							{
								props.setProperty(1200, before);
							}
							break;
						}

						case 0x50: // beforeLines
						case 0x51: // before-lines
							props.setProperty(1205, reader.readInt());
							break;

						case 0x52: // beforeAutospacing
						case 0x53: // before-autospacing
							// A non-boolean beforeAutospacing value only produces a warning that
							// names the value and tag, whereas afterAutospacing stores
							// readOnOffFlag without this check.
							if (StyleValues.isBooleanLiteral(reader.readString()))
							{
								props.setProperty(1210, reader.readOnOffFlag());
								break;
							}
							reader.emitWarning(
									65536,
									9,
									StringUtils2.format("Unknown value '{0}' for '{1}' element.", reader.readString(), reader.getTag()));
							break;

						case 0x54: // after
						{
							int after = reader.readIntPoints(numberingInfo);
							if (after >= 0)
							{
								props.setProperty(1220, after);
							}
							break;
						}

						case 0x55: // afterLines
						case 0x56: // after-lines
							props.setProperty(1225, reader.readInt());
							break;

						case 0x57: // afterAutospacing
						case 0x58: // after-autospacing
							props.setProperty(1230, reader.readOnOffFlag());
							break;

						case 0x59: // line
						{
							int line = reader.readIntPoints(numberingInfo);
							lineSpacing.clear();
							lineSpacing.width = line;
							isLineSpacingSet = true;
							break;
						}

						case 0x5A: // lineRule
						case 0x5B: // line-rule
						{
							String rule = reader.readString();
							int ruleValue = TextData2.lookupTable.lookup(rule);
							// Lookup result 9 gives rule 2, 24 gives rule 1, and anything else
							// gives rule 0.
							int lineRule = ruleValue != 9 ? ruleValue != 24 ? 0 : 1 : 2;
							lineSpacing.clear();
							lineSpacing.height = lineRule;
							break;
						}

						default:
							break;
						}
					}
					// Assign the retrieved line spacing properties to the paragraph.
					if (isLineSpacingSet)
					{
						// The line value is narrowed to short first, so -240 stays -240 but 40000
						// wraps to -25536 and is then handled as a negative value below.
						short line = (short) lineSpacing.width;
						lineSpacing.clear();
						lineSpacing.width = line;
						// A negative line value is stored as its absolute value with rule 1.
						if (line < 0)
						{
							int absLine = Math.abs(line);
							lineSpacing.clear();
							lineSpacing.width = absLine;
							lineSpacing.clear();
							lineSpacing.height = 1;
						}
						// A rule of 1 paired with a line value of 0 is reset to rule 0 before
						// storing.
						if (lineSpacing.height == 1 && lineSpacing.width == 0)
						{
							lineSpacing.clear();
							lineSpacing.height = 0;
						}
						props.setProperty(1650, lineSpacing);
					}
					break;
				}
				case 0x18: // ind
				{
					while (reader.hasMoreProperties())
					{
						switch (tagNames.lookup(reader.getTag()))
						{
						case 0x3E: // left
							props.setProperty(1160, reader.readIntPoints(numberingInfo));
							break;
						case 0x3F: // start
							// start, end, startChars and endChars call ensureMinimumLevel before
							// reading, while left, right and their Chars forms do not; start and
							// left write the same key, so whichever comes later wins.
							numberingInfo.ensureMinimumLevel();
							props.setProperty(1160, reader.readIntPoints(numberingInfo));
							break;
						case 0x40: // right
							props.setProperty(1150, reader.readIntPoints(numberingInfo));
							break;
						case 0x41: // end
							numberingInfo.ensureMinimumLevel();
							props.setProperty(1150, reader.readIntPoints(numberingInfo));
							break;
						case 0x42: // firstLine
						case 0x43: // first-line
							props.setProperty(1170, reader.readIntPoints(numberingInfo));
							break;
						case 0x44: // hanging
							// hanging shares key 1170 with firstLine but is negated, so
							// hanging="360" stores -360; hangingChars negates into 1175 in the
							// same way.
							props.setProperty(1170, -reader.readIntPoints(numberingInfo));
							break;
						case 0x45: // leftChars
						case 0x46: // left-chars
							props.setProperty(1165, reader.readInt());
							break;
						case 0x47: // startChars
							numberingInfo.ensureMinimumLevel();
							props.setProperty(1165, reader.readInt());
							break;
						case 0x48: // rightChars
						case 0x49: // right-chars
							props.setProperty(1155, reader.readInt());
							break;
						case 0x4A: // endChars
							numberingInfo.ensureMinimumLevel();
							props.setProperty(1155, reader.readInt());
							break;
						case 0x4B: // firstLineChars
						case 0x4C: // first-line-chars
							props.setProperty(1175, reader.readInt());
							break;
						case 0x4D: // hangingChars
						case 0x4E: // hanging-chars
							props.setProperty(1175, -reader.readInt());
							break;
						default:
							// An unknown indentation attribute only raises a warning that carries
							// its name.
							reader.emitWarning(16777216, 14, reader.getTag());
							break;
						}
					}
					break;
				}

				case 0x19: // contextualSpacing
					props.setProperty(1022, reader.readOnOffDefault());
					break;

				case 0x1A: // suppressOverlap
					props.setProperty(1660, reader.readOnOffDefault());
					break;

				case 0x1B: // jc
				{
					String jc = reader.getAttribute("val", null);
					int jcValue = TextData2.lookupTable.lookup(jc);
					int alignment;
					// Several lookup results share an alignment, for example 16 and 28 both give
					// 2, and unlisted values give 0; only 27 and 28 also call ensureMinimumLevel
					// on the parse state.
					switch (jcValue)
					{
					case 6:
						alignment = 1;
						break;
					case 16:
						alignment = 2;
						break;
					case 27:
						numberingInfo.ensureMinimumLevel();
						alignment = 0;
						break;
					case 28:
						numberingInfo.ensureMinimumLevel();
						alignment = 2;
						break;
					case 29:
						alignment = 3;
						break;
					case 30:
						alignment = 4;
						break;
					case 31:
					case 32:
						alignment = 8;
						break;
					case 33:
					case 34:
						alignment = 5;
						break;
					case 35:
					case 36:
						alignment = 7;
						break;
					case 37:
					case 38:
						alignment = 9;
						break;
					default:
						alignment = 0;
						break;
					}
					props.setProperty(1020, alignment);
					break;
				}

				case 0x1C: // textDirection
					// textDirection is parsed by AlignmentEnum2 with the parse state rather than
					// through the lookup table.
					props.setProperty(1480, AlignmentEnum2.parse(reader.getAttribute("val", null), numberingInfo));
					break;

				case 0x1D: // textAlignment
				{
					String textAlignment = reader.getAttribute("val", null);
					int textAlignmentValue;
					// Lookup results 5 to 8 map in order to 0 to 3, and anything else gives 4.
					switch (TextData2.lookupTable.lookup(textAlignment))
					{
					case 5:
						textAlignmentValue = 0;
						break;
					case 6:
						textAlignmentValue = 1;
						break;
					case 7:
						textAlignmentValue = 2;
						break;
					case 8:
						textAlignmentValue = 3;
						break;
					default:
						textAlignmentValue = 4;
						break;
					}
					props.setProperty(1510, textAlignmentValue);
					break;
				}

				case 0x1E: // outlineLvl
					props.setProperty(1280, reader.readIntDefault());
					break;

				case 0x1F: // divId
					props.setProperty(1585, reader.readIntDefault());
					break;

				case 0x20: // rPr
					// rPr goes to the run writer without the flag, and nothing from it is stored
					// in props here.
					mRunWriter.onVisit(writer, expr);
					break;

				case 0x21: // sectPr
					writeSectionProps(writer);
					// This flag becomes the return value, telling the caller that this paragraph
					// carried section properties.
					readSectionProps = true;
					break;

				case 0x22: // mirrorIndents
					props.setProperty(1145, reader.readOnOffDefault());
					break;

				case 0x23: // textboxTightWrap
				{
					String textboxTightWrap = reader.getAttribute("val", null);
					int wrap;
					// Lookup results 0 to 3 map to 1 to 4, and any other value gives 0.
					switch (TextData2.lookupTable.lookup(textboxTightWrap))
					{
					case 0:
						wrap = 1;
						break;
					case 1:
						wrap = 2;
						break;
					case 2:
						wrap = 3;
						break;
					case 3:
						wrap = 4;
						break;
					default:
						wrap = 0;
						break;
					}
					props.setProperty(1590, wrap);
					break;
				}
				case 0x24: // cnfStyle
					// cnfStyle is reported as unsupported and stores nothing.
					reader.reportUnsupported();
					break;
				case 0x25: // collapsed
					props.setProperty(1670, reader.readOnOffDefault());
					// Besides storing its flag, collapsed calls markKeepWithNext on the shared
					// parse state.
					numberingInfo.markKeepWithNext();
					break;
				default:
					// Unknown tags go first to the subclass hook and then to the run writer with
					// the flag true, whatever the hook returned.
					readOtherElement(reader.getTag(), writer, props, expr);
					mRunWriter.onVisitFlagged(writer, expr, true);
					break;
				}
			}

			return readSectionProps;
		}
	}

	/**
	 * Processes a list properties element (list properties within paragraph properties).
	 */
	public final void applyListProps(AbstractDocumentBuilder writer, ParaProps props)
	{
		// List properties are read from the builder's reader at its current position, and only a
		// non-zero list level is then applied to writer.listIds through ByteUtil.applyLevel.
		readListProps(writer.openReader(), props);

		if (props.getListLevel() != 0)
		{
			ByteUtil.applyLevel(writer.listIds, props.getListLevel());
		}
	}

	public final void readListProps(AttributeReader reader, ParaProps props)
	{
		// The tag captured on entry, numPr or listPr, bounds the loop, so the same code reads both
		// element forms.
		String listTagName = reader.getTag();

		while (reader.isCurrent(listTagName))
		{
			switch (tagNames.lookup(reader.getTag()))
			{
			case 0x64: // ilvl
			{
				int listLevel = reader.readIntDefault();

				if (listLevel < 0)
				{
					// Handle the case when 'listLevel' exceeds the maximum value of a byte and
					// overflows to negative values.
					listLevel = 256 + listLevel;
				}

				// With this correction, a read value of -1 is stored as 255 and -128 as 128.
				props.setProperty(1110, listLevel);
				break;
			}
			case 0x65: // numId
			case 0x66: // ilfo
			{
				// numId and ilfo write the same key, so whichever comes later wins.
				int listIdentifier = reader.readIntDefault();
				props.setProperty(1120, listIdentifier);
				break;
			}
			case 0x67: // t
				// t and font children inside listPr store nothing, and each adds a warning.
				reader.addWarning(
						65536,
						13,
						"Import of 't' element within 'listPr' is not supported in WordML format by Aspose.Words.");
				break;
			case 0x68: // font
				reader.addWarning(
						65536,
						13,
						"Import of 'font' element within 'listPr' is not supported in WordML format by Aspose.Words.");
				break;
			default:
				// A child not listed here gets one chance in the subclass hook before it is
				// reported as unsupported.
				if (!readChildElement(reader.getTag(), reader, props))
					reader.reportUnsupported();
				break;
			}
		}
	}

	/**
	 * Element and attribute names, indexed for switch lookups.
	 */
	public static final NameTable tagNames = new NameTable(
			//0
			"pStyle",
			//1
			"keepNext",
			//2
			"keepLines",
			//3
			"pageBreakBefore",
			//4
			"framePr",

			// Used by Paragraph Properties
			//5
			"widowControl",
			//6
			"numPr",
			//7
			"listPr",
			//8
			"suppressLineNumbers",
			//9
			"supressLineNumbers",
			//10
			"pBdr",
			//11
			"shd",
			//12
			"tabs",
			//13
			"suppressAutoHyphens",
			//14
			"kinsoku",
			//15
			"wordWrap",
			//16
			"overflowPunct",
			//17
			"topLinePunct",
			//18
			"autoSpaceDE",
			//19
			"autoSpaceDN",
			//20
			"bidi",
			//21
			"adjustRightInd",
			//22
			"snapToGrid",
			//23
			"spacing",
			//24
			"ind",
			//25
			"contextualSpacing",
			//26
			"suppressOverlap",
			//27
			"jc",
			//28
			"textDirection",
			//29
			"textAlignment",
			//30
			"outlineLvl",
			//31
			"divId",
			//32
			"rPr",
			//33
			"sectPr",
			//34
			"mirrorIndents",
			//35
			"textboxTightWrap",
			//36
			"cnfStyle",
			//37
			"collapsed",

			// Used by framePr
			//38
			"dropCap",
			//39
			"drop-cap",
			//40
			"lines",
			//41
			"w",
			//42
			"h",
			//43
			"vSpace",
			//44
			"vspace",
			//45
			"hSpace",
			//46
			"hspace",
			//47
			"wrap",
			//48
			"hAnchor",
			//49
			"hanchor",
			//50
			"vAnchor",
			//51
			"vanchor",
			//52
			"x",
			//53
			"y",
			//54
			"xAlign",
			//55
			"x-align",
			//56
			"yAlign",
			//57
			"y-align",
			//58
			"hRule",
			//59
			"h-rule",
			//60
			"anchorLock",
			//61
			"anchor-lock",

			// Used by ind
			//62
			"left",
			//63
			"start",
			//64
			"right",
			//65
			"end",
			//66
			"firstLine",
			//67
			"first-line",
			//68
			"hanging",
			//69
			"leftChars",
			//70
			"left-chars",
			//71
			"startChars",
			//72
			"rightChars",
			//73
			"right-chars",
			//74
			"endChars",
			//75
			"firstLineChars",
			//76
			"first-line-chars",
			//77
			"hangingChars",
			//78
			"hanging-chars",

			// Used by spacing
			//79
			"before",
			//80
			"beforeLines",
			//81
			"before-lines",
			//82
			"beforeAutospacing",
			//83
			"before-autospacing",
			//84
			"after",
			//85
			"afterLines",
			//86
			"after-lines",
			//87
			"afterAutospacing",
			//88
			"after-autospacing",
			//89
			"line",
			//90
			"lineRule",
			//91
			"line-rule",

			// Used by Tab Stops
			//92
			"tab",
			//93
			"val",
			//94
			"leader",
			//95
			"pos",

			// Used by pBdr
			//96
			"top",
			//97
			"bottom",
			//98
			"between",
			//99
			"bar",

			// Used by numPr
			//100
			"ilvl",
			//101
			"numId",
			//102
			"ilfo",

			// Used by listPr
			//103
			"t",
			//104
			"font"
	);

	/**
	 * Receives section properties through writeSectionProps and is set in the constructor.
	 */
	public SectPrReader mSectionWriter;
	/**
	 * Receives rPr, t and r children and every pPr child that reaches the default case.
	 */
	public NodeVisitor2 mRunWriter;

}
