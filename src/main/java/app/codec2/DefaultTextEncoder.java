/*
 * Text codec for a named code page whose custom mapping is a ByteCharEncoder bound to itself.
 */
package app.codec2;

public final class DefaultTextEncoder extends TextCodec {
	public DefaultTextEncoder(CodePageName codePage) {
		super(new CodePageInfo(codePage));
		customMapping = new ByteCharEncoder(this);
	}
}
