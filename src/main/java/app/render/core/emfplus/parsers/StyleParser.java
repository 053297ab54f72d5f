/*
 * Parses a line-cap object: a version and a 32-bit type, then a layout chosen by the type. Type 0
 * reads a custom cap layout, and type 1 reads a record with no optional parts. In the type 0
 * layout, a flags word gates two optional path blocks; each is a count followed by a path read
 * through PaletteParser. Any other type leaves capData null without throwing, and the stream stays
 * just after the type.
 */
package app.render.core.emfplus.parsers;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import drawing.brush2.ChildBlock;
import drawing.brush2.CustomLineCap;
import drawing.brush2.CustomLineCapData;
import drawing.brush2.FillRecord;
import drawing.brush2.FloatPoint;
import drawing.brush2.EmptyRecord;
import drawing.brush2.PathData;
import drawing.brush2.CountedData;
import drawing.brush2.PenObjectPair;
import drawing.brush2.SizedObject;

public class StyleParser extends RecordParser {
    public SizedObject readStyle(BinaryReader reader) {
        CustomLineCap lineCap = new CustomLineCap();
        lineCap.version = ArrayUtil.readVersion(reader);
        lineCap.type = reader.readInt32();
        EmptyRecord capData = null;
        switch (lineCap.type) {
            case 0:
                CustomLineCapData customData = new CustomLineCapData();
                customData.customLineCapFlags = reader.readUInt32() & 4294967295L;
                customData.baseCap = reader.readUInt32() & 4294967295L;
                customData.baseInset = reader.readInt16();
                customData.strokeStartCap = reader.readUInt32();
                customData.strokeEndCap = reader.readUInt32();
                customData.strokeJoin = (int) reader.readUInt32();
                customData.strokeMiterLimit = reader.readInt16();
                customData.widthScale = reader.readInt16();
                FloatPoint floatPoint = new FloatPoint();
                floatPoint.pointX = reader.readInt16();
                floatPoint.pointY = reader.readInt16();
                customData.fillHotSpot = floatPoint;
                FloatPoint floatPoint2 = new FloatPoint();
                floatPoint2.pointX = reader.readInt16();
                floatPoint2.pointY = reader.readInt16();
                customData.strokeHotSpot = floatPoint2;
                long capFlags = customData.customLineCapFlags;
                PenObjectPair penObjectPair = new PenObjectPair();
                // Mask 1 fills pen and mask 2 fills optionalData. When both are set, the mask-1
                // block is read first, because its path comes first in the stream.
                if ((capFlags & 1) > 0) {
                    CountedData penBlock = new CountedData();
                    penBlock.count = reader.readInt32();
                    // The path starts right after the count, and PaletteParser also consumes
                    // padding to a 4-byte stream offset, so a following mask-2 block begins
                    // aligned.
                    penBlock.payload = (PathData) new PaletteParser().readPalette(reader);
                    penObjectPair.pen = penBlock;
                }
                if ((capFlags & 2) > 0) {
                    ChildBlock childBlock = new ChildBlock();
                    childBlock.childCount = reader.readInt32();
                    childBlock.child = (PathData) new PaletteParser().readPalette(reader);
                    penObjectPair.optionalData = childBlock;
                }
                customData.optionalData = penObjectPair;
                capData = customData;
                break;
            // Type 1 has no flags or optional parts: each field below is read in order.
            case 1:
                FillRecord fillRecord = new FillRecord();
                fillRecord.scaleX = reader.readInt16();
                fillRecord.scaleY = reader.readInt16();
                fillRecord.rotation = reader.readInt16();
                // Any positive value counts as flipped; zero and negative values give false.
                fillRecord.flipped = reader.readInt32() > 0;
                fillRecord.duration = reader.readUInt32() & 4294967295L;
                fillRecord.delay = reader.readUInt32() & 4294967295L;
                // The int cast keeps the low 32 bits, so a stored value of 2^31 or more becomes
                // negative.
                fillRecord.repeatCount = (int) reader.readUInt32();
                fillRecord.originX = reader.readInt16();
                fillRecord.originY = reader.readInt16();
                FloatPoint floatPoint3 = new FloatPoint();
                floatPoint3.pointX = reader.readInt16();
                floatPoint3.pointY = reader.readInt16();
                fillRecord.startEffect = floatPoint3;
                FloatPoint floatPoint4 = new FloatPoint();
                floatPoint4.pointX = reader.readInt16();
                floatPoint4.pointY = reader.readInt16();
                fillRecord.endEffect = floatPoint4;
                capData = fillRecord;
                break;
        }
        // For types other than 0 and 1, capData is null here.
        lineCap.capData = capData;
        return lineCap;
    }
}
