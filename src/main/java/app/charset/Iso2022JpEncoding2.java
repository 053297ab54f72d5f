/*
 * An encoding for code page 50221 that gives buffer-size bounds for decoding and encoding and
 * builds a new escape-matching decoder or encoder for each stream; both bounds reject negative
 * counts with ArgumentOutOfRangeException.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Iso2022JpEncoding2 extends DbcsEncodingBase
{

	//codepage 50221

	public Iso2022JpEncoding2()
	{
		super(50221);
	}


	@Override
	public int getMaxCharCount(int byteCount)
	{
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException("byteCount");
		// The bound is the byte count plus three, so 10 bytes allow at most 13 chars.
		return byteCount + 3;
	}

	@Override
	public int getMaxByteCount(int charCount)
	{
		if (charCount < 0)
			throw new ArgumentOutOfRangeException("charCount    ");
		// The bound is five bytes per char plus eight, so 4 chars need at most 28 bytes.
		return charCount * 5 + 8;
	}

	@Override
	public ByteDecoder createStreamDecoder()
	{
		return new Iso2022JpEscapeMatcher();
	}

	@Override
	public Encoder createStreamEncoder()
	{
		return new Iso2022JpEncoder2();
	}

}
