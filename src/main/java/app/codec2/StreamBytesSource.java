/*
 * Exposes a ContentStream2 as an ASN.1 source. The content is read through a ConcatenatedStream
 * and returned whole as an octet-string object.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamBytesSource implements StreamSource
{
	public ContentStream2 stream;

	public StreamBytesSource(ContentStream2 stream)
	{
		this.stream = stream;
	}
	
  @Override
  public final Asn1Object loadObject() throws IOException {
    InputStream is = getContentStream();
    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
  
    {
    byte[] buffer = new byte[4096];

    int len;
    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
    while ((len = is.read(buffer, 0, buffer.length)) >= 0)
    {
        bOut.write(buffer, 0, len);
    }
    }
  
    byte[]   bytes = bOut.toByteArray();
  
    return new OctetStringObject(bytes);
  }

  @Override
  public final InputStream getContentStream()
  {
    return new ConcatenatedStream(stream);
  }

  @Override
  public final Asn1Object toAsn1Object() {
    try {
      return loadObject();
    } catch (IOException ioEx) {
      // Rethrows as an unchecked exception, so this method needs no throws clause, and keeps the
      // original as the cause.
      throw new zzZO8("IOException converting stream to byte array: " + ioEx.getMessage(), ioEx);
    }
  }
}
