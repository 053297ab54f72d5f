/*
 * Writes the embedded font program to this writer's stream, but only when the font is a
 * NameTableWrapper; other fonts leave the stream untouched. It first makes sure the glyph name
 * list holds NOTDEF. It then reads the header and name-index byte ranges of the first sub-face's
 * source and encodes the index that follows. Last, it copies the whole source byte for byte to the
 * output.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;

public class EmbeddedFontLoader extends FontWriter {
   @Override
   public void writeFont() {
      NameTableWrapper wrapper = ObjectConverter.<NameTableWrapper>castOrNull(this.font, NameTableWrapper.class);
      if (wrapper != null) {
         ByteStream outStream = this.stream;

         NameTableWrapper nw = (NameTableWrapper)this.font;
         GlyphRenderer gr = (GlyphRenderer)wrapper.getCmap();
         if (!nw.eventHandlers.contains(GlyphName.NOTDEF)) {
            nw.eventHandlers.append(GlyphName.NOTDEF);
         }

         MemoryStream failed = new MemoryStream(0);
         try {
            FontStreamReader font = new FontStreamReader(this.font.getFontDescriptor().subFaces[0].source, 0L);
            try {
               CryptKeys enc = new CryptKeys();

               byte[] header = font.readBytes(gr.rasterizer.headerSize);
               failed.write(header, 0, header.length);

               // The name-index range includes both ends, so start 10 and end 19 read 10 bytes.
               byte[] footer = font.readBytes((int)(gr.rasterizer.nameIndex.end - gr.rasterizer.nameIndex.start + 1L));
               failed.write(footer, 0, footer.length);
               IndexReader visualEffect = new IndexReader(font);
               SegmentData glyphStrings = new SegmentData();
               visualEffect.readIndex(glyphStrings);
               MtxEncoder mtxEncoder = new MtxEncoder();
               mtxEncoder.encode(enc, glyphStrings);
            } finally {
               font.dispose();
            }
         } finally {
            failed.setClosed(true);
         }

         // Opens a second stream on the same source, reads its full length in one call and writes
         // those bytes unchanged.
         ByteStream source = this.font.getFontDescriptor().subFaces[0].source.openStream();
         BinaryReader stream = new BinaryReader(source);
         byte[] bytes;
         try {
            bytes = stream.readBytes((int)source.length());
         } finally {
            stream.dispose();
         }
         outStream.write(bytes, 0, bytes.length);
      }
   }
}
