/*
 * Holds paragraph properties in an id-tagged cache. The id constructor seeds slot 0 of entries
 * with a fresh ParagraphProps, which also becomes head.
 */
package app.layout;

import app.codec2.GlyphList;

public final class Cache
{
  /**
   * The shared instance comes from the no-argument constructor, so its entries list starts empty
   * and head starts null.
   */
  public static Cache INSTANCE = new Cache();
  public boolean done;
  public int count;
  public ParagraphProps head;
  public boolean flag;
  public int cursor;
  public int id;
  public GlyphList<ParagraphProps> entries = new GlyphList<>();

  public Cache()
  {
    id = 0;
  }

  public Cache(int id)
  {
    this.id = id;
    this.flag = false;
    this.count = 0;
    ParagraphProps nn = new ParagraphProps();
    this.head = nn;
    entries.put(0, nn);
    cursor = 0;
    done = false;
  }
}
