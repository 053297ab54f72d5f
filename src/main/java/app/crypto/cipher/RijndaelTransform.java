/*
 * Encrypts and decrypts data in 16-byte blocks with the Rijndael round functions, adds padding to
 * the final block and removes it again. Blocks are processed either one by one or chained to the
 * previous ciphertext through an IV. Callers pass whole blocks through TransformBlock and finish
 * with TransformFinalBlock. Between these calls, the chaining value in iv and, when decrypting
 * with padding, the held-back pendingBlock carry the state. TransformFinalBlock resets both, so
 * the same object can start a new message. The block routines work in place on the array they are
 * given.
 */
package app.crypto.cipher;

import app.crypto.md5.Rijndael;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.CryptographicException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.crypto.md5.CryptoTransform;
import app.crypto.md5.PaddingMode;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Implements Rijndael encryption and decryption transformations.
 */
public final class RijndaelTransform implements CryptoTransform {
    public final byte[] key;
    public final boolean encrypting;
    public final int cipherMode;
    public final int paddingMode;
    /**
     * Current chaining value. The block routines replace it with a new array after each call, so
     * the array passed to the constructor and kept as initialIv is not written to.
     */
    public byte[] iv;
    private final byte[] initialIv;
    /**
     * Содержит последний блок входных данных, отложенный для удаления дополнения при расшифровке.
     */
    public byte[] pendingBlock;

    /**
     * Создаёт преобразование с заданными ключом, вектором инициализации, режимом шифрования и режимом дополнения.
     */
    public RijndaelTransform(byte[] key, byte[] iv, int cipherMode, int paddingMode, boolean forEncryption) {
        this.key = key;
        this.iv = iv;
        this.initialIv = iv;
        this.cipherMode = cipherMode;
        this.paddingMode = paddingMode;
        this.encrypting = forEncryption;
    }

    @Override
    public boolean canReuseTransform() {
        return true;
    }

