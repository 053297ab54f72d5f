/*
 * Orders package part names by a fixed rank: the content types part first, then the root
 * relationships, then the main document, then every other part. Names of equal rank, and any
 * comparison involving null, fall back to compareStrings.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.FieldOps2;
import app.codec2.StringUtils2;

import java.util.Comparator;
import java.util.HashMap;

public final class PartOrderComparator implements Comparator {

    public static HashMap<String, Integer> PART_ORDER;

    static {
        PART_ORDER = new HashMap<>();
        PART_ORDER.put("/[Content_Types].xml", 0);
        PART_ORDER.put("/_rels/.rels", 1);
        PART_ORDER.put("/word/document.xml", 2);
    }

    @Override
    public final int compare(Object o, Object o2) {
        String first = (String) o;
        String second = (String) o2;
        // A null on either side skips the ranking entirely.
        if (first == null || second == null) {
            return StringUtils2.compareStrings(first, second);
        }
        // Unlisted names get rank 3, after the three listed parts. For example, "/word/styles.xml"
        // (rank 3) sorts after "/word/document.xml" (rank 2), and two rank-3 names compare as
        // strings.
        int firstRank = FieldOps2.getOrDefault(PART_ORDER, first, 3).intValue();
        int secondRank = FieldOps2.getOrDefault(PART_ORDER, second, 3).intValue();
        return firstRank == secondRank ? StringUtils2.compareStrings(first, second) : RuntimeHelpers.compareInts(firstRank, secondRank);
    }
}
