/*
 * Computes a RIPEMD-160 digest incrementally. hashCore accepts input in pieces of any size, keeps
 * bytes until a 64-byte block is complete, and hands each full block to loadBlock, which unpacks
 * it into sixteen little-endian words and calls compress. compress runs two separate lines of
 * eighty steps over those words, both starting from the five chaining values in hashState, and
 * then folds both lines back into hashState. produceHash pads the buffered tail, appends the bit
 * length, runs the last one or two compressions and returns the five chaining words as twenty
 * bytes. finishHash, also run by the constructor, restores the starting state; produceHash leaves
 * hashState, byteCount and buffer as they are, so hashing a second message on the same object
 * depends on finishHash running again first.
 */
package app.crypto.md5;

import app.text.SystemArray;
import app.wmf.math.ValueConverter;

/**
 * Overrides the hashCore, produceHash and finishHash hooks of HashAlgorithmBase. One instance
 * holds the progress of one message at a time in the public fields below, and every method reads
 * or writes them directly.
 */
public class Ripemd160Digest extends HashAlgorithmBase
{
    /**
     * The sixteen 32-bit words of the block being compressed, each kept in the low 32 bits of a
     * long. loadBlock fills them from input bytes, produceHash builds the padded final block in
     * them, and compress reads all sixteen.
     */
    public long[] messageWords = new long[16];
    /**
     * The five 32-bit chaining values, also held in the low bits of longs. compress reads them as
     * the start of both lines and overwrites them with the combined result. This array hides the
     * base class field of the same name, which hashCore reaches through super.
     */
    public long[] hashState = new long[5];
    /**
     * Holds input bytes that have not yet formed a full 64-byte block. Only the first bufferLength
     * bytes are meaningful, and later bytes may be left over from earlier blocks.
     */
    public byte[] buffer = new byte[64];
    /**
     * Total number of bytes passed to hashCore since the last reset. produceHash multiplies it by
     * eight to write the message length in bits, and its low six bits tell produceHash how many
     * bytes are waiting in buffer.
     */
    public long byteCount;
    /**
     * Number of valid bytes at the front of buffer, always from 0 to 63 between calls. It drops
     * back to 0 each time the buffer fills and is compressed.
     */
    public int bufferLength;

    /**
     * Sets the digest size the base class reports, 160 bits for five 32-bit words, and runs
     * finishHash so the chaining values hold their starting constants before the first hashCore
     * call.
     */
    public Ripemd160Digest()
    {
        hashSizeBits = 160;
        finishHash();
    }

    @Override
    public void hashCore(byte[] sourceData, int sourceOffset, int dataLength)
    {
        // Writes the base class's own hashState field, not the long array declared in this class,
        // which only shares its name.
        super.hashState = 1;
        // byteCount is a long, so running totals beyond the int range keep counting correctly. The
        // mask reads dataLength as an unsigned 32-bit value before it is added.
        byteCount += (dataLength & 0xffffffffL);

        // A partial block is already waiting, so the new bytes must first top it up to 64 before
        // any block can be taken straight from sourceData.
        if (bufferLength != 0)
        {
            // capacity is the number of bytes still needed to complete the buffered block; with 10
            // bytes waiting it is 54.
            int capacity = 64 - bufferLength;
            // If the new data cannot fill the block, it is appended and the method returns without
            // compressing. A length exactly equal to capacity does not take this branch, so it
            // completes the block.
            if (dataLength < capacity)
            {
                ValueConverter.copyArrayElements(SystemArray.wrap(sourceData), sourceOffset, SystemArray.wrap(buffer), bufferLength, dataLength);
                bufferLength += dataLength;
                return;
            }
            // Fills the buffer to exactly 64 bytes, compresses it, and moves past the bytes used.
            // Example: with 10 bytes waiting and 150 arriving, capacity is 54, so 96 bytes remain,
            // starting at sourceOffset + 54.
            ValueConverter.copyArrayElements(SystemArray.wrap(sourceData), sourceOffset, SystemArray.wrap(buffer), bufferLength, capacity);
            // loadBlock reads the buffer from index 0 and compresses it before bufferLength is
            // cleared. Later input then overwrites the old bytes in place.
            loadBlock(buffer, 0);
            bufferLength = 0;
            sourceOffset += capacity;
            dataLength -= capacity;
        }

        // Whole blocks are compressed straight from sourceData without copying them into buffer.
        // Continuing the example, 96 bytes give one block at index 0, because the loop bound is 96
        // - 32 = 64.
        int index = 0;
        while (index < dataLength - (dataLength % 64))
        {
            loadBlock(sourceData, sourceOffset + index);
            index += 64;
        }

        // The tail shorter than 64 bytes goes to the start of the buffer. By this point the buffer
        // is empty, either because it was flushed above or because bufferLength was already 0.
        // With 96 bytes, remainder is 32, start is 64, and bufferLength becomes 32.
        int remainder = dataLength % 64;
        int start = dataLength - remainder;
        if (remainder != 0)
        {
            // The source index is start + sourceOffset, where sourceOffset already includes any
            // bytes spent filling the buffer above.
            ValueConverter.copyArrayElements(SystemArray.wrap(sourceData), start + sourceOffset, SystemArray.wrap(buffer), 0, remainder);
            bufferLength = remainder;
        }
    }

