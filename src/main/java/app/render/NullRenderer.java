/*
 * Contours are only initialized, and finish does nothing, not even call flushPending.
 */
package app.render;

import app.path.curve.PathRenderer;

public class NullRenderer extends AbstractRenderer
{
  public NullRenderer(PathRenderer p)
  {
    super(p);
  }

  @Override
  public void finish()
  {
  }
}
