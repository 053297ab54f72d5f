/*
 * Runs a known-answer check on the P-256 named curve. It loads the domain parameters and rejects a
 * missing curve or order with a named NullPointerException. It then scales the generator with
 * ArrayUtil.scaleCurvePoint, multiplies the result by a fixed scalar and compares that with a
 * fixed point decoded from hex on the same curve. A mismatch throws zzZAJ$zzZ, so callers of
 * selfTest see the failure as an exception.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import java.math.BigInteger;

public final class EcCurveSelfTest extends CheckBase
{
  public EcCurveSelfTest(CheckContext ctx)
  {
    super(ctx);
  }

  @Override
  public final void selfTest() throws Exception
  {
    DomainParameters domain = NamedCurveTable.getByName("P-256");

    EcCurve curve = domain.curve;
    ECPoint g = domain.generator;
    BigInteger n = domain.order;
    BigInteger h = domain.cofactor;
    byte[] s = domain.getSeed();

    if (curve == null)
    {
      throw new NullPointerException("curve");
    }

    if (n == null)
    {
      throw new NullPointerException("n");
    }

    ECPoint p = ArrayUtil.scaleCurvePoint(curve, g);

    FieldOps2.copyOf(s);

    BigInteger v = new BigInteger("20186677036482506117540275567393538695075300175221296989956723148347484984008");
    ECPoint expected = (curve).decodePoint(Hex.decodeHex("03596375E6CE57E0F20294FC46BDFCFD19A39F8161B58695B3EC5B3D16427C274D"));

    ECPoint actual = p.multiply(v);
    // Points are compared with equals, not by their encoded bytes.
    if (!expected.equals(actual))
      throw new zzZAJ$zzZ("EC primitive 'Z' computation failed");
  }
}
