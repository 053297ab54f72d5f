package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class SettingsReader {

    // Element and attribute names; the switch cases below use their indices.
    public static final NameTable elementNames = new NameTable(
            "doNotIncludeSubdocsInStats", "writeProtection", "alwaysMergeEmptyNamespace",
            "alwaysShowPlaceholderText", "autoFormatOverride", "bookFoldPrinting", "bookFoldRevPrinting",
            "mirrorMargins", "printTwoOnOne", "bookFoldPrintingSheets", "embedSystemFonts",
            "printFractionalCharacterWidth", "printPostScriptOverText", "removePersonalInformation",
            "removeDateAndTime", "showEnvelope", "doNotValidateAgainstSchema", "saveInvalidXml",
            "saveXmlDataOnly", "showXMLTags", "ignoreMixedContent", "useXSLTWhenSaving", "saveThroughXslt",
            "view", "zoom", "doNotDisplayPageBoundaries", "displayBackgroundShape", "printFormsData",
            "embedTrueTypeFonts", "saveSubsetFonts", "saveFormsData", "alignBordersAndEdges", "bordersDoNotSurroundHeader",
            "bordersDoNotSurroundFooter", "doNotDemarcateInvalidXml", "doNotEmbedSmartTags", "gutterAtTop", "proofState", "formsDesign", "attachedTemplate",
            "linkStyles", "documentType", "mailMerge", "mathPr", "styleLockQFSet", "styleLockTheme",
            "stylePaneFormatFilter", "stylePaneSortMethod", "trackRevisions", "doNotTrackMoves",
            "doNotTrackFormatting", "documentProtection", "defaultTabStop", "autoHyphenation",
            "consecutiveHyphenLimit", "hyphenationZone", "doNotHyphenateCaps", "evenAndOddHeaders",
            "drawingGridHorizontalSpacing", "drawingGridVerticalSpacing", "displayHorizontalDrawingGridEvery",
            "displayVerticalDrawingGridEvery", "doNotUseMarginsForDrawingGridOrigin", "drawingGridHorizontalOrigin",
            "drawingGridVerticalOrigin", "doNotShadeFormData", "noPunctuationKerning", "characterSpacingControl",
            "strictFirstAndLastChars", "noLineBreaksAfter", "noLineBreaksBefore", "footnotePr", "endnotePr", "compat",
            "docVars", "uiCompat97To2003", "revisionView", "themeFontLang", "clrSchemeMapping", "attachedSchema",
            "schemaLibrary", "hideSpellingErrors", "hideGrammaticalErrors", "shapeDefaults", "hdrShapeDefaults",
            "decimalSymbol", "listSeparator", "savePreviewPicture", "clickAndTypeStyle", "defaultTableStyle",
            "doNotAutoCompressPictures", "updateFields", "forceUpgrade", "chartTrackingRefBased", "docId",
            "discardImageEditingData", "defaultImageDpi", "rsids",

            "allStyles", "alternateStyleNames", "clearFormatting", "customStyles", "directFormattingOnNumbering",
            "directFormattingOnParagraphs", "directFormattingOnRuns", "directFormattingOnTables", "headingStyles",
            "latentStyles", "numberingStyles", "stylesInUse", "tableStyles", "top3HeadingStyles", "visibleStyles",

            "val", "lang", "schema", "uri", "manifestLocation", "schemaLanguage", "schemaLocation",

            "brkBin", "brkBinSub", "defJc", "dispDef", "interSp", "intLim", "intraSp", "lMargin",
            "mathFont", "naryLim", "postSp", "preSp", "rMargin", "smallFrac", "wrapIndent", "wrapRight",

            "percent", "spelling", "grammar", "recommended", "edit", "formatting", "enforcement",
            "cryptProviderType", "cryptAlgorithmClass", "cryptAlgorithmType", "cryptAlgorithmSid",
            "algorithmName", "cryptSpinCount", "spinCount",
            "hash", "hashValue", "salt", "saltValue",

            "adjustLineHeightInTable", "alignTablesRowByRow", "allowSpaceOfSameStyleInTable", "applyBreakingRules",
            "autofitToFirstFixedWidthCell", "autoSpaceLikeWord95", "balanceSingleByteDoubleByteWidth",
            "cachedColBalance", "convMailMergeEsc", "displayHangulFixedWidth", "doNotAutofitConstrainedTables",
            "doNotBreakConstrainedForcedTable", "doNotBreakWrappedTables", "doNotExpandShiftReturn",
            "doNotLeaveBackslashAlone", "doNotSnapToGridInCell", "doNotSuppressIndentation",
            "doNotSuppressParagraphBorders", "doNotUseEastAsianBreakRules", "doNotUseHTMLParagraphAutoSpacing",
            "doNotUseIndentAsNumberingTabStop", "doNotVertAlignCellWithSp", "doNotVertAlignInTxbx",
            "doNotWrapTextWithPunct", "footnoteLayoutLikeWW8", "forgetLastTabAlignment", "growAutofit",
            "layoutRawTableWidth", "layoutTableRowsApart", "lineWrapLikeWord6", "mwSmallCaps", "noColumnBalance",
            "noExtraLineSpacing", "noLeading", "noSpaceRaiseLower", "noTabHangInd", "printBodyTextBeforeHeader",
            "printColBlack", "selectFldWithFirstOrLastChar", "shapeLayoutLikeWW8", "showBreaksInFrames", "spaceForUL",
            "spacingInWholePoints", "splitPgBreakAndParaMark", "subFontBySize", "suppressBottomSpacing",
            "suppressSpacingAtTopOfPage", "suppressSpBfAfterPgBrk", "suppressTopSpacing", "suppressTopSpacingWP",
            "swapBordersFacingPages", "truncateFontHeightsLikeWP6", "ulTrailSpace", "underlineTabInNumList",
            "useAltKinsokuLineBreakRules", "useAnsiKerningPairs", "useFELayout", "useNormalStyleForList",
            "usePrinterMetrics", "useSingleBorderforContiguousCells", "useWord2002TableStyleRules",
            "useWord97LineBreakRules", "wpJustification", "wpSpaceWidth", "wrapTrailSpaces",

            "compatSetting", "name",

            "comments", "inkAnnotations", "insDel", "markup", "pos", "numFmt", "numStart", "numRestart",
            "footnote", "endnote", "bidi", "eastAsia"
    );

    public static void readSettings(DocxContext context) throws Exception {
        FontDescriptor2 reader = context.resolvePart(context.getStyleIdCache().get(8));
        if (reader == null) {
            return;
        }
        Document2 document = context.getDocument();
        DocumentSettings settings = document.environment;
        ZoomSettings zoomSettings = settings.borderOptions;
        CompatibilitySettings compatSettings = settings.compatibility;
        RotationSettings rotation = settings.mediaOptions;
        ParseState numbering = context.parseState;
        settings.punctuationKerning = true;
        zoomSettings.viewKind = 1;

        while (reader.atElement("settings", 0)) {
            int elementId = elementNames.lookup(reader.currentName());

            switch (elementId) {
                case 0:
                    settings.doNotIncludeSubdocsInStats = reader.readOnOffDefault();
                    continue;

                case 1: {
                    ParseState ns = context.parseState;
                    while (reader.hasNext()) {
                        int c = elementNames.lookup(reader.currentName());
                        if (c == 139) {
                            settings.chunkOptions.dirty = reader.readOnOffFlag();
                        } else {
                            readBorderSpacing(reader, settings.chunkOptions.cipher, ns);
                        }
                    }
                    continue;
                }

                case 2:
                    settings.alwaysMergeEmptyNamespace = reader.readOnOffDefault();
                    continue;

                case 3:
                    settings.alwaysShowPlaceholderText = reader.readOnOffDefault();
                    continue;

                case 4:
                    settings.protectionState.strict = reader.readOnOffDefault();
                    continue;

                case 5:
                case 6:
                case 7:
                case 8:
                    DocumentPropertyReader.readSectionType(context, settings);
                    continue;

                case 9:
                    settings.bookFoldPrintingSheets = reader.readIntDefault();
                    continue;

                case 10:
                    settings.embedSystemFonts = reader.readOnOffDefault();
                    continue;

                case 11:
                    settings.printFractionalCharacterWidth = reader.readOnOffDefault();
                    continue;

                case 12:
                    settings.printPostScriptOverText = reader.readOnOffDefault();
                    continue;

                case 13:
                    settings.removePersonalInformation = reader.readOnOffDefault();
                    continue;

                case 14:
                    settings.removeDateAndTime = reader.readOnOffDefault();
                    continue;

                case 15:
                    settings.showEnvelope = reader.readOnOffDefault();
                    continue;

                case 16:
                    settings.validateAgainstSchema = !reader.readOnOffDefault();
                    continue;

                case 17:
                    settings.saveInvalidXml = reader.readOnOffDefault();
                    continue;

                case 18:
                    settings.saveXmlDataOnly = reader.readOnOffDefault();
                    continue;

                case 19:
                    settings.showXmlTags = reader.readOnOffDefault();
                    continue;

                case 20:
                    settings.ignoreMixedContent = reader.readOnOffDefault();
                    continue;

                case 21:
                    settings.useXsltWhenSaving = reader.readOnOffDefault();
                    continue;

                case 22:
                    settings.saveThroughXslt = context.resolveName(reader.getAttribute("id", null));
                    continue;

                case 23: {
                    String val = reader.getAttribute("val", null);
                    int viewCode = SettingsConstants.viewModeOptions.parseKey(val);
                    int viewType;
                    if (viewCode == 1) {
                        viewType = 4;
                    } else if (viewCode == 3 || viewCode == 4) {
                        viewType = 3;
                    } else if (viewCode == 5) {
                        viewType = 5;
                    } else {
                        viewType = 1;
                    }
                    zoomSettings.viewKind = viewType;
                    continue;
                }

                case 24:
                    while (reader.hasNext()) {
                        int c = elementNames.lookup(reader.currentName());
                        switch (c) {
                            case 113:
                                String percentStr = reader.readText();
                                zoomSettings.scaleMode = SettingsConstants.zoomOptions.parseOption(percentStr, 0);
                                break;
                            case 136:
                                zoomSettings.setZoom(AttributeReader.parseIntOrPercent(reader.readText(), reader.numbering));
                                break;
                            default:
                                reader.emitWarning(65536, 9, reader.currentName());
                                break;
                        }
                    }
                    continue;

                case 25:
                    zoomSettings.showRuler = reader.readOnOffDefault();
                    continue;

                case 26:
                    zoomSettings.showGrid = reader.readOnOffDefault();
                    continue;

                case 27:
                    settings.printFormsData = reader.readOnOffDefault();
                    continue;

                case 28:
                    settings.embedTrueTypeFonts = reader.readOnOffDefault();
                    continue;

                case 29:
                    settings.saveSubsetFonts = reader.readOnOffDefault();
                    continue;

                case 30:
                    settings.saveFormsData = reader.readOnOffDefault();
                    continue;

                case 31:
                    settings.alignBordersAndEdges = reader.readOnOffDefault();
                    continue;

                case 32:
                    settings.bordersDoNotSurroundHeader = reader.readOnOffDefault();
                    continue;

                case 33:
                    settings.bordersDoNotSurroundFooter = reader.readOnOffDefault();
                    continue;

                case 34:
                    settings.doNotDemarcateInvalidXml = reader.readOnOffDefault();
                    continue;

                case 35:
                    settings.doNotEmbedSmartTags = reader.readOnOffDefault();
                    continue;

                case 36:
                    settings.gutterAtTop = reader.readOnOffDefault();
                    continue;

                case 37:
                    while (reader.hasNext()) {
                        int c = elementNames.lookup(reader.currentName());
                        switch (c) {
                            case 137: {
                                String val = reader.readText();
                                settings.depth = SettingsConstants.viewModeOptions.parseKey(val) != 0 ? 0 : 1;
                                break;
                            }
                            case 138: {
                                String val = reader.readText();
                                settings.offset = SettingsConstants.viewModeOptions.parseKey(val) != 0 ? 0 : 1;
                                break;
                            }
                            default:
                                reader.emitWarning(65536, 9, reader.currentName());
                                break;
                        }
                    }
                    continue;

                case 38:
                    zoomSettings.fitWidth = reader.readOnOffDefault();
                    continue;

                case 39:
                    settings.label = context.resolveName(reader.getAttribute("id", null));
                    continue;

                case 40:
                    settings.linkStyles = reader.readOnOffDefault();
                    continue;

                case 41: {
                    String val = reader.getAttribute("val", null);
                    settings.documentType = SettingsConstants.validationOptions.parseOption(val, 0);
                    continue;
                }

                case 42:
                    ServiceLocator.recipientsReader.parseMailMerge(context, settings.metaOptions);
                    continue;

                case 43: {
                    MathProperties mp = settings.paintOptions;
                    while (reader.atElement("mathPr", 0)) {
                        switch (elementNames.lookup(reader.currentName())) {
                            case 120: {
                                String val = reader.getAttribute("val", null);
                                mp.priority = SettingsConstants.insertPositionOptions.parseOption(val, 0);
                                break;
                            }
                            case 121: {
                                String val = reader.getAttribute("val", null);
                                mp.order = SettingsConstants.incrementOptions.parseOption(val, 0);
                                break;
                            }
                            case 122: {
                                String val = reader.getAttribute("val", null);
                                mp.alignment = OoxmlEnums.justificationNames.parseOption(val, 1);
                                break;
                            }
                            case 123:
                                mp.enabled = reader.readOnOffDefault();
                                break;
                            case 124:
                                mp.lineSpacing = reader.readIntTwips(numbering);
                                break;
                            case 125:
                                mp.setKind(NumberFormats.parseIntValue(reader.getAttribute("val", null)));
                                break;
                            case 126:
                                mp.groupLevel = reader.readIntTwips(numbering);
                                break;
                            case 127:
                                mp.columnCount = reader.readIntTwips(numbering);
                                break;
                            case 128:
                                mp.setLabel(reader.getAttribute("val", null));
                                break;
                            case 129:
                                mp.setAlignment(NumberFormats.parseIntValue(reader.getAttribute("val", null)));
                                break;
                            case 130:
                                mp.leftIndent = reader.readIntTwips(numbering);
                                break;
                            case 131:
                                mp.rightIndent = reader.readIntTwips(numbering);
                                break;
                            case 132:
                                mp.tabStop = reader.readIntTwips(numbering);
                                break;
                            case 133:
                                mp.visible = reader.readOnOffDefault();
                                break;
                            case 134:
                                mp.spacingAfter = reader.readIntTwips(numbering);
                                break;
                            case 135:
                                mp.keepTogether = reader.readOnOffDefault();
                                break;
                            default:
                                reader.reportUnsupported();
                                break;
                        }
                    }
                    continue;
                }

                case 44:
                    settings.styleLockQFSet = reader.readOnOffDefault();
                    continue;

                case 45:
                    settings.styleLockTheme = reader.readOnOffDefault();
                    continue;

                case 46: {
                    String val = reader.getAttribute("val", null);
                    if (StringUtil.isNotEmpty(val)) {
                        settings.textOptions.bits = StyleValues.parseHex(val);
                    }
                    FlagSet fs = new FlagSet(settings.textOptions.bits);
                    settings.textOptions = fs;
                    ParseState numbering2 = reader.numbering;
                    while (reader.hasNext()) {
                        boolean hasLevel = true;
                        switch (elementNames.lookup(reader.currentName())) {
                            case 98:
                                fs.setBit(1, reader.readOnOffFlag());
                                break;
                            case 99:
                                fs.setBit(32768, reader.readOnOffFlag());
                                break;
                            case 100:
                                fs.setBit(4096, reader.readOnOffFlag());
                                break;
                            case 101:
                                fs.setBit(2, reader.readOnOffFlag());
                                break;
                            case 102:
                                fs.setBit(1024, reader.readOnOffFlag());
                                break;
                            case 103:
                                fs.setBit(512, reader.readOnOffFlag());
                                break;
                            case 104:
                                fs.setBit(256, reader.readOnOffFlag());
                                break;
                            case 105:
                                fs.setBit(2048, reader.readOnOffFlag());
                                break;
                            case 106:
                                fs.setBit(32, reader.readOnOffFlag());
                                break;
                            case 107:
                                fs.setBit(4, reader.readOnOffFlag());
                                break;
                            case 108:
                                fs.setBit(64, reader.readOnOffFlag());
                                break;
                            case 109:
                                fs.setBit(8, reader.readOnOffFlag());
                                break;
                            case 110:
                                fs.setBit(128, reader.readOnOffFlag());
                                break;
                            case 111:
                                fs.setBit(8192, reader.readOnOffFlag());
                                break;
                            case 112:
                                fs.setBit(16384, reader.readOnOffFlag());
                                break;
                            default:
                                reader.emitWarning(16777216, 9, reader.readText());
                                hasLevel = false;
                                break;
                        }
                        if (hasLevel) {
                            numbering2.ensureMinimumLevel();
                        }
                    }
                    continue;
                }

                case 47:
                    settings.stylePaneSortMethod = SettingsConstants.parseOptionValue(reader.getAttribute("val", null), context.parseState);
                    continue;

                case 48:
                    settings.trackRevisions = reader.readOnOffDefault();
                    continue;

                case 49:
                    settings.doNotTrackMoves = reader.readOnOffDefault();
                    continue;

                case 50:
                    settings.doNotTrackFormatting = reader.readOnOffDefault();
                    continue;

                case 51: {
                    ProtectionState ps = settings.protectionState;
                    ParseState numbering2 = context.parseState;
                    while (reader.hasNext()) {
                        switch (elementNames.lookup(reader.currentName())) {
                            case 140: {
                                String val = reader.readText();
                                ps.value = SettingsConstants.trackedChangeOptions.parseOption(val, -1);
                                break;
                            }
                            case 141:
                                ps.keepSource = reader.readOnOffFlag();
                                break;
                            case 142:
                                ps.hasValue = reader.readOnOffFlag();
                                break;
                            default:
                                readBorderSpacing(reader, ps.hashState, numbering2);
                                break;
                        }
                    }
                    continue;
                }

                case 52:
                    settings.defaultTabStop = reader.readIntTwips(numbering);
                    continue;

                case 53:
                    rotation.enabled = reader.readOnOffDefault();
                    continue;

                case 54:
                    rotation.start = reader.readIntDefault();
                    continue;

                case 55:
                    rotation.degrees = reader.readIntTwips(numbering);
                    continue;

                case 56:
                    rotation.clockwise = !reader.readOnOffDefault();
                    continue;

                case 57:
                    settings.evenAndOddHeaders = reader.readOnOffDefault();
                    continue;

                case 58:
                    settings.drawingGridHorizontalSpacing = reader.readIntTwips(numbering);
                    continue;

                case 59:
                    settings.drawingGridVerticalSpacing = reader.readIntTwips(numbering);
                    continue;

                case 60:
                    settings.displayHorizontalDrawingGridEvery = reader.readIntDefault();
                    continue;

                case 61:
                    settings.displayVerticalDrawingGridEvery = reader.readIntDefault();
                    continue;

                case 62:
                    settings.useMarginsForDrawingGridOrigin = !reader.readOnOffDefault();
                    continue;

                case 63:
                    settings.drawingGridHorizontalOrigin = reader.readIntTwips(numbering);
                    continue;

                case 64:
                    settings.drawingGridVerticalOrigin = reader.readIntTwips(numbering);
                    continue;

                case 65:
                    settings.doNotShadeFormData = reader.readOnOffDefault();
                    continue;

                case 66:
                    settings.punctuationKerning = !reader.readOnOffDefault();
                    continue;

                case 67: {
                    String val = reader.getAttribute("val", null);
                    settings.characterSpacingControl = SettingsConstants.punctuationOptions.parseOption(val, 0);
                    continue;
                }

                case 68:
                    settings.strictFirstAndLastChars = reader.readOnOffDefault();
                    continue;

                case 69:
                    settings.noLineBreaksAfter = readSchemaRef(reader, settings);
                    continue;

                case 70:
                    settings.noLineBreaksBefore = readSchemaRef(reader, settings);
                    continue;

                case 71:
                case 72:
                    readNotePr(context, reader.currentName(), settings.styleOptions);
                    continue;

                case 73: {
                    ParseState numbering2 = context.parseState;
                    while (reader.atElement("compat", 0)) {
                        String compatName, compatValue, compatUri;
                        switch (elementNames.lookup(reader.currentName())) {
                            case 154:
                                compatSettings.setFlag(35, reader.readOnOffDefault());
                                break;
                            case 155:
                                compatSettings.setFlag(38, reader.readOnOffDefault());
                                break;
                            case 156:
                                compatSettings.setFlag(53, reader.readOnOffDefault());
                                break;
                            case 157:
                                compatSettings.setFlag(45, reader.readOnOffDefault());
                                break;
                            case 158:
                                compatSettings.setFlag(56, reader.readOnOffDefault());
                                break;
                            case 159:
                                compatSettings.setFlag(37, reader.readOnOffDefault());
                                break;
                            case 160:
                                compatSettings.setFlag(15, reader.readOnOffDefault());
                                break;
                            case 161:
                                compatSettings.setFlag(64, reader.readOnOffDefault());
                                break;
                            case 162:
                                compatSettings.setFlag(6, reader.readOnOffDefault());
                                break;
                            case 163:
                                compatSettings.setFlag(58, reader.readOnOffDefault());
                                break;
                            case 164:
                                compatSettings.setFlag(55, reader.readOnOffDefault());
                                break;
                            case 165:
                                compatSettings.setFlag(61, reader.readOnOffDefault());
                                break;
                            case 166:
                                compatSettings.setFlag(42, reader.readOnOffDefault());
                                break;
                            case 167:
                                compatSettings.setFlag(13, reader.readOnOffDefault());
                                break;
                            case 168:
                                compatSettings.setFlag(12, reader.readOnOffDefault());
                                break;
                            case 169:
                                compatSettings.setFlag(43, reader.readOnOffDefault());
                                break;
                            case 170:
                                compatSettings.setFlag(54, reader.readOnOffDefault());
                                break;
                            case 171:
                                compatSettings.setFlag(26, reader.readOnOffDefault());
                                break;
                            case 172:
                                compatSettings.setFlag(47, reader.readOnOffDefault());
                                break;
                            case 173:
                                compatSettings.setFlag(34, reader.readOnOffDefault());
                                break;
                            case 174:
                                compatSettings.setFlag(51, reader.readOnOffDefault());
                                break;
                            case 175:
                                compatSettings.setFlag(60, reader.readOnOffDefault());
                                break;
                            case 176:
                                compatSettings.setFlag(62, reader.readOnOffDefault());
                                break;
                            case 177:
                                compatSettings.setFlag(46, reader.readOnOffDefault());
                                break;
                            case 178:
                                compatSettings.setFlag(33, reader.readOnOffDefault());
                                break;
                            case 179:
                                compatSettings.setFlag(36, reader.readOnOffDefault());
                                break;
                            case 180:
                                compatSettings.setFlag(49, reader.readOnOffDefault());
                                break;
                            case 181:
                                compatSettings.setFlag(39, reader.readOnOffDefault());
                                break;
                            case 182:
                                compatSettings.setFlag(40, reader.readOnOffDefault());
                                break;
                            case 183:
                                compatSettings.setFlag(25, reader.readOnOffDefault());
                                break;
                            case 184:
                                compatSettings.setFlag(21, reader.readOnOffDefault());
                                break;
                            case 185:
                                compatSettings.setFlag(5, reader.readOnOffDefault());
                                break;
                            case 186:
                                compatSettings.setFlag(27, reader.readOnOffDefault());
                                break;
                            case 187:
                                compatSettings.setFlag(19, reader.readOnOffDefault());
                                break;
                            case 188:
                                compatSettings.setFlag(1, reader.readOnOffDefault());
                                break;
                            case 189:
                                compatSettings.setFlag(0, reader.readOnOffDefault());
                                break;
                            case 190:
                                compatSettings.setFlag(18, reader.readOnOffDefault());
                                break;
                            case 191:
                                compatSettings.setFlag(4, reader.readOnOffDefault());
                                break;
                            case 192:
                                compatSettings.setFlag(44, reader.readOnOffDefault());
                                break;
                            case 193:
                                compatSettings.setFlag(32, reader.readOnOffDefault());
                                break;
                            case 194:
                                compatSettings.setFlag(10, reader.readOnOffDefault());
                                break;
                            case 195:
                                compatSettings.setFlag(20, reader.readOnOffDefault());
                                break;
                            case 196:
                                compatSettings.setFlag(17, reader.readOnOffDefault());
                                break;
                            case 197:
                                compatSettings.setFlag(59, reader.readOnOffDefault());
                                break;
                            case 198:
                                compatSettings.setFlag(24, reader.readOnOffDefault());
                                break;
                            case 199:
                                compatSettings.setFlag(28, reader.readOnOffDefault());
                                break;
                            case 200:
                                compatSettings.setFlag(16, reader.readOnOffDefault());
                                break;
                            case 201:
                                compatSettings.setFlag(2, reader.readOnOffDefault());
                                break;
                            case 202:
                                compatSettings.setFlag(7, reader.readOnOffDefault());
                                break;
                            case 203:
                                compatSettings.setFlag(22, reader.readOnOffDefault());
                                break;
                            case 204:
                                compatSettings.setFlag(11, reader.readOnOffDefault());
                                break;
                            case 205:
                                compatSettings.setFlag(23, reader.readOnOffDefault());
                                break;
                            case 206:
                                compatSettings.setFlag(14, reader.readOnOffDefault());
                                break;
                            case 207:
                                compatSettings.setFlag(57, reader.readOnOffDefault());
                                break;
                            case 208:
                                compatSettings.setFlag(52, reader.readOnOffDefault());
                                break;
                            case 209:
                                compatSettings.setFlag(63, reader.readOnOffDefault());
                                break;
                            case 210:
                                compatSettings.setFlag(65, reader.readOnOffDefault());
                                break;
                            case 211:
                                compatSettings.setFlag(50, reader.readOnOffDefault());
                                break;
                            case 212:
                                compatSettings.setFlag(31, reader.readOnOffDefault());
                                break;
                            case 213:
                                compatSettings.setFlag(8, reader.readOnOffDefault());
                                break;
                            case 214:
                                compatSettings.setFlag(48, reader.readOnOffDefault());
                                break;
                            case 215:
                                compatSettings.setFlag(41, reader.readOnOffDefault());
                                break;
                            case 216:
                                compatSettings.setFlag(30, reader.readOnOffDefault());
                                break;
                            case 217:
                                compatSettings.setFlag(29, reader.readOnOffDefault());
                                break;
                            case 218:
                                compatSettings.setFlag(3, reader.readOnOffDefault());
                                break;
                            case 219:
                                compatName = "";
                                compatValue = "";
                                compatUri = "";
                                while (reader.hasNext()) {
                                    switch (elementNames.lookup(reader.currentName())) {
                                        case 113:
                                            compatValue = reader.readText();
                                            break;
                                        case 116:
                                            compatUri = reader.readText();
                                            break;
                                        case 220:
                                            compatName = reader.readText();
                                            break;
                                        default:
                                            reader.emitWarning(65536, 9, reader.currentName());
                                            break;
                                    }
                                }
                                numbering2.ensureMinimumLevel();
                                if ("compatibilityMode".equals(compatName)) {
                                    int mode = NumberFormats.parseIntValue(compatValue);
                                    switch (mode) {
                                        case 14:
                                        case 11:
                                        case 15:
                                        case 12:
                                            break;
                                        default:
                                            mode = 0;
                                            break;
                                    }
                                    compatSettings.compatMode = mode;
                                }
                                compatSettings.compatSettings.add(new CompatEntry(compatName, compatUri, compatValue));
                                break;
                            default:
                                reader.reportUnsupported();
                                break;
                        }
                    }
                    continue;
                }

                case 74:
                    readDocVars(reader, document.getProperties());
                    continue;

                case 75:
                    compatSettings.setFlag(66, reader.readOnOffDefault());
                    continue;

                case 76:
                    while (reader.hasNext()) {
                        int c = elementNames.lookup(reader.currentName());
                        switch (c) {
                            case 221:
                                settings.showComments = reader.readOnOffFlag();
                                break;
                            case 222:
                                settings.showInkAnnotations = reader.readOnOffFlag();
                                break;
                            case 223:
                                settings.showInsertionsDeletions = reader.readOnOffFlag();
                                break;
                            case 224:
                                settings.showMarkup = reader.readOnOffFlag();
                                break;
                            case 141:
                                settings.showFormatting = reader.readOnOffFlag();
                                break;
                            default:
                                reader.emitWarning(65536, 9, reader.currentName());
                                break;
                        }
                    }
                    continue;

                case 77: {
                    SizeTriple st = settings.shapeOptions;
                    while (reader.hasNext()) {
                        int c = elementNames.lookup(reader.currentName());
                        switch (c) {
                            case 113:
                                st.sizeX = FormatUtil2.parseLanguage(reader.readText(), true);
                                break;
                            case 231:
                                st.sizeZ = FormatUtil2.parseLanguage(reader.readText(), true);
                                break;
                            case 232:
                                st.sizeY = FormatUtil2.parseLanguage(reader.readText(), true);
                                break;
                            default:
                                reader.emitWarning(65536, 9, reader.currentName());
                                break;
                        }
                    }
                    continue;
                }

                case 78:
                    reader.finishElement();
                    continue;

                case 79:
                    settings.mapOptions.addEntry(reader.getAttribute("val", null), null);
                    continue;

                case 80: {
                    while (reader.atElement("schemaLibrary", 0)) {
                        if (elementNames.lookup(reader.currentName()) != 115) {
                            reader.reportUnsupported();
                            continue;
                        }
                        String schemaName = null;
                        String uri = null;
                        String location = null;
                        String schemaLanguage = null;
                        while (reader.hasNext()) {
                            switch (elementNames.lookup(reader.currentName())) {
                                case 116:
                                    schemaName = reader.readText();
                                    break;
                                case 117:
                                    uri = reader.readText();
                                    break;
                                case 118:
                                    location = reader.readText();
                                    break;
                                case 119:
                                    schemaLanguage = reader.readText();
                                    break;
                                default:
                                    reader.emitWarning(16777216, 9, reader.readText());
                                    break;
                            }
                        }
                        XmlNamespace ns = new XmlNamespace(schemaName, uri, location, schemaLanguage);
                        ByteUtil.addToList(settings.listOptions.items, ns);
                    }
                    continue;
                }

                case 81:
                    settings.hideSpellingErrors = reader.readOnOffDefault();
                    continue;

                case 82:
                    settings.hideGrammaticalErrors = reader.readOnOffDefault();
                    continue;

                case 83:
                case 84:
                    ShapeLayoutParser.parseShapeLayout(reader, context.crossReferences);
                    continue;

                case 85:
                case 86:
                    reader.finishElement();
                    continue;

                case 87:
                    reader.finishElement();
                    continue;

                case 88:
                    context.firstStyleName = reader.getAttribute("val", null);
                    continue;

                case 89:
                    context.secondStyleName = reader.getAttribute("val", null);
                    continue;

                case 90:
                    settings.doNotAutoCompressPictures = reader.readOnOffDefault();
                    continue;

                case 91:
                    settings.updateFields = reader.readOnOffDefault();
                    continue;

                case 92:
                    settings.forceUpgrade = reader.readOnOffDefault();
                    continue;

                case 93:
                    numbering.markKeepWithNext();
                    settings.chartTrackingRefBased = reader.readOnOffDefault();
                    continue;

                case 94: {
                    String val = reader.readContent();
                    boolean isEightLevel = numbering.level == 2;
                    if (StringUtils2.equalsNullSafe(val, Namespaces.uriFor(21, isEightLevel))) {
                        numbering.markKeepWithNext();
                        settings.docId = reader.getAttribute("val", null);
                    } else {
                        reader.reportUnsupported();
                    }
                    continue;
                }

                case 95:
                    numbering.markKeepWithNext();
                    settings.discardImageEditingData = reader.readOnOffDefault();
                    continue;

                case 96:
                    numbering.markKeepWithNext();
                    settings.defaultImageDpi = reader.readIntDefault();
                    continue;

                case 97:
                    DocumentPropertyReader.readRsids(reader, settings);
                    continue;

                default:
                    reader.reportUnsupported();
                    break;
            }
        }

        context.popReader();
    }

    public static String readSchemaRef(AttributeReader reader, DocumentSettings settings) {
        String name = "";
        while (reader.hasNext()) {
            int c = elementNames.lookup(reader.currentName());
            switch (c) {
                case 113:
                    name = reader.readText();
                    break;
                case 114:
                    settings.noLineBreaksLang = FormatUtil2.parseLanguage(reader.readText(), true);
                    break;
                default:
                    reader.emitWarning(16777216, 9, reader.readText());
                    break;
            }
        }
        return name;
    }

    public static void readNotePr(DocxContext context, String elementName, AttributeSet4 target) {
        FontDescriptor2 reader = context.currentReader;
        boolean isEndnote = "endnotePr".equals(elementName);
        int baseId = isEndnote ? 100 : 0;
        while (reader.atElement(elementName, 0)) {
            int id = elementNames.lookup(reader.currentName());
            switch (id) {
                case 225:
                    target.setAttribute(baseId + 2500, isEndnote
                            ? LayoutValues.parseWrapKind(reader.getAttribute("val", null))
                            : LayoutValues.parseBreakKind(reader.getAttribute("val", null)));
                    break;
                case 226:
                    target.setAttribute(baseId + 2530, FormatTables.numberingFormats.lookup(reader.getAttribute("val", null), 0));
                    break;
                case 227:
                    target.setAttribute(baseId + 2520, reader.readIntDefault());
                    break;
                case 228:
                    target.setAttribute(baseId + 2510, LayoutValues.parseAlignKind(reader.getAttribute("val", null)));
                    break;
                case 229:
                case 230: {
                    String partName = "footnote".equals(reader.currentName())
                            ? context.getStyleIdCache().footnotes()
                            : context.getStyleIdCache().endnotes();
                    if (context.resolveRelativePart(context.rootPart, partName) == null) {
                        context.logMessage(16777216, 9, "Footnote/endnote document part is missing.");
                    }
                    reader.finishElement();
                    break;
                }
                default:
                    reader.reportUnsupported();
                    break;
            }
        }
    }

    public static void readDocVars(AttributeReader reader, DocVarStore props) {
        while (reader.atElement("docVars", 0)) {
            if ("docVar".equals(reader.currentName())) {
                String key = null;
                String val = null;
                while (reader.hasNext()) {
                    int c = elementNames.lookup(reader.currentName());
                    switch (c) {
                        case 113:
                            val = reader.readText()
                                    .replace("_x000d_", "\r")
                                    .replace("_x000D_", "\r")
                                    .replace("_x000b_", "\u000B")
                                    .replace("_x000B_", "\u000B");
                            break;
                        case 220:
                            key = reader.readText();
                            break;
                        default:
                            reader.emitWarning(65536, 9, reader.currentName());
                            break;
                    }
                }
                if (key != null) {
                    props.setDocVar(key, val);
                }
            } else if ("docVars".equals(reader.currentName())) {
                readDocVars(reader, props);
            } else {
                reader.reportUnsupported();
            }
        }
    }

    public static void readBorderSpacing(AttributeReader reader, DigestState target, ParseState ns) {
        int id = elementNames.lookup(reader.currentName());
        switch (id) {
            case 143:
            case 144:
            case 145:
                break;
            case 146:
                target.counter = reader.readIntValue();
                break;
            case 147:
                ns.ensureMinimumLevel();
                target.counter = DigestState.lookupDigestId(reader.readText());
                break;
            case 148:
                target.length = reader.readIntValue();
                break;
            case 149:
                ns.ensureMinimumLevel();
                target.length = reader.readIntValue();
                break;
            case 150:
                target.digestValue = ByteUtil.parseBytes(reader.readText());
                break;
            case 151:
                ns.ensureMinimumLevel();
                target.digestValue = ByteUtil.parseBytes(reader.readText());
                break;
            case 152:
                target.block = ByteUtil.parseBytes(reader.readText());
                break;
            case 153:
                ns.ensureMinimumLevel();
                target.block = ByteUtil.parseBytes(reader.readText());
                break;
            default:
                reader.emitWarning(16777216, 9, reader.currentName());
                break;
        }
    }
}
