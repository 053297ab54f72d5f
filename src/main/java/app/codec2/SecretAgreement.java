/*
 * Declares key initialisation, a calculation from an input array into an output array with a
 * finish flag, and two check getters.
 */
package app.codec2;

public interface SecretAgreement {
    int calculate(byte[] input, byte[] output, boolean finish);

    CheckBase getFirstCheck(CheckContext context);

    CheckBase getSecondCheck(CheckContext context);

    void init(byte[] key);
}
