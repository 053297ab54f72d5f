/*
 * A FlagOption that also carries a BigIntTriple alongside its error-tracking flag.
 */
package app.codec2;

public class IntegerOperand extends FlagOption
{
  public BigIntTriple triple;

  public IntegerOperand(boolean errorTracking, BigIntTriple triple)
  {
    super(errorTracking);
    this.triple = triple;
  }
}
