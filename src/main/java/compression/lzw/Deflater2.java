/*
 * Compresses data in a zlib-style deflate format by driving a BorderFormat object that holds the
 * window, the hash chains, the pending output and the block state. The constructor calls init,
 * which sizes every buffer, picks the per-level config and links the state back to this instance
 * through its codec field, so deflate and flushPending update the same counters whichever
 * reference they use. Each deflate call writes the stream header once and drains any pending
 * bytes. It then runs one of three match loops until input runs out, output space runs out or a
 * block finishes. A flushing call ends with the checksum trailer, and end releases the buffers and
 * leaves the state null.
 */
package compression.lzw;

import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.InvalidOperationException;

public final class Deflater2
{
    /**
     * Return codes used by end; 8 is the compression method value that the header step places in
     * the low four bits of its first byte.
     */
    private static final int Z_OK = 0;
    private static final int Z_DATA_ERROR = -3;
    private static final int Z_DEFLATED = 8;
    /**
     * Copied into the state only by init, which the constructor calls, so assigning level later
     * has no effect until init runs again; it indexes Config.TABLE, so it must be a valid index
     * there.
     */
    public int level = 6;
    /**
     * Space left for output; flushPending never copies more than this, and deflate throws if it is
     * already zero on entry.
     */
    public int availableOut;
    /**
     * Running count of the bytes moved by flushPending; init resets it to zero.
     */
    public long totalOut;
    public byte[] outputBuffer;
    public int outputOffset;
    /**
     * Running checksum; init and the header step reset it from ArrayUtil.updateChecksum over an
     * empty range, and a flushing deflate writes its high and low 16 bits after the data.
     */
    public long adler;
    public BorderFormat deflateState;
    /**
     * Destination of flushPending: bytes are copied here from pendingOffset, which advances by
     * each copied count.
     */
    public byte[] pendingBuffer;
    public int pendingOffset;
    public long totalIn;
    /**
     * Input bytes still to be consumed; deflate uses zero here, together with lookahead, to decide
     * whether any compression work remains.
     */
    public int availableIn;

    /**
     * init(true) sets wrap and status 42, so the first deflate call emits the header and a
     * flushing call emits the trailer.
     */
    public Deflater2() {
        this.init(true);
    }

    /**
     * Moves as many pending bytes as fit in availableOut and leaves the rest for a later call; for
     * example, pendingCount 10 with availableOut 4 copies 4 bytes, leaves pendingCount at 6 and
     * advances pendingOut to 4.
     */
    public void flushPending() {
        int bytes = this.deflateState.pendingCount;
        if (bytes > this.availableOut) {
            bytes = this.availableOut;
        }
        if (bytes == 0) {
            return;
        }
        // Throws before any counter changes when either the read range or the write range would
        // overrun its array, so a failed flush leaves the state as it was.
        if (this.deflateState.pendingBuf.length <= this.deflateState.pendingOut
                || this.pendingBuffer.length <= this.pendingOffset
                || this.deflateState.pendingBuf.length < this.deflateState.pendingOut + bytes
                || this.pendingBuffer.length < this.pendingOffset + bytes) {
            throw new InvalidOperationException(StringUtils.format("CompressorException: Invalid State. (pending.Length={0}, pendingCount={1})",
                    ObjectConverter.boxInt(this.deflateState.pendingBuf.length), Integer.valueOf(this.deflateState.pendingCount)));
        }
        System.arraycopy(this.deflateState.pendingBuf, this.deflateState.pendingOut, this.pendingBuffer, this.pendingOffset, bytes);
        this.pendingOffset += bytes;
        this.deflateState.pendingOut += bytes;
        this.totalOut += bytes;
        this.availableOut -= bytes;
        this.deflateState.pendingCount -= bytes;
        // Once drained, new pending bytes are written from the start of pendingBuf again.
        if (this.deflateState.pendingCount == 0) {
            this.deflateState.pendingOut = 0;
        }
    }

