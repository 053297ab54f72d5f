/*
 * Container of type 61443 that leaves out some children when measuring and writing, and otherwise
 * forwards shape queries to its first child. getDataSize always drops empty slide containers. When
 * the linked record has its hidden flag set, client records whose primary format is at instance 20
 * are also dropped, unless property 511 of their secondary format is a LongValueRecord with bit 8
 * set. When a link is present, writeData applies the same filter, so the reported size matches the
 * bytes written; a change to one must be mirrored in the other.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import app.text.Callback;

public class CompositeRecord extends RecordContainer
{
   @Override
   public int getDataSize()
   {
      // Computed once before the loop. Without a link, the hidden filter below never applies.
      final boolean hasHiddenAttr = getLink() != null && getLink().hasHiddenFlag();
      int totalSize = 0;
      final ResizableArray.ListEnumerator<Record> ei = children.enumerate();
      
      try
      {
         while (ei.hasNext())
         {
            final Record rec = ei.next();
            // empty slide containers are not written
            if (ObjectConverter.isInstanceOfType(rec, SlideContainer.class))
            {
               final SlideContainer dgu = (SlideContainer) rec;
               // A slide container counts as empty when it has no children, or only one RecordList
               // child that itself has no children.
               if (dgu.children.size == 0 || dgu.children.size == 1 && ObjectConverter.isInstanceOfType(dgu.children.getAt(0), RecordList.class) && ((RecordList) dgu.children.getAt(0)).children.size == 0)
               {
                  continue;
               }
            }
            
            if (hasHiddenAttr && ObjectConverter.isInstanceOfType(rec, EscherClientRecords.class))
            {
               final EscherClientRecords dgc = (EscherClientRecords) rec;
               // Only client records whose primary format is at instance 20 face the hidden
               // filter. A missing secondary format, options table or property 511 also skips the
               // record.
               if (dgc.getPrimaryFormat().header.instance == 20)
               {
                  if (dgc.getSecondaryFormat() == null || dgc.getSecondaryFormat().options == null)
                  {
                     continue;
                  }
                  
                  final EscherRecordBase res = dgc.getSecondaryFormat().options.get(511);
                  final LongValueRecord result = ObjectConverter.castOrNull(res, LongValueRecord.class);
                  if (result == null)
                  {
                     continue;
                  }
                  
                  // Bit 8 of property 511 keeps the record: 12 has it and is counted, while 4
                  // lacks it and is skipped.
                  final long mask = 8;
                  final long bits = result.value & 0xffffffffL;
                  final long masked = mask & bits & 0xffffffffL;
                  if (masked == 0)
                  {
                     continue;
                  }
               }
            }
            
            // Each kept child adds its body size plus an 8-byte header, so two kept children with
            // bodies 10 and 20 give 46.
            int recordSize = rec.getDataSize();
            final int headerSize = 8;
            recordSize += headerSize;
            totalSize += recordSize;
         }
      }
      finally
      {
         ObjectConverter.isIteratorOf(ei, Callback.class);
      }
      
      return totalSize;
   }
   
   @Override
   public void writeData(final BinaryWriter writer)
   {
      // Without a link, writing is left entirely to the base container and none of the filtering
      // below runs.
      if (getLink() == null)
      {
         super.writeData(writer);
         return;
      }
      final boolean hasHiddenAttr = getLink().hasHiddenFlag();
      writer.getBaseStream().position();
      final ResizableArray.ListEnumerator<Record> ei = children.enumerate();
      
      try
      {
         while (ei.hasNext())
         {
            final Record rec = ei.next();
            final SlideContainer dgu = ObjectConverter.castOrNull(rec, SlideContainer.class);
            // This is the empty-slide test from getDataSize in negated form. A child goes on if it
            // is not a slide container, or if it is a non-empty one.
            if (dgu == null || dgu.children.size != 0 && (dgu.children.size != 1 || !ObjectConverter.isInstanceOfType(dgu.children.getAt(0), RecordList.class) || ((RecordList) dgu.children.getAt(0)).children.size != 0))
            {
               final EscherClientRecords dgc = ObjectConverter.castOrNull(rec, EscherClientRecords.class);
               // Same hidden filter as getDataSize, so every child skipped here was also left out
               // of the size.
               if (hasHiddenAttr && dgc != null && dgc.getPrimaryFormat().header.instance == 20)
               {
                  if (dgc.getSecondaryFormat() == null || dgc.getSecondaryFormat().options == null)
                  {
                     continue;
                  }
                  
                  final EscherRecordBase res = dgc.getSecondaryFormat().options.get(511);
                  final LongValueRecord result = ObjectConverter.castOrNull(res, LongValueRecord.class);
                  if (result == null)
                  {
                     continue;
                  }
                  
                  final long mask = 8;
                  final long bits = result.value & 0xffffffffL;
                  final long masked = mask & bits & 0xffffffffL;
                  if (masked == 0)
                  {
                     continue;
                  }
               }
               
               // Kept children are written through writeRecord in list order.
               rec.writeRecord(writer);
            }
         }
      }
      finally
      {
         Callback.class.isInstance(ei);
      }
      
      writer.getBaseStream().position();
   }
   
   /**
    * This and the shape accessors below cast the first child to EscherClientRecords, so they need
    * a first child of that kind or the cast fails.
    */
   @Override
   public SlideContainer getSlideContainer()
   {
      return ((EscherClientRecords)children.getAt(0)).getSlideContainer();
   }
   
   @Override
   public AnchorRect getAnchorRect()
   {
      return ((EscherClientRecords)children.getAt(0)).getAnchorRect();
   }
   
   @Override
   public EscherSpRecord getEscherSpRecord()
   {
      return ((EscherClientRecords)children.getAt(0)).getEscherSpRecord();
   }
   
   @Override
   public ShapeRecordInfo getShapeRecordInfo()
   {
      return ((EscherClientRecords)children.getAt(0)).getShapeRecordInfo();
   }
   
   @Override
   public AnchorRecord getAnchorRecord()
   {
      return ((EscherClientRecords)children.getAt(0)).getAnchorRecord();
   }
   
   @Override
   public SlideIdList getSlideIdList()
   {
      return ((EscherClientRecords)children.getAt(0)).getSlideIdList();
   }
   
   @Override
   public ShapeRectangleRecord getShapeRectangleRecord()
   {
      return ((EscherClientRecords)children.getAt(0)).getShapeRectangleRecord();
   }
   
   /**
    * Always null here, unlike the other accessors, which delegate to the first child.
    */
   @Override
   public TypedRecord61729 getTypedRecord()
   {
      return null;
   }
   
   public CompositeRecord()
   {
      super(61443);
   }
}
