/*
 * Turns an input stream into an XML pull reader. load rejects a null stream and calls
 * copySettings, which clones the base parseOptions with a fresh snapshot of settings. parse then
 * opens a character reader from the source and wraps it in a newline-normalizing reader set to the
 * source's offset, line and line start. It returns an XmlPullReader over that reader with a new
 * NamespaceStack, so each load gets its own options object.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;
import com.aspose.words.internal.zzZQW;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

/**
 * Creates XML readers for input streams.
 */
public final class DocumentLoader extends BaseInputFactory implements ReaderCreator
{
  /**
   * Built once in the static initializer from XmlNames.stringTable with interning on; every new
   * loader starts with it as settings.
   */
  public static final SymbolTable DEFAULT_SETTINGS;

  public SymbolTable settings;

  public EntryCache<EntryKey, AbstractEntry> cache;

  public final BufferPool parseOptions;

  public DocumentLoader()
  {
    cache = null;
    settings = DEFAULT_SETTINGS;
    parseOptions = new BufferPool(null, false, null,
      2973213, 0,
      4000, 64);

  }

  public final ImageEncoder parse(BufferPool options,
    ColumnGrid source) throws zz1E
  {
    // Option bit 8192 is read up front and passed to the newline reader as its validate flag.
    boolean validate = options.hasOption(8192);

    Reader encodedReader;

    try
    {
      // An IOException while opening is rethrown wrapped in zzZQW.
      encodedReader = source.openReader(options, true, 0);

      boolean setContextEncoding = source.codePage == 272;

      // Only a source whose codePage is 272 sets encodingForced; any other source leaves the flag
      // as it was.
      if (setContextEncoding)
        options.encodingForced = true;

    }
    catch (IOException ex)
    {
      throw new zzZQW(ex);
    }

    URL baseURI = options.baseUrl;
    // Without a base URL no SystemIdentifier is made, and null is passed on.
    SystemIdentifier listener = (baseURI != null) ? new SystemIdentifier(null, baseURI)
      : null;

    NewlineNormalizingReader newlineReader = new NewlineNormalizingReader(options, listener,
      encodedReader, validate);
    int offset = source.getOffset();
    int line = source.line;
    int lineStart = -source.getLineStart();
    newlineReader.offset = offset;
    newlineReader.line = line;
    newlineReader.lineStart = lineStart;

    NamespaceStack handler = new NamespaceStack(options,
      options.getDocument());

    return new XmlPullReader(source, newlineReader,
      this, options, handler,
      false);
  }

  public final BufferPool copySettings()
  {
    BufferPool source = parseOptions;

    SymbolTable symbols = settings.snapshot();

    BufferPool newCoreOptions = new BufferPool(source,
      source.strict, symbols,
      source.flags, source.flagMods,
      source.maxLength, source.maxCount);

    newCoreOptions.sourceLine = source.sourceLine;
    newCoreOptions.sourceColumn = source.sourceColumn;
    newCoreOptions.sourceOffset = source.sourceOffset;

    newCoreOptions.baseUrl = source.baseUrl;
    // These fields are assigned by reference, so the copy shares the resolver, entities, stacks
    // and buffers with parseOptions.
    newCoreOptions.resolver = source.resolver;
    newCoreOptions.namespaces = source.namespaces;
    newCoreOptions.entities = source.entities;

    newCoreOptions.attributes = source.attributes;
    newCoreOptions.nodeStack = source.nodeStack;

    newCoreOptions.textBuffer = source.textBuffer;
    newCoreOptions.comments = source.comments;

    newCoreOptions.validate = source.validate;
    newCoreOptions.ignoreWhitespace = source.ignoreWhitespace;

    newCoreOptions.resolveExternal = source.resolveExternal;

    if (source.userData != null)
    {
      // userData gets a new array of the same length, but its elements are still shared.
      Object[] newUserData = new Object[source.userData.length];
      System.arraycopy(source.userData, 0, newUserData, 0,
        newUserData.length);

      newCoreOptions.userData = newUserData;
    }

    return newCoreOptions;
  }

  public final ContainerNode2 load(
    InputStream stream) throws zz1E
  {
    if (stream == null)
      throw new IllegalArgumentException(
        "Null InputStream is not a valid argument");

    BufferPool options = copySettings();

    return parse(options,
      new PreferredWidth(null, null, stream));
  }

  static
  {
    DEFAULT_SETTINGS = XmlNames.stringTable.snapshot();
    DEFAULT_SETTINGS.useInterning = true;
  }

}
