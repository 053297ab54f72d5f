/*
 * Decodes a record whose payload starts with a GUID followed by a length-prefixed data block. The
 * GUID must appear in GuidTable.guids; its position in knownGuids then selects which small
 * structure the block is decoded into, and the result is stored as imageInfo on a new ObjectRecord
 * placed in the first slot of the match array. Decoding uses a second reader over the copied
 * block, so the outer buffer ends just past the block however many bytes a case reads.
 */
package app.objectreader;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.GuidTable;
import app.core.lib.imaging.guid.Guid;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import css.match.Matcher2;
import drawing.brush2.BinaryBlocksData;
import drawing.brush2.DimensionRecord;
import drawing.brush2.IntMatrixData;
import drawing.brush2.IntPairData;
import drawing.brush2.IntTriple;
import drawing.brush2.IntTripleData;
import drawing.brush2.LineStyleData;
import drawing.brush2.LongIntTripleData;
import drawing.brush2.OptionalData;
import drawing.brush2.PointData;
import drawing.brush2.PointListRecord;
import drawing.brush2.SizeData;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.SystemArray;

public class GuidObjectReader extends Matcher2 {
    /**
     * The index of a GUID string in this list is the case number in the switch below, so entries
     * must keep their order; inserting or removing one shifts every later case onto the wrong
     * decoder.
     */
    public static final AttributeNames knownGuids = new AttributeNames("{633C80A4-1843-482B-9EF2-BE2834C5FDD4}", "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}", "{537E597D-251E-48DA-9664-29CA496B70F8}", "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}", "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}", "{718F2615-7933-40E3-A511-5F68FE14DD74}", "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}", "{99C354EC-2A31-4F3A-8C34-17A803B33A25}", "{74D29D05-69A4-4266-9549-3CC52836B632}", "{63CBF3EE-C526-402C-8F71-62C540BF5142}", "{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        ObjectRecord objectRecord = new ObjectRecord(metafileRecord);
        BinaryReader binaryReader = new BinaryReader(buffer);
        // The GUID is built from four reads in order: an unsigned 32-bit value, two unsigned
        // 16-bit values and a 64-bit value, 16 bytes in all.
        Guid guid = new Guid(binaryReader.readUInt32(), binaryReader.readUInt16(), binaryReader.readUInt16(), binaryReader.readUInt64());
        // A GUID missing from GuidTable.guids is rejected with ArgumentOutOfRangeException before
        // the length and data are read.
        if (SystemArray.indexOf(SystemArray.wrap(GuidTable.guids), guid.toString()) <= -1) {
            throw new ArgumentOutOfRangeException("value");
        }
        // The length prefix decides how many bytes are copied into data; the decoders below read
        // only from that copy.
        objectRecord.dataLength = binaryReader.readUInt32();
        objectRecord.data = binaryReader.readBytes((int) objectRecord.dataLength);
        BinaryReader binaryReader2 = new BinaryReader(new MemoryStream(objectRecord.data));
        OptionalData optionalData;
        try {
            // A GUID accepted by GuidTable whose knownGuids index has no case falls to default and
            // throws InvalidDataException.
            switch (knownGuids.indexOf(guid.toString())) {
                case 0:
                    LineStyleData lineStyleData = new LineStyleData();
                    lineStyleData.dashOffset = binaryReader2.readInt16();
                    // Only a positive value enables scaling; zero and negative values both give
                    // false.
                    lineStyleData.scaleEnabled = binaryReader2.readInt32() > 0;
                    optionalData = lineStyleData;
                    break;
                case 1:
                    PointData pointData = new PointData();
                    pointData.pointX = binaryReader2.readInt32();
                    pointData.pointY = binaryReader2.readInt32();
                    optionalData = pointData;
                    break;
                case 2:
                    IntTriple intTriple = new IntTriple();
                    intTriple.first = binaryReader2.readInt32();
                    intTriple.second = binaryReader2.readInt32();
                    intTriple.third = binaryReader2.readInt32();
                    optionalData = intTriple;
                    break;
                case 3:
                    LongIntTripleData longIntTripleData = new LongIntTripleData();
                    longIntTripleData.first = binaryReader2.readUInt32() & 0xffffffffL;
                    longIntTripleData.second = binaryReader2.readUInt32() & 0xffffffffL;
                    longIntTripleData.third = binaryReader2.readInt32();
                    optionalData = longIntTripleData;
                    break;
                case 4:
                    BinaryBlocksData binaryBlocksData = new BinaryBlocksData();
                    // Four fixed blocks of 256 bytes each, 1024 bytes in all, whatever dataLength
                    // says.
                    binaryBlocksData.firstBlock = binaryReader2.readBytes(256);
                    binaryBlocksData.secondBlock = binaryReader2.readBytes(256);
                    binaryBlocksData.thirdBlock = binaryReader2.readBytes(256);
                    binaryBlocksData.fourthBlock = binaryReader2.readBytes(256);
                    optionalData = binaryBlocksData;
                    break;
                case 5:
                    IntMatrixData intMatrixData = new IntMatrixData();
                    // A fixed 5 by 5 grid read row by row: 25 integers, 100 bytes.
                    int[][] rows = new int[5][];
                    for (int i = 0; i < 5; i++) {
                        int[] newRow = new int[5];
                        for (int j = 0; j < 5; j++) {
                            newRow[j] = binaryReader2.readInt32();
                        }
                        rows[i] = newRow;
                    }
                    intMatrixData.values = rows;
                    optionalData = intMatrixData;
                    break;
                case 6:
                    IntTripleData intTripleData = new IntTripleData();
                    intTripleData.first = binaryReader2.readInt32();
                    intTripleData.second = binaryReader2.readInt32();
                    intTripleData.third = binaryReader2.readInt32();
                    optionalData = intTripleData;
                    break;
                case 7:
                    DimensionRecord dimensionRecord = new DimensionRecord();
                    dimensionRecord.major = binaryReader2.readInt32();
                    dimensionRecord.minor = binaryReader2.readInt32();
                    dimensionRecord.revision = binaryReader2.readInt32();
                    optionalData = dimensionRecord;
                    break;
                case 8:
                    PointListRecord pointListRecord = new PointListRecord();
                    pointListRecord.count = binaryReader2.readInt32();
                    // The count is masked to an unsigned long before use, so a stored -1 is passed
                    // on as 4294967295.
                    pointListRecord.points = ArrayUtil.readRectangles(0xffffffffL & pointListRecord.count, binaryReader2);
                    optionalData = pointListRecord;
                    break;
                case 9:
                    SizeData sizeData = new SizeData();
                    sizeData.width = binaryReader2.readInt16();
                    sizeData.height = binaryReader2.readInt16();
                    optionalData = sizeData;
                    break;
                case 10:
                    IntPairData intPairData = new IntPairData();
                    intPairData.first = binaryReader2.readInt32();
                    intPairData.second = binaryReader2.readInt32();
                    optionalData = intPairData;
                    break;
                default:
                    throw new InvalidDataException(StringUtils.concat("Unknown ObjectGuid: ", guid.toString()));
            }
        } catch (Throwable th) {
            binaryReader2.close();
            throw th;
        }
        binaryReader2.close();
        objectRecord.imageInfo = optionalData;
        match[0] = objectRecord;
        return true;
    }
}
