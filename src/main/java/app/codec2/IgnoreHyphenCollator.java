/*
 * Wraps another Collator and removes spaces and dash-like characters from both strings before
 * delegating, so "co-op" and "coop" compare as equal and get the same collation key.
 */
package app.codec2;

import java.text.CollationKey;
import java.text.Collator;

public final class IgnoreHyphenCollator extends Collator {

  public IgnoreHyphenCollator(Collator collator) {
    this.collator = collator;
  }

  public final Collator collator;

  public static String stripHyphens(String value) {
    // A null or empty string is returned as it is, without building anything.
    if (StringUtils2.isNullOrEmpty(value))
      return value;

    char[] chars = value.toCharArray();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < chars.length; i++) {
      switch (chars[i]) {
      case ' ':
      case '-': /* 002D */
      case '\u00ad': /* 00AD */
      case '‐': /* 2010 */
      case '‑': /* 2011 */
      case '‒': /* 2012 */
      case '–': /* 2013 */
      case '—': /* 2014 */
      case '―': /* 2015 */
      case '−': /* 2212*/
        // Spaces and every listed dash are dropped, so "e-mail box" becomes "emailbox".
        break;
      default:
        sb.append(chars[i]);
        break;
      }
    }
    return sb.toString();
  }

  @Override
  public final int compare(String source, String target) {
    return collator.compare(stripHyphens(source), stripHyphens(target));
  }

  @Override
  public final CollationKey getCollationKey(String source) {
    return collator.getCollationKey(stripHyphens(source));
  }

  @Override
  public final int hashCode() {
    // The hash comes from the wrapped collator, so it matches that collator's hash.
    return collator.hashCode();
  }
}
