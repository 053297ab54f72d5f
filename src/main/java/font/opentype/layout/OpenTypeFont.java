/*
 * Wraps a FontFace and serves its glyphs, metrics and character map. Metrics and the char mapper
 * are built on first request, each under its own lock. Glyphs are found by name through the name
 * map or by index, and each glyph program is fed through a Type1 operator reader whose interpreter
 * fills a new GlyphData.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.FontWriteException;
import com.aspose.slides.internal.fonts.GlyphInvalidException;

public class OpenTypeFont extends FontBase {

	public volatile CachedFontMetrics encoding = null;
	public GraphicsContext fontData = new GraphicsContext();
	public ByteReader2 stream = new ByteReader2();
	public FontFace source;
	public ResizableArray<Double> advances;
	public Object encodingLock = new Object();
	public Object glyphDbLock = new Object();
	public CharMapper glyphDb;

	@Override
	public int getGlyphCount() {
		return 1;
	}

	@Override
	public String getName() {
		return getFontData().name;
	}

	@Override
	public FontFace getFontDescriptor() {
		return source;
	}

	public GraphicsContext getFontData() {
		return fontData;
	}

	@Override
	public FontSource getTableDirectory() {
		// Subsetting is refused for MetricFont instances; any other font is wrapped in a
		// WrappedFontProgram.
		if (ObjectConverter.isInstanceOfType(this, MetricFont.class)) {
			throw new FontWriteException("Requested font type subsetting is not supported.");
		}
		return new WrappedFontProgram(this);
	}

	@Override
	public GlyphMetrics getHeader() {
		// The volatile field lets the unlocked first check see a fully built object. The second
		// check inside the lock stops two threads from both building one.
		if (encoding == null) {
			synchronized (encodingLock) {
				if (encoding == null) {
					encoding = new CachedFontMetrics(this);
				}
			}
		}
		return encoding;
	}

	@Override
	public GlyphData getGlyph(IdentityKey glyphId) {
		// A GlyphName id resolves by name and a LookupSubtable id by its value; any other id type
		// throws.
		GlyphName zName = ObjectConverter.castOrNull(glyphId, GlyphName.class);
		if (zName != null) {
			return getGlyphByName(zName.name);
		} else {
			LookupSubtable idxEx = ObjectConverter.castOrNull(glyphId, LookupSubtable.class);
			if (idxEx == null) {
				throw new GlyphInvalidException("Integer Glyph ID is not supported for this font type.");
			}
			return getGlyphByIndex(idxEx.value);
		}
	}

	public GlyphData getGlyphByName(String name) {
		GlyphData glyph = null;
		// Returns null when the name is not in the name map.
		if (getFontData().pathState.nameMap.containsKey(name)) {
			int idx = getFontData().pathState.nameMap.get(name);
			glyph = getGlyphByIndex(idx);
		}
		return glyph;
	}

	public final GlyphData getGlyphByIndex(int idx) {
		NamedBytes glyphProc;

		// idx indexes subtables directly, so it must lie within that array.
		glyphProc = getFontData().pathState.subtables[idx];

		GlyphData glyph = new GlyphData();

		FontProgramBase nextDecoder = new Type1OperatorReader(getFontData().resources.bounds);
		nextDecoder.state = new Type1CharStringInterpreter(nextDecoder, this, glyph);

		try {
			// The shared stream is loaded with this glyph's bytes and rewound in the finally
			// block, even when feeding fails.
			stream.reset(glyphProc.data);
			nextDecoder.setSink(stream);
		} finally {
			stream.rewind();
		}

		return glyph;
	}

	@Override
	public GlyphSource getTable() {
		if (glyphDb == null) {
			synchronized (glyphDbLock) {
				if (glyphDb == null) {
					glyphDb = new CharMapper(this);
				}
			}
		}
		return glyphDb;
	}

	public OpenTypeFont(FontFace t) {
		source = t;
		advances = new ResizableArray<Double>();
	}
}
