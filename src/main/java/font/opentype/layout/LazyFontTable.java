/*
 * Font table whose bytes are read only in readBody and kept in raw. readTable either writes raw
 * through a checksumming writer into a new memory stream or defers to the base class. load runs
 * TtfInterpreter over raw once and caches its functions in content for later calls.
 */
package font.opentype.layout;

import app.io2.MemoryStream;

public class LazyFontTable extends LazyFontTable2
{
    public LazyFontTable(GlyphContext streamSource, long offset, long length, long checksum)
    {
        super(streamSource, offset, length, checksum);
    }

    public Object lock = new Object();

    public byte[] raw;

    @Override
    public void readHeader(FontDataReader sourceStream)
    {
    }

    @Override
    public void readBody(FontDataReader sourceStream)
    {
        sourceStream.seek(offset & 0xFFFFFFFFL);
        // length is narrowed to int, and the bytes are taken starting at offset read as unsigned.
        raw = sourceStream.readBytes((int) length);
    }

    @Override
    public void readTable(byte[][] array, long[] offset, long[] offset2)
    {
        if (useEmptyStream)
        {
            MemoryStream writeStream = new MemoryStream(0);
            try
            {
                FontDataWriter fontDataWriter = new FontDataWriter(writeStream, true);
                try
                {
                    // raw is null until readBody runs; in that case nothing from raw is written
                    // before the checksummed part.
                    if (raw != null)
                    {
                        fontDataWriter.writeBytes(raw);
                    }

                    writeChecksummed(fontDataWriter, writeStream, array, offset, offset2);
                }
                finally
                {
                    // The writer is disposed before the stream is closed, each in its own finally,
                    // so the stream is closed even when disposing the writer fails.
                    fontDataWriter.dispose();
                }
            }
            finally
            {
                writeStream.close(true);
            }
        }
        else
        {
            super.readTable(array, offset, offset2);
        }
    }

    // parses the raw table once, guarded by double-checked locking
    public final NodeList load()
    {
        if (!loaded2)
        {
            synchronized (lock)
            {
                if (!loaded2)
                {
                    // The check repeated inside the lock stops two threads that both passed the
                    // first check from running the interpreter twice.
                    ensureLoaded();
                    TtfInterpreter interpreter =
                            new TtfInterpreter(
                                    new ByteRange(raw), streamSource,
                                    new TransformState());
                    interpreter.execute();
                    // content is assigned before loaded2 is set; since loaded2 is volatile, a
                    // thread that sees true also sees the new content. If execute throws, loaded2
                    // stays false and the next call retries.
                    content = interpreter.functions;
                    loaded2 = true;
                }
            }
        }

        return content;
    }

    public volatile boolean loaded2 = false;

    public NodeList content = new NodeList();
}
