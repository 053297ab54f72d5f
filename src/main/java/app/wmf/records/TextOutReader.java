/*
 * Reads a logical font into a LogFont and stores it in a ResourceRefG that replaces records[0]. It
 * reads five signed 16-bit metrics and eight single-byte attributes, then a face name whose length
 * is bounded both by what the record has left and by 32 bytes. The name is decoded as ASCII up to
 * its first zero byte. It always returns true.
 */
package app.wmf.records;

import app.encoding.CodePageEncoding;
import app.image.header.LogFont;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefG;

public class TextOutReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ResourceRefG result = new ResourceRefG(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    // remaining is stamp times two minus 6, all in unsigned 32-bit arithmetic; for example, a
    // stamp of 28 gives 56 - 6 = 50.
    long remaining = ((result.stamp & 4294967295L) * 2L & 4294967295L) - 6L & 4294967295L;
    // The start position is saved so the bytes taken by the fixed fields can be measured below.
    long startPos = reader.stream.position();
    LogFont font = new LogFont();
    short height = reader.readInt16();
    short width = reader.readInt16();
    short escapement = reader.readInt16();
    short orientation = reader.readInt16();
    short weight = reader.readInt16();
    byte italic = reader.readUInt8();
    byte underline = reader.readUInt8();
    byte strikeOut = reader.readUInt8();
    byte charSet = reader.readUInt8();
    byte outPrecision = reader.readUInt8();
    byte clipPrecision = reader.readUInt8();
    byte quality = reader.readUInt8();
    byte pitchAndFamily = reader.readUInt8();
    font.height = height;
    font.width = width;
    font.escapement = escapement;
    font.orientation = orientation;
    font.weight = weight;
    font.italic = italic;
    font.underline = underline;
    font.strikeOut = strikeOut;
    font.charSet = charSet;
    font.outPrecision = outPrecision;
    font.clipPrecision = clipPrecision;
    font.quality = quality;
    font.pitchAndFamily = pitchAndFamily;
    // position is the number of bytes the fixed fields consumed; with remaining 50 and position
    // 18, the face name gets min(32, 32) = 32 bytes, and with remaining 40 it gets 22.
    long position = reader.stream.position() - startPos;
    // The face name takes the rest of the record, at most 32 bytes
    int faceNameLen = (int)(ValueConverter.minLong((remaining & 4294967295L) - position, 32L));
    font.faceNameBytes = reader.readBytes(faceNameLen);
    int terminator = 0;
    // The scan stops at the first zero byte. If there is none, terminator ends at the array length
    // and the whole array is decoded.
    while (terminator < font.faceNameBytes.length) {
      if ((font.faceNameBytes[terminator] & 255) == 0) {
        break;
      }

      terminator++;
    }

    font.faceName = CodePageEncoding.getAscii().getString(font.faceNameBytes, 0, terminator);
    result.font = font;
    records[0] = result;
    return true;
  }
}
