/*
 * Parses entries of Type 1 font data that begin with dup and end with a |, NP or put marker, using
 * child rules for numbers, slash names and charstrings. Each visited child updates the current
 * entry: numbers go on a stack, and a charstring or a name becomes the entry's value. reset
 * creates fresh per-entry state and must run before parsing, because those fields start null.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.collections2.Stack2;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.encoding.CodePageEncoding;

public class Type1CharstringParser extends ParserBase implements DoubleValueSource {
    public Stack2<Double> numbers;
    public Slot hintState;
    public ResizableArray<Byte> pendingBytes;

    public Type1CharstringParser(ParserConfig config, ParserBase parent) {
        super(config, parent);

        startMarkers = new byte[][]{CodePageEncoding.getAscii().encodeString("dup")};
        endMarkers = new byte[][] {
            CodePageEncoding.getAscii().encodeString("|\r"),
            CodePageEncoding.getAscii().encodeString("|\n"),
            CodePageEncoding.getAscii().encodeString("NP\r"),
            CodePageEncoding.getAscii().encodeString("NP\n"),
            CodePageEncoding.getAscii().encodeString("put\r"),
            CodePageEncoding.getAscii().encodeString("put\n"),
            CodePageEncoding.getAscii().encodeString("put")
        };

        super.setChildren(new Rule[] {
            new NumberToken(this, config.data),
            new SlashRule(this, config.data),
            new CharStringRule(config, this)
        });
    }

    @Override
    public byte[] matchEnd(int index, int[] outStart) {
        var result = super.matchEnd(index, outStart);
        if (result != null) {
            // Records which end marker closed the entry: 3 for the | or NP forms and 2 for the put
            // forms, so a match on put followed by a newline gives 2.
            hintState.index = (
                CodecUtils.containsSequence(result, CodePageEncoding.getAscii().encodeString("|\r")) ||
                CodecUtils.containsSequence(result, CodePageEncoding.getAscii().encodeString("|\n")) ||
                CodecUtils.containsSequence(result, CodePageEncoding.getAscii().encodeString("NP\r")) ||
                CodecUtils.containsSequence(result, CodePageEncoding.getAscii().encodeString("NP\n"))
            ? 3 : 2);
        }
        return result;
    }

    @Override
    public void visit(Object child) {
        var number = ObjectConverter.castOrNull(child, NumberToken.class);
        if (number != null) {
            // A number becomes the hash only while hash still holds Integer.MIN_VALUE, so only the
            // first such number is kept. Every number is still pushed on the stack.
            if (hintState.hash == Integer.MIN_VALUE) {
                hintState.hash = ObjectConverter.toInt32(number.number, 14);
            }
            numbers.push(number.number);
            return;
        }

        var charString = ObjectConverter.castOrNull(child, CharStringRule.class);
        if (charString != null) {
            // A later charstring or slash name overwrites any value set by an earlier one.
            hintState.value = charString.decoded;
            return;
        }

        var slash = ObjectConverter.castOrNull(child, SlashRule.class);
        if (slash != null) {
            hintState.value = CodePageEncoding.getAscii().encodeString(slash.text);
        }
    }

    @Override
    public final Stack2<Double> getValues() {
        return numbers;
    }

    @Override
    public void onByte(int offset) {
        // Each byte is collected before the base handling runs.
        pendingBytes.appendItem(data[offset]);
        super.onByte(offset);
    }

    @Override
    public void reset() {
        numbers = new Stack2<Double>();
        hintState = new Slot();
        pendingBytes = new ResizableArray<Byte>();
        super.reset();
    }
}
