/*
 * Computes MD5 digests incrementally: update gathers input into 64-byte blocks and passes each
 * complete block to transform, which mixes it into four running state words. State shared across
 * calls is the state words, the buffer with its fill count bufferOffset, and byteCount, the number
 * of bytes already compressed. digest pads the buffered tail, appends the message length in bits,
 * compresses the last one or two blocks and writes the state words out as 16 bytes. The
 * constructor calls reset, and digest does not reset afterwards, so a new message needs reset
 * first. destroy wipes and releases the arrays, after which no other method can run.
 */
package app.crypto.md5;

import app.text.SystemArray;
import app.wmf.math.ValueConverter;

/**
 * Overrides destroy, update, reset and digest of its base type; the working arrays have fixed
 * sizes (4 state words, 16 block words, 64 buffer bytes) and are allocated once per instance.
 */
public final class Md5Digest
        extends ChartType {
    /**
     * Bytes already run through transform, always a multiple of 64 because each transform call
     * adds exactly 64; digest adds bufferOffset to it to get the full message length.
     */
    public long byteCount;
    /**
     * Sixty-four per-step additive constants that transform indexes in step order 0 to 63; shared
     * by all instances and filled once in the static initializer.
     */
    public static long[] sineConstants;
    /**
     * Number of bytes held in buffer awaiting a full block, kept within 0 to 63 by update; 0 means
     * nothing is pending.
     */
    public int bufferOffset;
    /**
     * The four 32-bit chaining words, held in longs; after transform an entry may carry a bit
     * above bit 31, so every read masks with 0xFFFFFFFFL.
     */
    public long[] state;
    /**
     * Scratch for the 16 little-endian message words of the current block, refilled at the start
     * of every transform call.
     */
    public long[] words;
    /**
     * Holds the input tail that has not yet filled a 64-byte block; digest reads only its first
     * bufferOffset bytes.
     */
    public byte[] buffer;

    static {
        Md5Digest.sineConstants = new long[]{3614090360L, 3905402710L, 606105819L, 3250441966L, 4118548399L, 1200080426L, 2821735955L, 4249261313L, 1770035416L, 2336552879L, 4294925233L, 2304563134L, 1804603682L, 4254626195L, 2792965006L, 1236535329L, 4129170786L, 3225465664L, 643717713L, 3921069994L, 3593408605L, 38016083L, 3634488961L, 3889429448L, 568446438L, 3275163606L, 4107603335L, 1163531501L, 2850285829L, 4243563512L, 1735328473L, 2368359562L, 4294588738L, 2272392833L, 1839030562L, 4259657740L, 2763975236L, 1272893353L, 4139469664L, 3200236656L, 681279174L, 3936430074L, 3572445317L, 76029189L, 3654602809L, 3873151461L, 530742520L, 3299628645L, 4096336452L, 1126891415L, 2878612391L, 4237533241L, 1700485571L, 2399980690L, 4293915773L, 2240044497L, 1873313359L, 4264355552L, 2734768916L, 1309151649L, 4149444226L, 3174756917L, 718787259L, 3951481745L};
    }

    /**
     * The arrays are allocated before reset is called, because reset writes into state and would
     * fail on a null array.
     */
    public Md5Digest() {
        super();
        this.state = new long[4];
        this.words = new long[16];
        this.buffer = new byte[64];
        this.reset();
    }

    /**
     * Zeroes buffer, state and words through ValueConverter and then nulls them; every other
     * method, reset included, dereferences these arrays, so the instance can't be used again after
     * this.
     */
    @Override
    public void destroy(final boolean disposing) {
        if (this.buffer != null) {
            ValueConverter.clearByteRange(this.buffer, 0, this.buffer.length);
            this.buffer = null;
        }
        if (this.state != null) {
            ValueConverter.clearLongRange(this.state, 0, this.state.length);
            this.state = null;
        }
        if (this.words != null) {
            ValueConverter.clearLongRange(this.words, 0, this.words.length);
            this.words = null;
        }
    }

    /**
     * Absorbs length bytes of input starting at offset and compresses each 64-byte block as soon
     * as it is complete. Example: with bufferOffset 60 and length 10, 4 bytes complete the
     * buffered block, which is transformed; the other 6 bytes give remainder 6 and fullLength 0,
     * so they are copied into buffer and bufferOffset becomes 6. A length of 0 changes nothing
     * here except updateState.
     */
    @Override
    public void update(final byte[] input, int offset, int length) {
        this.updateState = 1;
        int processed = 0;
        // A pending partial block has to be completed first so that blocks are compressed in
        // message order; input too short to complete it is only appended.
        if (this.bufferOffset != 0) {
            final int space = 64 - this.bufferOffset;
            // The test is strictly less than, so input that exactly fills the space takes the
            // transform path and bufferOffset never reaches 64.
            if (length < space) {
                ValueConverter.copyArrayElements(SystemArray.wrap(input), offset, SystemArray.wrap(this.buffer), this.bufferOffset, length);
                this.bufferOffset += length;
                return;
            }
            ValueConverter.copyArrayElements(SystemArray.wrap(input), offset, SystemArray.wrap(this.buffer), this.bufferOffset, space);
            this.transform(this.buffer, 0);
            this.bufferOffset = 0;
            offset += space;
            length -= space;
        }
        // Whole blocks are compressed directly from input without copying, and only the trailing
        // remainder is kept. For example, length 150 gives remainder 22 and fullLength 128, so two
        // transforms run, at offset and at offset+64.
        final int remainder = length % 64;
        final int fullLength = length - remainder;
        while (processed < fullLength) {
            this.transform(input, offset + processed);
            processed += 64;
        }
        // When remainder is 0, bufferOffset stays 0, either from before or from the flush of the
        // partial block above.
        if (remainder != 0) {
            ValueConverter.copyArrayElements(SystemArray.wrap(input), offset + fullLength, SystemArray.wrap(this.buffer), 0, remainder);
            this.bufferOffset = remainder;
        }
    }

    /**
     * Returns to the empty-message state: no bytes counted, nothing buffered, and the state words
     * set to MD5's fixed initial values. The buffer contents are left in place; with bufferOffset
     * at 0 they are never read.
     */
    @Override
    public void reset() {
        this.byteCount = 0L;
        this.bufferOffset = 0;
        this.state[0] = 1732584193L;
        this.state[1] = 4023233417L;
        this.state[2] = 2562383102L;
        this.state[3] = 271733878L;
    }

    // Processes one 64-byte block starting at the given offset.
    public final void transform(final byte[] array, int i) {
        // byteCount also grows for the padding blocks that digest passes in; digest reads the
        // total before calling transform.
        this.byteCount += 64L;
        // Reads four bytes per word, least significant first, and advances i by 4, so 64 bytes
        // must be available from the starting index; for example, bytes 01 02 03 04 become word
        // 0x04030201.
        for (int j = 0; j < 16; ++j) {
            this.words[j] = ((long)(array[i] & 0xFF) & 0xFFFFFFFFL);
            this.words[j] = ((this.words[j] | (long)(array[i + 1] & 0xFF) << 8 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
            this.words[j] = ((this.words[j] | (long)(array[i + 2] & 0xFF) << 16 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
            this.words[j] = ((this.words[j] | (long)(array[i + 3] & 0xFF) << 24 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
            i += 4;
        }
        // The 64 steps below are unrolled. Each outN is the newly computed register, the three
        // most recent outs serve as b, c and d for the next step, and the one before them is added
        // in as that step's a.
        final long[] state = this.state;
        final long a = state[0];
        final long b = state[1];
        final long c = state[2];
        final long d = state[3];
        final long maskedC = c & 0xFFFFFFFFL;
        final long maskedD = d & 0xFFFFFFFFL;
        final long maskedB = b & 0xFFFFFFFFL;
        final long[] sineConstants = Md5Digest.sineConstants;
        // Pattern of steps 1 to 16: the selection (c^d)&b^d takes c's bit where b is 1 and d's bit
        // where b is 0. The constant, the message word whose index equals the step number, and the
        // old a are then added, giving a sum that may exceed 32 bits.
        final long firstMix = ((maskedC ^ maskedD) & maskedB ^ maskedD) + (sineConstants[0] & 0xFFFFFFFFL);
        final long[] words = this.words;
        final long sum1 = firstMix + (words[0] & 0xFFFFFFFFL) + (a & 0xFFFFFFFFL);
        // The sum is rotated within its low 32 bits: the left shift is masked to drop bits above
        // 31, and the right shift uses the masked sum, so any carry past 32 bits is discarded. For
        // example, sum 2^32+1 rotated by 7 gives (sum<<7)&mask = 0x80 and 1>>25 = 0, so the result
        // is 0x80, which is 1 rotated left by 7. Adding the previous register and masking gives
        // the new register.
        final long out1 = ((sum1 << 7 & 0xFFFFFFFFL | (sum1 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL) + maskedB & 0xFFFFFFFFL;
        final long sum2 = ((maskedB ^ maskedC) & out1 ^ maskedC) + (sineConstants[1] & 0xFFFFFFFFL) + (words[1] & 0xFFFFFFFFL) + maskedD;
        final long out2 = ((sum2 << 12 & 0xFFFFFFFFL | (sum2 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL) + out1 & 0xFFFFFFFFL;
        final long sum3 = ((out1 ^ maskedB) & out2 ^ maskedB) + (sineConstants[2] & 0xFFFFFFFFL) + (words[2] & 0xFFFFFFFFL) + maskedC;
        final long out3 = ((sum3 << 17 & 0xFFFFFFFFL | (sum3 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL) + out2 & 0xFFFFFFFFL;
        final long sum4 = ((out2 ^ out1) & out3 ^ out1) + (sineConstants[3] & 0xFFFFFFFFL) + (words[3] & 0xFFFFFFFFL) + maskedB;
        final long out4 = ((sum4 << 22 & 0xFFFFFFFFL | (sum4 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL) + out3 & 0xFFFFFFFFL;
        final long sum5 = ((out3 ^ out2) & out4 ^ out2) + (sineConstants[4] & 0xFFFFFFFFL) + (words[4] & 0xFFFFFFFFL) + out1;
        final long out5 = ((sum5 << 7 & 0xFFFFFFFFL | (sum5 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL) + out4 & 0xFFFFFFFFL;
        final long sum6 = ((out4 ^ out3) & out5 ^ out3) + (sineConstants[5] & 0xFFFFFFFFL) + (words[5] & 0xFFFFFFFFL) + out2;
        final long out6 = ((sum6 << 12 & 0xFFFFFFFFL | (sum6 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL) + out5 & 0xFFFFFFFFL;
        final long sum7 = ((out5 ^ out4) & out6 ^ out4) + (sineConstants[6] & 0xFFFFFFFFL) + (words[6] & 0xFFFFFFFFL) + out3;
        final long out7 = ((sum7 << 17 & 0xFFFFFFFFL | (sum7 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL) + out6 & 0xFFFFFFFFL;
        final long sum8 = ((out6 ^ out5) & out7 ^ out5) + (sineConstants[7] & 0xFFFFFFFFL) + (words[7] & 0xFFFFFFFFL) + out4;
        final long out8 = ((sum8 << 22 & 0xFFFFFFFFL | (sum8 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL) + out7 & 0xFFFFFFFFL;
        final long sum9 = ((out7 ^ out6) & out8 ^ out6) + (sineConstants[8] & 0xFFFFFFFFL) + (words[8] & 0xFFFFFFFFL) + out5;
        final long out9 = ((sum9 << 7 & 0xFFFFFFFFL | (sum9 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL) + out8 & 0xFFFFFFFFL;
        final long sum10 = ((out8 ^ out7) & out9 ^ out7) + (sineConstants[9] & 0xFFFFFFFFL) + (words[9] & 0xFFFFFFFFL) + out6;
        final long out10 = ((sum10 << 12 & 0xFFFFFFFFL | (sum10 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL) + out9 & 0xFFFFFFFFL;
        final long sum11 = ((out9 ^ out8) & out10 ^ out8) + (sineConstants[10] & 0xFFFFFFFFL) + (words[10] & 0xFFFFFFFFL) + out7;
        final long out11 = ((sum11 << 17 & 0xFFFFFFFFL | (sum11 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL) + out10 & 0xFFFFFFFFL;
        final long sum12 = ((out10 ^ out9) & out11 ^ out9) + (sineConstants[11] & 0xFFFFFFFFL) + (words[11] & 0xFFFFFFFFL) + out8;
        final long out12 = ((sum12 << 22 & 0xFFFFFFFFL | (sum12 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL) + out11 & 0xFFFFFFFFL;
        final long sum13 = ((out11 ^ out10) & out12 ^ out10) + (sineConstants[12] & 0xFFFFFFFFL) + (words[12] & 0xFFFFFFFFL) + out9;
        final long out13 = ((sum13 << 7 & 0xFFFFFFFFL | (sum13 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL) + out12 & 0xFFFFFFFFL;
        final long sum14 = ((out12 ^ out11) & out13 ^ out11) + (sineConstants[13] & 0xFFFFFFFFL) + (words[13] & 0xFFFFFFFFL) + out10;
        final long out14 = ((sum14 << 12 & 0xFFFFFFFFL | (sum14 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL) + out13 & 0xFFFFFFFFL;
        final long sum15 = ((out13 ^ out12) & out14 ^ out12) + (sineConstants[14] & 0xFFFFFFFFL) + (words[14] & 0xFFFFFFFFL) + out11;
        final long out15 = ((sum15 << 17 & 0xFFFFFFFFL | (sum15 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL) + out14 & 0xFFFFFFFFL;
        final long sum16 = ((out14 ^ out13) & out15 ^ out13) + (sineConstants[15] & 0xFFFFFFFFL) + (words[15] & 0xFFFFFFFFL) + out12;
        final long out16 = ((sum16 << 22 & 0xFFFFFFFFL | (sum16 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL) + out15 & 0xFFFFFFFFL;
        // Steps 17 to 32 use (b^c)&d^c, taking b's bit where d is 1 and c's bit where d is 0. They
        // rotate by 5, 9, 14 and 20, and the message word index starts at 1 and steps by 5 modulo
        // 16 (1, 6, 11, 0, ...).
        final long sum17 = ((out16 ^ out15) & out14 ^ out15) + (sineConstants[16] & 0xFFFFFFFFL) + (words[1] & 0xFFFFFFFFL) + out13;
        final long out17 = ((sum17 << 5 & 0xFFFFFFFFL | (sum17 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL) + out16 & 0xFFFFFFFFL;
        final long sum18 = ((out17 ^ out16) & out15 ^ out16) + (sineConstants[17] & 0xFFFFFFFFL) + (words[6] & 0xFFFFFFFFL) + out14;
        final long out18 = ((sum18 << 9 & 0xFFFFFFFFL | (sum18 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL) + out17 & 0xFFFFFFFFL;
        final long sum19 = ((out18 ^ out17) & out16 ^ out17) + (sineConstants[18] & 0xFFFFFFFFL) + (words[11] & 0xFFFFFFFFL) + out15;
        final long out19 = ((sum19 << 14 & 0xFFFFFFFFL | (sum19 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL) + out18 & 0xFFFFFFFFL;
        final long sum20 = ((out19 ^ out18) & out17 ^ out18) + (sineConstants[19] & 0xFFFFFFFFL) + (words[0] & 0xFFFFFFFFL) + out16;
        final long out20 = ((sum20 << 20 & 0xFFFFFFFFL | (sum20 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL) + out19 & 0xFFFFFFFFL;
        final long sum21 = ((out20 ^ out19) & out18 ^ out19) + (sineConstants[20] & 0xFFFFFFFFL) + (words[5] & 0xFFFFFFFFL) + out17;
        final long out21 = ((sum21 << 5 & 0xFFFFFFFFL | (sum21 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL) + out20 & 0xFFFFFFFFL;
        final long sum22 = ((out21 ^ out20) & out19 ^ out20) + (sineConstants[21] & 0xFFFFFFFFL) + (words[10] & 0xFFFFFFFFL) + out18;
        final long out22 = ((sum22 << 9 & 0xFFFFFFFFL | (sum22 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL) + out21 & 0xFFFFFFFFL;
        final long sum23 = ((out22 ^ out21) & out20 ^ out21) + (sineConstants[22] & 0xFFFFFFFFL) + (words[15] & 0xFFFFFFFFL) + out19;
        final long out23 = ((sum23 << 14 & 0xFFFFFFFFL | (sum23 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL) + out22 & 0xFFFFFFFFL;
        final long sum24 = ((out23 ^ out22) & out21 ^ out22) + (sineConstants[23] & 0xFFFFFFFFL) + (words[4] & 0xFFFFFFFFL) + out20;
        final long out24 = ((sum24 << 20 & 0xFFFFFFFFL | (sum24 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL) + out23 & 0xFFFFFFFFL;
        final long sum25 = ((out24 ^ out23) & out22 ^ out23) + (sineConstants[24] & 0xFFFFFFFFL) + (words[9] & 0xFFFFFFFFL) + out21;
        final long out25 = ((sum25 << 5 & 0xFFFFFFFFL | (sum25 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL) + out24 & 0xFFFFFFFFL;
        final long sum26 = ((out25 ^ out24) & out23 ^ out24) + (sineConstants[25] & 0xFFFFFFFFL) + (words[14] & 0xFFFFFFFFL) + out22;
        final long out26 = ((sum26 << 9 & 0xFFFFFFFFL | (sum26 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL) + out25 & 0xFFFFFFFFL;
        final long sum27 = ((out26 ^ out25) & out24 ^ out25) + (sineConstants[26] & 0xFFFFFFFFL) + (words[3] & 0xFFFFFFFFL) + out23;
        final long out27 = ((sum27 << 14 & 0xFFFFFFFFL | (sum27 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL) + out26 & 0xFFFFFFFFL;
        final long sum28 = ((out27 ^ out26) & out25 ^ out26) + (sineConstants[27] & 0xFFFFFFFFL) + (words[8] & 0xFFFFFFFFL) + out24;
        final long out28 = ((sum28 << 20 & 0xFFFFFFFFL | (sum28 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL) + out27 & 0xFFFFFFFFL;
        final long sum29 = ((out28 ^ out27) & out26 ^ out27) + (sineConstants[28] & 0xFFFFFFFFL) + (words[13] & 0xFFFFFFFFL) + out25;
        final long out29 = ((sum29 << 5 & 0xFFFFFFFFL | (sum29 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL) + out28 & 0xFFFFFFFFL;
        final long sum30 = ((out29 ^ out28) & out27 ^ out28) + (sineConstants[29] & 0xFFFFFFFFL) + (words[2] & 0xFFFFFFFFL) + out26;
        final long out30 = ((sum30 << 9 & 0xFFFFFFFFL | (sum30 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL) + out29 & 0xFFFFFFFFL;
        final long sum31 = ((out30 ^ out29) & out28 ^ out29) + (sineConstants[30] & 0xFFFFFFFFL) + (words[7] & 0xFFFFFFFFL) + out27;
        final long out31 = ((sum31 << 14 & 0xFFFFFFFFL | (sum31 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL) + out30 & 0xFFFFFFFFL;
        final long sum32 = ((out31 ^ out30) & out29 ^ out30) + (sineConstants[31] & 0xFFFFFFFFL) + (words[12] & 0xFFFFFFFFL) + out28;
        final long out32 = ((sum32 << 20 & 0xFFFFFFFFL | (sum32 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL) + out31 & 0xFFFFFFFFL;
        // Steps 33 to 48 use the three-way XOR of b, c and d and rotate by 4, 11, 16 and 23. The
        // word index starts at 5 and steps by 3 modulo 16 (5, 8, 11, 14, 1, ...).
        final long sum33 = (out32 ^ out31 ^ out30) + (sineConstants[32] & 0xFFFFFFFFL) + (words[5] & 0xFFFFFFFFL) + out29;
        final long out33 = ((sum33 << 4 & 0xFFFFFFFFL | (sum33 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL) + out32 & 0xFFFFFFFFL;
        final long sum34 = (out33 ^ out32 ^ out31) + (sineConstants[33] & 0xFFFFFFFFL) + (words[8] & 0xFFFFFFFFL) + out30;
        final long out34 = ((sum34 << 11 & 0xFFFFFFFFL | (sum34 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL) + out33 & 0xFFFFFFFFL;
        final long sum35 = (out34 ^ out33 ^ out32) + (sineConstants[34] & 0xFFFFFFFFL) + (words[11] & 0xFFFFFFFFL) + out31;
        final long out35 = ((sum35 << 16 & 0xFFFFFFFFL | (sum35 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL) + out34 & 0xFFFFFFFFL;
        final long sum36 = (out35 ^ out34 ^ out33) + (sineConstants[35] & 0xFFFFFFFFL) + (words[14] & 0xFFFFFFFFL) + out32;
        final long out36 = ((sum36 << 23 & 0xFFFFFFFFL | (sum36 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL) + out35 & 0xFFFFFFFFL;
        final long sum37 = (out36 ^ out35 ^ out34) + (sineConstants[36] & 0xFFFFFFFFL) + (words[1] & 0xFFFFFFFFL) + out33;
        final long out37 = ((sum37 << 4 & 0xFFFFFFFFL | (sum37 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL) + out36 & 0xFFFFFFFFL;
        final long sum38 = (out37 ^ out36 ^ out35) + (sineConstants[37] & 0xFFFFFFFFL) + (words[4] & 0xFFFFFFFFL) + out34;
        final long out38 = ((sum38 << 11 & 0xFFFFFFFFL | (sum38 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL) + out37 & 0xFFFFFFFFL;
        final long sum39 = (out38 ^ out37 ^ out36) + (sineConstants[38] & 0xFFFFFFFFL) + (words[7] & 0xFFFFFFFFL) + out35;
        final long out39 = ((sum39 << 16 & 0xFFFFFFFFL | (sum39 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL) + out38 & 0xFFFFFFFFL;
        final long sum40 = (out39 ^ out38 ^ out37) + (sineConstants[39] & 0xFFFFFFFFL) + (words[10] & 0xFFFFFFFFL) + out36;
        final long out40 = ((sum40 << 23 & 0xFFFFFFFFL | (sum40 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL) + out39 & 0xFFFFFFFFL;
        final long sum41 = (out40 ^ out39 ^ out38) + (sineConstants[40] & 0xFFFFFFFFL) + (words[13] & 0xFFFFFFFFL) + out37;
        final long out41 = ((sum41 << 4 & 0xFFFFFFFFL | (sum41 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL) + out40 & 0xFFFFFFFFL;
        final long sum42 = (out41 ^ out40 ^ out39) + (sineConstants[41] & 0xFFFFFFFFL) + (words[0] & 0xFFFFFFFFL) + out38;
        final long out42 = ((sum42 << 11 & 0xFFFFFFFFL | (sum42 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL) + out41 & 0xFFFFFFFFL;
        final long sum43 = (out42 ^ out41 ^ out40) + (sineConstants[42] & 0xFFFFFFFFL) + (words[3] & 0xFFFFFFFFL) + out39;
        final long out43 = ((sum43 << 16 & 0xFFFFFFFFL | (sum43 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL) + out42 & 0xFFFFFFFFL;
        final long sum44 = (out43 ^ out42 ^ out41) + (sineConstants[43] & 0xFFFFFFFFL) + (words[6] & 0xFFFFFFFFL) + out40;
        final long out44 = ((sum44 << 23 & 0xFFFFFFFFL | (sum44 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL) + out43 & 0xFFFFFFFFL;
        final long sum45 = (out44 ^ out43 ^ out42) + (sineConstants[44] & 0xFFFFFFFFL) + (words[9] & 0xFFFFFFFFL) + out41;
        final long out45 = ((sum45 << 4 & 0xFFFFFFFFL | (sum45 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL) + out44 & 0xFFFFFFFFL;
        final long sum46 = (out45 ^ out44 ^ out43) + (sineConstants[45] & 0xFFFFFFFFL) + (words[12] & 0xFFFFFFFFL) + out42;
        final long out46 = ((sum46 << 11 & 0xFFFFFFFFL | (sum46 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL) + out45 & 0xFFFFFFFFL;
        final long sum47 = (out46 ^ out45 ^ out44) + (sineConstants[46] & 0xFFFFFFFFL) + (words[15] & 0xFFFFFFFFL) + out43;
        final long out47 = ((sum47 << 16 & 0xFFFFFFFFL | (sum47 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL) + out46 & 0xFFFFFFFFL;
        final long sum48 = (out47 ^ out46 ^ out45) + (sineConstants[47] & 0xFFFFFFFFL) + (words[2] & 0xFFFFFFFFL) + out44;
        final long out48 = ((sum48 << 23 & 0xFFFFFFFFL | (sum48 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL) + out47 & 0xFFFFFFFFL;
        // Steps 49 to 64 use (b | ~d) ^ c, rotate by 6, 10, 15 and 21, and take word indices that
        // start at 0 and step by 7 modulo 16. The ~ on a long sets all of its high 32 bits;
        // wrapping long addition keeps the low 32 bits exact, and the masks in the rotation
        // discard the rest.
        final long sum49 = ((~out46 | out48) ^ out47) + (sineConstants[48] & 0xFFFFFFFFL) + (words[0] & 0xFFFFFFFFL) + out45;
        final long out49 = ((sum49 << 6 & 0xFFFFFFFFL | (sum49 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL) + out48 & 0xFFFFFFFFL;
        final long sum50 = ((~out47 | out49) ^ out48) + (sineConstants[49] & 0xFFFFFFFFL) + (words[7] & 0xFFFFFFFFL) + out46;
        // The same rotation is written with the right shift first: (x>>22 | x<<10) is a left
        // rotation by 10, and the next three steps do the same for 15, 21 and 6.
        final long out50 = (((sum50 & 0xFFFFFFFFL) >> 22 | sum50 << 10 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + out49 & 0xFFFFFFFFL;
        final long sum51 = ((~out48 | out50) ^ out49) + (sineConstants[50] & 0xFFFFFFFFL) + (words[14] & 0xFFFFFFFFL) + out47;
        final long out51 = (((sum51 & 0xFFFFFFFFL) >> 17 | sum51 << 15 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + out50 & 0xFFFFFFFFL;
        final long sum52 = ((~out49 | out51) ^ out50) + (sineConstants[51] & 0xFFFFFFFFL) + (words[5] & 0xFFFFFFFFL) + out48;
        final long out52 = (((sum52 & 0xFFFFFFFFL) >> 11 | sum52 << 21 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + out51 & 0xFFFFFFFFL;
        final long sum53 = ((~out50 | out52) ^ out51) + (sineConstants[52] & 0xFFFFFFFFL) + (words[12] & 0xFFFFFFFFL) + out49;
        final long out53 = (((sum53 & 0xFFFFFFFFL) >> 26 | sum53 << 6 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + out52 & 0xFFFFFFFFL;
        final long sum54 = ((~out51 | out53) ^ out52) + (sineConstants[53] & 0xFFFFFFFFL) + (words[3] & 0xFFFFFFFFL) + out50;
        final long out54 = ((sum54 << 10 & 0xFFFFFFFFL | (sum54 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL) + out53 & 0xFFFFFFFFL;
        final long sum55 = ((~out52 | out54) ^ out53) + (sineConstants[54] & 0xFFFFFFFFL) + (words[10] & 0xFFFFFFFFL) + out51;
        final long out55 = ((sum55 << 15 & 0xFFFFFFFFL | (sum55 & 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL) + out54 & 0xFFFFFFFFL;
        final long sum56 = ((~out53 | out55) ^ out54) + (sineConstants[55] & 0xFFFFFFFFL) + (words[1] & 0xFFFFFFFFL) + out52;
        final long out56 = ((sum56 << 21 & 0xFFFFFFFFL | (sum56 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL) + out55 & 0xFFFFFFFFL;
        final long sum57 = ((~out54 | out56) ^ out55) + (sineConstants[56] & 0xFFFFFFFFL) + (words[8] & 0xFFFFFFFFL) + out53;
        final long out57 = ((sum57 << 6 & 0xFFFFFFFFL | (sum57 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL) + out56 & 0xFFFFFFFFL;
        final long sum58 = ((~out55 | out57) ^ out56) + (sineConstants[57] & 0xFFFFFFFFL) + (words[15] & 0xFFFFFFFFL) + out54;
        final long out58 = ((sum58 << 10 & 0xFFFFFFFFL | (sum58 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL) + out57 & 0xFFFFFFFFL;
        final long sum59 = ((~out56 | out58) ^ out57) + (sineConstants[58] & 0xFFFFFFFFL) + (words[6] & 0xFFFFFFFFL) + out55;
        final long out59 = ((sum59 << 15 & 0xFFFFFFFFL | (sum59 & 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL) + out58 & 0xFFFFFFFFL;
        final long sum60 = ((~out57 | out59) ^ out58) + (sineConstants[59] & 0xFFFFFFFFL) + (words[13] & 0xFFFFFFFFL) + out56;
        final long out60 = ((sum60 << 21 & 0xFFFFFFFFL | (sum60 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL) + out59 & 0xFFFFFFFFL;
        final long sum61 = ((~out58 | out60) ^ out59) + (sineConstants[60] & 0xFFFFFFFFL) + (words[4] & 0xFFFFFFFFL) + out57;
        final long out61 = ((sum61 << 6 & 0xFFFFFFFFL | (sum61 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL) + out60 & 0xFFFFFFFFL;
        final long sum62 = ((~out59 | out61) ^ out60) + (sineConstants[61] & 0xFFFFFFFFL) + (words[11] & 0xFFFFFFFFL) + out58;
        final long out62 = ((sum62 << 10 & 0xFFFFFFFFL | (sum62 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL) + out61 & 0xFFFFFFFFL;
        final long sum63 = ((~out60 | out62) ^ out61) + (sineConstants[62] & 0xFFFFFFFFL) + (words[2] & 0xFFFFFFFFL) + out59;
        final long out63 = ((sum63 << 15 & 0xFFFFFFFFL | (sum63 & 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL) + out62 & 0xFFFFFFFFL;
        final long sum64 = ((~out61 | out63) ^ out62) + (sineConstants[63] & 0xFFFFFFFFL) + (words[9] & 0xFFFFFFFFL) + out60;
        // Adds the final registers to the chaining words: out61 becomes the new a, sum64 rotated
        // by 21 plus out63 the new b, out63 the new c and out62 the new d. The results are not
        // masked and can reach 33 bits; every read of state masks them.
        state[0] = (state[0] & 0xFFFFFFFFL) + out61;
        state[1] = (state[1] & 0xFFFFFFFFL)
                + (((sum64 << 21 & 0xFFFFFFFFL | (sum64 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL) + out63 & 0xFFFFFFFFL);
        state[2] = (state[2] & 0xFFFFFFFFL) + out63;
        state[3] = (state[3] & 0xFFFFFFFFL) + out62;
    }

    /**
     * Pads the buffered tail with a 0x80 byte, zeros and the 64-bit message length into one or two
     * blocks, compresses them and returns the 16 state bytes. The state is left altered, so
     * another digest call or further updates continue from it rather than from the message alone;
     * call reset before hashing a new message.
     */
    @Override
    public byte[] digest() {
        final byte[] result = new byte[16];
        final byte[] buffer = this.buffer;
        // byteCount is a multiple of 64, so totalBytes % 64 equals bufferOffset, and padEnd comes
        // out as either 56 (one block) or 120 (two blocks).
        final long totalBytes = this.byteCount + this.bufferOffset;
        int padEnd;
        // Example: bufferOffset 10 gives 46, so padEnd is 56 and the array has 64 bytes.
        // bufferOffset 56 gives 0, which is below 1, so padEnd becomes 0+64+56 = 120 and the array
        // has 128 bytes, because the marker and eight length bytes no longer fit in one block.
        // bufferOffset 55 still fits: padEnd is 56, the marker goes at index 55 and no zero bytes
        // follow.
        if ((padEnd = (int)(56L - totalBytes % 64L)) < 1) {
            padEnd = padEnd + 64 + this.bufferOffset;
        }
        else {
            padEnd += this.bufferOffset;
        }
        // Holds the data, marker and zeros up to padEnd plus eight length bytes, so its length is
        // always 64 or 128.
        final byte[] padded = new byte[padEnd + 8];
        int i;
        for (i = 0; i < this.bufferOffset; ++i) {
            padded[i] = buffer[i + 0];
        }
        // Byte.MIN_VALUE is the byte 0x80, the single 1 bit that marks the end of the message
        // data.
        padded[i] = Byte.MIN_VALUE;
        for (int index = i + 1; index < padEnd; ++index) {
            padded[index] = 0;
        }
        // Message length in bits, little-endian.
        long bitLength = totalBytes << 3;
        // Each step stores the lowest eight bits and then shifts the value down, so the bytes go
        // least significant first; for example, a 3-byte message gives 24 bits, written as 18
        // followed by seven 00 bytes.
        padded[padEnd++] = (byte) bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        bitLength >>= 8;
        padded[padEnd++] = (byte)bitLength;
        // The first block always runs; the second runs only when the padding spilled into 128
        // bytes.
        this.transform(padded, 0);
        if (padded.length == 128) {
            this.transform(padded, 64);
        }
        // Writes each state word little-endian after masking off any carry above bit 31: state[0]
        // fills result bytes 0 to 3 and state[3] fills bytes 12 to 15.
        for (int j = 0; j < 4; ++j) {
            for (int k = 0; k < 4; ++k) {
                result[j * 4 + k] = (byte)((this.state[j] & 0xFFFFFFFFL) >> k * 8);
            }
        }
        return result;
    }
}
