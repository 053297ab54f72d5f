/*
 * Builds, once at class initialization, a static table from record type numbers to the reader
 * instances that parse them, plus a single skip-to-end reader created alongside it. Keys are Long
 * values, matching the unsigned 32-bit type that RecordReader.readRecord stores in a RecordHeader,
 * so that header type is what a lookup uses to find its reader. Both fields are public and not
 * final, so other code can replace the table or add entries after the static block has run.
 */
package app.emf;

import app.collections2.LookupMap;
import app.emf.records.AnsiTextRecordReader;
import app.emf.records.ArcLoader;
import app.emf.records.ArcRecord;
import app.emf.records.ArrayRecordReader;
import app.emf.records.AreaLoader;
import app.emf.records.BinaryBlobReader;
import app.emf.records.BitBltLoader;
import app.emf.records.BitBltRecord;
import app.emf.records.BitmapDataLoader;
import app.emf.records.BitmapLoader;
import app.emf.records.BitmapRecordReader;
import app.emf.records.BkModeRecord;
import app.emf.records.BlobDataReader;
import app.emf.records.BrushColorReader;
import app.emf.records.BrushCreateReader;
import app.emf.records.BrushLoader;
import app.emf.records.BrushRecordReader;
import app.emf.records.ByteBlockRecordReader;
import app.emf.records.ClipLoader;
import app.emf.records.ClipRecordReader;
import app.emf.records.ColorLoader;
import app.emf.records.ColorRecordReader;
import app.emf.records.ColorSpaceLoader;
import app.emf.records.CommentRecord;
import app.emf.records.CommentRecordReader;
import app.emf.records.CompressedDataReader;
import app.emf.records.ComplexRecordReader;
import app.emf.records.DefaultRecordReader;
import app.emf.records.DesignVectorRecordReader;
import app.emf.records.DibPatternLoader;
import app.emf.records.EmfHeaderReader;
import app.emf.records.EllipseRecord;
import app.emf.records.EntryArrayReader;
import app.emf.records.ExtCreatePenLoader;
import app.emf.records.ExtCreatePenRecord;
import app.emf.records.ExtTextLoader;
import app.emf.records.ExtendedBitmapRecordReader;
import app.emf.records.FillColorRecord;
import app.emf.records.FontLoader;
import app.emf.records.FontRecordReader;
import app.emf.records.HandleValueReader;
import app.emf.records.HeaderRecordReader;
import app.emf.records.HeaderRecordReader2;
import app.emf.records.ImageDataRecordReader;
import app.emf.records.ImageRecordReader;
import app.emf.records.IndexedArrayReader;
import app.emf.records.IntPairRecordReader;
import app.emf.records.LengthPrefixedReader;
import app.emf.records.LengthPrefixedReader2;
import app.emf.records.LogFontReader;
import app.emf.records.LongValueRecordReader;
import app.emf.records.MapModeRecord;
import app.emf.records.MaskBltRecord;
import app.emf.records.MatrixRecordReader;
import app.emf.records.MetricsReader;
import app.emf.records.NameRecordReader;
import app.emf.records.ObjectRecordReader;
import app.emf.records.OffsetRecordReader;
import app.emf.records.PaintRecord;
import app.emf.records.PairValueReader;
import app.emf.records.PaletteLoader;
import app.emf.records.PaletteRecordReader;
import app.emf.records.PathObjectLoader;
import app.emf.records.PathRecordReader;
import app.emf.records.PenLoader;
import app.emf.records.PenRecordReader;
import app.emf.records.PointFLoader;
import app.emf.records.PointListReader;
import app.emf.records.PointPairReader;
import app.emf.records.PointRecordReader;
import app.emf.records.PolyDataRecordReader;
import app.emf.records.PolyDrawRecord;
import app.emf.records.PolyFillModeRecord;
import app.emf.records.PolyLineRecord;
import app.emf.records.PolyPolygonRecord;
import app.emf.records.PolygonLoader;
import app.emf.records.ReferenceReader;
import app.emf.records.RectFieldRecordReader;
import app.emf.records.RectLoader;
import app.emf.records.RectangleReader;
import app.emf.records.RegionLoader;
import app.emf.records.RgbColorReader;
import app.emf.records.RopRecord;
import app.emf.records.ScaledRecordReader;
import app.emf.records.SetDiBitsRecord;
import app.emf.records.SetPixelRecord;
import app.emf.records.ShortRectRecordReader;
import app.emf.records.SingleValueReader;
import app.emf.records.SizeRecordReader;
import app.emf.records.SizedRecordReader;
import app.emf.records.SkipToEndRecordReader;
import app.emf.records.SingleValueLoader;
import app.emf.records.StateRecordReader;
import app.emf.records.StretchBltLoader;
import app.emf.records.StretchBltRecord;
import app.emf.records.StretchDiBitsRecord;
import app.emf.records.StretchDibRecord;
import app.emf.records.StretchModeRecord;
import app.emf.records.TextAlignRecord;
import app.emf.records.TextLoader;
import app.emf.records.TextRecordReader;
import app.emf.records.TransformLoader;
import app.emf.records.TransformReader;
import app.emf.records.TransformRecordReader;
import app.emf.records.TwoRectRecordReader;
import app.emf.records.TwoValueReader;
import app.emf.records.UInt32ValueReader;
import app.emf.records.UnicodeTextRecordReader;
import app.emf.records.UnsignedValueReader;
import app.emf.records.ValueWrapperReader;
import app.emf.records.VariantArrayReader;
import app.emf.records.VectorRecordReader;
import app.emf.records.WindowExtRecord;
import app.emf.records.WindowOrgRecord;
import app.emf.records.WrappedRecordLoader;

