/*
 * Reads the fixed header fields that MetafileBase uses for the EMF types, and scales header
 * coordinates to points. readHeader consumes the fields in stream order, then seeks to the offset
 * stored in the second field, leaving the caller's stream there.
 */
package app.metafile.header;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.io2.BinaryReader;

public class MetafileHeader {
    public IntRectangle viewBox = IntRectangle.empty.duplicate();

    public IntRectangle bounds = IntRectangle.empty.duplicate();

    public int widthUnits;

    public int heightUnits;

    public int unitsPerInchX;

    public int unitsPerInchY;

    public final void readHeader(BinaryReader rdr) {
        rdr.readUInt32();
        long offset = rdr.readUInt32();
        // Java evaluates arguments left to right, so the four Int32 values reach FromEdges in
        // stream order.
        IntRectangle.FromEdges(rdr.readInt32(), rdr.readInt32(), rdr.readInt32(), rdr.readInt32()).copyTo(viewBox);
        IntRectangle.FromEdges(rdr.readInt32(), rdr.readInt32(), rdr.readInt32(), rdr.readInt32()).copyTo(bounds);
        rdr.readUInt32();
        rdr.readUInt32();
        rdr.readUInt32();
        rdr.readUInt32();
        rdr.readUInt16();
        rdr.readUInt16();
        rdr.readUInt32();
        rdr.readUInt32();
        rdr.readUInt32();
        widthUnits = rdr.readInt32();
        heightUnits = rdr.readInt32();
        unitsPerInchX = rdr.readInt32();
        unitsPerInchY = rdr.readInt32();
        rdr.baseStream.setPosition(offset & 0xffffffffL);
    }

    public final int scaleToPoints(float value0, int unit, int unitsPerInch) {
        // Example: value0 500, unit 1000 and unitsPerInch 254 give 500000 / 25400 ≈ 19.69, which
        // is then passed to decodeNumericValue with 14 for the int result.
        float val = value0 * unit / (unitsPerInch * 100.0f);
        return Calculations.decodeNumericValue(val, 14);
    }
}
