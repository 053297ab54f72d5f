/*
 * Shape property table held in a sorted dictionary keyed by each record's type, so iteration and
 * writing follow ascending key order. readAll parses a run of entries, each a 16-bit option word
 * and a 32-bit value, into typed property records. It then reads the data of complex properties
 * from the bytes that follow. writeAll emits the records and then that data in the same two
 * passes. put replaces any record with the same type, and the lookup and insert aliases at the end
 * delegate to get, contains and put.
 */
package ppt.records;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import app.text.Callback;
import java.util.Iterator;

public class RecordCollection implements IEnumerable<EscherRecordBase>
{
   public final ObjectIterator<EscherRecordBase> enumerate()
   {
      // Yields only the records, without their keys, in ascending key order.
      return ((SortedDictionary.ValueCollection)records.getValues()).objectIterator();
   }
   
   @Override
   public Enumerator enumerator()
   {
      return enumerate();
   }
   
   @Override
   public Iterator iterator()
   {
      return enumerate();
   }
   
   public final int writeAll(final BinaryWriter writer)
   {
      // The stream positions before and after give the byte count returned, so the stream must
      // report its position.
      final long startPosition = writer.getBaseStream().position();
      final int start = (int)startPosition;
      // First pass: every record is written through writeTo in ascending key order.
      final ObjectIterator<KeyValuePair<Integer,EscherRecordBase>> i = records.objectIterator();
      
      try
      {
         while (i.hasNext())
         {
            final KeyValuePair<Integer,EscherRecordBase> p = i.next();
            final EscherRecordBase r = p.value;
            r.writeTo(writer);
         }
      }
      finally
      {
         if (ObjectConverter.isIteratorOf(i, Callback.class))
         {
            i.dispose();
         }
      }
      
      // complex property data follows the fixed-size entries
      final ObjectIterator<KeyValuePair<Integer,EscherRecordBase>> i2 = records.objectIterator();
      
      try
      {
         while (i2.hasNext())
         {
            final KeyValuePair<Integer,EscherRecordBase> p2 = i2.next();
            final EscherRecordBase r2 = p2.value;
            // Only records that are ByteDataAtom instances add data bytes, and they do so in the
            // same key order that readAll reads them back in.
            final ByteDataAtom dr = ObjectConverter.castOrNull(r2, ByteDataAtom.class);
            if (dr != null)
            {
               writer.writeBytes(dr.data);
            }
         }
      }
      finally
      {
         if (Callback.class.isInstance(i2))
         {
            i2.dispose();
         }
      }
      
      final long endPosition = writer.getBaseStream().position();
      // The result is the position difference, so going from 100 to 148 returns 48.
      final int totalLength = (int)endPosition - start;
      return totalLength;
   }
   
