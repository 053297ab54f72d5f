/*
 * Builds a static registry that maps long opcode keys to Instruction handlers, filled by the
 * static initializer when the class is first initialized, so the first read of handlers from
 * another class happens only after every put below has run. Each key is bound to one handler
 * object created here, so any state a handler keeps is shared by all lookups of that key. Every
 * key from 1 to 122 is registered exactly once, except 69, 107 and 117, which get no entry. A
 * PaddingWriter instance is kept in fallback beside the map.
 */
package f.g.b.yf0.opcodes;

import app.collections2.LookupMap;
import app.packet.writers.ArrayPairWriter;
import app.packet.writers.ArrayRecordWriter;
import app.packet.writers.BitmapDataWriter;
import app.packet.writers.BoundsWriter;
import app.packet.writers.ColorBufferWriter;
import app.packet.writers.ColorRecordWriter;
import app.packet.writers.CompactHeaderWriter;
import app.packet.writers.ConditionalHeaderWriter;
import app.packet.writers.ConditionalPayloadWriter;
import app.packet.writers.CountWriter;
import app.packet.writers.DrawImageWriter;
import app.packet.writers.DrawPathWriter;
import app.packet.writers.EmfCommentWriter;
import app.packet.writers.EmptyRecordWriter;
import app.packet.writers.EmptyWriter;
import app.packet.writers.EnumFieldWriter;
import app.packet.writers.ExtendedRecordWriter;
import app.packet.writers.FlaggedRecordWriter;
import app.packet.writers.FlagWriter;
import app.packet.writers.FontRecordWriter;
import app.packet.writers.GroupedRecordWriter;
import app.packet.writers.HandleWriter;
import app.packet.writers.HeaderOnlyWriter;
import app.packet.writers.ImageDataWriter;
import app.packet.writers.IndexPairWriter;
import app.packet.writers.IntValueWriter;
import app.packet.writers.LongValueWriter;
import app.packet.writers.MaskedValueWriter;
import app.packet.writers.MaterialWriter;
import app.packet.writers.MeshDataWriter;
import app.packet.writers.NamedDataWriter;
import app.packet.writers.NamedRecordWriter;
import app.packet.writers.NestedArrayWriter;
import app.packet.writers.NoopWriter;
import app.packet.writers.OptionalDataWriter;
import app.packet.writers.OptionalFieldsWriter;
import app.packet.writers.OptionalRecordWriter;
import app.packet.writers.PaddingWriter;
import app.packet.writers.PairIdWriter;
import app.packet.writers.PairIntWriter;
import app.packet.writers.PairRecordWriter;
import app.packet.writers.PairValueWriter;
import app.packet.writers.PairWriter;
import app.packet.writers.ParamDataWriter;
import app.packet.writers.ParamListWriter;
import app.packet.writers.PenDataWriter;
import app.packet.writers.PointPairWriter;
import app.packet.writers.PointWriter;
import app.packet.writers.PointWriter2;
import app.packet.writers.ProgramDataWriter;
import app.packet.writers.QuadValueWriter;
import app.packet.writers.QuadWriter;
import app.packet.writers.EncoderFive;
import app.packet.writers.EncoderThirtyOne;
import app.packet.writers.EncoderEight;
import app.packet.writers.EncoderTwelve;
import app.packet.writers.EncoderEleven;
import app.packet.writers.EncoderTwenty;
import app.packet.writers.EncoderTwentyFive;
import app.packet.writers.EncoderTwentySix;
import app.packet.writers.EncoderThirty;
import app.packet.writers.EncoderOne;
import app.packet.writers.EncoderNine;
import app.packet.writers.EncoderFourteen;
import app.packet.writers.EncoderNineteen;
import app.packet.writers.EncoderTwentyFour;
import app.packet.writers.EncoderTwentyNine;
import app.packet.writers.EncoderSixteen;
import app.packet.writers.EncoderTwentyTwo;
import app.packet.writers.EncoderEighteen;
import app.packet.writers.EncoderSix;
import app.packet.writers.EncoderFour;
import app.packet.writers.EncoderTwentyOne;
import app.packet.writers.EncoderSeven;
import app.packet.writers.EncoderSeventeen;
import app.packet.writers.EncoderThirteen;
import app.packet.writers.EncoderTen;
import app.packet.writers.EncoderTwo;
import app.packet.writers.EncoderTwentyEight;
import app.packet.writers.EncoderThree;
import app.packet.writers.EncoderTwentyThree;
import app.packet.writers.EncoderTwentySeven;
import app.packet.writers.EncoderFifteen;
import app.packet.writers.RecordHeaderWriter;
import app.packet.writers.RectBoundsWriter;
import app.packet.writers.RectSizeWriter;
import app.packet.writers.RectWriter;
import app.packet.writers.RefWriter;
import app.packet.writers.ReferenceWriter;
import app.packet.writers.ShapeWriter;
import app.packet.writers.ShortListWriter;
import app.packet.writers.ShortValueWriter;
import app.packet.writers.SignedBlockWriter;
import app.packet.writers.SimpleRecordWriter;
import app.packet.writers.SimpleReferenceWriter;
import app.packet.writers.SingleIntWriter;
import app.packet.writers.SingleIntWriter2;
import app.packet.writers.SingleValueWriter;
import app.packet.writers.SixFieldWriter;
import app.packet.writers.SkeletonWriter;
import app.packet.writers.SkinnedMeshWriter;
import app.packet.writers.SpriteEntryWriter;
import app.packet.writers.StateIntWriter;
import app.packet.writers.TextBlockWriter;
import app.packet.writers.TextureWriter;
import app.packet.writers.TimedBlockWriter;
import app.packet.writers.TimedCommandWriter;
import app.packet.writers.TimedExtendedWriter;
import app.packet.writers.TimedPayloadWriter;
import app.packet.writers.TimedSingleWriter;
import app.packet.writers.TimestampedRecordWriter;
import app.packet.writers.TransformWriter;
import app.packet.writers.TripleRecordWriter;
import app.packet.writers.UnsupportedWriter;
import app.packet.writers.ZeroPadWriter;

