/*
 * Declares a source of a ScalarMultiplier range and a splitter of BigInteger values.
 */
package app.codec2;

import java.math.BigInteger;

public interface RangeProvider {

	ScalarMultiplier getRange();
	
	BigInteger[] split(BigInteger value);
}
