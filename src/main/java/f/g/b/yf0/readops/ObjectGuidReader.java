/*
 * Decodes a record identified by a 16-byte GUID: the GUID is rebuilt from its 32-, 16-, 16- and
 * 64-bit parts, checked against GuidTable.guids, and followed by a byte count and that many
 * payload bytes. The payload is kept raw in typedRecord.data and also parsed into an ObjectData
 * whose layout is chosen by the GUID's position in objectGuids. A second reader over the payload
 * bytes does the parsing, so the outer stream advances by exactly the stored size whatever the
 * parser consumes.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.office.util.CodecUtils;
import app.graphics.enums.GuidTable;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import metafile.emfplus.records.ByteArrayKey;
import metafile.emfplus.records.EntryList;
import metafile.emfplus.records.FloatFlagData;
import metafile.emfplus.records.IndexedTriple;
import metafile.emfplus.records.IntMatrixData;
import metafile.emfplus.records.IntPair;
import metafile.emfplus.records.IntPairData;
import metafile.emfplus.records.IntTriple;
import metafile.emfplus.records.IntTriple2;
import metafile.emfplus.records.LongIntData;
import metafile.emfplus.records.ObjectData;
import metafile.emfplus.records.PointFData;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.ImageDataRecord;
import app.core.lib.imaging.guid.Guid;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.SystemArray;

public class ObjectGuidReader extends Matcher2 {
    // The index of a GUID here selects the object type read below
    public static final AttributeNames objectGuids = new AttributeNames("{633C80A4-1843-482B-9EF2-BE2834C5FDD4}", "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}", "{537E597D-251E-48DA-9664-29CA496B70F8}", "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}", "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}", "{718F2615-7933-40E3-A511-5F68FE14DD74}", "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}", "{99C354EC-2A31-4F3A-8C34-17A803B33A25}", "{74D29D05-69A4-4266-9549-3CC52836B632}", "{63CBF3EE-C526-402C-8F71-62C540BF5142}", "{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        BaseRecord record = parameter[0];
        ImageDataRecord typedRecord = new ImageDataRecord(record);
        BinaryReader reader = new BinaryReader(data);
        long guidData1 = reader.readUInt32();
        int guidData2 = reader.readUInt16();
        int guidData3 = reader.readUInt16();
        long guidData4 = reader.readInt64();
        String guid = new Guid(guidData1, guidData2, guidData3, guidData4).toString();
        // A GUID missing from GuidTable.guids is rejected before the size or payload is read;
        // indexOf returns -1 in that case.
        if (SystemArray.indexOf(SystemArray.wrap(GuidTable.guids), guid) <= -1) {
            throw new ArgumentOutOfRangeException("value");
        }
        typedRecord.extra = new app.codec2.Guid(guid);
        // The unsigned size is stored in tag and cast to int for readBytes.
        typedRecord.data = reader.readBytes((int) (typedRecord.tag = reader.readUInt32()));
        MemoryStream data1 = new MemoryStream(typedRecord.data);
        BinaryReader binaryReader = new BinaryReader(data1);
        ObjectData objectData;
        // The labeled block lets each known case leave the switch with objectData set, while the
        // catch closes the payload reader and rethrows on any read failure or unknown GUID.
        readObject: {
            try {
                // A GUID accepted by GuidTable but not among the eleven in objectGuids reaches the
                // default case and raises InvalidDataException.
                switch (objectGuids.lookupIndex(guid)) {
                    case 0: {
                        FloatFlagData typedObject1 = new FloatFlagData();
                        objectData = typedObject1;
                        // Payload layout: a 4-byte single followed by a 4-byte int, 8 bytes in
                        // all.
                        typedObject1.amount = binaryReader.readSingle();
                        // Any positive integer sets enabled; zero and negative values leave it
                        // false.
                        typedObject1.enabled = binaryReader.readInt32() > 0;
                        break readObject;
                    }
                    case 1: {
                        IntPairData typedObject2 = new IntPairData();
                        objectData = typedObject2;
                        typedObject2.first = binaryReader.readInt32();
                        typedObject2.second = binaryReader.readInt32();
                        break readObject;
                    }
                    case 2: {
                        IntTriple typedObject3 = new IntTriple();
                        objectData = typedObject3;
                        typedObject3.first = binaryReader.readInt32();
                        typedObject3.second = binaryReader.readInt32();
                        typedObject3.third = binaryReader.readInt32();
                        break readObject;
                    }
                    case 3: {
                        LongIntData typedObject4 = new LongIntData();
                        objectData = typedObject4;
                        // The first two values are masked to their low 32 bits, so they stay
                        // non-negative in the long fields; the third is kept as a signed int.
                        typedObject4.first = binaryReader.readUInt32() & 0xffffffffL;
                        typedObject4.second = 0xffffffffL & binaryReader.readUInt32();
                        typedObject4.third = binaryReader.readInt32();
                        break readObject;
                    }
                    case 4: {
                        ByteArrayKey typedObject5 = new ByteArrayKey();
                        objectData = typedObject5;
                        // Four fixed 256-byte blocks, 1024 bytes in all, are read with no length
                        // prefix.
                        typedObject5.first = binaryReader.readBytes(256);
                        typedObject5.second = binaryReader.readBytes(256);
                        typedObject5.third = binaryReader.readBytes(256);
                        typedObject5.fourth = binaryReader.readBytes(256);
                        break readObject;
                    }
                    case 5: {
                        IntMatrixData typedObject6 = new IntMatrixData();
                        objectData = typedObject6;
                        // A 5x5 grid of ints is read row by row, 25 values or 100 bytes, so
                        // values[r][c] is the c-th int of row r.
                        int[][] array = new int[5][];
                        for (int index = 0; index < 5; index++) {
                            int[] nums = new int[5];
                            for (int index1 = 0; index1 < 5; index1++) {
                                nums[index1] = binaryReader.readInt32();
                            }
                            array[index] = nums;
                        }
                        typedObject6.values = array;
                        break readObject;
                    }
                    case 6: {
                        IntTriple2 typedObject7 = new IntTriple2();
                        objectData = typedObject7;
                        typedObject7.first = binaryReader.readInt32();
                        typedObject7.second = binaryReader.readInt32();
                        typedObject7.third = binaryReader.readInt32();
                        break readObject;
                    }
                    case 7: {
                        IndexedTriple typedObject8 = new IndexedTriple();
                        objectData = typedObject8;
                        typedObject8.first = binaryReader.readInt32();
                        typedObject8.second = binaryReader.readInt32();
                        typedObject8.third = binaryReader.readInt32();
                        break readObject;
                    }
                    case 8: {
                        EntryList typedObject9 = new EntryList();
                        objectData = typedObject9;
                        // count is kept signed but widened as unsigned for readRectArray, so a
                        // stored -1 asks for 4294967295 entries.
                        typedObject9.entries = CodecUtils.readRectArray(0xffffffffL & (typedObject9.count = binaryReader.readInt32()), binaryReader);
                        break readObject;
                    }
                    case 9: {
                        PointFData typedObject10 = new PointFData();
                        objectData = typedObject10;
                        typedObject10.pointX = binaryReader.readSingle();
                        typedObject10.pointY = binaryReader.readSingle();
                        break readObject;
                    }
                    case 10: {
                        IntPair typedObject11 = new IntPair();
                        objectData = typedObject11;
                        typedObject11.first = binaryReader.readInt32();
                        typedObject11.second = binaryReader.readInt32();
                        break readObject;
                    }
                    default: {
                        String key = StringUtils.concatStrings("Unknown ObjectGuid: ", guid);
                        throw new InvalidDataException(key);
                    }
                }
            } catch (Throwable error) {
                // Closing here and again after the block means the reader is closed once on the
                // failure path and once on the success path.
                binaryReader.close();
                throw error;
            }
        }
        binaryReader.close();
        // brush receives the parsed object whatever its kind, and the raw payload stays in data as
        // well.
        typedRecord.brush = objectData;
        parameter[0] = typedRecord;
        return true;
    }
}
