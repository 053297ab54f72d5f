/*
 * Registers under the name "FlateDecode" a StreamFilter whose createFilter wraps the given
 * ByteStream in a new FlateEncoder on each call.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;

public class FlateDecodeFilter extends StreamFilter {

	public FlateDecodeFilter() {

	}

	@Override
	public FilterStream createFilter(ByteStream stream) throws Exception {
		return new FlateEncoder(stream);
	}

	@Override
	public String filterName() {
		return "FlateDecode";
	}
}
