/*
 * Plain data holder with two int fields and an array of ColorBytes entries.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;

public class ColorTable extends CloneableNode
{
  public int startIndex, entryCount;
  public ColorBytes[] entries;
}
