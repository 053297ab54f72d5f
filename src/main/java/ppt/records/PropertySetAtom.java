/*
 * Record of type 4006 that serializes a TextRuler as a 32-bit presence mask followed by only the
 * fields whose bits are set. getDataSize, readData and writeData check the bits in the same fixed
 * order: 0x2, 0x1, 0x4, then one pair for each of the five levels. A field added or moved in one
 * of these three methods has to change in the other two, or sizes and offsets drift.
 */
package ppt.records;

import app.helpers.Calculations;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class PropertySetAtom extends SingleChildRecord
{
	public PropertySetAtom(ShapeBuilder parent)
    {
        super(parent);

        header.type = 4006;
    }


    @Override
    public int getDataSize()
    {
        // 4 is the mask itself.
        int size = 4;
        TextRuler properties = this.properties;
        // Setting 6 here equals 4 + 2, since this is the first field counted.
        if (properties.isPresent(0x2))
            size = 6;
        // For example, a mask of 0x3 gives 4 + 2 + 2 = 8 bytes.
        if (properties.isPresent(0x1))
            size += 2;
        // The tab stop block size comes from the tab count through Calculations.productPlusSum. It
        // must equal what TabStopCollection.write emits.
        if (properties.isPresent(0x4))
            size = Calculations.productPlusSum(properties.tabStops.tabs.count, 4, 2, size);
        if (properties.isPresent(0x8))
            size += 2;
        // Level n uses bit 0x8 << n for levelValues[n] and bit 0x100 << n for levelExtraValues[n].
        // For example, level 2 uses 0x20 and 0x400. The bits are checked in level order, not
        // numeric order.
        if (properties.isPresent(0x100))
            size += 2;
        if (properties.isPresent(0x10))
            size += 2;
        if (properties.isPresent(0x200))
            size += 2;
        if (properties.isPresent(0x20))
            size += 2;
        if (properties.isPresent(0x400))
            size += 2;
        if (properties.isPresent(0x40))
            size += 2;
        if (properties.isPresent(0x800))
            size += 2;
        if (properties.isPresent(0x80))
            size += 2;
        if (properties.isPresent(0x1000))
            size += 2;
        return size;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        TextRuler properties = this.properties;
        // The mask is read first, and each later field is read only when its bit is set.
        properties.presenceFlags = reader.readUInt32();
        if (properties.isPresent(0x2))
            properties.leftMargin = reader.readInt16();
        if (properties.isPresent(0x1))
            properties.indent = reader.readInt16();
        // The existing tab stops are replaced by a collection read from the stream.
        if (properties.isPresent(0x4))
            properties.tabStops = new TabStopCollection(reader);
        if (properties.isPresent(0x8))
            properties.levelValues[0] = reader.readInt16();
        if (properties.isPresent(0x100))
            properties.levelExtraValues[0] = reader.readInt16();
        if (properties.isPresent(0x10))
            properties.levelValues[1] = reader.readInt16();
        if (properties.isPresent(0x200))
            properties.levelExtraValues[1] = reader.readInt16();
        if (properties.isPresent(0x20))
            properties.levelValues[2] = reader.readInt16();
        if (properties.isPresent(0x400))
            properties.levelExtraValues[2] = reader.readInt16();
        if (properties.isPresent(0x40))
            properties.levelValues[3] = reader.readInt16();
        if (properties.isPresent(0x800))
            properties.levelExtraValues[3] = reader.readInt16();
        if (properties.isPresent(0x80))
            properties.levelValues[4] = reader.readInt16();
        if (properties.isPresent(0x1000))
            properties.levelExtraValues[4] = reader.readInt16();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        TextRuler properties = this.properties;
        // The mask is written as its low 32 bits, and the fields then follow in the same order as
        // readData.
        writer.writeInt32((int)properties.presenceFlags);
        if (properties.isPresent(0x2))
            writer.writeInt16(properties.leftMargin);
        if (properties.isPresent(0x1))
            writer.writeInt16(properties.indent);
        if (properties.isPresent(0x4))
            properties.tabStops.write(writer);
        if (properties.isPresent(0x8))
            writer.writeInt16(properties.levelValues[0]);
        if (properties.isPresent(0x100))
            writer.writeInt16(properties.levelExtraValues[0]);
        if (properties.isPresent(0x10))
            writer.writeInt16(properties.levelValues[1]);
        if (properties.isPresent(0x200))
            writer.writeInt16(properties.levelExtraValues[1]);
        if (properties.isPresent(0x20))
            writer.writeInt16(properties.levelValues[2]);
        if (properties.isPresent(0x400))
            writer.writeInt16(properties.levelExtraValues[2]);
        if (properties.isPresent(0x40))
            writer.writeInt16(properties.levelValues[3]);
        if (properties.isPresent(0x800))
            writer.writeInt16(properties.levelExtraValues[3]);
        if (properties.isPresent(0x80))
            writer.writeInt16(properties.levelValues[4]);
        if (properties.isPresent(0x1000))
            writer.writeInt16(properties.levelExtraValues[4]);
    }


    /**
     * getDataSize, readData and writeData all dereference this ruler without a null check.
     */
    public TextRuler properties = new TextRuler();
    public final TextRuler getProperties()
    {
        return properties;
    }
}
