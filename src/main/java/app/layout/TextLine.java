package app.layout;

public class TextLine extends SizedElement {
  public TextLine(Document2 pa, ChartDefaults2 kind, int level) {
    super(pa, '\u0013', kind, level);
  }

  /**
   * Finds the matching form field node after this one, skipping nested
   * starts; returns null when an end is reached first.
   */
  public final TextFormField findMatchingEnd() {
    NameLookup2.validate(level);
    NodeCursor2 cursor = NodeCursor2.createAtEnd(this);
    int s = 0;
    while (true) {
      TextFormField end = null;
      if (!cursor.moveTo(null, true, true, true, false, false))
        return end;
      Node2 p1 = cursor.node;
      switch (p1.getNodeType()) {
      case 22:
        s++;
        continue;

      // A type-23 node inside a nested start is skipped without changing the depth.
      case 23:
        if (s == 0)
          break;
        continue;

      case 24:
        if (s == 0)
          break;
        s--;
        continue;

      case 25:
        if (s == 0) {
          end = (TextFormField) p1;
          break;
        }
        continue;

      default:
        continue;
      }
      return end;
    }
  }

  @Override
  public int getNodeType() {
    return 22;
  }

  @Override
  public boolean accept(Visitor pv) throws Exception {
    return Node2.isContinueAction(pv.visitTextLine(this));
  }

  public byte[] data;

    /**
     * Returns the hidden field, which is declared outside this class.
     */
    public boolean isHidden() {
        return hidden;
    }
}
