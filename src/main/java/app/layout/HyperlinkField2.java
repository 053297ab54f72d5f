/*
 * Hyperlink field whose result text is built from the URL argument and the \l anchor switch.
 * supply picks a visitor: with no root node, one that copies the properties of the last run in the
 * field's range onto each run; otherwise one that strips attribute 85 from each run. lookupId
 * sorts the five known switches into two groups.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Hyperlink field of the document fields structure.
 */
public class HyperlinkField2 extends FieldInstruction2 implements ItemSupplier, NameLookup {
  public static final NameTable SWITCHES = new NameTable(
          "\\m",
          "\\n",
          "\\l",
          "\\o",
          "\\t");

  public HyperlinkField2() {
  }

  @Override
  public boolean canBuildResult() {
    // Without a root node a result can always be built; otherwise the base class decides.
    return this.rootNode != null ? super.canBuildResult() : true;
  }

  @Override
  public final ContextTask buildResult() {
    // Nodes strictly inside the range are checked; the start and end nodes are skipped. Type 21
    // nodes count by text length, other nodes by NodeUtil.isEmptyNode. Any content found keeps the
    // existing result.
    ElementRange range = this.getRange(1);
    boolean treeNodeRequiresNoOperation = false;
    NodeIterator it = new NodeIterator(range);
    while (it.hasNext()) {
      Node2 next = it.nextNode();
      if (range.start.node == next) {
        continue;
      }
      if (range.end.node == next) {
        continue;
      }
      // A type 21 node counts by text length, so empty text gives 0; any other node counts 1
      // unless NodeUtil.isEmptyNode says it is empty.
      int l = next.getNodeType() != 21
              ? (NodeUtil.isEmptyNode(next) ? 0 : 1)
              : next.getText().length();
      if (l > 0) {
        treeNodeRequiresNoOperation = true;
        break;
      }
    }
    if (treeNodeRequiresNoOperation) {
      return new NoOpVisitor(this);
    }
    boolean hasUrl = false;
    // When both parts are present the text is "url - anchor", e.g. "a.htm" and "top" give "a.htm -
    // top"; then the URL alone, then the anchor alone, and otherwise the error text.
    if (StringUtil.isNotEmpty(this.getUrl()) && StringUtil.isNotEmpty(this.getAnchor())) {
      hasUrl = true;
    }
    if (hasUrl) {
      return new ContentProcessor(this, StringUtils2.format("{0} - {1}", this.getUrl(), this.getAnchor()), true);
    }
    if (StringUtil.isNotEmpty(this.getUrl())) {
      return new ContentProcessor(this, this.getUrl(), true);
    }
    if (StringUtil.isNotEmpty(this.getAnchor())) {
      return new ContentProcessor(this, this.getAnchor(), true);
    }
    return new OpenDocumentTask(this, "Error! Hyperlink reference not valid.");
  }

  @Override
  @Deprecated
  public Visitor4 supply() {
    // Each later run overwrites format, so it ends as the properties of the last Run3 in the
    // range, or null if there is none; a null format makes FormatApplier do nothing.
    if (this.rootNode == null) {
      ElementRange range = this.getRange(1);
      ChartDefaults2 format = null;
      NodeIterator iterator = new NodeIterator(range);
      while (iterator.hasNext()) {
        Node2 t = iterator.nextNode();
        if (!Run3.class.isInstance(t)) {
          t = null;
        }
        Run3 inline2 = (Run3) t;
        if (inline2 == null) {
          continue;
        }
        format = inline2.properties;
      }
      return new FormatApplier(format);
    }
    return ResetApplier.INSTANCE;
  }

  public String getUrl() {
    return this.getCodeEvaluator().getArgumentString(0, true, false);
  }

  public String getAnchor() {
    return this.getCodeEvaluator().getSwitchValue("\\l", false);
  }

  public String getTarget() {
    return this.getCodeEvaluator().getSwitchValue("\\t", false);
  }

  @Override
  @Deprecated
  public int lookupId(String p1) {
    // \m and \n give 1; \l, \o and \t give 2; any other index gives 0.
    switch (SWITCHES.indexOf(p1)) {
      case 0:
      case 1: {
        return 1;
      }
      case 2:
      case 3:
      case 4: {
        return 2;
      }
    }
    return 0;
  }

  /**
   * Gives every run in a range its own copy of the stored run properties.
   */
  public static final class FormatApplier implements Visitor4 {

    public ChartDefaults2 format;

    public FormatApplier(ChartDefaults2 format) {
      this.format = format;
    }

    @Override
    public final void visit(ElementRange range) {
      if (this.format == null) {
        return;
      }
      NodeIterator iterator = new NodeIterator(range);
      while (iterator.hasNext()) {
        Node2 i = iterator.nextNode();
        if (!Run3.class.isInstance(i)) {
          i = null;
        }
        Run3 inline2 = (Run3) i;
        if (inline2 == null) {
          continue;
        }
        // Each run receives its own deep clone, so it does not share one properties object with
        // other runs or with the stored format.
        inline2.properties = (ChartDefaults2) this.format.deepClone();
      }
    }
  }

  /**
   * Removes attribute 85 from every run in a range.
   */
  public static final class ResetApplier implements Visitor4 {

    /**
     * Shared single instance; it keeps no state.
     */
    public static ResetApplier INSTANCE = new ResetApplier();

    @Override
    public final void visit(ElementRange range) {
      NodeIterator iterator = new NodeIterator(range);
      while (iterator.hasNext()) {
        Node2 t = iterator.nextNode();
        if (!Run3.class.isInstance(t)) {
          t = null;
        }
        Run3 inline2 = (Run3) t;
        if (inline2 == null) {
          continue;
        }
        inline2.discard(85);
      }
    }
  }

}
