/*
 * Encrypts or decrypts byte data with a Rijndael block cipher, either chaining blocks through iv
 * or ciphering each block alone, with the direction fixed per instance. Callers feed whole 16-byte
 * multiples through TransformBlock and finish with TransformFinalBlock, which adds padding when
 * encrypting or strips it when decrypting. State carries across calls: iv advances to the last
 * ciphertext block so one chain spans several calls, and a decrypting instance whose padding must
 * be stripped holds the newest ciphertext block in lastBlock until the next call. On success
 * TransformFinalBlock clears lastBlock and restores the starting iv, so the next message starts
 * fresh.
 */
package app.crypto.md5;

import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.CryptographicException;
import com.aspose.slides.exceptions.NotSupportedException;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class BlockCipherTransform implements CryptoTransform {
    /**
     * Raw key bytes; its bit length picks the row of the Rijndael tables, and it is expanded into
     * round keys again on every encryptBlocks or decryptBlocks call.
     */
    public final byte[] key;
    /**
     * Not final because CBC replaces it after each call with the last ciphertext block, so
     * successive calls continue one chain until TransformFinalBlock restores the starting iv.
     */
    public byte[] iv;
    /**
     * The iv given to the constructor, put back into iv at the end of TransformFinalBlock; the
     * arrays that replace iv during a chain are fresh copies, so this class never writes into this
     * array.
     */
    private final byte[] initialIv;
    /**
     * Selects the chaining: 1 links blocks through iv and 2 ciphers each block alone; any other
     * value makes encryptBlocks and decryptBlocks throw NotSupportedException once they get a
     * non-empty range.
     */
    public final int mode;
    /**
     * Padding scheme added by TransformFinalBlock when encrypting and undone by removePadding when
     * decrypting; values 1 and 3 also let a decrypting TransformBlock skip holding back a block.
     */
    public final int paddingMode;
    /**
     * Fixed for the instance's lifetime; TransformBlock and TransformFinalBlock branch on it
     * rather than on any argument.
     */
    public final boolean encrypting;
    /**
     * Decrypt-only carry: the still-encrypted last 16-byte block of the previous TransformBlock
     * call, kept so padding is stripped only from the true final block; null before the first call
     * and after TransformFinalBlock.
     */
    public byte[] lastBlock;

    /**
     * Ciphers whole 16-byte blocks and returns how many bytes were written to outputBuffer; a
     * padded decryption returns inputCount - 16 on its first call and inputCount on later calls.
     */
    @Override
    public final int TransformBlock(
        byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset) {
        if (inputBuffer == null) {
            throw new ArgumentNullException("inputBuffer");
        }
        if (outputBuffer == null) {
            throw new ArgumentNullException("outputBuffer");
        }
        if (inputOffset < 0 || inputOffset >= inputBuffer.length) {
            throw new ArgumentOutOfRangeException("inputOffset");
        }
        // inputCount must be a positive multiple of 16; a partial block is accepted only by
        // TransformFinalBlock.
        if (inputCount <= 0 || inputCount > inputBuffer.length || inputCount % 16 != 0) {
            throw new ArgumentOutOfRangeException("inputCount");
        }
        // Checked apart from the single-argument checks because each value can be in range alone
        // while their sum runs past the buffer, e.g. offset 32 plus count 32 in a 48-byte buffer.
        if (inputCount + inputOffset > inputBuffer.length) {
            throw new ArgumentException("The inputOffset or inputCount or both arguments are out of range.");
        }
        if (outputOffset < 0 || outputOffset >= outputBuffer.length) {
            throw new ArgumentOutOfRangeException("outputOffset");
        }

        if (encrypting) {
            // Encryption holds nothing back because padding is only added by the final block; the
            // input is copied first and then ciphered in place in the output buffer.
            java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, outputOffset, inputCount);
            encryptBlocks(outputBuffer, outputOffset, inputCount);
            return inputCount;
        } else {
            // No padding (1) or zero padding (3): nothing has to be held back
            if (paddingMode == 1 || paddingMode == 3) {
                java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, outputOffset, inputCount);
                decryptBlocks(outputBuffer, outputOffset, inputCount);
                return inputCount;
            }

            // The last block is held back so that its padding can be removed by the final block
            if (lastBlock == null) {
                // First padded decrypt call: all but the last block is decrypted now, e.g. 48
                // input bytes give 32 output bytes and 16 held in lastBlock; with exactly 16 input
                // bytes outLen is 0, nothing is written and decryptBlocks returns at once.
                int outLen = inputCount - 16;
                lastBlock = new byte[16];
                java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, outputOffset, outLen);
                java.lang.System.arraycopy(inputBuffer, inputOffset + outLen, lastBlock, 0, 16);
                // In chained mode this leaves iv at the ciphertext block just before the held one,
                // which is the value that block needs when it is decrypted later.
                decryptBlocks(outputBuffer, outputOffset, outLen);
                return outLen;
            }

            // Later calls put the held ciphertext block first so it is decrypted ahead of the new
            // data, keeping the blocks in chain order.
            java.lang.System.arraycopy(lastBlock, 0, outputBuffer, outputOffset, 16);
            outputOffset += 16;

            // The new input minus its own last block follows the carried block, and that last
            // block replaces lastBlock for the next call.
            int outLen1 = inputCount - 16;
            java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, outputOffset, outLen1);
            inputOffset += outLen1;
            java.lang.System.arraycopy(inputBuffer, inputOffset, lastBlock, 0, 16);
            outLen1 += 16;
            // Decrypts from the carried block onward, e.g. 32 input bytes yield 16 carried plus 16
            // new plaintext bytes while the last 16 input bytes wait in lastBlock.
            decryptBlocks(outputBuffer, outputOffset - 16, outLen1);
            return outLen1;
        }
    }

    @Override
    public final int getInputBlockSize() {
        return 16;
    }

    @Override
    public final int getOutputBlockSize() {
        return 16;
    }

    @Override
    public final boolean canTransformMultipleBlocks() {
        return true;
    }

    /**
     * Holds because TransformFinalBlock clears lastBlock and restores the starting iv.
     */
    @Override
    public final boolean canReuseTransform() {
        return true;
    }

    /**
     * Ends a message by ciphering what remains, adding or stripping padding and resetting the
     * chain state; the result is a new array rather than a write into a caller buffer.
     */
    @Override
    public final byte[] TransformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {

        if (inputBuffer == null) {
            throw new ArgumentNullException("inputBuffer");
        }
        // Unlike TransformBlock, the offset may equal the length and the count may be zero, so an
        // empty final call is allowed.
        if (inputOffset < 0 || inputOffset > inputBuffer.length) {
            throw new ArgumentOutOfRangeException("inputOffset");
        }
        if (inputCount < 0 || inputOffset + inputCount > inputBuffer.length) {
            throw new ArgumentOutOfRangeException("inputCount");
        }

        int fullBlocksLen = inputCount / 16 * 16;
        int remainingLen = inputCount % 16;
        // A partial trailing block is only accepted when encrypting with a padding mode other than
        // 1; decryption input must always be whole blocks.
        if (remainingLen != 0 && (!encrypting || paddingMode == 1)) {
            throw new CryptographicException("The input data is not a complete block.");
        }

        if (!encrypting) {
            // No block was held back, either because TransformBlock was never called or because
            // paddingMode is 1 or 3, so the whole input is decrypted here; empty input comes back
            // empty.
            if (lastBlock == null) {
                byte[] outputBuffer = new byte[inputCount];
                java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, 0, inputCount);
                decryptBlocks(outputBuffer, 0, inputCount);
                // removePadding swaps a shorter array into this one-slot holder, so the result is
                // read back from tmp[0].
                byte[][] tmp = new byte[][] { outputBuffer };
                removePadding(tmp);
                outputBuffer = tmp[0];
                // Without this reset the next message would continue the old chain and treat a
                // stale held block as its first.
                lastBlock = null;
                iv = initialIv;
                return outputBuffer;
            } else {
                // The held block comes first, e.g. 16 carried bytes plus 16 final bytes decrypt as
                // 32 bytes, and padding is stripped from the end of that.
                byte[] outputBuffer = new byte[inputCount + 16];
                java.lang.System.arraycopy(lastBlock, 0, outputBuffer, 0, 16);
                java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, 16, inputCount);
                decryptBlocks(outputBuffer, 0, outputBuffer.length);
                byte[][] tmp = new byte[][] { outputBuffer };
                removePadding(tmp);
                outputBuffer = tmp[0];
                lastBlock = null;
                iv = initialIv;
                return outputBuffer;
            }
        }

        // Write position for the padding bytes, starting right after the copied input.
        int counter = inputCount;
        int outputLength = fullBlocksLen;
        // Zero padding only rounds up a partial block; modes other than 1 and 3 always add 16, so
        // 20 bytes become 32 and a full 16 bytes also become 32; with no padding the length stays
        // as the check above left it, a multiple of 16.
        if (paddingMode == 3 && remainingLen != 0) {
            outputLength += 16;
        } else if (paddingMode != 3 && paddingMode != 1) {
            outputLength += 16;
        }

        byte[] outputBuffer = new byte[outputLength];
        java.lang.System.arraycopy(inputBuffer, inputOffset, outputBuffer, 0, inputCount);

        // At most 16, so it fits a byte; e.g. 20 input bytes in a 32-byte output give 12.
        byte paddingValue = (byte) (outputLength - inputCount);
        switch (paddingMode) {
            case 1: {
                // No padding
                break;
            }
            case 2: {
                // Every padding byte holds the padding length
                while (counter < outputLength) {
                    // With 20 input bytes, positions 20 to 31 each receive 12.
                    outputBuffer[counter++] = paddingValue;
                }
                break;
            }
            case 3: {
                while (counter < outputLength) {
                    // Fills only the gap of a partial block; removePadding leaves mode 3 bytes in
                    // place, so decrypted data keeps these zeros.
                    outputBuffer[counter++] = 0;
                }
                break;
            }
            case 4: {
                // Zero bytes followed by the padding length
                counter = outputLength - 1;
                while (inputCount < counter) {
                    outputBuffer[inputCount++] = 0;
                }
                if ((paddingValue & 0xFF) > 0) {
                    outputBuffer[counter] = paddingValue;
                }
                break;
            }
            case 5: {
                // Random bytes followed by the padding length
                int paddingSize = paddingValue & 0xFF;
                // With a padding size of 1 only the length byte is written; otherwise paddingSize
                // - 1 bytes from SecureRandom fill the gap ahead of it.
                if (paddingSize > 1) {
                    byte[] byteRandomFillArray = new byte[paddingSize - 1];
                    new SecureRandom().nextBytes(byteRandomFillArray);
                    java.lang.System.arraycopy(byteRandomFillArray, 0, outputBuffer, inputCount,
                        byteRandomFillArray.length);
                }
                if (paddingSize > 0) {
                    outputBuffer[outputLength - 1] = paddingValue;
                }
                break;
            }
            default: {
                // Reached for any paddingMode outside 1 to 5, after the buffer is built but before
                // anything is ciphered.
                String s = StringUtils.format("The padding mode {0} is not supported.",
                    EnumFormatter.formatEnum(PaddingMode.class, paddingMode));
                throw new CryptographicException(s);
            }
        }

        // The padded buffer is ciphered in one call, so in chained mode it continues from the iv
        // left by earlier TransformBlock calls.
        encryptBlocks(outputBuffer, 0, outputBuffer.length);
        lastBlock = null;
        iv = initialIv;
        return outputBuffer;
    }

    /**
     * Strips padding from the array in bytes[0] by putting a shorter copy in that slot; modes 1
     * and 3 and an empty array leave the slot unchanged.
     */
    public final void removePadding(byte[][] bytes) {
        if (bytes[0].length == 0) {
            return;
        }

        switch (paddingMode) {
            case 3:
                return;
            case 5:
            case 2:
            case 4: {
                // The last byte holds the padding length
                byte paddingValue = bytes[0][bytes[0].length - 1];
                int paddingSize = paddingValue & 0xFF;
                // Rejects a length byte of 0, over 16, or longer than the data, e.g. a final byte
                // of 20 in 16 bytes throws; only the last byte is read, which lets modes 2, 4 and
                // 5 share this path although they fill the other padding bytes differently.
                if (paddingSize == 0 || paddingSize > 16 || paddingSize > bytes[0].length) {
                    throw new CryptographicException("Padding is invalid and cannot be removed.");
                }
                byte[] newBytes = new byte[bytes[0].length - paddingSize];
                java.lang.System.arraycopy(bytes[0], 0, newBytes, 0, newBytes.length);
                bytes[0] = newBytes;
                return;
            }
            case 1:
                return;
            default: {
                String s = StringUtils.format("The padding mode {0} is not supported.",
                    EnumFormatter.formatEnum(PaddingMode.class, paddingMode));
                throw new CryptographicException(s);
            }
        }
    }

    /**
     * Decrypts count bytes of data in place from index, block by block; a count of 0 returns
     * before the mode is checked.
     */
    public final void decryptBlocks(byte[] data, int index, int count) {
        if (count == 0) {
            return;
        }

        switch (mode) {
            case 2: {
                // ECB
                byte[] key = this.key;
                // Room for 15 round keys of 16 bytes each, filled from the key by
                // Rijndael.expandKey.
                byte[] w = new byte[240];
                Rijndael.expandKey(key, w);

                byte[] block = new byte[16];

                // Finds the table row for the key length in bits, e.g. a 16-byte key is looked up
                // as 128; a length missing from Rijndael.keySizes gives -1 and the array reads
                // below throw ArrayIndexOutOfBoundsException.
                int keyIndex = Arrays.stream(Rijndael.keySizes).boxed().collect(Collectors.toList())
                    .indexOf(key.length * 8);
                int Nb = Rijndael.blockWords[keyIndex];
                int rounds = Rijndael.roundCounts[keyIndex];

                for (int i = index; i < index + count; i += Nb * 4) {
                    for (int j = 0; j < Nb * 4; j++) {
                        block[j] = data[i + j];
                    }

                    // The inverse of encryptBlocks: round keys are applied from the highest down
                    // to 0 and each round's steps run in reverse order.
                    Rijndael.addRoundKey(block, Nb, w, rounds);
                    Rijndael.invSubBytes(block, Nb);
                    Rijndael.invShiftRows(block, Nb);
                    for (int round = rounds - 1; round > 0; round--) {
                        Rijndael.addRoundKey(block, Nb, w, round);
                        Rijndael.invMixColumns(block, Nb);
                        Rijndael.invSubBytes(block, Nb);
                        Rijndael.invShiftRows(block, Nb);
                    }
                    Rijndael.addRoundKey(block, Nb, w, 0);

                    for (int j = 0; j < Nb * 4; j++) {
                        data[i + j] = block[j];
                    }
                }
                break;
            }
            case 1: {
                // CBC
                byte[] key = this.key;
                byte[] aesIv = iv;

                byte[] w = new byte[240];
                byte[] block = new byte[16];

                byte[] nextIv = new byte[16];

                Rijndael.expandKey(key, w);

                // A working copy, so the array held in iv and initialIv is read but never
                // overwritten.
                java.lang.System.arraycopy(aesIv, 0, nextIv, 0, aesIv.length);

                int keyIndex = Arrays.stream(Rijndael.keySizes).boxed().collect(Collectors.toList())
                    .indexOf(key.length * 8);
                int Nb = Rijndael.blockWords[keyIndex];
                int rounds = Rijndael.roundCounts[keyIndex];

                for (int i = index; i < index + count; i += Nb * 4) {
                    for (int j = 0; j < Nb * 4; j++) {
                        block[j] = data[i + j];
                    }

                    Rijndael.addRoundKey(block, Nb, w, rounds);
                    Rijndael.invSubBytes(block, Nb);
                    Rijndael.invShiftRows(block, Nb);
                    for (int round = rounds - 1; round > 0; round--) {
                        Rijndael.addRoundKey(block, Nb, w, round);
                        Rijndael.invMixColumns(block, Nb);
                        Rijndael.invSubBytes(block, Nb);
                        Rijndael.invShiftRows(block, Nb);
                    }
                    Rijndael.addRoundKey(block, Nb, w, 0);

                    for (int j = 0; j < Nb * 4; j++) {
                        // The ciphertext byte is saved into nextIv before data is overwritten with
                        // plaintext, since it is the chaining value for the next block.
                        block[j] = (byte) ((block[j] & 255) ^ (nextIv[j] & 255));
                        nextIv[j] = data[i + j];
                        data[i + j] = (block[j]);
                    }
                }

                // Leaves iv at the last ciphertext block decrypted, so the next call continues the
                // chain.
                iv = nextIv;
                break;
            }
            default:
                throw new NotSupportedException("The specified cipher mode is not supported.");
        }
    }

    /**
     * Encrypts count bytes of data in place from index, block by block, mirroring decryptBlocks
     * with round keys applied from 0 upward.
     */
    public final void encryptBlocks(byte[] data, int index, int count) {
        if (count == 0) {
            return;
        }

        switch (mode) {
            case 2: {
                // ECB
                byte[] key = this.key;
                byte[] w = new byte[240];
                Rijndael.expandKey(key, w);

                byte[] block = new byte[16];

                int keyIndex = Arrays.stream(Rijndael.keySizes).boxed().collect(Collectors.toList())
                    .indexOf(key.length * 8);
                int Nb = Rijndael.blockWords[keyIndex];
                int rounds = Rijndael.roundCounts[keyIndex];

                for (int i = index; i < index + count; i += Nb * 4) {
                    for (int j = 0; j < Nb * 4; j++) {
                        block[j] = data[i + j];
                    }

                    Rijndael.addRoundKey(block, Nb, w, 0);
                    for (int round = 1; round <= rounds - 1; round++) {
                        Rijndael.subBytes(block, Nb);
                        Rijndael.shiftRows(block, Nb);
                        Rijndael.mixColumns(block, Nb);
                        Rijndael.addRoundKey(block, Nb, w, round);
                    }
                    // The last round skips mixColumns, matching its absence from the first inverse
                    // round in decryptBlocks.
                    Rijndael.subBytes(block, Nb);
                    Rijndael.shiftRows(block, Nb);
                    Rijndael.addRoundKey(block, Nb, w, rounds);

                    for (int j = 0; j < Nb * 4; j++) {
                        data[i + j] = block[j];
                    }
                }
                break;
            }
            case 1: {
                // CBC
                byte[] key = this.key;
                byte[] w = new byte[240];
                byte[] block = new byte[16];
                byte[] aesIv = iv;

                byte[] nextIv = new byte[16];

                Rijndael.expandKey(key, w);

                java.lang.System.arraycopy(aesIv, 0, nextIv, 0, aesIv.length);

                int keyIndex = Arrays.stream(Rijndael.keySizes).boxed().collect(Collectors.toList())
                    .indexOf(key.length * 8);
                int Nb = Rijndael.blockWords[keyIndex];
                int rounds = Rijndael.roundCounts[keyIndex];

                for (int i = index; i < index + count; i += Nb * 4) {
                    for (int j = 0; j < Nb * 4; j++) {
                        // Each plaintext block is XORed with the previous ciphertext block, or
                        // with iv for the first, before ciphering.
                        block[j] = (byte) ((data[i + j] & 255) ^ (nextIv[j] & 255));
                    }

                    Rijndael.addRoundKey(block, Nb, w, 0);
                    for (int round = 1; round <= rounds - 1; round++) {
                        Rijndael.subBytes(block, Nb);
                        Rijndael.shiftRows(block, Nb);
                        Rijndael.mixColumns(block, Nb);
                        Rijndael.addRoundKey(block, Nb, w, round);
                    }
                    Rijndael.subBytes(block, Nb);
                    Rijndael.shiftRows(block, Nb);
                    Rijndael.addRoundKey(block, Nb, w, rounds);

                    for (int j = 0; j < Nb * 4; j++) {
                        // The ciphertext becomes the chaining value for the next block and,
                        // through iv, for the next call.
                        nextIv[j] = block[j];
                        data[i + j] = block[j];
                    }
                }

                iv = nextIv;
                break;
            }
            default:
                throw new NotSupportedException("The specified cipher mode is not supported.");
        }
    }

    /**
     * Stores both arrays by reference, so iv and initialIv start as the same array; lastBlock
     * stays null until a padded decrypt call.
     */
    public BlockCipherTransform(byte[] key, byte[] iv, int mode, int paddingMode, boolean encrypting) {
        this.key = key;
        this.iv = iv;
        this.initialIv = iv;
        this.mode = mode;
        this.paddingMode = paddingMode;
        this.encrypting = encrypting;
    }

    /**
     * Nothing to release; the key and iv arrays are left as they are.
     */
    @Override
    public final void dispose() {
    }
}
