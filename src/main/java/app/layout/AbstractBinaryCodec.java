/*
 * Declares the read and copy operations a binary codec offers over Span, AutoSpaceTextRun and
 * SpacesRun values. Subclasses implement every operation except getFormats, and each may throw.
 */
package app.layout;

public abstract class AbstractBinaryCodec
{
  public abstract void release(Span spi);

  public abstract int readCount(Span spi) throws Exception;

  public abstract char readChar(Span spi, int offset) throws Exception;

  public abstract int readInt(Span spi, int offset) throws Exception;

  public abstract int readHeader(AutoSpaceTextRun base) throws Exception;

  public abstract int readRange(AutoSpaceTextRun base, int offset, int count) throws Exception;

  public abstract void copyData(AutoSpaceTextRun base, AutoSpaceTextRun d) throws Exception;

  public abstract void copyRange(AutoSpaceTextRun base, AutoSpaceTextRun d, int count) throws Exception;

  /**
   * Returns null by default, so a caller gets null unless a subclass overrides this.
   */
  public CodePointRun[] getFormats(Span spi) throws Exception
  {
    return null;
  }

  public abstract void copyWideData(SpacesRun basePri, SpacesRun d) throws Exception;

  public abstract void copyWideRange(SpacesRun base, SpacesRun d, int count) throws Exception;
}
