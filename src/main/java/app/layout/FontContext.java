/*
 * Holds the font state for one document. The constructor resolves the font set, creates helper
 * objects that each receive this context, and registers eight theme character codes when attribute
 * 235 names theme font 3. getFontId turns a font reference into a numeric id. If no codes are
 * registered, the id is the name's position in the resolved font names. Once codes are registered,
 * a theme font's id is its position in charCodes plus 31500. registerFont fills both charCodes and
 * fontEntries, so the order of registration fixes the ids.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.DisposableList;
import app.codec2.IntValueMap;
import app.codec2.StringUtil;
import java.util.ArrayList;

public final class FontContext {
	public CommentStore document;
	public RtfWriter styleSheet;
	public ArrayList<String> fontNames = new ArrayList<>();
	public DisposableList<FileRecord> fontEntries = new DisposableList<>(0);
	public StyleCollection2 fontFamily;
	public RtfWriter2 charsetTable;
	public FontRtfWriter fontMapper;
	public AreaRenderer fontLookup;
	public CellBorderWriter fontRegistry;
	public RowPropsWriter encodingTable;
	public FieldWriter symbolTable;
	public ShapeRtfWriter fontTable;
	public SegmentList2 widthTable;
	public boolean hasDefault;
	public boolean hasSymbol;
	public boolean hasAltFont;
	public AuthorList glyphTable;
	public int fontCount;
	public int codePage;
	public StringTable2 outlineTable;
	public int fontIndex;
	public ArrayList<Integer> charCodes;
	public boolean ignoreCase;

	public FontContext(CommentStore store, RtfWriter writer, app.codec2.ByteStream2 stream) throws Exception {
		this.fontCount = 0;
		this.charCodes = new ArrayList<>();

		this.hasDefault = false;
		this.hasSymbol = false;
		this.hasAltFont = false;

		this.document = store;
		this.fontFamily = FontEmbedder.resolveFontSet(store.document);
		this.styleSheet = writer;

		Object defaultWriter = RtfWriter2.defaultInstance;

		// Throws NullPointerException when the store has no options, before any helper is created.
		// getFontTable later casts those options to PrintOptions.
		if (store.options == null) {
			throw null;
		}
		this.charsetTable = new RtfWriter2(stream, false);
		this.fontMapper = new FontRtfWriter(this);
		this.fontLookup = new AreaRenderer(this);
		this.fontRegistry = new CellBorderWriter(this);
		this.encodingTable = new RowPropsWriter(this);
		this.symbolTable = new FieldWriter(this);
		this.fontTable = new ShapeRtfWriter(this);
		this.widthTable = new SegmentList2(true);
		this.glyphTable = new AuthorList(true);
		this.outlineTable = new StringTable2();
		this.codePage = 1252;

		if (hasSymbolFont()) {
			Document doc = this.document.document;
			// The theme is created on demand. A copy of the built-in theme is attached to the
			// document and pointed back at it, so later name lookups in getFontId use this same
			// theme.
			if (doc.themeData == null) {
				doc.themeData = DocumentState.getBuiltInTheme().copyDocument();
				doc.themeData.document = doc;
			}
			DocumentState theme = doc.themeData;
			// The codes land in charCodes in this order: 65537, 65539, 65540, 65538, 131073,
			// 131075, 131076, 131074. Theme id 65540 therefore sits at position 2, and getFontId
			// returns 31502 for it.
			this.registerFont(65537, theme, ChartDefaults2.getBaseFontName());
			this.registerFont(65539, theme, "MS Mincho");
			this.registerFont(65540, theme, ChartDefaults2.getBaseFontName());
			this.registerFont(65538, theme, ChartDefaults2.getBaseFontName());
			this.registerFont(131073, theme, ChartDefaults2.getBaseFontName());
			this.registerFont(131075, theme, "MS Mincho");
			this.registerFont(131076, theme, ChartDefaults2.getBaseFontName());
			this.registerFont(131074, theme, ChartDefaults2.getBaseFontName());
		}
	}

	/**
	 * Uses the base font name as the fallback when a theme reference resolves to an empty name.
	 */
	public final int getFontIndex(FontReference xb) {
		return this.getFontId(xb, ChartDefaults2.getBaseFontName());
	}

	public final PrintOptions getFontTable() {
		return (PrintOptions) this.document.options;
	}

	public final boolean hasSymbolFont() {
		// Requires attribute 235 to be present and to be a theme font whose low 16 bits equal 3.
		// An id of 65539 gives 65539 & 65535 = 3 and qualifies, while 65537 gives 1 and does not.
		AttributeSet4 attributes = this.document.document.eventDispatcher.sprmBuffer;
		if (!attributes.contains(235)) {
			return false;
		}
		FontReference xb = (FontReference) attributes.get(235);
		return xb.isThemeFont() && (xb.getThemeFontId() & 65535) == 3;
	}

	public final RtfWriter2 getFontEncoder() {
		return this.charsetTable;
	}

	/**
	 * With no registered theme ids, the theme name is resolved and looked up in the font table written (fontFamily); an unresolved name falls back to str. An id
	 * missing from charCodes gives -1 + 31500 = 31499. Non-theme fonts are looked up by name.
	 */
	public final int getFontId(FontReference xb, String str) {
		if (xb.isThemeFont()) {
			if (this.charCodes.size() == 0) {
				String resolvedFontName = FontReference.resolveName(xb, this.document.document.themeData);
				return this.fontFamily.names.indexOf(StringUtil.isNotEmpty(resolvedFontName) ? resolvedFontName : str);
			}
			// registered theme fonts are numbered from 31500
			return this.charCodes.indexOf(xb.getThemeFontId()) + 31500;
		}
		return this.fontFamily.names.indexOf(xb.getName());
	}

	public final void registerFont(int charCode, DocumentState theme, String fallbackFontName) {
		ByteUtil.addInt(this.charCodes, charCode);
		// A null theme yields an empty name, so the fallback name is stored instead.
		String b = theme != null ? theme.getFontNameForChar(charCode) : "";
		String str2 = StringUtil.isNotEmpty(b) ? b : fallbackFontName;
		this.fontEntries.put(charCode, new FileRecord(str2), true);
	}

	/**
	 * Looks the color up first and adds it only when it is missing. A color already in the table
	 * gets its existing index back rather than a new entry.
	 */
	public final int getGlyphIndex(Color2 color) {
		SegmentList2 table = this.widthTable;
		int index = table.lookup.find(color);
		return IntValueMap.isMissing(index) ? table.add(color, null) : index;
	}
}
