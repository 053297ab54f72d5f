/*
 * Tokenizes RTF-style input one token per call. parseControl skips line breaks and dispatches on
 * the next byte to produce a group start, group end, control symbol, control word (through
 * parseKeyword) or text run (through parseText). It stores the result in textBuf with a kind code:
 * 1 for control, 2 for '{', 3 for '}', 4 for text, and 5 when parseControl reaches end of input.
 * Reading backs up with unreadByte, so the stream must be positionable. A stack of saved level
 * values follows brace nesting.
 */
package app.layout;

import app.codec2.IntStack;

import app.codec2.StringUtil;

import java.io.ByteArrayOutputStream;

public class FieldParser {
    public static final app.codec2.NameTable ESCAPE_MAP = new app.codec2.NameTable("\\uc", "\\u");

    public app.codec2.ByteStream2 input;
    public TextCursor2 textBuf = new TextCursor2();
    public TextCursor2 fieldBuf = new TextCursor2();
    public app.codec2.IntStack pendingStack = new app.codec2.IntStack();
    /**
     * Pushed on each '{' and restored from pendingStack on the matching '}'; starts at 1.
     */
    public int level = 1;
    /**
     * Decremented once per byte added to a text run and once per control token; parseText stops on
     * it only while ended is set, returning when it is zero or below.
     */
    public int depth;
    public boolean ended;
    /**
     * These three fields carry keyword lookahead across CR LF. crlfSeen is set by parseKeyword
     * when a keyword is directly followed by CR LF. markPos records textBuf.remaining() before a
     * continuation keyword is appended. pendingNewline makes the next parseControl rewind if that
     * continuation left textBuf.negative set.
     */
    public boolean pendingNewline;
    public boolean crlfSeen;
    public int markPos;

    public FieldParser(app.codec2.ByteStream2 input) {
        this.input = input;
    }

    /**
     * Steps the stream back one byte so the last byte is read again; two calls in a row back up
     * over a backslash and the byte after it.
     */
    public final void unreadByte() throws Exception {
        input.setPosition(input.getPosition() - 1L);
    }

    public final void decrementDepth() {
        depth--;
    }

    /**
     * Clears the counter and the ended flag; used at end of input and when a brace is met while
     * ended is set.
     */
    public final void reset() {
        this.depth = 0;
        this.ended = false;
    }

    /**
     * Collects a text run with kind 4 until a brace, a backslash that starts a control word, or
     * end of input; the terminating bytes are pushed back for the next parseControl call.
     */
    public final void parseText() throws Exception {
        textBuf.reset(4);
        while (true) {
            if (ended) {
                if (depth <= 0) {
                    return;
                }
            }
            int b = input.readByte();
            if (b == -1) {
                reset();
                return;
            }
            // CR is skipped here and LF falls past the else-if, so neither byte ever enters the
            // text.
            if (b == 13) {
                continue;
            } else if (b != 10) {
                if (b != 92) {
                    if (b == 123 || b == 125) {
                        unreadByte();
                        return;
                    }
                    textBuf.writeByte(b);
                    decrementDepth();
                } else {
                    // A backslash followed by a backslash or brace is literal text, and \'
                    // introduces two hex digits. Anything else is a control word, so both bytes
                    // are pushed back and the run ends.
                    int escaped = input.readByte();
                    if (escaped == -1) {
                        reset();
                        return;
                    } else if (escaped != 39) {
                        if (escaped == 92 || escaped == 123 || escaped == 125) {
                            textBuf.writeByte(escaped);
                            decrementDepth();
                        } else {
                            unreadByte();
                            unreadByte();
                            return;
                        }
                    } else {
                        // Example: \'e9 gives (14 << 4) | 9 = 233.
                        char hiStr = (char) input.readByte();
                        char loStr = (char) input.readByte();
                        int hi;
                        if (StringUtil.isHexDigit(hiStr) && StringUtil.isHexDigit(loStr)) {
                            hi = (StringUtil.hexValue(hiStr) << 4) | StringUtil.hexValue(loStr);
                        } else {
                            // a non-hex digit counts as zero; resulting control characters become '_'
                            int high = StringUtil.isHexDigit(hiStr) ? StringUtil.hexValue(hiStr) : 0;
                            int low = StringUtil.isHexDigit(loStr) ? StringUtil.hexValue(loStr) : 0;
                            hi = (high << 4) | low;
                            if (hi < 32 && hi != 10 && hi != 13) {
                                hi = 95;
                            }
                        }
                        textBuf.writeByte(hi);
                        decrementDepth();
                    }
                }
            }
        }
    }

    /**
     * Handles '}'. While ended is set it clears the counters and pushes the brace back without
     * producing a token. Otherwise it emits kind 3 and restores the level saved at the matching
     * '{'. An unmatched '}' leaves level unchanged because the stack is empty.
     */
    public final void endGroup() throws Exception {
        if (ended) {
            reset();
            unreadByte();
            return;
        }
        textBuf.reset(3);
        if (pendingStack.count > 0) {
            level = pendingStack.pop();
        }
    }

