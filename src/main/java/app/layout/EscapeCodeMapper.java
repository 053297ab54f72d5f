/*
 * Maps an escape-sequence key to a small code: 1 for the first eight table entries, 2 for \f, and
 * 0 for any other key.
 */
package app.layout;

public class EscapeCodeMapper extends FieldInstruction2 implements NameLookup {
	public static final app.codec2.NameTable escapeSequences = new app.codec2.NameTable("\\a", "\\b", "\\d", "\\h", "\\p", "\\r", "\\t", "\\u", "\\f");

	@Deprecated
	@Override
	public int lookupId(String key) {
		int index = escapeSequences.indexOf(key);
		switch (index) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			return 1;
		case 8:
			return 2;
		default:
			return 0;
		}
	}
}
