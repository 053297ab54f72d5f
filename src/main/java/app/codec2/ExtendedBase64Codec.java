/*
 * Base64 variant whose isAllowed accepts a fixed set of characters, and strict mode widens that
 * set with extra punctuation. The plus and minus codes are the ASCII values of '+' and '-'.
 */
package app.codec2;

public final class ExtendedBase64Codec extends BaseCodec {
	public final String allowedChars;
	
	public ExtendedBase64Codec(String name, String[] alt, boolean strict) {
		super(name, alt, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
		if (strict) {
			allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789'(),-./:?!\"#$%&*;<=>@[]^_`{|} \t\r\n";
		} else {
			allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789'(),-./:? \t\r\n";
		}
	}
	
	@Override
	public boolean isAllowed(char c) {
		return allowedChars.indexOf(c) >= 0;
	}
	
	@Override
	public byte getMinusCode() {
		return 45;
	}
	
	@Override
	public byte getPlusCode() {
		return 43;
	}
}
