/*
 * Handles a show-properties element: a speaker-notes flag, a browser version, a title, a required
 * r:id relationship reference, one slide-selection child and an optional extension list. The
 * reading constructor calls setDefaults first, so showSpeakerNotes starts true, pubBrowser at
 * defaultPubBrowser and title empty; readContent then overrides these from attributes and fills
 * the children. writeContent emits every attribute before any child element, and declares the r
 * prefix on the element when the writer's namespace lookup returns null.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShowProps extends ElementBase {
   public static final int defaultPubBrowser = VersionTypes.parseVersion("v3v4");
   /**
    * Indexes 0 to 3 name child elements and 4 to 7 attributes; "r:id" holds a colon, which an
    * attribute's local name does not, so index 7 can only match in the prefixed-name retry.
    */
   public static final AttributeNames attrNames = new AttributeNames("sldAll", "sldRg", "custShow", "extLst", "showSpeakerNotes", "pubBrowser", "title", "r:id");
   public boolean showSpeakerNotes;
   public int pubBrowser;
   public String title;
   public String rId;
   /**
    * Holds whichever of sldAll, sldRg or custShow appeared last; its name picks the cast in
    * writeContent, so the names set in readContent must equal attrNames entries 0 to 2.
    */
   public StyleEntry showSelection;
   public ExtensionList4 extList;
   public ShowProps(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         boolean unhandled = true;
         switch(attrNames.indexOf(reader.getLocalName())) {
         case 4:
            this.showSpeakerNotes = XmlValues.parseBoolean(reader.getValue());
            unhandled = false;
            break;
         case 5:
            this.pubBrowser = VersionTypes.parseVersion(reader.getValue());
            unhandled = false;
            break;
         case 6:
            this.title = reader.getValue();
            unhandled = false;
            break;
         case 7:
            this.rId = reader.getValue();
            unhandled = false;
         }

         // unknown local name: retry with the prefixed name
         if (unhandled) {
            switch(attrNames.indexOf(this.resolvePrefixedName(reader))) {
            case 4:
               this.showSpeakerNotes = XmlValues.parseBoolean(reader.getValue());
               break;
            case 5:
               this.pubBrowser = VersionTypes.parseVersion(reader.getValue());
               break;
            case 6:
               this.title = reader.getValue();
               break;
            case 7:
               this.rId = reader.getValue();
            }
         }
      }

      reader.finishAttributes();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               StyleEntry entry;
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  entry = new StyleEntry("sldAll", new PassThroughElement(reader));
                  break;
               case 1:
                  entry = new StyleEntry("sldRg", new IndexRangeElement(reader));
                  break;
               case 2:
                  entry = new StyleEntry("custShow", new ShapeId2(reader));
                  break;
               case 3:
                  this.extList = new ExtensionList4(reader);
                  continue;
               default:
                  reader.skip();
                  skipped = true;
                  continue;
               }

               this.showSelection = entry;
            }
         }
      }

   }
   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      // Only false is written, as "0", because true is the default set in setDefaults.
      if (!this.showSpeakerNotes) {
         writer.writeAttribute("showSpeakerNotes", this.showSpeakerNotes ? "1" : "0");
      }

      if (this.pubBrowser != defaultPubBrowser) {
         NameTable2 versionTable = VersionTypes.versions;
         // Turns the stored version index back into its name by subtracting the table's baseIndex.
         writer.writeAttribute("pubBrowser", versionTable.names[this.pubBrowser - versionTable.baseIndex]);
      }

      // An empty title is the default and is left out; any other value read from the title
      // attribute is written back.
      if (!"".equals(this.title)) {
         writer.writeAttribute("title", this.title);
      }

      // rId has no default, so it must come from the input's r:id attribute or be set by the
      // caller before writing.
      DebugLog.checkWithMessage(this.rId != null, "Required property \"R_Id\" is uninitialized.");
      // The r:id attribute below needs the r prefix bound to the relationships namespace; the
      // declaration is added here only when strictToTransitional returns null for that namespace.
      if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
         writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      writer.writeAttribute("r:id", this.rId);
      if (this.showSelection != null) {
         switch(attrNames.indexOf(this.showSelection.name)) {
         case 0:
            ((PassThroughElement)this.showSelection.value).writeContent("p", writer, this.showSelection.name);
            break;
         case 1:
            ((IndexRangeElement)this.showSelection.value).writeContent("p", writer, this.showSelection.name);
            break;
         case 2:
            ((ShapeId2)this.showSelection.value).writeContent("p", writer, this.showSelection.name);
         }
      }

      if (this.extList != null) {
         this.extList.writeContent("p", writer, "extLst");
      }

      writer.endElement(false);
   }
   @Override
   public void setDefaults() {
      this.showSpeakerNotes = true;
      this.pubBrowser = defaultPubBrowser;
      this.title = "";
   }
   @Override
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
   }

}