    /**
     * Finishes the message. It packs the buffered tail into messageWords, appends a single 1 bit
     * and the 64-bit bit length, compresses, and returns the five chaining words as 20 bytes.
     */
    @Override
    public byte[] produceHash()
    {
        // Despite its name, bitCount holds the byte count. It is split into low and high 32-bit
        // halves, and the shift by three into bits happens when the length words are written.
        long bitCount = byteCount;
        long lowCount = bitCount & 0xffffffffL;
        long highCount = bitCount >> 32;

        // The words must start at zero because bytes are merged in below with XOR, which then acts
        // like OR. Leftover words from the last block would otherwise corrupt the padded block.
        ValueConverter.clearLongRange(messageWords, 0, messageWords.length);

        // lowCount & 63 is the number of bytes still in buffer, the same value as bufferLength.
        // Each byte goes into word consumed / 4 at bit offset 8 * (consumed % 4), which gives the
        // same little-endian words as loadBlock. For example, byte 5 lands in word 1 at bits 8 to
        // 15.
        long consumed = 0;
        int offset = 0;
        while (consumed < (lowCount & 0x3fL))
        {
            long shift = (consumed & 3L) * 8L;
            long part = (buffer[offset] & 0xffL);
            // The shift is at most 24, so the byte fits inside the word, and the mask keeps the
            // word to 32 bits.
            messageWords[(int)(consumed >> 2)] ^= ((part << ((int)shift & 0x1f)) & 0xffffffffL);
            consumed++;
            offset++;
        }

        // Places the padding byte, which has only its top bit set, right after the last data byte.
        // flags is that bit's position within its word. With 5 bytes pending, the word index is 5
        // / 4 = 1 and the bit is (5 % 4) * 8 + 7 = 15, so byte 5 of the block becomes the marker.
        // The & 0x0f keeps the index within the sixteen words.
        long flags = (lowCount & 3L) * 8L + 7L;
        messageWords[(int)((lowCount >> 2) & 0x0fL)] ^= ((1L << ((int)flags & 0x1f)) & 0xffffffffL);

        // The 64-bit length occupies words 14 and 15, which are bytes 56 to 63. With more than 55
        // pending bytes the marker already sits in that area, so this block is compressed as it is
        // and a fresh all-zero block carries the length. Example: 60 pending bytes put the marker
        // at byte 60, which forces the extra block.
        if ((lowCount & 0x3fL) > 0x37L)
        {
            compress();
            ValueConverter.clearLongRange(messageWords, 0, messageWords.length);
        }

        // Plain assignment is enough here because, with at most 55 pending bytes, words 14 and 15
        // are still zero. Word 14 takes the low 32 bits of the bit count. Word 15 takes the high
        // bits plus the three bits shifted out of the low half, which lowCount >> 29 carries in.
        // Example: 536870912 bytes is 2^32 bits, so word 14 becomes 0 and word 15 becomes 1.
        messageWords[14] = ((lowCount << 3) & 0xffffffffL);
        messageWords[15] = ((highCount << 3) & 0xffffffffL) | (lowCount >> 29);

        // The last compression runs over the padded block, after which hashState holds the final
        // digest words.
        compress();

        byte[] result = new byte[20];
        int[] stateInts = new int[hashState.length];
        for (int i = 0; i < stateInts.length; i++)
        {
            // The cast keeps the low 32 bits of each chaining word. Values of 2^31 or more become
            // negative ints, but the bit pattern is unchanged, and copyArrayElements fills the
            // 20-byte result from these five ints.
            stateInts[i] = (int)hashState[i];
        }

        ValueConverter.copyArrayElements(SystemArray.wrap(stateInts), 0, SystemArray.wrap(result), 0, result.length);
        return result;
    }

