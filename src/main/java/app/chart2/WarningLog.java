/*
 * Holds conversion state for a presentation-record document: theme, master text styles, id
 * counters, slide-to-state maps, shape queues, id maps, a sound list and a font cache. The
 * constructor needs a non-null owner, creates a ready MediaCache2 resolver and decodes layoutTable
 * into offsets as mask/key pairs. The other methods answer from this state, covering theme font
 * resolution, the master slide and its date and footer placeholders, scheme-flag reads from
 * layoutTable, and a font list rebuilt when the font count changes.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.contenttype.PresentationPackage;
import app.media.chunks.ArrayHelper;
import app.media.chunks.NamedString;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import ppt.records.ColorSchemeAtom;
import ppt.records.DrawingGroup;
import ppt.records.FontEmbedDataRecord;
import ppt.records.ProgBinaryTagContainer;
import ppt.records.PptDocument;
import ppt.records.ShapeTreeContainer;
import ppt.records.TextMasterStyleAtom;

public final class WarningLog extends RenderCache {
	public boolean dirty = false;
	public TextMasterStyleAtom[] masterStyles = null;
	public int depth = 0;
	public Marker13 theme;
	public Keyed context;
	public IndexedItemList<Labeled> cachedItems;
	public byte[] rawBytes;
	public DocumentState previous = null;
	public FontEmbedDataRecord geometry;
	public DrawingGroup frame;


	public LookupMap<ProgBinaryTagContainer, Layoutable> textMap = new LookupMap();
	public MediaCache2 resolver;
	public long[] offsets;
	public long firstId = 0;
	public long nextId = 1;
	public long lastId = 0;
	public final LookupMap<SlideElement2, DocumentState> contexts = new LookupMap();
	public ResizableArray<DocumentState> rootShapes = new ResizableArray<>();
	public ResizableArray<DocumentState> childShapes = new ResizableArray<>();
	public ResizableArray<DocumentState> queuedShapes = new ResizableArray<>();
	public final LookupMap<Long, ShapeSerializer> bindings = new LookupMap();
	public final LookupMap<TextFormat, Long> idMap = new LookupMap();
	/** The sounds of the document's sound collection, listed as they are referenced (MathUtil.resolveId). */
	public final SoundListWriter sounds = new SoundListWriter();
	public int mode = 0;
	public int counter = 0;
	public DocumentState current = null;

	// Records of a type byte, a count byte (low nibble: number of codes, bit 0x10: sets the top bit
	// of the mask) and then that many codes.
	public static byte[] layoutTable = {0, 2, 15, 16, 0, 2, 13, 14, 1, 21, 1, 2, 7, 9, 8, 1, 2, 13, 19, 1, 2, 13, 14,
			1, 2, 13, 21, 1, 2, 13, 23, 1, 2, 13, 20, 1, 2, 13, 18, 2, 21, 3, 4, 7, 9, 8, 2, 18, 3, 4, 7, 1, 13, 8, 3,
			13, 14, 14, 8, 3, 13, 14, 20, 8, 3, 13, 20, 14, 8, 3, 13, 14, 22, 8, 3, 13, 22, 14, 8, 3, 13, 14, 19, 8, 3,
			13, 19, 14, 8, 3, 13, 14, 24, 8, 3, 13, 24, 14, 8, 3, 13, 22, 18, 8, 3, 13, 19, 19, 9, 3, 13, 14, 19, 9, 3,
			13, 19, 14, 10, 4, 13, 14, 19, 19, 10, 4, 13, 19, 19, 19, 11, 4, 13, 19, 19, 19, 11, 4, 13, 19, 19, 14, 13,
			4, 13, 19, 19, 14, 14, 5, 13, 19, 19, 19, 19, 15, 1, 19, 16, 2, 13, 14, 16, 5, 13, 14, 19, 14, 19, 16, 3,
			13, 19, 14, 17, 2, 17, 18, 18, 3, 17, 18, 20};

	/** The master shows the date (its header/footer dt flag, RenderOptions.inverted) and has a date placeholder (type 4). */
	public final boolean hasMaskFour()
	{
		return getRootShape() != null && getRootShape().getMasterData().textStyle.inverted && getRootShape().getLayoutSet().hasItem((byte)4);
	}

	/** The master shows the footer (its header/footer ftr flag, RenderOptions.smooth) and has a footer placeholder (type 6). */
	public final boolean hasMaskSix()
	{
		return getRootShape() != null && getRootShape().getMasterData().textStyle.smooth && getRootShape().getLayoutSet().hasItem((byte)6);
	}


	/**
	 * Returns font unchanged when there is no theme, and null for a null font. With a nonempty
	 * script, a +mn or +mj label is looked up in the theme's secondary or primary font list. If
	 * that gives no name, the font resolves itself against the theme, and the original font is
	 * returned when that also gives null.
	 */
	public final Labeled resolveLink(Labeled font, String script)
	{
		if (this.theme == null) {
			return font;
		} else {
			LanguageTag resolved = null;
			if (font == null) {
				return null;
			} else {
				if (!StringUtils.isNullOrEmpty(script) && StringUtils.startsWith(font.getLabel(), "+")) {
					String fontName = null;
					if (StringUtils.startsWith(font.getLabel(), "+mn")) {
						fontName = ((ShapeStyleSet)this.theme).lineList.secondary.lookupFont(script);
					}

					if (StringUtils.startsWith(font.getLabel(), "+mj")) {
						fontName = ((ShapeStyleSet)this.theme).lineList.primary.lookupFont(script);
					}

					if (fontName != null) {
						resolved = new LanguageTag(fontName);
					}
				}

				if (resolved == null) {
					resolved = ((LanguageTag)font).resolve(this.theme);
				}

				return resolved == null ? font : resolved;
			}
		}
	}

	/**
	 * Turns a code n into the mask bit 1 << (n - 1), reading only value's low byte. 0 yields 0, 1
	 * yields bit 0 and 13 gives 4096. The & 4294967295L keeps the result unsigned 32-bit, so code
	 * 32 gives 2147483648 rather than a negative long.
	 */
	public static long encodeBit(int value)
	{
		if (value == 0) {
			return 0L;
		} else {
			int shift = ((byte)value & 255) - 1;
			return shift > 0 ? (long)(1 << shift) & 4294967295L : 1L;
		}
	}

	public final void readFlags(ColorSchemeAtom atom, int offset)
	{
		// offset must point at a record's type byte. The low nibble of the next byte is how many
		// codes are copied into schemeColors from index 0, and later entries keep their old
		// values.
		int count = (int)layoutTable[offset + 1] & 255 & 15;

		for(int index = 0; index < count; ++index) {
			atom.schemeColors[index] = (int)layoutTable[offset + 2 + index] & 255;
		}

	}

	public final void setTheme(SlideElement2 slide)
	{
		this.theme = slide.getShapeFormat();
	}

	public final ShapeTreeContainer getMetrics()
	{
		return this.getLayout().getDrawingGroup().getShapeTree();
	}

	public final void reportUsage(String name, int value)
	{
		if (this.context != null && this.context.getKey() != null) {
			(new NamedString(name, value)).accept(this.context.getKey());
		}

	}

	public final boolean hasAnyFlag(ColorSchemeAtom atom)
	{
		// Only the first eight scheme colors are checked, so the array needs at least eight
		// entries.
		for(int index = 0; index < 8; ++index) {
			if (atom.schemeColors[index] != 0) {
				return true;
			}
		}

		return false;
	}

	public final MasterSlide getRootShape()
	{
		// Only the first root shape is examined. An empty list or a source slide that is not a
		// master gives null.
		return this.rootShapes.size > 0 && ObjectConverter.isInstanceOfType(this.rootShapes.getAt(0).sourceSlide, MasterSlide.class) ? (MasterSlide)this.rootShapes.getAt(0).sourceSlide : null;
	}

	public final IndexedItemList<Labeled> getItemsCache()
	{
		FontCache fontCache = Encoders.styleOfShape(this);
		int fontCount = fontCache.markedIndexes.size();
		// The list is rebuilt when it is missing or its size differs from the font cache's count
		// of marked indexes. A change that keeps that count equal returns the old list.
		if (this.cachedItems == null || fontCount != this.cachedItems.size()) {
			this.cachedItems = fontCache.collectFonts();
		}

		return this.cachedItems;
	}

	public WarningLog(PptDocument arg, Presentation host, NoOpSink status)
	{
		super(arg, host, status);
		// A null owner after the base constructor throws ArgumentNullException, leaving resolver
		// and offsets unset.
		if (this.owner == null) {
			throw new ArgumentNullException();
		} else {
			PresentationPackage presentationPackage = new PresentationPackage();
			this.resolver = new MediaCache2(presentationPackage, this.owner, new IntValueHolder(), status);
			this.resolver.ready = true;
			ResizableArray<Long> entries = new ResizableArray<>();

			int recordIndex = 0;
			int advance;
			// Each record appends two longs, its mask and then its type plus recordIndex << 16, so
			// offsets[2i] and offsets[2i+1] describe record i. advance becomes the code count plus
			// 2, which lands on the next record.
			for(int position = 0; position < layoutTable.length; position += advance) {
				int countPosition = position + 1;
				// Bit 0x10 of the count byte, shifted left 27, becomes mask bit 31, and each code
				// then ORs in its encodeBit bit. Example: record {3, 0x12, 13, 14} at index 5
				// gives mask 0x80003000 and key 3 + (5 << 16) = 327683.
				long mask = ((layoutTable[countPosition] & 255 & 16 & 4294967295L) << 27) & 4294967295L;
				advance = layoutTable[countPosition] & 255 & 15;

				for(int code = 0; code < advance; ++code) {
					mask = (mask | encodeBit(layoutTable[position + 2 + code] & 255)) & 4294967295L;
				}

				entries.appendItem(mask);
				entries.appendItem(((layoutTable[position] & 255) + (recordIndex << 16)) & 4294967295L);
				recordIndex++;
				advance += 2;
			}

			this.offsets = ArrayHelper.toLongArray(entries);
		}
	}
}
