/*
 * Holds one static table from integer record type codes to OperatorBase instances, filled once
 * when the class is initialised, plus a shared fallback writer. Callers pass a code to find and
 * get either the operator stored for that code or the fallback, then drive it through
 * OperatorBase.apply with a record and a destination ByteStream. Both fields are public, static
 * and not final, so other code can add or replace table entries or swap the fallback. find always
 * reads their current contents.
 */
package app.office.core.emf.converters;

import app.collections2.LookupMap;
import font.tablewriters.BitmapWriter;
import font.tablewriters.BorderWriter;
import font.tablewriters.BytePairWriter;
import font.tablewriters.ColorTableAltWriter;
import font.tablewriters.ColorTableWriter;
import font.tablewriters.ConditionalShortEncoder;
import font.tablewriters.ConditionalShortWriter;
import font.tablewriters.DualShortWriter;
import font.tablewriters.EightFieldEncoder;
import font.tablewriters.EightShortWriter;
import font.tablewriters.EmptyEncoder;
import font.tablewriters.ExtendedLengthEncoder;
import font.tablewriters.FlaggedBitsEncoder;
import font.tablewriters.FlaggedRecordEncoder;
import font.tablewriters.FlaggedRecordWriter;
import font.tablewriters.FourFieldEncoder;
import font.tablewriters.FourShortEncoder;
import font.tablewriters.FourShortWriter;
import font.tablewriters.GlyphTableWriter;
import font.tablewriters.GroupShortWriter;
import font.tablewriters.IdPairWriter;
import font.tablewriters.ImageHeaderEncoder;
import font.tablewriters.IndexArrayWriter;
import font.tablewriters.IntShortWriter;
import font.tablewriters.IntValueWriter;
import font.tablewriters.LengthPrefixedEncoder;
import font.tablewriters.LookupDispatchEncoder;
import font.tablewriters.MatrixWriter;
import font.tablewriters.MixedFieldEncoder;
import font.tablewriters.NineShortEncoder;
import font.tablewriters.NoOpWriter;
import font.tablewriters.NoOpWriter2;
import font.tablewriters.ObjectPairWriter;
import font.tablewriters.OctetShortWriter;
import font.tablewriters.OptionalLengthEncoder;
import font.tablewriters.PairEncoder;
import font.tablewriters.PairWriter;
import font.tablewriters.PaletteEncoder;
import font.tablewriters.PaletteEntryEncoder;
import font.tablewriters.PaletteTableEncoder;
import font.tablewriters.PassThroughEncoder;
import font.tablewriters.QuadByteEncoder;
import font.tablewriters.QuadFieldEncoder;
import font.tablewriters.QuadMaskEncoder;
import font.tablewriters.QuadShortEncoder;
import font.tablewriters.QuadShortWriter;
import font.tablewriters.QuadShortsWriter;
import font.tablewriters.QuadWriter;
import font.tablewriters.SingleFieldEncoder;
import font.tablewriters.SingleShortEncoder;
import font.tablewriters.SingleShortWriter;
import font.tablewriters.ShiftedValueWriter;
import font.tablewriters.ShortCodeWriter;
import font.tablewriters.ShortFieldWriter;
import font.tablewriters.ShortFieldWriter2;
import font.tablewriters.ShortIndexWriter;
import font.tablewriters.ShortPairAltWriter;
import font.tablewriters.ShortPairEncoder;
import font.tablewriters.ShortPairWriter;
import font.tablewriters.ShortRefWriter;
import font.tablewriters.ShortValueEncoder;
import font.tablewriters.ShortValueWriter;
import font.tablewriters.SixShortWriter;
import font.tablewriters.SizePairWriter;
import font.tablewriters.SizedBitsEncoder;
import font.tablewriters.StringRecordWriter;
import font.tablewriters.TailBlobEncoder;
import font.tablewriters.TextRecordWriter;
import font.tablewriters.TrailingRecordEncoder;
import font.tablewriters.TwoFieldEncoder;
import font.tablewriters.WrappedBitsEncoder;

/** Maps record type codes to operator implementations. */
public class OperatorRegistry {
  /** Registered operators keyed by record type code. */
  public static LookupMap<Integer, OperatorBase> opcodeTable = new LookupMap<Integer, OperatorBase>();
  /**
   * Fallback writer used for record codes not found in the registry.
   */
  public static ShiftedValueWriter unknownOp = new ShiftedValueWriter();

