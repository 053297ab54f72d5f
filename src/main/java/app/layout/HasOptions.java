/*
 * Exposes a FillStyleBase of options through a single getter.
 */
package app.layout;

public interface HasOptions {
  FillStyleBase getOptions();
}
