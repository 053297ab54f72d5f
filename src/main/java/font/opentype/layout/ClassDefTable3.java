/*
 * Reads a class table at its stored offset: a count, a range count, count - 1 class values and
 * then start/end pairs, checked against count by checkSequenceIndices.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ClassDefTable3 extends SequenceRuleTable
{
    public ClassDefTable3()
    {
    }

    public int count;

    public ResizableArray<IntPair> ranges = new ResizableArray<IntPair>();

    public ResizableArray<Integer> classes = new ResizableArray<Integer>();

    @Override
    public void readBody(FontDataReader reader)
    {
        reader.seek(offset & 0xFFFFFFFFL);

        count = reader.readUInt16() & 0xFFFF;
        int rangeCount = reader.readUInt16() & 0xFFFF;

        // Reads one fewer class than count; with count 0 the loop does nothing.
        for (int i = 0; i < count - 1; i++)
        {
            classes.appendItem(reader.readUInt16());
        }

        for (int i = 0; i < rangeCount; i++)
        {
            int start = reader.readUInt16();
            int end = reader.readUInt16();
            ranges.appendItem(new IntPair(start, end));
        }

        checkSequenceIndices(ranges, count);
    }

    public final IntPair rangeAt(int i)
    {
        return ranges.getAt(i);
    }
}
