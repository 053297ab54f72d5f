/*
 * Decodes UTF-8 one sequence per decode call: ASCII is copied, two- and three-byte forms become
 * one char and four-byte forms a surrogate pair. A sequence cut short by the end of input rewinds
 * inputPos to its lead byte and goes to keepRemainder; an invalid one sends its leading bytes to
 * the fallback, and the byte after them is decoded as a new start.
 */
package app.codec.decoders;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.text.ShapeRenderUtil;
import app.encoding.DecoderFallback;

public class Utf8Decoder extends StatefulByteDecoder {

    public Utf8Decoder(DecoderFallback fallback) {
        super(fallback);
    }

    @Override
    public int charCountFor(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        return byteCount + 1;
    }

    @Override
    public void decode(DecodeContext ctx) {
        // Kept signed: 0x00-0x7F are the non-negative values, and the lead tests compare
        // arithmetic shifts with -2.
        int b0 = ctx.input[ctx.inputPos++];

        if (b0 >= 0) {
            writeChar(ctx, (char) b0);
        } else if ((b0 >> 5) == -2 && (b0 & 0x1E) != 0) {
            if (ctx.inputPos <= ctx.inputEnd - 1) {
                int b1 = ctx.input[ctx.inputPos];
                if ((b1 & 0xC0) == 0x80) {
                    // The sign bits cancel in the XORs: 0xC3 0xA9 gives 0xE9.
                    int cp = (b0 << 6) ^ b1 ^ 0xF80;
                    writeChar(ctx, (char) cp);
                    ctx.inputPos++;
                } else {
                    fallbackBytes(ctx, 1);
                }
            } else {
                // Rewinds to the lead byte so keepRemainder takes the whole partial sequence; the
                // later rewinds by 2 and 3 do the same.
                ctx.inputPos--;
                keepRemainder(ctx);
            }
        } else if ((b0 >> 4) == -2) {
            if (ctx.inputPos <= ctx.inputEnd - 1) {
                int b1 = ctx.input[ctx.inputPos];
                if ((b1 & 0xC0) == 0x80) {
                    // After lead 0xE0 a second byte below 0xA0 would be overlong, so both bytes go
                    // to the fallback.
                    if (b0 == 0xFFFFFFE0 && (b1 & 0xE0) == 128) {
                        ctx.inputPos++;
                        fallbackBytes(ctx, 2);
                    } else {
                        ctx.inputPos++;
                        if (ctx.inputPos <= ctx.inputEnd - 1) {
                            int b2 = ctx.input[ctx.inputPos];
                            if ((b2 & 0xC0) == 0x80) {
                                // 0xE2 0x82 0xAC gives 0x20AC; a surrogate result is refused and
                                // b2 is decoded again.
                                char ch = (char) ((b0 << 12) ^ ((b1 & 0xFFFFFFFF) << 6) ^ ((b2 & 0xFFFFFFFF) ^ 0xFFFE1F80));
                                if (!ShapeRenderUtil.isSurrogate(ch)) {
                                    writeChar(ctx, ch);
                                    ctx.inputPos++;
                                } else {
                                    fallbackBytes(ctx, 2);
                                }
                            } else {
                                fallbackBytes(ctx, 2);
                            }
                        } else {
                            ctx.inputPos -= 2;
                            keepRemainder(ctx);
                        }
                    }
                } else {
                    fallbackBytes(ctx, 1);
                }
            } else {
                ctx.inputPos--;
                keepRemainder(ctx);
            }
        } else if ((b0 >> 3) == -2 && (b0 & 0x0F) <= 4) {
            if (ctx.inputPos <= ctx.inputEnd - 1) {
                int b1 = ctx.input[ctx.inputPos];
                if ((b1 & 0xC0) == 0x80) {
                    // Keeps the plane number times 16; 16 to 256 means planes 1 to 16, so 0xF0
                    // 0x8F (overlong) and 0xF4 0x90 (past U+10FFFF) are refused.
                    int cp = ((b0 << 6) | (b1 & 0x3F)) & 0x1F0;
                    if (cp >= 16 && cp <= 256) {
                        ctx.inputPos++;
                        if (ctx.inputPos <= ctx.inputEnd - 1) {
                            int b2 = ctx.input[ctx.inputPos];
                            if ((b2 & 0xC0) == 0x80) {
                                ctx.inputPos++;
                                if (ctx.inputPos <= ctx.inputEnd - 1) {
                                    int b3 = ctx.input[ctx.inputPos];
                                    if ((b3 & 0xC0) == 0x80) {
                                        int full = (b0 << 18) ^ (b1 << 12) ^ (b2 << 6) ^ (b3 ^ 0x381F80);
                                        // 55232 is 0xD800 minus 64, which absorbs the 0x10000
                                        // offset: 0xF0 0x9F 0x98 0x80 gives 0x1F600 and the pair
                                        // 0xD83D 0xDE00.
                                        writeChar(ctx, (char) ((full >>> 10) + 55232));
                                        writeChar(ctx, (char) ((full & 0x3FF) + 56320));
                                        ctx.inputPos++;
                                    } else {
                                        fallbackBytes(ctx, 3);
                                    }
                                } else {
                                    ctx.inputPos -= 3;
                                    keepRemainder(ctx);
                                }
                            } else {
                                fallbackBytes(ctx, 2);
                            }
                        } else {
                            ctx.inputPos -= 2;
                            keepRemainder(ctx);
                        }
                    } else {
                        ctx.inputPos++;
                        fallbackBytes(ctx, 2);
                    }
                } else {
                    fallbackBytes(ctx, 1);
                }
            } else {
                ctx.inputPos--;
                keepRemainder(ctx);
            }
        } else {
            // Stray continuation bytes and leads 0xC0, 0xC1 and 0xF5-0xFF go to the fallback one
            // at a time.
            fallbackBytes(ctx, 1);
        }
    }
}
