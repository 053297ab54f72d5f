/*
 * Maps record type numbers to the TableParser that reads each type, filled once in a static block
 * when the class is first initialized. Both the map and the fallback reader are public, static and
 * not final, so any code can add, replace or swap them. Each key holds one reader object shared by
 * every record of that type, so any state a reader keeps carries from one record to the next. All
 * readers are created up front, at class initialization, whether or not a stream ever uses them.
 */
package parser.handlers;

import app.collections2.LookupMap;
import app.parse.records.ArcRecordReader;
import app.parse.records.ArrayRecordReader;
import app.parse.records.ArrayRecordReader2;
import app.parse.records.BitBltRecordReader;
import app.parse.records.BitmapRecordReader;
import app.parse.records.BitmapRecordReader2;
import app.parse.records.BlobRecordReader;
import app.parse.records.BoundsRecordReader;
import app.parse.records.BrushRecordReader;
import app.parse.records.BrushRecordReader2;
import app.parse.records.ByteBlobReader;
import app.parse.records.ChunkedBlobReader;
import app.parse.records.ClipRecordReader;
import app.parse.records.ColorRecordReader;
import app.parse.records.ColorRecordReader2;
import app.parse.records.ColorRecordReader3;
import app.parse.records.ColorRefRecordReader;
import app.parse.records.DataBlockRecordReader;
import app.parse.records.DrawRecordReader;
import app.parse.records.EmfAlphaBlendReader;
import app.parse.records.EmfBitBltReader;
import app.parse.records.EmfCreateBrushIndirectReader;
import app.parse.records.EmfDesignVectorReader;
import app.parse.records.EmfExtCreateBrushReader;
import app.parse.records.EmfExtTextOutReader;
import app.parse.records.EmfHeaderRecordReader;
import app.parse.records.EmfPolyBezierReader;
import app.parse.records.EmfSetBkModeReader;
import app.parse.records.EmfSetBrushOrgReader;
import app.parse.records.EmfSetColorSpaceReader;
import app.parse.records.EmfSetLayoutReader;
import app.parse.records.EmfSetMapModeReader;
import app.parse.records.EmfSetMiterLimitReader;
import app.parse.records.EmfSetPixelFormatReader;
import app.parse.records.EmfSetPolyFillModeReader;
import app.parse.records.EmfSetRopReader;
import app.parse.records.EmfSetTextAlignReader;
import app.parse.records.EmfSetTextColorReader;
import app.parse.records.EmfSetViewportExtReader;
import app.parse.records.EmfSetViewportOrgReader;
import app.parse.records.EmfSetWindowOrgReader;
import app.parse.records.EmfSetWorldTransformReader;
import app.parse.records.EmfStretchBltReader;
import app.parse.records.EntryListReader;
import app.parse.records.ExtTextRecordReader;
import app.parse.records.ExtendedHeaderReader;
import app.parse.records.ExtendedRecordReader;
import app.parse.records.ExtentRecordReader;
import app.parse.records.ExtentRecordReader2;
import app.parse.records.FillRecordReader;
import app.parse.records.FrameRecordReader;
import app.parse.records.GlyphRecordReader;
import app.parse.records.GradientRecordReader;
import app.parse.records.GradientRecordReader2;
import app.parse.records.HandleRecordReader;
import app.parse.records.HeaderRecordReader;
import app.parse.records.HeaderTableReader;
import app.parse.records.ImageHeaderReader;
import app.parse.records.IndexTableReader;
import app.parse.records.IndexedRecordReader;
import app.parse.records.IntRecordReader;
import app.parse.records.IntValueRecordReader;
import app.parse.records.LayoutRecordReader;
import app.parse.records.LinkRecordReader;
import app.parse.records.LogFontRecordReader;
import app.parse.records.LongRecordReader;
import app.parse.records.LongValueRecordReader;
import app.parse.records.LongValueRecordReader2;
import app.parse.records.MarkerRecordReader;
import app.parse.records.MatrixRecordReader;
import app.parse.records.MetricsRecordReader;
import app.parse.records.FixedSizeData;
import app.parse.records.ObjectHeaderRecordReader;
import app.parse.records.ObjectIdRecordReader;
import app.parse.records.OffsetPairReader;
import app.parse.records.OffsetRecordReader;
import app.parse.records.PairRecordReader;
import app.parse.records.PayloadRecordReader;
import app.parse.records.PaletteBrushRecordReader;
import app.parse.records.PaletteRecordReader;
import app.parse.records.PenRecordReader;
import app.parse.records.PenRecordReader2;
import app.parse.records.PixelFormatRecordReader;
import app.parse.records.PointRecordReader;
import app.parse.records.PointRecordReader2;
import app.parse.records.RawDataRecordReader;
import app.parse.records.RectRecordReader;
import app.parse.records.RectRecordReader2;
import app.parse.records.RectRecordReader3;
import app.parse.records.RectangleRecordReader;
import app.parse.records.ScaledBoundsReader;
import app.parse.records.ScaledRecordReader;
import app.parse.records.ShapeRecordReader;
import app.parse.records.SizedRecordReader;
import app.parse.records.SkipRecordReader;
import app.parse.records.StretchRecordReader;
import app.parse.records.StyleRecordReader;
import app.parse.records.TableRecordReader;
import app.parse.records.TableRecordReader2;
import app.parse.records.TextRecordReader;
import app.parse.records.TextRecordReader2;
import app.parse.records.TextRecordReader3;
import app.parse.records.TimestampRecordReader;
import app.parse.records.TransformRecordReader;
import app.parse.records.TripleRecordReader;
import app.parse.records.UnsignedLongRecordReader;
import app.parse.records.UnsignedLongRecordReader2;
import app.parse.records.UnsignedRecordReader;
import app.parse.records.UnsignedValueRecordReader;
import app.parse.records.UnsignedWordRecordReader;
import app.parse.records.ValidatedRecordReader;
import app.parse.records.ValueRecordReader;
import app.parse.records.WordRecordReader;
import app.parse.records.WrapperRecordReader;
import app.parse.records.WrapperRecordReader2;

