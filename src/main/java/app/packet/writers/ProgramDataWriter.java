/*
 * Serializes a FontRecord3: the index data and a 32-bit weight, then the ExtendedInfoHeader fields
 * in a fixed order. These are four offset and version words masked to 32 bits, nine color
 * components from the three ObjectTriple entries, then flags, sizeX and sizeY, ending with the
 * optional ASCII label. Up to sizeY, the layout matches TextureWriter's field for field.
 */
package app.packet.writers;

import app.encoding.CodePageEncoding;
import app.geometry.model.FontRecord3;
import app.geometry.model.RecordHeader;
import app.image.header.ExtendedInfoHeader;
import app.image.header.ObjectTriple;
import app.io2.BinaryWriter;
import app.text.StringUtils;
import f.g.b.yf0.opcodes.Instruction;

public class ProgramDataWriter extends Instruction {
   public ProgramDataWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      FontRecord3 fontRecord = (FontRecord3)record;
      writer.writeInt32((int)(fontRecord.weight & 4294967295L));
      ExtendedInfoHeader font = fontRecord.font;
      writer.writeInt32((int)(font.startOffset & 4294967295L));
      writer.writeInt32((int)(font.endOffset & 4294967295L));
      writer.writeInt32((int)(font.majorVersion & 4294967295L));
      writer.writeInt32((int)(font.minorVersion & 4294967295L));
      ObjectTriple extraInfo = font.extraInfo;
      // Each color component is written as a full 32-bit int, taking the first, second and third
      // entry in turn, each as red, then green, then blue.
      writer.writeInt32(extraInfo.first.red);
      writer.writeInt32(extraInfo.first.green);
      writer.writeInt32(extraInfo.first.blue);
      writer.writeInt32(extraInfo.second.red);
      writer.writeInt32(extraInfo.second.green);
      writer.writeInt32(extraInfo.second.blue);
      writer.writeInt32(extraInfo.third.red);
      writer.writeInt32(extraInfo.third.green);
      writer.writeInt32(extraInfo.third.blue);
      writer.writeInt32(font.flags);
      writer.writeInt32(font.sizeX);
      writer.writeInt32(font.sizeY);
      // The label is encoded as ASCII here, unlike the UTF-16 label in TextureWriter. A null or
      // empty label adds no bytes, so the record ends at sizeY.
      if(!StringUtils.isNullOrEmpty(font.label)) {
         // Only the encoded bytes are written; no length prefix or terminator is added here.
         writer.writeBytes(CodePageEncoding.getAscii().encodeString(font.label));
      }

      return true;
   }
}
