/*
 * Writes the body of an object record. A continuable record is written as its total size followed
 * by its raw bytes. Otherwise the object type picks an encoding: some types are written inline
 * field by field, and others are handed to helper writers. After the typed write, the number of
 * bytes written is checked against the declared data size. Writing past that size throws, and a
 * leftover of more than four bytes is logged.
 */
package app.instruction.writer;

import com.aspose.slides.exceptions.InvalidDataException;

import app.helpers.Calculations;
import app.chart2.ArrayUtil;
import app.encoding.CodePageEncoding;
import app.wmf.math.ValueConverter;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.logging.DebugLog;
import drawing.brush2.ArgbColor;
import drawing.brush2.CompoundLineData;
import drawing.brush2.DashedLineData;
import drawing.brush2.EndCapRecord;
import drawing.brush2.FontRecord;
import drawing.brush2.ImageAttributes;
import drawing.brush2.ImageSizeData;
import drawing.brush2.IntRange;
import drawing.brush2.PenData;
import drawing.brush2.PenData2;
import drawing.brush2.PenOptionalData;
import drawing.brush2.RegionNodeData;
import drawing.brush2.RegionRecord;
import drawing.brush2.StringFormatRecord;
import drawing.brush2.TabStopsRecord;
import drawing.brush2.TransformMatrix;
import f.g.b.yf0.writer.BitmapWriter;
import f.g.b.yf0.writer.NodeWriter;
import f.g.b.yf0.writer.ObjectWriter;
import f.g.b.yf0.writer.RecordWriter;
import f.g.b.yf0.writer.StyleWriter;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord2;
import app.text.StringUtils;

