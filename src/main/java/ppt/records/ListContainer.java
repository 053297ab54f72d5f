/*
 * Container of type 0xFF0 that hands reading, sizing and writing of its body to a TextContainer.
 * That TextContainer is built over this container and its own children5 list, and it is used in
 * place of the base container's logic.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public final class ListContainer extends EscherContainerBase
{
    public TextContainer recordHolder = null;
    public ResizableArray<ShapeBuilder> children5;

    public ListContainer()
    {
        header.setType((short)0xFF0);
        children5 = new ResizableArray<ShapeBuilder>();
        recordHolder = new TextContainer(this, children5);
    }

    @Override
    public void readData(BinaryReader reader)
    {
        // The header length limits how much the holder reads, so the header must already be read
        // when this runs.
        recordHolder.read(reader, header.getLength());
    }

    @Override
    public int getDataSize()
    {
        return recordHolder.getSize();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        recordHolder.write(writer);
    }
}
