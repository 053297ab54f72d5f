/*
 * A ResourceLocator that keeps the Document and save options for a saved resource. save writes the
 * resolver's output, either through dump or by copying the resolver's font file stream, and closes
 * that stream after copying.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.ResolverBase;
import app.codec2.StreamUtil;

public final class StreamSaver extends ResourceLocator {
  public ContentRunHandler writer;
  
  public Document session;
  
  public SaveOptions3 settings;
  
  public StreamSaver(String name, EntryList2 entries, String path, String contentType, String extension, boolean embedded, boolean shared, Document session, SaveOptions3 settings) throws Exception {
    super(name, entries, path, contentType, extension, embedded, shared);
    this.session = session;
    this.settings = settings;
  }
  
  public static void save(ResolverBase resolver, boolean direct, ByteStream2 output) throws Exception {
    if (direct) {
      resolver.dump(output);
      return;
    } 
    // The stream is closed before a failure is rethrown, and also after a successful copy.
    ByteStream2 source = resolver.context.fontFile.open();
    try {
      StreamUtil.copy(source, output);
    } catch (Throwable throwable) {
      if (source != null)
        source.close(); 
      throw throwable;
    } 
    source.close();
  }
}
