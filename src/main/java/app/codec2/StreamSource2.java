/*
 * Wraps a ContentSource so that every read or toPrimitive call opens the source again and builds a
 * new DerSequence from it.
 */
package app.codec2;

import java.io.IOException;

public final class StreamSource2 implements StreamProvider
{
  public ContentSource source;
  public StreamSource2(ContentSource streamField)
  {
    this.source = streamField;
  }

  @Override
  public final Asn1Object read() throws IOException
  {
    return new DerSequence(source.open());
  }

  @Override
  public final Asn1Object toPrimitive()
  {
    try
    {
      return new DerSequence(source.open());
    }
    catch (IOException ex)
    {
      // toPrimitive cannot throw IOException, so the failure becomes an IllegalStateException that
      // carries only the message.
      throw new IllegalStateException(ex.getMessage());
    }
  }
}
