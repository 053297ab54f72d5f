/*
 * A paragraph block that accepts only child tokens of types 1, 2, 3 and 5, and only when the
 * parent block also accepts them.
 */
package app.layout;

public abstract class ChunkFilter extends ParagraphBlock {
  @Override
  public final boolean canContain(TextToken3 c) {
    switch (c.getType()) {
    case 1:
    case 2:
    case 3:
    case 5:
      return super.canContain(c);
    default:
      return false;
    }
  }

  public int level;
}
