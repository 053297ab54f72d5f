/*
 * Gathers the relationship set for an imported part: the part's own attributes plus, in engine
 * mode, one external link path relation for each link that names a workbook. getRelations first
 * rebuilds externalLinks from the part's settings, then copies the attributes, then adds the link
 * relations and writes each new relation's name into that link's text.
 */
package app.chart;

import app.chart.StringUtil;

public class ExternalLinkRelations {
   public String sourcePath = null;
   public AbstractRecord part;
   public String relationType = null;
   public String relationId = null;
   public CellRef2[] externalLinks;

   public RelationshipSet getRelations() {
      boolean bImportMode = this.part.container.owner.workbook.isEngineMode();
      // Type 1 yields one link and type 4 one link per rule; any other type leaves externalLinks
      // as it was, null unless an earlier call set it.
      switch(this.part.settings.type()) {
      case 1:
         this.externalLinks = new CellRef2[1];
         this.externalLinks[0] = new CellRef2((ExternalReference)this.part.settings);
         break;
      case 4:
         CompositeTransform cf = (CompositeTransform)this.part.settings;
         this.externalLinks = new CellRef2[cf.rules.length];

         for(int i = 0; i < this.externalLinks.length; ++i) {
            this.externalLinks[i] = new CellRef2(cf.rules[i].buffer);
         }
      }

      // Stays null when there are no attributes and no named links to add.
      RelationshipSet result = null;
      if (this.part.attributes != null && this.part.attributes.size() > 0) {
         result = new RelationshipSet();
         result.putAll(this.part.attributes);
      }

      if (bImportMode && this.externalLinks != null) {
         for(int i = 0; i < this.externalLinks.length; ++i) {
            if (!StringUtil.isNullOrEmpty(this.externalLinks[i].workbookName)) {
               if (result == null) {
                  result = new RelationshipSet();
               }

               ResourceEntry ri = result.addRelation("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath", this.externalLinks[i].workbookName, "External");
               this.externalLinks[i].text = ri.name;
            }
         }
      }

      return result;
   }

   public ExternalLinkRelations(AbstractRecord partToImport) {
      this.part = partToImport;
   }
}