/**
 * Kayıt türü numarasından ilgili okuyucuya eşleme tablosu.
 */
public class RecordRegistry {
	/**
	 * Keyed by boxed Long, not Integer: Long.equals never matches an Integer, so a key written as
	 * 0x72 without the L suffix would autobox to Integer and a lookup by the long header type
	 * would miss it. Each value is one instance shared by every record of that type, so a reader
	 * that kept per-record fields would carry them from one record to the next.
	 */
	public static LookupMap<Long, RecordReader> handlers;
    /**
     * Created together with the table but never stored under any key, so no lookup in handlers
     * returns it.
     */
    public static SkipToEndRecordReader fallback;
    
    static {
    	// The static block runs once, on first use of the class, so the table is fully built
    	// before any code can read handlers through RecordRegistry.
    	handlers = new LookupMap<Long, RecordReader>();
    	// If any reader constructor in this block throws, class initialization fails and every
    	// later use of RecordRegistry raises NoClassDefFoundError, so none of these constructors
    	// may fail.
    	fallback = new SkipToEndRecordReader();
    	
    	// Across the 119 entries below, every key from 0x1 to 0x7a appears exactly once except
    	// 0x45, 0x6b and 0x75, which have no reader; type 0 and every type above 0x7a have no
    	// entry either.
    	handlers.add(0x72L, new MaskBltRecord());
    	// 0x4c and 0x4d go to two different classes, StretchBltRecord here and StretchBltLoader a
    	// few lines down; swapping the keys would hand each record type to the other class's
    	// parsing.
    	handlers.add(0x4cL, new StretchBltRecord());
    	handlers.add(0x4eL, new ComplexRecordReader());
    	handlers.add(0x4fL, new ImageRecordReader());
    	// Same pairing as above: 0x50 goes to BitBltRecord and the neighbouring 0x51 to
    	// BitBltLoader, which are separate classes.
    	handlers.add(0x50L, new BitBltRecord());
    	handlers.add(0x4dL, new StretchBltLoader());
    	handlers.add(0x51L, new BitBltLoader());
    	handlers.add(0x74L, new ExtendedBitmapRecordReader());
    	handlers.add(0x1dL, new RegionLoader());
    	// LengthPrefixedReader2 holds 0x4b while LengthPrefixedReader holds 0x66; despite the
    	// shared stem they are distinct classes registered under unrelated keys.
    	handlers.add(0x4bL, new LengthPrefixedReader2());
    	handlers.add(0x1eL, new ShortRectRecordReader());
    	handlers.add(0x1aL, new VectorRecordReader());
    	handlers.add(0x43L, new LongValueRecordReader());
    	handlers.add(0x1cL, new DefaultRecordReader());
    	handlers.add(0x46L, new CommentRecordReader());
    	handlers.add(0xeL, new DibPatternLoader());
    	// 0x1 is the smallest key registered; nothing handles type 0.
    	handlers.add(0x1L, new EmfHeaderReader());
    	handlers.add(0x29L, new AreaLoader());
    	handlers.add(0x2dL, new ClipLoader());
    	handlers.add(0x37L, new TwoRectRecordReader());
    	handlers.add(0x2eL, new BrushRecordReader());
    	handlers.add(0x2aL, new MetricsReader());
    	handlers.add(0x35L, new SetPixelRecord());
    	handlers.add(0x53L, new SizedRecordReader());
    	handlers.add(0x54L, new MatrixRecordReader());
    	handlers.add(0x3eL, new TransformReader());
    	handlers.add(0x47L, new ScaledRecordReader());
    	handlers.add(0x48L, new ExtCreatePenLoader());
    	handlers.add(0x76L, new VariantArrayReader());
    	handlers.add(0x36L, new SizeRecordReader());
    	handlers.add(0x4aL, new TextLoader());
    	handlers.add(0x2fL, new PaletteLoader());
    	handlers.add(0x2L, new PenRecordReader());
    	handlers.add(0x55L, new TransformRecordReader());
    	handlers.add(0x5L, new EllipseRecord());
    	handlers.add(0x58L, new PolyDrawRecord());
    	handlers.add(0x38L, new BinaryBlobReader());
    	handlers.add(0x5cL, new PaintRecord());
    	handlers.add(0x3L, new OffsetRecordReader());
    	handlers.add(0x56L, new ReferenceReader());
    	handlers.add(0x4L, new ArcLoader());
    	handlers.add(0x57L, new PathObjectLoader());
    	handlers.add(0x6L, new FontRecordReader());
    	handlers.add(0x59L, new PolyDataRecordReader());
    	handlers.add(0x8L, new PolyLineRecord());
    	handlers.add(0x5bL, new ArcRecord());
    	handlers.add(0x7L, new PolyPolygonRecord());
    	handlers.add(0x5aL, new ClipRecordReader());
    	handlers.add(0x60L, new ArrayRecordReader());
    	handlers.add(0x61L, new IndexedArrayReader());
    	handlers.add(0x2bL, new BrushLoader());
    	handlers.add(0x2cL, new PolygonLoader());
    	handlers.add(0xfL, new FillColorRecord());
    	handlers.add(0x6cL, new BitmapDataLoader());
    	handlers.add(0x3fL, new RectFieldRecordReader());
    	handlers.add(0x40L, new PointRecordReader());
    	handlers.add(0x69L, new CommentRecord());
    	handlers.add(0x6aL, new NameRecordReader());
    	handlers.add(0x6eL, new BlobDataReader());
    	handlers.add(0x27L, new BrushCreateReader());
    	// HeaderRecordReader2 takes 0x63 and HeaderRecordReader the adjacent 0x64, each as its own
    	// class and instance.
    	handlers.add(0x63L, new HeaderRecordReader2());
    	handlers.add(0x7aL, new BitmapLoader());
    	handlers.add(0x5eL, new ExtTextLoader());
    	handlers.add(0x5dL, new BitmapRecordReader());
    	handlers.add(0x31L, new ImageDataRecordReader());
    	handlers.add(0x26L, new ExtCreatePenRecord());
    	handlers.add(0x52L, new DesignVectorRecordReader());
    	handlers.add(0x5fL, new ObjectRecordReader());
    	handlers.add(0x6fL, new RectangleReader());
    	handlers.add(0x65L, new ValueWrapperReader());
    	handlers.add(0x28L, new TextRecordReader());
    	handlers.add(0x33L, new RectLoader());
    	handlers.add(0x25L, new UnicodeTextRecordReader());
    	handlers.add(0x30L, new AnsiTextRecordReader());
    	handlers.add(0x64L, new HeaderRecordReader());
    	handlers.add(0x32L, new PaletteRecordReader());
    	handlers.add(0x67L, new StretchDibRecord());
    	handlers.add(0x66L, new LengthPrefixedReader());
    	// ColorSpaceLoader is the only class registered under more than one key: 0x44, 0x3b, 0x3d,
    	// 0x3c, 0x41 and 0x42 each get a new instance, so the six types share its parsing but no
    	// instance fields.
    	handlers.add(0x44L, new ColorSpaceLoader());
    	handlers.add(0x3bL, new ColorSpaceLoader());
    	handlers.add(0x3dL, new ColorSpaceLoader());
    	handlers.add(0x3cL, new ColorSpaceLoader());
    	handlers.add(0x41L, new ColorSpaceLoader());
    	handlers.add(0x42L, new ColorSpaceLoader());
    	handlers.add(0x79L, new CompressedDataReader());
    	handlers.add(0x6dL, new WindowExtRecord());
    	handlers.add(0x49L, new ByteBlockRecordReader());
    	handlers.add(0x1bL, new WindowOrgRecord());
    	handlers.add(0x68L, new LogFontReader());
    	handlers.add(0x34L, new WrappedRecordLoader());
    	handlers.add(0x22L, new SingleValueLoader());
    	handlers.add(0x21L, new TransformLoader());
    	handlers.add(0x1fL, new FontLoader());
    	handlers.add(0x20L, new IntPairRecordReader());
    	handlers.add(0x39L, new UInt32ValueReader());
    	handlers.add(0x19L, new BrushColorReader());
    	handlers.add(0x12L, new HandleValueReader());
    	handlers.add(0xdL, new PathRecordReader());
    	handlers.add(0x17L, new ColorRecordReader());
    	handlers.add(0x62L, new TextAlignRecord());
    	handlers.add(0x70L, new SetDiBitsRecord());
    	handlers.add(0x71L, new StretchDiBitsRecord());
    	handlers.add(0x73L, new StretchModeRecord());
    	handlers.add(0x77L, new EntryArrayReader());
    	handlers.add(0x11L, new UnsignedValueReader());
    	handlers.add(0x10L, new SingleValueReader());
    	handlers.add(0x3aL, new StateRecordReader());
    	handlers.add(0x13L, new MapModeRecord());
    	handlers.add(0x14L, new BkModeRecord());
    	handlers.add(0x15L, new RopRecord());
    	handlers.add(0x16L, new PolyFillModeRecord());
    	handlers.add(0x18L, new RgbColorReader());
    	handlers.add(0x78L, new PairValueReader());
    	handlers.add(0xbL, new PointPairReader());
    	handlers.add(0xcL, new TwoValueReader());
    	handlers.add(0x9L, new PenLoader());
    	handlers.add(0xaL, new PointFLoader());
    	handlers.add(0x24L, new PointListReader());
    	// A reader for a new type has to be added inside this block, or later through the public
    	// field, before the first lookup that needs it.
    	handlers.add(0x23L, new ColorLoader());
    }
}
