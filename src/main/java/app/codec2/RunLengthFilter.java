/*
 * A stream filter that encodes output through RunLengthEncoder, names itself /RunLengthDecode and
 * has no decode parameters.
 */
package app.codec2;

public final class RunLengthFilter extends StreamFilter
{
	@Override
	public final ByteStream2 encode(ByteStream2 input)
	{
		return new RunLengthEncoder(input);
	}

	@Override
	public final String getFilterName()
	{
		return "/RunLengthDecode";
	}

	@Override
	public final String getDecodeParams()
	{
		return null;
	}
}
