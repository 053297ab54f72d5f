package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.NameTable;

// Reads RTF tokens, turning control symbols into characters and joining adjacent text tokens.
public final class RtfTokenReader extends FieldParser {

    public static final NameTable symbolTable = new NameTable(
        "\\u", "\\page", "\\column", "\\line", "\\tab",
        "\\emdash", "\\endash", "\\emspace", "\\enspace", "\\qmspace",
        "\\bullet", "\\lquote", "\\rquote", "\\ldblquote", "\\rdblquote",
        "\\\'", "\\~", "\\-", "\\_", "\\\\",
        "\\{", "\\}", "\\:", "\\ltrmark", "\\rtlmark",
        "\\zwbo", "\\zwnbo", "\\zwj", "\\zwnj",
        "\\|", "\\sectnum", "\\chftn", "\\chatn",
        "\\chftnsep", "\\chftnsepc");

    public int state;
    public TextCursor2 currentToken;
    public TextCursor2 savedToken;
    public TextCodec codePageDecoder;
    public int codePage;
    public TextCursor2 pendingTokens;

    public final void readControlSymbol() {
        try {
            int index = symbolTable.indexOf(this.textBuf.readText());
            switch (index) {
                case 0: {
                    TextCursor2 buf = this.textBuf;
                    char c = (char) buf.parseInt();
                    buf.reset(4);
                    buf.outBuffer.setLength(0);
                    buf.outBuffer.append(c);
                    break;
                }
                case 1: appendChar('\u000c'); break;
                case 2: appendChar('\u000e'); break;
                case 3: appendChar('\u000b'); break;
                case 4: appendChar('\t'); break;
                case 5: appendChar('\u2014'); break;
                case 6: appendChar('\u2013'); break;
                case 7: appendChar('\u2003'); break;
                case 8: appendChar('\u2002'); break;
                case 9: appendChar('\u2005'); break;
                case 10: appendChar('\u2022'); break;
                case 11: appendChar('\u2018'); break;
                case 12: appendChar('\u2019'); break;
                case 13: appendChar('\u201c'); break;
                case 14: appendChar('\u201d'); break;
                case 16: appendChar('\u00a0'); break;
                case 17: appendChar('\u001f'); break;
                case 18: appendChar('\u001e'); break;
                case 19: appendChar('\\'); break;
                case 20: appendChar('{'); break;
                case 21: appendChar('}'); break;
                case 22: {
                    appendChar('\\');
                    this.textBuf.outBuffer.append(":");
                    break;
                }
                case 23: appendChar('\u200e'); break;
                case 24: appendChar('\u200f'); break;
                case 25: appendChar('\u200b'); break;
                case 26: appendChar('\ufeff'); break;
                case 27: appendChar('\u200d'); break;
                case 28: appendChar('\u200c'); break;
                case 29: appendChar('\\'); break;
                case 30: appendChar('\f'); break;
                case 31: appendChar('\u0002'); break;
                case 32: appendChar('\u0005'); break;
                case 33: appendChar('\u0003'); break;
                case 34: appendChar('\u0004'); break;
                default:
                    break;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the next token. Consecutive text tokens are merged into one; the token that ends
     * the text is kept and returned by the following call.
     */
    public final void readToken() throws Exception {
        switch (this.state) {
            case 0:
            case 1: {
                while (true) {
                    parseControl();
                    if (this.textBuf.mode == 1) {
                        int token = FieldParser.ESCAPE_MAP.indexOf(this.textBuf.readText());
                        if (token != 0) {
                            if (token == 1 && this.level > 0) {
                                // Skip the alternative characters that follow a unicode character.
                                TextCursor2 savedTextBuf = this.textBuf;
                                this.textBuf = fieldBuf;
                                depth = level;
                                ended = true;
                                while (depth > 0)
                                    parseControl();
                                reset();
                                this.textBuf = savedTextBuf;
                            }
                        } else {
                            this.level = this.textBuf.parseInt();
                        }
                    }
                    TextCursor2 cursor = this.textBuf;
                    if (cursor.mode == 1) {
                        readControlSymbol();
                    } else if (cursor.mode == 4) {
                        String decoded = codePageDecoder.decodeOrNull(cursor.reader.toArray());
                        cursor.outBuffer.setLength(0);
                        if (decoded != null)
                            cursor.outBuffer.append(decoded);
                    }
                    this.currentToken = this.textBuf;
                    if (this.currentToken.mode != 4)
                        break;
                    switch (this.state) {
                        case 0:
                            this.pendingTokens.reset(4);
                            this.pendingTokens.append(this.currentToken.getText());
                            this.state = 1;
                            continue;
                        case 1:
                            this.pendingTokens.append(this.textBuf.getText());
                            continue;
                        default:
                            throw new IllegalStateException("Unexpected state.");
                    }
                }
                switch (this.state) {
                    case 0:
                        return;
                    case 1:
                        this.savedToken = this.textBuf;
                        this.currentToken = this.pendingTokens;
                        this.state = 2;
                        return;
                    default:
                        throw new IllegalStateException("Unexpected state.");
                }
            }
            case 2:
                break;
            default:
                throw new IllegalStateException("Unknown state.");
        }
        this.currentToken = this.savedToken;
        this.savedToken = null;
        this.state = 0;
    }

    public final void appendChar(char c) {
        try {
            TextCursor2 cursor = this.textBuf;
            cursor.reset(4);
            cursor.outBuffer.setLength(0);
            cursor.outBuffer.append(c);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public RtfTokenReader(ByteStream2 stream) {
        super(stream);
        if (1252 != this.codePage) {
            this.codePageDecoder = TextCodec.forCodePage(1252);
            this.codePage = 1252;
        }
        this.pendingTokens = new TextCursor2();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