    public final void parseControl() throws Exception {
        int escaped;

        // If the previous call appended a keyword after CR LF and textBuf.negative is still set,
        // the input moves back over the appended bytes (remaining() minus markPos) plus one, so
        // they are read again.
        if (pendingNewline && textBuf.negative) {
            input.setPosition(input.getPosition() - (textBuf.remaining() - markPos) - 1L);
            textBuf.negative = false;
        }
        pendingNewline = false;

        while (true) {
            int b = input.readByte();
            if (b == -1) {
                textBuf.reset(5);
                reset();
                return;
            }
            // CR and LF between tokens are skipped.
            if (b != 13) {
                if (b == 10) {
                    continue;
                }
                if (b == 92) {
                    escaped = input.readByte();
                    if (escaped == -1) {
                        textBuf.reset(5);
                        reset();
                        return;
                    } else if (escaped == 10 || escaped == 13) {
                        textBuf.reset(1);
                        for (int i = 0; i < 4; i++) {
                            textBuf.reader.writeByte((byte) "\\par".charAt(i));
                        }
                        decrementDepth();
                        return;
                    } else if (escaped == 39) {
                        unreadByte();
                        unreadByte();
                        parseText();
                        return;
                    } else if (escaped == 126 || escaped == 45 || escaped == 92) {
                        break;
                    } else if (escaped == 95 || escaped == 42 || escaped == 58) {
                        break;
                    } else if (escaped == 123 || escaped == 124 || escaped == 125) {
                        break;
                    } else {
                        // Any other byte starts a control word; the backslash goes first and
                        // parseKeyword appends the letters and parameter.
                        textBuf.reset(1);
                        textBuf.writeByte(92);
                        parseKeyword(escaped);
                        return;
                    }
                } else if (b == 123) {
                    if (ended) {
                        reset();
                        unreadByte();
                        return;
                    }
                    // The current level is saved so the matching '}' can restore it.
                    textBuf.reset(2);
                    pendingStack.push(level);
                    return;
                } else if (b == 125) {
                    endGroup();
                    return;
                } else {
                    // Any other byte starts text. If the last keyword ended in CR LF and
                    // textBuf.negative is set, the next bytes are appended to textBuf as a further
                    // keyword, without resetting its kind, and pendingNewline arms the rewind at
                    // the start of the next call.
                    unreadByte();
                    if (crlfSeen) {
                        if (textBuf.negative) {
                            textBuf.cachedText = null;
                            textBuf.negative = false;
                            markPos = textBuf.remaining();
                            parseKeyword(input.readByte());
                            pendingNewline = true;
                            return;
                        }
                    }
                    parseText();
                    return;
                }
            }
        }

        // escaped control symbol
        textBuf.reset(1);
        textBuf.writeByte(92);
        textBuf.reader.writeByte((byte) escaped);
        decrementDepth();
    }

    /**
     * Appends a control word to textBuf: letters, then an optional '-', then digits and dots as
     * the parameter. textBuf.length becomes what the sign and parameter added, measured as the
     * change in remaining() since the letters; for \fi-360 that span is "-360".
     */
    public final void parseKeyword(int b) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (StringUtil.isLetter(b)) {
            textBuf.writeByte(b);
            b = input.readByte();
        }

        int negOffset = textBuf.remaining();
        if (b == 45) {
            textBuf.writeByte(b);
            b = input.readByte();
        }

        // If CR LF follows, both bytes stay in the stream: the LF is pushed back here and the CR
        // after the digit loop.
        crlfSeen = false;
        if (b == 13) {
            if (this.input.readByte() == 10) {
                crlfSeen = true;
            }
            unreadByte();
        }

        while (StringUtil.isDigit(b) || (char) b == '.') {
            sb.append((char) b);
            b = input.readByte();
        }

        // The byte that ended the parameter is pushed back unless input ended.
        if (b != -1) {
            unreadByte();
        }

        if (sb.length() > 0) {
            String text = sb.toString();
            // A trailing dot is not part of the number. It is dropped and pushed back, so \sb12.
            // gives parameter 12 and the dot is read next.
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1 + 0);
                unreadByte();
            }
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                textBuf.writeByte((byte) c & 0xFF);
            }
        }

        textBuf.length = textBuf.remaining() - negOffset;

        // Only one space counts as the delimiter; any other byte stays in the stream.
        b = input.readByte();
        if (b == 32 || b == -1) {
            // consume the space
        } else {
            unreadByte();
        }

        String keyword = textBuf.readText();
        // The parameter of \bin gives a count of raw bytes, which are read directly without
        // tokenizing.
        if ("\\bin".equals(keyword)) {
            int binLen = textBuf.parseInt();
            textBuf.rawBytes = readBinary(binLen);
        }
        decrementDepth();
    }

    /**
     * Stops early at end of input, and a zero or negative length gives an empty array; the initial
     * buffer is capped at 65536 so a large count does not preallocate it.
     */
    private byte[] readBinary(int length) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(Math.max(length, 0), 65536));
        for (int i = 0; i < length; i++) {
            int b = input.readByte();
            if (b == -1) {
                break;
            }
            out.write(b);
        }
        return out.toByteArray();
    }
}