    /**
     * Returns the context to its starting point: the five fixed chaining constants, a zero length,
     * and emptied word and byte buffers. The constructor calls it, and hashing another message
     * with the same object relies on it running again before new input arrives.
     */
    @Override
    public void finishHash()
    {
        // These five starting words are the values the first compress call begins from; changing
        // any of them changes every digest.
        hashState[0] = 1732584193L;
        hashState[1] = 4023233417L;
        hashState[2] = 2562383102L;
        hashState[3] = 271733878L;
        hashState[4] = 3285377520L;
        byteCount = 0L;
        bufferLength = 0;
        // Neither clear changes any digest, because loadBlock overwrites every word, and
        // produceHash clears the words and reads only the pending bytes. The clears only drop the
        // previous message's data from the object.
        ValueConverter.clearLongRange(messageWords, 0, messageWords.length);
        ValueConverter.clearByteRange(buffer, 0, buffer.length);
    }

    /**
     * Reads 64 bytes from block, starting at offset, as sixteen little-endian 32-bit words, then
     * compresses them into hashState. The caller must supply at least offset + 64 bytes. Example:
     * bytes 1, 2, 3, 4 give the word 1 + 2*256 + 3*65536 + 4*16777216 = 67305985.
     */
    public final void loadBlock(byte[] block, int offset)
    {
        for (int idx = 0; idx < messageWords.length; idx++)
        {
            long a = block[offset] & 0xffL;
            long b = (block[offset + 1] & 0xffL) << 8;
            long c = (block[offset + 2] & 0xffL) << 16;
            long d = ((block[offset + 3] & 0xffL) << 24);
            messageWords[idx] = ((a & 0xffffffffL) | (b & 0xffffffffL) | (c & 0xffffffffL) | (d & 0xffffffffL));
            // offset is a local copy, so advancing it by four per word leaves the caller's value
            // unchanged.
            offset += 4;
        }
        // compress runs only after all sixteen words are set, because it reads every one of them.
        compress();
    }

