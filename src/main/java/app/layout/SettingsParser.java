/*
 * Reads the settings element named docPr into the document's settings objects. Each child or
 * attribute local name is mapped to its position in SETTING_NAMES, and the code switches on that
 * position. readSettings first writes defaults into DocumentSettings and CompatibilitySettings,
 * then walks the docPr children. Nested loops handle proof state, zoom, compatibility, protection
 * and document variables, and readNotePr handles note properties, passing footnote and endnote
 * children to readSectionRef. All of them pull from one shared AttributeReader, so each reader
 * must consume only its own element's attributes or children before control returns to the
 * caller's loop. Names that match no case are either reported as unsupported or warned about,
 * except in some attribute loops that skip them silently.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class SettingsParser
{
  /**
   * Case labels throughout this class are positions in this array: for example, 80 is "val", 139
   * is "name" and 146 is "type". Inserting, removing or reordering an entry shifts every later
   * position and silently reroutes the matching switch cases.
   */
  public static final NameTable SETTING_NAMES = new NameTable(new String[] { "alwaysMergeEmptyNamespace", "alwaysShowPlaceholderText", "autoFormatOverride", "bookFoldPrinting", "bookFoldRevPrinting", "mirrorMargins", "printTwoOnOne", "bookFoldPrintingSheets", "doNotEmbedSystemFonts", "printFractionalCharacterWidth", "printPostScriptOverText", "removePersonalInformation", "showEnvelope", "validateAgainstSchema", "saveInvalidXML", "ignoreMixedContent", "useXSLTWhenSaving", "saveThroughXSLT", "view", "zoom", "dontDisplayPageBoundaries", "displayBackgroundShape", "printFormsData", "embedTrueTypeFonts", "saveSubsetFonts", "saveFormsData", "alignBordersAndEdges", "bordersDontSurroundHeader", "bordersDontSurroundFooter", "doNotUnderlineInvalidXML", "gutterAtTop", "proofState", "formsDesign", "attachedTemplate", "linkStyles", "documentType", "mailMerge", "stylePaneFormatFilter", "trackRevisions", "documentProtection", "defaultTabStop", "autoHyphenation", "consecutiveHyphenLimit", "hyphenationZone", "doNotHyphenateCaps", "evenAndOddHeaders", "drawingGridHorizontalSpacing", "drawingGridVerticalSpacing", "displayHorizontalDrawingGridEvery", "displayVerticalDrawingGridEvery", "useMarginsForDrawingGridOrigin", "drawingGridHorizontalOrigin", "drawingGridVerticalOrigin", "doNotShadeFormData", "punctuationKerning", "characterSpacingControl", "strictFirstAndLastChars", "noLineBreaksAfter", "noLineBreaksBefore", "footnotePr", "endnotePr", "compat", "docVars", "optimizeForBrowser", "relyOnVML", "allowPNG", "doNotRelyOnCSS", "doNotSaveWebPagesAsSingleFile", "doNotOrganizeInFolder", "doNotUseLongFileNames", "pixelsPerInch", "targetScreenSz", "hideSpellingErrors", "hideGrammaticalErrors", "hdrShapeDefaults", "clickAndTypeStyle", "defaultTableStyle", "rsids", "p", "tbl", "val", "percent", "lang", "spelling", "grammar", "edit", "formatting", "enforcement", "unprotectPassword", "origWordTableRules", "wpJustification", "noTabHangInd", "noLeading", "spaceForUL", "noColumnBalance", "balanceSingleByteDoubleByteWidth", "transparentMetafiles", "noExtraLineSpacing", "doNotLeaveBackslashAlone", "ulTrailSpace", "doNotExpandShiftReturn", "spacingInWholePoints", "lineWrapLikeWord6", "printBodyTextBeforeHeader", "printColBlack", "wpSpaceWidth", "showBreaksInFrames", "subFontBySize", "suppressBottomSpacing", "suppressTopSpacing", "suppressTopSpacingMac5", "suppressTopSpacingWP", "suppressSpBfAfterPgBrk", "swapBordersFacingPages", "convMailMergeEsc", "truncateFontHeight", "mwSmallCaps", "usePrinterMetrics", "ww6BorderRules", "wrapTrailSpaces", "footnoteLayoutLikeWW8", "shapeLayoutLikeWW8", "alignTablesRowByRow", "forgetLastTabAlignment", "adjustLineHeightInTable", "autoSpaceLikeWord95", "noSpaceRaiseLower", "doNotUseHTMLParagraphAutoSpacing", "layoutRawTableWidth", "layoutTableRowsApart", "useWord97LineBreakingRules", "breakWrappedTables", "snapToGridInCell", "dontAllowFieldEndSelect", "applyBreakingRules", "wrapTextWithPunct", "useAsianBreakRules", "useWord2002TableStyleRules", "dontGrowAutofit", "name", "pos", "numFmt", "numStart", "numRestart", "footnote", "endnote", "type" });
  
  /**
   * Reads a separator reference for a note. paramInt 1 selects the endnote separator table and any
   * other value selects the footnote table. Only the "type" attribute is accepted; every other
   * attribute raises a warning and is skipped.
   */
  public static void readSectionRef(AbstractDocumentBuilder paramAbstractDocumentBuilder, int paramInt)
    throws Exception
  {
    AttributeReader localXmlReader = paramAbstractDocumentBuilder.getReader();
    // -1 means no usable type. Each type attribute overwrites this value, so the last one wins,
    // and an unrecognised last value resets it to -1.
    int separatorId = -1;
    while (localXmlReader.moveToNextAttribute()) {
      if (SETTING_NAMES.indexOf(localXmlReader.getLocalName()) != 146)
      {
        paramAbstractDocumentBuilder.warning(16777216, 13, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", localXmlReader.getLocalName()));
        continue;
      }
      String str = localXmlReader.getValue();
      separatorId = (paramInt == 1 ? FormatTables.endnoteSeparators : FormatTables.footnoteSeparators).lookup(str, -1);
    }
    // With no type attribute or an unrecognised value, no filter is pushed or registered.
    if (separatorId == -1) {
      return;
    }
    // The filter is both added as a node and registered by id in the document's docState.
    TextFrameFilter localTextFrameFilter = new TextFrameFilter((Document) paramAbstractDocumentBuilder.getDocument(), separatorId);
    ElementHandler6 localElementHandler = DocumentFactories.numberingWriter;
    paramAbstractDocumentBuilder.pushNode(localTextFrameFilter);
    paramAbstractDocumentBuilder.getDocument().docState.putAt(separatorId, localTextFrameFilter);
  }
  
  /**
   * Returns the "val" attribute of the current element, or "" when it has none. A "lang" attribute
   * is parsed into noLineBreaksLang as a side effect, so noLineBreaksAfter and noLineBreaksBefore
   * write the same field and the later element wins. Any other attribute is passed to emitWarning
   * along with its value.
   */
  public static String readEncodedAttr(AttributeReader paramAttributeReader, DocumentSettings paramDocumentSettings)
  {
    String str = "";
    while (paramAttributeReader.moveToNextAttribute()) {
      switch (SETTING_NAMES.indexOf(paramAttributeReader.getLocalName()))
      {
      default: 
        paramAttributeReader.emitWarning(16777216, 13, paramAttributeReader.getValue());
        break;
      case 80: 
        str = paramAttributeReader.getValue();
        break;
      case 82: 
        paramDocumentSettings.noLineBreaksLang = FormatUtil2.parseLanguageId(paramAttributeReader.getValue(), false);
      }
    }
    return str;
  }
  
  /**
   * Expects the reader to be positioned on docPr, and consumes children until moveToNextChild for
   * docPr returns false.
   */
  public static void readSettings(WordDocumentReader2 paramWordDocumentReader2)
    throws Exception
  {
    AttributeReader localAttributeReader = paramWordDocumentReader2.reader;
    Document2 localDocument2 = paramWordDocumentReader2.getDocument();
    DocumentSettings localDocumentSettings = localDocument2.environment;
    ZoomSettings localZoomSettings = localDocumentSettings.borderOptions;
    CompatibilitySettings localCompatibilitySettings = localDocumentSettings.compatibility;
    RotationSettings localRotationSettings = localDocumentSettings.mediaOptions;
    // Fetched once here and used only by the p and tbl children at the end of the switch.
    ElementHandler6 localElementHandler = DocumentFactories.numberingWriter;
    // These defaults are applied before any child is read, so when no doNotEmbedSystemFonts child
    // is present, embedSystemFonts stays true.
    localDocumentSettings.embedSystemFonts = true;
    // Flag 42 is on only when the high 16 bits of the version are below 12. For example, a version
    // of 0x000B0000 gives 11 and sets the flag, while 0x000C0000 gives 12 and clears it.
    localCompatibilitySettings.setFlag(42, ((Document) localDocument2).customProperties.getVersion() >> 16 < 12);
    // Flags 42, 43, 46, 47 and 49 are written negated inside compat, so these defaults stand when
    // compat lacks the child, and a child whose on/off value reads true clears the flag. Flags 51,
    // 59 and 62 are set here and are not touched by any case below.
    localCompatibilitySettings.setFlag(43, true);
    localCompatibilitySettings.setFlag(46, true);
    localCompatibilitySettings.setFlag(47, true);
    localCompatibilitySettings.setFlag(49, true);
    localCompatibilitySettings.setFlag(59, true);
    localCompatibilitySettings.setFlag(51, true);
    localCompatibilitySettings.setFlag(62, true);
    while (localAttributeReader.moveToNextChild("docPr", 0)) {
      switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
      {
      default: 
        localAttributeReader.reportUnsupported();
        break;
      case 0: 
        // Plain on/off and integer cases store the element's value unchanged, unless a comment
        // notes an inversion.
        localDocumentSettings.alwaysMergeEmptyNamespace = localAttributeReader.readOnOffDefault();
        break;
      case 1: 
        localDocumentSettings.alwaysShowPlaceholderText = localAttributeReader.readOnOffDefault();
        break;
      case 2: 
        localDocumentSettings.tableOptions.strict = localAttributeReader.readOnOffDefault();
        break;
      case 7: 
        localDocumentSettings.bookFoldPrintingSheets = localAttributeReader.readIntDefault();
        break;
      case 17: 
        localDocumentSettings.saveThroughXslt = localAttributeReader.getAttribute("xslt", "");
        break;
      case 8: 
        // Inverted: the element is named for not embedding, while the field is named for
        // embedding.
        localDocumentSettings.embedSystemFonts = (!localAttributeReader.readOnOffDefault());
        break;
      case 3: 
      case 4: 
      case 5: 
      case 6: 
        // All four book-fold and mirror elements share one reader, which is given the document
        // reader and the settings rather than a case number.
        DocumentPropertyReader.readSectionType(paramWordDocumentReader2, localDocumentSettings);
        break;
      case 33: 
        // A missing val is stored as null.
        localDocumentSettings.label = localAttributeReader.getAttribute("val", null);
        break;
      case 9: 
        localDocumentSettings.printFractionalCharacterWidth = localAttributeReader.readOnOffDefault();
        break;
      case 10: 
        localDocumentSettings.printPostScriptOverText = localAttributeReader.readOnOffDefault();
        break;
      case 11: 
        localDocumentSettings.removePersonalInformation = localAttributeReader.readOnOffDefault();
        break;
      case 12: 
        localDocumentSettings.showEnvelope = localAttributeReader.readOnOffDefault();
        break;
      case 23: 
        localDocumentSettings.embedTrueTypeFonts = localAttributeReader.readOnOffDefault();
        break;
      case 29: 
        localDocumentSettings.doNotUnderlineInvalidXml = localAttributeReader.readOnOffDefault();
        break;
      case 24: 
        localDocumentSettings.saveSubsetFonts = localAttributeReader.readOnOffDefault();
        break;
      case 25: 
        localDocumentSettings.saveFormsData = localAttributeReader.readOnOffDefault();
        break;
      case 26: 
        localDocumentSettings.alignBordersAndEdges = localAttributeReader.readOnOffDefault();
        break;
      case 27: 
        localDocumentSettings.bordersDoNotSurroundHeader = localAttributeReader.readOnOffDefault();
        break;
      case 41: 
        // autoHyphenation and the three hyphenation children after it all write to
        // RotationSettings: enabled, start, degrees and an inverted clockwise.
        localRotationSettings.enabled = localAttributeReader.readOnOffDefault();
        break;
      case 13: 
        localDocumentSettings.validateAgainstSchema = localAttributeReader.readOnOffDefault();
        break;
      case 14: 
        localDocumentSettings.saveInvalidXml = localAttributeReader.readOnOffDefault();
        break;
      case 45: 
        localDocumentSettings.evenAndOddHeaders = localAttributeReader.readOnOffDefault();
        break;
      case 46: 
        localDocumentSettings.drawingGridHorizontalSpacing = localAttributeReader.readIntDefault();
        break;
      case 47: 
        localDocumentSettings.drawingGridVerticalSpacing = localAttributeReader.readIntDefault();
        break;
      case 40: 
        // defaultTabStop is stored in maxWidth.
        localDocumentSettings.maxWidth = localAttributeReader.readIntDefault();
        break;
      case 15: 
        localDocumentSettings.ignoreMixedContent = localAttributeReader.readOnOffDefault();
        break;
      case 48: 
        localDocumentSettings.displayHorizontalDrawingGridEvery = localAttributeReader.readIntDefault();
        break;
      case 49: 
        localDocumentSettings.displayVerticalDrawingGridEvery = localAttributeReader.readIntDefault();
        break;
      case 50: 
        // Inverted like case 8: useMarginsForDrawingGridOrigin set on stores false.
        localDocumentSettings.dontUseMarginsForDrawingGridOrigin = (!localAttributeReader.readOnOffDefault());
        break;
      case 16: 
        localDocumentSettings.useXsltWhenSaving = localAttributeReader.readOnOffDefault();
        break;
      case 51: 
        localDocumentSettings.drawingGridHorizontalOrigin = localAttributeReader.readIntDefault();
        break;
      case 52: 
        localDocumentSettings.drawingGridVerticalOrigin = localAttributeReader.readIntDefault();
        break;
      case 53: 
        localDocumentSettings.doNotShadeFormData = localAttributeReader.readOnOffDefault();
        break;
      case 54: 
        localDocumentSettings.punctuationKerning = localAttributeReader.readOnOffDefault();
        break;
      case 28: 
        localDocumentSettings.bordersDoNotSurroundFooter = localAttributeReader.readOnOffDefault();
        break;
      case 42: 
        localRotationSettings.start = localAttributeReader.readIntDefault();
        break;
      case 43: 
        localRotationSettings.degrees = localAttributeReader.readIntDefault();
        break;
      case 44: 
        // Stored inverted: turning doNotHyphenateCaps on clears clockwise, the hyphenate-caps flag.
        localRotationSettings.clockwise = (!localAttributeReader.readOnOffDefault());
        break;
      case 31: 
        // spelling fills depth and grammar fills offset. Each becomes 1 only when its value sits
        // at position 0 of modeNames, and 0 for any other result. Other attributes are skipped
        // without a warning.
        while (localAttributeReader.moveToNextAttribute()) {
          switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
          {
          default: 
            break;
          case 84: 
            localDocumentSettings.offset = SettingsDefaults.modeNames.indexOf(localAttributeReader.getValue()) != 0 ? 0 : 1;
            break;
          case 83: 
            localDocumentSettings.depth = SettingsDefaults.modeNames.indexOf(localAttributeReader.getValue()) != 0 ? 0 : 1;
          }
        }
        break;
      case 55: 
        // null is passed when val is missing, and 0 is the lookup fallback.
        localDocumentSettings.characterSpacingControl = SettingsDefaults.compressModes.lookup(localAttributeReader.getAttribute("val", null), 0);
        break;
      case 30: 
        localDocumentSettings.gutterAtTop = localAttributeReader.readOnOffDefault();
        break;
      case 56: 
        localDocumentSettings.strictFirstAndLastChars = localAttributeReader.readOnOffDefault();
        break;
      case 57: 
        // readEncodedAttr consumes this element's attributes and may also overwrite
        // noLineBreaksLang.
        localDocumentSettings.noLineBreaksAfter = readEncodedAttr(localAttributeReader, localDocumentSettings);
        break;
      case 58: 
        localDocumentSettings.noLineBreaksBefore = readEncodedAttr(localAttributeReader, localDocumentSettings);
        break;
      case 59: 
      case 60: 
        // The local name is passed on so that readNotePr reads the children of this same element
        // and applies the endnote key offset only for endnotePr.
        readNotePr(paramWordDocumentReader2, localAttributeReader.getLocalName(), localDocument2.environment.styleOptions);
        break;
      case 61: 
        // Flag 66 is set whenever a compat element appears, before any of its children are read.
        localCompatibilitySettings.setFlag(66, true);
        // Each known compat child sets exactly one flag, but the case order follows neither the
        // index order nor the flag order, so check both numbers when editing a case. Unknown
        // children are reported as unsupported.
        while (localAttributeReader.moveToNextChild("compat", 0)) {
          switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
          {
          default: 
            localAttributeReader.reportUnsupported();
            break;
          case 91: 
            localCompatibilitySettings.setFlag(0, localAttributeReader.readOnOffDefault());
            break;
          case 109: 
            localCompatibilitySettings.setFlag(7, localAttributeReader.readOnOffDefault());
            break;
          case 96: 
            localCompatibilitySettings.setFlag(9, localAttributeReader.readOnOffDefault());
            break;
          case 106: 
            localCompatibilitySettings.setFlag(10, localAttributeReader.readOnOffDefault());
            break;
          case 113: 
            localCompatibilitySettings.setFlag(11, localAttributeReader.readOnOffDefault());
            break;
          case 98: 
            localCompatibilitySettings.setFlag(12, localAttributeReader.readOnOffDefault());
            break;
          case 99: 
            localCompatibilitySettings.setFlag(14, localAttributeReader.readOnOffDefault());
            break;
          case 95: 
            localCompatibilitySettings.setFlag(15, localAttributeReader.readOnOffDefault());
            break;
          case 110: 
            localCompatibilitySettings.setFlag(16, localAttributeReader.readOnOffDefault());
            break;
          case 101: 
            localCompatibilitySettings.setFlag(17, localAttributeReader.readOnOffDefault());
            break;
          case 103: 
            localCompatibilitySettings.setFlag(18, localAttributeReader.readOnOffDefault());
            break;
          case 92: 
            localCompatibilitySettings.setFlag(19, localAttributeReader.readOnOffDefault());
            break;
          case 93: 
            localCompatibilitySettings.setFlag(20, localAttributeReader.readOnOffDefault());
            break;
          case 116: 
            localCompatibilitySettings.setFlag(21, localAttributeReader.readOnOffDefault());
            break;
          case 111: 
            localCompatibilitySettings.setFlag(22, localAttributeReader.readOnOffDefault());
            break;
          case 115: 
            localCompatibilitySettings.setFlag(23, localAttributeReader.readOnOffDefault());
            break;
          case 107: 
            localCompatibilitySettings.setFlag(24, localAttributeReader.readOnOffDefault());
            break;
          case 102: 
            localCompatibilitySettings.setFlag(25, localAttributeReader.readOnOffDefault());
            break;
          case 118: 
            localCompatibilitySettings.setFlag(26, localAttributeReader.readOnOffDefault());
            break;
          case 97: 
            localCompatibilitySettings.setFlag(27, localAttributeReader.readOnOffDefault());
            break;
          case 108: 
            localCompatibilitySettings.setFlag(28, localAttributeReader.readOnOffDefault());
            break;
          case 105: 
            localCompatibilitySettings.setFlag(29, localAttributeReader.readOnOffDefault());
            break;
          case 90: 
            localCompatibilitySettings.setFlag(30, localAttributeReader.readOnOffDefault());
            break;
          case 117: 
            localCompatibilitySettings.setFlag(31, localAttributeReader.readOnOffDefault());
            break;
          case 121: 
            localCompatibilitySettings.setFlag(32, localAttributeReader.readOnOffDefault());
            break;
          case 120: 
            localCompatibilitySettings.setFlag(33, localAttributeReader.readOnOffDefault());
            break;
          case 127: 
            localCompatibilitySettings.setFlag(34, localAttributeReader.readOnOffDefault());
            break;
          case 126: 
            localCompatibilitySettings.setFlag(1, localAttributeReader.readOnOffDefault());
            break;
          case 124: 
            localCompatibilitySettings.setFlag(35, localAttributeReader.readOnOffDefault());
            break;
          case 125: 
            localCompatibilitySettings.setFlag(37, localAttributeReader.readOnOffDefault());
            break;
          case 123: 
            localCompatibilitySettings.setFlag(36, localAttributeReader.readOnOffDefault());
            break;
          case 122: 
            localCompatibilitySettings.setFlag(38, localAttributeReader.readOnOffDefault());
            break;
          case 89: 
            localCompatibilitySettings.setFlag(8, localAttributeReader.readOnOffDefault());
            break;
          case 128: 
            localCompatibilitySettings.setFlag(39, localAttributeReader.readOnOffDefault());
            break;
          case 129: 
            localCompatibilitySettings.setFlag(40, localAttributeReader.readOnOffDefault());
            break;
          case 130: 
            localCompatibilitySettings.setFlag(41, localAttributeReader.readOnOffDefault());
            break;
          case 131: 
            // Negated, as are flags 43, 46, 47 and 49; readSettings set all of them true at its
            // start, and only 42 depends on the version.
            localCompatibilitySettings.setFlag(42, !localAttributeReader.readOnOffDefault());
            break;
          case 132: 
            localCompatibilitySettings.setFlag(43, !localAttributeReader.readOnOffDefault());
            break;
          case 133: 
            localCompatibilitySettings.setFlag(44, localAttributeReader.readOnOffDefault());
            break;
          case 134: 
            localCompatibilitySettings.setFlag(45, localAttributeReader.readOnOffDefault());
            break;
          case 135: 
            localCompatibilitySettings.setFlag(46, !localAttributeReader.readOnOffDefault());
            break;
          case 136: 
            localCompatibilitySettings.setFlag(47, !localAttributeReader.readOnOffDefault());
            break;
          case 137: 
            localCompatibilitySettings.setFlag(48, localAttributeReader.readOnOffDefault());
            break;
          case 138: 
            localCompatibilitySettings.setFlag(49, !localAttributeReader.readOnOffDefault());
            break;
          case 94: 
            localCompatibilitySettings.setFlag(5, localAttributeReader.readOnOffDefault());
            break;
          case 100: 
            localCompatibilitySettings.setFlag(13, localAttributeReader.readOnOffDefault());
            break;
          case 104: 
            localCompatibilitySettings.setFlag(4, localAttributeReader.readOnOffDefault());
            break;
          case 112: 
            localCompatibilitySettings.setFlag(2, localAttributeReader.readOnOffDefault());
            break;
          case 114: 
            localCompatibilitySettings.setFlag(6, localAttributeReader.readOnOffDefault());
            break;
          case 119: 
            localCompatibilitySettings.setFlag(3, localAttributeReader.readOnOffDefault());
          }
        }
        break;
      case 18: 
        {
          // The modeNames position maps to viewKind as follows: 1 gives 4, 3 or 4 give 3, 5 gives
          // 5, and any other result gives 1. For example, position 4 leaves viewType at its
          // initial value of 3.
          int viewIndex = SettingsDefaults.modeNames.indexOf(localAttributeReader.getAttribute("val", null));
          int viewType = 3;
          if (viewIndex == 1) {
            viewType = 4;
          } else if ((viewIndex != 3) && (viewIndex != 4)) {
            viewType = viewIndex != 5 ? 1 : 5;
          }
          localZoomSettings.viewKind = viewType;
        }
        break;
      case 19: 
        // For zoom, "val" picks scaleMode (0 when unknown) and "percent" goes through
        // setZoom. Other attributes are skipped without a warning.
        while (localAttributeReader.moveToNextAttribute()) {
          switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
          {
          default: 
            break;
          case 80: 
            localZoomSettings.scaleMode = SettingsDefaults.viewModes.lookup(localAttributeReader.getValue(), 0);
            break;
          case 81: 
            localZoomSettings.setZoom(localAttributeReader.getIntValue());
          }
        }
        break;
      case 20: 
        // These are not inverted: dontDisplayPageBoundaries set on stores true in showRuler, and
        // displayBackgroundShape stores into showGrid.
        localZoomSettings.showRuler = localAttributeReader.readOnOffDefault();
        break;
      case 21: 
        localZoomSettings.showGrid = localAttributeReader.readOnOffDefault();
        break;
      case 22: 
        localDocumentSettings.printFormsData = localAttributeReader.readOnOffDefault();
        break;
      case 32: 
        // formsDesign is stored in fitWidth.
        localZoomSettings.fitWidth = localAttributeReader.readOnOffDefault();
        break;
      case 34: 
        localDocumentSettings.linkStyles = localAttributeReader.readOnOffDefault();
        break;
      case 35: 
        // A missing or unknown val falls back to 0.
        localDocumentSettings.documentType = SettingsDefaults.mailModes.lookup(localAttributeReader.getAttribute("val", null), 0);
        break;
      case 36: 
        // mailMerge is handed whole to the font table reader, which fills metaOptions and consumes
        // the element.
        DocumentFactories.fontTable.parseMailMerge(paramWordDocumentReader2, localDocumentSettings.metaOptions);
        break;
      case 37: 
        // The val is parsed as hexadecimal into the text option bits.
        localDocumentSettings.textOptions.bits = StyleValues.parseHex(localAttributeReader.getAttribute("val", null));
        break;
      case 38: 
        localDocumentSettings.trackRevisions = localAttributeReader.readOnOffDefault();
        break;
      case 39: 
        {
          ProtectionState localProtectionSettings = localDocumentSettings.protectionState;
          // edit picks value, with -1 as the fallback. formatting and enforcement are booleans,
          // and unprotectPassword is parsed as hexadecimal into hashKind. Other attributes are
          // ignored without a warning.
          while (localAttributeReader.moveToNextAttribute()) {
            switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
            {
            default: 
              break;
            case 85: 
              localProtectionSettings.value = SettingsDefaults.documentFlags.lookup(localAttributeReader.getValue(), -1);
              break;
            case 86: 
              localProtectionSettings.keepSource = localAttributeReader.getBooleanValue();
              break;
            case 87: 
              localProtectionSettings.hasValue = localAttributeReader.getBooleanValue();
              break;
            case 88: 
              localProtectionSettings.hashKind = StyleValues.parseHex(localAttributeReader.getValue());
            }
          }
        }
        break;
      case 62: 
        {
          DocVarStore localVariableCollection = localDocument2.getProperties();
          // Only docVar children are stored, and any other child is reported as unsupported. A
          // docVar without a name attribute is dropped silently, while a missing val leaves the
          // value null.
          while (localAttributeReader.moveToNextChild("docVars", 0)) {
            if ("docVar".equals(localAttributeReader.getLocalName()))
            {
              String name = null;
              String value = null;
              while (localAttributeReader.moveToNextAttribute()) {
                switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
                {
                default: 
                  break;
                case 80: 
                  value = localAttributeReader.getValue();
                  break;
                case 139: 
                  name = localAttributeReader.getValue();
                }
              }
              if (name != null) {
                localVariableCollection.add(name, value);
              }
            } else {
              localAttributeReader.reportUnsupported();
            }
          }
        }
        break;
      case 63: 
        localDocumentSettings.optimizeForBrowser = localAttributeReader.readOnOffDefault();
        break;
      case 64: 
        localDocumentSettings.relyOnVml = localAttributeReader.readOnOffDefault();
        break;
      case 65: 
        localDocumentSettings.allowPng = localAttributeReader.readOnOffDefault();
        break;
      case 66: 
        localDocumentSettings.doNotRelyOnCss = localAttributeReader.readOnOffDefault();
        break;
      case 67: 
        localDocumentSettings.doNotSaveWebPagesAsSingleFile = localAttributeReader.readOnOffDefault();
        break;
      case 68: 
        localDocumentSettings.doNotOrganizeInFolder = localAttributeReader.readOnOffDefault();
        break;
      case 69: 
        localDocumentSettings.doNotUseLongFileNames = localAttributeReader.readOnOffDefault();
        break;
      case 70: 
        localDocumentSettings.pixelsPerInch = localAttributeReader.readIntDefault();
        break;
      case 71: 
        // 3 is passed as the lookup fallback for a missing or unknown val.
        localDocumentSettings.targetScreenSize = WebSettingsParser.targetScreenSizeNames.lookup(localAttributeReader.getAttribute("val", null), 3);
        break;
      case 72: 
        localDocumentSettings.hideSpellingErrors = localAttributeReader.readOnOffDefault();
        break;
      case 73: 
        localDocumentSettings.hideGrammaticalErrors = localAttributeReader.readOnOffDefault();
        break;
      case 74: 
        // hdrShapeDefaults is handed to the shape layout parser together with the reader's
        // crossReferences.
        ShapeLayoutParser.parseShapeLayout(localAttributeReader, paramWordDocumentReader2.crossReferences);
        break;
      case 75: 
        // Both style names are stored on the reader object, not in DocumentSettings.
        paramWordDocumentReader2.firstStyleName = localAttributeReader.getAttribute("val", null);
        break;
      case 76: 
        paramWordDocumentReader2.secondStyleName = localAttributeReader.getAttribute("val", null);
        break;
      case 77: 
        DocumentPropertyReader.readRsids(localAttributeReader, localDocumentSettings);
        break;
      case 78: 
      case 79: 
        {
          // The current node is saved and restored after onStart, so readSettings continues with
          // the node it started from.
          ParentNode localParentNode1 = paramWordDocumentReader2.currentNode;
          ParentNode localParentNode2 = (ParentNode)localParentNode1.findNode(3, 0, true);
          // Without an existing section, a section and a header are created to hold the content
          if (localParentNode2 == null)
          {
            Section localDocumentSection = new Section(localDocument2);
            // The new section is appended to the original current node and the header to the
            // section, and the reader moves into each in turn.
            paramWordDocumentReader2.currentNode.appendChildUnchecked(localDocumentSection);
            paramWordDocumentReader2.currentNode = localDocumentSection;
            HeaderNode localHeaderNode = new HeaderNode(localDocument2);
            paramWordDocumentReader2.currentNode.appendChildUnchecked(localHeaderNode);
            paramWordDocumentReader2.currentNode = localHeaderNode;
          }
          else
          {
            paramWordDocumentReader2.currentNode = localParentNode2;
          }
          // onStart runs with currentNode pointing at either the found node or the new header.
          localElementHandler.onStart(paramWordDocumentReader2);
          paramWordDocumentReader2.currentNode = localParentNode1;
        }
      }
    }
  }
  
  /**
   * Reads footnotePr or endnotePr children into attribute keys. The footnote keys are 2500 (pos),
   * 2510 (numRestart), 2520 (numStart) and 2530 (numFmt); endnotePr adds 100 to each, so an
   * endnote numFmt lands on 2630. Any name other than "endnotePr" uses the footnote keys.
   */
  public static void readNotePr(AbstractDocumentBuilder paramAbstractDocumentBuilder, String paramString, AttributeSet4 paramAttributeSet4)
    throws Exception
  {
    boolean bool = "endnotePr".equals(paramString);
    int i;
    if (bool) {
      i = 100;
    } else {
      i = 0;
    }
    AttributeReader localAttributeReader = paramAbstractDocumentBuilder.getReader();
    Object localObject;
    while (localAttributeReader.moveToNextChild(paramString, 0)) {
      switch (SETTING_NAMES.indexOf(localAttributeReader.getLocalName()))
      {
      default: 
        localAttributeReader.reportUnsupported();
        break;
      case 140: 
        // The same pos element is parsed through different value tables depending on the note
        // kind.
        if (bool) {
          localObject = Integer.valueOf(LayoutValues.parseWrapKind(localAttributeReader.getAttribute("val", null)));
        } else {
          localObject = Integer.valueOf(LayoutValues.parseBreakKind(localAttributeReader.getAttribute("val", null)));
        }
        paramAttributeSet4.setAttribute(i + 2500, localObject);
        break;
      case 141: 
        localObject = localAttributeReader.getAttribute("val", null);
        // numFmt falls back to 0 when it is absent or unknown.
        paramAttributeSet4.setAttribute(i + 2530, FormatTables.numberingFormats.lookup((String)localObject, 0));
        break;
      case 142: 
        paramAttributeSet4.setAttribute(i + 2520, localAttributeReader.readIntDefault());
        break;
      case 143: 
        paramAttributeSet4.setAttribute(i + 2510, LayoutValues.parseAlignKind(localAttributeReader.getAttribute("val", null)));
        break;
      case 144: 
        // The second argument selects the separator table by the child's own name, not by the
        // enclosing element, so a footnote child inside endnotePr still uses the footnote table.
        readSectionRef(paramAbstractDocumentBuilder, 0);
        break;
      case 145: 
        readSectionRef(paramAbstractDocumentBuilder, 1);
      }
    }
  }

  /**
   * Only delegates to readSettings.
   */
  public static void read(WordDocumentReader2 paramWordDocumentReader2)
    throws Exception
  {
    readSettings(paramWordDocumentReader2);
  }
}
