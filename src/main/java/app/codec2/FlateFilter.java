/*
 * Flate stream filter: it names itself /FlateDecode, has no decode parameters and encodes by
 * wrapping the stream in a DeflateFilter.
 */
package app.codec2;

public final class FlateFilter extends StreamFilter {
	@Override
	public final String getDecodeParams() {
		return null;
	}

	@Override
	public final String getFilterName() {
		return "/FlateDecode";
	}

	@Override
	public final ByteStream2 encode(ByteStream2 byteStream2) {
		return new DeflateFilter(byteStream2);
	}
}
