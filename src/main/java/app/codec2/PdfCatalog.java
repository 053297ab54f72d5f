/*
 * Builds and writes the document catalog dictionary. The constructor creates the page tree and
 * outline builder, plus an output profile and XMP metadata writer when the document is enabled, or
 * only the metadata writer at conformance level 2. writeBody emits the dictionary with references
 * to those objects and to optional forms, viewer preferences, structure tree, open action and
 * named destinations; writeExtras then writes the referenced objects themselves. writeBody must
 * run first: it builds the outline root and may set full-screen viewer preferences that
 * writeExtras relies on.
 */
package app.codec2;

public final class PdfCatalog extends PdfObject {
   public AcroForm acroForm;
   /**
    * Zero writes no /PageLayout entry; 1 to 5 select a layout name, and any other value makes
    * writeBody throw.
    */
   public int pageLayoutMode = 0;
   /**
    * An empty or textless value omits /Lang.
    */
   public String language = "";
   public OutputProfile outputProfile;
   public PageTree pageTree;
   public ViewerPreferences viewerPreferences;
   public XmpMetadataWriter metadata;
   /**
    * Written as /StructTreeRoot only for tagged documents, so it must be set whenever tagging is
    * on.
    */
   public GraphicsContext structTree;
   /** The structure tree a tagged document built from its collected content. */
   public StructureElement structureRoot;
   public TreeBuilder outlines;
   /** Named destinations of the document, keyed by name; written as /Names /Dests. */
   public StringKeyMap<Destination> destinations = new StringKeyMap<>(true);

   /**
    * The output profile and metadata are created here under the same conditions that writeBody and
    * writeExtras test, so those methods dereference them without null checks.
    */
   public PdfCatalog(RenderContext3 context) throws Exception {
      super(context);
      this.pageTree = new PageTree(context);
      this.outlines = new TreeBuilder(context);
      if (this.document.isEnabled()) {
         this.outputProfile = new OutputProfile(this.document);
         this.metadata = new XmpMetadataWriter(this.document);
      } else if (this.document.page.conformanceLevel == 2) {
         this.metadata = new XmpMetadataWriter(this.document);
      }
   }

