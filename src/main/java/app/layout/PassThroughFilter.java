/*
 * A cursor filter that accepts every character, returns steps unchanged and ignores seeks;
 * INSTANCE is shared.
 */
package app.layout;

public final class PassThroughFilter implements CharCursor2 {
  public static CharCursor2 INSTANCE = new PassThroughFilter();

  @Override
  public boolean accepts(char ch) {
    return true;
  }

  @Override
  public int advance(int step) {
    return step;
  }

  @Override
  public void seek(int index) {
  }
}
