package app.layout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The parts of a CSS content value, in order: quoted strings, attr() and counter().
 * Each part writes its text into a TextWriterState.
 */
public final class CounterContent {
    public ArrayList<ElementHandler> parts = new ArrayList<ElementHandler>();

    /**
     * Builds the parts of a content value; null when none of its items writes text (none, normal).
     */
    public static CounterContent parse(ObjectSequence value) {
        CounterContent content = new CounterContent();
        for (int i = 0; i < value.size(); i++) {
            CssValue item = value.get(i);
            if (item instanceof LiteralText) {
                content.parts.add(new TextNode(((LiteralText) item).text));
            } else if (item instanceof FunctionValue) {
                FunctionValue function = (FunctionValue) item;
                if (function.params.getCount() == 0) {
                    continue;
                }
                String name = argumentText(function.params.get(0));
                String kind = function.name.toLowerCase(Locale.ROOT);
                if (kind.equals("attr")) {
                    content.parts.add(new TextLiteral(name));
                } else if (kind.equals("counter")) {
                    content.parts.add(new NamedReference(name));
                }
            }
        }
        return content.parts.isEmpty() ? null : content;
    }

    /** A keyword gives its text, a string its characters. */
    private static String argumentText(CssValue value) {
        if (value instanceof LiteralText) {
            return ((LiteralText) value).text;
        }
        if (value instanceof KeywordValue) {
            return ((KeywordValue) value).text;
        }
        return value.toString();
    }
}
