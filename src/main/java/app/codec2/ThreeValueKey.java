/*
 * Hash-map key built from three BigIntegers. Both constructors store the third argument in valueA,
 * the first in valueB and the second in valueC. equals and hashCode read only those three, so keys
 * with different domain values still compare equal. A null value makes hashCode throw and can make
 * equals throw.
 */
package app.codec2;

import java.math.BigInteger;

public class ThreeValueKey {
    public BigInteger valueA;
    public BigInteger valueB;
    public BigInteger valueC;
    public HashedBytesKey domain;

    public ThreeValueKey(BigInteger value1, BigInteger value2, BigInteger value3) {
        valueA = value3;
        valueB = value1;
        valueC = value2;
    }

    @Override
    public boolean equals(
            Object o) {
        if (!(o instanceof ThreeValueKey)) {
            return false;
        }

        ThreeValueKey otherKey = (ThreeValueKey)o;

        return otherKey.valueB.equals(this.valueB) && otherKey.valueC.equals(this.valueC) && otherKey.valueA.equals(this.valueA);
    }

    @Override
    public int hashCode() {
        // The hash is (A·31 + B)·31 + C in int arithmetic, wrapping on overflow. With hashes 1, 2
        // and 3 it is 33·31 + 3 = 1026.
        int hash = valueA.hashCode();

        hash *= 31;
        hash += valueB.hashCode();
        hash *= 31;
        hash += valueC.hashCode();

        return hash;
    }

    public ThreeValueKey(BigInteger value1, BigInteger value2, BigInteger value3, HashedBytesKey domain) {
        valueA = value3;
        valueB = value1;
        valueC = value2;
        this.domain = domain;
    }
}
