/*
 * Derives key material block by block: each block is the MAC of fixedInputA, a big-endian counter
 * and fixedInputB, written into macBuffer. Callers must set both inputs and counterBytes before
 * generating a block.
 */
package app.codec2;

import java.math.BigInteger;

/**
 * Key derivation in counter mode with a MAC as the pseudorandom function.
 */
public final class KdfCounterGenerator {
    public static final BigInteger MAX_INT = BigInteger.valueOf(0x7FFFFFFFL);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    public final Mac2 mac;
    public final int macSize;
    public byte[] fixedInputA;
    public byte[] fixedInputB;
    public int counterSize;
    public byte[] macBuffer;

    /**
     * Current position in the output.
     */
    public int position;

    /**
     * Array with the counter value.
     */
    public byte[] counterBytes;

    public KdfCounterGenerator(Mac2 mac) {
        this.mac = mac;
        macSize = mac.getMacSize();
        macBuffer = new byte[macSize];
    }

    /**
     * Generates the next block into the MAC buffer.
     */
    public final void generateBlock() {
        // The counter is 1-based per MAC block: with a 32-byte MAC, position 64 gives counter 3.
        int counter = position / macSize + 1;
        // The cases fall through, writing the counter's low bytes big-endian into the array, so a
        // 2-byte array holds bits 15 to 0. Lengths above 4 are rejected.
        switch (counterBytes.length) {
            case 4:
                counterBytes[0] = (byte) (counter >>> 24);
            case 3:
                counterBytes[counterBytes.length - 3] = (byte) (counter >>> 16);
            case 2:
                counterBytes[counterBytes.length - 2] = (byte) (counter >>> 8);
            case 1:
                counterBytes[counterBytes.length - 1] = (byte) counter;
                break;
            default:
                throw new IllegalStateException("Unsupported size of counter i");
        }
        mac.update(fixedInputA, 0, fixedInputA.length);
        mac.update(counterBytes, 0, counterBytes.length);
        mac.update(fixedInputB, 0, fixedInputB.length);
        mac.doFinal(macBuffer, 0);
    }
}
