/*
 * Couples revision attributes with the author and date passed to the PropertyValue base; the
 * attributes and the author must not be null. copy clones the object and gives the clone its own
 * copy3 of the attributes, as Paragraph relies on for key 10010.
 */
package app.layout;

import app.codec2.DateTime;

public class Revision extends PropertyValue implements Copyable3, Cloneable {

  public AttributeCollection revisionProps;

  public Revision(AttributeCollection revPr, String author, DateTime date) {
    super(author, date);

    if (revPr == null) {
      throw new NullPointerException("revPr");
    } else if (author == null) {
      throw new NullPointerException("author");
    }

    this.revisionProps = revPr;
  }

  @Override
  public Copyable3 copy() {
    Revision clone = null;

    try {
      clone = (Revision) this.clone();
    } catch (CloneNotSupportedException ce) {
      throw new IllegalStateException(ce);
    }

    clone.revisionProps = (AttributeCollection) revisionProps.copy3();

    return clone;
  }

  @Override
  @Deprecated
  public boolean isNull() {
    return false;
  }
}
