package app.layout;

import java.util.ArrayList;

/**
 * Field-code edits of the .doc reader (RangeBuilder): the hyperlink-target update writes the target
 * stored in the field data back into the HYPERLINK field's code runs.
 */
public final class ReaderUtils {
    private ReaderUtils() {
    }

    /**
     * Replaces the text of the argument's runs with target, in double quotes when quoted: the
     * first run of the argument takes the whole text and the other runs of the argument go.
     */
    public static void updateHyperlinkTarget(FieldCode code, DeferredFormulaValue argument, String target, boolean quoted) {
        String text = quoted ? Checks.quote(target) : target;
        ElementRange range = argument.getFormula();
        range.detach();
        TextSpan2 first = null;
        ArrayList<Node2> rest = new ArrayList<>();
        for (Node2 node : range) {
            if (node.getNodeType() != 21) {
                continue;
            }
            if (first == null) {
                first = (TextSpan2) node;
            } else {
                rest.add(node);
            }
        }
        if (first == null) {
            return;
        }
        first.setText(text);
        for (Node2 node : rest) {
            node.remove();
        }
        argument.flush();
    }

    /** Moves the builder to the end of the field code: before the separator, or before the field end when there is none. */
    public static void moveToCodeEnd(FieldCode code, DocumentBuilder writer) {
        FieldInstruction2 field = code.owner;
        Node2 codeEnd = field.getSeparator() != null ? field.getSeparator() : field.getEnd();
        writer.moveTo(codeEnd);
    }

    /**
     * Writes one part of a field code at the builder: at the start of the code the part is followed
     * by a space, elsewhere it follows one. The last part of a quoted argument goes in double quotes.
     * A missing part writes nothing.
     */
    public static void writeCodePart(DocumentBuilder writer, boolean atStart, String part, boolean isLast) {
        if (part == null) {
            return;
        }
        String text = isLast ? Checks.quote(part) : part;
        writer.writeText(atStart ? text + " " : " " + text, false);
    }
}
