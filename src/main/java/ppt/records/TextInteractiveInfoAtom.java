package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The character range of a text hyperlink (record 0xFDF): begin and end positions in the text,
 * instance 0 for the mouse-click action and 1 for the mouse-over action. It follows the
 * TextInteractiveInfo that holds the action.
 */
public class TextInteractiveInfoAtom extends SingleChildRecord
{
    public int begin;
    public int end;

    public TextInteractiveInfoAtom(ShapeBuilder parent)
    {
        super(parent);
        header.setType((short) 0xFDF);
    }

    @Override
    public int getDataSize()
    {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        begin = reader.readInt32();
        end = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32(begin);
        writer.writeInt32(end);
    }
}
