/*
 * Implements a field that refers to a bookmark named by its argument, and checks that name with
 * isValidName before doing any work. buildResult looks the bookmark up, evaluates a condition over
 * the field's current result, refreshes the text block and passes the bookmark's paragraph to
 * ListUtil.
 */
package app.layout;


import app.codec2.NameMatcher;

import java.util.regex.Matcher;

public class BookmarkField2 extends FieldInstruction2 implements StyledElement {

  @Override
  @Deprecated
  public String readText() {
    return getFieldParams().argument;
  }

  @Override
  public final ContextTask buildResult() throws Exception {
    if (!hasBookmark())
      return new NoOpVisitor(this);

    ensureResult(true);

    FieldParams params = getFieldParams();
    String bookmark = params.argument;

    BookmarkRange range = NameLookup2.findBookmark(this, bookmark);
    // A name that passes validation but matches no bookmark gives a task showing error text
    // instead of throwing.
    if (range == null) {
      return new OpenDocumentTask(this, "Error! Bookmark not defined.");
    }

    // doImport is the outcome of a condition evaluated over the field's current result, from the
    // separator to the end, against the bookmark's document.
    ElementRange resultRange = new ElementRange(state.separatorNode, false, state.endNode, false);
    ConditionalBox helper = new ConditionalBox(resultRange, range.start.document);
    helper.evaluate();
    boolean doImport = helper.matched;

    ListUtil.refreshTextBlock(this, false);

    Node2 node = range.start;
    Paragraph p;
    // Other categories use NodeUtil.getParagraph; the cast in the loop requires the first
    // qualifying parent to be a Paragraph.
    if (node.getPositionCategory() == 6) {
      // Walk up the ancestors until the parent is neither a field container nor a node of type 33.
      while (true) {
        if (!NodeUtil.isTransparentParent(node.getParentNode())) {
          Node2 parent = node.getParentNode();
          if (!(parent != null && parent.getNodeType() == 33)) {
            p = (Paragraph) node.getParentNode();
            break;
          }
        }
        node = node.getParentNode();
      }
    } else {
      p = NodeUtil.getParagraph(node);
    }

    return ListUtil.createBookmarkResult(this, range, p, doImport);
  }

  @Override
  public final int getResultType() throws Exception {
    // An invalid name gives 0 without any lookup.
    if (!hasBookmark())
      return 0;

    FieldParams params = getFieldParams();
    String bookmark = params.argument;
    return ListUtil.getFieldReferenceFlags(this, bookmark, false);
  }

  @Override
  @Deprecated
  public boolean isReady() {
    return true;
  }

  @Override
  @Deprecated
  public boolean isSelected() {
    return true;
  }

  public static boolean hasVisibleText(TextLine fieldStart, SizedElement fieldSeparator) {
    CursorWalker walker = new CursorWalker(fieldStart, fieldSeparator);

    ContentParser fis = new ContentParser(walker, null, null);
    fis.savedPosition = 1024;
    fis.savedLimit = 1024;
    fis.savedLength = 1024;

    // name stays empty when scanNext finds no token; release runs in finally even if scanning
    // throws.
    String name = "";
    try {
      if (fis.scanNext(false, false))
        name = fis.activeBuffer().getText();
    } finally {
      fis.release();
    }

    return isValidName(name, fieldStart.format);
  }

  public static boolean isValidName(String name, int docFormat) {
    // Format 2 is compared as 0, so formats 0 and 2 accept the same classification.
    if (NameLookup2.classifyName(name) != (docFormat == 2 ? 0 : docFormat))
      return false;

    // The anchored pattern needs one or more word characters not starting with a digit, so Ref_1
    // passes while 1Ref and my ref fail.
    Matcher m = identifierPattern.pattern.matcher(name);
    return m.find();
  }

  public final boolean hasBookmark() {
    FieldParams params = getFieldParams();
    String bookmark = params.argument;
    return isValidName(bookmark, getFormat());
  }

  public static NameMatcher identifierPattern = new NameMatcher("^(?!\\d)\\w+$", 32);
}
