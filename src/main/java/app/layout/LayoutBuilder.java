package app.layout;

import java.util.ArrayList;

/**
 * The span factory of LayoutBuilder2: turns one model node into the span that stands for it in the
 * layout tree. Text runs go through the Typesetter, which splits them into typed pieces (text,
 * spaces, tabs, breaks, special characters); every other node gives one span of its own kind.
 * context holds the style converter, the compatibility settings and the render options, and the
 * visible/locked flags LayoutBuilder2 saves and restores per paragraph.
 */
public final class LayoutBuilder {
	public PendingState context;
	public Document document;
	public RenderOptions options;
	public PropertyMaps maps;
	/** The StyleSpans made so far: the index of the next one. */
	public int formatCount;
	/** The section whose styles setSectionStyles built last, and those styles: the marks of one section share them. */
	private Section styledSection;
	private ParagraphStyle sectionStyle;
	private RenderSettings3 sectionSettings;

	public LayoutBuilder(Document document, RenderOptions options, PropertyMaps maps) {
		this.document = document;
		this.options = options;
		this.maps = maps;
		context = new PendingState(new TableStyleConverter(document, options, maps), document.environment.compatibility, options);
	}

	/**
	 * The span of one typed piece: 9217 text, 10754 spaces, 12803 tab, 9754 bidi control,
	 * 9244/9245 separators, marked codes (line, column, page breaks and paragraph marks) a break run
	 * of the paragraph, anything else one special symbol. fontStyle is the font slot the piece was
	 * typeset in.
	 */
	public static Span createSpan(int code, String text, int fontStyle, Paragraph paragraph) throws Exception {
		switch (code) {
			case 9217:
				return new AutoSpaceTextRun(text, fontStyle);
			case 10754:
				return new SpacesRun(text == null ? 1 : text.length());
			case 12803:
				return new IconRun();
			case 9754:
				return new TextRun6(text);
			case 9244:
				return new SeparatorRun();
			case 9245:
				return new PlaceholderRun();
			default:
				if (BitMasks.isMarked(code)) {
					return new BreakRun(code, paragraph);
				}
				return new ChartSeries2(code);
		}
	}

	/**
	 * The run-format holder of a new span: numbered in order of making, vertical while the
	 * paragraph is laid out in a vertical text flow (context.visible).
	 */
	public final StyleSpan newFormat() {
		StyleSpan info = new StyleSpan(formatCount++);
		info.vertical = context.visible;
		return info;
	}

	/** The resolved text style of a node: its own run properties, or its paragraph mark's. */
	public final TextStyle3 buildStyle(Node2 node) throws Exception {
		if (node instanceof Hub) {
			ChartDefaults2 props = TableStyleConverter.buildAttributes((Hub) node, true, options);
			return TextStyle3.freeze(TableStyleConverter.toTextStyle(props, document, maps, 3, null));
		}
		Paragraph paragraph = node instanceof Paragraph ? (Paragraph) node : (Paragraph) node.findAncestor(8);
		if (paragraph != null) {
			return TextStyle3.freeze(context.context.buildTextStyle(paragraph));
		}
		TextStyle3 style = new TextStyle3(maps, document.getSettings());
		return TextStyle3.freeze(style);
	}

	/**
	 * The span of a non-text node: bookmarks, comments, notes, fields, form fields, tags, shapes.
	 * Every span the factory builds takes the table nesting level of its node.
	 */
	public final Span buildSpan(Node2 node) throws Exception {
		Span span;
		switch (node.getNodeType()) {
			case 9:
			case 10:
				span = new ObjectNode(node);
				break;
			case 19:
			case 31:
			case 32:
				span = new SpanComment();
				break;
			case 20:
				span = new FootnoteNode((BookmarkNote) node);
				break;
			case 22:
			case 23:
			case 24:
				span = new EnclosingField((SizedElement) node);
				break;
			case 25:
				span = new CheckboxRun((TextFormField) node);
				break;
			case 28:
				span = new SdtSpan((StructuredDocTag) node);
				break;
			default:
				span = new SpannedNode(node);
				break;
		}
		span.setStyle(buildStyle(node));
		span.setLevelValue(NodeUtil.computeLevel(node));
		span.setFontInfo(newFormat());
		return span;
	}

