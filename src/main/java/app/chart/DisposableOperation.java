/*
 * Writes the held workbook to a stream by building a ZctProfile writer from it and the target,
 * which is cast to SaveOptions, and then disposing the writer.
 */
package app.chart;

import app.io2.ByteStream;

/**
 * Writes a workbook to a stream.
 */
public class DisposableOperation implements PackageSink
{
    public Workbook context;
    public ConfigState target;

    public DisposableOperation(Workbook context, ConfigState target)
    {
        this.context = context;
        this.target = target;
    }

    @Override
    public void dispose() {
        close();
    }

    @Override
    public void close()
    {
        // dispose, close and finish each only drop both references, so write has to be called
        // before any of them.
        context = null;
        target = null;
    }

    @Override
    public void finish()
    {
        context = null;
        target = null;
    }

    @Override
    public void write(ByteStream dest) throws Exception
    {
        ZctProfile writer = new ZctProfile(context, dest, (SaveOptions)target);

        try
        {
            writer.writeTo(dest);
        }
        finally
        {
            writer.dispose();
        }
    }
}
