/*
 * Exports pages into an EpubPackage in three steps. configure must run first: it builds a
 * NamedItem settings object from the destination's options and document, then opens the package on
 * the destination stream. emitPage then hands each page the package manifest to accept. finish
 * copies every registered part and raw entry into its own output stream. packageInfo stays null
 * until configure runs, so calling emitPage or finish earlier fails with a NullPointerException.
 */
package app.layout;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.EpubPackage;
import app.codec2.FloatPoint;
import app.codec2.LinkEntry;
import app.codec2.NamedItem;
import app.codec2.PartName;
import app.codec2.PartRegistry;
import app.codec2.PartState;
import app.codec2.ResolverBase;

// Writes pages into a package and flushes its parts when finished.
public final class EpubPackageWriter extends PageRenderer2 {
  public EpubPackage packageInfo;

  // Builds the package settings from the export options and creates the package.
  @Override
  public final void configure(CommentStore destination, app.codec2.ColorSettings info) throws java.lang.Exception {
    // The options must be a GeometryPath, or the cast throws ClassCastException.
    LayoutExportElement options = (GeometryPath) destination.options;
    Document document = destination.document;
    // Null options end in a NullPointerException before the package is created.
    if (options == null) {
      throw null;
    }
    NamedItem resolver = new NamedItem(document.getSettings());
    resolver.wrapper = options.buffer.createBorder(document, false);
    resolver.title = null;
    resolver.label = null;
    // Quality must lie in 0 to 100 inclusive, so 100 is accepted and 101 or -1 throws.
    int priority = options.quality;
    if (priority < 0 || priority > 100) {
      throw new IllegalArgumentException("value");
    }
    resolver.defaultValue = priority;
    resolver.logger = new LogForwarder(document.settings);
    resolver.parent = new ResourceFileNameHandler(document, null);
    PageRenderer2.applyFontInfo(resolver, destination.fileName);
    this.packageInfo = new EpubPackage(destination.stream, resolver);
  }

	@Override
	public final void emitPage(FloatPoint paragraph) throws java.lang.Exception {
    // The page drives the manifest, which receives whatever the page contributes.
    paragraph.accept(this.packageInfo.manifest);
  }

  // Flushes the resources, then writes every part and entry to its output;
  // outputs of non-binary parts are closed after writing.
  @Override
	public final ContentType finish() throws java.lang.Exception {
    PartRegistry registry = this.packageInfo.registry;
    registry.resources.flush();
    PartState state = registry.state;
    // With no parts and no entries, nothing is written and only the content type is returned.
    boolean useLegacyResources = (state.parts.size > 0 || state.entries.size() > 0);
    if (useLegacyResources) {
      Iterator<Map.Entry<String, ResolverBase>> iterator = state.parts.iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, ResolverBase> part = iterator.next();
        ResolverBase data = part.getValue();

        PartName typedPart = state.names.nameFor(part.getKey());

        OutputStream ns = state.openOutput(typedPart);
        // Each part is dumped into a fresh in-memory buffer, which is then rewound to 0; without
        // the rewind the copy would start at the end of the dumped data.
        ByteStream2 destination = new ByteBuffer2(0);
        if (typedPart.binary) {
          data.dump(destination);
          destination.setPosition(0);

          ChartXmlWriter.copyToStream(destination, ns);
        } else {
          try {
            data.dump(destination);
            destination.setPosition(0);
            ChartXmlWriter.copyToStream(destination, ns);
          } finally {
            if (ns != null) ns.close();
          }
        }
      }
      for (int i = 0; i < state.entries.size(); i++) {
        LinkEntry entry = state.entries.get(i);
        PartName name = state.names.nameFor(entry.name);
        OutputStream output = state.openOutput(name);
        if (name.binary) {
          output.write(entry.data, 0, entry.data.length);

        } else {
          try {
            output.write(entry.data, 0, entry.data.length);
          } finally {
            if (output != null) output.close();
          }
        }
      }
    }
    // The same application/xml content type is returned whether or not anything was written.
    return new ContentType("application/xml");
  }

}
