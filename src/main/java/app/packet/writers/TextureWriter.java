/*
 * Serializes a BitmapRecord: the index data, reserved, and the ExtendedInfoCopy fields in the same
 * order ProgramDataWriter uses. Then come the optional UTF-16 label, width, height and the raw
 * bits. Reserved, the offsets, the versions, width and height are cut to 32 bits, while the color
 * components, flags and sizes are written as plain ints.
 */
package app.packet.writers;

import app.encoding.CodePageEncoding;
import app.geometry.model.BitmapRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ExtendedInfoCopy;
import app.image.header.ObjectTriple;
import app.io2.BinaryWriter;
import app.text.StringUtils;
import f.g.b.yf0.opcodes.Instruction;

public class TextureWriter extends Instruction {
   public TextureWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      BitmapRecord bitmapRecord = (BitmapRecord)record;
      writer.writeInt32((int)(bitmapRecord.reserved & 4294967295L));
      ExtendedInfoCopy xform = bitmapRecord.xform;
      writer.writeInt32((int)(xform.startOffset & 4294967295L));
      writer.writeInt32((int)(xform.endOffset & 4294967295L));
      writer.writeInt32((int)(xform.majorVersion & 4294967295L));
      writer.writeInt32((int)(xform.minorVersion & 4294967295L));
      ObjectTriple extraInfo = xform.extraInfo;
      // The nine color components are written first, second and third entry in turn, each as red,
      // green, blue, taking 36 bytes in all.
      writer.writeInt32(extraInfo.first.red);
      writer.writeInt32(extraInfo.first.green);
      writer.writeInt32(extraInfo.first.blue);
      writer.writeInt32(extraInfo.second.red);
      writer.writeInt32(extraInfo.second.green);
      writer.writeInt32(extraInfo.second.blue);
      writer.writeInt32(extraInfo.third.red);
      writer.writeInt32(extraInfo.third.green);
      writer.writeInt32(extraInfo.third.blue);
      writer.writeInt32(xform.flags);
      writer.writeInt32(xform.sizeX);
      writer.writeInt32(xform.sizeY);
      // A null or empty label adds no bytes, so width follows sizeY directly. Otherwise the
      // UTF-16 little-endian bytes sit between them.
      if(!StringUtils.isNullOrEmpty(xform.label)) {
         writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(xform.label));
      }

      writer.writeInt32((int)(bitmapRecord.width & 4294967295L));
      writer.writeInt32((int)(bitmapRecord.height & 4294967295L));
      // The bits are written as they are, with no length prefix; the width and height before them
      // are the only sizing data this method writes.
      writer.writeBytes(bitmapRecord.bits);
      return true;
   }
}