    @Override
    public boolean canTransformMultipleBlocks() {
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public int getInputBlockSize() {
        return 16;
    }

    @Override
    public int getOutputBlockSize() {
        return 16;
    }

    @Override
    public final int TransformBlock(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset) {
        if (input == null) {
            throw new ArgumentNullException("inputBuffer");
        }
        if (output == null) {
            throw new ArgumentNullException("outputBuffer");
        }
        if ((inputOffset < 0) || (inputOffset >= input.length)) {
            throw new ArgumentOutOfRangeException("inputOffset");
        }
        // Count must be a positive multiple of 16. Partial blocks are accepted only by
        // TransformFinalBlock.
        if ((inputCount <= 0 || inputCount > input.length) || (inputCount % 16 != 0)) {
            throw new ArgumentOutOfRangeException("inputCount");
        }
        if ((inputCount + inputOffset) > input.length) {
            throw new ArgumentException("The inputOffset or inputCount or both arguments are out of range.");
        }
        if ((outputOffset < 0) || (outputOffset >= output.length)) {
            throw new ArgumentOutOfRangeException("outputOffset");
        }

        // Encryption never holds data back: the whole input is copied and then encrypted in place.
        // No padding is added here.
        if (encrypting) {
            // Зашифруем 'inputCount' байтов и сохраним их в 'outputBuffer', начиная с 'outputOffset', возвращая количество зашифрованных байтов.
            System.arraycopy(input, inputOffset, output, outputOffset, inputCount);

            encryptBlocks(output, outputOffset, inputCount);
            return inputCount;
        }

        // With padding modes 1 and 3, removePadding leaves the data unchanged, so no block needs
        // holding back and every decrypted byte is returned now.
        if ((this.paddingMode == 1) || (this.paddingMode == 3)) {
            // Расшифровать 'inputCount' байтов и сохранить их в 'outputBuffer', начиная с 'outputOffset', возвращая количество расшифрованных байтов.
            System.arraycopy(input, inputOffset, output, outputOffset, inputCount);

            decryptBlocks(output, outputOffset, inputCount);
            return inputCount;
        }

        // Other padding modes hold back the last input block, because it may be the padded final
        // block that TransformFinalBlock must strip. Example: a first call with 48 bytes decrypts
        // and returns 32 bytes and stores 16; a first call with 16 bytes returns 0.
        if (pendingBlock == null) {
            // Сохранить последний блок для удаления дополнения.
            int num = inputCount - 16;
            pendingBlock = new byte[16];
            System.arraycopy(input, inputOffset, output, outputOffset, num);
            System.arraycopy(input, inputOffset + num, pendingBlock, 0, 16);

            decryptBlocks(output, outputOffset, num);
            return num;
        }
        // Вывести ранее отложенный блок перед новыми данными и отложить последний блок новых данных.
        System.arraycopy(pendingBlock, 0, output, outputOffset, 16);
        // Output starts with the held block, then the first inputCount - 16 new bytes, and the
        // last new block is held instead, so the call returns inputCount. The held block comes
        // before the new bytes in the stream, so decrypting them together keeps the chaining
        // order.
        int length = inputCount - 16;

        System.arraycopy(input, inputOffset, output, outputOffset + 16, length);
        System.arraycopy(input, inputOffset + length, pendingBlock, 0, 16);

        int num4 = length + 16;
        decryptBlocks(output, outputOffset, num4);
        return num4;
    }

    @Override
    public final byte[] TransformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {
        if (inputBuffer == null) {
            throw new ArgumentNullException("inputBuffer");
        }
        if ((inputOffset < 0) || (inputOffset > inputBuffer.length)) {
            throw new ArgumentOutOfRangeException("inputOffset");
        }
        if ((inputCount < 0) || ((inputOffset + inputCount) > inputBuffer.length)) {
            throw new ArgumentOutOfRangeException("inputCount");
        }

        // Bytes past the last whole block. Decryption and padding mode 1 require this to be zero.
        int num = inputCount % 16;
        if ((num != 0) && (!encrypting || (paddingMode == 1))) {
            throw new CryptographicException("The input data is not a complete block.");
        }

        if (encrypting) {
            // Зашифровать 'inputCount' байтов, дополнив их до целого числа блоков, и вернуть их.
            int num2 = inputCount / 16 * 16;
            if ((paddingMode == 3) && (num != 0)) {
                num2 += 16;
            } else if ((paddingMode != 3) && (paddingMode != 1)) {
                num2 += 16;
            }
            byte[] array = new byte[num2];
            System.arraycopy(inputBuffer, inputOffset, array, 0, inputCount);
            // b is the pad length, between 0 and 16, so it fits a byte. Modes 2, 4 and 5 use it as
            // the length marker.
            byte b = (byte) (num2 - inputCount);
            switch (paddingMode) {
                case 1:
                    break;
                case 2:
                    while (inputCount < num2) {
                        array[inputCount] = b;
                        inputCount++;
                    }
                    break;
                case 3:
                    while (inputCount < num2) {
                        array[inputCount] = 0;
                        inputCount++;
                    }
                    break;
                case 4:
                    // Zeros fill the pad up to its last byte, which receives the pad length.
                    for (; inputCount < (num2 - 1); inputCount++) {
                        array[inputCount] = 0;
                    }
                    if ((b & 255) > 0) {
                        array[num2 - 1] = b;
                    }
                    break;
                case 5:
                    // Random bytes fill all but the last pad byte, which receives the pad length.
                    // removePadding never checks the random content.
                    num = b & 255;
                    if (num > 1) {
                        byte[] array2 = new byte[num - 1];

                        Random rnd = new SecureRandom();
                        rnd.nextBytes(array2);

                        System.arraycopy(array2, 0, array, inputCount, array2.length);
                    }
                    if (num > 0) {
                        array[num2 - 1] = b;
                    }
                    break;
                default:
                    throw new CryptographicException(StringUtils.format("The padding mode {0} is not supported.", EnumFormatter.formatEnum(PaddingMode.class, paddingMode)));
            }

            encryptBlocks(array, 0, array.length);

            // Restoring the starting IV and clearing pendingBlock lets the transform begin a new
            // message.
            iv = initialIv;
            pendingBlock = null;
            return array;
        }

        // With no held block, all of the final input is decrypted and stripped here. This covers
        // modes 1 and 3, and decryption where TransformBlock was never called.
        if (pendingBlock == null) {
            byte[] array = new byte[inputCount];
            System.arraycopy(inputBuffer, inputOffset, array, 0, inputCount);

            decryptBlocks(array, 0, array.length);
            iv = initialIv;

            // removePadding swaps the array through this one-element holder, because the stripped
            // result is a new, shorter array.
            byte[][] array_ = new byte[1][];
            array_[0] = array;

            removePadding(array_);

            byte[] result = array_[0];
            pendingBlock = null;
            return result;
        }
        // Расшифровать блок по "inputBuffer" и удалить все дополнения.
        byte[] array2 = new byte[16 + inputCount];
        System.arraycopy(pendingBlock, 0, array2, 0, 16);
        System.arraycopy(inputBuffer, inputOffset, array2, 16, inputCount);
        decryptBlocks(array2, 0, array2.length);
        iv = initialIv;
        byte[][] array_ = new byte[1][];
        array_[0] = array2;

        removePadding(array_);

        byte[] result = array_[0];
        pendingBlock = null;
        return result;
    }

    /**
     * Удаляет дополнение из расшифрованных данных, заменяя массив в rgbData[0].
     */
    public final void removePadding(byte[][] rgbData) {
        // Empty data has no pad byte to read, so it is returned unchanged.
        if (rgbData[0].length == 0) {
            return;
        }
        switch (paddingMode) {
            case 1:
                break;
            case 2:
            case 4:
            case 5: {
                // Only the last byte is read, as a pad count from 1 to 16 that may not exceed the
                // data length; the other pad bytes are not checked. Example: 32 decrypted bytes
                // ending in 12 leave 20 bytes.
                int num = rgbData[0][rgbData[0].length - 1] & 255;
                if ((num == 0) || (num > 16) || (num > rgbData[0].length)) {
                    throw new CryptographicException("Padding is invalid and cannot be removed.");
                }
                byte[] array = new byte[rgbData[0].length - num];

                System.arraycopy(rgbData[0], 0, array, 0, array.length);
                rgbData[0] = array;
                break;
            }
            // Zero padding cannot be told apart from data, so it stays in the result.
            case 3:
                return;
            default:
                throw new CryptographicException(StringUtils.format("The padding mode {0} is not supported.", EnumFormatter.formatEnum(PaddingMode.class, paddingMode)));
        }
    }

    /**
     * Расшифровывает блоки на месте (режим 2 - без сцепления, режим 1 - со сцеплением через вектор инициализации).
     */
    public final void decryptBlocks(byte[] output, int outputOffset, int inputCount) {
        if (inputCount == 0) {
            return;
        }
        int num2;
        int num3;
        int num4;
        int num;
        switch (cipherMode) {
            case 2: {
                // The key is expanded into a 240-byte schedule on every call. The position of the
                // key's bit length in Rijndael.keySizes selects the block word count and the round
                // count, and each loop step advances blockWords * 4 bytes.
                byte[] array = key;
                byte[] array2 = new byte[240];
                byte[] array4 = new byte[16];

                Rijndael.expandKey(array, array2);
                int index = SystemArray.indexOf(SystemArray.wrap(Rijndael.keySizes), array.length * 8);
                num2 = Rijndael.blockWords[index];
                num3 = Rijndael.roundCounts[index];
                for (num = outputOffset; num < (outputOffset + inputCount); num += num2 * 4) {
                    int num5 = 0;
                    num4 = num2 * 4;
                    while (num5 < num4) {
                        array4[num5] = output[num + num5];
                        num5++;
                    }

                    // The inverse cipher starts with the last round key and walks the schedule
                    // down to round key 0, undoing the encryption rounds in reverse order.
                    Rijndael.addRoundKey(array4, num2, array2, num3);
                    Rijndael.invShiftRows(array4, num2);
                    Rijndael.invSubBytes(array4, num2);

                    for (int j = num3 - 1; j > 0; j--) {
                        Rijndael.addRoundKey(array4, num2, array2, j);
                        Rijndael.invMixColumns(array4, num2);
                        Rijndael.invShiftRows(array4, num2);
                        Rijndael.invSubBytes(array4, num2);
                    }

                    Rijndael.addRoundKey(array4, num2, array2, 0);

                    int num6 = 0;
                    num4 = num2 * 4;
                    while (num6 < num4) {
                        output[num + num6] = array4[num6];
                        num6++;
                    }
                }
                break;
            }
            case 1: {
                byte[] array = key;
                byte[] array3 = iv;
                byte[] array2 = new byte[240];
                byte[] array4 = new byte[16];
                byte[] array5 = new byte[16];
                Rijndael.expandKey(array, array2);
                // Working copy of the chaining value, so the caller's IV array is never written
                // to.
                System.arraycopy(array3, 0, array5, 0, array3.length);
                int index = SystemArray.indexOf(SystemArray.wrap(Rijndael.keySizes), array.length * 8);
                num2 = Rijndael.blockWords[index];
                num3 = Rijndael.roundCounts[index];
                for (num = outputOffset; num < (outputOffset + inputCount); num += num2 * 4) {
                    int num7 = 0;
                    num4 = num2 * 4;
                    while (num7 < num4) {
                        array4[num7] = output[num + num7];
                        num7++;
                    }

                    Rijndael.addRoundKey(array4, num2, array2, num3);
                    Rijndael.invShiftRows(array4, num2);
                    Rijndael.invSubBytes(array4, num2);

                    for (int k = num3 - 1; k > 0; k--) {
                        Rijndael.addRoundKey(array4, num2, array2, k);
                        Rijndael.invMixColumns(array4, num2);
                        Rijndael.invShiftRows(array4, num2);
                        Rijndael.invSubBytes(array4, num2);
                    }

                    Rijndael.addRoundKey(array4, num2, array2, 0);

                    // Each ciphertext byte is saved into array5 before output is overwritten.
                    // Decryption runs in place, and the next block's XOR needs this ciphertext.
                    for (int l = 0; l < num2 * 4; l++) {
                        byte b = (byte) ((array4[l] & 255) ^ (array5[l] & 255));
                        byte b2 = output[num + l];
                        array5[l] = b2;
                        output[num + l] = b;
                    }
                }
                // The last ciphertext block becomes the IV, so the next call continues the chain.
                iv = array5;
                break;
            }
            default:
                throw new NotSupportedException("The specified cipher mode is not supported.");
        }
    }

    /**
     * Зашифровывает блоки на месте (режим 2 - без сцепления, режим 1 - со сцеплением через вектор инициализации).
     */
    public final void encryptBlocks(byte[] output, int outputOffset, int inputCount) {
        if (inputCount == 0) {
            return;
        }
        int num2;
        int num;
        int num4;
        switch (cipherMode) {
            case 2: {
                byte[] array = key;
                byte[] array2 = new byte[240];
                byte[] array3 = new byte[16];

                Rijndael.expandKey(array, array2);
                int index = SystemArray.indexOf(SystemArray.wrap(Rijndael.keySizes), array.length * 8);
                num = Rijndael.blockWords[index];
                num2 = Rijndael.roundCounts[index];
                for (int i = outputOffset; i < (outputOffset + inputCount); i += num * 4) {
                    for (int j = 0; j < (num * 4); j++) {
                        array3[j] = output[i + j];
                    }

                    // Forward cipher: round key 0, then middle rounds of substitution, row shift,
                    // column mix and round key, then a final round without column mixing.
                    Rijndael.addRoundKey(array3, num, array2, 0);

                    for (int k = 1; k < num2; k++) {
                        Rijndael.subBytes(array3, num);
                        Rijndael.shiftRows(array3, num);
                        Rijndael.mixColumns(array3, num);
                        Rijndael.addRoundKey(array3, num, array2, k);
                    }

                    Rijndael.subBytes(array3, num);
                    Rijndael.shiftRows(array3, num);
                    Rijndael.addRoundKey(array3, num, array2, num2);
                    for (int l = 0; l < (num * 4); l++) {
                        output[i + l] = array3[l];
                    }
                }
                break;
            }
            case 1: {
                byte[] array = key;
                byte[] array4 = iv;
                byte[] array2 = new byte[240];
                byte[] array3 = new byte[16];
                byte[] array5 = new byte[16];
                Rijndael.expandKey(array, array2);
                System.arraycopy(array4, 0, array5, 0, array4.length);
                int index = SystemArray.indexOf(SystemArray.wrap(Rijndael.keySizes), array.length * 8);
                num = Rijndael.blockWords[index];
                num2 = Rijndael.roundCounts[index];
                for (int n = outputOffset; n < (outputOffset + inputCount); n += num * 4) {
                    int num3 = 0;
                    num4 = num * 4;
                    while (num3 < num4) {
                        // Each plaintext block is XORed with the previous ciphertext block, or
                        // with the IV for the first block, before the rounds.
                        array3[num3] = ((byte) ((output[n + num3] & 255) ^ (array5[num3] & 255)));
                        num3++;
                    }

                    Rijndael.addRoundKey(array3, num, array2, 0);

                    for (int num5 = 1; num5 < num2; num5++) {
                        Rijndael.subBytes(array3, num);
                        Rijndael.shiftRows(array3, num);
                        Rijndael.mixColumns(array3, num);
                        Rijndael.addRoundKey(array3, num, array2, num5);
                    }

                    Rijndael.subBytes(array3, num);
                    Rijndael.shiftRows(array3, num);
                    Rijndael.addRoundKey(array3, num, array2, num2);
                    // The ciphertext goes to output and also becomes the chaining value for the
                    // next block.
                    for (int num6 = 0; num6 < (num * 4); num6++) {
                        byte b = array3[num6];
                        array5[num6] = b;
                        output[n + num6] = b;
                    }
                }
                // Stored so the next TransformBlock or TransformFinalBlock call continues the
                // chain from this ciphertext.
                iv = array5;
                break;
            }
            default:
                throw new NotSupportedException("The specified cipher mode is not supported.");
        }
    }
}
