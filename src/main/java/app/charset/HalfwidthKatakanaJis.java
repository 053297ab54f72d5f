/*
 * Encodes halfwidth katakana (U+FF61 to U+FF9F) as fixed two-byte codes by overriding two hooks of
 * Iso2022JpEncoder4. halfwidthBytes looks the char up in one switch and returns its pair, and
 * halfwidthMode names EncodingMode.JIS_X_0208 as the mode for those pairs. The class has no
 * fields, so its calls share no state and may come in any order.
 */
package app.charset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Only the halfwidth katakana handling is changed here; all other behaviour comes from
 * Iso2022JpEncoder4.
 */
public class HalfwidthKatakanaJis extends Iso2022JpEncoder4
{
	/**
	 * Each call builds a new two-byte array, so a caller may change the result without affecting
	 * later calls; for example U+FF71 yields {0x25, 0x22} and U+FF61 yields {0x21, 0x23}.
	 */
	@Override
	public byte[] halfwidthBytes(char c)
	{
		// The switch covers every value from U+FF61 to U+FF9F, 63 cases in all; the lead byte is
		// 0x21 for eight of them (U+FF61 to U+FF65, U+FF70, U+FF9E, U+FF9F) and 0x25 for the other
		// 55.
		switch (c)
		{
			case 0xFF61:
                return new byte[]{0x21, 0x23};
			case 0xFF62:
                return new byte[]{0x21, 0x56};
			case 0xFF63:
                return new byte[]{0x21, 0x57};
			case 0xFF64:
                return new byte[]{0x21, 0x22};
			case 0xFF65:
                return new byte[]{0x21, 0x26};
			case 0xFF66:
                return new byte[]{0x25, 0x72};
			case 0xFF67:
                return new byte[]{0x25, 0x21};
			case 0xFF68:
                return new byte[]{0x25, 0x23};
			case 0xFF69:
                return new byte[]{0x25, 0x25};
			case 0xFF6A:
                return new byte[]{0x25, 0x27};
			case 0xFF6B:
                return new byte[]{0x25, 0x29};
			case 0xFF6C:
                return new byte[]{0x25, 0x63};
			case 0xFF6D:
                return new byte[]{0x25, 0x65};
			case 0xFF6E:
                return new byte[]{0x25, 0x67};
			case 0xFF6F:
                return new byte[]{0x25, 0x43};
			case 0xFF70:
                return new byte[]{0x21, 0x3C};
			case 0xFF71:
                return new byte[]{0x25, 0x22};
			case 0xFF72:
                return new byte[]{0x25, 0x24};
			case 0xFF73:
                return new byte[]{0x25, 0x26};
			case 0xFF74:
                return new byte[]{0x25, 0x28};
			case 0xFF75:
                return new byte[]{0x25, 0x2A};
			case 0xFF76:
                return new byte[]{0x25, 0x2B};
			case 0xFF77:
                return new byte[]{0x25, 0x2D};
			case 0xFF78:
                return new byte[]{0x25, 0x2F};
			case 0xFF79:
                return new byte[]{0x25, 0x31};
			case 0xFF7A:
                return new byte[]{0x25, 0x33};
			case 0xFF7B:
                return new byte[]{0x25, 0x35};
			case 0xFF7C:
                return new byte[]{0x25, 0x37};
			case 0xFF7D:
                return new byte[]{0x25, 0x39};
			case 0xFF7E:
                return new byte[]{0x25, 0x3B};
			case 0xFF7F:
                return new byte[]{0x25, 0x3D};
			case 0xFF80:
                return new byte[]{0x25, 0x3F};
			case 0xFF81:
                return new byte[]{0x25, 0x41};
			case 0xFF82:
                return new byte[]{0x25, 0x44};
			case 0xFF83:
                return new byte[]{0x25, 0x46};
			case 0xFF84:
                return new byte[]{0x25, 0x48};
			case 0xFF85:
                return new byte[]{0x25, 0x4A};
			case 0xFF86:
                return new byte[]{0x25, 0x4B};
			case 0xFF87:
                return new byte[]{0x25, 0x4C};
			case 0xFF88:
                return new byte[]{0x25, 0x4D};
			case 0xFF89:
                return new byte[]{0x25, 0x4E};
			case 0xFF8A:
                return new byte[]{0x25, 0x4F};
			case 0xFF8B:
                return new byte[]{0x25, 0x52};
			case 0xFF8C:
                return new byte[]{0x25, 0x55};
			case 0xFF8D:
                return new byte[]{0x25, 0x58};
			case 0xFF8E:
                return new byte[]{0x25, 0x5B};
			case 0xFF8F:
                return new byte[]{0x25, 0x5E};
			case 0xFF90:
                return new byte[]{0x25, 0x5F};
			case 0xFF91:
                return new byte[]{0x25, 0x60};
			case 0xFF92:
                return new byte[]{0x25, 0x61};
			case 0xFF93:
                return new byte[]{0x25, 0x62};
			case 0xFF94:
                return new byte[]{0x25, 0x64};
			case 0xFF95:
                return new byte[]{0x25, 0x66};
			case 0xFF96:
                return new byte[]{0x25, 0x68};
			case 0xFF97:
                return new byte[]{0x25, 0x69};
			case 0xFF98:
                return new byte[]{0x25, 0x6A};
			case 0xFF99:
                return new byte[]{0x25, 0x6B};
			case 0xFF9A:
                return new byte[]{0x25, 0x6C};
			case 0xFF9B:
                return new byte[]{0x25, 0x6D};
			case 0xFF9C:
                return new byte[]{0x25, 0x6F};
			case 0xFF9D:
                return new byte[]{0x25, 0x73};
			case 0xFF9E:
                return new byte[]{0x21, 0x2B};
			case 0xFF9F:
                return new byte[]{0x21, 0x2C};
			// Any char outside U+FF61 to U+FF9F, such as ASCII or fullwidth katakana, throws
			// ArgumentOutOfRangeException with the argument name "ch", so the char must be
			// range-checked before this call.
			default:
				throw new ArgumentOutOfRangeException("ch");
		}
	}

	/**
	 * The mode is constant, so it is the same whichever char halfwidthBytes was given.
	 */
	@Override
	public EncodingMode halfwidthMode()
	{
		return EncodingMode.JIS_X_0208;
	}
}
