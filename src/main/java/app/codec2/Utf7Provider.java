package app.codec2;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Supplies UTF-7 (RFC 2152), which the runtime lacks. Letters, digits, white space and
 * '(),-./:? stay as they are; "+" is written "+-"; every other run of characters is written as
 * "+", the modified base64 of its UTF-16 code units, and "-".
 */
public final class Utf7Provider extends CharsetProvider {
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final Charset UTF7 = new Utf7Charset();

    @Override
    public Iterator<Charset> charsets() {
        return Collections.singletonList(UTF7).iterator();
    }

    @Override
    public Charset charsetForName(String charsetName) {
        return charsetName != null && (charsetName.equalsIgnoreCase("UTF-7") || charsetName.equalsIgnoreCase("utf7")) ? UTF7 : null;
    }

    static boolean isDirect(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
            || c == ' ' || c == '\t' || c == '\r' || c == '\n' || "'(),-./:?".indexOf(c) >= 0;
    }

    static final class Utf7Charset extends Charset {
        Utf7Charset() {
            super("UTF-7", new String[] {"utf7"});
        }

        @Override
        public boolean contains(Charset cs) {
            return cs == this;
        }

        @Override
        public CharsetDecoder newDecoder() {
            return new Decoder(this);
        }

        @Override
        public CharsetEncoder newEncoder() {
            return new Encoder(this);
        }
    }

    static final class Encoder extends CharsetEncoder {
        private boolean shifted;
        private int bits;
        private int bitCount;

        Encoder(Charset cs) {
            super(cs, 2.7f, 8f);
        }

        @Override
        protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
            while (in.hasRemaining()) {
                char c = in.get(in.position());
                if (isDirect(c) || c == '+') {
                    int need = (this.shifted ? 2 : 0) + (c == '+' ? 2 : 1);
                    if (out.remaining() < need) {
                        return CoderResult.OVERFLOW;
                    }
                    endShift(out);
                    out.put((byte) c);
                    if (c == '+') {
                        out.put((byte) '-');
                    }
                } else {
                    if (out.remaining() < 4) {
                        return CoderResult.OVERFLOW;
                    }
                    if (!this.shifted) {
                        out.put((byte) '+');
                        this.shifted = true;
                    }
                    this.bits = this.bits << 16 | c;
                    this.bitCount += 16;
                    while (this.bitCount >= 6) {
                        this.bitCount -= 6;
                        out.put((byte) BASE64.charAt(this.bits >> this.bitCount & 0x3F));
                    }
                }
                in.position(in.position() + 1);
            }
            return CoderResult.UNDERFLOW;
        }

        private void endShift(ByteBuffer out) {
            if (!this.shifted) {
                return;
            }
            if (this.bitCount > 0) {
                out.put((byte) BASE64.charAt(this.bits << (6 - this.bitCount) & 0x3F));
            }
            out.put((byte) '-');
            this.shifted = false;
            this.bits = 0;
            this.bitCount = 0;
        }

        @Override
        protected CoderResult implFlush(ByteBuffer out) {
            if (out.remaining() < 2) {
                return CoderResult.OVERFLOW;
            }
            endShift(out);
            return CoderResult.UNDERFLOW;
        }

        @Override
        protected void implReset() {
            this.shifted = false;
            this.bits = 0;
            this.bitCount = 0;
        }
    }

    static final class Decoder extends CharsetDecoder {
        private boolean shifted;
        private boolean justShifted;
        private int bits;
        private int bitCount;

        Decoder(Charset cs) {
            super(cs, 1f, 1f);
        }

        @Override
        protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
            while (in.hasRemaining()) {
                char c = (char) (in.get(in.position()) & 0xFF);
                if (this.shifted) {
                    int value = BASE64.indexOf(c);
                    if (value >= 0 && c < 0x80) {
                        this.bits = this.bits << 6 | value;
                        this.bitCount += 6;
                        this.justShifted = false;
                        if (this.bitCount >= 16) {
                            if (!out.hasRemaining()) {
                                this.bits >>= 6;
                                this.bitCount -= 6;
                                return CoderResult.OVERFLOW;
                            }
                            this.bitCount -= 16;
                            out.put((char) (this.bits >> this.bitCount & 0xFFFF));
                        }
                        in.position(in.position() + 1);
                        continue;
                    }
                    this.shifted = false;
                    this.bits = 0;
                    this.bitCount = 0;
                    if (c == '-') {
                        if (this.justShifted) {
                            if (!out.hasRemaining()) {
                                this.shifted = true;
                                return CoderResult.OVERFLOW;
                            }
                            out.put('+');
                        }
                        this.justShifted = false;
                        in.position(in.position() + 1);
                        continue;
                    }
                    this.justShifted = false;
                }
                if (c == '+') {
                    this.shifted = true;
                    this.justShifted = true;
                    in.position(in.position() + 1);
                    continue;
                }
                if (!out.hasRemaining()) {
                    return CoderResult.OVERFLOW;
                }
                out.put(c);
                in.position(in.position() + 1);
            }
            return CoderResult.UNDERFLOW;
        }

        @Override
        protected void implReset() {
            this.shifted = false;
            this.justShifted = false;
            this.bits = 0;
            this.bitCount = 0;
        }
    }
}