  static {
    // Runs once, at class initialisation, so every entry is in place before the first find call.
    // The table is keyed, so the order of these puts has no effect on lookups. Each operator is
    // created once here, and find hands out that same instance on every call for its code, so any
    // state an operator kept between calls would be shared by all callers.
    opcodeTable.put(2338, new BitmapWriter());
    opcodeTable.put(2368, new FlaggedRecordEncoder());
    opcodeTable.put(2881, new TrailingRecordEncoder());
    opcodeTable.put(3379, new NineShortEncoder());
    opcodeTable.put(2851, new FlaggedBitsEncoder());
    opcodeTable.put(3907, new TailBlobEncoder());
    // Code 0 has its own entry, so a record whose type is zero is handled by this encoder and does
    // not fall through to unknownOp.
    opcodeTable.put(0, new PassThroughEncoder());
    opcodeTable.put(2071, new EightShortWriter());
    opcodeTable.put(2096, new OctetShortWriter());
    opcodeTable.put(1048, new QuadShortsWriter());
    opcodeTable.put(1352, new MatrixWriter());
    opcodeTable.put(2610, new FlaggedRecordWriter());
    opcodeTable.put(552, new ShortPairWriter());
    opcodeTable.put(1049, new QuadShortWriter());
    opcodeTable.put(1065, new FourFieldEncoder());
    opcodeTable.put(298, new ShortCodeWriter());
    opcodeTable.put(531, new TwoFieldEncoder());
    opcodeTable.put(299, new SingleShortEncoder());
    opcodeTable.put(1565, new IntShortWriter());
    opcodeTable.put(2074, new EightFieldEncoder());
    opcodeTable.put(805, new StringRecordWriter());
    opcodeTable.put(804, new TextRecordWriter());
    opcodeTable.put(1336, new IndexArrayWriter());
    opcodeTable.put(1051, new QuadMaskEncoder());
    opcodeTable.put(1564, new SixShortWriter());
    opcodeTable.put(1055, new BorderWriter());
    opcodeTable.put(1313, new MixedFieldEncoder());
    opcodeTable.put(764, new PaletteEntryEncoder());
    opcodeTable.put(763, new ImageHeaderEncoder());
    opcodeTable.put(247, new ColorTableAltWriter());
    opcodeTable.put(505, new SizedBitsEncoder());
    opcodeTable.put(762, new PaletteEncoder());
    opcodeTable.put(1791, new GlyphTableWriter());
    opcodeTable.put(496, new ShortValueWriter());
    opcodeTable.put(322, new WrappedBitsEncoder());
    opcodeTable.put(300, new ShortRefWriter());
    opcodeTable.put(301, new ShortIndexWriter());
    opcodeTable.put(564, new ShortFieldWriter());
    opcodeTable.put(1078, new PaletteTableEncoder());
    opcodeTable.put(1045, new FourShortEncoder());
    opcodeTable.put(1046, new QuadShortEncoder());
    opcodeTable.put(532, new BytePairWriter());
    opcodeTable.put(544, new SizePairWriter());
    opcodeTable.put(529, new GroupShortWriter());
    opcodeTable.put(527, new PairWriter());
    opcodeTable.put(53, new NoOpWriter());
    opcodeTable.put(313, new SingleShortWriter());
    opcodeTable.put(295, new SingleFieldEncoder());
    opcodeTable.put(30, new NoOpWriter2());
    opcodeTable.put(1042, new QuadFieldEncoder());
    opcodeTable.put(1040, new FourShortWriter());
    opcodeTable.put(513, new QuadWriter());
    opcodeTable.put(258, new ConditionalShortWriter());
    opcodeTable.put(329, new ShortPairEncoder());
    opcodeTable.put(259, new ShortFieldWriter2());
    opcodeTable.put(561, new IntValueWriter());
    opcodeTable.put(55, new ColorTableWriter());
    opcodeTable.put(262, new ConditionalShortEncoder());
    opcodeTable.put(261, new EmptyEncoder());
    opcodeTable.put(260, new OptionalLengthEncoder());
    opcodeTable.put(263, new ExtendedLengthEncoder());
    opcodeTable.put(302, new LengthPrefixedEncoder());
    opcodeTable.put(264, new ShortValueEncoder());
    opcodeTable.put(521, new QuadByteEncoder());
    opcodeTable.put(522, new DualShortWriter());
    opcodeTable.put(526, new IdPairWriter());
    opcodeTable.put(525, new ObjectPairWriter());
    opcodeTable.put(524, new ShortPairAltWriter());
    opcodeTable.put(523, new PairEncoder());
    // The registered codes run from 0 to 3907 and are not contiguous. A code between them that is
    // not listed, such as 1, gets the fallback writer from find, so a new record type needs its
    // own put here.
    opcodeTable.put(1574, new LookupDispatchEncoder());
  }

  /**
   * Returns the operator registered for recordType, or unknownOp when the table has no entry for
   * it. Example: find(2338) returns the BitmapWriter stored above, while find(1), which has no
   * entry, returns unknownOp. The result is null only if a table entry or unknownOp has been set
   * to null elsewhere.
   */
  public static OperatorBase find(int recordType) {
    // Starts from the fallback. ShiftedValueWriter must be an OperatorBase subtype for this
    // assignment to compile, so the fallback is driven through apply like any registered operator.
    OperatorBase op = unknownOp;
    // The containsKey check keeps unknownOp in place for missing codes, rather than taking
    // whatever get returns for an absent key.
    if (opcodeTable.containsKey(recordType)) {
      op = opcodeTable.get(recordType);
    }

    return op;
  }
}
