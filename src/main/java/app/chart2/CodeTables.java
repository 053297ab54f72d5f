/*
 * Builds a set of fixed lookup tables once, in the static block, when the class is first
 * initialized. There are five maps from Integer keys to Byte codes, two maps from Byte codes back
 * to Integer keys, and one Integer-to-Integer map. No method here reads or changes them after
 * that, so callers look values up directly through the public fields.
 */
package app.chart2;

import app.collections2.LookupMap;

public class CodeTables {
    /**
     * Key 0 gives -1 and key 1 gives 0 in this table and the next three; here keys 2 and 8 to 11
     * give 1, and keys 3 to 7 give 0.
     */
    public static final LookupMap<Integer, Byte> primaryCodes = new LookupMap<>();
    /**
     * Only keys 0 to 3 are entered, and keys 0 and 3 both give -1.
     */
    public static final LookupMap<Integer, Byte> secondaryCodes = new LookupMap<>();
    /**
     * For keys 3 to 8 the code is 2k - 1, so key 5 gives 9; key 2 gives 2.
     */
    public static final LookupMap<Integer, Byte> tertiaryCodes = new LookupMap<>();
    public static final LookupMap<Integer, Byte> quaternaryCodes = new LookupMap<>();
    /**
     * Holds keys 1 to 16 with no key 0, and several keys share a code: 2, 4 and 10 all give 1.
     */
    public static final LookupMap<Integer, Byte> extendedCodes = new LookupMap<>();
    /**
     * Maps each byte b from -1 to 8 to b + 1, so 7 gives 8.
     */
    public static final LookupMap<Byte, Integer> reverseCodes = new LookupMap<>();
    /**
     * Many entries undo extendedCodes: 4 gives 15 where extendedCodes sends 15 to 4. A code that
     * several keys share can return only one of them, so 1 gives 2, not 4 or 10.
     */
    public static final LookupMap<Byte, Integer> reverseExtendedCodes = new LookupMap<>();
    /**
     * Holds keys -1 to 4, and keys 3 and 4 both give 6.
     */
    public static final LookupMap<Integer, Integer> indexMap = new LookupMap<>();

    static {
        // Integer and Byte locals of the same number are kept separate because each put needs the
        // map's exact boxed key and value types.
        Integer zero = 0;
        Byte zeroByte = (byte) 0;
        Byte minusOne = (byte) -1;
        primaryCodes.put(zero, minusOne);
        Byte two = (byte) 2;
        Integer twoKey = 2;
        Integer oneKey = 1;
        Byte one = (byte) 1;
        primaryCodes.put(twoKey, one);
        Integer three = 3;
        primaryCodes.put(three, zeroByte);
        Integer four = 4;
        primaryCodes.put(four, zeroByte);
        Byte five = (byte) 5;
        Integer fiveKey = 5;
        primaryCodes.put(fiveKey, zeroByte);
        Integer six = 6;
        primaryCodes.put(six, zeroByte);
        Byte seven = (byte) 7;
        Integer sevenKey = 7;
        primaryCodes.put(sevenKey, zeroByte);
        Integer eight = 8;
        primaryCodes.put(eight, one);
        primaryCodes.put(9, one);
        primaryCodes.put(10, one);
        primaryCodes.put(11, one);
        primaryCodes.put(oneKey, zeroByte);
        secondaryCodes.put(zero, minusOne);
        secondaryCodes.put(twoKey, one);
        secondaryCodes.put(oneKey, zeroByte);
        secondaryCodes.put(three, minusOne);
        tertiaryCodes.put(zero, minusOne);
        tertiaryCodes.put(four, seven);
        tertiaryCodes.put(six, (byte) 11);
        tertiaryCodes.put(sevenKey, (byte) 13);
        tertiaryCodes.put(three, five);
        tertiaryCodes.put(fiveKey, (byte) 9);
        tertiaryCodes.put(oneKey, zeroByte);
        tertiaryCodes.put(twoKey, two);
        tertiaryCodes.put(eight, (byte) 15);
        quaternaryCodes.put(zero, minusOne);
        quaternaryCodes.put(oneKey, zeroByte);
        quaternaryCodes.put(twoKey, zeroByte);
        quaternaryCodes.put(three, two);
        quaternaryCodes.put(four, two);
        quaternaryCodes.put(fiveKey, one);
        quaternaryCodes.put(six, (byte) 3);
        extendedCodes.put(sevenKey, (byte) 9);
        extendedCodes.put(15, (byte) 4);
        extendedCodes.put(14, (byte) 6);
        extendedCodes.put(fiveKey, (byte) 15);
        extendedCodes.put(13, seven);
        extendedCodes.put(11, (byte) 14);
        extendedCodes.put(six, (byte) 8);
        extendedCodes.put(9, (byte) 9);
        extendedCodes.put(twoKey, one);
        extendedCodes.put(10, one);
        extendedCodes.put(16, five);
        extendedCodes.put(three, (byte) 3);
        extendedCodes.put(eight, (byte) 10);
        extendedCodes.put(four, one);
        extendedCodes.put(oneKey, zeroByte);
        reverseCodes.put(minusOne, zero);
        reverseCodes.put(seven, eight);
        reverseCodes.put((byte) 6, sevenKey);
        reverseCodes.put((byte) 8, 9);
        reverseCodes.put((byte) 4, fiveKey);
        reverseCodes.put((byte) 3, four);
        reverseCodes.put(five, six);
        reverseCodes.put(one, twoKey);
        reverseCodes.put(zeroByte, oneKey);
        reverseCodes.put(two, three);
        reverseExtendedCodes.put(one, twoKey);
        reverseExtendedCodes.put(two, oneKey);
        reverseExtendedCodes.put((byte) 9, sevenKey);
        reverseExtendedCodes.put((byte) 11, twoKey);
        reverseExtendedCodes.put((byte) 4, 15);
        reverseExtendedCodes.put((byte) 12, twoKey);
        reverseExtendedCodes.put((byte) 6, 14);
        reverseExtendedCodes.put(seven, 13);
        reverseExtendedCodes.put((byte) 13, twoKey);
        reverseExtendedCodes.put((byte) 8, twoKey);
        reverseExtendedCodes.put((byte) 15, fiveKey);
        reverseExtendedCodes.put((byte) 14, 11);
        reverseExtendedCodes.put(five, 16);
        reverseExtendedCodes.put((byte) 3, three);
        reverseExtendedCodes.put((byte) 10, eight);
        reverseExtendedCodes.put(zeroByte, oneKey);
        indexMap.put(oneKey, fiveKey);
        indexMap.put(three, six);
        indexMap.put(four, six);
        indexMap.put(zero, three);
        indexMap.put(-1, zero);
        indexMap.put(twoKey, four);
    }
}
