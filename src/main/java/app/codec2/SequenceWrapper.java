/*
 * Represents an ASN.1 pair of an object identifier and optional parameters, read from or written
 * as a sequence of one or two elements.
 */
package app.codec2;

public final class SequenceWrapper extends Asn1Object2
{
  public ObjectIdentifier identifier;
  public ContentProvider parameters;

  public SequenceWrapper(ObjectIdentifier algId, ContentProvider parameters)
  {
    this.identifier = algId;
    this.parameters = parameters;
  }

  public SequenceWrapper(Asn1Collection seq)
  {
    // Only one or two elements are accepted, the identifier and then optional parameters; a size
    // of 0 or 3 throws.
    if (seq.size() <= 0 || seq.size() > 2)
    {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    this.identifier = ObjectIdentifier.getInstance(seq.getObjectAt(0));

    if (seq.size() == 2)
    {
      this.parameters = seq.getObjectAt(1);
    }
    else
    {
      parameters = null;
    }
  }

  /**
   * Returns the argument itself if it is already a SequenceWrapper and null for null; any other
   * object is parsed through Asn1Collection.
   */
  public static SequenceWrapper getInstance(Object obj)
  {
    if (obj instanceof SequenceWrapper)
    {
      return (SequenceWrapper)obj;
    }

    if (obj != null)
    {
      return new SequenceWrapper(Asn1Collection.getInstance(obj));
    }

    return null;
  }

  @Override
  public final Asn1Object toPrimitive()
  {
    ItemList4 v = new ItemList4();
    v.items.addElement(this.identifier);

    // Null parameters are left out, so a wrapper without them encodes as a one-element sequence,
    // the size-1 case the parsing constructor accepts.
    if (this.parameters != null)
    {
      v.items.addElement(this.parameters);
    }

    return new DerSequence(v);
  }
}
