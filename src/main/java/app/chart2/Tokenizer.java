/*
 * Splits a string into tokens by reading its UTF-8 bytes one at a time. nextToken skips whitespace
 * and ';' comments, snapshots the position in a new Token, looks up the first character in
 * charStates and dispatches to the scanning and matching methods, which call consume to append
 * each accepted character to buffer and read the next through readChar. Numbers end as kind 1, the
 * letter chains spell rotate, scale, skewX, skewY and translate as kinds 2 to 6, '(' ')' and ','
 * give 7 to 9, end of input gives 0 and anything else 10.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.encoding.CodePageEncoding;
import app.io2.MemoryStream;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.SystemArray;

public class Tokenizer {
    /**
     * One scanned token: startIndex holds its kind (0 at end of input), name its text, endIndex
     * the byte position where it began, and width, height and level the column, line and
     * charIndex there.
     */
    public static class Token {
        public int startIndex;
        public int endIndex;
        public String name;
        public int width;
        public int height;
        public int level;
        /** The token queued after this one; null when the next one must be scanned. */
        public Token parent;
    }

    /**
     * Maps a character code to the state nextToken starts in; codes not in the map start in state
     * 0, which ends the token at once as kind 10.
     */
    public static final LookupMap<Integer, Integer> charStates;
    public BufferedStreamReader reader;
    /**
     * Holds the text of the token being scanned in its first bufferLength chars; consume doubles
     * it when full.
     */
    public char[] buffer;
    public int bufferLength;
    /**
     * The character under the reader, 65536 once input has run out: consume stores nothing for it
     * and charStates maps it to end of input.
     */
    public int currentChar;
    public int column;
    public int line;
    public int charIndex;
    /**
     * Byte position at which currentChar was read; nextToken stores it as the new token's
     * endIndex.
     */
    public int tokenStart;
    /**
     * Line breaks readChar still has to report as 10 without reading; set after a comment.
     */
    public int skipLines;
    /**
     * The token nextToken is building; fallback restores the reader from its snapshot when it
     * rewinds.
     */
    public Token token;
    public Token startToken;
    
    /**
     * Each match method accepts a fixed pair of characters, consuming them and moving to the next
     * link of the chain or setting the kind, and sends a mismatch at either character to fallback;
     * matchEw takes 'e' 'w' of skew and leaves the last letter to matchFlag.
     */
    public final void matchEw(int finalState, int tokenStart, Token token) {
        if (currentChar == 101) {
            consume();
            if (currentChar == 119) {
                consume();
                matchFlag(finalState, tokenStart, token);
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * Reads the closing 'le' of scale and sets kind 3.
     */
    public final void matchLe(int finalState, int tokenStart, Token token) {
        if (currentChar == 108) {
            consume();
            if (currentChar == 101) {
                consume();
                token.startIndex = 3;
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * Takes the 'ta' of rotate and hands over to matchTeA for the final 'te'.
     */
    public final void matchTo(int finalState, int tokenStart, Token token) {
        if (currentChar == 116) {
            consume();
            if (currentChar == 97) {
                consume();
                matchTeA(finalState, tokenStart, token);
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * matchTeA finishes rotate as kind 2 and matchTeB finishes translate as kind 6; both read 'te'
     * and differ only in the kind set.
     */
    public final void matchTeA(int finalState, int tokenStart, Token token) {
        if (currentChar == 116) {
            consume();
            if (currentChar == 101) {
                consume();
                token.startIndex = 2;
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    public final void matchTeB(int finalState, int tokenStart, Token token) {
        if (currentChar == 116) {
            consume();
            if (currentChar == 101) {
                consume();
                token.startIndex = 6;
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * translate is matched as 'tra' in nextToken, then 'ns', 'la' and 'te' here in matchNs,
     * matchLa and matchTeB.
     */
    public final void matchNs(int finalState, int tokenStart, Token token) {
        if (currentChar == 110) {
            consume();
            if (currentChar == 115) {
                consume();
                matchLa(finalState, tokenStart, token);
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    public final void matchLa(int finalState, int tokenStart, Token token) {
        if (currentChar == 108) {
            consume();
            if (currentChar == 97) {
                consume();
                matchTeB(finalState, tokenStart, token);
            } else {
                fallback(finalState, tokenStart, token);
            }
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * The letter after skew: 'X' gives kind 4, 'Y' kind 5, anything else falls back with 'skew'
     * already in the buffer.
     */
    public final void matchFlag(int finalState, int tokenStart, Token token) {
        if (currentChar == 88) {
            consume();
            token.startIndex = 4;
        } else if (currentChar == 89) {
            consume();
            token.startIndex = 5;
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    // rewinds the reader to the start of the current token and re-reads the consumed characters
    public final void fallback(int finalState, int tokenStart, Token token) {
        // With finalState 10, which every call made from nextToken passes, nothing is rewound: the
        // characters consumed so far stay in the buffer as the token's text, so 'ro' followed by
        // 'x' ends as a kind 10 token named 'ro'.
        if (finalState == 10) {
            
        } else {
            // Otherwise the bytes between the token's start and tokenStart are kept: after seeking
            // back, one read brings in the first character, the counters are reset from the
            // token's snapshot, and bufferLength more reads leave currentChar on the byte at
            // tokenStart, so a token begun at byte 10 with tokenStart 13 keeps 3.
            bufferLength = tokenStart - token.endIndex;
            reader.seekTo(this.token.endIndex);
            readChar();
            line = this.token.height;
            column = this.token.width;
            charIndex = this.token.level;
            for (int i = 0; i < bufferLength; i++) {
                readChar();
            }
        }
        token.startIndex = finalState;
    }
    /**
     * While skipLines is positive it reports a 10 without touching the reader or line; otherwise
     * it records the byte position in tokenStart, reads a byte and advances column and charIndex.
     */
    public final void readChar() {
        if (skipLines > 0) {
            currentChar = 10;
            skipLines -= 1;
        } else {
            tokenStart = reader.absolutePosition();
            currentChar = reader.readByte();
            column += 1;
            charIndex += 1;
            // a lone CR counts as a line break; in CR LF the LF is read next
            if (currentChar == 13) {
                int position = reader.absolutePosition();
                int nextByte = reader.readByte();
                reader.seekTo(position);
                if (nextByte != 10) {
                    currentChar = 10;
                }
            }
            // A 10 moves to the next line with column 0, so a line's first character gets column
            // 1.
            if (currentChar == 10) {
                line += 1;
                column = 0;
            }
        }
    }
    /**
     * The scan methods accept one character per call and recurse on the next, passing
     * this.tokenStart rather than their tokenStart argument; when one stops it sets kind 1, except
     * scanSign and scanInteger, which fall back.
     */
    public final void scanAlnum(int finalState, int tokenStart, Token token) {
        int start0 = this.tokenStart;
        if ((currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122)) {
            consume();
            scanWord(1, start0, token);
        } else if (currentChar >= 48 && currentChar <= 57) {
            consume();
            scanAlnum(1, start0, token);
        } else {
            token.startIndex = 1;
        }
    }
    /**
     * '-3' ends as kind 1 through scanDecimal and repeated minus signs are taken in turn, but a
     * minus with no digit after it falls back, so '-x' gives a kind 10 token '-'.
     */
    public final void scanSign(int finalState, int tokenStart, Token token) {
        if (currentChar >= 48 && currentChar <= 57) {
            consume();
            scanDecimal(1, tokenStart, token);
        } else if (currentChar == 45) {
            consume();
            scanSign(finalState, tokenStart, token);
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * Digits, letters and '-' all continue a word, so after a leading digit '12px' and '3e-2' each
     * stay one kind 1 token.
     */
    public final void scanWord(int finalState, int tokenStart, Token token) {
        int start0 = this.tokenStart;
        if ((currentChar >= 48 && currentChar <= 57) || (currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122) || currentChar == 45) {
            consume();
            scanWord(1, start0, token);
        } else {
            token.startIndex = 1;
        }
    }
    /**
     * Doubles buffer when it is full, 128 to 256 and so on, then stores currentChar and reads the
     * next; at 65536 it does neither, so currentChar stays at end of input and each scanner's next
     * test fails.
     */
    public final void consume() {
        if (bufferLength >= buffer.length) {
            char[] bigger = new char[buffer.length * 2];
            SystemArray.copyRange(SystemArray.wrap(buffer), 0, SystemArray.wrap(bigger), 0, buffer.length);
            buffer = bigger;
        }
        if (currentChar != 65536) {
            buffer[bufferLength++] = (char) currentChar;
            readChar();
        }
    }
    /**
     * Digits continue and a '.' moves on to scanFraction; any other character falls back.
     */
    public final void scanInteger(int finalState, int tokenStart, Token token) {
        if (currentChar >= 48 && currentChar <= 57) {
            consume();
            scanInteger(finalState, tokenStart, token);
        } else if (currentChar == 46) {
            consume();
            scanFraction(finalState, tokenStart, token);
        } else {
            fallback(finalState, tokenStart, token);
        }
    }
    /**
     * After the '.', a letter turns the rest into a word and a digit continues in scanAlnum; a
     * second '.' is never taken, because neither of those accepts it, and '1.' alone ends as kind
     * 1.
     */
    public final void scanFraction(int finalState, int tokenStart, Token token) {
        int start0 = this.tokenStart;
        if ((currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122)) {
            consume();
            scanWord(1, start0, token);
        } else if (currentChar >= 48 && currentChar <= 57) {
            consume();
            scanAlnum(1, start0, token);
        } else {
            token.startIndex = 1;
        }
    }
    /**
     * '1.5.2' runs scanDecimal after the '1', scanFraction at '.', then scanAlnum at '5', which
     * stops at the second '.' with kind 1 '1.5'; that '.' then starts the next token.
     */
    public final void scanDecimal(int finalState, int tokenStart, Token token) {
        int start0 = this.tokenStart;
        if ((currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122)) {
            consume();
            scanWord(1, start0, token);
        } else if (currentChar >= 48 && currentChar <= 57) {
            consume();
            scanDecimal(1, start0, token);
        } else if (currentChar == 46) {
            consume();
            scanFraction(1, start0, token);
        } else {
            token.startIndex = 1;
        }
    }
    
    /**
     * The string is encoded to UTF-8 bytes and read from memory; line starts at 1 and charIndex at
     * -1, so the first readChar puts the first character at column 1, charIndex 0.
     */
    public Tokenizer(String data) {
        byte[] dataBytes = CodePageEncoding.getUtf8().encodeString(data);
        MemoryStream stream = new MemoryStream(dataBytes);
        
        buffer = new char[128];
        reader = new BufferedStreamReader(stream, false);
        tokenStart = -1;
        line = 1;
        column = 0;
        charIndex = -1;
        skipLines = 0;
        readChar();
        // skip a UTF-8 byte order mark
        if (currentChar == 239) {
            readChar();
            int b1 = currentChar;
            readChar();
            int b2 = currentChar;
            // Only EF BB BF is a mark; any other bytes after EF are ordinary text, read again from
            // the first byte.
            if (b1 != 187 || b2 != 191) {
                reader.seekTo(0);
                column = 0;
                charIndex = -1;
                readChar();
            } else {
                // After the mark the reader is wrapped in Utf8InputReader and the counters are
                // reset, so the character after the mark reads as column 1, charIndex 0.
                reader = new Utf8InputReader(reader);
                column = 0;
                charIndex = -1;
                readChar();
            }
        }
        startToken = new Token();
    }
    
    /**
     * Returns one token per call with its kind in startIndex and its text in name, building it in
     * this.token so that fallback can reach the snapshot of where it began.
     */
    public final Token nextToken() {
        Token token;
        while (true) {
            while (currentChar == 32 || (currentChar >= 9 && currentChar <= 10) || currentChar == 13) {
                readChar();
            }
            // ';' starts a comment that runs to the end of the line
            if (currentChar == 59) {
                // The comment ends at the first 10 after the ';'. skipLines takes the lines
                // crossed, normally 1, so the next readChar hands back a 10 that the recursive
                // call skips as whitespace; a comment running to end of input falls through with
                // currentChar 65536 and gives kind 0.
                int startLine = line;
                while (true) {
                    readChar();
                    int ch = currentChar;
                    boolean lineEnded;
                    if (ch == 10) {
                        skipLines = line - startLine;
                        readChar();
                        lineEnded = true;
                    } else {
                        if (ch != 65536) {
                            continue;
                        }
                        lineEnded = false;
                    }
                    if (lineEnded) {
                        return nextToken();
                    }
                    break;
                }
            }
            int tokenStart = this.tokenStart;
            token = new Token();
            this.token = token;
            // Records where the token begins: the byte position of currentChar and the column,
            // line and charIndex after it was read.
            this.token.endIndex = this.tokenStart;
            this.token.width = column;
            this.token.height = line;
            this.token.level = charIndex;
            // Unmapped characters give state 0; bufferLength is cleared and the first character
            // consumed before the switch, so the scanners start on the second one.
            int charState = charStates.containsKey(Integer.valueOf(currentChar)) ? charStates.get(Integer.valueOf(currentChar)).intValue() : 0;
            bufferLength = 0;
            consume();
            int state = charState;
            switch(state) {
            case -1:
                this.token.startIndex = 0;
                break;
            case 0:
                fallback(10, tokenStart, this.token);
                break;
            case 1:
                this.scanWord(10, tokenStart, this.token);
                break;
            case 2:
                this.scanSign(10, tokenStart, this.token);
                break;
            case 3:
                this.scanInteger(10, tokenStart, this.token);
                break;
            case 4:
                this.scanFraction(10, tokenStart, this.token);
                break;
            case 5:
                this.scanDecimal(10, tokenStart, this.token);
                break;
            case 6:
                this.scanAlnum(10, tokenStart, this.token);
                break;
            // 'r' followed by 'o', then 'ta' and 'te' through matchTo, spells rotate as kind 2.
            case 7: {
                Token current = this.token;
                if (currentChar == 111) {
                    consume();
                    this.matchTo(10, tokenStart, token);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 8:
                this.matchTo(10, tokenStart, token);
                break;
            case 9: {
                Token current = this.token;
                if (currentChar == 97) {
                    consume();
                    this.matchTeA(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 10:
                this.matchTeA(10, tokenStart, this.token);
                break;
            case 11: {
                Token current = this.token;
                if (currentChar == 101) {
                    consume();
                    current.startIndex = 2;
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 12:
                this.token.startIndex = 2;
                break;
            case 13: {
                Token current = this.token;
                if (currentChar == 97) {
                    consume();
                    this.matchLe(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 14:
                this.matchLe(10, tokenStart, this.token);
                break;
            case 15: {
                Token current = this.token;
                if (currentChar == 101) {
                    consume();
                    current.startIndex = 3;
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 16:
                this.token.startIndex = 3;
                break;
            case 17:
                this.token.startIndex = 4;
                break;
            case 18:
                this.token.startIndex = 5;
                break;
            // 't', 'r', 'a' here and then matchNs lead to translate as kind 6; a mismatch keeps
            // the letters read so far as a kind 10 token.
            case 19: {
                Token current = this.token;
                if (currentChar == 114) {
                    consume();
                    if (currentChar == 97) {
                        consume();
                        this.matchNs(10, tokenStart, current);
                    } else {
                        this.fallback(10, tokenStart, current);
                    }
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 20: {
                Token current = this.token;
                if (currentChar == 97) {
                    consume();
                    this.matchNs(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 21:
                this.matchNs(10, tokenStart, this.token);
                break;
            case 22: {
                Token current = this.token;
                if (currentChar == 115) {
                    consume();
                    this.matchLa(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 23:
                this.matchLa(10, tokenStart, this.token);
                break;
            case 24: {
                Token current = this.token;
                if (currentChar == 97) {
                    consume();
                    this.matchTeB(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 25:
                this.matchTeB(10, tokenStart, this.token);
                break;
            case 26: {
                Token current = this.token;
                if (currentChar == 101) {
                    consume();
                    current.startIndex = 6;
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 27:
                this.token.startIndex = 6;
                break;
            case 28:
                this.token.startIndex = 7;
                break;
            case 29:
                this.token.startIndex = 8;
                break;
            case 30:
                this.token.startIndex = 9;
                break;
            // After 's', 'c' 'a' and matchLe give scale as kind 3, while 'k', matchEw and
            // matchFlag give skewX or skewY as kind 4 or 5.
            case 31: {
                Token current = this.token;
                int next = currentChar;
                if (next == 99) {
                    consume();
                    if (currentChar == 97) {
                        consume();
                        this.matchLe(10, tokenStart, current);
                    } else {
                        this.fallback(10, tokenStart, current);
                    }
                } else if (next == 107) {
                    consume();
                    this.matchEw(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 32:
                this.matchEw(10, tokenStart, this.token);
                break;
            case 33: {
                Token current = this.token;
                if (currentChar == 119) {
                    consume();
                    this.matchFlag(10, tokenStart, current);
                } else {
                    this.fallback(10, tokenStart, current);
                }
                break;
            }
            case 34:
                this.matchFlag(10, tokenStart, this.token);
                break;
            default:
                break;
            }
            // name is set for every kind; an end-of-input token gets an empty name because consume
            // stored nothing.
            this.token.name = StringUtils.fromCharRange(buffer, 0, bufferLength);
            break;
        }
        return token;
    }
    
    static {
        // Digits start in state 5 and '-' in state 2, both number scans; 'r', 's' and 't' start
        // the keyword chains, '(', ')' and ',' map to states that set kinds 7, 8 and 9, and 65536
        // maps to -1, end of input.
        charStates = new LookupMap(128);
        for (int i = 48; i <= 57; i++) {
        	charStates.set(i, (Integer) 5) ;
        }
        for (int j = 45; j <= 45; j++) {
            charStates.set(j,  (Integer) 2);
        }
        charStates.set(65536,  (Integer) (-1));
        charStates.set(114, (Integer) 7);
        charStates.set(115, (Integer) 31);
        charStates.set(116,  (Integer) 19);
        charStates.set(40,  (Integer) 28);
        charStates.set(41,  (Integer) 29);
        charStates.set(44,  (Integer) 30);
        AttributeNames attributeNames = new AttributeNames("");
    }
}
