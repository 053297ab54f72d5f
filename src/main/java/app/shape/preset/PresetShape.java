/*
 * Abstract provider base whose subclasses return a duplicate of themselves.
 */
package app.shape.preset;

import app.registry.Provider2;

public abstract class PresetShape implements Provider2<PresetShape> {
  public abstract PresetShape duplicate();
}
