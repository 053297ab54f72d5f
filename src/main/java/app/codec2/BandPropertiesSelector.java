package app.codec2;

import java.math.BigInteger;

/** DSA key pair generation: its parameters and the least private value allowed. */
public final class BandPropertiesSelector {
    public static final BigInteger LOWER_BOUND = BigInteger.ONE;

    public RandomParams params;
}
