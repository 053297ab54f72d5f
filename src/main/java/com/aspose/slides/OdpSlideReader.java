/*
 * Reads and writes the document-settings part of an ODF presentation package. readDocumentSettings
 * scans the entry's XML and stores each document-settings element it finds on the presentation, so
 * the last one wins. readPresentationSettings works the other way. It takes the presentation's
 * settings or a new empty set and may add a read-only configuration set. It then writes the result
 * under a document-settings element between beginWrite and endWrite.
 */
package com.aspose.slides;

class OdpSlideReader extends OdfEntryReader {
   public OdpSlideReader(com.aspose.slides.internal.packaging.PackageEntry entry, OdpReadContext context) {
      super(entry, context);
   }

   public OdpSlideReader(com.aspose.slides.internal.packaging.PackageEntry entry, OdpWriteContext context) {
      super(entry, context);
   }

   /**
    * Each call adds a new item set to the given document rather than reusing an existing one.
    */
   private com.aspose.slides.internal.timing.SettingsItemSet createSettingsRoot(com.aspose.slides.internal.timing.SettingsDocument document) {
      com.aspose.slides.internal.timing.SettingsItemSet itemSet = document.getItemSets().add();
      itemSet.setName("ooo:configuration-settings");
      return itemSet;
   }

   /**
    * Adds one config-item named LoadReadonly holding the flag as the text true or false.
    */
   private void writeLoadReadonly(com.aspose.slides.internal.timing.SettingsItemSet itemSet, boolean readonly) {
      com.aspose.slides.internal.timing.ConfigItem item = (com.aspose.slides.internal.timing.ConfigItem)itemSet.getItems().add("config-item").getValue();
      item.setName("LoadReadonly");
      item.setType(1);
      item.setValue(readonly ? "true" : "false");
   }

   void readDocumentSettings(Presentation presentation) {
      this.beginRead();

      while(this.getReader().read()) {
         if (this.getReader().getNodeType() == 1 && "document-settings".equals(this.getReader().getLocalName())) {
            com.aspose.slides.internal.timing.DocumentSettings settings = new com.aspose.slides.internal.timing.DocumentSettings(this.getReader());
            presentation.getSettingsHolder().setDocumentSettings(settings);
         }
      }

      this.endRead();
   }

   final void readPresentationSettings(Presentation presentation) {
      this.beginWrite();
      com.aspose.slides.internal.timing.DocumentSettings settings = presentation.getSettingsHolder().getDocumentSettings();
      if (settings == null) {
         settings = new com.aspose.slides.internal.timing.DocumentSettings();
      }

      String[][] lines = new String[][]{null};
      int[] status = new int[]{0};
      byte[][] data = new byte[][]{null};
      status[0] = Presentation.readProtectionData((ProtectionState)presentation.getProtectionState(), data);
      byte[] bytes = data[0];
      lines[0] = com.aspose.slides.internal.common.RuntimeInfo.getDefaultLines();
      if (status[0] == ProtectionStatus.FOUND && bytes != null && bytes.length > 0) {
         lines[0] = app.text.StringUtils.split(Presentation.decodeData(bytes), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
      }

      // The read-only flag is set only when the runtime reports a restricted mode, the protection
      // status is not INVALID and the licence check does not return 1. In that case a
      // configuration-settings set with LoadReadonly true is appended before writing.
      boolean readonly = com.aspose.slides.internal.common.RuntimeInfo.isRestricted() && status[0] != ProtectionStatus.INVALID && MeteredSubscriptionClient.isLicensed() != 1;
      int finalStatus = status[0];
      String[] finalLines = lines[0];
      if (readonly) {
         this.writeLoadReadonly(this.createSettingsRoot(settings.getSettingsSets().add()), true);
      }

      settings.write(null, this.getWriter(), "document-settings");
      this.endWrite();
   }
}
