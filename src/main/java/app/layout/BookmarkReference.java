package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Element of the document fields structure that defines reference
 * to data that is marked as bookmark.
 *
 */
public class BookmarkReference extends FieldInstruction2 implements NameLookup {
  public static final NameTable SWITCHES = new NameTable(
          "\\h",
          "\\p");


  public Node2 cachedTarget;

  public BookmarkReference() {
  }

  @Override
  public final Section createCodeNode() throws Exception {
    // Returns the kind-2 ancestor of the bookmark start, or null when there is no bookmark.
    return (Section) (this.getBookmarkTarget() != null ? this.getBookmarkTarget().findAncestor(2) : null);
  }

  @Override
  public final ContextTask buildResult() throws Exception {
    if (!StringUtil.isNotEmpty(this.getBookmarkName())) {
      return new OpenDocumentTask(this, "Error! No bookmark name given.");
    }
    // If the value is unresolved but the bookmark exists, null is returned instead of an error.
    AbstractValueNode eb = this.getTreeRoot().delegate.itemList.get(this);
    if (eb == null) {
      if (this.getBookmarkTarget() == null) {
        return new OpenDocumentTask(this, "Error! Bookmark not defined.");
      }
      return null;
    }
    // \p without a \# switch and without a \* number format gives position text. With a separator, or on
    // a different page, it is "on page N"; on the same page it is "above" or "below".
    if (this.getCodeEvaluator().findSwitch("\\p") != null
            && this.getResultBuilder().getCharIterable().firstNonMaskedCode() == 0
            && this.getCodeEvaluator().findSwitch("\\#") == null) {
      // The page number is truncated to an int.
      int pageNumber = (int) ((CurrencyNumber) eb).value;
      String a9 = this.hasSeparator()
              ? StringUtils2.format("on page {0}", Integer.valueOf(pageNumber))
              : EnclosingField.findIndex(((Document) this.state.startNode.getDocument()).getLayout().findStyle(this.state.startNode)) != pageNumber
              ? StringUtils2.format("on page {0}", Integer.valueOf(pageNumber))
              : Node2.isInSameBranch(this.getBookmarkTarget(), this.state.startNode)
              ? "above"
              : "below";
      return new ContentProcessor(this, a9, true);
    }
    return new ContentProcessor(this, eb);
  }

  public String getBookmarkName() {
    return this.getCodeEvaluator().getArgument(0);
  }

  public final Node2 getBookmarkTarget() throws Exception {
    // The cached start node is reused until it leaves the tree; then it is looked up again
    // by name.
    if (this.cachedTarget == null || this.cachedTarget.getParentNode() == null) {
      if (!StringUtil.isNotEmpty(this.getBookmarkName())) {
        return null;
      }
      BookmarkRange dc = NameLookup2.findBookmark(this, this.getBookmarkName());
      if (dc == null) {
        return null;
      }
      this.cachedTarget = dc.start;
    }
    return this.cachedTarget;
  }

  @Override
  @Deprecated
  public int lookupId(String p1) {
    switch (SWITCHES.indexOf(p1)) {
      case 0:
      case 1: {
        return 1;
      }
    }
    return 0;
  }

}
