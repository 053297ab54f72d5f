/*
 * Serializes a ClipRegionRecord2: the index data, the bounds, then xLeft, yTop and flags as 32-bit
 * words, followed by every IntRect in regionData.items. The flags value then selects what comes
 * next: pairs plus raw bytes, triples, or nothing at all.
 */
package app.packet.writers;

import app.geometry.model.ClipRegionRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.IntRect;
import app.imaging.core.metafile.objects.LongPair;
import app.imaging.core.metafile.objects.LongTriple;
import f.g.b.yf0.opcodes.Instruction;

public class MeshDataWriter extends Instruction {
   public MeshDataWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      ClipRegionRecord2 clipRecord = (ClipRegionRecord2)record;
      Rectangle bounds = clipRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      // These three values are cut to 32 bits. Flags is written before the branch below reads it,
      // so the written value and the chosen layout always agree.
      writer.writeInt32((int)(clipRecord.xLeft & 4294967295L));
      writer.writeInt32((int)(clipRecord.yTop & 4294967295L));
      writer.writeInt32((int)(clipRecord.flags & 4294967295L));
      IntRect[] rects = clipRecord.regionData.items;
      IntRect[] rectArray = rects;
      int rectCount = rects.length;

      int i;
      for(i = 0; i < rectCount; ++i) {
         IntRect rect = rectArray[i];
         // Each IntRect takes 16 bytes: left and top as 32-bit ints, then right, bottom, width and
         // height cut to their low 16 bits and written as shorts, so a value of 65536 becomes 0.
         writer.writeInt32(rect.left);
         writer.writeInt32(rect.top);
         writer.writeInt16((short)((int)(rect.right & 65535L)));
         writer.writeInt16((short)((int)(rect.bottom & 65535L)));
         writer.writeInt16((short)((int)(rect.width & 65535L)));
         writer.writeInt16((short)((int)(rect.height & 65535L)));
      }

      // flags 0 and 1 carry pairs plus raw bytes, flag 2 carries triples
      if(clipRecord.flags != 0L && clipRecord.flags != 1L) {
         // Any flags value other than 0, 1 or 2 writes nothing after the rectangles.
         if(clipRecord.flags == 2L) {
            LongTriple[] triples = clipRecord.regionData.paths;
            LongTriple[] tripleArray = triples;
            // The loop variable i is reused here to hold the number of triples.
            i = triples.length;

            for(int j = 0; j < i; ++j) {
               LongTriple triple = tripleArray[j];
               writer.writeInt32((int)(triple.first & 4294967295L));
               writer.writeInt32((int)(triple.second & 4294967295L));
               writer.writeInt32((int)(triple.third & 4294967295L));
            }
         }
      } else {
         LongPair[] pairs = clipRecord.regionData.rects;
         LongPair[] pairArray = pairs;
         int pairCount = pairs.length;

         for(int j = 0; j < pairCount; ++j) {
            LongPair pair = pairArray[j];
            writer.writeInt32((int)(pair.major & 4294967295L));
            writer.writeInt32((int)(pair.minor & 4294967295L));
         }

         // The raw bytes are written after all the pairs, and only in the layout for flags 0 and
         // 1.
         writer.writeBytes(clipRecord.regionData.bytes);
      }

      return true;
   }
}
