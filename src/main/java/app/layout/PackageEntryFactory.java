package app.layout;

import app.codec2.BinaryReader2;

/**
 Creates {@link PackageEntry} items read from a {@link BinaryReader2}.
 */
public final class PackageEntryFactory extends IndexedView<PackageEntry> {
  public PackageEntryFactory() {
    super(30);
  }

  /**
   * Each entry is read from the reader by the PackageEntry constructor.
   */
  @Override
  public final Writable readEntry(BinaryReader2 args) throws Exception {
    return new PackageEntry(args);
  }

}
