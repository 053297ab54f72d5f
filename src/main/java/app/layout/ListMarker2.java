package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ListMarker2 implements DataSource {
  public ListMarker2(Paragraph p, LevelSpec ls) {
    owner = p;
    startIndex = ls.level;
    startNode = ls.start;
    endNode = ls.end;
    if (ls.open) {
      if (startNode == null)
        startNode = owner.getFirstNode();
      if (endNode == null)
        endNode = owner.getLastNode();
    }
  }

  @Override
  public final String getName() {
    if (owner.getParagraphFormat().getOutlineLevel() == 9)
      return null;
    StringBuilder all = new StringBuilder();
    ElementRange er = computeRange();
    String res = TextExtractor.extractText(er == null ? ElementRange.EMPTY : er);
    res = StringUtils2.trimWhitespace(res);
    res = res.replace('\u000b', ' ');
    if (owner.usesStyleNumbering()) {
      String prefix = owner.getListLabel().getLabelText();
      if (prefix != null)
        all.append(prefix);
    }
    // now generate the separator
    if (owner.usesStyleNumbering() && !StringUtils2.isNullOrEmpty(res)) {
      int sep = owner.getNumbering().getListInfo().getTrailingCharacter();
      switch (sep) {
      case 0:
        if (ControlChars2.tabChar != null)
          all.append(ControlChars2.tabChar);
        break;
      case 1:
      case 2:
        all.append(" ");
        break;
      default:
        throw new IllegalArgumentException();
      }
    }
    if (res != null)
      all.append(res);
    return all.toString();
  }

  @Override
  public final Paragraph getStyle() {
    return owner;
  }

  public final ElementRange computeRange() {
    if (rangeComputed)
      return range;
    rangeComputed = true;
    Node2 st = (findNode(1, startNode, endNode));
    Node2 en = (findNode(-1, endNode, startNode));
    if (st != null && en != null) {
      range = new ElementRange(st, true, en, true);
    } else if (owner.usesStyleNumbering() && !owner.getNumbering().getListInfo().isHidden()
        && (owner.getFirstChild() != null
            || !owner.getListLabel().getLabelText().isEmpty())) {
      range = new ElementRange(owner, true, owner, true);
    }
    return range;
  }

  @Override
  public final int getCount() {
    return startIndex;
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  public static boolean isEmptyStart(SizedElement tl, int level) {
    return level == 0 && ListUtil.isSpecialCharCode(tl.level) && !tl.getProperties().isDeleted();
  }

  public static Node2 findNode(int step, Node2 ancestor, Node2 limit) {
    int level = 0;
    for (Node2 p = ancestor; p != null; p = step == 1 ? p.getNextNode() : p.getPreviousNode()) {
      boolean stop = (p == limit);
      boolean stopHere = false;
      switch (p.getNodeType()) {
      case 17:
        stopHere = ((GroupShape) p).isBreak();
        break;
      case 18:
        stopHere = ((DrawingShape) p).isBreak();
        break;
      case 33:
        stopHere = true;
        break;
      case 22:
        if (step == 1)
          stopHere = isEmptyStart((TextLine) p, level);
        level++;
        break;
      case 23:
        level--;
        break;
      case 24:
        {
          ReversedSymbol ct = (ReversedSymbol) p;
          if (ct.reversed == false) {
            if (step == -1)
              stopHere = isEmptyStart(ct, level);
            level--;
          }
        }
        break;
      case 21:
        if (level == 0) {
          TextSpan2 tl = (TextSpan2) p;
          if (tl.getProperties().isDeleted() == false) {
            String t = tl.text;
            int start;
            int end;
            if (step == 1) {
              start = 0;
              end = t.length();
            } else if (step == -1) {
              start = t.length() - 1;
              end = -1;
            } else {
              throw new IllegalArgumentException("step");
            }

            // look for the first character that is not a space or a control mark
            boolean found = false;
            int i = start;
            for (i = start; i != end; i += step) {
              char c = t.charAt(i);
              found = !StringUtil.isSpaceChar(c) && c != '\f' && c != '\u000e';
              if (found)
                break;
            }
            if (!found)
              i = -1;

            if (i != -1) {
              if (step == 1) {
                tl.splitTail(i);
              } else {
                tl.splitHead(i + 1);
              }
              return tl;
            }
          }
        }
        break;
      }
      if (stopHere)
        return p;
      if (stop)
        return null;
    }
    return null;
  }

  public Paragraph owner;
  public int startIndex;
  public Node2 startNode;
  public Node2 endNode;
  public ElementRange range;
  public boolean rangeComputed;

  @Override
  public final boolean hasContent() {
    return false;
  }

  @Override
  public final ElementRange getReference() {
    if (!owner.usesStyleNumbering())
      return null;
    TextSpan2 tl = new TextSpan2(owner.getDocument(), StringUtils2.trimWhitespace(owner.getListLabel().getLabelText()),
        buildCounterStyle());
    Paragraph p = new Paragraph(owner.getDocument());
    // The mark of the copy takes the owner's paragraph-mark run properties.
    p.textProps = owner.getBreakRunProperties(1);
    p.insertChild(tl, p.lastChild, true);
    String c;

    switch (owner.getNumbering().getListInfo().getTrailingCharacter()) {
    case 0:
      c = ControlChars2.tabChar;
      break;
    case 1:
    case 2:
      c = ControlChars2.spaceChar;
      break;
    default:
      throw new IllegalArgumentException();
    }
    TextSpan2 sep = new TextSpan2(owner.getDocument(), c, buildCounterStyle());
    p.insertChild(sep, p.lastChild, true);
    return new ElementRange(tl, true, sep, true);
  }

  public final ChartDefaults2 buildCounterStyle() {
    ChartDefaults2 tu = (ChartDefaults2) owner.getListLabel().getRunProperties(true, 8)
        .deepClone();
    for (int i = 0; i < indentSteps.length; i++) {
      tu.removeAttribute(indentSteps[i]);
    }
    return tu;
  }

  public static int[] indentSteps = new int[] { 30, 40 };

  @Override
  public final ElementRange findReference(String name) {
    ElementRange er = computeRange();
    if (er == null)
      return null;
    NamedNode refRangeStart = new NamedNode(owner.getDocument(), name,
        0);
    NamedField refRangeEnd = new NamedField(owner.getDocument(), name);
    if (er.start.node.getNodeType() == 8) {
      Paragraph p = (Paragraph) er.start.node;
      p.insertChild(refRangeStart, p.lastChild, true);
      p = (Paragraph) er.start.node;
      p.insertChild(refRangeEnd, p.lastChild, true);
    } else {
      Node2 p = er.start.node;
      while (p.getParentNode().getNodeType() != 8) {
        p = p.getParentNode();
      }
      p.getParentNode().insertChild(refRangeStart, p, false);
      p = er.end.node;
      while (p.getParentNode().getNodeType() != 8) {
        p = p.getParentNode();
      }
      p.getParentNode().insertChild(refRangeEnd, p, true);
    }
    return BookmarkRange.buildRange(refRangeStart, refRangeEnd);
  }

}
