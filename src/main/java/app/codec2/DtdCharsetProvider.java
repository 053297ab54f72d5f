/*
 * Exposes a fixed one-element charset list to the Java charset SPI, finding entries by name or
 * alias.
 */
package app.codec2;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DtdCharsetProvider extends CharsetProvider {
  public final List<Item> charsetList = Arrays.asList(new Item());

  @Override
  public final Charset charsetForName(String charsetName) {
    if (StringFormatter.isNullOrEmpty(charsetName)) {
      return null;
    } else {
      // Only the argument is uppercased, so a match needs the stored name or alias to be
      // uppercase; null or empty names have already returned null.
      charsetName = charsetName.toUpperCase();
      Iterator iterator = this.charsetList.iterator();

      while (true) {
        Charset cs;
        do {
          if (!iterator.hasNext()) {
            return null;
          }

          cs = (Charset) iterator.next();
        } while (!cs.name().equals(charsetName) && !cs.aliases().contains(charsetName));

        return cs;
      }
    }
  }

  @Override
  public final Iterator charsets() {
    return this.charsetList.iterator();
  }
}
