/*
 * Orders strings ignoring case, walking both strings character by character and falling back to
 * length when one is a prefix of the other. ASCII letters are folded with a bit flip, while
 * characters above 127 go through two culture-invariant upper-casing steps before they are
 * compared.
 */
package app.util2;

import globalization.CultureInfo;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

import java.util.Comparator;

public class CaseInsensitiveComparer implements Comparator {
	public static final Comparator<String> CASE_INSENSITIVE_COMPARER = new CaseInsensitiveComparer();

	@Override
	public int compare(Object x, Object y) {
		String first = (String) x;
		String second = (String) y;
		if (StringUtils.equalsNullSafe(first, second)) {
			return 0;
		} else if (first == null) {
			return -1;
		} else if (second == null) {
			return 1;
		} else {
			int firstLength = first.length();
			int secondLength = second.length();
			int i = 0;

      // i and j advance together, so they always hold the same index.
      for(int j = 0; i < firstLength && j < secondLength; ++j) {
          int char1 = first.charAt(i);
          int char2 = second.charAt(j);
          // The OR of the two codes exceeds 127 exactly when at least one character lies outside
          // ASCII.
          if ((char1 | char2) > 127) {
              if (char1 != char2) {
                  int char3 = ShapeRenderUtil.toUpperWithCulture((char)char1, CultureInfo.invariantCulture);
                  int char4 = ShapeRenderUtil.toUpperWithCulture((char)char2, CultureInfo.invariantCulture);
                  if (char3 != char4) {
                      char1 = ShapeRenderUtil.toUpperWithTable((char)char3, CultureInfo.invariantCulture);
                      char2 = ShapeRenderUtil.toUpperWithTable((char)char4, CultureInfo.invariantCulture);
                      if (char1 != char2) {
                          return char1 - char2;
                      }
                  }
              }
          } else {
              // Lowercase a to z become uppercase by flipping bit 5: 'a' (97) XOR 32 gives 'A'
              // (65).
              if (char1 >= 97 && char1 <= 122) {
                  char1 ^= 32;
              }

              if (char2 >= 97 && char2 <= 122) {
                  char2 ^= 32;
              }

              if (char1 != char2) {
                  // Example: "abc" against "ABD" folds to 'C' (67) and 'D' (68) and returns -1.
                  return char1 - char2;
              }
          }

          ++i;
      }

			// All compared characters matched, so the shorter string sorts first: "ab" against
			// "abc" gives 2 - 3 = -1.
			return firstLength - secondLength;
		}
	}

}
