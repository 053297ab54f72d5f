package app.codec2;

/**
 * The page transform a fixed-page renderer runs over the whole drawing tree when the render
 * options' mapping policy asks for it (mode 1): every group transform left within a small
 * tolerance of the identity by the layout arithmetic (a full turn, a scale and its inverse) is
 * set to the exact identity, so the writers that leave out identity transforms leave these out
 * too. Other transforms are kept as they are.
 */
public final class PageTransformVisitor extends ElementVisitor
{
  /** Largest difference from the identity entries still taken as the identity. */
  public static final float TOLERANCE = 1.0E-5F;

  @Override
  public void visitPicture(Brush node) throws Exception
  {
    Matrix2 m = node.transform;
    if (m == null || m.isIdentity())
      return;
    if (near(m.a, 1) && near(m.b, 0) && near(m.c, 0) && near(m.d, 1) && near(m.e, 0) && near(m.f, 0))
      m.reset();
  }

  private static boolean near(float value, float target)
  {
    return Math.abs(value - target) <= TOLERANCE;
  }
}