   @Override
   public final void writeBody(PdfWriter writer) throws Exception {
      writer.write("<<");
      writer.writeEntry("/Type", "/Catalog");
      writer.writeEntry("/Pages", this.pageTree.getReference());
      TreeBuilder outlineTree;
      if (!this.outlines.isEmpty()) {
         outlineTree = this.outlines;
         // The outline root is built while writing the body, and writeExtras later writes this
         // same root; calling writeExtras first with outlines present would find no root.
         outlineTree.root = outlineTree.buildNode(outlineTree.tree.head, true);
         writer.writeEntry("/Outlines", this.outlines.root.getReference());
      }

      if (this.viewerPreferences != null) {
         writer.writeEntry("/ViewerPreferences", this.viewerPreferences.getReference());
      }

      String layout;
      // For example, mode 3 writes /PageLayout /TwoColumnRight.
      if (this.pageLayoutMode != 0) {
         switch(this.pageLayoutMode) {
         case 0:
            layout = "/SinglePage";
            break;
         case 1:
            layout = "/OneColumn";
            break;
         case 2:
            layout = "/TwoColumnLeft";
            break;
         case 3:
            layout = "/TwoColumnRight";
            break;
         case 4:
            layout = "/TwoPageLeft";
            break;
         case 5:
            layout = "/TwoPageRight";
            break;
         default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
         }

         writer.writeEntry("/PageLayout", layout);
      }

      // Page mode 1 is lowered to 0 when there are no outlines, so a document without outlines
      // never declares mode 1.
      int pageMode = this.document.page.pageMode == 1 && this.outlines.isEmpty() ? 0 : this.document.page.pageMode;
      if (pageMode != 0) {
         writer.writeEntry("/PageMode", StreamUtils.pageModeName(pageMode));
      }

      // Mode 3 switches the viewer preferences to full screen; this only reaches the output
      // because writeExtras writes those preferences afterwards.
      if (pageMode == 3 && this.viewerPreferences != null) {
         this.viewerPreferences.fullScreen = true;
      }

      if (this.acroForm != null) {
         // acroForm is non-null here, so getAcroForm returns it without creating a new one.
         writer.writeEntry("/AcroForm", this.getAcroForm().getReference());
      }

      if (StringUtil.hasText(this.language)) {
         writer.writeTextEntry("/Lang", this.language, true);
      }

      // Tagged documents also get a /MarkInfo dictionary with /Marked true.
      if (this.document.page.tagged) {
         writer.writeEntry("/StructTreeRoot", this.structTree.getReference());
         writer.write("/MarkInfo");
         writer.write(" ");
         writer.write("<<");
         writer.writeEntry("/Marked", "true");
         writer.write(">>");
      }

      // An enabled document gets metadata plus one OutputIntent whose profile reference is the
      // OutputProfile the constructor made; level 2 gets metadata alone.
      if (this.document.isEnabled()) {
         writer.writeEntry("/Metadata", this.metadata.getReference());
         // The key is written with a blank value, so the array written by the following calls
         // becomes its value.
         writer.writeEntry("/OutputIntents", " ");
         writer.write("[");
         writer.write("<<");
         writer.writeEntry("/Type", "/OutputIntent");
         writer.writeTextEntry("/Info", "sRGB IEC61966-2.1", true);
         writer.writeEntry("/S", "/GTS_PDFA1");
         writer.writeTextEntry("/OutputConditionIdentifier", "Custom", true);
         writer.writeEntry("/DestOutputProfile", this.outputProfile.getReference());
         writer.write(">>");
         writer.write("]");
      } else if (this.document.page.conformanceLevel == 2) {
         writer.writeEntry("/Metadata", this.metadata.getReference());
      }

      if (this.document.page.openAction) {
         writer.write("/OpenAction ");
         Destination destination;
         // Open action type 0 builds an XYZ destination on the first page from left 0, top
         // document.limit and the configured zoom; any other type builds a destination of that
         // type.
         if (this.document.page.openActionType == 0) {
            destination = Destination.createXyz(this.pageTree.getFirstKidId(), 0.0F, this.document.limit, this.document.page.openActionZoom);
         } else {
            destination = new Destination(this.pageTree.getFirstKidId(), this.document.page.openActionType, this.document.limit);
         }

         new DestinationAction(destination).write(writer);
      }

      // The name tree lists the names in sorted order, each followed by its destination array.
      if (this.destinations.size > 0) {
         writer.write("/Names<</Dests<</Names[");
         // keyAt and valueAt walk the map by index, pairing each name token with its destination.
         for (int i = 0; i < this.destinations.size; i++) {
            writer.write(PdfWriter.toStringToken(this.destinations.keyAt(i)));
            writer.write(" ");
            this.destinations.valueAt(i).writeTo(writer);
         }
         writer.write("]>>>>");
      }

      writer.write(">>");
   }

   @Override
   public final void writeExtras(Session s) throws Exception {
      if (this.viewerPreferences != null) {
         this.viewerPreferences.writeTo(s);
      }

      if (this.acroForm != null) {
         this.getAcroForm().writeTo(s);
      }

      this.pageTree.writeTo(s);
      if (!this.outlines.isEmpty()) {
         this.outlines.root.writeTo(s);
      }

      if (this.document.isEnabled()) {
         this.outputProfile.writeTo(s);
         // The flag is set before each write: the enabled path includes the PDF/A section, while
         // the level 2 path skips it.
         this.metadata.skipPdfASection = false;
         this.metadata.writeTo(s);
      } else if (this.document.page.conformanceLevel == 2) {
         this.metadata.skipPdfASection = true;
         this.metadata.writeTo(s);
      }

      if (this.document.page.tagged) {
         ContentStreamWriter contentWriter;
         // Without the enabled flag, the structure tree is written through a ContentStreamWriter
         // whose buffered stream is then copied to its sink and cleared.
         if (!this.document.isEnabled()) {
            contentWriter = new ContentStreamWriter(this.document, s);
            this.structTree.writeTo(contentWriter);
            contentWriter.stream.writeTo(contentWriter.sink);
            contentWriter.stream = null;
         } else {
            this.structTree.writeTo(s);
         }
      }

   }

   /**
    * Creates the form on first request and returns the same instance afterwards, so later calls
    * share one AcroForm.
    */
   public final AcroForm getAcroForm() {
      if (this.acroForm == null) {
         this.acroForm = new AcroForm(this.document);
      }

      return this.acroForm;
   }
}
