/*
 * Maps a numeric record type to the RecordWriter object that writes records of that type, with a
 * PaddingWriter as the catch-all. The static block fills the shared handlers map once, when the
 * class is initialized, and getHandler is the lookup path over it. Each call returns the same
 * writer instance for a given type, not a fresh one, so one writer's write(RecordHeader,
 * BinaryWriter) serves every record of its type. As registered here, keys 1 through 122 are
 * present except 69, 107 and 117; those three and any value outside that range resolve to the
 * default writer.
 */
package app.codec;

import app.collections2.LookupMap;
import app.net.codec.ActorStateEncoder;
import app.net.codec.ArrayEncoder;
import app.net.codec.ArrayRectTailWriter;
import app.net.codec.ArrayRectWriter;
import app.net.codec.AttributeEncoder;
import app.net.codec.BitmapRecordWriter;
import app.net.codec.BoundedRecordEncoder;
import app.net.codec.BoundedTaggedEncoder;
import app.net.codec.BrushRecordWriter;
import app.net.codec.BuffEncoder;
import app.net.codec.ByteValueEncoder;
import app.net.codec.ByteWriter;
import app.net.codec.BytesEncoder;
import app.net.codec.CharEncoder;
import app.net.codec.CharacterEncoder;
import app.net.codec.ChatEncoder;
import app.net.codec.ChordRecordWriter;
import app.net.codec.CommentRecordWriter;
import app.net.codec.ComplexEncoder;
import app.net.codec.ConditionalStringRecordWriter;
import app.net.codec.CountEncoder;
import app.net.codec.DataEncoder;
import app.net.codec.EmptyBodyWriter;
import app.net.codec.EmptyEncoder;
import app.net.codec.EmptyRecordWriter;
import app.net.codec.ExtPenRecordWriter;
import app.net.codec.ExtTextRecordWriter;
import app.net.codec.ExtendedComplexEncoder;
import app.net.codec.ExtendedHeaderWriter;
import app.net.codec.ExtendedRecordEncoder;
import app.net.codec.ExtendedRecordWriter;
import app.net.codec.ExtendedWriter;
import app.net.codec.FlagEncoder;
import app.net.codec.FlagEncoder2;
import app.net.codec.FontRecordWriter;
import app.net.codec.FourIntWriter;
import app.net.codec.FrameRectRecordWriter;
import app.net.codec.GroupEncoder;
import app.net.codec.GroupValueWriter;
import app.net.codec.GuildEncoder;
import app.net.codec.HandleRecordWriter;
import app.net.codec.HashedStringWriter;
import app.net.codec.HeaderEncoder;
import app.net.codec.HeaderEncoder2;
import app.net.codec.HeaderHashWriter;
import app.net.codec.HeaderWriter;
import app.net.codec.IndexRecordWriter;
import app.net.codec.IntEncoder;
import app.net.codec.ItemEncoder;
import app.net.codec.ItemListEncoder;
import app.net.codec.ItemWithFlagEncoder;
import app.net.codec.KeyEncoder;
import app.net.codec.LargeEncoder;
import app.net.codec.LinkedEncoder;
import app.net.codec.LinkedRecordEncoder;
import app.net.codec.LinkedTaggedEncoder;
import app.net.codec.LogFontRecordWriter;
import app.net.codec.LongRecordWriter;
import app.net.codec.MoveEncoder;
import app.net.codec.NoopWriter;
import app.net.codec.ObjectIdRecordWriter;
import app.net.codec.PaddingWriter;
import app.net.codec.PairEncoder;
import app.net.codec.PairEncoder2;
import app.net.codec.PairEntryWriter;
import app.net.codec.PairRecordWriter;
import app.net.codec.PairRectWriter;
import app.net.codec.PairWriter;
import app.net.codec.PetEncoder;
import app.net.codec.PointEncoder;
import app.net.codec.PointRecordWriter;
import app.net.codec.PolyPolyRecordWriter;
import app.net.codec.PositionEncoder;
import app.net.codec.QuadIntWriter;
import app.net.codec.RasterOpRecordWriter;
import app.net.codec.RectFieldsWriter;
import app.net.codec.RectOnlyWriter;
import app.net.codec.RectOnlyWriterB;
import app.net.codec.RectRecordWriter;
import app.net.codec.RectSimpleWriter;
import app.net.codec.ShopEncoder;
import app.net.codec.ShortIdEncoder;
import app.net.codec.ShortPairEncoder;
import app.net.codec.ShortPairWriter;
import app.net.codec.ShortValueEncoder;
import app.net.codec.ShortWriter;
import app.net.codec.SimpleIdEncoder;
import app.net.codec.SingleIntWriter;
import app.net.codec.SingleIntWriterB;
import app.net.codec.SingleIntWriterC;
import app.net.codec.SingleValueEncoder;
import app.net.codec.SingleValueWriter;
import app.net.codec.SixValueWriter;
import app.net.codec.SizedPayloadWriter;
import app.net.codec.SkillEffectEncoder;
import app.net.codec.SkillEncoder;
import app.net.codec.SkillListEncoder;
import app.net.codec.StatusEncoder;
import app.net.codec.StretchRecordWriter;
import app.net.codec.TaggedBoundsEncoder;
import app.net.codec.TaggedEncoder;
import app.net.codec.TextWriter;
import app.net.codec.TimedIntWriter;
import app.net.codec.TimedSixIntWriter;
import app.net.codec.TradeEncoder;
import app.net.codec.TransformRecordWriter;
import app.net.codec.TripleRectWriter;
import app.net.codec.TwoIntWriter;
import app.net.codec.Type64RecordWriter;
import app.net.codec.UnsupportedEncoder;
import app.net.codec.ValueEncoder;
import app.net.codec.ViewportRecordWriter;
import app.net.codec.WordEncoder;
import app.net.codec.ZeroEncoder;
import app.net.codec.ZeroEncoder2;

