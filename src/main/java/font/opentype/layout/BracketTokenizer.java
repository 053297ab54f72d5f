/*
 * Matches a span opened by an ASCII '[' and closed by a ']' at nesting depth zero. Each byte it is
 * fed is copied into a text buffer, and emit publishes the collected text as bracketText.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;

public class BracketTokenizer extends Rule {
	public String bracketText;
	public int depth;
	public TextBuilder buffer;

	public BracketTokenizer(Rule parent, byte[] input) {
		super(parent, input);
		tryFirst = true;
		startMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("[") };
		endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("]") };
		buffer = new TextBuilder(null);
	}

	@Override
	public void reset() {
		bracketText = null;
		// A new builder is used instead of the old one, so text collected before the reset does
		// not carry into the next span.
		buffer = new TextBuilder(null);
		depth = 0;
		super.reset();
	}

	@Override
	public void emit() {
		bracketText = buffer.toString();
		super.emit();
	}

	@Override
	public void onByte(int i) {
		// Nested pairs move depth up and down; matchEnd accepts a ']' only while depth is zero.
		if ((data[i] & 0xFF) == '[') {
			depth++;
		} else if ((data[i] & 0xFF) == ']') {
			depth--;
		}
		buffer.appendString(CodePageEncoding.getAscii().decodeToString(new byte[] { data[i] }));
		super.onByte(i);
	}

	@Override
	public byte[] matchEnd(int i, int[] consumed) {
		// consumed[0] stays -1 and null is returned unless the data at i is ']' with depth zero;
		// in that case consumed[0] is set to i.
		consumed[0] = -1;
		byte[] marker = CodePageEncoding.getAscii().encodeString("]");
		if (CodecUtils.matchesAt(data, i, marker)) {
			if (depth == 0) {
				consumed[0] = i;
				return marker;
			}
			return null;
		}
		return null;
	}
}
