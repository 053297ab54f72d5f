/*
 * Dispatches metafile records to table handlers by a 16-bit tag. A static block fills one shared
 * map with a handler instance per tag within 0x4001 to 0x403A. getHandler returns the registered
 * instance, or the shared CountWriter when the tag has no entry. The map and the default are built
 * once at class initialization and then only read by lookups. Every lookup for a given tag hands
 * back the same instance.
 */
package font.tables;

import app.collections2.LookupMap;
import f.g.b.yf0.encode.EncodeSizedPacket;
import f.g.b.yf0.encode.EncodeIntField;
import f.g.b.yf0.encode.EncodePairedBlocks;
import f.g.b.yf0.encode.NoOpEncoderA;
import f.g.b.yf0.encode.NoOpEncoderB;
import f.g.b.yf0.encode.NoOpEncoderC;
import f.g.b.yf0.encode.EncodeConditionalField;
import f.g.b.yf0.encode.EncodeTypedArray;
import f.g.b.yf0.encode.NoOpEncoderD;
import f.g.b.yf0.encode.EncodeByteField;
import f.g.b.yf0.encode.NoOpEncoderE;
import f.g.b.yf0.encode.NoOpEncoderF;
import f.g.b.yf0.encode.EncodeDualBlock;
import f.g.b.yf0.encode.EncodeShortField;
import f.g.b.yf0.encode.EncodeArrayPacket;
import f.g.b.yf0.encode.NoOpEncoderG;
import f.g.b.yf0.encode.EncodeEntryList;
import f.g.b.yf0.encode.EncodeCompositeBlock;
import f.g.b.yf0.encode.EncodeRoutedPacket;
import f.g.b.yf0.encode.NoOpEncoderH;
import f.g.b.yf0.encode.EncodeRoutedBlock;
import f.g.b.yf0.encode.EncodeVariantBlock;
import f.g.b.yf0.encode.EncodeExtendedPacket;
import f.g.b.yf0.encode.EncodePairField;
import f.g.b.yf0.encode.StringBlobWriter;
import f.g.b.yf0.encode.FixedFieldWriter;
import f.g.b.yf0.encode.SingleIntWriter;
import f.g.b.yf0.encode.NullRecordWriter;
import f.g.b.yf0.encode.PlaceholderRecordWriter;
import f.g.b.yf0.encode.ReferenceRecordWriter;
import f.g.b.yf0.encode.ExtendedRecordWriter;
import f.g.b.yf0.encode.BoundsRecordWriter;
import f.g.b.yf0.encode.IdRecordWriter;
import f.g.b.yf0.encode.ConditionalPairWriter;
import f.g.b.yf0.encode.CountRecordWriter;
import f.g.b.yf0.encode.ObjectDispatchWriter;
import f.g.b.yf0.encode.ArrayRecordWriter;
import f.g.b.yf0.encode.QuadRecordWriter;
import f.g.b.yf0.encode.PairBoundsWriter;
import f.g.b.yf0.encode.SizeRecordWriter;
import f.g.b.yf0.encode.VariantRecordWriter;
import f.g.b.yf0.encode.TailRecordWriter;
import f.g.b.yf0.encode.PairRecordWriter;
import f.g.b.yf0.encode.LinkRecordWriter;
import f.g.b.yf0.encode.WideIdWriter;
import f.g.b.yf0.encode.SkipRecordWriter;
import f.g.b.yf0.encode.ArrayDispatchWriter;
import f.g.b.yf0.encode.ExtentRecordWriter;
import f.g.b.yf0.encode.OptionalRecordWriter;
import f.g.b.yf0.encode.ComponentWriter;
import f.g.b.yf0.encode.EmptyComponentWriter;
import f.g.b.yf0.encode.CoverageWriter;
import f.g.b.yf0.encode.EmptyCoverageWriter;
import f.g.b.yf0.encode.CountWriter;
import f.g.b.yf0.encode.ValueWriter;

public class TableRegistry {
  /**
   * Keys are boxed Short values, matching the short tag that getHandler autoboxes. Handler
   * instances are shared by all callers, so one object serves every record carrying its tag.
   */
  public static LookupMap<Short, TableHandler> handlers = new LookupMap<Short, TableHandler>();
  
  /**
   * Returned for any tag that has no entry in handlers.
   */
  public static CountWriter defaultHandler = new CountWriter();
  
