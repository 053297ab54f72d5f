/*
 * Mutable holder of parse options. maxValue starts at 100, enabled at true and defaultValue at
 * 220; every other field starts at its Java default.
 */
package app.codec2;

public final class ParseSettings {
   public boolean allowEmpty;
   public int minValue = 0;
   public int maxValue = 100;
   public boolean enabled = true;
   public int defaultValue = 220;
   public int offset = 0;
   public boolean trimSpaces;
   public int depth;
   public ErrorLogger handler;
   public boolean strict;
   public boolean ignoreCase;
}
