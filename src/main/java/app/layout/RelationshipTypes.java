/*
 * Maps relationship-type indexes to the URIs used in Office Open XML package relationships. It
 * keeps a strict table and a transitional table of 56 entries each. An instance fixes the
 * conformance choice at construction, and every accessor routes through typeAt and the static
 * lookup, so both tables share one index scheme. The named accessors cover the main document, OLE
 * objects, images, endnotes and footnotes.
 */
package app.layout;

/**
 * Index meaning is fixed by slot position, so a caller holding an index gets the matching kind
 * from whichever table the instance selects.
 */
public final class RelationshipTypes {
   /**
    * Strict-conformance URIs, filled once by the static initialiser. Index i names the same
    * relationship kind as transitionalUris[i].
    */
   public static String[] strictUris;
   /**
    * Transitional URIs, aligned slot for slot with strictUris.
    */
   public static String[] transitionalUris;
   /**
    * Selects strictUris when true and transitionalUris otherwise, for every instance accessor.
    */
   public boolean strict;

   public RelationshipTypes(boolean strict) {
      this.strict = strict;
   }

   /**
    * Static form usable without an instance. An index below 0 or above 55 throws
    * ArrayIndexOutOfBoundsException, since each table has exactly 56 slots.
    */
   public static String lookup(int index, boolean strict) {
      // The table is chosen on each call, so the same index can be resolved against either
      // conformance.
      return (strict ? strictUris : transitionalUris)[index];
   }

   /**
    * The single point that every instance accessor delegates to.
    */
   public final String typeAt(int index) {
      return lookup(index, this.strict);
   }

   /**
    * A non-final alias of typeAt, unlike get and the named accessors, which are final.
    */
   public String getType(int index) {
       return typeAt(index);
   }

   /**
    * Gives the same result as getType and typeAt for any index.
    */
   public final String get(int index) {
      return this.typeAt(index);
   }

   /**
    * Index 0 is the main document relationship in both tables.
    */
   public final String officeDocument() {
      return this.typeAt(0);
   }

   /**
    * Index 30 holds the OLE object type.
    */
   public final String oleObject() {
      return this.typeAt(30);
   }

   /**
    * Index 28 holds the image type.
    */
   public final String image() {
      return this.typeAt(28);
   }

   /**
    * Index 17 holds endnotes, and footnotes sits just before it at 16.
    */
   public final String endnotes() {
      return this.typeAt(17);
   }

   /**
    * Index 16 holds footnotes.
    */
   public final String footnotes() {
      return this.typeAt(16);
   }

