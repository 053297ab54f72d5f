/*
 * Pairs key parameters with a SecureRandom while itself counting as KeyParameters, so a receiver
 * can unwrap both.
 */
package app.codec2;

import java.security.SecureRandom;

public final class ParametersWithRandom implements KeyParameters {

    public KeyParameters parameters;
    public SecureRandom random;

    public ParametersWithRandom(KeyParameters params, SecureRandom random) {
        this.random = random;
        this.parameters = params;
    }
}
