package app.hashing;

import com.aspose.slides.exceptions.ArgumentException;

/**
 * Sizes of hash tables: a table grows to a prime number of buckets.
 */
public final class Capacity {
    private Capacity() {
    }

    /** The smallest prime at or above min (3 at least). */
    public static int nextCapacity(int min) {
        if (min < 0)
            throw new ArgumentException("Hashtable's capacity overflowed and went negative. Check load factor, capacity and the current size of the table.");
        for (int candidate = Math.max(min, 3) | 1; candidate < Integer.MAX_VALUE; candidate += 2)
            if (isPrime(candidate))
                return candidate;
        return min;
    }

    private static boolean isPrime(int candidate) {
        for (int divisor = 3; (long) divisor * divisor <= candidate; divisor += 2)
            if (candidate % divisor == 0)
                return false;
        return true;
    }
}
