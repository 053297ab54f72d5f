/*
 * Serializes one web extension description as a we:webextension XML document. writeTo opens the
 * root with its namespaces and an id made by wrapping extensionData.key in braces. It then writes
 * the main reference from extensionData.buffer, the alternateReferences, properties and bindings
 * containers from the meta, header and trailer lists, and finally a snapshot element. Each
 * container is written even when its list is null, so the element order never changes and an
 * absent list simply leaves its container empty. writeReference is shared by the main and the
 * alternate references.
 */
package app.chart;

import java.util.Iterator;

public class WebExtensionWriter
  extends PartWriter
{
  public ChunkHeader factory;
  public PacketBuilder extensionData;
  public String relationshipId;
  
  @Override
  public void writeTo(XmlWriter writer)
    throws Exception
  {
    writer.startDocument();
    writer.startElement(null, "we:webextension");
    
    //xmlns:we
    writer.writeAttribute("xmlns:we", "http://schemas.microsoft.com/office/webextensions/webextension/2010/11");
    //id
    String id = "{" + this.extensionData.key + "}";
    writer.writeAttribute("id", id);
    //r namespace
    String namespace = this.factory.namespaces.relationshipsNs();
    writer.writeAttribute("xmlns:r", namespace);
    
    writeReference(writer, this.extensionData.buffer);
    
    ItemList15 dar = this.extensionData.meta;
    writer.startElement(null, "we:alternateReferences");
    if (dar != null)
    {
        Iterator sdi = dar.iterator();
        while (sdi.hasNext())
        {
          // meta must hold VersionInfo items, header NamedValue items and trailer NameTriple
          // items; any other type fails on the cast.
          VersionInfo ref = (VersionInfo)sdi.next();
          writeReference(writer, ref);
        }
    }
    writer.endElement();
    
    dar = this.extensionData.header;
    
    writer.startElement(null, "we:properties");
    if (dar != null)
    {
        Iterator arg = dar.iterator();
        while (arg.hasNext())
        {
          NamedValue sdi = (NamedValue)arg.next();
          writer.startElement(null, "we:property");
          writer.writeAttribute("name", sdi.name);
          writer.writeAttribute("value", sdi.value);
          writer.endElement();
        }
    }
    writer.endElement();
    
    dar = this.extensionData.trailer;
    writer.startElement(null, "we:bindings");
    if (dar != null)
    {
        Iterator arg = dar.iterator();
        while (arg.hasNext())
        {
          NameTriple sdi = (NameTriple)arg.next();
          writer.startElement(null, "we:binding");
          writer.writeAttribute("id", sdi.first);
          writer.writeAttribute("type", sdi.second);
          writer.writeAttribute("appref", sdi.third);
          writer.endElement();
        }
    }
    writer.endElement();
    
    writer.startElement(null, "we:snapshot");
    // The snapshot element is always emitted; r:id is added only when a relationship id was
    // supplied.
    if (this.relationshipId != null) {
      writer.writeAttribute("r:id", this.relationshipId);
    }
    writer.endElement();
   
    writer.endElement();
    
    writer.endDocument();
  }
  
  public final void writeReference(XmlWriter out, VersionInfo ref)
    throws Exception
  {
    out.startElement(null, "we:reference");
    out.writeAttribute("id", ref.id);
    out.writeAttribute("version", ref.version);
    out.writeAttribute("store", ref.store);
    // Any storeType outside 0 to 6 keeps this default, which is the same text as code 1.
    String stringValue = "SPCatalog";
    switch (ref.storeType)
    {
    case 0: 
      stringValue = "OMEX";
      break;
    case 1: 
      stringValue = "SPCatalog";
      break;
    case 2: 
      stringValue = "SPApp";
      break;
    case 3: 
      stringValue = "Exchange";
      break;
    case 4: 
      stringValue = "Filesystem";
      break;
    case 5: 
      stringValue = "Registry";
      break;
    case 6: 
      stringValue = "ExCatalog";
      break;
    }
    out.writeAttribute("storeType", stringValue);
    out.endElement();
  }
  
  public WebExtensionWriter(ChunkHeader factory, PacketBuilder extensionData, String relationshipId)
  {
    this.factory = factory;
    this.extensionData = extensionData;
    this.relationshipId = relationshipId;
  }
}
