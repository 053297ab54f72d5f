/*
 * Pairs a TextRun2 target with an on/off flag, both set by the constructor and left public for
 * later change.
 */
package app.layout;

import app.codec2.TextRun2;

public final class AxisBinding {
  public boolean enabled;
  public TextRun2 target;

  public AxisBinding(TextRun2 run, boolean enabled) {
    this.target = run;
    this.enabled = enabled;
  }
}
