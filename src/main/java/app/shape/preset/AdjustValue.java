/*
 * Holds one adjust value that must lie in 25000..400000, and both get and copy hand back a fresh
 * instance carrying it.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class AdjustValue extends CopyableValue {
  public double value;
  
  /**
   * Both bounds are inclusive, so 25000 and 400000 pass, while 24999 throws.
   */
  public AdjustValue(double value) {
    if (value < 25000.0D || value > 400000.0D)
      throw new ArgumentOutOfRangeException("value"); 

    this.value = value;
  }

  @Override
  public CopyableValue get() {
    return new AdjustValue(this.value);
  }

  @Override
  public CopyableValue copy() {
    return new AdjustValue(this.value);
  }
}
