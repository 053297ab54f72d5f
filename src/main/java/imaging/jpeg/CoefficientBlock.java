/*
 * Holds 64 short coefficients for one block, zero-filled when constructed.
 */
package imaging.jpeg;

public class CoefficientBlock {
    public short[] coefficients;

    public CoefficientBlock() {
        coefficients = new short[64];
    }
}
