package app.crypto.cipher;

/**
 * Pure-Java RC4 stream cipher implementation.
 */
public class Rc4Cipher {
    /**
     * Pseudo-random generator state array.
     */
    public final byte[] state = new byte[256];
    /**
     * First PRGA index.
     */
    public int streamIndex;
    /**
     * Second PRGA index.
     */
    public int keyIndex;

    /**
     * Encrypt or decrypt input data with operation of xor.
     */
    public final void transformBytes(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset) {
        int i = inputOffset;
        int i2 = i + inputCount;
        while (i < i2) {
            this.streamIndex = (this.streamIndex + 1) & 255;
            byte[] bArr = this.state;
            this.keyIndex = (this.keyIndex + (bArr[this.streamIndex] & 255)) & 255;
            byte b = bArr[this.streamIndex];
            bArr[this.streamIndex] = bArr[this.keyIndex];
            bArr[this.keyIndex] = b;
            output[(i - inputOffset) + outputOffset] = (byte) (this.state[(this.state[this.streamIndex] & 255) + (this.state[this.keyIndex] & 255) & 255] ^ (input[i] & 255));
            i++;
        }
    }

    /**
     * Encrypt or decrypt input data with operation of xor.
     */
    public final void process(byte[] input, byte[] output) {
        transformBytes(input, 0, input.length, output, 0);
    }

    /**
     * Set the key in pseudo-random generator.
     */
    public final void setKey(byte[] key) {
        initState(key, 0, key.length);
    }

    /**
     * Initialize state array from the key (key scheduling).
     */
    public final void initState(byte[] key, int offset, int length) {
        int index2 = 0;
        for (int index1 = 0; index1 < this.state.length; index1++) {
            this.state[index1] = (byte) index1;
        }
        this.streamIndex = 0;
        this.keyIndex = 0;
        int index = 0;
        int index3 = 0;
        while (index2 < this.state.length) {
            index3 = (index3 + (key[index + offset] & 255) + (this.state[index2] & 255)) & 255;
            byte temp = this.state[index2];
            this.state[index2] = this.state[index3];
            this.state[index3] = temp;
            index = (index + 1) % length;
            index2++;
        }
    }
}
