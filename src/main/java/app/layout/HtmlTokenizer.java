package app.layout;

import app.codec2.StringTextReader;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class HtmlTokenizer {
    private static final int STATE_DATA = 0;
    private static final int STATE_TAG_OPEN = 1;
    private static final int STATE_END_TAG_OPEN = 2;
    private static final int STATE_TAG_NAME = 3;

    public TextCursor3 input;
    /**
     * Text collected by readData, including end tags that did not match, which are written back as
     * literal text.
     */
    public StringBuilder outBuffer = new StringBuilder();
    public int state;
    /**
     * Name of the token being built; emitToken passes it to the token.
     */
    public StringBuilder text = new StringBuilder();
    /**
     * attrName and attrValue hold the pending attribute; flushAttribute moves them into attributes
     * once the name is non-empty.
     */
    public StringBuilder attrName = new StringBuilder();
    public StringBuilder attrValue = new StringBuilder();
    public boolean quirksMode;
    /**
     * readData compares this exactly with a lowercased tag name, so only a lowercase value can
     * ever match.
     */
    public String lastStartTag = "";
    public RtfNode output;
    public AttributeMap attributes;
    public boolean fragment;
    /**
     * readConditionalComment tests the parsed condition against this to decide whether it holds.
     */
    public SeparatedList context;

    public HtmlTokenizer(String source, SeparatedList context) {
        input = new TextCursor3(source);
        state = 12;
        this.context = context;
    }

    /**
     * True for the characters that can end a tag name: the whitespace set of isWhitespace, '/' or
     * '>'.
     */
    public static boolean isAttributeBoundary(char ch) {
        return isWhitespace(ch) || ch == '/' || ch == '>';
    }

    public final boolean isLastStartTag(String currentTagName) {
        return StringUtils2.equalsNullSafe(currentTagName, lastStartTag);
    }

    /**
     * Compares the upcoming characters with the literal ignoring case and consumes them only on a
     * match, so a failed test leaves the cursor where it was.
     */
    public final boolean consumeIgnoreCase(String literal) {
        boolean result;
        result = StringUtil.equalsIgnoreCase(input.peekText(literal.length()), literal);

        if (result)
            input.advance(literal.length());
        return result;
    }

    /**
     * Same as consumeIgnoreCase except that case must match too.
     */
    public final boolean consumeExact(String literal) {
        boolean result;
        result = StringUtils2.equalsNullSafe(input.peekText(literal.length()), literal);

        if (result)
            input.advance(literal.length());
        return result;
    }

    /**
     * Starts a new token by clearing its name and quirks flag and giving it a new attribute map;
     * attrName, attrValue and outBuffer are left as they are.
     */
    public final void resetState(boolean fragment) {
        text.setLength(0);
        this.fragment = fragment;
        quirksMode = false;
        attributes = new AttributeMap();
    }

    /**
     * Called with '&' as the current character; returns the decoded text, or "&" alone when
     * nothing decodes, leaving the cursor so the rest is read again as plain text.
     */
    public final String readCharacterReference(boolean inAttributeValue) {
        String result;

        result = "";
        // None of these can start a reference, so nothing is consumed and "&" is returned.
        switch (input.next) {
            case '\t':
            case '\n':
            case '\f':
            case ' ':
            case '&':
            case '<':
            case '\uffff':
                break;
            case '#': {
                // Marked at the '&' so that a '#' with no digits can be rewound and reread as
                // text.
                IntHolder startSave = input.mark();

                input.advance(1);
                boolean hex;
                if (input.next == 'x' || input.next == 'X') {
                    hex = true;

                    input.advance(1);
                } else {
                    hex = false;
                }
                int codePoint;
                int length;
                if (hex) {
                    codePoint = 0;
                    for (length = 0; StringUtil.isHexDigit(input.next); length++) {
                        input.advance(1);
                        // The value stops growing once it passes 0x10ffff, so long digit runs
                        // cannot overflow int; for "&#x41;" it goes 4, then 0x41 = 65.
                        if (codePoint <= 0x10ffff)
                            codePoint = (codePoint << 4) + StringUtil.hexValue(input.current);
                    }
                } else {
                    codePoint = 0;
                    for (length = 0; StringUtil.isDigit(input.next); length++) {
                        input.advance(1);
                        if (codePoint <= 0x10ffff)
                            codePoint = codePoint * 10 + (input.current - '0');
                    }
                }

                // The semicolon is optional, so "&#65" also yields 65.
                if (input.next == ';')
                    input.advance(1);
                // With no digits the cursor goes back to the '&', undoing even the ';' consumed in
                // "&#;".
                if (length == 0)
                    input.seek(startSave.value);
                else
                    result = CharacterReferences.fromCodePoint(codePoint);
                break;
            }
            default: {
                StringBuilder nameBuffer;
                IntHolder startSave;
                IntHolder savePos;
                int matchedName;

                nameBuffer = new StringBuilder();

                // startSave stays at the '&' while savePos moves to the end of the longest name
                // found so far.
                startSave = input.mark();
                savePos = input.mark();
                matchedName = 0;
                String maxValue = "";
                while (true) {
                    String key = nameBuffer.toString();
                    // Grows the name one character at a time until the table reports it complete
                    // or input ends, remembering the longest prefix that has a value and whether
                    // that prefix ends in ';'.
                    if (CharacterReferences.table.lookup(key).complete)
                        break;
                    input.advance(1);
                    if (input.current == '\uffff')
                        break;
                    nameBuffer.append(input.current);
                    key = nameBuffer.toString();
                    String value = CharacterReferences.table.lookup(key).value;
                    if (value.length() > 0) {
                        maxValue = value;
                        matchedName = input.current == ';' ? 1 : 0;
                        savePos = input.mark();
                    }
                }

                // Rewinds to just after the longest match, so characters read past it go back to
                // the input; with no match this is the '&' itself.
                input.seek(savePos.value);
                // Inside an attribute value, a match not ending in ';' that is followed by a
                // letter, digit or '=' is not decoded, and the whole reference stays literal.
                if (inAttributeValue && matchedName == 0 && (StringUtil.isAlphanumeric(input.next) || input.next == '='))
                    input.seek(startSave.value);
                else
                    result = maxValue;

                break;
            }
        }

        if (result.length() > 0)
            return result;
        return "&";
    }

    /**
     * The loop handles input.current before advancing, so the first character to copy must already
     * be current. On a matching end tag it stops with that tag's '<' as the next character; at end
     * of input it stops with the end marker still next.
     */
    public final void readData(boolean decodeEntities) {
        StringBuilder tagNameBuffer;
        StringBuilder closeName;
        IntHolder tagStart;

        tagNameBuffer = new StringBuilder();
        closeName = new StringBuilder();
        tagStart = null;

        int localState = STATE_DATA;
        for (; ; ) {
            // End of input stops the scan only in the data state; in a partial tag, the state code
            // first writes that tag back as text and returns to data.
            if (input.current == '\uffff' && localState == STATE_DATA) {
                input.retreat();
                break;
            }

            // Each '<' records the position just before it, so a matching end tag can be handed
            // back whole.
            if (input.current == '<') {
                input.retreat();
                tagStart = input.mark();
                input.advance(1);
            }

            switch (localState) {
                case STATE_DATA: {
                    char ch = input.current;
                    if (ch == '<')
                        localState = STATE_TAG_OPEN;
                    else if (ch == '&') {
                        if (decodeEntities)
                            outBuffer.append(readCharacterReference(false));
                        else
                            outBuffer.append('&');
                    } else {
                        // NUL is replaced with U+FFFD.
                        if (ch == '\0')
                            ch = '\ufffd';
                        outBuffer.append(ch);
                    }
                    break;
                }

                case STATE_TAG_OPEN: {
                    if (input.current == '/') {
                        closeName.setLength(0);
                        localState = STATE_END_TAG_OPEN;
                    } else {
                        // Not an end tag, so the '<' is literal, and retreat makes the current
                        // character be read again in the data state.
                        outBuffer.append('<');
                        input.retreat();
                        localState = STATE_DATA;
                    }
                    break;
                }

                case STATE_END_TAG_OPEN: {
                    if (StringUtil.isAsciiLetter(input.current)) {
                        tagNameBuffer.setLength(0);
                        // The name is compared in lowercase, while closeName keeps the original
                        // case in case it must be written back.
                        tagNameBuffer.append(StringUtil.toLowerAscii(input.current));

                        closeName.append(input.current);
                        localState = STATE_TAG_NAME;
                    } else {
                        outBuffer.append("</");
                        input.retreat();
                        localState = STATE_DATA;
                    }
                    break;
                }

                case STATE_TAG_NAME: {
                    char ch = input.current;

                    if (StringUtil.isAsciiLetter(ch)) {
                        tagNameBuffer.append(StringUtil.toLowerAscii(ch));
                        closeName.append(input.current);
                        break;
                    }

                    // With lastStartTag "script", "</SCRIPT>" stops here at '>', while
                    // "</scripts>" fails the comparison and is written back as "</scripts", with
                    // '>' then read as text.
                    if (isAttributeBoundary(ch) && isLastStartTag(tagNameBuffer.toString())) {
                        input.seek(tagStart.value);
                        return;
                    }

                    StringBuilder endTagBuffer = outBuffer.append("</");

                    String closeText = closeName.toString();

                    if (closeText != null)
                        endTagBuffer.append(closeText);

                    closeName.setLength(0);
                    tagNameBuffer.setLength(0);
                    // Steps back so the character that ended the name is read again as data.
                    input.retreat();
                    localState = STATE_DATA;
                    break;

                }
            }

            input.advance(1);
        }
    }

    /**
     * Flushes first so that a pending last attribute ends up in the token.
     */
    public final void emitToken() {
        flushAttribute();

        output = new NamedFlagEntry(text.toString(), fragment, quirksMode, attributes);
    }

    /**
     * Carriage return is not part of this set.
     */
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\f';
    }

    /**
     * With an empty name nothing is added and both buffers keep their contents; otherwise both are
     * cleared for the next attribute.
     */
    public final void flushAttribute() {
        if (attrName.length() > 0) {
            attributes.addEntry(new KeyValuePair3(attrName.toString(), attrValue.toString()));

            attrName.setLength(0);
            attrValue.setLength(0);
        }
    }

    // Returns 0 when no condition was read, 1 when it could not be parsed,
    // 2 when it does not hold and 3 when it holds; only 3 keeps the input position.
    public final int readConditionalComment() throws Exception {
        // Saved so that every result other than 3 can go back to where the call began.
        IntHolder position = input.mark();
        int result = 0;
        if (consumeIgnoreCase("[if")) {
            StringBuilder condBuffer = new StringBuilder();

            boolean closingFound = false;
            input.advance(1);

            // Collects the condition until "]>" or end of input; a ']' not followed by '>' is
            // stepped back over and kept as text, and only "]>" sets closingFound, leaving '>' as
            // the current character.
            while (true) {
                boolean done = false;
                if (input.current == '\uffff') {
                    done = true;
                } else if (input.current == ']') {

                    input.advance(1);
                    if (input.current == '>') {
                        done = true;
                        closingFound = true;
                    } else
                        input.retreat();
                }

                if (!done) {
                    char ch = input.current;
                    if (ch == '\0')
                        ch = 0xFFFD;
                    condBuffer.append(ch);
                } else {
                    if (input.current == '\uffff')
                        input.retreat();
                    break;
                }

                input.advance(1);
            }

            if (closingFound) {
                String condition;
                Condition expr;
                FieldCodeParser2 parser;
                int status;

                // From here on, a condition that fails to parse leaves the result at 1.
                result = 1;
                condition = condBuffer.toString();
                parser = new FieldCodeParser2();
                StringTextReader reader = new StringTextReader(condition);
                parser.lexer = reader;
                // reader.run() is called on both the throwing and the normal path before the lexer
                // is detached.
                try {
                    parser.advance();
                    expr = parser.parseOr();
                    status = parser.currentToken.index;
                } catch (Throwable e) {
                    reader.run();
                    throw e;
                }
                // A last token other than the end (index 0) counts as unparsable, so the result
                // stays 1.
                if (status != 0)
                    expr = null;
                reader.run();
                parser.lexer = null;
                // A parsed condition is evaluated against context, giving 3 when it holds and 2
                // when it does not.
                if (expr != null)
                    result = expr.matches(context) ? 3 : 2;
            }
        }
        if (result != 3)
            input.seek(position.value);
        return result;
    }

    /**
     * Skips whitespace, then reads a single- or double-quoted value up to its matching quote and
     * returns it with true, leaving the closing quote as current; a first non-whitespace character
     * that is not a quote is put back and yields (null, false).
     */
    public final NamedFlag readQuotedString() {
        boolean isDefinite;
        StringBuilder value;

        isDefinite = false;
        value = null;

        int mode = STATE_DATA;
        char ch;
        while (true) {
            ch = input.current;
            // '>' or end of input stops the scan even inside quotes.
            if (ch == '\uffff' || ch == '>')
                break;

            // mode reuses the state constants: STATE_DATA skips whitespace, STATE_TAG_OPEN reads a
            // double-quoted value and STATE_END_TAG_OPEN a single-quoted one.
            switch (mode) {
                case STATE_DATA:
                    if (!isWhitespace(ch)) {
                        switch (input.current) {
                            case '"':
                                value = new StringBuilder();
                                mode = STATE_TAG_OPEN;
                                break;

                            case '\'':
                                value = new StringBuilder();
                                mode = STATE_END_TAG_OPEN;
                                break;

                            default:
                                input.retreat();
                                return new NamedFlag(null, false);
                        }
                    }
                    break;

                case STATE_TAG_OPEN:
                    if (ch == '"')
                        return new NamedFlag(value.toString(), true);
                    if (ch == '\0')
                        ch = 0xFFFD;
                    value.append(ch);
                    break;

                case STATE_END_TAG_OPEN:
                    if (ch == '\'')
                        return new NamedFlag(value.toString(), true);
                    if (ch == '\0')
                        ch = 0xFFFD;
                    value.append(ch);
                    break;
            }

            input.advance(1);
        }

        // The '>' or end marker is put back; before any quote this gives (null, true), while an
        // unclosed quote such as 'ab> gives ("ab", false).
        input.retreat();
        String name = value != null ? value.toString() : null;
        isDefinite = mode == 0;
        return new NamedFlag(name, isDefinite);
    }
}