   static {
      // Slots are assigned one by one, some out of numeric order, such as 54 early and 50 to 53
      // among the thirties. The order is irrelevant because each index is written once. Every slot
      // from 0 to 55 ends up non-null in both tables.
      String[] uris = new String[56];
      // Most strict entries use the strict officeDocument relationships namespace. Package-level
      // kinds such as core properties at 1 and the thumbnail at 4 keep the same URI as the
      // transitional table.
      uris[0] = "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument";
      uris[1] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
      // Strict names some kinds in camel case, such as extendedProperties at 2 and
      // customProperties at 3. The transitional table uses hyphenated names at the same indexes.
      uris[2] = "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties";
      uris[3] = "http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties";
      // Extension types like this one, and those at 15, 35, 36, 38, 40 to 42, 48 and 50 to 55, are
      // identical in both tables.
      uris[54] = "http://schemas.microsoft.com/office/2011/relationships/webextensiontaskpanes";
      uris[4] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
      uris[5] = "http://purl.oclc.org/ooxml/officeDocument/relationships/fontTable";
      uris[6] = "http://purl.oclc.org/ooxml/officeDocument/relationships/styles";
      uris[7] = "http://purl.oclc.org/ooxml/officeDocument/relationships/numbering";
      uris[8] = "http://purl.oclc.org/ooxml/officeDocument/relationships/settings";
      uris[9] = "http://purl.oclc.org/ooxml/officeDocument/relationships/webSettings";
      uris[10] = "http://purl.oclc.org/ooxml/officeDocument/relationships/theme";
      uris[11] = "http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride";
      uris[12] = "http://purl.oclc.org/ooxml/officeDocument/relationships/header";
      uris[13] = "http://purl.oclc.org/ooxml/officeDocument/relationships/footer";
      uris[14] = "http://purl.oclc.org/ooxml/officeDocument/relationships/comments";
      uris[15] = "http://schemas.microsoft.com/office/2011/relationships/commentsExtended";
      uris[16] = "http://purl.oclc.org/ooxml/officeDocument/relationships/footnotes";
      uris[17] = "http://purl.oclc.org/ooxml/officeDocument/relationships/endnotes";
      uris[18] = "http://purl.oclc.org/ooxml/officeDocument/relationships/glossaryDocument";
      uris[19] = "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml";
      uris[20] = "http://purl.oclc.org/ooxml/officeDocument/relationships/aFChunk";
      uris[21] = "http://purl.oclc.org/ooxml/officeDocument/relationships/chart";
      uris[22] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramColors";
      uris[23] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramData";
      uris[24] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramLayout";
      uris[25] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramQuickStyle";
      uris[26] = "http://purl.oclc.org/ooxml/officeDocument/relationships/printerSettings";
      uris[27] = "http://purl.oclc.org/ooxml/officeDocument/relationships/subDocument";
      uris[28] = "http://purl.oclc.org/ooxml/officeDocument/relationships/image";
      uris[29] = "http://purl.oclc.org/ooxml/officeDocument/relationships/video";
      uris[30] = "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject";
      uris[31] = "http://purl.oclc.org/ooxml/officeDocument/relationships/control";
      uris[32] = "http://purl.oclc.org/ooxml/officeDocument/relationships/package";
      uris[33] = "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink";
      uris[34] = "http://purl.oclc.org/ooxml/officeDocument/relationships/attachedTemplate";
      uris[53] = "http://schemas.microsoft.com/office/2014/relationships/chartEx";
      uris[35] = "http://schemas.microsoft.com/office/2006/relationships/vbaProject";
      uris[36] = "http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations";
      uris[52] = "http://schemas.microsoft.com/office/2011/relationships/people";
      uris[37] = "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes";
      uris[50] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
      uris[51] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
      uris[38] = "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing";
      uris[39] = "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps";
      uris[40] = "http://schemas.microsoft.com/office/2006/relationships/wordVbaData";
      uris[41] = "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature";
      uris[42] = "http://schemas.microsoft.com/office/2006/relationships/attachedToolbars";
      uris[43] = "http://purl.oclc.org/ooxml/officeDocument/relationships/mailMergeSource";
      uris[44] = "http://purl.oclc.org/ooxml/officeDocument/relationships/mailMergeHeaderSource";
      uris[45] = "http://purl.oclc.org/ooxml/officeDocument/relationships/mailMergeRecipientData";
      uris[46] = "http://purl.oclc.org/ooxml/officeDocument/relationships/font";
      uris[47] = "http://purl.oclc.org/ooxml/officeDocument/relationships/frame";
      uris[48] = "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary";
      uris[49] = "http://purl.oclc.org/ooxml/officeDocument/relationships/transform";
      uris[55] = "http://schemas.microsoft.com/office/2011/relationships/webextension";
      // The strict table is published before the local variable is reused for the transitional
      // one.
      strictUris = uris;
      // A fresh array, so the two tables never share storage.
      uris = new String[56];
      // Transitional entries use the transitional officeDocument relationships namespace for the
      // core kinds.
      uris[0] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
      uris[1] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
      // Hyphenated counterparts of the strict camel-case names at 2 and 3.
      uris[2] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";
      uris[3] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties";
      uris[54] = "http://schemas.microsoft.com/office/2011/relationships/webextensiontaskpanes";
      uris[4] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
      uris[5] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable";
      uris[6] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles";
      uris[7] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering";
      uris[8] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings";
      uris[9] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings";
      uris[10] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
      uris[11] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride";
      uris[12] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/header";
      uris[13] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footer";
      uris[14] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";
      uris[15] = "http://schemas.microsoft.com/office/2011/relationships/commentsExtended";
      uris[16] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes";
      uris[17] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes";
      uris[18] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/glossaryDocument";
      uris[19] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
      uris[20] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/aFChunk";
      uris[21] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart";
      uris[22] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors";
      uris[23] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData";
      uris[24] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout";
      uris[25] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle";
      uris[26] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings";
      uris[27] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/subDocument";
      uris[28] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
      uris[29] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/video";
      uris[30] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject";
      uris[31] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/control";
      uris[32] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package";
      uris[33] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
      uris[34] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/attachedTemplate";
      uris[53] = "http://schemas.microsoft.com/office/2014/relationships/chartEx";
      uris[35] = "http://schemas.microsoft.com/office/2006/relationships/vbaProject";
      uris[36] = "http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations";
      uris[52] = "http://schemas.microsoft.com/office/2011/relationships/people";
      uris[37] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes";
      uris[50] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
      uris[51] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
      uris[38] = "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing";
      uris[39] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps";
      uris[40] = "http://schemas.microsoft.com/office/2006/relationships/wordVbaData";
      uris[41] = "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature";
      uris[42] = "http://schemas.microsoft.com/office/2006/relationships/attachedToolbars";
      uris[43] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/mailMergeSource";
      uris[44] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/mailMergeHeaderSource";
      // Index 45 differs by more than its namespace. The transitional name is recipientData where
      // strict uses mailMergeRecipientData, so converting between tables must go by index, not by
      // rewriting the URI prefix.
      uris[45] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/recipientData";
      uris[46] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font";
      uris[47] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/frame";
      uris[48] = "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary";
      uris[49] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/transform";
      uris[55] = "http://schemas.microsoft.com/office/2011/relationships/webextension";
      // Both tables are set once when the class loads and stay reachable through the public static
      // fields.
      transitionalUris = uris;
   }
}