    /**
     * Mixes the sixteen words in messageWords into the five chaining values. Each step updates one
     * register and rotates another by ten bits, and then the roles move one place in the cycle A,
     * E, D, C, B. That is why the argument order shifts from one block to the next, and any
     * reordering of the blocks changes the digest.
     */
    public final void compress()
    {
        // Both lines read the same five starting values. hashState itself is not changed until all
        // 160 steps are done, so the combination at the end still sees the old chaining words.
        long leftA = hashState[0];
        long leftB = hashState[1];
        long leftC = hashState[2];
        long leftD = hashState[3];
        long leftE = hashState[4];
        long rightA = hashState[0];
        long rightB = hashState[1];
        long rightC = hashState[2];
        long rightD = hashState[3];
        long rightE = hashState[4];

        // left line: five rounds of sixteen steps
        {
            // Java cannot pass a long by reference, so the two registers a step modifies are
            // wrapped in one-element arrays and read back after the call. The other three
            // registers are passed by value.
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            // Round one of the left line uses stepXor with the words in natural order 0 to 15 and
            // no added constant.
            stepXor(refA, leftB, refC, leftD, leftE, messageWords[0], 11);
            // Both results must be copied back; skipping either one would leave the old register
            // value for the next step.
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepXor(refA, leftA, refB, leftC, leftD, messageWords[1], 14);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepXor(refA, leftE, refC, leftB, leftC, messageWords[2], 15);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepXor(refA, leftD, refB, leftA, leftB, messageWords[3], 12);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepXor(refA, leftC, refC, leftE, leftA, messageWords[4], 5);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepXor(refA, leftB, refB, leftD, leftE, messageWords[5], 8);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepXor(refA, leftA, refC, leftC, leftD, messageWords[6], 7);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepXor(refA, leftE, refB, leftB, leftC, messageWords[7], 9);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepXor(refA, leftD, refC, leftA, leftB, messageWords[8], 11);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepXor(refA, leftC, refB, leftE, leftA, messageWords[9], 13);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepXor(refA, leftB, refC, leftD, leftE, messageWords[10], 14);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepXor(refA, leftA, refB, leftC, leftD, messageWords[11], 15);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepXor(refA, leftE, refC, leftB, leftC, messageWords[12], 6);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepXor(refA, leftD, refB, leftA, leftB, messageWords[13], 7);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepXor(refA, leftC, refC, leftE, leftA, messageWords[14], 9);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepXor(refA, leftB, refB, leftD, leftE, messageWords[15], 8);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            // Round two of the left line switches to stepChoose, where b selects bits from c or d,
            // and the words run in a permuted order starting 7, 4, 13, 1. Sixteen steps advance
            // the five-place role cycle by one, so this round begins on register E instead of A.
            stepChoose(refA, leftA, refC, leftC, leftD, messageWords[7], 7);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepChoose(refA, leftE, refB, leftB, leftC, messageWords[4], 6);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepChoose(refA, leftD, refC, leftA, leftB, messageWords[13], 8);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepChoose(refA, leftC, refB, leftE, leftA, messageWords[1], 13);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepChoose(refA, leftB, refC, leftD, leftE, messageWords[10], 11);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepChoose(refA, leftA, refB, leftC, leftD, messageWords[6], 9);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepChoose(refA, leftE, refC, leftB, leftC, messageWords[15], 7);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepChoose(refA, leftD, refB, leftA, leftB, messageWords[3], 15);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepChoose(refA, leftC, refC, leftE, leftA, messageWords[12], 7);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepChoose(refA, leftB, refB, leftD, leftE, messageWords[0], 12);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepChoose(refA, leftA, refC, leftC, leftD, messageWords[9], 15);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepChoose(refA, leftE, refB, leftB, leftC, messageWords[5], 9);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepChoose(refA, leftD, refC, leftA, leftB, messageWords[2], 11);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepChoose(refA, leftC, refB, leftE, leftA, messageWords[14], 7);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepChoose(refA, leftB, refC, leftD, leftE, messageWords[11], 13);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepChoose(refA, leftA, refB, leftC, leftD, messageWords[8], 12);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            // Round three uses stepInvertMid, the d ^ (~c | b) function with its own constant,
            // over words 3, 10, 14, 4 and onward. Thirty-two steps leave the cycle two places on,
            // so the round opens on register D.
            stepInvertMid(refA, leftE, refC, leftB, leftC, messageWords[3], 11);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepInvertMid(refA, leftD, refB, leftA, leftB, messageWords[10], 13);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepInvertMid(refA, leftC, refC, leftE, leftA, messageWords[14], 6);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepInvertMid(refA, leftB, refB, leftD, leftE, messageWords[4], 7);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepInvertMid(refA, leftA, refC, leftC, leftD, messageWords[9], 14);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepInvertMid(refA, leftE, refB, leftB, leftC, messageWords[15], 9);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepInvertMid(refA, leftD, refC, leftA, leftB, messageWords[8], 13);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepInvertMid(refA, leftC, refB, leftE, leftA, messageWords[1], 15);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepInvertMid(refA, leftB, refC, leftD, leftE, messageWords[2], 14);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepInvertMid(refA, leftA, refB, leftC, leftD, messageWords[7], 8);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepInvertMid(refA, leftE, refC, leftB, leftC, messageWords[0], 13);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepInvertMid(refA, leftD, refB, leftA, leftB, messageWords[6], 6);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepInvertMid(refA, leftC, refC, leftE, leftA, messageWords[13], 5);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepInvertMid(refA, leftB, refB, leftD, leftE, messageWords[11], 12);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepInvertMid(refA, leftA, refC, leftC, leftD, messageWords[5], 7);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepInvertMid(refA, leftE, refB, leftB, leftC, messageWords[12], 5);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            // Round four uses stepChooseRight, where d selects bits from b or c, over words 1, 9,
            // 11, 10 and onward. The round begins on register C, because 48 steps moved the cycle
            // three places.
            stepChooseRight(refA, leftD, refC, leftA, leftB, messageWords[1], 11);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepChooseRight(refA, leftC, refB, leftE, leftA, messageWords[9], 12);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepChooseRight(refA, leftB, refC, leftD, leftE, messageWords[11], 14);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepChooseRight(refA, leftA, refB, leftC, leftD, messageWords[10], 15);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepChooseRight(refA, leftE, refC, leftB, leftC, messageWords[0], 14);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepChooseRight(refA, leftD, refB, leftA, leftB, messageWords[8], 15);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepChooseRight(refA, leftC, refC, leftE, leftA, messageWords[12], 9);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepChooseRight(refA, leftB, refB, leftD, leftE, messageWords[4], 8);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepChooseRight(refA, leftA, refC, leftC, leftD, messageWords[13], 9);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepChooseRight(refA, leftE, refB, leftB, leftC, messageWords[3], 14);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepChooseRight(refA, leftD, refC, leftA, leftB, messageWords[7], 5);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepChooseRight(refA, leftC, refB, leftE, leftA, messageWords[15], 6);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepChooseRight(refA, leftB, refC, leftD, leftE, messageWords[14], 8);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepChooseRight(refA, leftA, refB, leftC, leftD, messageWords[5], 6);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepChooseRight(refA, leftE, refC, leftB, leftC, messageWords[6], 5);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepChooseRight(refA, leftD, refB, leftA, leftB, messageWords[2], 12);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            // Round five ends the left line with stepMixRight, b ^ (~d | c), over words 4, 0, 5, 9
            // and onward. It opens on register B, and its last step updates B and rotates D.
            stepMixRight(refA, leftC, refC, leftE, leftA, messageWords[4], 9);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepMixRight(refA, leftB, refB, leftD, leftE, messageWords[0], 15);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepMixRight(refA, leftA, refC, leftC, leftD, messageWords[5], 5);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepMixRight(refA, leftE, refB, leftB, leftC, messageWords[9], 11);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepMixRight(refA, leftD, refC, leftA, leftB, messageWords[7], 6);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepMixRight(refA, leftC, refB, leftE, leftA, messageWords[12], 8);
            leftB = refA[0];
            leftD = refB[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refC = new long[] { leftC };
            stepMixRight(refA, leftB, refC, leftD, leftE, messageWords[2], 13);
            leftA = refA[0];
            leftC = refC[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refB = new long[] { leftB };
            stepMixRight(refA, leftA, refB, leftC, leftD, messageWords[10], 12);
            leftE = refA[0];
            leftB = refB[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refC = new long[] { leftA };
            stepMixRight(refA, leftE, refC, leftB, leftC, messageWords[14], 5);
            leftD = refA[0];
            leftA = refC[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refB = new long[] { leftE };
            stepMixRight(refA, leftD, refB, leftA, leftB, messageWords[1], 12);
            leftC = refA[0];
            leftE = refB[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refC = new long[] { leftD };
            stepMixRight(refA, leftC, refC, leftE, leftA, messageWords[3], 13);
            leftB = refA[0];
            leftD = refC[0];
        }

        {
            long[] refA = new long[] { leftA };
            long[] refB = new long[] { leftC };
            stepMixRight(refA, leftB, refB, leftD, leftE, messageWords[8], 14);
            leftA = refA[0];
            leftC = refB[0];
        }

        {
            long[] refA = new long[] { leftE };
            long[] refC = new long[] { leftB };
            stepMixRight(refA, leftA, refC, leftC, leftD, messageWords[11], 11);
            leftE = refA[0];
            leftB = refC[0];
        }

        {
            long[] refA = new long[] { leftD };
            long[] refB = new long[] { leftA };
            stepMixRight(refA, leftE, refB, leftB, leftC, messageWords[6], 8);
            leftD = refA[0];
            leftA = refB[0];
        }

        {
            long[] refA = new long[] { leftC };
            long[] refC = new long[] { leftE };
            stepMixRight(refA, leftD, refC, leftA, leftB, messageWords[15], 5);
            leftC = refA[0];
            leftE = refC[0];
        }

        {
            long[] refA = new long[] { leftB };
            long[] refB = new long[] { leftD };
            stepMixRight(refA, leftC, refB, leftE, leftA, messageWords[13], 6);
            leftB = refA[0];
            leftD = refB[0];
        }

        // right (parallel) line: five rounds of sixteen steps
        {
            // The right line starts again from the unchanged chaining values and applies the five
            // step functions in the reverse order of the left line, each with its own constant.
            // Round one uses stepMixLeft over words 5, 14, 7, 0 and onward.
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepMixLeft(refA, rightB, refC, rightD, rightE, messageWords[5], 8);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepMixLeft(refA, rightA, refB, rightC, rightD, messageWords[14], 9);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepMixLeft(refA, rightE, refC, rightB, rightC, messageWords[7], 9);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepMixLeft(refA, rightD, refB, rightA, rightB, messageWords[0], 11);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepMixLeft(refA, rightC, refC, rightE, rightA, messageWords[9], 13);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepMixLeft(refA, rightB, refB, rightD, rightE, messageWords[2], 15);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepMixLeft(refA, rightA, refC, rightC, rightD, messageWords[11], 15);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepMixLeft(refA, rightE, refB, rightB, rightC, messageWords[4], 5);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepMixLeft(refA, rightD, refC, rightA, rightB, messageWords[13], 7);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepMixLeft(refA, rightC, refB, rightE, rightA, messageWords[6], 7);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepMixLeft(refA, rightB, refC, rightD, rightE, messageWords[15], 8);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepMixLeft(refA, rightA, refB, rightC, rightD, messageWords[8], 11);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepMixLeft(refA, rightE, refC, rightB, rightC, messageWords[1], 14);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepMixLeft(refA, rightD, refB, rightA, rightB, messageWords[10], 14);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepMixLeft(refA, rightC, refC, rightE, rightA, messageWords[3], 12);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepMixLeft(refA, rightB, refB, rightD, rightE, messageWords[12], 6);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            // Round two of the right line uses stepSelectRight, which makes the same bit choice as
            // stepChooseRight with a different constant, over words 6, 11, 3, 7 and onward.
            stepSelectRight(refA, rightA, refC, rightC, rightD, messageWords[6], 9);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepSelectRight(refA, rightE, refB, rightB, rightC, messageWords[11], 13);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepSelectRight(refA, rightD, refC, rightA, rightB, messageWords[3], 15);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepSelectRight(refA, rightC, refB, rightE, rightA, messageWords[7], 7);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepSelectRight(refA, rightB, refC, rightD, rightE, messageWords[0], 12);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepSelectRight(refA, rightA, refB, rightC, rightD, messageWords[13], 8);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepSelectRight(refA, rightE, refC, rightB, rightC, messageWords[5], 9);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepSelectRight(refA, rightD, refB, rightA, rightB, messageWords[10], 11);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepSelectRight(refA, rightC, refC, rightE, rightA, messageWords[14], 7);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepSelectRight(refA, rightB, refB, rightD, rightE, messageWords[15], 7);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepSelectRight(refA, rightA, refC, rightC, rightD, messageWords[8], 12);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepSelectRight(refA, rightE, refB, rightB, rightC, messageWords[12], 7);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepSelectRight(refA, rightD, refC, rightA, rightB, messageWords[4], 6);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepSelectRight(refA, rightC, refB, rightE, rightA, messageWords[9], 15);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepSelectRight(refA, rightB, refC, rightD, rightE, messageWords[1], 13);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepSelectRight(refA, rightA, refB, rightC, rightD, messageWords[2], 11);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            // Round three uses stepInvertLeft, the same formula as stepInvertMid with a different
            // constant, over words 15, 5, 1, 3 and onward.
            stepInvertLeft(refA, rightE, refC, rightB, rightC, messageWords[15], 9);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepInvertLeft(refA, rightD, refB, rightA, rightB, messageWords[5], 7);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepInvertLeft(refA, rightC, refC, rightE, rightA, messageWords[1], 15);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepInvertLeft(refA, rightB, refB, rightD, rightE, messageWords[3], 11);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepInvertLeft(refA, rightA, refC, rightC, rightD, messageWords[7], 8);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepInvertLeft(refA, rightE, refB, rightB, rightC, messageWords[14], 6);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepInvertLeft(refA, rightD, refC, rightA, rightB, messageWords[6], 6);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepInvertLeft(refA, rightC, refB, rightE, rightA, messageWords[9], 14);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepInvertLeft(refA, rightB, refC, rightD, rightE, messageWords[11], 12);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepInvertLeft(refA, rightA, refB, rightC, rightD, messageWords[8], 13);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepInvertLeft(refA, rightE, refC, rightB, rightC, messageWords[12], 5);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepInvertLeft(refA, rightD, refB, rightA, rightB, messageWords[2], 14);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepInvertLeft(refA, rightC, refC, rightE, rightA, messageWords[10], 13);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepInvertLeft(refA, rightB, refB, rightD, rightE, messageWords[0], 13);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepInvertLeft(refA, rightA, refC, rightC, rightD, messageWords[4], 7);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepInvertLeft(refA, rightE, refB, rightB, rightC, messageWords[13], 5);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            // Round four uses stepSelectLeft, where b chooses between c and d as in stepChoose but
            // with another constant, over words 8, 6, 4, 1 and onward.
            stepSelectLeft(refA, rightD, refC, rightA, rightB, messageWords[8], 15);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepSelectLeft(refA, rightC, refB, rightE, rightA, messageWords[6], 5);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepSelectLeft(refA, rightB, refC, rightD, rightE, messageWords[4], 8);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepSelectLeft(refA, rightA, refB, rightC, rightD, messageWords[1], 11);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepSelectLeft(refA, rightE, refC, rightB, rightC, messageWords[3], 14);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepSelectLeft(refA, rightD, refB, rightA, rightB, messageWords[11], 14);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepSelectLeft(refA, rightC, refC, rightE, rightA, messageWords[15], 6);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepSelectLeft(refA, rightB, refB, rightD, rightE, messageWords[0], 14);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepSelectLeft(refA, rightA, refC, rightC, rightD, messageWords[5], 6);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepSelectLeft(refA, rightE, refB, rightB, rightC, messageWords[12], 9);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepSelectLeft(refA, rightD, refC, rightA, rightB, messageWords[2], 12);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepSelectLeft(refA, rightC, refB, rightE, rightA, messageWords[13], 9);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepSelectLeft(refA, rightB, refC, rightD, rightE, messageWords[9], 12);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepSelectLeft(refA, rightA, refB, rightC, rightD, messageWords[7], 5);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepSelectLeft(refA, rightE, refC, rightB, rightC, messageWords[10], 15);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepSelectLeft(refA, rightD, refB, rightA, rightB, messageWords[14], 8);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            // Round five uses stepXorRight, plain XOR with no constant, over words 12, 15, 10, 4
            // and onward. After it the right-line registers are ready to be combined.
            stepXorRight(refA, rightC, refC, rightE, rightA, messageWords[12], 8);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepXorRight(refA, rightB, refB, rightD, rightE, messageWords[15], 5);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepXorRight(refA, rightA, refC, rightC, rightD, messageWords[10], 12);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepXorRight(refA, rightE, refB, rightB, rightC, messageWords[4], 9);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepXorRight(refA, rightD, refC, rightA, rightB, messageWords[1], 12);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepXorRight(refA, rightC, refB, rightE, rightA, messageWords[5], 5);
            rightB = refA[0];
            rightD = refB[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refC = new long[] { rightC };
            stepXorRight(refA, rightB, refC, rightD, rightE, messageWords[8], 14);
            rightA = refA[0];
            rightC = refC[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refB = new long[] { rightB };
            stepXorRight(refA, rightA, refB, rightC, rightD, messageWords[7], 6);
            rightE = refA[0];
            rightB = refB[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refC = new long[] { rightA };
            stepXorRight(refA, rightE, refC, rightB, rightC, messageWords[6], 8);
            rightD = refA[0];
            rightA = refC[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refB = new long[] { rightE };
            stepXorRight(refA, rightD, refB, rightA, rightB, messageWords[2], 13);
            rightC = refA[0];
            rightE = refB[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refC = new long[] { rightD };
            stepXorRight(refA, rightC, refC, rightE, rightA, messageWords[13], 6);
            rightB = refA[0];
            rightD = refC[0];
        }

        {
            long[] refA = new long[] { rightA };
            long[] refB = new long[] { rightC };
            stepXorRight(refA, rightB, refB, rightD, rightE, messageWords[14], 5);
            rightA = refA[0];
            rightC = refB[0];
        }

        {
            long[] refA = new long[] { rightE };
            long[] refC = new long[] { rightB };
            stepXorRight(refA, rightA, refC, rightC, rightD, messageWords[0], 15);
            rightE = refA[0];
            rightB = refC[0];
        }

        {
            long[] refA = new long[] { rightD };
            long[] refB = new long[] { rightA };
            stepXorRight(refA, rightE, refB, rightB, rightC, messageWords[3], 13);
            rightD = refA[0];
            rightA = refB[0];
        }

        {
            long[] refA = new long[] { rightC };
            long[] refC = new long[] { rightE };
            stepXorRight(refA, rightD, refC, rightA, rightB, messageWords[9], 11);
            rightC = refA[0];
            rightE = refC[0];
        }

        {
            long[] refA = new long[] { rightB };
            long[] refB = new long[] { rightD };
            stepXorRight(refA, rightC, refB, rightE, rightA, messageWords[11], 11);
            rightB = refA[0];
            rightD = refB[0];
        }

        // combine both lines into the chaining state
        long temp = ((hashState[1] & 0xffffffffL) + (leftC & 0xffffffffL) + (rightD & 0xffffffffL)) & 0xffffffffL;

        // Each new chaining word adds one old chaining word and one register from each line, with
        // positions shifted one place around the five words. For example, new word 1 takes old
        // word 2, leftD and rightE. The masks make every sum modulo 2^32.
        hashState[1] = ((hashState[2] & 0xffffffffL) + (leftD & 0xffffffffL) + (rightE & 0xffffffffL)) & 0xffffffffL;
        hashState[2] = ((hashState[3] & 0xffffffffL) + (leftE & 0xffffffffL) + (rightA & 0xffffffffL)) & 0xffffffffL;
        hashState[3] = ((hashState[4] & 0xffffffffL) + (leftA & 0xffffffffL) + (rightB & 0xffffffffL)) & 0xffffffffL;
        hashState[4] = ((hashState[0] & 0xffffffffL) + (leftB & 0xffffffffL) + (rightC & 0xffffffffL)) & 0xffffffffL;

        // Word 0 is written last, from temp, because the new word 4 still needs the old word 0.
        // temp itself was computed before word 1 was overwritten, for the same reason.
        hashState[0] = temp;
    }

    /**
     * Rotates the low 32 bits of value left by shift, for shift from 1 to 31, so the bits pushed
     * out at the top come back in at the bottom. Example: 2147483649, which has only the top and
     * bottom bits set, rotated by 1 gives 3.
     */
    public final long rotateLeft(long value, int shift)
    {
        long mask = value & 0xffffffffL;
        // The right shift needs no mask because mask has no bits above 31. The left half is masked
        // to drop the bits shifted past bit 31.
        return ((mask >> (32 - shift)) | ((mask << (shift & 0x1f)) & 0xffffffffL)) & 0xffffffffL;
    }

    /**
     * One step: a becomes rotate(a + (b ^ c ^ d) + x, shift) + e modulo 2^32, and then c is
     * rotated left by ten. a and c are one-element arrays so the caller sees both changes, while
     * b, d and e are only read. No round constant is added.
     */
    public final void stepXor(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        // Each operand is masked to 32 bits before adding, so the sum stays far below the long
        // range and the final mask gives addition modulo 2^32.
        a[0] = ((a[0] & 0xffffffffL) + (((b & 0xffffffffL) ^ (c[0] & 0xffffffffL) ^ (d & 0xffffffffL)) + (x & 0xffffffffL)) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        // The ten-bit rotation of c is part of every step in both lines, and every later step
        // depends on it.
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * Same step shape, with f = d ^ (~c | b) and a fixed constant added. ~ applied to a masked
     * long sets bits 32 to 63, and the outer masks are what bring the value back to 32 bits.
     */
    public final void stepInvertLeft(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        // Operator precedence groups f + x before & 0xffffffffL, so the mask applies to that sum
        // and the constant is added afterwards. The enclosing masks then reduce the whole to 32
        // bits.
        a[0] = (((a[0] & 0xffffffffL) + (( ((d & 0xffffffffL) ^  ((~((c[0] & 0xffffffffL)) | (b & 0xffffffffL))) )  +  x &  0xffffffffL) + (1836072691L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * Uses the same formula as stepInvertLeft; only the added constant differs, which keeps the
     * two lines apart in their third rounds.
     */
    public final void stepInvertMid(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        a[0] = (((a[0] & 0xffffffffL) + (( ((d & 0xffffffffL) ^  ((~((c[0] & 0xffffffffL)) | (b & 0xffffffffL))) )  +  x &  0xffffffffL) + (1859775393L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * f = b ^ (~d | c), with the constant of the right line's first round. Here the complement is
     * taken of d, not of c as in the invert steps.
     */
    public final void stepMixLeft(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        a[0] = (((a[0] & 0xffffffffL) + (( ((b & 0xffffffffL) ^  ((~((d & 0xffffffffL)) | (c[0] & 0xffffffffL))) )  +  x &  0xffffffffL) + (1352829926L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * Uses the same f as stepMixLeft, with the constant of the left line's final round.
     */
    public final void stepMixRight(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        a[0] = (((a[0] & 0xffffffffL) + (( ((b & 0xffffffffL) ^  ((~((d & 0xffffffffL)) | (c[0] & 0xffffffffL))) )  +  x &  0xffffffffL) + (2840853838L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * f = (b & c) | (~b & d): each bit of b selects the matching bit of c when it is set and of d
     * when it is clear. Example for one bit: b = 1, c = 0, d = 1 gives 0.
     */
    public final void stepChoose(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        // ~ on the masked b also sets the upper 32 bits, but ANDing with the masked d clears them
        // again.
        a[0] = (((a[0] & 0xffffffffL) + (( ((b & 0xffffffffL) & (c[0] & 0xffffffffL)) | ((~(b & 0xffffffffL)) & (d & 0xffffffffL))) + (x & 0xffffffffL) + (1518500249L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * Makes the same bit selection as stepChoose; only the constant differs.
     */
    public final void stepSelectLeft(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        a[0] = (((a[0] & 0xffffffffL) + (( ((b & 0xffffffffL) & (c[0] & 0xffffffffL)) | ((~(b & 0xffffffffL)) & (d & 0xffffffffL))) + (x & 0xffffffffL) + (2053994217L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * f = (b & d) | (c & ~d): here d is the selector, taking bits of b where d is 1 and bits of c
     * where d is 0. Example for one bit: b = 1, c = 0, d = 0 gives 0.
     */
    public final void stepChooseRight(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        // (~d) is masked before use because d was not masked at that point, which keeps the
        // selected bits within 32.
        a[0] = (((a[0] & 0xffffffffL) + (( ((b & 0xffffffffL) & (d & 0xffffffffL)) | ((c[0] & 0xffffffffL) & ((~d) & 0xffffffffL))) + (x & 0xffffffffL) + (2400959708L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * Makes the same selection as stepChooseRight, with the constant of the right line's second
     * round.
     */
    public final void stepSelectRight(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        a[0] = (((a[0] & 0xffffffffL) + (( ((b & 0xffffffffL) & (d & 0xffffffffL)) | ((c[0] & 0xffffffffL) & ((~d) & 0xffffffffL))) + (x & 0xffffffffL) + (1548603684L & 0xffffffffL))) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }

    /**
     * Computes exactly what stepXor computes, with no constant; the right line's last round uses
     * it with its own word order and shifts.
     */
    public final void stepXorRight(long[] a, long b, long[] c, long d, long e, long x, int shift)
    {
        a[0] = ((a[0] & 0xffffffffL) + (((b & 0xffffffffL) ^ (c[0] & 0xffffffffL) ^ (d & 0xffffffffL)) + (x & 0xffffffffL)) & 0xffffffffL) & 0xffffffffL;
        a[0] = ((rotateLeft(a[0], shift) & 0xffffffffL) + (e & 0xffffffffL)) & 0xffffffffL;
        c[0] = rotateLeft(c[0], 10);
    }
}
