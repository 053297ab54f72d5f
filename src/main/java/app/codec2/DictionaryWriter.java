/*
 * Writes typed key/value pairs as XML attribute values, turning each value into text first: floats
 * go through formatFloat9, doubles through formatNineSignificant, and composite values become
 * comma-separated fields with no spaces.
 */
package app.codec2;

public final class DictionaryWriter extends XmlWriter {
	public DictionaryWriter(ByteStream2 s) throws Exception {
		super(s, true);
	}

	public final void putString(String key, String value) throws Exception {
		super.writeAttributeValue(key, value);
	}

	public final void putFloat(String key, float value) throws Exception {
		super.writeAttributeValue(key, NumberFormats.formatFloat9(value));
	}

	public final void putDouble(String key, double value) throws Exception {
		super.writeAttributeValue(key, NumberFormats.formatNineSignificant(value));
	}

	/**
	 * Fields go in x, y, width, height order, so a reader must split on the three commas in that
	 * order.
	 */
	public final void putRect(String key, FloatRect value) throws Exception {
		super.writeAttributeValue(key, StringUtils2.format("{0},{1},{2},{3}",
				NumberFormats.formatFloat9(value.x),
				NumberFormats.formatFloat9(value.y),
				NumberFormats.formatFloat9(value.width),
				NumberFormats.formatFloat9(value.height)));
	}

	/**
	 * All six matrix entries, a through f, in that order.
	 */
	public final void putMatrix(String key, Matrix2 value) throws Exception {
		super.writeAttributeValue(key, StringUtils2.format("{0},{1},{2},{3},{4},{5}",
				NumberFormats.formatFloat9(value.a),
				NumberFormats.formatFloat9(value.b),
				NumberFormats.formatFloat9(value.c),
				NumberFormats.formatFloat9(value.d),
				NumberFormats.formatFloat9(value.e),
				NumberFormats.formatFloat9(value.f)));
	}

	public final void putPair(String key, float x, float y) throws Exception {
		super.writeAttributeValue(key, StringUtils2.format("{0},{1}",
				NumberFormats.formatFloat9(x),
				NumberFormats.formatFloat9(y)));
	}

	/**
	 * Written as '#' followed by the ARGB value through formatHex8, with alpha included.
	 */
	public final void putReference(String key, Color2 value) throws Exception {
		super.writeAttributeValue(key, StringUtils2.format("#{0}",
				NumberFormats.formatHex8(value.argb)));
	}
}
