/*
 * Re-encodes the data of each glyph in a SegmentData and packs the results into a newly serialized
 * SegmentData with a rebuilt offset array. For each glyph, computeRange gives its byte span. A
 * TopDictParser paired with an OutlineSmooth reading that span then produces output in its
 * outStream, which is appended to one shared data stream. TableWriter finally serializes the new
 * segment, keeping the original format, into the returned bytes.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.io2.MemoryStream;
import app.office.util.CodecUtils;

public class MtxEncoder {
   public final byte[] encode(CryptKeys keys, SegmentData segment) {
      byte format = segment.format;
      ResizableArray offsets = new ResizableArray();
      MemoryStream dataStream = new MemoryStream(0);
      int start = 0;
      int end = 0;
      int totalLength = 0;

      // Re-encodes every glyph and records the running end offsets of the encoded data.
      for(int index = 0; index < segment.glyphCount; ++index) {
         // Single-element arrays act as out-parameters that computeRange fills with the start and
         // end of the glyph.
         int[] startRef = new int[]{start};
         int[] endRef = new int[]{end};
         segment.computeRange(index, startRef, endRef);
         start = startRef[0];
         end = endRef[0];
         OutlineSmooth operatorReader = new OutlineSmooth();
         TopDictParser parser = new TopDictParser(operatorReader, new FontMatrixState(), true);
         parser.cryptKeys = keys;
         operatorReader.state = parser;
         operatorReader.setSink(new ByteReader2(segment.data, start, end));
         parser.outStream.seek(0L, 0);
         parser.outStream.flush();
         byte[] encoded = parser.outStream.toByteArray();
         // A leading 0 is added once, so glyph i spans offsets[i] to offsets[i+1]; for example,
         // encoded lengths 5 and 3 give offsets 0, 5, 8.
         if (offsets.size == 0) {
            offsets.appendItem(0);
         }

         dataStream.write(encoded, 0, encoded.length);
         totalLength += encoded.length;
         offsets.appendItem(totalLength);
      }

      MemoryStream resultStream = new MemoryStream(0);

      try {
         FlushGuard output = new FlushGuard(resultStream);
         TableWriter writer = new TableWriter(output);
         SegmentData result = new SegmentData();
         dataStream.setClosed(true);
         result.data = dataStream.toByteArray();
         // One fewer than the number of offsets, because the first entry is the leading 0.
         result.glyphCount = offsets.size - 1;
         result.offsets = LayoutArrays.toIntArray(offsets);
         result.format = format;
         // Serializes the segment at offset 0 through a FlushGuard wrapping the result stream.
         writer.write(result, 0L);
         resultStream.setClosed(true);
         return resultStream.toByteArray();
      } finally {
         resultStream.setClosed(true);
      }
   }
}