   public final void readAll(final BinaryReader reader, final int recordCount)
   {
      boolean hasComplex = false;
      for (int index = 0; index < recordCount; index++)
      {
         // The low 14 bits of the option word are the id, bit 16384 is the blip flag and bit 32768
         // the complex flag. For example, 33093 gives id 325 with the complex flag set and the
         // blip flag clear.
         final int opt = reader.readUInt16() & 0xffff;
         final int id = opt & 16383;
         final boolean isBlip = (opt & 16384) != 0;
         final boolean isComplex = (opt & 32768) != 0;
         final long data = reader.readUInt32();
         EscherRecordBase r = null;
         // For a complex entry the id picks the record kind, which receives the 32-bit value as an
         // int. Ids not listed fall back to ByteDataAtom.
         if (isComplex)
         {
            final int complexValue = (int)data;
            switch (id)
            {
            case 192:
            {
               r = new ShapeRecord192(id, complexValue);
               break;
            }
            case 197:
            {
               r = new TypedValue(id, complexValue);
               break;
            }
            case 326:
            case 337:
            case 407:
            case 463:
            case 899:
            case 1423:
            case 325:
            case 1359:
            case 1487:
            case 1284:
            case 338:
            case 1288:
            case 343:
            case 1551:
            case 928:
            case 342:
            case 341:
            {
               r = new IndexedArrayRecord(id, complexValue);
               break;
            }
            case 896:
            {
               r = new BinaryRecord(id, complexValue);
               break;
            }
            case 937:
            {
               r = new BlobRecord(id, complexValue);
               break;
            }
            default:
            {
               r = new ByteDataAtom(id, complexValue);
               break;
            }
            }
            
            // Complex entries are added without the containsKey check that simple entries get, and
            // hasComplex turns on the data pass below.
            records.add(r.type, r);
            hasComplex = true;
         }
         else if (!records.containsKey(id))
         {
            // Reached only for a simple id not yet in the table, so of duplicate simple ids the
            // first one read is kept. Ids not listed become a LongValueRecord carrying the blip
            // flag.
            switch (id)
            {
            case 133:
            {
               r = new ShapeBoolProperty(data);
               break;
            }
            case 191:
            {
               r = new ShapeFlagProperties(data);
               break;
            }
            case 255:
            {
               r = new PropertyFlagsDefault(data);
               break;
            }
            case 959:
            {
               r = new FlagWrapperRecord(data);
               break;
            }
            case 447:
            {
               r = new ShapeOptionsAtom(data);
               break;
            }
            case 196:
            {
               r = new ShapeLongRecord196(data);
               break;
            }
            case 703:
            {
               r = new PropertyFlags(data);
               break;
            }
            case 319:
            {
               r = new OptionsAtom(data);
               break;
            }
            case 195:
            {
               r = new TimedRecord(data);
               break;
            }
            case 385:
            {
               r = new ShapeLongRecord385(data);
               break;
            }
            case 511:
            {
               r = new ShapeFlags(data);
               break;
            }
            case 831:
            {
               r = new ShapeFlags2Atom(data);
               break;
            }
            case 575:
            {
               r = new ShapeFlagsAtom2(data);
               break;
            }
            case 767:
            {
               r = new ShapeFlagsRecord(data);
               break;
            }
            case 127:
            {
               r = new FlagSet(data);
               break;
            }
            case 383:
            {
               r = new ShapeFlagsAtom(data);
               break;
            }
            case 927:
            {
               r = new FlaggedShapeRecord927(data);
               break;
            }
            default:
            {
               r = new LongValueRecord(id, isBlip, data);
               break;
            }
            }
            
            records.add(r.type, r);
         }
      }
      
      // With no complex entries there is no trailing data, and the reader is left just after the
      // last entry.
      if (!hasComplex)
      {
         return;
      }
      
      // Each record that is a ByteDataAtom reads its data in ascending key order, not in entry
      // order. The data after the entries must be laid out in that order.
      final ObjectIterator<KeyValuePair<Integer,EscherRecordBase>> i = records.objectIterator();
      
      try
      {
         while (i.hasNext())
         {
            final KeyValuePair<Integer,EscherRecordBase> p = i.next();
            final EscherRecordBase r = p.value;
            final ByteDataAtom dr = ObjectConverter.castOrNull(r, ByteDataAtom.class);
            if (dr != null)
            {
               dr.readData(reader);
            }
         }
      }
      finally
      {
         if (ObjectConverter.isIteratorOf(i, Callback.class))
         {
            i.dispose();
         }
      }
   }
   
   public int totalSize()
   {
      int size = 0;
      final ObjectIterator<KeyValuePair<Integer,EscherRecordBase>> i = records.objectIterator();
      
      try
      {
         while (i.hasNext())
         {
            final KeyValuePair<Integer,EscherRecordBase> p = i.next();
            final EscherRecordBase r = p.value;
            size += r.getType();
         }
      }
      finally
      {
         if (ObjectConverter.isIteratorOf(i, Callback.class))
         {
            i.dispose();
         }
      }
      
      return size;
   }
   
   /**
    * Adds the record under its type, or replaces the record already stored under that type.
    */
   public final void put(final EscherRecordBase rec)
   {
      if (!records.containsKey(rec.type))
      {
         records.add(rec.type, rec);
         return;
      }
      records.set(rec.type, rec);
   }
   
   /**
    * Returns null for an absent type instead of failing.
    */
   public final EscherRecordBase get(final int type)
   {
      if (!records.containsKey(type))
      {
         return null;
      }
      
      return (EscherRecordBase) records.get(type);
   }
   
   public final void remove(final int type)
   {
      records.removeKey(type);
   }
   
   public final boolean contains(final int type)
   {
      return records.containsKey(type);
   }
   
   /**
    * Public, so callers can change it directly without going through put.
    */
   public SortedDictionary<Integer,EscherRecordBase> records;
   
   public RecordCollection()
   {
      super();
      
      records = new SortedDictionary<>();
   }

   // The property lookups and insertion under the names the loaders and writers use.
   public final EscherRecordBase find(final int type)
   {
      return get(type);
   }

   public final EscherRecordBase getByType(final int type)
   {
      return get(type);
   }

   public final boolean has(final int type)
   {
      return contains(type);
   }

   /**
    * Both insert aliases replace an existing record of the same type, as put does.
    */
   public final void add(final EscherRecordBase rec)
   {
      put(rec);
   }

   public final void addRecord(final EscherRecordBase rec)
   {
      put(rec);
   }
}
