/*
 * Holds the file entries of a manifest element in document order. readContent appends a
 * ManifestFileEntry for each file-entry child and skips every other element up to the end tag with
 * the same local name. writeContent writes the entries back as manifest:file-entry children of a
 * manifest element in the manifest namespace. The entry list comes from setDefaults and must exist
 * before readContent appends to it. initHandlers builds two markers whose getText returns fixed
 * strings.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class Manifest extends ElementBase
{
  public static final AttributeNames FILE_ENTRY_NAME = new AttributeNames("file-entry");

  ////////////////////////////////////////////////////////////////////////////

  public ResizableArray<ManifestFileEntry> entries;

  ////////////////////////////////////////////////////////////////////////////

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
  {
    // The caller's prefix is not used; the element is written with the manifest prefix and its
    // namespace.
    w.writeStartElement("manifest", localName, "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");

    { ResizableArray.ListEnumerator<ManifestFileEntry> e = entries.iterator();
      try
      {
        // Entries are written in list order, so reading and then writing keeps the source order.
        while (e.hasNext())
        {
          ManifestFileEntry mfe = e.next();
          mfe.writeContent("manifest", w, "file-entry");
        }
      }
      finally
      {
        // type check only; nothing is disposed
        Callback.class.isInstance(e);
      }
    }

    w.writeEndElement(false);
  }

  ////////////////////////////////////////////////////////////////////////////
  
  public ManifestFileEntry.ManifestEntryBase addEntryMarker;
  public ManifestFileEntry.ManifestEntryFactory appendEntryMarker;

  @Override
  public void setDefaults()
  {
    // Both readContent and writeContent use this list, so it must be created before either is
    // called.
    entries = new ResizableArray<ManifestFileEntry>();
  }

  @Override
  public void readContent(XmlReader r)
  {
    String outerElementName = r.getLocalName();

    // readContent only appends to entries and never clears them, so calling it twice on one object
    // keeps both sets of entries.
    if (r.isEmptyElement())
      return;

    boolean skipContentReading = false;

    // node type 1 starts an element, 15 ends one
    while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getLocalName(), outerElementName)))
    {
      // only a skipped element leaves the reader already on the next node
      skipContentReading = false;

      switch (r.getNodeType())
      {
        case 1:
          // Only file-entry children are kept; the flag stays false after a kept entry, so the
          // loop checks hasMoreContent next.
          if (FILE_ENTRY_NAME.indexOf(r.getLocalName()) == 0)
          {
            ManifestFileEntry mfe = new ManifestFileEntry(r);
            entries.appendItem(mfe);
          }
          else
          {
            r.skipElement();
            skipContentReading = true;
          }
          
          break;
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////

  public Manifest()
  {
    initialize();
  }

  @Override
  public void initDefaults()
  {
  
  }

  @Override
  public void initHandlers()
  {
    // Each marker only overrides getText with a fixed string.
    addEntryMarker =
      new ManifestFileEntry.ManifestEntryBase()
      {
        @Override
        public String getText()
        {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_ManifestElementData.AddFileEntryInternal()";
        }
      };

    appendEntryMarker =
      new ManifestFileEntry.ManifestEntryFactory()
      {
        @Override
        public String getText()
        {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_ManifestElementData.AppendFileEntryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_FileEntryElementData)";
        }
      };
  }
}
