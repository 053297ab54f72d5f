/*
 * Contract for label formatters: transform an item list, format an ItemQueue for an action, and
 * accept characters of a format spec one at a time.
 */
package app.layout;

import java.util.ArrayList;

public interface LabelFormatter {
  ArrayList<Object> transform(ArrayList<Object> source, PartAccessor context) throws Exception;
  ItemQueue format(ItemQueue queue, PartAccessor context, String action);
  boolean accept(final char currentChar, final String spec, final int offset, final StringBuilder value);
}
