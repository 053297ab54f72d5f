/*
 * Holds a fixed 4:3 ratio, about 1.333; close does nothing, so an instance can sit in
 * try-with-resources with no cleanup.
 */
package app.codec2;

import java.io.Closeable;

public final class AspectRatio implements Closeable {
  public final float ratio;

  public AspectRatio() {
    ratio = (4.0f / 3.0f);
  }

  @Override
  public final void close() {}
}
