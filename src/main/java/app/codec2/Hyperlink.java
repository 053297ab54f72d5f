/*
 * A PathSettings built with kind 7 that accepts only content type 6.
 */
package app.codec2;

public final class Hyperlink extends PathSettings {

  public Hyperlink(int id, ErrorLogger logger) {
    super(id, logger, 7);
  }

  @Override
  public final boolean supportsType(int contentType) {
    return contentType == 6;
  }
}
