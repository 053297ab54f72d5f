package app.crypto.md5;

/**
 * A range of legal key or block sizes in bits: minSize to maxSize in steps of skipSize (a skip of
 * 0 allows minSize only).
 */
public final class KeySizes {
    public final int minSize;
    public final int maxSize;
    public final int skipSize;

    public KeySizes(int minSize, int maxSize, int skipSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.skipSize = skipSize;
    }

    /** True if size falls in one of the ranges on one of its steps. */
    public static boolean isLegalKeySize(KeySizes[] legalSizes, int size) {
        if (legalSizes == null)
            return false;
        for (KeySizes sizes : legalSizes) {
            if (size < sizes.minSize || size > sizes.maxSize)
                continue;
            if (sizes.skipSize == 0 ? size == sizes.minSize : (size - sizes.minSize) % sizes.skipSize == 0)
                return true;
        }
        return false;
    }

    public static boolean isLegalSize(KeySizes[] legalSizes, int size) {
        return isLegalKeySize(legalSizes, size);
    }
}