public class ObjectBodyWriter extends OpHandler {
   @Override
   public void handle(MetafileRecord data, ByteStream stream) {
      ObjectRecord2 _record = (ObjectRecord2)data;
      BinaryWriter writer = new BinaryWriter(stream);
      // Continuable records skip both the typed encodings and the size check that follows the
      // switch.
      if (_record.isContinuable()) {
         writer.writeInt32(_record.totalSize);
         writer.writeBytes(_record.rawData);
      } else {
         int dataSize = _record.dataSize;
         // Records where the object starts, so the bytes written by the switch can be measured
         // against dataSize afterwards.
         long startPos = stream.getPosition();
         switch(_record.getObjectType()) {
         case 0:
            // Type 0 is rejected before anything is written.
            throw new InvalidDataException("The object is not a valid object.");
         case 1:
            // RecordWriter is built with the whole declared size, because nothing else precedes
            // this object.
            new RecordWriter(dataSize).write(_record.objectData, writer);
            break;
         case 2:
            PenData2 pen = (PenData2)_record.objectData;
            // Marks where the pen starts so the brush's share of dataSize can be worked out later.
            // For example, with dataSize 48 and 28 pen bytes written, the brush gets 20.
            long penStart = writer.getBaseStream().getPosition();
            ArrayUtil.writeVersion(pen.version, writer);
            writer.writeInt32(pen.penType);
            PenData penData = pen.penData;
            // The flags written here are the same penFlags that decide below which optional fields
            // follow, so the header and body stay consistent.
            writer.writeInt32((int)(penData.penDataFlags & 0xFFFFFFFFL));
            writer.writeInt32((int)(penData.penUnit & 0xFFFFFFFFL));
            writer.writeFloat(penData.penWidth);
            long penFlags = penData.penDataFlags;
            PenOptionalData optional = penData.optionalData;
            // Each optional field is present only when its flag bit is set
            if ((1L & penFlags) > 0L) {
               // Bit 1 adds a full six-float transform, 24 bytes.
               TransformMatrix transform = optional.transform;
               writer.writeFloat(transform.m11);
               writer.writeFloat(transform.m12);
               writer.writeFloat(transform.m21);
               writer.writeFloat(transform.m22);
               writer.writeFloat(transform.dx);
               writer.writeFloat(transform.dy);
            }

            if ((2L & penFlags) > 0L) {
               writer.writeInt32((int)optional.startCap);
            }

            if ((4L & penFlags) > 0L) {
               writer.writeInt32((int)optional.endCap);
            }

            if ((8L & penFlags) > 0L) {
               writer.writeInt32(optional.join);
            }

            if ((16L & penFlags) > 0L) {
               writer.writeFloat(optional.miterLimit);
            }

            if ((32L & penFlags) > 0L) {
               writer.writeInt32(optional.lineStyle);
            }

            if ((64L & penFlags) > 0L) {
               writer.writeInt32(optional.dashedLineCapType);
            }

            if ((128L & penFlags) > 0L) {
               writer.writeFloat(optional.dashOffset);
            }

            if ((256L & penFlags) > 0L) {
               DashedLineData dashedLine = optional.dashedLineData;
               // The dash count comes from the stored dataSize, not from the array length. It is
               // followed by the dash floats.
               writer.writeInt32((int)(dashedLine.dataSize & 4294967295L));
               ArrayUtil.writeFloats(dashedLine.dashes, writer);
            }

            if ((512L & penFlags) > 0L) {
               writer.writeInt32(optional.penAlignment);
            }

            if ((1024L & penFlags) > 0L) {
               CompoundLineData compoundLine = optional.compoundLineData;
               // As with dashes, the compound-line count is the stored dataSize and is written
               // before the float values.
               writer.writeInt32(compoundLine.dataSize);
               ArrayUtil.writeFloats(compoundLine.values, writer);
            }

            if ((2048L & penFlags) > 0L) {
               ImageSizeData customStartCap = optional.customStartCapData;
               // Only the low 32 bits of the image ID are written, ahead of the cap data written
               // by StyleWriter.
               writer.writeInt32((int)(customStartCap.imageId & 4294967295L));
               (new StyleWriter()).write(customStartCap.imageInfo, writer);
            }

            if ((4096L & penFlags) > 0L) {
               EndCapRecord customEndCap = optional.customEndCapData;
               writer.writeInt32(customEndCap.endCapSize);
               // The end-cap bytes are measured so they can be checked against the declared
               // endCapSize. A difference in either direction, larger or smaller, throws.
               long capStart = writer.getBaseStream().getPosition();
               (new StyleWriter()).write(customEndCap.endCap, writer);
               int capWritten = (int)(writer.getBaseStream().getPosition() - capStart);
               if (customEndCap.endCapSize != capWritten) {
                  throw new InvalidDataException("Writeed more bytes than the object size.");
               }
            }

            // The brush takes whatever is left of the object size
            int brushSize = dataSize - (int)(writer.getBaseStream().getPosition() - penStart);
            (new RecordWriter(brushSize)).write(pen.brushObject, writer);
            break;
         case 3:
            (new ObjectWriter()).write(_record.objectData, writer);
            break;
         case 4:
            // Writes the version and the stored node count, then each node in order. The count
            // comes from the field, so it must already equal the number of nodes.
            RegionRecord region = (RegionRecord)_record.objectData;
            ArrayUtil.writeVersion(region.version, writer);
            writer.writeInt32((int)(region.nodeCount & 4294967295L));
            for (RegionNodeData node : region.nodes) {
               (new NodeWriter()).write(node, writer);
            }
            break;
         case 5:
            (new BitmapWriter(null, dataSize, dataSize)).write(_record.objectData, writer);
            break;
         case 6:
            // Writes a fixed block of version, em size and four 32-bit fields, then the family
            // name in little-endian Unicode. The length field is written as stored, not derived
            // from the string.
            FontRecord font = (FontRecord)_record.objectData;
            ArrayUtil.writeVersion(font.version, writer);
            writer.writeFloat(font.emSize);
            writer.writeInt32((int)(font.sizeUnit & 4294967295L));
            writer.writeInt32((int)(font.fontStyleFlags & 4294967295L));
            writer.writeInt32((int)(font.reserved & 4294967295L));
            writer.writeInt32((int)(font.length & 4294967295L));
            String familyName = font.familyName;
            byte[] familyBytes = CodePageEncoding.getUnicodeLittleEndian().encodeString(familyName);
            writer.writeBytes(familyBytes);
            break;
         case 7:
            // Writes a fixed header of alignment, language, margin and count fields, then the tab
            // stops, then the character ranges.
            StringFormatRecord format = (StringFormatRecord)_record.objectData;
            ArrayUtil.writeVersion(format.version, writer);
            writer.writeInt32((int)(format.stringFormatFlags & 4294967295L));
            writer.writeInt32(format.language);
            writer.writeInt32((int)format.stringAlignment);
            writer.writeInt32((int)(format.lineAlign & 4294967295L));
            writer.writeInt32((int)(format.digitSubstitution & 4294967295L));
            writer.writeInt32(format.digitLanguage);
            writer.writeFloat(format.firstTabOffset);
            writer.writeInt32(format.hotkeyPrefix);
            writer.writeFloat(format.leadingMargin);
            writer.writeFloat(format.trailingMargin);
            writer.writeFloat(format.tracking);
            writer.writeInt32(format.trimming);
            // Both counts are written from the stored fields, not from the array lengths that
            // follow.
            writer.writeInt32(format.tabstopCount);
            writer.writeInt32(format.rangeCount);
            TabStopsRecord formatData = format.stringFormatData;
            float[] tabStops = formatData.tabStops;
            // An empty tab-stop array writes nothing after the header.
            if (tabStops.length > 0) {
               ArrayUtil.writeFloats(tabStops, writer);
            }

            IntRange[] charRanges = formatData.charRanges;
            // Each range is written as two 32-bit integers, first then length. Null or empty
            // ranges write nothing, so two ranges add 16 bytes.
            if (charRanges != null && charRanges.length > 0) {
               for (IntRange range : charRanges) {
                  writer.writeInt32(range.first);
                  writer.writeInt32(range.length);
               }
            }
            break;
         case 8:
            ImageAttributes attributes = (ImageAttributes)_record.objectData;
            ArrayUtil.writeVersion(attributes.version, writer);
            writer.writeInt32(attributes.flags);
            writer.writeInt32((int)(attributes.wrapMode & 4294967295L));
            ArgbColor clampColor = attributes.clampColor;
            // The clamp colour is written as four single bytes in blue, green, red, alpha order.
            writer.writeByte(clampColor.blue);
            writer.writeByte(clampColor.green);
            writer.writeByte(clampColor.red);
            writer.writeByte(clampColor.alpha);
            writer.writeInt32(attributes.objectClamp);
            writer.writeInt32(attributes.extraFlags);
            break;
         case 9:
            (new StyleWriter()).write(_record.objectData, writer);
            break;
         default:
            // Masking with 255 reports the type as a value from 0 to 255.
            throw new InvalidDataException(Calculations.newBuilderFrom("Unknown object type: ").append(_record.getObjectType() & 255).toString());
         }

         // Counts the bytes written since startPos, whichever branch ran.
         int consumed = (int)(stream.getPosition() - startPos);
         if (consumed > dataSize) {
            throw new InvalidDataException("Stream position is out of object bounds.");
         }

         int remaining = dataSize - consumed;
         // A small leftover is accepted silently. With dataSize 40, writing 37 bytes leaves 3 and
         // nothing is logged, while writing 34 leaves 6 and is logged.
         if (remaining > 4) {
            DebugLog.debug(StringUtils.concatStrings("Unparsed data remains in the stream. Count=", ValueConverter.formatIntWithDefaults(remaining)));
         }
      }
   }
}