	/**
	 * The mark ending a table row (21595) or a paragraph: 21577 at the end of a cell, a section break
	 * (21857, BreakRun.getTypeCode gives its kind) for the paragraph closing a section that another
	 * follows, 21639 for the one closing the last section, 21536 otherwise. The mark carries the paragraph's block style,
	 * and a paragraph of a section body the section styles (setSectionStyles).
	 */
	public final BreakRun buildTableSpan(Node2 node) throws Exception {
		BreakRun mark;
		if (node instanceof Paragraph) {
			Paragraph paragraph = (Paragraph) node;
			int code;
			if (paragraph.isEndOfCell()) {
				code = 21577;
			} else if (closesSection(paragraph)) {
				code = sectionOf(paragraph).getNextSibling() != null ? 21857 : 21639;
			} else {
				code = 21536;
			}
			mark = new BreakRun(code, paragraph);
			if (code == 21577) {
				// A cell's mark carries the cell's render settings (the Reconciler gives them to the cell), read from
				// the cell keys whose defaults RenderSettings4 reads: grid span, preferred width, vertical merge, text
				// direction, vertical alignment, fit, and the margins scaled by 50.
				ContentNode2 cell = paragraph.getOwnerSection();
				RenderSettings4 settings = new RenderSettings4(maps);
				settings.lineCap = (Integer) cell.getCachedProperty(3900);
				settings.opacity = (PreferredWidth) cell.getCachedProperty(3020);
				settings.dashed = (Integer) cell.getCachedProperty(3030) == 2;
				settings.fontSize = (Integer) cell.getCachedProperty(3050);
				settings.strokeWidth = (Integer) cell.getCachedProperty(3060);
				settings.hinting = (Boolean) cell.getCachedProperty(3180);
				settings.antiAlias = (Boolean) cell.getCachedProperty(3190);
				settings.marginLeft = (Integer) cell.getCachedProperty(3090) * 50;
				settings.marginTop = (Integer) cell.getCachedProperty(3070) * 50;
				settings.marginRight = (Integer) cell.getCachedProperty(3100) * 50;
				settings.marginBottom = (Integer) cell.getCachedProperty(3080) * 50;
				settings.fillPaint = new PropertySet2(maps);
				for (int side : new int[] {0, 1, 2, 3, 6, 7}) {
					LineAttributes line = (LineAttributes) cell.getCachedProperty(StyleProperties3.paramIdMap.get(side));
					settings.fillPaint.setSlot(side, PaintStyle.create(maps, (float) line.getLineWidth(), line.getLineType(), line.getRootColor(), (float) line.getDistanceFromText(), line.isShadow(), false));
				}
				mark.headerRef = settings;
			}
		} else {
			// its paragraph is the one it follows, the last of the row's last cell (the table's layout reads the table through it)
			mark = new BreakRun(21595, ((DocumentElement) node).getBodyContent().getLastStyleNode());
			// A row's mark carries the table's render settings (read by the table layout and its
			// warnings): preferred width, indent, autofit and direction, kept on the row's properties.
			ParagraphProps row = ((DocumentElement) node).properties;
			RenderSettings settings = new RenderSettings(maps);
			settings.fontFace = (PreferredWidth) row.getValueOrDefault(4230);
			settings.fontSize = (Integer) row.getValueOrDefault(4340) * 50;
			settings.boldEnabled = (Boolean) row.getValueOrDefault(4240);
			settings.italicEnabled = (Boolean) row.getValueOrDefault(4380);
			mark.footerRef = settings;
			// and the row's own settings (ShapeSettings), read by the row's layout from the same keys as their defaults
			ShapeSettings rowSettings = new ShapeSettings(maps);
			rowSettings.width = (Integer) row.getValueOrDefault(4010);
			rowSettings.height = (Integer) row.getValueOrDefault(4340) * 50;
			rowSettings.visibleFlag = (Boolean) row.getValueOrDefault(4360);
			rowSettings.lockedFlag = (Boolean) row.getValueOrDefault(4040);
			mark.headerRef = rowSettings;
		}
		mark.setStyle(buildStyle(node));
		mark.setLevelValue(NodeUtil.computeLevel(node));
		mark.setFontInfo(newFormat());
		// A paragraph's block style holds its alignment, indents and spacing, in thousandths of a point (BoxStyle's defaults)
		BoxStyle block = new BoxStyle(maps);
		if (node instanceof Paragraph) {
			ParaProps props = TableStyleConverter.buildProperties((Paragraph) node, options);
			block.alignment = (Integer) props.getValueOrDefault(1020);
			block.width = (Integer) props.getValueOrDefault(1170) * 50;
			block.minimumWidth = (Integer) props.getValueOrDefault(1160) * 50;
			block.maximumWidth = (Integer) props.getValueOrDefault(1150) * 50;
			block.cellWidthValue = (Integer) props.getValueOrDefault(1200) * 50;
			block.cellHeightValue = (Integer) props.getValueOrDefault(1220) * 50;
		}
		mark.sectionDef = BoxStyle.resolve(block);
		Section section = node instanceof Paragraph ? sectionOf((Paragraph) node) : null;
		if (section != null) {
			setSectionStyles(mark, section);
		}
		return mark;
	}

	/** The section (type 2) whose body (type 3) holds the paragraph, else null. */
	public static Section sectionOf(Paragraph paragraph) {
		ParentNode body = paragraph.getParentNode();
		if (body == null || body.getNodeType() != 3) {
			return null;
		}
		Node2 section = body.getParentNode();
		return section != null && section.getNodeType() == 2 ? (Section) section : null;
	}

