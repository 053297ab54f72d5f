package app.layout;

import app.codec2.StringUtils2;

public final class ConditionalBox extends RangeRemover {

  // Set once the bookmark start with the expected name has been handled
  public boolean matched;

  // Bookmark name to match
  public String expectedType;

  public ConditionalBox(ElementRange range, String name) {
    super(range, 2, false);
    this.expectedType = name;
  }

  @Override
  public final void onOther() {
    // The casts rely on type 9 being NamedNode and type 10 being NamedField.
    boolean isStartNode = current().getNodeType() == 9 &&
        StringUtils2.equalsNullSafe(((NamedNode) current()).name, this.expectedType);
    boolean isEndNode = current().getNodeType() == 10 &&
        StringUtils2.equalsNullSafe(((NamedField) current()).name, this.expectedType);

    if (isStartNode) {
      // Set before the base class handles the start node, so that node and everything up to the
      // matching end is processed with skipped true.
      this.skipped = true;
      super.onOther();
      this.matched = true;
    } else if (isEndNode) {
      super.onOther();
      // Cleared only after the end node itself is handled.
      this.skipped = false;
    } else {
      super.onOther();
    }
  }
}
