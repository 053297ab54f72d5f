/*
 * Turns accumulated text into chart label items. Callers append to `text` while `fontContext`
 * holds the current font. `flushText` then wraps that text in one run and picks a fallback font if
 * the current one cannot draw it. It adds label items to a tracker taken from `pageState.items`,
 * starting a new tracker when a line overflows. Right-to-left or bidi text is shaped and then
 * split into one run per character in visual order.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.Paintable;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

public class Host {
	public ChartLayout pageState;
	public Style fontContext;
	public Worksheet section;
	public HashMap cache;
	public int offsetX;
	public int offsetY;
	public float indent;
	public float pointWidth;
	public String text;
	public double[] matrix;
	public float lineSpacing;
	public boolean noWrap;
	public CommandHandler currentAlign;
	/**
	 * Each alignment handler is built with this host. `currentAlign` starts as `normalAlign`.
	 */
	public CommandHandler normalAlign = new InputSelectHandler(this);
	public CommandHandler centerAlign = new WordWrapper(this);
	public CommandHandler rightAlign = new StripFirstCharAction(this);
	public CommandHandler justifyAlign = new SeriesCommand(this);
	public CommandHandler bidiAlign = new HeaderFooterParser(this);
	public CommandHandler distributeAlign = new HeaderFooterParser2(this);
	public PageSetup2 style;

	/**
	 * `pointWidth` is `pageWidth` times 72, so `pageWidth` 2 gives 144. When `originX` is 1, 7 or
	 * 8, `indent` becomes 0.8 of that, which is 115.2.
	 */
	public Host(ChartLayout pageState, Worksheet section, HashMap cache, int offsetX, int offsetY, double pageWidth,
			double pageHeight) {
		this.section = section;
		fontContext = new Style(section.workbook, null, false);
		fontContext.copyFrom(section.workbook.getDefaultCell(), null);
		currentAlign = normalAlign;
		this.cache = cache;
		this.pageState = pageState;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		text = "";
		pointWidth = (float) pageWidth * 72.0F;
		style = section.getTableStyle();
		// For `sheetType` 2, the first series' value axis settings replace the table style.
		if (this.section.sheetType == 2) {
			style = this.section.seriesList.getSeries(0).getValueAxisSettings();
		}

		matrix = pageState.values;
		lineSpacing = pageState.scale;
		if (pageState.originX == 1 || pageState.originX == 7 || pageState.originX == 8) {
			indent = pointWidth * 0.8F;
		}

	}

	/**
	 * The run gets its own copy of `fontContext`, so renaming its font during fallback leaves
	 * `fontContext` untouched. `text` is cleared only after layout finishes.
	 */
	public void flushText() throws Exception {
		ArrayList runList = new ArrayList();
		RichTextRun run = new RichTextRun();
		runList.add(run);
		runList.size();
		(run.font = new Style(section.workbook, null, false)).copyFrom(fontContext, null);
		run.text = text;
		Paintable painter = RenderContextHolder.defaultPainter();
		String fontName = run.font.getFontName();
		int fontStyle = run.font.getFontStyle();
		String runText = run.text;
		// `resolveFont` is tried first. Only when it returns null are `TextMetrics` fallbacks
		// applied to the whole run list.
		if (!((FontManager) painter).canDisplayText(fontName, fontStyle, runText)) {
			Style defaultStyle = section.workbook.getDefaultCell();
			String font = pageState.owner.owner.resolveFont(run.font.getFontName(),
					run.font.getFontStyle(), false, run.text);
			if (font != null) {
				run.font.setFontName(font);
			} // get fallback Latin if needed
			else {
				TextMetrics.resolveFontFallbacks(runList, section.workbook.workbook, false,
						pageState.owner.owner);
			}
		}

		for (RichTextRun current : (ArrayList<RichTextRun>) runList) {
			ChartLayout appstate = pageState;
			boolean nowrap = noWrap;
			ArrayList items = appstate.items;
			int hasItems = 1;
			ExtentTracker tracker = (ExtentTracker) Calculations.getFromSizeMinus(items, 1);
			// The right-to-left result doubles as the paragraph base level: 1 for RTL, 0
			// otherwise.
			int rtl = TextUtil.isRightToLeft(current.text) ? 1 : 0;
			if (rtl != 0 || TextUtil.containsBidi(current.text)) {
				BidiRunner runner = new BidiRunner();
				ArrayList glyphRuns = new ArrayList();
				char[] chars = current.text.toCharArray();
				char[] buffer = new char[current.text.length()];
				BidiParagraph paragraph = new BidiParagraph(chars, 0, current.text.length(), (byte) rtl);
				runner.levels = new byte[current.text.length()];
				runner.order = new int[current.text.length()];
				byte[] levels = paragraph.getLevels();
				// skip trailing whitespace and control characters
				int last;
				// Trailing characters at or below space are excluded from layout. For "ab  ",
				// `last` is 1 and `end` is 2. Blank text gives `end` 0, so no glyph runs are made.
				for (last = chars.length - 1; last >= 0 && chars[last] <= ' '; last--) {
				}
				int end = 1 + last;
				for (int k = 0; k < end; k++) {
					runner.levels[k] = levels[k];
					runner.order[k] = k;
				}
				int src = 0;
				int dst = 0;
				// The text is compacted in place: `src` reads and `dst` writes. Characters outside
				// the Arabic and Hebrew ranges are copied one-for-one with their levels. Each
				// Arabic or Hebrew stretch is shaped into `chars` at `dst`, and `shaped` reports
				// how many characters were written, so `dst` can fall behind `src`.
				while (true) {
					if (src < end) {
						char c = chars[src];
						// characters outside the Arabic and Hebrew blocks are copied unshaped
						if ((c < '\u0600' || c > '\u06ff') && (c < '\u0590' || c > '\u05ff')) {
							if (src != dst) {
								chars[dst] = chars[src];
								byte[] runLevels = runner.levels;
								runLevels[dst] = runLevels[src];
							}
							src++;
							dst++;
							continue;
						}
					}
					if (src >= end) {
						runner.resolveLevels(0, dst - 1);
						runner.mirrorChars(chars);
						// one run per character in visual order
						for (int k = 0; k < dst; k++) {
							char c = chars[runner.order[k]];
							RichTextRun glyphRun = new RichTextRun();
							glyphRun.font = current.font;
							glyphRun.text = Calculations.concatChar("", c);
							glyphRuns.add(glyphRun);
							glyphRuns.size();
						}
						// All glyph runs share `current.font`, so the font name is set on that
						// single `Style`.
						for (RichTextRun glyphRun : (ArrayList<RichTextRun>) glyphRuns) {
							glyphRun.font.setFontName("Times New Roman");
							tracker.addItem(new LabelRenderer(glyphRun, appstate.owner, appstate.scale,
									appstate.values));
						}
						break;
					}
					// find the end of the Arabic/Hebrew run and shape it in place
					int runEnd;
					for (runEnd = src + 1; runEnd < end; runEnd++) {
						char c = chars[runEnd];
						if ((c < '\u0600' || c > '\u06ff') && (c < '\u0590' || c > '\u05ff')) {
							break;
						}
					}
					int shaped = TextUtil.shape(chars, src, runEnd - src, chars, dst, 0);
					if (src != dst) {
						int k = 0;
						while (k < shaped) {
							byte[] runLevels = runner.levels;
							runLevels[dst] = runLevels[src];
							k++;
							dst++;
							src++;
						}
					} else {
						dst += shaped;
					}
					src = runEnd;
				}
			} else {
				LayoutElement item = new LabelRenderer(current, appstate.owner, appstate.scale, appstate.values);
				// A line breaks only when the tracker already holds items and the new width would
				// exceed `area.width`. With `totalWeight` 90, item weight 20 and width 100, a new
				// tracker is created. Leading spaces are then stripped and the item rebuilt, so
				// its weight reflects the trimmed text.
				if (!nowrap) {
					if (tracker.items.size() <= 0) {
						hasItems = 0;
					}
					// wrap onto a new line when the item does not fit
					if (hasItems != 0 && tracker.totalWeight + item.weight > appstate.area.width) {
						tracker = appstate.createItem();
						String leading = current.text;
						if (leading != null && leading.startsWith(" ")) {
							current.text = StringUtil.stripLeadingSpaces(current.text);
							item = new LabelRenderer(current, appstate.owner, appstate.scale, appstate.values);
						}
					}
				}
				tracker.addItem(item);
			}
			// The layout offset is recomputed after every run.
			appstate.offset = appstate.computeExtent();
		}

		text = "";
	}
}
