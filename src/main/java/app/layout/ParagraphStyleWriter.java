/*
 * Turns paragraph formatting attributes into an ODF style:paragraph-properties element.
 * writeParagraph puts a fresh ConfigOptions in props and runs collectProperties over the attribute
 * set. If that pass found a revision, it runs collectProperties again over the revision's
 * attributes. It then uses changeCount and several flags to decide whether to open the element,
 * writes the collected values, merges and writes tab stops through writeTabStop, adds an optional
 * drop cap, and closes the element. applyIndent, writeTabStop and writeSide all read or change the
 * shared props, so they rely on writeParagraph having set it first.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ParagraphStyleWriter {
	/**
	 * Stores key 1160 in props.firstLineIndent or key 1150 in props.leftIndent; any other key
	 * throws. The value is not stored when the paragraph has a direct list id and the list format
	 * owns the key. In that case changeCount is lowered to cancel the increment collectProperties
	 * makes for every handled key. A style is never a Paragraph here, so its value is always
	 * stored.
	 */
	public final void applyIndent(Slots c, Object value, int k) {
		Paragraph p = (Paragraph) (!Paragraph.class.isInstance(c) ? null : c);
		boolean par = p != null;
		// A paragraph that sets the key itself and also has its own tab stops overrides the
		// list-level rule.
		boolean ini = par && p.paraProps.getOwnValue(k) != null
				&& hasOwnTabStops(p);
		// A list paragraph keeps the indent of its list level unless it sets its own.
		boolean inherited = par && p.hasDirectListId()
				&& p.getListFormat(false).getProperties().getOwnValue(k) != null && !ini;
		if (!inherited) {
			int v = ((Integer) value).intValue();
			switch (k) {
			case 1160:
				props.firstLineIndent = v;
				break;
			case 1150:
				props.leftIndent = v;
				break;
			default:
				throw new IllegalStateException(
						StringUtils2.format("Invalid indent key '{0}'.", k));
			}
			// Runs only on the stored path, so an indent taken from the list never marks the
			// section.
			noteSectionFlag(c);
		} else {
			// The caller still sets ok, so this keeps the net count for the key at zero.
			props.changeCount--;
		}
	}

	/**
	 * Collected output values for one paragraph or style, shared by every write helper;
	 * writeParagraph replaces it on each call.
	 */
	public ConfigOptions props;

	/**
	 * Supplies the XML writer, the document, twips formatting and warning reporting.
	 */
	public OdtDocumentWriter context;

	/**
	 * Set only by outside code; it forces the properties element, selects a page break and blocks
	 * the section page number.
	 */
	public boolean firstInSection;

	/**
	 * Like firstInSection, it forces output; together with key 2350 it picks a page or column
	 * break.
	 */
	public boolean sectionStart;

	public ParagraphStyleWriter(OdtDocumentWriter context) {
		this.context = context;
		firstInSection = false;
		sectionStart = false;
	}

	/** The paragraph sets tab stops of its own (1140), which the writer places relative to its indent. */
	public static boolean hasOwnTabStops(Paragraph p) {
		// A null value, or a value of any other type, gives false.
		Object tabs = p.paraProps.getOwnValue(1140);
		return tabs instanceof TabStopList2 && ((TabStopList2) tabs).hasCustomTabs();
	}

	/**
	 * Only ever sets context.inTableFlag to true, and only for a section paragraph; it never
	 * clears the flag.
	 */
	public final void noteSectionFlag(Slots c) {
		Paragraph p = (Paragraph) (!Paragraph.class.isInstance(c) ? null : c);
		boolean opt = p == null;
		if (!opt) {
			if (p.isSectionParagraph()) {
				context.inTableFlag = true;
			}
		}
	}

	/**
	 * Maps each attribute to a props field and tracks in changeCount how many will be written. It
	 * then derives line numbering, alignment, auto indents and shape indents from the collected
	 * values. On the revision pass props already holds the first pass's values, so both passes add
	 * into the same state.
	 */
	public final void collectProperties(Slots c, AttributeSet4 attrs,
			boolean defaultStyle) {
		Paragraph nodePar0 = Paragraph.class.isInstance(c) ? (Paragraph) c : null;
		Style style = Style.class.isInstance(c) ? (Style) c : null;

		// A peeked slot value wins. A paragraph of a document with loadFormat 60 takes the value
		// resolved from its paragraph style. Otherwise getSlot is used, and a missing value gives
		// 0. writeTabStop subtracts this offset, so with an offset of 360 a tab at 1440 is written
		// at 1080.
		Object tmpRightToLeft = c.peekSlot(1160);
		int baseLeftIndent;
		resolveIndent: {
			if (tmpRightToLeft != null) {
				baseLeftIndent = ((Integer) tmpRightToLeft).intValue();
				break resolveIndent;
			}
			if (nodePar0 != null) {
				Document2 owner = nodePar0.getDocument();
				Document document = (Document) (!Document.class.isInstance(owner) ? null : owner);
				if (document != null && document.loadFormat == 60) {
					tmpRightToLeft = nodePar0.getParagraphStyle(0).resolveValue(1160, 0);
					if (tmpRightToLeft != null)
						baseLeftIndent = ((Integer) tmpRightToLeft).intValue();
					else
						baseLeftIndent = 0;
					break resolveIndent;
				}
			}
			tmpRightToLeft = c.getSlot(1160);
			if (tmpRightToLeft != null)
				baseLeftIndent = ((Integer) tmpRightToLeft).intValue();
			else
				baseLeftIndent = 0;
		}
		props.indentOffset = baseLeftIndent;

		AttributeSet4 actualSet;
		// For hidden markers the loop works on a copy of the dispatcher's paragraph properties
		// with attrs copied onto it.
		if (OdtDocumentWriter.isHiddenMarker(c, defaultStyle)) {
			actualSet = context.document.eventDispatcher.paragraphProps.copy3();
			attrs.copyAttributesTo(actualSet, null);
		} else
			actualSet = attrs;

		// Only its nullness is used, when deciding on text-align-last.
		ParagraphFormat numbInfo = c instanceof Paragraph ? nodePar0.getFrameMetrics()
				: c instanceof Style ? style.getListInfo() : null;

		// Every attribute that ends up in the output raises changeCount.
		for (int i = 0; i < actualSet.getCount(); i++) {
			Object value = actualSet.valueAt(i);
			// Null values are neither stored nor counted.
			if (value == null)
				continue;
			int key = actualSet.keyAt(i);
			boolean ok;
			// The lookup runs in stages: this switch, a second switch, borders.mode2Check, then
			// drop cap and background, then warnings and the remaining keys. Each stage runs only
			// while ok is still false.
			switch (key) {
			case 1020:
				// enabled and count are not written directly; they feed getParagraphAlignment
				// after the loop.
				props.enabled = true;
				props.count = ((Integer) value).intValue();
				ok = true;
				break;
			case 1150:
				applyIndent(c, value, 1150);
				ok = true;
				break;
			case 1160:
				applyIndent(c, value, 1160);
				ok = true;
				break;
			case 1170: {
				// A negative indent on a direct list paragraph is dropped unless the paragraph
				// owns key 1170 and has its own tab stops. For example, -360 on such a list
				// paragraph is dropped and its count cancelled, while 360 is formatted as
				// text-indent.
				boolean directHintResolved = nodePar0 != null
						&& nodePar0.paraProps.getOwnValue(1170) != null
						&& hasOwnTabStops(nodePar0);
				boolean isNegativeIndent = ((Integer) value).intValue() < 0;
				if (nodePar0 != null && isNegativeIndent && nodePar0.hasDirectListId()
						&& !directHintResolved)
					props.changeCount--;
				else
					props.textIndent = context
							.formatTwipsValue(((Integer) value).intValue());
				ok = true;
				break;
			}
			case 1510:
				props.verticalAlign = OdtMappings.verticalAligns
						.nameOf(((Integer) value).intValue(), "");
				ok = true;
				break;
			default:
				ok = false;
				break;
			}
			if (!ok) {
				// Keep flags on a style named Normal are never written.
				boolean normalStyle = c instanceof Style && "Normal".equals(((Style) c).name);
				switch (key) {
				case 1040:
					if (((Boolean) value).booleanValue() && !normalStyle)
						props.keepTogether = "always";
					else
						props.changeCount--;// This property was not actually changed.
					ok = true;
					break;
				case 1050:
					if (((Boolean) value).booleanValue() && !normalStyle)
						props.keepWithNext = "always";
					else
						props.changeCount--;// This property was not actually changed.
					ok = true;
					break;
				case 1090:
					// A true value stays unhandled and ends uncounted; only false gives "simple".
					if ((Boolean) value)
						ok = false;
					else {
						props.punctuationWrap = "simple";
						ok = true;
					}
					break;
				case 1140: {
					// Tab stops go into their own element after the properties, so they never
					// count; an empty list is not kept.
					TabStopList2 ptab = (TabStopList2) value;
					if (ptab.tabStops.size != 0)
						props.handler = ptab;
					props.changeCount--;
					ok = true;
					break;
				}
				case 1200:
					props.rightIndent = ((Integer) value).intValue();
					ok = true;
					break;
				case 1210:
					// Only records the flag and leaves ok false; the flag is applied to
					// rightIndent after the loop.
					props.rightIndentAuto = ((Boolean) value).booleanValue();
					ok = false;
					break;
				case 1220: {
					// The default style leaves this key uncounted.
					if (defaultStyle) {
						ok = false;
						break;
					}
					if (nodePar0 == null) {
						props.leftIndentValue = ((Integer) value).intValue();
						ok = true;
						break;
					}
					Node2 previousNode = nodePar0.getPreviousSkippingEmpty();
					Paragraph previous = (Paragraph) (!Paragraph.class.isInstance(previousNode) ? null : previousNode);
					// The value is dropped when the previous non-empty paragraph's key 1200 is at
					// least this value; with key 1210 set there, that previous value counts as
					// 280. For example, a previous 400 with this 300 drops the value, while this
					// 500 is kept.
					if (previous != null) {
						Object leftIndentPrev = previous.paraProps.get(1200);
						if (leftIndentPrev != null
								&& ((Boolean) previous.paraProps.getValueOrDefault(1210)).booleanValue())
							leftIndentPrev = 280;
						if (leftIndentPrev != null && ((Integer) leftIndentPrev)
								.intValue() >= ((Integer) value).intValue()) {
							props.changeCount--;
							ok = true;
							break;
						}
					}
					props.leftIndentValue = ((Integer) value).intValue();
					noteSectionFlag(nodePar0);
					ok = true;
					break;
				}
				case 1230:
					// Like key 1210, this only records a flag for the auto-indent step after the
					// loop.
					props.leftIndentAuto = ((Boolean) value).booleanValue();
					ok = false;
					break;
				case 1240:
					props.autoSpaceText = ((Boolean) value).booleanValue() ? "ideograph-alpha"
							: "none";
					ok = true;
					break;
				case 1410:
					if (!(Boolean) value)
						ok = false;
					else {
						props.ladder = "no-limit";
						ok = true;
					}
					break;
				case 1650: {
					IntSize altInfo = (IntSize) value;
					// mode is kept for writeParagraph, where 0 selects the at-least attribute.
					// With mode 2 and width 360, 360/240*100 gives "150%". A paragraph owning key
					// 1330, or a caller that is neither a paragraph nor a style, leaves the value
					// uncounted.
					props.mode = altInfo.height;
					boolean exactSpacing = nodePar0 != null && nodePar0.paraProps.hasValue(1330);
					if (!exactSpacing && (nodePar0 != null || style != null)) {
						// Mode 2 is proportional spacing in 240ths of a line.
						props.lineHeight = altInfo.height == 2
								? StringUtils2.format("{0}%", NumberFormats
										.formatNumber(MathUtil.roundToInt(altInfo.width / 240.0 * 100.0)))
								: context.formatTwipsValue(altInfo.width);
						ok = true;
						break;
					}
					props.changeCount--;
					ok = true;
					break;
				}
				default:
					ok = false;
					break;
				}
				// Keys not handled so far get a chance with the border collector, which counts
				// them when it accepts them.
				if (ok || props.borders.mode2Check(key, value))
					ok = true;
				else {
					switch (key) {
					case 1450:
						// Drop cap values leave ok false and stay uncounted, because they go into
						// a separate style:drop-cap element.
						props.dropCapLines = Integer.toString(((Integer) value).intValue());
						break;
					case 1460:
						props.background = OfficeStyleUtils
								.toColorString((InheritableStyle) value);
						// Background counts only when a color string results.
						ok = props.background != null;
						break;
					case 1500:
						// The distance is kept only when the same set owns the line count.
						if (actualSet.containsOwnKey(1450))
							props.dropCapDistance = context
									.formatTwipsValue(((Integer) value).intValue());
						break;
					default:
						break;
					}
					if (!ok) {
						switch (key) {
						// These keys only report a warning through the context and are never
						// counted.
						case 1022:
						case 1030:
						case 1070:
						case 1080:
						case 1100:
						case 1125:
						case 1145:
						case 1155:
						case 1165:
						case 1175:
						case 1205:
						case 1225:
						case 1250:
						case 1270:
						case 1390:
						case 1400:
						case 1440:
						case 1585:
						case 1590:
						case 1592:
						case 1593:
						case 1594:
						case 1595:
						case 1610:
						case 1620:
						case 1630:
						case 1640:
							context.warnFormattingModifier(key, "paragraph", true, false);
							ok = false;
							break;
						case 1060:
							props.pageBreak = ((Boolean) value).booleanValue() ? "page"
									: "auto";
							ok = true;
							break;
						case 1130: {
							// False means "true". True writes "false" only when the first section
							// owns a nonzero key 2120; otherwise it is uncounted.
							if (!(Boolean) value) {
								props.lineNumbers = "true";
								ok = true;
								break;
							}
							Object countBy = context.document.getFirstSection().store
									.getOwnValue(2120);
							if (countBy != null && ((Integer) countBy).intValue() != 0)
								props.lineNumbers = "false";
							else
								props.changeCount--;
							ok = true;
							break;
						}
						case 1260:
							if ((Boolean) value) {
								props.snapToGrid = "true";
								ok = true;
							} else
								ok = false;
							break;
						case 1470:
							if ((Boolean) value) {
								props.orphansWidows = true;
								ok = true;
							} else
								ok = false;
							break;
						case 1560: {
							boolean vert = (Boolean) value;
							props.writingMode = vert ? "rl-tb" : "lr-tb";
							ok = true;
							break;
						}
						case 1580:
							context.warnFormattingModifier(key, "paragraph", false, true);
							ok = false;
							break;
						case 10010:
							// The revision is recorded but not counted; writeParagraph runs a
							// second pass over its properties.
							props.revision = (Revision) value;
							ok = false;
							break;
						default:
							ok = false;
							break;
						}
					}
				}
			}
			if (ok) {
				props.changeCount++;
			}
		}
		// Only the header's first group gets these section settings. Owning key 2180 or 2110 turns
		// line numbering on. The page number comes from the column spacing unless either section
		// flag is set.
		if (nodePar0 != null) {
			Section section = nodePar0.getSectionProperties();
			LayoutSettings2 sectionAttrs = section.store;
			if (nodePar0 == section.getHeader().getFirstGroup()) {
				Object numRestartNumber = sectionAttrs.getOwnValue(2180);
				Object lineNumbering = sectionAttrs.getOwnValue(2110);
				boolean lines = numRestartNumber != null || lineNumbering != null;
				if (lines) {
					props.lineNumbers = "true";
				}
				if (sectionAttrs.isHyphenated() && !firstInSection && !sectionStart) {
					props.pageNumber = NumberFormats
							.toPlainString(sectionAttrs.getColumnSpacing());
					props.changeCount++;
				}
			}
			// The start number comes from the section's key 2180 or defaults to "1". The isPresent
			// check keeps the revision pass from counting it twice.
			if ("true".equals(props.lineNumbers) && !StringUtil.isPresent(props.lineNumber)) {
				Object lineNumberStart = sectionAttrs.getOwnValue(2180);
				props.lineNumber = lineNumberStart != null
						? NumberFormats
								.toPlainString(((Integer) lineNumberStart).intValue())
						: "1";
				props.changeCount++;
			}
		}

		boolean enabled = props.enabled;

		int numCols = props.count;
		int pageWidth;
		int leftMargin;
		// Only section paragraphs pass section values into the alignment mapping; everything else
		// passes zeros.
		if (nodePar0 != null && nodePar0.isSectionParagraph()) {
			pageWidth = nodePar0.getSectionProperties().store
					.getColumnCount();
			leftMargin = nodePar0.getSectionProperties().store
					.getPageHeight();
		} else {
			leftMargin = 0;
			pageWidth = 0;
		}
		String justification = OdtMappings.getParagraphAlignment(enabled, numCols,
				pageWidth, leftMargin);
		if (StringUtil.isPresent(justification)) {
			props.textAlign = justification;
		}
		// A count of 4 with list or frame info also justifies the last line.
		if (numbInfo != null && numCols == 4) {
			props.textAlignLast = "justify";
		}
		// Keeps alignment counted exactly when textAlign is set: the increment from key 1020 is
		// undone if no alignment resulted, and one is added if alignment exists without key 1020.
		if (!StringUtil.isPresent(props.textAlign) && enabled) {
			props.changeCount--;
		}
		if (StringUtil.isPresent(props.textAlign) && !enabled) {
			props.changeCount++;
		}
		// Fallback for a paragraph containing a node of type 33: center, or left or right when
		// that node's own key 15010 is 3 or 4.
		if (!StringUtil.isPresent(props.textAlign) && nodePar0 != null) {
			Node2 oobjField = nodePar0.findNode(33, 0, false);
			if (oobjField != null) {
				props.textAlign = "center";
				Object oobjDate = ((FormattedNode) oobjField).visitor.getOwnValue(15010);
				if (oobjDate != null) {
					int lDate = ((Integer) oobjDate).intValue();
					if (lDate == 3)
						props.textAlign = "left";
					if (lDate == 4)
						props.textAlign = "right";
				}
				props.changeCount++;
			}
		}
		// Integer.MIN_VALUE marks the indent as unset. An auto indent becomes 280 unless this is a
		// paragraph with no following non-empty paragraph. In that case the indent is cleared and
		// its count removed.
		if (props.rightIndentAuto && props.rightIndent != Integer.MIN_VALUE) {
			if (nodePar0 == null || nodePar0.getNextSkippingEmpty() != null) {
				props.rightIndent = 280;
			} else {
				props.rightIndent = Integer.MIN_VALUE;
				props.changeCount--;
			}
		}
		// Same rule as the right side, but checking for a preceding non-empty paragraph.
		if (props.leftIndentAuto && props.leftIndentValue != Integer.MIN_VALUE) {
			if (nodePar0 == null || nodePar0.getPreviousSkippingEmpty() != null) {
				props.leftIndentValue = 280;
			} else {
				props.leftIndentValue = Integer.MIN_VALUE;
				props.changeCount--;
			}
		}
		// Paragraphs inside a shape whose frame toggle 1430 has value 2 get both side indents set
		// to zero.
		if (nodePar0 != null
				&& (nodePar0.getTopAncestor() instanceof DrawingShape
						|| OdtDocumentWriter.isInsideShape(nodePar0))
				&& nodePar0.getFrameMetrics() != null
				&& nodePar0.getFrameMetrics().properties.getSlotOrNull(1430) != null
				&& ((ToggleProperty) nodePar0.getFrameMetrics().properties.getSlotOrNull(1430)).value == 2) {
			props.rightIndent = 0;
			props.leftIndentValue = 0;
		}
	}

	/**
	 * Writes one style:tab-stop element, opening the enclosing elements before the first one.
	 *
	 * @return false once an element was written, otherwise the given first flag
	 */
	public final boolean writeTabStop(DrawingOptions t, boolean first,
			boolean needStyle) {

		// A kind with no tab alignment mapping writes nothing and leaves first unchanged.
		int kind = t.kind;
		boolean op
				= OdtMappings.getTabAlignment(kind, context.getWarningSink()) == null;
		if (op)
			return first;
		XmlAttributeWriter w = context.xmlWriter;
		// When needStyle is true the caller has already opened style:paragraph-properties; both
		// elements opened here stay open for writeParagraph to close.
		if (first) {
			if (!needStyle)
				w.startElement("style:paragraph-properties");
			w.startElement("style:tab-stops");
		}
		if (w.writeAttributes(
				"style:tab-stop", "style:type",
				OdtMappings.getTabAlignment(kind, context.getWarningSink()),
				"style:leader-style", switch (t.weight) {
						case 0 -> "none";
						case 1 -> "dotted";
						case 2 -> "dash";
						case 3, 4 -> "solid";
						case 5 -> "dotted";
						default -> null;
				},
				"style:leader-text", switch (t.weight) {
						case 1 -> ".";
						case 2 -> "-";
						case 3, 4 -> "_";
						case 5 -> ".";
						default -> null;
				}, "style:char",
				t.kind == 3 ? "," : null, "style:position",
				context.formatTwipsValue(
						t.twips - props.indentOffset)))
			w.endElement(false);
		return false;

	}

	/**
	 * Per-side padding is written only when the sides differ, because matching sides get a single
	 * fo:padding in writeParagraph. Border, margin and line width are written for every side.
	 */
	public final void writeSide(String s) {
		if (!props.borders.allSidesMatch()) {
			LineAttributes b = props.borders.getSide(s);
			if (b != null) {
				String d = context.formatTwipsValue(
						FontUtils.toTwentieths(b.distanceFromText));
				context.xmlWriter.writeNonEmpty(
						StringUtils2.format("fo:padding-{0}", s), d);
			}
		}
		LineAttributes b = props.borders.getSide(s);
		if (b != null) {
			// A border that is not visible is written as "none" instead of a width.
			String bstr = CellBorders.isVisible(b) ? context.getBorderWidthText(b) : "none";
			context.xmlWriter.writeNonEmpty(StringUtils2.format(
					"fo:border-{0}", s), bstr);
		}
		context.xmlWriter.writeNonEmpty(StringUtils2.format(
				"fo:margin-{0}", s), context.formatTwipsValue(props.marginOf(s)));
		context.writeBorderLineWidth(props.borders, s);
	}

	public final void writeParagraph(Slots c, AttributeSet4 attrs, boolean defaultStyle) {
		XmlAttributeWriter w = context.xmlWriter;
		// A fresh props stops values from leaking between paragraphs; the revision pass then adds
		// into the same instance.
		props = new ConfigOptions();
		collectProperties(c, attrs, defaultStyle);
		Revision revision = props.revision;
		if (revision != null) {
			collectProperties(c, revision.revisionProps, defaultStyle);
		}
		Style style = (Style) (Style.class.isInstance(c) ? c : null);
		CompatibilitySettings compat = context.document.environment.compatibility;
		// Compatibility mode 12 or later forces properties for root styles or "Standard", together
		// with orphans and widows of 2.
		boolean isOverlay = compat.compatEnabled && compat.compatMode >= 12;
		boolean idWriteParagProps = isOverlay && style != null
				&& (style.parentId == 0 || "Standard".equals(style.name));
		// The non-short-circuit | evaluates every flag; any single true flag opens the element.
		boolean doWriteParagProps = props.changeCount > 0 | firstInSection | sectionStart | props.orphansWidows | idWriteParagProps | defaultStyle;

		if (doWriteParagProps) {
			w.startElement("style:paragraph-properties");
			w.writeNonEmpty("style:text-autospace", props.autoSpaceText);
			w.writeNonEmpty("fo:text-align", props.textAlign);
			w.writeNonEmpty("fo:text-align-last", props.textAlignLast);
			Object prevPara = c instanceof Paragraph
					? context.currentParagraph.paraProps.getOwnValue(2350)
					: null;
			// For example, sectionStart with key 2350 equal to 1 and firstInSection false gives a
			// column break, unless key 1060 already set a break.
			boolean hasTblFooter = prevPara != null && ((Integer) prevPara).intValue() > 0;
			boolean pageBreak = firstInSection | (sectionStart & !hasTblFooter);
			boolean columnBreak = !firstInSection & sectionStart & hasTblFooter;
			if (pageBreak)
				props.pageBreak = "page";
			if (columnBreak && props.pageBreak == null)
				props.pageBreak = "column";
			w.writeNonEmpty("fo:break-before", props.pageBreak);
			w.writeNonEmpty("fo:background-color", props.background);
			w.writeNonEmpty("fo:text-indent", props.textIndent);
			// Mode 0 writes the at-least form; every other mode writes fo:line-height.
			String lhatt = props.mode == 0
					? "style:line-height-at-least"
					: "fo:line-height";
			w.writeNonEmpty(lhatt, props.lineHeight);
			CellBorders borders = props.borders;
			// With matching sides, the first non-null side in the order top, left, bottom, right
			// supplies the shared padding.
			if (borders.allSidesMatch()) {
				LineAttributes line = borders.top;
				if (line == null)
					line = borders.left;
				if (line == null)
					line = borders.bottom;
				if (line == null)
					line = borders.right;
				if (line != null)
					w.writeNonEmpty(
							"fo:padding",
							context.formatTwipsValue(FontUtils
									.toTwentieths(line.distanceFromText)));
			}
			writeSide("top");
			writeSide("bottom");
			writeSide("left");
			writeSide("right");
			context.writeTextShadow(borders);
			w.writeNonEmpty("fo:keep-with-next", props.keepWithNext);
			w.writeNonEmpty("fo:keep-together", props.keepTogether);
			if (props.orphansWidows || idWriteParagProps) {
				w.writeNonEmpty("fo:orphans", "2");
				w.writeNonEmpty("fo:widows", "2");
			}
			w.writeNonEmpty("style:writing-mode", props.writingMode);
			w.writeNonEmpty("text:number-lines", props.lineNumbers);
			w.writeNonEmpty("text:line-number", props.lineNumber);
			w.writeNonEmpty("style:snap-to-layout-grid", props.snapToGrid);
			w.writeNonEmpty("style:punctuation-wrap", props.punctuationWrap);
			w.writeNonEmpty("fo:hyphenation-ladder-count", props.ladder);
			w.writeNonEmpty("style:vertical-align", props.verticalAlign);
			final int baseIndent = 1134;
			// The default distance is left out.
			int tabDist = context.document.environment.defaultTabStop;
			// For example, 720 is written, while 0 and 1134 are omitted.
			if (defaultStyle && tabDist != 0 && tabDist != baseIndent)
				w.writeNonEmpty("style:tab-stop-distance", context.formatTwipsValue(tabDist));
			w.writeNonEmpty("style:page-number", props.pageNumber);

		}
		// Tab stops.
		TabStopList2 tabPositions = new TabStopList2();
		TabStopList2 defTabs;
		Paragraph paragraph = (Paragraph) (Paragraph.class.isInstance(c) ? c : null);
		// Inline tab nodes of type 26 with a nonzero tabStop become tab entries. Leader values 0
		// to 4 map to 1, 2, 5, 0 and 3, and other leader values throw.
		if (paragraph != null) {
			defTabs = paragraph.getParagraphStyle(0).paragraphProperties.getTabStops();
			tabPositions = new TabStopList2();
			NodeList4 tabNodes = new NodeList4<>(paragraph, 26, false);
			IterableAdapter iter = new IterableAdapter<>(tabNodes);
			while (iter.hasNext()) {
				Node2 node = (Node2) iter.next();
				boolean bOwner = TabStopElement.class.isInstance(node);
				TabStopElement tabPos = (TabStopElement) (!bOwner ? null : node);
				if (tabPos != null && tabPos.tabStop != 0) {
					double dPos = OfficeStyleUtils.computeAlignOffset(paragraph, tabPos);
					int alignment = switch (tabPos.tabStop) {
						case 0 -> 0;
						case 1 -> 1;
						case 2 -> 2;
						default -> throw new IllegalStateException("Unexpected alignment value.");
					};
					int leader = switch (tabPos.tabWidth) {
						case 0 -> 1;
						case 1 -> 2;
						case 2 -> 5;
						case 3 -> 0;
						case 4 -> 3;
						default -> throw new IllegalStateException(
								"Unexpected leader character value.");
					};
					tabPositions.add(new DrawingOptions(dPos, alignment, leader));
				}
			}
		} else {
			defTabs = null;
		}
		// Without inline tabs the tab list collected from key 1140 is used, and it may be null.
		if (tabPositions.tabStops.size == 0)
			tabPositions = this.props.handler;
		boolean tabsWritten = false;
		if (tabPositions != null && tabPositions.tabStops.size != 0) {
			// Style tab stops are merged in position order with the paragraph's own.
			int positionIndex = 0;
			boolean first = true;
			// Style stops at or before each own stop are consumed; only those strictly before it
			// are written. For example, style stops 720, 1440 and 2160 with own stop 1440 write
			// 720, skip the style 1440, write the own 1440, and then write 2160 in the trailing
			// loop.
			for (int i = 0; i < tabPositions.tabStops.size; i++) {
				DrawingOptions pos = tabPositions.getTabStop(i);
				int targetPositionTuned = pos.twips;
				if (defTabs != null) {
					for (; positionIndex < defTabs.tabStops.size
							&& defTabs.getTabStop(positionIndex).twips <= targetPositionTuned; positionIndex++) {
						DrawingOptions newPos = defTabs.getTabStop(positionIndex);
						if (newPos.twips < targetPositionTuned)
							first = writeTabStop(newPos, first, doWriteParagProps);
					}
				}
				first = writeTabStop(pos, first, doWriteParagProps);
			}
			for (; defTabs != null && positionIndex < defTabs.tabStops.size; positionIndex++) {
				first = writeTabStop(defTabs.getTabStop(positionIndex), first, doWriteParagProps);
			}
			// first is false only after some stop was written, so tab-stops is open and is closed
			// here; style:paragraph-properties stays open.
			if (!first) {
				context.xmlWriter.endElement(false);
				tabsWritten = true;
			}
		}
		// Drop caps, placed into the style:paragraph-properties element.
		boolean propertiesOpen = tabsWritten || doWriteParagProps;
		boolean closeProperties = propertiesOpen;
		String dropCapLines = props.dropCapLines;
		// Opens the properties element only if neither the flags nor a tab stop opened it.
		if (dropCapLines != null || props.dropCapDistance != null) {
			if (!propertiesOpen)
				context.xmlWriter.startElement("style:paragraph-properties");

			String affectedTextLength = null;

			// The length is the total text of the paragraph's spans, with a minimum of 1, so spans
			// "Ab" and "c" give 3. A style writes no length.
			if (c instanceof Paragraph) {
				ColumnStyleList columnStyles = ((Paragraph) (!Paragraph.class.isInstance(c) ? null : c)).getDrawingInfo();
				if (columnStyles == null)
					throw null;
				IterableAdapter iter = new IterableAdapter<>(columnStyles);
				int length = 0;
				while (iter.hasNext()) {
					length += ((TextSpan2) iter.next()).text.length();
				}
				affectedTextLength = Integer.toString(length <= 0 ? 1
						: length);
			}
			XmlAttributeWriter dropCapWriter = context.xmlWriter;
			if (dropCapWriter.writeAttributes("style:drop-cap",
					"style:lines",
					dropCapLines == null ? "1" : dropCapLines,
					"style:distance", props.dropCapDistance,
					"style:length",
					affectedTextLength)) {
				dropCapWriter.endElement(false);
			}
			closeProperties = true;
		}
		// Closes style:paragraph-properties, whether it was opened by the flags, by the first tab
		// stop or by the drop cap.
		if (closeProperties) {
			w.endElement(false);
		}
	}

}
