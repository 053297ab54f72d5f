package app.layout;

/**
 * {@link PairedDelimiter} that uses a period as separator.
 */
public final class DotPathFormatter extends PairedDelimiter {

   public DotPathFormatter() {
      // Only the separator is chosen here; the defaults and 4 pass to PairedDelimiter unchanged.
      super(FormatDefaults.DEFAULT, '.', 4);
   }
}
