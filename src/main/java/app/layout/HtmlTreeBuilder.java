package app.layout;

import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the element tree of an HTML text from the tokenizer's input: start and end tags with
 * their attributes, text with character references decoded, comments, doctypes and processing
 * instructions skipped. Void elements close at once; script, style, textarea and title hold raw
 * text (HtmlTokenizer.readData); an end tag closes the nearest open element of its name, and a
 * p, li, option, dt, dd, tr, td or th start closes an open one of the same name at the top. The
 * document is the html root (the text's own html element gives it its attributes); depth is the
 * deepest nesting reached.
 */
public final class HtmlTreeBuilder {
    private static final List<String> VOID_ELEMENTS = Arrays.asList("area", "base", "basefont", "br", "col", "embed", "frame", "hr", "img", "input", "isindex", "keygen", "link", "meta", "param", "source", "track", "wbr");
    private static final List<String> RAW_TEXT_ELEMENTS = Arrays.asList("script", "style", "textarea", "title", "xmp", "iframe", "noembed", "noframes");
    private static final List<String> SELF_CLOSING_SIBLINGS = Arrays.asList("p", "li", "option", "dt", "dd", "tr", "td", "th");

    public HtmlTokenizer tokenizer;
    public Element2 document;
    public int depth;
    public ArrayList<Element2> openElements = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();

    public HtmlTreeBuilder(HtmlTokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void parse() {
        this.document = new Element2("html", (byte) 0);
        this.openElements.clear();
        this.openElements.add(this.document);
        this.depth = 0;
        TextCursor3 input = this.tokenizer.input;
        input.advance(1);
        while (input.current != '\uffff') {
            char ch = input.current;
            if (ch == '<' && input.next == '!') {
                flushText();
                if (this.tokenizer.consumeExact("!--")) {
                    skipPast(input, "-->");
                } else {
                    skipPast(input, ">");
                }
            } else if (ch == '<' && input.next == '?') {
                flushText();
                skipPast(input, ">");
            } else if (ch == '<' && input.next == '/') {
                input.advance(1);
                if (StringUtil.isAsciiLetter(input.next)) {
                    flushText();
                    input.advance(1);
                    closeElement(readName(input));
                    skipPast(input, ">");
                } else {
                    this.text.append("</");
                    input.advance(1);
                }
            } else if (ch == '<' && StringUtil.isAsciiLetter(input.next)) {
                flushText();
                input.advance(1);
                readStartTag(input);
            } else if (ch == '&') {
                this.text.append(this.tokenizer.readCharacterReference(false));
                input.advance(1);
            } else {
                this.text.append(ch == '\0' ? '\ufffd' : ch);
                input.advance(1);
            }
        }
        flushText();
    }

    /** Reads a tag or attribute name starting at the cursor, lower-cased; leaves the cursor after it. */
    private static String readName(TextCursor3 input) {
        StringBuilder name = new StringBuilder();
        while (input.current != '\uffff' && !HtmlTokenizer.isAttributeBoundary(input.current) && input.current != '=') {
            name.append(StringUtil.toLowerAscii(input.current));
            input.advance(1);
        }
        return name.toString();
    }

    /** Moves the cursor past the next occurrence of the terminator, or to the end. */
    private static void skipPast(TextCursor3 input, String terminator) {
        int found = input.text.indexOf(terminator, Math.max(input.pos, 0));
        input.seek(found < 0 ? input.text.length() : found + terminator.length());
    }

    private static void skipWhitespace(TextCursor3 input) {
        while (HtmlTokenizer.isWhitespace(input.current)) {
            input.advance(1);
        }
    }

    private void readStartTag(TextCursor3 input) {
        String name = readName(input);
        HtmlTokenizer tokens = this.tokenizer;
        tokens.resetState(false);
        boolean selfClosing = false;
        while (true) {
            skipWhitespace(input);
            char ch = input.current;
            if (ch == '\uffff') {
                break;
            }
            if (ch == '>') {
                input.advance(1);
                break;
            }
            if (ch == '/') {
                selfClosing = input.next == '>';
                input.advance(1);
                continue;
            }
            tokens.attrName.setLength(0);
            tokens.attrValue.setLength(0);
            tokens.attrName.append(readName(input));
            if (tokens.attrName.length() == 0) {
                // A stray '=' is skipped.
                input.advance(1);
                continue;
            }
            skipWhitespace(input);
            if (input.current == '=') {
                input.advance(1);
                skipWhitespace(input);
                readAttributeValue(input);
            }
            tokens.flushAttribute();
        }

        Element2 current = currentElement();
        if ("html".equals(name) && this.openElements.size() == 1) {
            for (KeyValuePair3 entry : tokens.attributes) {
                this.document.attributes.addEntry(entry);
            }
            return;
        }
        if (SELF_CLOSING_SIBLINGS.contains(name) && this.openElements.size() > 1 && name.equals(current.tagName)) {
            this.openElements.remove(this.openElements.size() - 1);
            current = currentElement();
        }
        Element2 element = new Element2(name, this.document.namespace, tokens.attributes);
        current.childNodes.append(element);
        if (selfClosing || VOID_ELEMENTS.contains(name)) {
            this.depth = Math.max(this.depth, this.openElements.size());
            return;
        }
        this.openElements.add(element);
        this.depth = Math.max(this.depth, this.openElements.size() - 1);
        if (RAW_TEXT_ELEMENTS.contains(name)) {
            // The content up to the matching end tag is text; title and textarea decode references.
            tokens.lastStartTag = name;
            tokens.outBuffer.setLength(0);
            tokens.readData("title".equals(name) || "textarea".equals(name));
            input.advance(1);
            if (tokens.outBuffer.length() > 0) {
                element.childNodes.append(new EscapedTextNode(tokens.outBuffer.toString()));
            }
            tokens.outBuffer.setLength(0);
        }
    }

    private void readAttributeValue(TextCursor3 input) {
        StringBuilder value = this.tokenizer.attrValue;
        char quote = input.current;
        if (quote == '"' || quote == '\'') {
            input.advance(1);
            while (input.current != '\uffff' && input.current != quote) {
                appendValueChar(input, value);
            }
            input.advance(1);
        } else {
            while (input.current != '\uffff' && !HtmlTokenizer.isWhitespace(input.current) && input.current != '>') {
                appendValueChar(input, value);
            }
        }
    }

    private void appendValueChar(TextCursor3 input, StringBuilder value) {
        if (input.current == '&') {
            value.append(this.tokenizer.readCharacterReference(true));
        } else {
            value.append(input.current);
        }
        input.advance(1);
    }

    private Element2 currentElement() {
        return this.openElements.get(this.openElements.size() - 1);
    }

    /** Closes the nearest open element of the name and those above it; the root stays open. */
    private void closeElement(String name) {
        for (int i = this.openElements.size() - 1; i > 0; i--) {
            if (name.equals(this.openElements.get(i).tagName)) {
                while (this.openElements.size() > i) {
                    this.openElements.remove(this.openElements.size() - 1);
                }
                return;
            }
        }
    }

    private void flushText() {
        if (this.text.length() > 0) {
            currentElement().childNodes.append(new EscapedTextNode(this.text.toString()));
            this.text.setLength(0);
        }
    }
}
