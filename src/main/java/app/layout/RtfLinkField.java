/*
 * Reads a LINK field's instruction into three positional arguments, a flag for the \a switch, a
 * number from the \f switch and a code for the last recognised format switch. toLinkField goes the
 * other way and builds the instruction text from an embedded object. escapeTokens lists the six
 * format switch names, and escapeTrie maps each of them to a code from 0 to 5 and back again.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.PropertyBag;
import java.util.Collection;

public final class RtfLinkField
{

    /**
     * Switch names are matched after lowercasing, so "\B" is recognised as "\b".
     */
    public static final NameTable escapeTokens = new NameTable(new String[] { "\\b", "\\h", "\\p", "\\r", "\\t", "\\u" });
    public static PropertyBag escapeTrie;

    public String firstParam;
    public String secondParam;
    public String thirdParam;
    public boolean hasBellFlag;
    public int fontNumber;
    public int escapeCount;

    /**
     * Returns the code of the last recognised switch in the collection, or 0 when none is present.
     * For example, \b followed by \r gives 3. A \p switch also gives 0, the same as no switch at
     * all.
     */
    public static int countControlWords(final Collection<ControlWord> controlWords) {
        int booleanResult = 0;
        for (final ControlWord word : controlWords) {
            final String s = word.name.toLowerCase();
            final int paramIndex;
            switch (paramIndex = RtfLinkField.escapeTokens.indexOf(s)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    booleanResult = RtfLinkField.escapeTrie.getIntOr(s, 0);
                    break;
                }
            }
        }
        return booleanResult;
    }

    public static RtfLinkField parse(final DocRange range) {
        final TextLine node = range.startNode;
        final int index = node.level;
        final FieldInstruction2 field = FieldFactory.create(node, range.separatorNode, range.endNode);
        final RtfLinkField linkField = new RtfLinkField();
        String s3;
        // Each missing positional argument is stored as an empty string rather than null.
        final String s2 = s3 = field.getCodeEvaluator().getArgument(0);
        if (s2 == null) {
            s3 = "";
        }
        linkField.firstParam = s3;
        String s4 = field.getCodeEvaluator().getArgument(1);
        if (s4 == null) {
            s4 = "";
        }
        linkField.secondParam = s4;
        String a3 = field.getCodeEvaluator().getArgument(2);
        if (a3 == null) {
            a3 = "";
        }
        linkField.thirdParam = a3;
        linkField.hasBellFlag = (field.getCodeEvaluator().getSwitch("\\a") != null);
        // tryParseInt returns Integer.MIN_VALUE when it fails, so fontNumber stays 0 when \f is
        // absent or not a number.
        final int tryParseInt = NumberFormats.tryParseInt(field.getCodeEvaluator().getSwitchValue("\\f", false));
        if (tryParseInt != Integer.MIN_VALUE) {
            linkField.fontNumber = tryParseInt;
        }
        linkField.escapeCount = countControlWords(field.getCodeEvaluator().switches);
        return linkField;
    }

    /**
     * Produces " LINK class display label ", then "\a " when the object is visible, then "\f width
     * " when the width is non-zero, and finally the switch for the height code. A height of 2
     * therefore ends the text with "\h".
     */
    public static String toLinkField(final EmbeddedObject object) throws Exception {
        final StringBuilder code = new StringBuilder();
        StringFormatter.appendFormatted(code, " LINK {0} {1} {2} ", new Object[] { object.getClassName(), Checks.formatArgument(object.getDisplayName()), Checks.formatArgument(object.getLabel()) });
        if (object.isVisible()) {
            StringFormatter.appendFormatted(code, "{0} ", new Object[] { "\\a" });
        }
        if (object.getWidth() != 0) {
            StringFormatter.appendFormatted(code, "{0} {1} ", new Object[] { "\\f", object.getWidth() });
        }
        final int height = object.getHeight();
        // A height code with no entry in the map falls back to "\p".
        final String result = RtfLinkField.escapeTrie.getStringOr(height, "\\p");
        code.append(result);
        return code.toString();
    }

    static {
        (RtfLinkField.escapeTrie = new PropertyBag(true)).settings.put("\\p", 0, true);
        RtfLinkField.escapeTrie.strings.put(0, "\\p", true);
        RtfLinkField.escapeTrie.settings.put("\\b", 1, true);
        RtfLinkField.escapeTrie.strings.put(1, "\\b", true);
        RtfLinkField.escapeTrie.settings.put("\\h", 2, true);
        RtfLinkField.escapeTrie.strings.put(2, "\\h", true);
        RtfLinkField.escapeTrie.settings.put("\\r", 3, true);
        RtfLinkField.escapeTrie.strings.put(3, "\\r", true);
        RtfLinkField.escapeTrie.settings.put("\\t", 4, true);
        RtfLinkField.escapeTrie.strings.put(4, "\\t", true);
        RtfLinkField.escapeTrie.settings.put("\\u", 5, true);
        RtfLinkField.escapeTrie.strings.put(5, "\\u", true);
    }

    /**
     * The arguments start empty, so a new instance never holds null arguments.
     */
    public RtfLinkField() {
        this.firstParam = "";
        this.secondParam = "";
        this.thirdParam = "";
    }
}