  /**
   * Registration order has no effect on lookups; only the tag-to-instance pairs matter. This block
   * gives no entry to 0x4005 through 0x4007 or 0x4037, so those tags resolve to defaultHandler.
   */
  static
  {
    // Tags 0x4031 through 0x4035.
    handlers.add((short) 0x4035, new PairRecordWriter());
    handlers.add((short) 0x4031, new EmptyComponentWriter());
    handlers.add((short) 0x4033, new PlaceholderRecordWriter());
    handlers.add((short) 0x4032, new QuadRecordWriter());
    handlers.add((short) 0x4034, new NoOpEncoderC());

    // Tags 0x4001 through 0x4004, every tag from 0x4008 through 0x401C, plus 0x4036 and 0x4038.
    handlers.add((short) 0x4003, new EncodeShortField());
    handlers.add((short) 0x4002, new SkipRecordWriter());
    handlers.add((short) 0x4004, new NoOpEncoderH());
    handlers.add((short) 0x4001, new ReferenceRecordWriter());
    handlers.add((short) 0x4009, new CoverageWriter());
    handlers.add((short) 0x4012, new EncodeVariantBlock());
    handlers.add((short) 0x4019, new ValueWriter());
    handlers.add((short) 0x4017, new EncodeArrayPacket());
    handlers.add((short) 0x4018, new EncodeRoutedPacket());
    handlers.add((short) 0x4036, new EncodeExtendedPacket());
    handlers.add((short) 0x400F, new VariantRecordWriter());
    handlers.add((short) 0x401A, new EncodeCompositeBlock());
    handlers.add((short) 0x401B, new EncodeSizedPacket());
    handlers.add((short) 0x400D, new ArrayDispatchWriter());
    handlers.add((short) 0x4015, new EncodeIntField());
    handlers.add((short) 0x4011, new EncodeDualBlock());
    handlers.add((short) 0x400B, new EncodeRoutedBlock());
    handlers.add((short) 0x401C, new StringBlobWriter());
    handlers.add((short) 0x4016, new ComponentWriter());
    handlers.add((short) 0x400E, new ConditionalPairWriter());
    handlers.add((short) 0x4014, new SizeRecordWriter());
    handlers.add((short) 0x4010, new OptionalRecordWriter());
    handlers.add((short) 0x400C, new EncodeTypedArray());
    handlers.add((short) 0x400A, new ArrayRecordWriter());
    handlers.add((short) 0x4013, new EncodeByteField());
    handlers.add((short) 0x4008, new ObjectDispatchWriter());
    handlers.add((short) 0x4038, new FixedFieldWriter());

    // Every tag from 0x401D through 0x4024.
    handlers.add((short) 0x401E, new NoOpEncoderB());
    handlers.add((short) 0x4023, new NoOpEncoderG());
    handlers.add((short) 0x4024, new NullRecordWriter());
    handlers.add((short) 0x4021, new EmptyCoverageWriter());
    handlers.add((short) 0x4022, new NoOpEncoderF());
    handlers.add((short) 0x401D, new WideIdWriter());
    handlers.add((short) 0x4020, new NoOpEncoderA());
    handlers.add((short) 0x401F, new NoOpEncoderD());
    
    // Every tag from 0x4025 through 0x4030, plus 0x4039 and 0x403A.
    handlers.add((short) 0x4027, new EncodePairedBlocks());
    handlers.add((short) 0x4028, new CountRecordWriter());
    handlers.add((short) 0x4029, new SingleIntWriter());
    handlers.add((short) 0x4026, new IdRecordWriter());
    handlers.add((short) 0x4025, new ExtentRecordWriter());
    handlers.add((short) 0x403A, new EncodeEntryList());
    handlers.add((short) 0x4039, new ExtendedRecordWriter());
    handlers.add((short) 0x402C, new BoundsRecordWriter());
    handlers.add((short) 0x402B, new NoOpEncoderE());
    handlers.add((short) 0x402F, new TailRecordWriter());
    handlers.add((short) 0x402E, new EncodePairField());
    handlers.add((short) 0x4030, new EncodeConditionalField());
    handlers.add((short) 0x402A, new PairBoundsWriter());
    handlers.add((short) 0x402D, new LinkRecordWriter());
  }
  
  /**
   * Checks containsKey before get, so an unregistered tag never reaches get. For example, 0x4035
   * returns the PairRecordWriter instance, and 0x4037 returns the CountWriter.
   */
  public static TableHandler getHandler(short tag)
  {
    TableHandler handler = defaultHandler;
    if (handlers.containsKey(tag))
    {
      handler = handlers.get(tag);
    }
    return handler;
  }
}
