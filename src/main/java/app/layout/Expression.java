/*
 * Abstract base for expressions that carry a key paragraph, left and right lookup tables, and
 * negated and strict flags; subclasses define transform over one table and binary over two tables
 * with a font.
 */
package app.layout;

public abstract class Expression
{
  public LookupTable rhs;

  public LookupTable lhs;

  public Paragraph key;

  public boolean negated;

  public boolean strict;

  public Expression(Paragraph key, LookupTable lhs, LookupTable rhs, boolean negated, boolean strict)
  {
    this.key = key;

    this.lhs = lhs;
    this.negated = negated;
    this.strict = strict;

    this.rhs = rhs;
  }

  public LookupTable combine(LookupTable a, LookupTable b)
  {
    return LookupTable.add(a, rhs);
  }

  public abstract LookupTable transform(LookupTable b);

  public abstract LookupTable binary(LookupTable b1, LookupTable b2, Font font);
}