/**
 * Every member is static, so there is one table per loaded class, shared by all code that uses it;
 * creating an instance of the class adds nothing.
 */
public class OpcodeTable {
   // Instruction handlers keyed by record opcode.
   public static LookupMap<Long, Instruction> handlers = new LookupMap<>();
   /**
    * Declared as PaddingWriter rather than Instruction, so only a PaddingWriter or a subclass can
    * be assigned here; like handlers, it is initialized before the static block runs because
    * static initializers execute in textual order.
    */
   public static PaddingWriter fallback = new PaddingWriter();

   static {
      // Each L-suffixed literal autoboxes to Long to fit the map's key type, where an int literal
      // would box to Integer instead; every value must be an Instruction, so each writer class
      // used here has to extend it.
      handlers.put(114L, new EncoderTwentySix());
      // Keys are not in numeric order here and none repeats, so no put in this block replaces an
      // earlier entry; check a new key against the whole list before adding it.
      handlers.put(76L, new EncoderSeventeen());
      handlers.put(78L, new MaterialWriter());
      handlers.put(79L, new DrawImageWriter());
      // Encoder class names carry their own numbering, unrelated to the key: EncoderTen is
      // registered under 80, EncoderTwentySix under 114 and EncoderOne under 121, so look classes
      // up by key, not by name.
      handlers.put(80L, new EncoderTen());
      handlers.put(77L, new TimedPayloadWriter());
      handlers.put(81L, new TimedExtendedWriter());
      handlers.put(116L, new ExtendedRecordWriter());
      handlers.put(29L, new RecordHeaderWriter());
      handlers.put(75L, new SkeletonWriter());
      // SimpleReferenceWriter here, ReferenceWriter under 63 and RefWriter under 64 are three
      // separate classes, each bound to its own key.
      handlers.put(30L, new SimpleReferenceWriter());
      handlers.put(26L, new PairWriter());
      handlers.put(67L, new IntValueWriter());
      handlers.put(28L, new EmptyRecordWriter());
      handlers.put(70L, new EmfCommentWriter());
      // The Timed-named writers are spread over keys 14, 77, 81, 83 and 93, with
      // TimestampedRecordWriter on 94, rather than one contiguous range.
      handlers.put(14L, new TimedCommandWriter());
      handlers.put(1L, new FontRecordWriter());
      // PointWriter2 here and PointWriter under 13 are separate classes, as are SingleIntWriter
      // (57) and SingleIntWriter2 (18), so keep each key on the class it names.
      handlers.put(41L, new PointWriter2());
      handlers.put(45L, new PairRecordWriter());
      handlers.put(55L, new TripleRecordWriter());
      handlers.put(46L, new PointPairWriter());
      handlers.put(42L, new RectWriter());
      handlers.put(53L, new EncoderTwentyOne());
      handlers.put(83L, new TimedBlockWriter());
      handlers.put(84L, new SpriteEntryWriter());
      handlers.put(62L, new BoundsWriter());
      handlers.put(71L, new SkinnedMeshWriter());
      handlers.put(72L, new ArrayRecordWriter());
      handlers.put(118L, new MeshDataWriter());
      handlers.put(54L, new PairIdWriter());
      handlers.put(74L, new NestedArrayWriter());
      handlers.put(47L, new GroupedRecordWriter());
      handlers.put(2L, new EncoderTwentyTwo());
      handlers.put(85L, new BitmapDataWriter());
      handlers.put(5L, new EncoderSeven());
      handlers.put(88L, new EncoderTwo());
      handlers.put(56L, new ColorBufferWriter());
      handlers.put(92L, new EncoderTwentySeven());
      handlers.put(3L, new NamedDataWriter());
      handlers.put(86L, new ParamListWriter());
      handlers.put(4L, new ImageDataWriter());
      handlers.put(87L, new ParamDataWriter());
      handlers.put(6L, new OptionalRecordWriter());
      handlers.put(89L, new ConditionalPayloadWriter());
      handlers.put(8L, new EncoderTwentyEight());
      handlers.put(91L, new EncoderTwentyThree());
      handlers.put(7L, new EncoderThirteen());
      handlers.put(90L, new EncoderThree());
      // Key 96 still has a handler object, an UnsupportedWriter, so it is present in the map like
      // every other registered key.
      handlers.put(96L, new UnsupportedWriter());
      handlers.put(97L, new ShapeWriter());
      handlers.put(43L, new ConditionalHeaderWriter());
      handlers.put(44L, new FlaggedRecordWriter());
      handlers.put(15L, new EncoderNine());
      handlers.put(108L, new OptionalFieldsWriter());
      handlers.put(63L, new ReferenceWriter());
      handlers.put(64L, new RefWriter());
      handlers.put(105L, new EncoderTwelve());
      handlers.put(106L, new PairIntWriter());
      handlers.put(110L, new TextBlockWriter());
      handlers.put(39L, new EncoderSix());
      handlers.put(99L, new ProgramDataWriter());
      handlers.put(122L, new TextureWriter());
      handlers.put(94L, new TimestampedRecordWriter());
      handlers.put(93L, new TimedSingleWriter());
      handlers.put(49L, new NamedRecordWriter());
      handlers.put(38L, new EncoderEighteen());
      handlers.put(82L, new SignedBlockWriter());
      handlers.put(95L, new DrawPathWriter());
      handlers.put(111L, new RectSizeWriter());
      handlers.put(101L, new EncoderThirtyOne());
      handlers.put(40L, new MaskedValueWriter());
      handlers.put(51L, new PairValueWriter());
      handlers.put(37L, new LongValueWriter());
      handlers.put(48L, new CountWriter());
      handlers.put(100L, new EncoderFive());
      handlers.put(50L, new EncoderFour());
      handlers.put(103L, new EncoderEight());
      handlers.put(102L, new OptionalDataWriter());
      // Keys 68, 59, 61, 60, 65 and 66 each get a separate EmptyWriter instance, not one shared
      // object, so any state one of them holds is not seen by the others.
      handlers.put(68L, new EmptyWriter());
      handlers.put(59L, new EmptyWriter());
      handlers.put(61L, new EmptyWriter());
      handlers.put(60L, new EmptyWriter());
      handlers.put(65L, new EmptyWriter());
      handlers.put(66L, new EmptyWriter());
      handlers.put(121L, new EncoderOne());
      handlers.put(109L, new EncoderEleven());
      handlers.put(73L, new SimpleRecordWriter());
      handlers.put(27L, new EncoderSixteen());
      handlers.put(104L, new PenDataWriter());
      // HeaderOnlyWriter here, RecordHeaderWriter under 29 and CompactHeaderWriter under 10 are
      // distinct classes on distinct keys.
      handlers.put(52L, new HeaderOnlyWriter());
      handlers.put(34L, new SingleValueWriter());
      // NoopWriter under 33 is a different class from EmptyWriter, EmptyRecordWriter (28) and
      // ZeroPadWriter (120); what each writes, if anything, is defined in that class.
      handlers.put(33L, new NoopWriter());
      handlers.put(31L, new QuadWriter());
      handlers.put(32L, new QuadValueWriter());
      handlers.put(57L, new SingleIntWriter());
      handlers.put(25L, new ColorRecordWriter());
      handlers.put(18L, new SingleIntWriter2());
      handlers.put(13L, new PointWriter());
      handlers.put(23L, new ShortListWriter());
      handlers.put(98L, new EncoderFifteen());
      handlers.put(112L, new EncoderTwenty());
      handlers.put(113L, new EncoderTwentyFive());
      handlers.put(115L, new EncoderThirty());
      handlers.put(119L, new ArrayPairWriter());
      handlers.put(17L, new ShortValueWriter());
      handlers.put(16L, new StateIntWriter());
      handlers.put(58L, new EnumFieldWriter());
      // Keys 19 to 22 are registered back to back to four different Encoder classes, whose name
      // numbers again do not follow the keys.
      handlers.put(19L, new EncoderFourteen());
      handlers.put(20L, new EncoderNineteen());
      handlers.put(21L, new EncoderTwentyFour());
      handlers.put(22L, new EncoderTwentyNine());
      handlers.put(24L, new RectBoundsWriter());
      handlers.put(120L, new ZeroPadWriter());
      handlers.put(11L, new IndexPairWriter());
      handlers.put(12L, new FlagWriter());
      handlers.put(9L, new HandleWriter());
      handlers.put(10L, new CompactHeaderWriter());
      handlers.put(36L, new TransformWriter());
      // With this last put the map holds 119 entries, all created in this one static block; any
      // key outside the registered set has no entry in the map.
      handlers.put(35L, new SixFieldWriter());
   }
}