public class OpcodeTable {

	/**
	 * Every value is a TableParser subclass, as put accepts nothing else. This field is
	 * initialized above the static block, and Java runs static initializers in text order, so the
	 * map exists before the first put; placed below the block, the first put would meet null.
	 */
	public static LookupMap<Long, TableParser> handlers = new LookupMap<Long, TableParser>();
	/**
	 * A SkipRecordReader kept outside the map; no key in the block below points to it.
	 */
	public static SkipRecordReader fallback = new SkipRecordReader();

	static {
		// The l suffix makes each key a long literal that boxes to Long; an int literal would box
		// to Integer and be rejected by put. readHeader also yields the record type as a long. The
		// JVM runs class initialization once under a lock, so any thread that touches the class
		// sees the full table; later changes made through the public field get no such guarantee.
		// Entries go in no numeric order.
		handlers.put(114l, new LayoutRecordReader());
		handlers.put(76l, new BitBltRecordReader());
		handlers.put(78l, new MetricsRecordReader());

		handlers.put(79l, new ExtTextRecordReader());
		handlers.put(80l, new ObjectHeaderRecordReader());
		handlers.put(77l, new EmfStretchBltReader());

		handlers.put(81l, new EmfBitBltReader());
		handlers.put(116l, new TableRecordReader2());
		handlers.put(29l, new EmfSetViewportOrgReader());

		handlers.put(75l, new ValidatedRecordReader());
		handlers.put(30l, new EmfSetViewportExtReader());
		handlers.put(26l, new SizedRecordReader());

		handlers.put(67l, new EmfSetPolyFillModeReader());
		handlers.put(28l, new WrapperRecordReader());

		// FixedSizeData does not follow the Reader naming, but put accepts it, so it too extends
		// TableParser.
		handlers.put(70l, new FixedSizeData());

		handlers.put(14l, new IndexTableReader());

		// Key 1 is the lowest key put into the table.
		handlers.put(1l, new EmfHeaderRecordReader());
		handlers.put(41l, new EmfCreateBrushIndirectReader());

		handlers.put(45l, new TripleRecordReader());
		handlers.put(55l, new GradientRecordReader2());

		handlers.put(46l, new DrawRecordReader());
		handlers.put(42l, new RectRecordReader3());

		handlers.put(53l, new ColorRecordReader2());

		handlers.put(83l, new TransformRecordReader());
		handlers.put(84l, new IndexedRecordReader());

		handlers.put(62l, new MarkerRecordReader());

		handlers.put(71l, new ExtendedRecordReader());
		handlers.put(72l, new EmfSetColorSpaceReader());

		handlers.put(118l, new HeaderTableReader());

		handlers.put(54l, new EmfSetBrushOrgReader());

		handlers.put(74l, new StyleRecordReader());
		handlers.put(47l, new EmfSetWorldTransformReader());

		handlers.put(2l, new RectRecordReader());
		handlers.put(85l, new BrushRecordReader());

		handlers.put(5l, new ScaledRecordReader());

		handlers.put(88l, new BitmapRecordReader2());
		handlers.put(56l, new ByteBlobReader());

		handlers.put(92l, new PayloadRecordReader());
		handlers.put(3l, new OffsetRecordReader());

		handlers.put(86l, new TimestampRecordReader());
		handlers.put(4l, new MatrixRecordReader());

		handlers.put(87l, new ScaledBoundsReader());
		handlers.put(6l, new PenRecordReader());

		handlers.put(89l, new FillRecordReader());

		handlers.put(8l, new GlyphRecordReader());

		handlers.put(91l, new RectRecordReader2());

		handlers.put(7l, new ArcRecordReader());

		handlers.put(90l, new StretchRecordReader());

		handlers.put(96l, new ArrayRecordReader2());
		handlers.put(97l, new TableRecordReader());

		handlers.put(43l, new BoundsRecordReader());
		handlers.put(44l, new EmfExtCreateBrushReader());

		handlers.put(15l, new BrushRecordReader2());

		handlers.put(108l, new EmfExtTextOutReader());

		handlers.put(63l, new EmfSetWindowOrgReader());
		handlers.put(64l, new EmfSetMapModeReader());

		handlers.put(105l, new RawDataRecordReader());
		handlers.put(106l, new TextRecordReader());

		handlers.put(110l, new TextRecordReader2());

		handlers.put(39l, new PenRecordReader2());

		handlers.put(99l, new ImageHeaderReader());
		// Key 122 is the highest key put into the table.
		handlers.put(122l, new ExtendedHeaderReader());

		handlers.put(94l, new EmfPolyBezierReader());
		handlers.put(93l, new EmfAlphaBlendReader());

		handlers.put(49l, new ClipRecordReader());

		handlers.put(38l, new ExtentRecordReader2());
		handlers.put(82l, new EmfDesignVectorReader());

		handlers.put(95l, new HeaderRecordReader());

		handlers.put(111l, new RectangleRecordReader());

		handlers.put(101l, new LongValueRecordReader2());

		handlers.put(40l, new EmfSetTextAlignReader());

		handlers.put(51l, new OffsetPairReader());

		handlers.put(37l, new EmfSetRopReader());

		handlers.put(48l, new TextRecordReader3());
		handlers.put(100l, new IntValueRecordReader());

		handlers.put(50l, new PaletteRecordReader());

		handlers.put(103l, new DataBlockRecordReader());
		handlers.put(102l, new ArrayRecordReader());

		// Six keys, 68, 59, 61, 60, 65 and 66, each get their own EmfSetLayoutReader instance
		// rather than one shared object, so state held by one of them stays with its own key.
		handlers.put(68l, new EmfSetLayoutReader());

		handlers.put(59l, new EmfSetLayoutReader());
		handlers.put(61l, new EmfSetLayoutReader());

		handlers.put(60l, new EmfSetLayoutReader());

		handlers.put(65l, new EmfSetLayoutReader());
		handlers.put(66l, new EmfSetLayoutReader());

		handlers.put(121l, new BitmapRecordReader());
		handlers.put(109l, new PointRecordReader2());
		handlers.put(73l, new ShapeRecordReader());
		handlers.put(27l, new PaletteBrushRecordReader());
		handlers.put(104l, new LogFontRecordReader());
		handlers.put(52l, new WrapperRecordReader2());
		handlers.put(34l, new EmfSetMiterLimitReader());
		handlers.put(33l, new EmfSetPixelFormatReader());

		handlers.put(31l, new EmfSetBkModeReader());
		handlers.put(32l, new EmfSetTextColorReader());

		handlers.put(57l, new UnsignedWordRecordReader());
		handlers.put(25l, new ColorRefRecordReader());
		handlers.put(18l, new UnsignedLongRecordReader());
		handlers.put(13l, new PointRecordReader());
		handlers.put(23l, new PixelFormatRecordReader());

		handlers.put(98l, new HandleRecordReader());
		handlers.put(112l, new ChunkedBlobReader());
		handlers.put(113l, new BlobRecordReader());
		handlers.put(115l, new UnsignedLongRecordReader2());
		handlers.put(119l, new EntryListReader());
		handlers.put(17l, new UnsignedRecordReader());

		handlers.put(16l, new LongValueRecordReader());
		handlers.put(58l, new UnsignedValueRecordReader());

		handlers.put(19l, new ObjectIdRecordReader());
		handlers.put(20l, new WordRecordReader());
		handlers.put(21l, new IntRecordReader());
		handlers.put(22l, new LongRecordReader());

		handlers.put(24l, new ColorRecordReader());

		handlers.put(120l, new PairRecordReader());
		handlers.put(11l, new ValueRecordReader());
		handlers.put(12l, new ColorRecordReader3());
		handlers.put(9l, new LinkRecordReader());
		handlers.put(10l, new GradientRecordReader());

		handlers.put(36l, new ExtentRecordReader());
		// With this last pair, every whole number from 1 to 122 has an entry except 69, 107 and
		// 117; those, 0 and anything above 122 have no entry in the map.
		handlers.put(35l, new FrameRecordReader());

	}

}
