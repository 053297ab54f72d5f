/*
 * Writes runs of text as HTML span elements through output.htmlWriter, and keeps a horizontal
 * position so that tab stops can become fixed-width inline-block spans. writeTextWrapped splits
 * text into runs of spaces and runs of other characters and hands each one to writeSpan. writeSpan
 * adds import, vertical-text, language and direction styling. A tab stored in pendingTab waits for
 * the next text: flushPendingTab then measures that text against baseWidth plus currentWidth and
 * fills the gap through writeTabLeader and writeTab. reset clears the position and the pending
 * tab, and it reloads baseWidth from the paragraph frame's left indent when document is set.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class HtmlRenderer2 {

	public Document measurer;
	public HtmlExporter output;
	public LocaleState directionState;
	public SaveOptions3 saveOptions;

	public HtmlRenderer2(Document measurer, HtmlExporter output,
			LocaleState localeState, SaveOptions3 saveOptions) {
		this.measurer = measurer;
		this.output = output;
		this.directionState = localeState;
		this.saveOptions = saveOptions;
	}

	/**
	 * OR-ed into the forced flags of every span that writeSpan styles.
	 */
	public int extraFlags;

	/**
	 * When set, attribute 780 of its properties decides whether writeSpan styles the text as
	 * vertical.
	 */
	public Run3 runContext;

	/**
	 * Width written since the last reset, in measureWidth's units; it is added to baseWidth to get
	 * the position that tab stops are measured against.
	 */
	public double currentWidth;

	/**
	 * writeSpace, writeTextWrapped and reset track widths only when this is non-null, and
	 * measureWidth reads the font settings through it.
	 */
	public Paragraph document;

	/**
	 * Left indent of the paragraph frame, taken in reset; it is the position where currentWidth
	 * starts.
	 */
	public double baseWidth;

	/**
	 * Tab that waits for the following text; flushPendingTab resolves it and always clears it.
	 */
	public TwipValue pendingTab;
	public TwipValue[] tabStops;

	/** The tab stops of the current paragraph, from which tabStops is computed once. */
	public TabStopList2 tabSettings;

	/** The document's default tab stop width in points. */
	public double defaultTabStop;

	/**
	 * Font of the pending tab, used for its leader characters.
	 */
	public CharacterProperties pendingTabRun;

	public boolean lineStarted;

	/**
	 * Copies the run's formatting into new properties with the font set to Lucida Console; leader
	 * characters are measured and drawn in this font.
	 */
	public static CharacterProperties createConsoleRun(Run3 run) {
		ChartDefaults2 formatting = (ChartDefaults2) run.properties.deepClone();
		CharacterProperties font = new CharacterProperties(formatting, run.getDocument());
		font.setFontName("Lucida Console");
		return font;
	}

	/**
	 * Leader code 1 gives a dot, 2 a hyphen, 3 and 4 an underscore, and 5 char 183. Any other code
	 * gives no character, which becomes a space when the font index is nonzero or the font is
	 * bold.
	 */
	public static char leaderChar(int leader, CharacterProperties font) {
		char ch;
		switch (leader) {
		case 1:
			ch = '.';
			break;
		case 2:
			ch = '-';
			break;
		case 3:
		case 4:
			ch = '_';
			break;
		case 5:
			ch = 183;
			break;
		default:
			ch = '\0';
			break;
		}

		if (ch == 0 && (font.getFontIndex() != 0 || font.isBold()))
			ch = ' ';

		return ch;
	}

	/**
	 * A space becomes an nbsp entity and the zero char becomes an empty string; writeTabLeader
	 * treats the empty string as having no leader.
	 */
	public static String toEntity(char ch) {
		return ch == 32 ? "&#xa0;" : (ch != 0 ? StringUtils2.repeat(ch, 1) : "");
	}

	/**
	 * Builds font metrics from the document settings for the font's name, size and flag bits, then
	 * measures text with them.
	 */
	public double measureWidth(CharacterProperties font, String text) {
		double width = document.getDocument().getSettings()
				.createFontMetrics(font.getPreferredText(), (float) font.getFontSize(), font.getFlagBits()).measureWidth(text);
		return width;
	}

	/**
	 * Resolves any pending tab against the width of an nbsp, writes one nbsp span with import
	 * strategy 1, then adds the nbsp's width to currentWidth.
	 */
	public void writeSpace(CharacterProperties font, int flags) throws Exception {
		flushPendingTab(font, ControlChars2.nbspChar);
		writeSpan(font, 3, true, flags, 1, "&#xa0;", 1);
		String text = ControlChars2.nbspChar;
		if (document != null) {
			double previous = currentWidth;
			currentWidth = previous + measureWidth(font, text);
		}
	}

	/**
	 * The gap is the stop position minus the text's share of width minus the current position.
	 * Example: stop at 100, baseWidth 10, currentWidth 30 and text width 20 with kind 2 gives
	 * 100-20-40 = 40, so a 40-wide leader span is written and currentWidth becomes 70. Kind 1 uses
	 * half the width and would give 50. Other kinds, and gaps of zero or less, write nothing.
	 */
	public void flushPendingTab(CharacterProperties font, String text) throws Exception {
		if (pendingTab == null)
			return;

		double width;
		if (StringUtil.isNotEmpty(text))
			width = measureWidth(font, text);
		else
			width = 0;

		double reference = baseWidth + currentWidth;
		double gap;
		TwipValue tab = pendingTab;
		switch (tab.kind) {
		case 1:
			gap = tab.widthPoints - (width / 2) - reference;
			break;
		case 2:
			gap = tab.widthPoints - width - reference;
			break;
		default:
			gap = -1;
		}

		if (gap > 0) {
			writeTabLeader(pendingTab, pendingTabRun, gap);
			currentWidth += gap;
		}

		pendingTab = null;
	}

	public void writeText(CharacterProperties font, String text) throws Exception {
		writeTextWrapped(font, text, 3, true);
	}

	/**
	 * Opens a span, styles it, handles language and direction, adds baseText as its only child and
	 * closes it. importStrategy 1 or 2 adds an -aw-import declaration only while
	 * saveOptions.defaultsApplied is set; any other nonzero value then throws. orientation is the
	 * text length from writeTextWrapped: 1 gets upright text-orientation, and above 1 the standard
	 * and webkit rotate transforms are added as well.
	 */
	public void writeSpan(CharacterProperties font, int fontSlot, boolean legacyMode, int forcedFlags, int importStrategy,
			String baseText, int orientation) throws Exception {

		StyleBlock scope = new StyleBlock();
		boolean legacyCompat = saveOptions.defaultsApplied;
		if (legacyCompat && importStrategy != 0) {

			CssValue strategyValue;
			switch (importStrategy) {
			case 1:
				strategyValue = CssValue.IMPORT_NBSP;
				break;

			case 2:
				strategyValue = CssValue.IMPORT_SPACES;
				break;

			default:
				throw new IllegalStateException("Unknown element import behavior.");
			}

			StyleDeclaration feature = new StyleDeclaration("-aw-import", strategyValue, (byte) 0);
			scope.declarations.add(feature);
		}

		// Apply styling
		Run3 inline = this.runContext;
		if (inline != null) {
			// When this attribute is present and visible, the text is vertical: EPUB properties
			// are used if exportHeadings is set, otherwise an inline-block span rotated by -90
			// degrees.
			RenderFlags2 state = (RenderFlags2) inline.properties.getAttribute(780);
			if (state != null) {
				if (state.visible) {

					if (saveOptions.exportHeadings) {
						scope.setQuotedProperty("-epub-text-orientation", "upright");
						scope.setQuotedProperty("-epub-text-combine-horizontal", "all");
					} else {
						if (orientation == 1) {
							scope.setQuotedProperty("text-orientation", "upright");
							scope.setQuotedProperty("-webkit-text-orientation", "upright");
						}
						scope.setQuotedProperty("display", "inline-block");

						ElementList2 arguments = new ElementList2();
						java.util.Collections.addAll(arguments.items, new CssValue[] { new AngleValue(-90.0) });

						scope.setFunctionProperty("-moz-transform", "rotate", arguments);
						if (orientation > 1) {
							scope.setFunctionProperty("transform", "rotate", arguments);
							scope.setFunctionProperty("-webkit-transform", "rotate", arguments);
						}
					}
				}
			}
		}

		getWriter().openNode("span", 0);
		HtmlExporter exporter = output;
		ElementStyler elementWriter = exporter.elementWriter;
		elementWriter.writeRunStyle(font, fontSlot, forcedFlags | extraFlags, scope);

		LocaleState state = directionState;
		// The language follows the font's value for this slot, and applyLanguage runs only when
		// that value changes.
		if (state.rtlAllowed) {
			int desired = font.getSpacingByType(fontSlot);
			if (desired != state.languageId) {
				state.applyLanguage(desired);
			}
		}

		// isEmbossed() is taken as right-to-left here. A dir attribute goes on the span only when
		// it differs from whether a direction is active.
		if (font.isEmbossed() || state.direction != null || state.dirDirty) {
			boolean rtl = font.isEmbossed();
			boolean activeRtl = state.direction != null;
			String dirValue;
			if (rtl) {
				dirValue = "rtl";
			} else {
				dirValue = "ltr";
			}

			if (rtl != activeRtl) {
				state.target.htmlWriter.addAttribute("dir", dirValue);
			}

			// depth holds the last span's direction: 2 for rtl, 1 for ltr, 0 for none. When the
			// direction switches, an empty span with the new dir is written to the state's target
			// writer.
			int current = state.depth;
			boolean inherited = current != 0 ? (current == 2) != rtl : false;
			if (inherited) {
				state.target.htmlWriter.openNode("span", 0);
				state.target.htmlWriter.addAttribute("dir", dirValue);
				DocumentBuilder2 targetWriter = state.target.htmlWriter;
				ElementNode4 origin = targetWriter.currentNode;
				origin.sourceLine = 1;
				StringUtils2.equalsNullSafe(origin.tagName, "span");
				targetWriter.closeNode();
			}
			state.depth = rtl ? 2 : 1;
			// Stays set only while rtl text has no active direction, so the next span goes through
			// this block even if it is ltr.
			state.dirDirty = font.isEmbossed() && state.direction == null;
		}

		// legacyMode picks whether the text node is a BoolAttributeRule or a StringLabel;
		// writeTextWrapped reads either kind when it checks for a trailing space.
		if (legacyMode) {
			DocumentBuilder2 writer = getWriter();
			BoolAttributeRule textNode = new BoolAttributeRule(baseText, false);
			writer.currentNode.children.addItem(textNode);
		} else {
			DocumentBuilder2 writer = getWriter();
			StringLabel textNode = new StringLabel(baseText);
			writer.currentNode.children.addItem(textNode);
		}

		String tag = getWriter().currentNode.tagName;
		StringUtils2.equalsNullSafe(tag, "span");
		getWriter().closeNode();
	}

	/**
	 * Splits text into runs of spaces and runs of other characters so that spaces survive HTML
	 * whitespace collapsing, writes each run as its own span, then adds the width of the whole
	 * text to currentWidth. When encode is false and the font for lineflag needs mapping, symbol
	 * characters are decoded first.
	 */
	public void writeTextWrapped(CharacterProperties font, String text, int lineflag, boolean encode) throws Exception {
		String baseText = text;
		StringUtils2.isNullOrEmpty(text);
		flushPendingTab(font, text);

		String encodedText;
		if (!encode) {
			// Symbol fonts keep their characters in the 0xF0xx block; HTML gets the font's own
			// codes back.
			String fontName = font.getTextByType(lineflag);
			encodedText = fontName != null && app.codec2.FontHelper.needsMapping(fontName) ? app.codec2.FontHelper.decodeSymbols(text) : text;
		} else {
			encodedText = baseText;
		}

		// True when the current node has no children, when its last child's sourceLine is 6, or
		// when that child holds exactly one text node ending in a space. A lone leading space then
		// counts as part of a space run.
		boolean appliedOffset = false;
		DocumentBuilder2 docBuilder = getWriter();
		ElementNode4 Node = docBuilder.currentNode;
		if (Node != null) {
			if (Node.children.getCount() == 0) {
				appliedOffset = true;
			} else {
				Class<ElementNode4> lineBreakClass = ElementNode4.class;
				ElementList9 children = Node.children;
				int size1 = children.getCount() - 1;
				ScopedNode item = children.itemAt(size1);

				ElementNode4 asElement = lineBreakClass.isInstance(item) ? lineBreakClass.cast(item) : null;
				if (asElement != null && asElement.sourceLine == 6) {
					appliedOffset = true;
				} else {
					ElementNode4 prevNode = asElement;
					if (prevNode != null && prevNode.children.getCount() == 1) {
						String content;
						ScopedNode node = prevNode.children.itemAt(0);
						if (node instanceof StringLabel) {
							content = (((StringLabel) node).text);
						} else {
							if (node instanceof BoolAttributeRule) {
								content = (((BoolAttributeRule) node).label);
							} else {
								content = "";
							}

						}

						appliedOffset = content.endsWith(" ");
					} else {
						appliedOffset = false;
					}
				}
			}
		} else {
			appliedOffset = false;
		}

		boolean endsInSpace = appliedOffset;

		StringUtil.isNotEmpty(encodedText);
		int cursor = 0;
		while (true) {
			boolean spaceRun;
			int found;
			String text2;
			if (cursor < encodedText.length()) {
				// a space counts as part of a run when a neighbouring character is a space too
				if (encodedText.charAt(cursor) == ' ') {
					int nxt = cursor + 1;
					boolean nextIsSpace = nxt < encodedText.length() && encodedText.charAt(nxt) == ' ';
					if (nextIsSpace) {
						spaceRun = true;
					} else {
						int prv = cursor - 1;
						if (prv < 0)
							spaceRun = endsInSpace;
						else
							spaceRun = encodedText.charAt(prv) == ' ';
					}
				} else {
					spaceRun = false;
				}

				// Extends end while each character keeps the first one's run status. For example,
				// "a  b" splits into "a", "  " and "b", while "a b" stays one run because a single
				// space between letters is not a run.
				int end = cursor;
				boolean endInSpaceRun;
				do {
					++end;
					if (end >= encodedText.length())
						break;
					if (encodedText.charAt(end) == ' ') {
						if (end + 1 < encodedText.length() && encodedText.charAt(end + 1) == ' ') {
							endInSpaceRun = true;
							continue;
						}
						if (end - 1 < 0) {
							endInSpaceRun = endsInSpace;
							continue;
						}
						if (encodedText.charAt(end - 1) == ' ') {
							endInSpaceRun = true;
							continue;
						}
					}
					endInSpaceRun = false;
				} while (endInSpaceRun == spaceRun);
				text2 = Calculations.substringDiffStart(end, cursor, cursor, encodedText, cursor);
				found = 1;
				cursor = end;
			} else {
				spaceRun = false;
				found = 0;
				text2 = null;
			}

			if (found == 0)
				break;

			boolean preserve;
			String spanText;
			// A run of n spaces becomes n-1 nbsp entities plus one plain space, so the browser
			// cannot collapse it. For example, "   " becomes "&#xa0;&#xa0; ". A single space
			// becomes one nbsp.
			if (spaceRun) {
				if (text2.length() != 1) {
					StringBuilder spacingBuilder = new StringBuilder(text2.length() * 6);
					int count = 0;
					while (count < text2.length() - 1) {
						spacingBuilder.append("&#xa0;");
						++count;
					}

					spanText = spacingBuilder.append(" ").toString();
				} else
					spanText = "&#xa0;";
				preserve = true;
			} else {
				spanText = text2;
				preserve = encode;
			}

			// Passed as writeSpan's importStrategy, so space runs get the spaces import
			// declaration and other runs get none.
			byte sourceLine = 0;
			if (spaceRun)
				sourceLine = 2;

			// The run length becomes orientation, so one-character runs are upright and longer
			// runs are rotated in vertical text.
			writeSpan(font, lineflag, preserve, 0, sourceLine, spanText, text2.length());
		}

		// Width is measured on the raw text, with any literal nbsp entity replaced by the nbsp
		// character.
		if (text.contains("&#xa0;"))
			text = text.replace("&#xa0;", ControlChars2.nbspChar);

		if (document != null) {
			double width = currentWidth;
			currentWidth = width + measureWidth(font, text);
		}
	}

	/**
	 * Writes an inline-block span of the given width with zero text indent; its content is the
	 * given text, or an nbsp when the text is empty. Character styles are applied only when there
	 * is content. With defaultsApplied set and a tab that is not from the defaults, the alignment,
	 * position and any nonzero leader go into -aw-tabstop properties. -aw-font-family records
	 * baseFont's name when it differs from the styling font's name.
	 */
	public void writeTab(TwipValue tab, double width, String content, CharacterProperties styling,
			CharacterProperties baseFont) throws Exception {
		getWriter().openNode("span", 0);

		String fontName;
		if (baseFont != null && !StringUtils2.equalsNullSafe(baseFont.getPreferredText(), styling.getPreferredText())) {
			fontName = baseFont.getPreferredText();
		} else {
			fontName = "";
		}

		CharacterProperties properties = null;
		if (!StringUtils2.equalsNullSafe(content, "")) {
			properties = styling;
		}

		ElementStyler renderer = output.elementWriter;

		StyleBlock scope = new StyleBlock();
		if (properties != null)
			CharacterStyles.applyStyle(scope, properties, 3, 0, renderer.marginCalculator, null);

		scope.setQuotedProperty("display", "inline-block");
		scope.setMeasuredProperty("width", width, 4);
		scope.setMeasuredProperty("text-indent", 0.0, 4);
		if (renderer.parentContext.defaultsApplied && !tab.fromDefault) {
			scope.setQuotedProperty("-aw-tabstop-align", CssUtil.tabTypeName(tab.kind));
			scope.setMeasuredProperty("-aw-tabstop-pos", tab.widthPoints, 4);
			int leader = tab.flags;
			if (leader != 0) {
				String leaderName;
				switch (leader) {
				case 0:
					leaderName = "none";
					break;
				case 1:
					leaderName = "dots";
					break;
				case 2:
					leaderName = "dashes";
					break;
				case 3:
					leaderName = "line";
					break;
				case 4:
					leaderName = "heavy";
					break;
				case 5:
					leaderName = "middledot";
					break;
				default:
					leaderName = "";
					break;
				}
				scope.setQuotedProperty("-aw-tabstop-leader", leaderName);
			}
		}

		if (renderer.parentContext.defaultsApplied && StringUtil.isNotEmpty(fontName))
			scope.setStringProperty("-aw-font-family", fontName);
		renderer.applyStyle(scope);
		(getWriter()).addFalseFlag(StringUtils2.equalsNullSafe(content, "") ? "&#xa0;" : content);
		String tag = getWriter().currentNode.tagName;
		StringUtils2.equalsNullSafe(tag, "span");
		getWriter().closeNode();
	}

	/**
	 * With no leader character, an empty tab span of the full width is written. Otherwise the
	 * count is quantity divided by the width of one leader character in Lucida Console, truncated:
	 * a 40-wide gap with 6-wide dots gives 6 dots. A zero width leaves the content empty, and
	 * writeTab then writes an nbsp.
	 */
	public void writeTabLeader(TwipValue tab, CharacterProperties styling, double quantity) throws Exception {
		char leaderChar = leaderChar(tab.flags, styling);
		String leaderChar2 = toEntity(leaderChar);
		if (StringUtils2.equalsNullSafe(leaderChar2, "")) {
			writeTab(tab, quantity, "", styling, null);
		} else {
			// styling.store must be a Run3, or the cast throws ClassCastException.
			CharacterProperties consoleRendering = createConsoleRun((Run3) styling.store);
			double leaderWidth = measureWidth(consoleRendering, StringUtils2.repeat(leaderChar, 1));
			String text = "";
			if (!MathUtil2.isZero(leaderWidth)) {
				int count = (int) MathUtil.truncate(quantity / leaderWidth);
				StringBuilder builder = new StringBuilder();
				text = app.codec2.UnplacedHelpers.insertRepeated(builder, 0, leaderChar2, count).toString();
			}
			writeTab(tab, quantity, text, consoleRendering, styling);
		}
	}

	/**
	 * baseWidth and lineStarted change only when document is set; otherwise they keep their
	 * earlier values.
	 */
	public void reset() {
		currentWidth = 0.0D;
		pendingTab = null;
		pendingTabRun = null;
		if (document != null) {
			lineStarted = false;
			baseWidth = document.getFrameMetrics().getLeftIndent();
		}
	}

	public DocumentBuilder2 getWriter() {
		return output.htmlWriter;
	}

}