	/**
	 * The section styles the paragraph marks of a section carry, which NodeBuilder.buildBox hands to the
	 * section's story (headerRef) and builder (footerRef): the column setup, one width
	 * (tabPositions) and one following gap (tabStops) per column in thousandths of a point, the
	 * page size and margins, the header and footer distances, the start kind (spacingBefore, section property 2030) and the
	 * page-border modes; and the section's render settings.
	 */
	public final void setSectionStyles(BreakRun mark, Section section) {
		if (section == styledSection) {
			mark.headerRef = sectionStyle;
			mark.footerRef = sectionSettings;
			return;
		}
		LayoutSettings2 setup = section.store;
		ParagraphStyle style = new ParagraphStyle(maps);
		int count = Math.max(1, setup.getColumnCount());
		int gap = count > 1 ? toUnits(setup.getColumnSpacing()) : 0;
		int text = toUnits((Integer) setup.valueOrDefault(2260) - setup.getLeftMargin() - setup.getRightMargin());
		// The page, as ColumnLayoutNode.createMetrics reads it in the order of PageMarginCalculator's
		// section reading (2280 left, 2290 right, 2300 top, 2310 bottom, 2312 gutter, 2210, 2410),
		// and the page width (computeGutterOffset) and height (BlockBox.computeBottomLimit).
		style.spacingAfter = toUnits((Integer) setup.valueOrDefault(2260));
		style.lineSpacing = toUnits((Integer) setup.valueOrDefault(2270));
		style.indentRight = toUnits(setup.getLeftMargin());
		style.indentFirstLine = toUnits(setup.getRightMargin());
		style.startOffset = toUnits(setup.getTopMargin());
		style.endOffset = toUnits(setup.getBottomMargin());
		// the header's and the footer's distance from the page's edge (2320, 2330), where LayoutEngine sets their areas
		style.outlineLevel = toUnits((Integer) setup.valueOrDefault(2320));
		style.numberingLevel = toUnits((Integer) setup.valueOrDefault(2330));
		style.textAlignment = toUnits((Integer) setup.valueOrDefault(2312));
		style.ruleSpacing = setup.getLineSpacing();
		style.kinsoku = (Boolean) setup.valueOrDefault(2410);
		style.tabPositions = new int[count];
		style.tabStops = new int[count];
		for (int i = 0; i < count; i++) {
			style.tabPositions[i] = (text - gap * (count - 1)) / count;
			style.tabStops[i] = i < count - 1 ? gap : 0;
		}
		style.spacingBefore = (Integer) setup.valueOrDefault(2030);
		style.anchorMode = (Integer) setup.valueOrDefault(2220);
		style.positionMode = (Integer) setup.valueOrDefault(2240);
		style.dirty = (Boolean) setup.valueOrDefault(2230);
		styledSection = section;
		mark.headerRef = sectionStyle = ParagraphStyle.canonicalize(style);
		mark.footerRef = sectionSettings = new RenderSettings3(maps);
	}

	/** Twips to thousandths of a point. */
	private static int toUnits(int twips) {
		return app.codec2.FontUtils.toThousandths(twips / 20.0);
	}

	/** The last paragraph of a section body (type 3) of a section (type 2). */
	public static boolean closesSection(Paragraph paragraph) {
		ParentNode body = paragraph.getParentNode();
		if (body == null || body.getNodeType() != 3 || paragraph != body.lastContainerChild()) {
			return false;
		}
		Node2 section = body.getParentNode();
		return section != null && section.getNodeType() == 2;
	}

	/**
	 * The spans of a text run: text is the run's text as laid out (its own text when null). Null
	 * when there is nothing to lay out.
	 */
	public final ArrayList<Span> generateSpans(Run3 run, String text, boolean inTag) throws Exception {
		if (text == null) {
			text = run.getText();
		}
		if (text == null || text.length() == 0) {
			return null;
		}
		ChartDefaults2 props = TableStyleConverter.buildAttributes(run, true, options);
		Typesetter typesetter = new Typesetter(run, props, text, context);
		Paragraph paragraph = (Paragraph) run.findAncestor(8);
		int level = NodeUtil.computeLevel(run);
		ArrayList<Span> spans = new ArrayList<>();
		ItemArray queue = typesetter.queue;
		for (int i = 0; i < queue.size; i++) {
			TextRun item = queue.items[i];
			CharFormatKey key = item.options;
			Span span = createSpan(item.index, item.name, key.size, paragraph);
			// key.size is the font slot the piece was set in (Checks.getCharCategory numbering).
			span.setStyle(TextStyle3.freeze(TableStyleConverter.toTextStyle(props, document, maps, key.size, key.colorName)));
			span.setLevelValue(level);
			span.setFontInfo(newFormat());
			spans.add(span);
		}
		return spans.isEmpty() ? null : spans;
	}
}
