/*
 * Formats values through a markup format, either directly or at a given index.
 */
package app.chart;

public interface Resolver {

  int getCount();

  int getIndex();

  MarkupParser getFormat();

  FormatResult resolveWith(GlyphStyle style, Object value);

  FormatResult resolve(GlyphStyle style, int index, Object value);
}
