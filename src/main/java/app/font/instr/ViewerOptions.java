/*
 * Viewer settings with their defaults: every show flag, allowReadMode and enableContextMenu start
 * true, startOpenLeftPane starts false, the font is Arial, controlFlags is 0 and jpegQuality is
 * 95.
 */
package app.font.instr;

import app.collections2.LookupMap;

public class ViewerOptions {
   public int controlFlags;
   public boolean showSidebar = true;
   public boolean showToolbar = true;
   public boolean showStatusBar = true;
   public boolean showFullScreen = true;
   public boolean showPageStepper = true;
   public boolean showSearch = true;
   public boolean showTopPane = true;
   public boolean showBottomPane = true;
   public boolean showLeftPane = true;
   public boolean startOpenLeftPane = false;
   public boolean allowReadMode = true;
   public boolean enableContextMenu = true;
   public String fontName = "Arial";
   public LookupMap<String, String> metadataA;
   public LookupMap<String, String> metadataB;
   public LookupMap<String, String> metadataC;
   public LookupMap<String, String> metadataD;
   public LookupMap<String, String> metadataE;
   public int jpegQuality;

   /**
    * The five metadata maps start empty rather than null.
    */
   public ViewerOptions() {
      this.metadataA = new LookupMap();
      this.metadataB = new LookupMap();
      this.metadataC = new LookupMap();
      this.metadataD = new LookupMap();
      this.metadataE = new LookupMap();
      this.jpegQuality = 95;
   }
}
