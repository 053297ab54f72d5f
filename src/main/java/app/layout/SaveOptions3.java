/*
 * Option set for saving in formats 50, 51 and 52, mostly plain public fields with defaults. The
 * constructor first seeds layoutOptions, then accepts only those three formats and applies
 * per-format settings; format 52 switches on epubMode and changes page and image values.
 * getOutputKind maps the format and headingLevel to a kind, and copy returns a clone.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.Utf8Flag;

public class SaveOptions3 extends BaseSaveFormat implements Cloneable {
   public boolean exportHidden;
   public CellStyle layoutOptions = new CellStyle();
   public boolean preserveLayout = true;
   public boolean embedFonts = false;
   public String title3 = "";
   public String subject = "";
   public String keywords = "";
   public String creator = "";
   public String producer = "";
   public boolean allowCopy = false;
   public boolean exportTitle = false;
   public int pageMode = 1;
   public boolean useEmbeddedFonts = false;
   public boolean optimizeForWeb = false;
   public boolean exportFormFields = false;
   public boolean exportNotes = false;
   public int imageQuality = 0;
   public int imageCompression = 0;
   public int jpegQuality = 0;
   public boolean exportBookmarks = false;
   public TextCodec encryption = new Utf8Flag(Boolean.FALSE);
   public int headingLevel = 0;
   public boolean exportComments = false;
   public boolean exportMetadata = false;
   public int pageRange = 0;
   public String encoding = "";
   public String cssSource = "";
   public int imageSize = 0;
   public int linkMode = 2;
   public int tabWidth = 0;
   public boolean preserveWhitespace = true;
   public int dpi = 3;
   public String mimeType = "text/html";
   public boolean hideMarkup = false;
   public boolean exportHeadings = false;
   public boolean keepBlankLines = false;
   public boolean trackRevisions = false;
   public String fileName = "";
   /**
    * Stays true only for format 50; the constructor clears it for 51 and 52.
    */
   public boolean defaultsApplied;
   public int saveFormat;
   public String resourceFolder = "";
   public String resourceFolderAlias = "";
   public String fontsFolder = "";
   public String fontsFolderAlias = "";
   public String imagesFolder = "";
   public String imagesFolderAlias = "";
   public String cssStyleSheetFileName = "";
   public boolean exportRoundtripInfo;
   public boolean epubMode;
   public boolean exportPageSetup;
   public boolean exportPageMargins;
   public boolean prettyFormat;
   public boolean exportCidUrlsForMhtml;
   public boolean exportOfficeSettings;
   public boolean skipMarginCollapse;
   public boolean exportFontResources;
   public boolean useAntiAliasing;
   public boolean exportImagesAsBase64;
   public boolean exportFontsAsBase64;
   public boolean relativeFontSizes;
   public boolean officeNamespace;
   public boolean xhtml11;
   public boolean strictHtml;
   public int cssStyleSheetType;
   public int documentSplitCriteria;
   public int exportHeadersFootersMode;
   public int fieldExportMode;
   /** Which table and cell widths HTML gets: 0 all, 1 only relative (percent) widths, 2 none. */
   public int tableWidthMode;
   public int fontResourcesSubsettingSizeThreshold;
   public int metaCharsetMode;
   public int bulletTypeIndex;
   /** 1 selects HTML5 output. */
   public int htmlVersion;

   public final boolean isHtml5() {
      return this.htmlVersion == 1;
   }

   /** How a table's alignment goes to HTML: 0 (the default) writes it, on a wrapping div, when it differs from the default alignment. */
   public int alignmentMode;

   public final int getAlignmentMode() {
      return this.alignmentMode;
   }

   public final boolean isStrictHtml() {
      return this.strictHtml;
   }

   public final int getMetaCharsetMode() {
      return this.metaCharsetMode;
   }

   @Override
   public int getFormatId() {
      return this.saveFormat;
   }

   @Override
   public final boolean isDefault() {
      // True only for format 50 with a non-zero imageSize. The constructor sets imageSize 8 only
      // for format 52, so a freshly built format-50 object returns false.
      return this.saveFormat == 50 && this.imageSize != 0;
   }

   /**
    * Formats 50 and 51 depend on headingLevel: 0 gives 1 when exportHidden is set and 0 otherwise,
    * 1 gives 2, and other levels give 0. Format 52 gives 3 and any other format 0. Example: format
    * 51, headingLevel 0 and exportHidden true give 1.
    */
   public final int getOutputKind() {
      switch(this.saveFormat) {
      case 50:
      case 51:
         switch(this.headingLevel) {
         case 0:
            int kind;
            if (this.exportHidden) {
               kind = 1;
            } else {
               kind = 0;
            }

            return kind;
         case 1:
            return 2;
         default:
            return 0;
         }
      case 52:
         return 3;
      default:
         return 0;
      }
   }

   public final boolean isSpecialKind() {
      return this.getOutputKind() == 2;
   }

   /**
    * Turns the checked clone exception into an IllegalStateException.
    */
   public final SaveOptions3 copy() {
      try {
         SaveOptions3 copy = (SaveOptions3)this.clone();
         return copy;
      } catch (CloneNotSupportedException exception) {
         throw new IllegalStateException(exception);
      }
   }

   public SaveOptions3() {
      this(50);
   }

   /**
    * The layoutOptions defaults are set before the format check, so every accepted format shares
    * them. Formats other than 50, 51 or 52 throw IllegalArgumentException.
    */
   public SaveOptions3(int saveFormat) {
      CellStyle options = this.layoutOptions;
      options.styleIndex = 0;
      options.locked = true;
      options.level = 96;
      options.fixed = false;
      options.width = 1.0F;
      this.defaultsApplied = true;
      switch(saveFormat) {
      case 50:
      case 51:
      case 52:
         this.saveFormat = saveFormat;
         // Format 50 returns here with defaultsApplied still true. 51 skips the block and 52 runs
         // it, and both then fall through to clear defaultsApplied.
         if (saveFormat != 51) {
            if (saveFormat != 52) {
               return;
            }

            this.pageMode = 0;
            this.imageQuality = 2;
            this.imageSize = 8;
            this.epubMode = true;
         }

         this.defaultsApplied = false;
         return;
      default:
         throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
      }
   }
}
