/*
 * Reads a font record into a FontRecord: an ihFonts value, then a LogFont, and, when more than 320
 * bytes follow the first 12, a 256-byte block split into three strings plus a design vector. A
 * design vector with a wrong signature is logged and dropped, and the font is kept without it.
 * Whatever was read, the stream is then moved to the end given by the record size, so the next
 * parser starts at the right place.
 */
package app.parse.records;

import app.imaging.core.metafile.objects.DesignLogFont;
import app.font.struct.DesignVector;
import app.imaging.core.metafile.objects.FullLogFont;
import app.imaging.core.metafile.objects.LogFont;
import app.geometry.model.FontRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import f.g.b.yf0.metafile2.StringRecord;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import parser.handlers.TableParser;

/**
 * Parse a font record, reading the full names and design vector when the record is large enough.
 */
public class EmfDesignVectorReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        FontRecord record = new FontRecord(header[0]);
        BinaryReader reader = new BinaryReader(stream);

        record.ihFonts = reader.readUInt32();

        // Bytes remaining after the first 12 of the record; e.g. size 368 gives 356, which exceeds
        // 320 and takes the extended path.
        int bytesLeft = record.size - 12;

        // Position after ihFonts; the final seek adds bytesLeft to it, so bytes the branches leave
        // unread are skipped and bytes read past the end are rewound.
        long startingPosition = stream.getPosition();
        if (bytesLeft <= 320)
        {
            f.g.b.yf0.metafile2.FontRecord fontRecord = new f.g.b.yf0.metafile2.FontRecord();
            record.fontList = (LogFont)fontRecord.read(reader);
        }
        else
        {
            f.g.b.yf0.metafile2.FontRecord fontRecord = new f.g.b.yf0.metafile2.FontRecord();
            LogFont fontA = (LogFont)fontRecord.read(reader);

            // FullLogFont wraps the LogFont just read and DesignLogFont wraps that, so the stored
            // font carries all three layers.
            FullLogFont fontB = new FullLogFont(fontA);

            fontB.fontData = reader.readBytes(256);
            // The 256 bytes are split by offset and count: 0 to 127 for fullName, 128 to 191 for
            // styleName and 192 to 255 for scriptName.
            fontB.fullName = StringRecord.readString(fontB.fontData, 0, 128);
            fontB.styleName = StringRecord.readString(fontB.fontData, 128, 64);
            fontB.scriptName = StringRecord.readString(fontB.fontData, 192, 64);

            DesignLogFont dFont = new DesignLogFont(fontB);
            try
            {
                DesignVector vector = new DesignVector();
                // The signature is compared as an unsigned value. A mismatch throws into the catch
                // below, so numAxes and values are never read and dFont keeps no designVector.
                if ((reader.readUInt32() & 0xFFFFFFFFL) != 0x08007664L)
                {
                    throw new ArgumentOutOfRangeException("value", "Signature must be set to 0x08007664.");
                }

                vector.numAxes = reader.readUInt32();
                // At most 16 axis values are read; e.g. numAxes 20 reads 16 and numAxes 3 reads 3.
                // Any further values stay in the stream and are passed over by the final seek.
                int valueCount = (int)(ValueConverter.min(vector.numAxes & 0xFFFFFFFFL, 16L) & 0xFFFFFFFFL);
                vector.values = new int[valueCount];
                for (int i = 0; i < valueCount; i++)
                {
                    int reserved2 = reader.readInt32();
                    vector.values[i] = reserved2;
                }

                dFont.designVector = vector;
            }
            catch (ArgumentOutOfRangeException ex)
            {
                DebugLog.warn(StringUtils.concatStrings("ArgumentOutOfRangeException in EmfDesignVectorReader:", ex.getMessage()));
                //  An invalid design vector is dropped; the font is kept without it.
            }

            // This is set whether or not the vector was accepted, so the extended font is stored
            // either way.
            record.fontList = dFont;
        }

        // Continue at the end of the record, whatever was read
        stream.seek(startingPosition + bytesLeft, 0);

        header[0] = record;
        return true;
    }
}