    /**
     * Returns 1 only when flush is true and all work, including the trailer, has been written; 0
     * means the caller must supply more input or output space and call again.
     */
    public int deflate(final boolean flush) {
        if (this.deflateState == null) {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }
        // Status 666 is the finish state, so after finishing only flushing calls are accepted.
        if (this.deflateState.codec.pendingBuffer == null || (this.deflateState.codec.outputBuffer == null && this.deflateState.codec.availableIn != 0)
                || (this.deflateState.status == 666 && !flush)) {
            throw new InvalidOperationException("CompressorException: Empty");
        }
        if (this.deflateState.codec.availableOut == 0) {
            throw new InvalidOperationException("CompressorException: OutputBuffer is full (AvailableBytesOut == 0)");
        }
        // The previous flush flag is kept so that a call which drops from flushing to
        // non-flushing, with no input, can return early below.
        final boolean oldFlush = this.deflateState.lastFlush;
        this.deflateState.lastFlush = (flush ? true : false);
        // Status 42 means the two-byte header has not been written yet; it is written once and the
        // status moves to 113.
        if (this.deflateState.status == 42) {
            // Addition binds before the shifts, so with windowBits 15 this is (8 + (7 << 4)) << 8
            // = 0x7800, which puts 0x78 in the high byte.
            int header = Z_DEFLATED + (this.deflateState.windowBits - 8 << 4) << 8;
            // Maps level to a two-bit field: level 6 gives (5 & 0xFF) >> 1 = 2, so 0x80 is ORed
            // in; level 0 gives 255 >> 1 = 127, which is clamped to 3.
            int levelFlags = (this.deflateState.level - 1 & 0xFF) >> 1;
            if (levelFlags > 3) {
                levelFlags = 3;
            }
            header |= levelFlags << 6;
            if (this.deflateState.strStart != 0) {
                header |= 0x20;
            }
            header = Calculations.moduloOffset(header, 31, 31, header);
            this.deflateState.status = 113;
            this.deflateState.putByte(header);
            if (this.deflateState.strStart != 0) {
                this.deflateState.putByte((int)((this.deflateState.codec.adler & 0xFFFFFFFFL & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL));
                this.deflateState.putByte((int)(this.deflateState.codec.adler & 0xFFFFL));
            }
            // The checksum restarts after the header, so the trailer starts from a fresh value.
            this.deflateState.codec.adler = (0xFFFFFFFFL & ArrayUtil.updateChecksum(0L, null, 0, 0));
        }
        // Pending bytes from an earlier call go out first; if they fill the output, lastFlush is
        // cleared and 0 is returned, leaving the remainder for the next call.
        if (this.deflateState.pendingCount != 0) {
            this.deflateState.codec.flushPending();
            if (this.deflateState.codec.availableOut == 0) {
                this.deflateState.lastFlush = false;
                return 0;
            }
        }
        else if (this.deflateState.codec.availableIn == 0 && flush != oldFlush && !flush) {
            // Nothing is pending, there is no input and the call switched from flushing to
            // non-flushing, so there is nothing to do.
            return 0;
        }
        // Once the stream is finished, further input cannot be accepted.
        if (this.deflateState.status == 666 && this.deflateState.codec.availableIn != 0) {
            throw new InvalidOperationException("CompressorException: status == FINISH_STATE && _codec.AvailableBytesIn != 0");
        }
        // Compression runs when input or lookahead remain, or when a flush is requested before the
        // finish state; otherwise control goes straight to the trailer check.
        if (this.deflateState.codec.availableIn != 0 || this.deflateState.lookahead != 0 || (flush && this.deflateState.status != 666)) {
            // Block state: 0 = need more input, 1 = block done, 2 = finish started, 3 = finish done.
            int bs;
            // deflateFunction comes from the level's Config entry: 0 runs the loop without
            // matching, 1 the loop that emits each match at once, and any other value the lazy
            // loop.
            switch (this.deflateState.deflateFunction) {
                case 0: {
                    // Caps a block by the size of the pending buffer; with the 65536-byte
                    // pendingBuf from init this is min(65535, 65531) = 65531.
                    final int maxBlockSize = (65535 > (this.deflateState.pendingBuf.length - 5)) ? (this.deflateState.pendingBuf.length - 5) : 65535;
                    while (true) {
                        // Refills the window only when at most one byte is left; if nothing
                        // arrives, the loop ends with block state 0 unless flushing, in which case
                        // the final block is flushed and the state depends on whether output space
                        // remains.
                        if (this.deflateState.lookahead <= 1) {
                            this.deflateState.fillWindow();
                            if (this.deflateState.lookahead == 0 && !flush) {
                                bs = 0;
                                break;
                            }
                            else if (this.deflateState.lookahead == 0) {
                                this.deflateState.flushBlock(flush);
                                if (this.deflateState.codec.availableOut == 0) {
                                    if (flush) {
                                        bs = 2;
                                        break;
                                    }
                                    bs = 0;
                                    break;
                                }
                                else {
                                    if (flush) {
                                        bs = 3;
                                        break;
                                    }
                                    bs = 1;
                                    break;
                                }
                            }
                        }
                        // Takes all lookahead into the current block without searching for
                        // matches.
                        this.deflateState.strStart += this.deflateState.lookahead;
                        this.deflateState.lookahead = 0;
                        final int maxStart = this.deflateState.blockStart + maxBlockSize;
                        // When the block reaches maxBlockSize, the surplus is put back into
                        // lookahead and strStart is set to the limit before the block is flushed.
                        if (this.deflateState.strStart == 0 || this.deflateState.strStart >= maxStart) {
                            this.deflateState.lookahead = this.deflateState.strStart - maxStart;
                            this.deflateState.strStart = maxStart;
                            this.deflateState.flushBlock(false);
                            if (this.deflateState.codec.availableOut == 0) {
                                bs = 0;
                                break;
                            }
                        }
                        // Also flushes once the block spans wSize - 262 bytes, which is 32506 with
                        // the window that init sets up.
                        if (this.deflateState.strStart - this.deflateState.blockStart >= this.deflateState.wSize - 262) {
                            this.deflateState.flushBlock(false);
                            if (this.deflateState.codec.availableOut == 0) {
                                bs = 0;
                                break;
                            }
                        }
                    }
                    break;
                }
                default: {
                    // Lazy matching: a match found at one position is held back for one step to
                    // see whether the next position yields a longer one.
                    int hashHead = 0;
                    while (true) {
                        // Keeps at least 262 bytes of lookahead while input lasts; with fewer
                        // bytes and no flush, the loop stops and waits for more input.
                        if (this.deflateState.lookahead < 262) {
                            this.deflateState.fillWindow();
                            if (this.deflateState.lookahead < 262 && !flush) {
                                bs = 0;
                                break;
                            }
                            // At the end of the data, a literal still held back by matchAvailable
                            // is emitted before the final block is flushed.
                            if (this.deflateState.lookahead == 0) {
                                if (this.deflateState.matchAvailable != 0) {
                                    this.deflateState.tally(0, this.deflateState.window[this.deflateState.strStart - 1] & 0xFF);
                                    this.deflateState.matchAvailable = 0;
                                }
                                this.deflateState.flushBlock(flush);
                                if (this.deflateState.codec.availableOut == 0) {
                                    if (flush) {
                                        bs = 2;
                                        break;
                                    }
                                    bs = 0;
                                    break;
                                }
                                else {
                                    if (flush) {
                                        bs = 3;
                                        break;
                                    }
                                    bs = 1;
                                    break;
                                }
                            }
                        }
                        // Inserts the three bytes at strStart into the hash: insH rolls in the
                        // byte at strStart + 2, shifted by hashShift and masked to 15 bits. head
                        // keeps the newest position for each hash and prev chains back to the
                        // older one. Positions are stored as short and read with & 0xFFFF, so 0
                        // means no candidate.
                        if (this.deflateState.lookahead >= 3) {
                            this.deflateState.insH = ((this.deflateState.insH << this.deflateState.hashShift ^ (this.deflateState.window[this.deflateState.strStart + 2] & 0xFF)) & this.deflateState.hashMask);
                            hashHead = (this.deflateState.head[this.deflateState.insH] & 0xFFFF);
                            this.deflateState.prev[this.deflateState.strStart & this.deflateState.wMask] = this.deflateState.head[this.deflateState.insH];
                            this.deflateState.head[this.deflateState.insH] = (short)this.deflateState.strStart;
                        }
                        // The match found at the previous position becomes the one to beat; a
                        // matchLength of 2 means no usable match at this position.
                        this.deflateState.prevLength = this.deflateState.matchLength;
                        this.deflateState.prevMatchStart = this.deflateState.matchStart;
                        this.deflateState.matchLength = 2;
                        // Searches only when the previous match is shorter than maxLazy and the
                        // candidate lies within wSize - 262 bytes; strategy 2 never searches.
                        if (hashHead != 0 && this.deflateState.prevLength < this.deflateState.config.maxLazy) {
                            if (((this.deflateState.strStart - hashHead & 0xFFFF) <= this.deflateState.wSize - 262) && this.deflateState.strategy != 2) {
                                this.deflateState.matchLength = this.deflateState.longestMatch(hashHead);
                            }
                            // Drops matches of at most 5 bytes under strategy 1, and 3-byte
                            // matches more than 4096 bytes back, by resetting the length to 2.
                            if (this.deflateState.matchLength <= 5 && (this.deflateState.strategy == 1 || (this.deflateState.matchLength == 3 && this.deflateState.strStart - this.deflateState.matchStart > 4096))) {
                                this.deflateState.matchLength = 2;
                            }
                        }
                        // The previous match wins. It is tallied as a distance and length - 3, and
                        // every position it covers is hashed. lookahead drops by prevLength - 1
                        // because the step that held the match back already consumed one byte. For
                        // prevLength 5, lookahead drops by 4 and the loop inserts strStart + 1
                        // through strStart + 3, then strStart moves past the match.
                        if (this.deflateState.prevLength >= 3 && this.deflateState.matchLength <= this.deflateState.prevLength) {
                            final int maxInsert = this.deflateState.strStart + this.deflateState.lookahead - 3;
                            boolean bflush = this.deflateState.tally(this.deflateState.strStart - 1 - this.deflateState.prevMatchStart, this.deflateState.prevLength - 3);
                            this.deflateState.lookahead -= this.deflateState.prevLength - 1;
                            this.deflateState.prevLength -= 2;
                            do {
                                // Positions past maxInsert are skipped because fewer than 3 bytes
                                // follow them to hash.
                                if (++this.deflateState.strStart <= maxInsert) {
                                    this.deflateState.insH = ((this.deflateState.insH << this.deflateState.hashShift ^ (this.deflateState.window[this.deflateState.strStart + 2] & 0xFF)) & this.deflateState.hashMask);
                                    hashHead = (this.deflateState.head[this.deflateState.insH] & 0xFFFF);
                                    this.deflateState.prev[this.deflateState.strStart & this.deflateState.wMask] = this.deflateState.head[this.deflateState.insH];
                                    this.deflateState.head[this.deflateState.insH] = (short)this.deflateState.strStart;
                                }
                            } while (--this.deflateState.prevLength != 0);
                            this.deflateState.matchAvailable = 0;
                            this.deflateState.matchLength = 2;
                            ++this.deflateState.strStart;
                            if (bflush) {
                                this.deflateState.flushBlock(false);
                                if (this.deflateState.codec.availableOut == 0) {
                                    bs = 0;
                                    break;
                                }
                            }
                        }
                        else if (this.deflateState.matchAvailable != 0) {
                            // No better match was kept, so the held-back byte before strStart goes
                            // out as a literal and the search moves on by one byte.
                            if (this.deflateState.tally(0, this.deflateState.window[this.deflateState.strStart - 1] & 0xFF))
                                this.deflateState.flushBlock(false);
                            ++this.deflateState.strStart;
                            --this.deflateState.lookahead;
                            if (this.deflateState.codec.availableOut == 0) {
                                bs = 0;
                                break;
                            }
                        }
                        else {
                            // First position of a possible match: nothing is emitted yet, and the
                            // next iteration decides between this match and the following one.
                            this.deflateState.matchAvailable = 1;
                            ++this.deflateState.strStart;
                            --this.deflateState.lookahead;
                        }
                    }
                    break;
                }
                case 1: {
                    // Greedy matching: each match of 3 or more bytes is emitted as soon as it is
                    // found.
                    int hashHead = 0;
                    while (true) {
                        if (this.deflateState.lookahead < 262) {
                            this.deflateState.fillWindow();
                            if (this.deflateState.lookahead < 262 && !flush) {
                                bs = 0;
                                break;
                            }
                            if (this.deflateState.lookahead == 0) {
                                this.deflateState.flushBlock(flush);
                                if (this.deflateState.codec.availableOut == 0) {
                                    if (flush) {
                                        bs = 2;
                                        break;
                                    }
                                    bs = 0;
                                    break;
                                }
                                else {
                                    if (flush) {
                                        bs = 3;
                                        break;
                                    }
                                    bs = 1;
                                    break;
                                }
                            }
                        }
                        if (this.deflateState.lookahead >= 3) {
                            this.deflateState.insH = ((this.deflateState.insH << this.deflateState.hashShift ^ (this.deflateState.window[this.deflateState.strStart + 2] & 0xFF & 0xFF)) & this.deflateState.hashMask);
                            hashHead = (this.deflateState.head[this.deflateState.insH] & 0xFFFF);
                            this.deflateState.prev[this.deflateState.strStart & this.deflateState.wMask] = this.deflateState.head[this.deflateState.insH];
                            this.deflateState.head[this.deflateState.insH] = (short)this.deflateState.strStart;
                        }
                        // Same distance and strategy limits as in the lazy loop; matchLength is
                        // replaced only when a search runs.
                        if (hashHead != 0L && (this.deflateState.strStart - hashHead & 0xFFFF) <= this.deflateState.wSize - 262 && this.deflateState.strategy != 2) {
                            this.deflateState.matchLength = this.deflateState.longestMatch(hashHead);
                        }
                        boolean bflush;
                        if (this.deflateState.matchLength >= 3) {
                            bflush = this.deflateState.tally(this.deflateState.strStart - this.deflateState.matchStart, this.deflateState.matchLength - 3);
                            this.deflateState.lookahead -= this.deflateState.matchLength;
                            // Long matches, and those near the end of the data, are skipped
                            // without hashing their inner positions, and the hash restarts from
                            // the two bytes at the new strStart. For a shorter match, each covered
                            // position is inserted: for matchLength 4 the loop inserts 3 positions
                            // after the match start, then strStart moves past the match.
                            if (this.deflateState.matchLength > this.deflateState.config.maxLazy || this.deflateState.lookahead < 3) {
                                this.deflateState.strStart += this.deflateState.matchLength;
                                this.deflateState.matchLength = 0;
                                this.deflateState.insH = (this.deflateState.window[this.deflateState.strStart] & 0xFF);
                                this.deflateState.insH = (this.deflateState.insH << this.deflateState.hashShift ^ (this.deflateState.window[this.deflateState.strStart + 1] & 0xFF)) & this.deflateState.hashMask;
                            }
                            else {
                                --this.deflateState.matchLength;
                                do {
                                    ++this.deflateState.strStart;
                                    this.deflateState.insH = ((this.deflateState.insH << this.deflateState.hashShift ^ (this.deflateState.window[this.deflateState.strStart + 2] & 0xFF)) & this.deflateState.hashMask);
                                    hashHead = (this.deflateState.head[this.deflateState.insH] & 0xFFFF);
                                    this.deflateState.prev[this.deflateState.strStart & this.deflateState.wMask] = this.deflateState.head[this.deflateState.insH];
                                    this.deflateState.head[this.deflateState.insH] = (short)this.deflateState.strStart;
                                } while (--this.deflateState.matchLength != 0);
                                ++this.deflateState.strStart;
                            }
                        }
                        else {
                            // No match, so the byte at strStart is tallied as a literal.
                            bflush = this.deflateState.tally(0, this.deflateState.window[this.deflateState.strStart] & 0xFF);
                            --this.deflateState.lookahead;
                            ++this.deflateState.strStart;
                        }
                        // tally returning true asks for the block to be flushed; running out of
                        // output then stops the loop with block state 0.
                        if (bflush) {
                            this.deflateState.flushBlock(false);
                            if (this.deflateState.codec.availableOut == 0) {
                                bs = 0;
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            // Block states 2 and 3 both mean the final block was produced, so the stream moves to
            // the finish state.
            if (bs == 2 || bs == 3) {
                this.deflateState.status = 666;
            }
            // Block states 0 and 2 need more input or output space, so the call returns 0 and the
            // caller must call again.
            if (bs == 0 || bs == 2) {
                if (this.deflateState.codec.availableOut == 0) {
                    this.deflateState.lastFlush = false;
                }
                return 0;
            }
            // A finished non-final block is followed by a zero-length storedBlock, and the pending
            // bytes are pushed out at once.
            if (bs == 1) {
                this.deflateState.storedBlock(0, 0, false);
                this.deflateState.codec.flushPending();
                if (this.deflateState.codec.availableOut == 0) {
                    this.deflateState.lastFlush = false;
                    return 0;
                }
            }
        }
        // Without flush, work stops here and the trailer is not written.
        if (!flush) {
            return 0;
        }
        // The trailer is written only once: the high and low 16 bits of adler go through putByte
        // and are flushed. If they do not all fit, 0 is returned and the rest goes out on a later
        // call.
        if (this.deflateState.wrap && !this.deflateState.headerWritten) {
            this.deflateState.putByte((int)(this.deflateState.codec.adler >> 16 & 0xFFFFFFFFL & 0xFFFFFFFFL));
            this.deflateState.putByte((int)(this.deflateState.codec.adler & 0xFFFFL));
            this.deflateState.codec.flushPending();
            this.deflateState.headerWritten = true;
            if (this.deflateState.pendingCount != 0) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Releases the window, the hash tables and the pending buffer and leaves deflateState null, so
     * any later deflate or end call throws. Returns -2 for a status other than 42, 113 or 666,
     * Z_DATA_ERROR (-3) when the status is still 113, and Z_OK otherwise.
     */
    public int end() {
        if (this.deflateState == null) {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }
        final int status = this.deflateState.status;
        if (status != 42 && status != 113 && status != 666) {
            this.deflateState = null;
            return -2;
        }
        this.deflateState.pendingBuf = null;
        this.deflateState.head = null;
        this.deflateState.prev = null;
        this.deflateState.window = null;
        final int ret = (this.deflateState.status == 113) ? Z_DATA_ERROR : Z_OK;
        this.deflateState = null;
        return ret;
    }

    /**
     * Builds a fresh state on every call, so calling it again restarts compression; it always
     * returns 0.
     */
    public final int init(final boolean noheader) {
        this.deflateState = new BorderFormat();
        // A noheader of true sets wrap, which enables both the header (through status 42) and the
        // trailer.
        this.deflateState.wrap = noheader;
        final int level = this.level;
        // Links the state back to this instance; deflate reads and updates the caller's counters
        // through codec.
        this.deflateState.codec = this;
        this.deflateState = this.deflateState;
        this.deflateState.windowBits = 15;
        // windowBits 15 gives wSize 32768 and wMask 32767; the window array is twice that size, so
        // it holds two window spans.
        this.deflateState.wSize = 1 << this.deflateState.windowBits;
        this.deflateState.wMask = this.deflateState.wSize - 1;
        this.deflateState.hashBits = 15;
        this.deflateState.hashSize = 1 << this.deflateState.hashBits;
        this.deflateState.hashMask = this.deflateState.hashSize - 1;
        // hashShift is (15 + 3 - 1) / 3 = 5, so after three shifts a byte has moved past the
        // 15-bit hashMask and no longer affects the hash.
        this.deflateState.hashShift = (this.deflateState.hashBits + 3 - 1) / 3;
        this.deflateState.window = new byte[this.deflateState.wSize * 2];
        this.deflateState.head = new short[this.deflateState.hashSize];
        this.deflateState.prev = new short[this.deflateState.wSize];
        this.deflateState.litBufSize = 16384;
        // pendingBuf is 65536 bytes, and pendingBufLimit is 49152, three quarters of it.
        this.deflateState.pendingBuf = new byte[this.deflateState.litBufSize * 4];
        this.deflateState.dataBufSize = 8192;
        this.deflateState.pendingBufLimit = this.deflateState.litBufSize * 3;
        this.deflateState.level = level;
        this.deflateState.strategy = 0;
        this.totalOut = 0L;
        this.totalIn = 0L;
        this.deflateState.pendingCount = 0;
        this.deflateState.headerWritten = false;
        this.deflateState.status = (noheader ? 42 : 113);
        this.deflateState.codec.adler = (0xFFFFFFFFL & ArrayUtil.updateChecksum(0L, null, 0, 0));
        this.deflateState.lastFlush = false;
        // Each tree descriptor pairs a dynamic tree with its static kind.
        this.deflateState.literalDesc.dynTree = this.deflateState.dynL;
        this.deflateState.literalDesc.staticDesc = BorderFormat.StaticKind.LITERAL;
        this.deflateState.distDesc.dynTree = this.deflateState.dynD;
        this.deflateState.distDesc.staticDesc = BorderFormat.StaticKind.DISTANCE;
        this.deflateState.blDesc.dynTree = this.deflateState.dynBl;
        this.deflateState.blDesc.staticDesc = BorderFormat.StaticKind.BIT_LENGTH;
        this.deflateState.bitBuf = 0;
        this.deflateState.bitCount = 0;
        this.deflateState.initBlockState();
        this.deflateState.windowSize = 2 * this.deflateState.wSize;
        for (int i = 0; i < this.deflateState.hashSize; ++i) {
            this.deflateState.head[i] = 0;
        }
        // level picks the Config row, which fixes the match loop and limits such as maxLazy; a
        // level outside the range of TABLE throws here.
        this.deflateState.config = BorderFormat.Config.TABLE[this.deflateState.level];
        this.deflateState.deflateFunction = this.deflateState.config.function;
        this.deflateState.strStart = 0;
        this.deflateState.blockStart = 0;
        this.deflateState.lookahead = 0;
        // prevLength and matchLength start at 2, below the minimum match of 3, so no match is
        // pending.
        this.deflateState.prevLength = 2;
        this.deflateState.matchLength = 2;
        this.deflateState.matchAvailable = 0;
        this.deflateState.insH = 0;
        return 0;
    }
}