/**
 * Holds no instance state; both the map and the fallback are public static fields, so an entry
 * added or replaced from elsewhere changes what every later getHandler call returns.
 */
public class HandlerRegistry {
   /**
    * Declared before the static block, and Java runs static initializers in textual order, so the
    * map already exists when the block starts adding entries; keys are boxed Long type values.
    */
   public static LookupMap<Long, RecordWriter> handlers = new LookupMap<>();
   /**
    * Used for any type without an entry; getHandler reads this field on each call, so reassigning
    * it takes effect at once for unregistered types.
    */
   public static PaddingWriter defaultHandler = new PaddingWriter();

   // Returns the writer registered for the record type, or the default writer.
   public static RecordWriter getHandler(long type) {
      // Read at call time rather than cached, so the current default is the one returned.
      RecordWriter fallback = defaultHandler;
      // containsKey is checked first so an unregistered type never reaches getValue; for example
      // type 79 yields the PolyPolyRecordWriter instance, while 69, 107, 117, 0 or 200 yield the
      // default writer. The long argument is boxed separately for each of the two lookups.
      return handlers.containsKey(Long.valueOf(type)) ? handlers.getValue(Long.valueOf(type)) : fallback;
   }

    static {
      // The JVM runs this block once, during class initialization, so the table is complete before
      // the first getHandler call returns. Order of registration has no effect on lookup because
      // entries are keyed by type, which is why the values are unsorted; each key appears exactly
      // once here, so no entry overwrites another.
      handlers.addEntry(114L, new ExtendedComplexEncoder());
      handlers.addEntry(76L, new ComplexEncoder());
      handlers.addEntry(78L, new CharacterEncoder());
      handlers.addEntry(79L, new PolyPolyRecordWriter());
      handlers.addEntry(80L, new LargeEncoder());
      handlers.addEntry(77L, new LongRecordWriter());
      handlers.addEntry(81L, new ExtendedRecordWriter());
      handlers.addEntry(116L, new HeaderWriter());
      handlers.addEntry(29L, new RectOnlyWriter());
      handlers.addEntry(75L, new GroupEncoder());
      handlers.addEntry(30L, new RectSimpleWriter());
      // Type 26 uses PairEncoder2 while type 15 below uses PairEncoder; they are separate classes,
      // so a change to one leaves the other type's output unchanged.
      handlers.addEntry(26L, new PairEncoder2());
      handlers.addEntry(67L, new SingleIntWriter());
      handlers.addEntry(28L, new EmptyRecordWriter());
      handlers.addEntry(70L, new CommentRecordWriter());
      handlers.addEntry(14L, new SkillEffectEncoder());
      handlers.addEntry(1L, new FontRecordWriter());
      handlers.addEntry(41L, new GroupValueWriter());
      handlers.addEntry(45L, new PairWriter());
      handlers.addEntry(55L, new TripleRectWriter());
      handlers.addEntry(46L, new ChordRecordWriter());
      handlers.addEntry(42L, new PositionEncoder());
      handlers.addEntry(53L, new ItemWithFlagEncoder());
      handlers.addEntry(83L, new SkillEncoder());
      handlers.addEntry(84L, new ActorStateEncoder());
      // HeaderEncoder2 serves type 62 and HeaderEncoder serves type 39, again as two independent
      // classes.
      handlers.addEntry(62L, new HeaderEncoder2());
      handlers.addEntry(71L, new GuildEncoder());
      handlers.addEntry(72L, new ArrayRectTailWriter());
      handlers.addEntry(118L, new ShopEncoder());
      handlers.addEntry(54L, new PairEntryWriter());
      handlers.addEntry(74L, new ArrayRectWriter());
      handlers.addEntry(47L, new PairRectWriter());
      handlers.addEntry(2L, new TaggedBoundsEncoder());
      handlers.addEntry(85L, new BitmapRecordWriter());
      handlers.addEntry(5L, new TaggedEncoder());
      handlers.addEntry(88L, new BoundedRecordEncoder());
      handlers.addEntry(56L, new ChatEncoder());
      handlers.addEntry(92L, new DataEncoder());
      handlers.addEntry(3L, new MoveEncoder());
      handlers.addEntry(86L, new BuffEncoder());
      handlers.addEntry(4L, new StretchRecordWriter());
      handlers.addEntry(87L, new StatusEncoder());
      handlers.addEntry(6L, new ExtendedWriter());
      handlers.addEntry(89L, new SizedPayloadWriter());
      handlers.addEntry(8L, new LinkedTaggedEncoder());
      handlers.addEntry(91L, new LinkedEncoder());
      handlers.addEntry(7L, new LinkedRecordEncoder());
      handlers.addEntry(90L, new ExtendedRecordEncoder());
      // Type 96 has an explicit entry, so it never reaches the padding default; what happens to
      // the record is decided inside that writer.
      handlers.addEntry(96L, new UnsupportedEncoder());
      handlers.addEntry(97L, new SkillListEncoder());
      handlers.addEntry(43L, new RectFieldsWriter());
      handlers.addEntry(44L, new HeaderHashWriter());
      handlers.addEntry(15L, new PairEncoder());
      handlers.addEntry(108L, new ExtendedHeaderWriter());
      // Type 63 uses RectOnlyWriterB, a different class from RectOnlyWriter at type 29.
      handlers.addEntry(63L, new RectOnlyWriterB());
      handlers.addEntry(64L, new Type64RecordWriter());
      handlers.addEntry(105L, new ShortValueEncoder());
      handlers.addEntry(106L, new PairRecordWriter());
      handlers.addEntry(110L, new PetEncoder());
      handlers.addEntry(39L, new HeaderEncoder());
      handlers.addEntry(99L, new CharEncoder());
      handlers.addEntry(122L, new TradeEncoder());
      handlers.addEntry(94L, new TimedSixIntWriter());
      handlers.addEntry(93L, new TimedIntWriter());
      handlers.addEntry(49L, new TextWriter());
      handlers.addEntry(38L, new AttributeEncoder());
      handlers.addEntry(82L, new HashedStringWriter());
      handlers.addEntry(95L, new ExtTextRecordWriter());
      handlers.addEntry(111L, new ViewportRecordWriter());
      handlers.addEntry(101L, new CountEncoder());
      // Types 67, 40 and 37 map to three distinct classes, SingleIntWriter, SingleIntWriterB and
      // SingleIntWriterC, so editing one affects only its own type.
      handlers.addEntry(40L, new SingleIntWriterB());
      handlers.addEntry(51L, new TwoIntWriter());
      handlers.addEntry(37L, new SingleIntWriterC());
      handlers.addEntry(48L, new ByteWriter());
      handlers.addEntry(100L, new SingleValueEncoder());
      handlers.addEntry(50L, new ArrayEncoder());
      handlers.addEntry(103L, new BoundedTaggedEncoder());
      handlers.addEntry(102L, new ConditionalStringRecordWriter());
      // Types 68, 59, 61, 60, 65 and 66 each get their own NoopWriter object rather than one
      // shared instance, and none of these six reaches the padding default.
      handlers.addEntry(68L, new NoopWriter());
      handlers.addEntry(59L, new NoopWriter());
      handlers.addEntry(61L, new NoopWriter());
      handlers.addEntry(60L, new NoopWriter());
      handlers.addEntry(65L, new NoopWriter());
      handlers.addEntry(66L, new NoopWriter());
      handlers.addEntry(121L, new BrushRecordWriter());
      handlers.addEntry(109L, new PointEncoder());
      handlers.addEntry(73L, new ShortWriter());
      handlers.addEntry(27L, new ItemEncoder());
      handlers.addEntry(104L, new LogFontRecordWriter());
      handlers.addEntry(52L, new EmptyEncoder());
      handlers.addEntry(34L, new SingleValueWriter());
      handlers.addEntry(33L, new EmptyBodyWriter());
      handlers.addEntry(31L, new QuadIntWriter());
      handlers.addEntry(32L, new FourIntWriter());
      handlers.addEntry(57L, new HandleRecordWriter());
      handlers.addEntry(25L, new FrameRectRecordWriter());
      handlers.addEntry(18L, new IndexRecordWriter());
      handlers.addEntry(13L, new PointRecordWriter());
      handlers.addEntry(23L, new ExtPenRecordWriter());
      handlers.addEntry(98L, new ByteValueEncoder());
      handlers.addEntry(112L, new ZeroEncoder());
      handlers.addEntry(113L, new BytesEncoder());
      handlers.addEntry(115L, new KeyEncoder());
      handlers.addEntry(119L, new ItemListEncoder());
      handlers.addEntry(17L, new SimpleIdEncoder());
      handlers.addEntry(16L, new ObjectIdRecordWriter());
      handlers.addEntry(58L, new RasterOpRecordWriter());
      handlers.addEntry(19L, new IntEncoder());
      handlers.addEntry(20L, new WordEncoder());
      handlers.addEntry(21L, new FlagEncoder());
      handlers.addEntry(22L, new ValueEncoder());
      handlers.addEntry(24L, new RectRecordWriter());
      // ZeroEncoder2 at 120 and ZeroEncoder at 112 are separate classes.
      handlers.addEntry(120L, new ZeroEncoder2());
      handlers.addEntry(11L, new ShortPairEncoder());
      // FlagEncoder2 at 12 and FlagEncoder at 21 are separate classes; editing one leaves the
      // other type unchanged.
      handlers.addEntry(12L, new FlagEncoder2());
      handlers.addEntry(9L, new ShortIdEncoder());
      handlers.addEntry(10L, new ShortPairWriter());
      handlers.addEntry(36L, new TransformRecordWriter());
      // Last registration; after this the map holds 119 entries, and anything added later through
      // the public field sits alongside them.
      handlers.addEntry(35L, new SixValueWriter());
   }
}
