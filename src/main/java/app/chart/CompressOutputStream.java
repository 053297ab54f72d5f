/*
 * An OutputStream that runs written bytes through a zlib-style deflate state and passes the output
 * on to another stream in 512-byte chunks. The constructor sets up the deflate state for one
 * level. write feeds in input and drains output until the input is used and the buffer was not
 * left full. finish repeats that loop with flush mode 4, zlib's finish mode, to emit what remains.
 * close runs finish, then releases the state and closes the target. The decompress flag would
 * switch both loops to the inflater, but the constructor sets it to false.
 */
package app.chart;

import java.io.IOException;
import java.io.OutputStream;

public class CompressOutputStream extends OutputStream {
    public StreamState state;
    public OutputStream out;
    public boolean decompress;
    public byte[] singleByte = new byte[1];
    public int pos;
    public int blockSize = 512;
    public byte[] buffer = new byte[512];

    public CompressOutputStream(OutputStream target, int level) {
        this.state = new StreamState();
        this.out = target;
        StreamState stream = this.state;
        DeflateState ds = new DeflateState();
        stream.deflateState = ds;
        stream.msg = null;
        int level2 = level;
        // -1 selects level 6, the same default level zlib uses.
        if (level == -1) {
            level2 = 6;
        }
        // a level outside 0..9 leaves the deflate state uninitialised
        if (level2 >= 0 && level2 <= 9) {
            stream.deflateState = ds;
            ds.noHeader = 0;
            // windowBits 15 gives a 32768-byte window and a mask of 32767. The window array is
            // twice that size, which actualWindowSize records below.
            ds.windowBits = 15;
            ds.windowSize = 32768;
            ds.windowMask = 32767;
            ds.hashBits = 15;
            ds.hashSize = 32768;
            ds.hashMask = 32767;
            ds.hashShift = 5;
            ds.window = new byte[65536];
            ds.prev = new short[32768];
            ds.head = new short[32768];
            // The pending buffer is four times litBufSize, 65536 bytes. Distance codes are indexed
            // from 8192 and literals from 49152 inside it.
            ds.litBufSize = 16384;
            ds.pendingBuf = new byte[65536];
            ds.pendingBufSize = 65536;
            ds.distBufIndex = 8192;
            ds.litBufIndex = 49152;
            ds.level = level2;
            ds.strategy = 0;
            stream.totalOut = 0L;
            stream.totalIn = 0L;
            stream.msg = null;
            ds.pending = 0;
            ds.pendingOut = 0;
            // 42 is the initial status; releaseResources frees buffers for it and for 113 and 666.
            ds.status = 42;
            // The checksum is seeded by an update over no data.
            stream.adler = stream.adlerHelper.update(0L, null, 0, 0);
            ds.lastFlush = 0;
            TreeDescriptor literalDesc = ds.literalDesc;
            literalDesc.dynTree = ds.dynLiteralTree;
            literalDesc.staticTree = StaticTreeDescriptor.literals;
            TreeDescriptor distanceDesc = ds.distanceDesc;
            distanceDesc.dynTree = ds.dynDistanceTree;
            distanceDesc.staticTree = StaticTreeDescriptor.distances;
            TreeDescriptor bitLengthDesc = ds.bitLengthDesc;
            bitLengthDesc.dynTree = ds.bitLengthTree;
            bitLengthDesc.staticTree = StaticTreeDescriptor.bitLengths;
            ds.bitBuffer = 0;
            ds.bitsValid = 0;
            ds.lastEobLength = 8;
            ds.initBlock();
            ds.actualWindowSize = ds.windowSize * 2;
            // All hash heads are cleared, the last slot first and then the rest, so no chain
            // starts from stale positions.
            ds.head[ds.hashSize - 1] = 0;
            for (int n = 0; n < ds.hashSize - 1; n++) {
                ds.head[n] = 0;
            }
            // match tuning taken from the table entry of the chosen level
            DeflateState.Config[] configs = DeflateState.configTable;
            // The level indexes configTable directly, which stays in range only because of the
            // 0..9 check above.
            int configIndex = ds.level;
            ds.maxLazyMatch = configs[configIndex].maxLazy;
            ds.goodMatch = configs[configIndex].goodLength;
            ds.niceMatch = configs[configIndex].niceLength;
            ds.maxChainLength = configs[configIndex].maxChain;
            ds.strStart = 0;
            ds.blockStart = 0;
            ds.lookahead = 0;
            // Both lengths start at 2, one below deflate's minimum match length of 3.
            ds.matchLength = 2;
            ds.prevLength = 2;
            ds.matchAvailable = 0;
            ds.insertHash = 0;
        }
        this.decompress = false;
    }

