/*
 * Builds one process-wide table that maps integer codes to the reader object used for each code. A
 * static initializer fills the table. The JVM runs it once, when the class is first used, so any
 * outside read of the registry field already sees every entry. Callers look up a reader by code
 * and call its read method with a record and a stream. The helper field sits beside the table but
 * is not one of its entries.
 */
package app.core.lib.metafile.reading;

import app.collections2.LookupMap;
import app.io.records.BitmapEncoder;
import app.io.records.ByteArrayWriter;
import app.io.records.ConditionalShortEncoder;
import app.io.records.ConditionalShortEncoder2;
import app.io.records.ConditionalValueEncoder;
import app.io.records.CountedShortWriter;
import app.io.records.DataRecordWriter;
import app.io.records.DispatchEncoder;
import app.io.records.DwordWriter;
import app.io.records.EightShortEncoder;
import app.io.records.EightShortWriter;
import app.io.records.EmptyEncoder;
import app.io.records.ExtendedRecordWriter;
import app.io.records.FlaggedEncoder;
import app.io.records.FlaggedRecordWriter;
import app.io.records.FontDataWriter;
import app.io.records.FourByteWriter;
import app.io.records.FourShortMaskWriter;
import app.io.records.FourShortWriter;
import app.io.records.GlyphTableWriter;
import app.io.records.ImageDataEncoder;
import app.io.records.ImageDataWriter;
import app.io.records.IntPairWriter;
import app.io.records.LengthPrefixedWriter;
import app.io.records.MaskedShortWriter;
import app.io.records.NestedTableWriter;
import app.io.records.NoOpEncoder;
import app.io.records.NoOpWriter;
import app.io.records.NullEncoder;
import app.io.records.OctShortEncoder;
import app.io.records.OffsetWriter;
import app.io.records.PackedIntQuadEncoder;
import app.io.records.PairFieldEncoder;
import app.io.records.PairShortWriter;
import app.io.records.PairWordEncoder;
import app.io.records.PaletteEntryWriter;
import app.io.records.PointPairWriter;
import app.io.records.QuadFieldEncoder;
import app.io.records.QuadFieldShortEncoder;
import app.io.records.QuadShortEncoder;
import app.io.records.QuadWordEncoder;
import app.io.records.RecordEncoder;
import app.io.records.RecordPairWriter;
import app.io.records.RectPairWriter;
import app.io.records.RectWriter;
import app.io.records.RectangleEncoder;
import app.io.records.RectangleWithShortsEncoder;
import app.io.records.ReferenceWriter;
import app.io.records.SextShortEncoder;
import app.io.records.ShortAEncoder;
import app.io.records.ShortArrayWriter;
import app.io.records.ShortDEncoder;
import app.io.records.ShortDOnlyEncoder;
import app.io.records.ShortEncoder;
import app.io.records.ShortFieldEncoder;
import app.io.records.ShortIntWriter;
import app.io.records.ShortOnlyEncoder;
import app.io.records.ShortOnlyWriter;
import app.io.records.ShortPairEncoder;
import app.io.records.ShortPairFieldEncoder;
import app.io.records.ShortPairWriter;
import app.io.records.ShortQEncoder;
import app.io.records.ShortRecordWriter;
import app.io.records.ShortValueWriter;
import app.io.records.SingleShortWriter;
import app.io.records.StyledRecordWriter;
import app.io.records.TableHeaderWriter;
import app.io.records.TableRecordsEncoder;
import app.io.records.TaggedRecordWriter;
import app.io.records.TwoFieldWriter;
import app.io.records.WordWriter;

/**
 * All state here is static, so every caller shares the same table and the same reader instances;
 * nothing is kept per file or per thread.
 */
public class RecordRegistry {
	/**
	 * Keyed by integer code, with RecordReader values. The field is public and not final, so
	 * assigning a new map to it elsewhere would drop every entry made in the static block.
	 */
	public static LookupMap<Integer, RecordReader> registry = new LookupMap<>();
	/**
	 * Created once along with the class and kept out of the lookup table, so code reaches it by
	 * name rather than by code.
	 */
	public static OffsetWriter helper = new OffsetWriter();

