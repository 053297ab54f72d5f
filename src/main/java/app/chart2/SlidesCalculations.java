package app.chart2;

import app.helpers.Calculations;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import font.opentype.layout.ByteReader2;
import app.drawing3.FloatPoint;
import odf.elements.IntValueElement3;
import ppt.records.PlaceholderAtom;
import f.g.b.yf0.jpegext.TagTable;

/** The presentation engine's helpers of {@link Calculations}: they work on its types. */
public class SlidesCalculations extends Calculations {

    public static void addDefaultHandler(ResizableArray arr) {
        arr.appendItem(new IntValueElement3());
    }

    public static void shiftPosX(FloatPoint src, float delta, FloatPoint dst) {
        dst.setY(src.getY() + delta);
    }

    public static void shiftPosXNeg(FloatPoint src, float delta, FloatPoint dst) {
        dst.setY(src.getY() - delta);
    }

    public static void shiftPosY(FloatPoint src, float delta, FloatPoint dst) {
        dst.setX(src.getX() + delta);
    }

    public static void shiftPosYNeg(FloatPoint src, float delta, FloatPoint dst) {
        dst.setX(src.getX() - delta);
    }

    public static void copyPosition(FloatPoint src, FloatPoint dst) {
        dst.setX(src.getX());
        dst.setY(src.getY());
    }

    public static void setPosYFromRatio(float numerator, float divisor, float scale, float base_, FloatPoint pt) {
        pt.setX(base_ - (numerator + divisor) / scale);
    }

    public static void setPosXFromRatio(float numerator, float denominator, float base_, FloatPoint pt) {
        pt.setY(base_ - numerator / denominator);
    }

    public static float scaleAndOffsetPos(FloatPoint pt, float scale, float offset) {
        return pt.getY() * scale + offset;
    }

    public static void storeRangeKey(int v1, int v2, LookupMap map, Integer key) {
        map.put(key, new TagTable.TagInfo(v1, v2));
    }

    public static void addShortEntry(String name, short id, ResizableArray arr) {
        arr.appendItem(new PlaceholderAtom(name, id));
    }

    /** The byte at index of source, converted from the given type code to int (6 reads it unsigned). */
    public static int decodeGValue(ByteReader2 source, int index, int version) {
        return ObjectConverter.toInt32(source.byteAt(index), version);
    }
}
