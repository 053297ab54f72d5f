package app.crypto.md5;

import app.text.Callback;

/**
 * Block-oriented transform: whole input blocks go through TransformBlock, and TransformFinalBlock
 * ends the stream.
 */
public interface CryptoTransform extends Callback {
    /**
     * Transforms the specified region of the input byte array and copies the resulting transform to the specified region
     * of the output byte array.
     *
     * @throws ArgumentException
     *             {@code inputOffset} or {@code inputCount} is out of range.
     * @throws ArgumentNullException
     *             {@code inputBuffer} or {@code outputBuffer} is null.
     */
    int TransformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset);

    /**
     * Transforms the specified region of the specified byte array.
     *
     * @throws ArgumentOutOfRangeException
     *             {@code inputOffset} or {@code inputCount} is out of range.
     */
    byte[] TransformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount);

    /**
     * Block sizes are counted in bytes.
     */
    int getInputBlockSize();

    int getOutputBlockSize();

    boolean canTransformMultipleBlocks();

    boolean canReuseTransform();
}
