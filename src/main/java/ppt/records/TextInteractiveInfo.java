package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The interactive information of a text range (container 0xFF2 inside a text's records):
 * instance 0 for a mouse click, 1 for a mouse over, holding the action atom (0xFF3,
 * SlideViewFlagsAtom's layout: sound id, hyperlink id, action, OLE verb, jump, flags, hyperlink
 * type). The range it applies to follows as a TextInteractiveInfoAtom.
 */
public class TextInteractiveInfo extends SingleChildRecord
{
    public SlideViewFlagsAtom atom = new SlideViewFlagsAtom();

    public TextInteractiveInfo(ShapeBuilder parent)
    {
        super(parent);
        header.setType((short) 0xFF2);
        header.version = 0x0F;
    }

    @Override
    public int getDataSize()
    {
        return 8 + atom.getDataSize();
    }

    @Override
    public void readData(BinaryReader reader)
    {
        RecordHeader head = new RecordHeader(reader);
        atom.readRecord(reader, head);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        atom.writeRecord(writer);
    }
}