	static {
		// Entries are not in numeric order, and lookup is by key. To support another kind, add one
		// more line with a code not yet used. Each of the seventy codes below appears exactly
		// once.
		registry.add(2338, new ImageDataWriter());
		registry.add(2368, new FlaggedEncoder());
		registry.add(2881, new DataRecordWriter());
		registry.add(3379, new ExtendedRecordWriter());
		registry.add(2851, new FontDataWriter());
		registry.add(3907, new ShortRecordWriter());
		// Zero is an ordinary key here with its own reader, so a code that reads as zero still
		// finds an entry.
		registry.add(0, new EmptyEncoder());
		registry.add(2071, new EightShortEncoder());
		registry.add(2096, new OctShortEncoder());
		registry.add(1048, new QuadFieldEncoder());
		registry.add(1352, new StyledRecordWriter());
		registry.add(2610, new FlaggedRecordWriter());
		registry.add(552, new ShortPairEncoder());
		registry.add(1049, new RectangleWithShortsEncoder());
		registry.add(1065, new QuadWordEncoder());
		registry.add(298, new ShortQEncoder());
		registry.add(531, new TwoFieldWriter());
		registry.add(299, new ShortDOnlyEncoder());
		registry.add(1565, new PackedIntQuadEncoder());
		registry.add(2074, new EightShortWriter());
		registry.add(805, new ByteArrayWriter());
		registry.add(804, new LengthPrefixedWriter());
		registry.add(1336, new ShortArrayWriter());
		registry.add(1051, new FourShortMaskWriter());
		registry.add(1564, new SextShortEncoder());
		registry.add(1055, new ShortPairWriter());
		registry.add(1313, new TaggedRecordWriter());
		registry.add(764, new PaletteEntryWriter());
		registry.add(763, new TableHeaderWriter());
		registry.add(247, new ShortAEncoder());
		registry.add(505, new ImageDataEncoder());
		registry.add(762, new RecordEncoder());
		registry.add(1791, new NestedTableWriter());
		registry.add(496, new WordWriter());
		registry.add(322, new BitmapEncoder());
		registry.add(300, new ShortFieldEncoder());
		registry.add(301, new ShortDEncoder());
		registry.add(564, new ShortEncoder());
		registry.add(1078, new GlyphTableWriter());
		registry.add(1045, new FourShortWriter());
		registry.add(1046, new RectWriter());
		registry.add(532, new ReferenceWriter());
		registry.add(544, new RecordPairWriter());
		registry.add(529, new ShortPairFieldEncoder());
		registry.add(527, new PairFieldEncoder());
		registry.add(53, new NoOpEncoder());
		registry.add(313, new ShortOnlyEncoder());
		registry.add(295, new SingleShortWriter());
		registry.add(30, new NoOpWriter());
		registry.add(1042, new QuadFieldShortEncoder());
		registry.add(1040, new QuadShortEncoder());
		registry.add(513, new RectangleEncoder());
		// Codes 258 through 264 form an unbroken run, and each is bound to a different reader
		// class; 258 and 260 use two separate classes whose names differ only by a suffix.
		registry.add(258, new ConditionalShortEncoder());
		registry.add(329, new ShortIntWriter());
		registry.add(259, new ShortOnlyWriter());
		registry.add(561, new DwordWriter());
		registry.add(55, new TableRecordsEncoder());
		registry.add(262, new ConditionalValueEncoder());
		registry.add(261, new NullEncoder());
		registry.add(260, new ConditionalShortEncoder2());
		registry.add(263, new ShortValueWriter());
		registry.add(302, new CountedShortWriter());
		registry.add(264, new MaskedShortWriter());
		// Codes 521 through 527 are likewise contiguous, with one reader per code; 528 and 530
		// have no entry.
		registry.add(521, new FourByteWriter());
		registry.add(522, new PairShortWriter());
		registry.add(526, new PointPairWriter());
		registry.add(525, new RectPairWriter());
		registry.add(524, new PairWordEncoder());
		registry.add(523, new IntPairWriter());
		// Last entry; once the static block ends, this class never changes the table again.
		registry.add(1574, new DispatchEncoder());
	}
}