    /**
     * After this, state is null, so any later write or finish throws a NullPointerException. A
     * second call returns at once.
     */
    public void releaseResources() {
        StreamState s = this.state;
        if (s == null) {
            return;
        }
        boolean z = this.decompress;
        if (!z) {
            DeflateState ds = s.deflateState;
            if (ds != null) {
                int i2 = ds.status;
                // Only for these three statuses are the large buffers dropped; the deflate state
                // reference is cleared in every case.
                if (i2 == 42 || i2 == 113 || i2 == 666) {
                    ds.pendingBuf = null;
                    ds.head = null;
                    ds.prev = null;
                    ds.window = null;
                    i2 = ds.status;
                }
                s.deflateState = null;
            }
        } else {
            InflateWrapper infstream = s.inflater;
            if (infstream != null) {
                InflateState infstate = infstream.state;
                if (infstate != null) {
                    // The inflate branch resets the inflater and drops its window and checksum
                    // buffer before unlinking it.
                    infstate.reset(s, null);
                    infstate.window = null;
                    infstate.checksumBuf = null;
                }

                infstream.state = null;
                s.inflater = null;
            }
        }

        StreamState streamState = this.state;
        streamState.nextIn = null;
        streamState.nextOut = null;
        streamState.msg = null;
        streamState.adlerHelper = null;
        this.state = null;
    }

    @Override
    public void write(int b) throws IOException {
        // Single-byte writes reuse a one-byte array so they go through the same loop as array
        // writes.
        byte[] temp = singleByte;
        temp[0] = (byte) b;
        write(temp, 0, 1);
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        // A zero-length write returns without calling deflate.
        if (length == 0) {
            return;
        }
        StreamState zstream = state;
        zstream.nextIn = b;
        zstream.nextInOffset = offset;
        zstream.availIn = length;
        // The loop repeats while input remains or the last pass filled all 512 bytes, since a full
        // buffer may mean more output is pending. For example, exactly 512 bytes out with availIn
        // 0 forces one more pass.
        do {
            zstream = state;
            zstream.nextOut = buffer;
            zstream.nextOutOffset = 0;
            zstream.availOut = blockSize;
            // pos is passed as the flush mode and starts at 0.
            int err = decompress ?
                    zstream.inflate(pos) :
                    zstream.deflate(pos);
            // Here any nonzero result is an error, unlike in finish.
            if (err != 0) {
                throw new IOException((decompress ? "in" : "de") + "flating: " + state.msg);
            }

            out.write(buffer, 0, blockSize - state.availOut);
        } while (state.availIn > 0 || state.availOut == 0);
    }

    public void finish() throws IOException {
        int flush = 4;
        do {
            state.nextOut = buffer;
            state.nextOutOffset = 0;
            state.availOut = blockSize;
            int err = decompress ?
                    state.inflate(flush) :
                    state.deflate(flush);
            // finish also accepts 1, zlib's stream-end result.
            if (err != 1 && err != 0) {
                throw new IOException((decompress ? "in" : "de") + "flating: " + state.msg);
            }
            // Passes that produce no output write nothing.
            if (blockSize - state.availOut > 0) {
                out.write(buffer, 0, blockSize - state.availOut);
            }

        } while (state.availIn > 0 || state.availOut == 0);

        out.flush();
    }

    @Override
    public void close() throws IOException {
        // A failure from finish is passed on to the caller. The finally block always releases the
        // state, closes out and clears the reference.
        try {
            finish();
        } catch (IOException e) {
            throw e;
        } finally {
            releaseResources();
            out.close();
            out = null;
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }
}
