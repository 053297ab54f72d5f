package app.chart;

import app.codec2.ByteBuffer2;

public abstract class AbstractStreamTask extends PathNode
{

    public AbstractStreamTask()
    {
    }

    public abstract void prepare()
        throws Exception;

    @Override
    public boolean isValid()
    {
        return false;
    }

    @Override
    public void accept(CompressorHolder working)
        throws Exception
    {
        // prepare() must fill this.stream. Its contents are then written as one entry named by path in
        // 1024-byte chunks, and the buffer is released afterwards.
        ByteBuffer2 bb = new ByteBuffer2(0);
        this.stream = bb;
        prepare();
        String s = path;
        ByteBuffer2 bb1 = this.stream;
        EntryInfo entry = new EntryInfo(s);
        working.currentEntry = entry;
        working.entryOpen = true;
        entry.time = DateValue.now();
        working.putEntry(entry);
        bb1.seek(0L);
        byte buffer[] = new byte[1024];
        int k;
        do
        {
            k = bb1.read(buffer, 0, buffer.length);
            working.write(buffer, 0, k);
        } while(k > 0);
        this.stream.close();
        this.stream = null;
    }

    public ByteBuffer2 stream;
}
