/*
 * Holds a document's settings as plain boolean, int and String fields plus nested option objects,
 * each created by the constructor or its declaration. copy makes an independent instance by
 * cloning the flat fields and then replacing the nested option objects with fresh copies.
 * setAllFlags and anyFlagSet treat the five enableAll flags as one switch.
 */
package app.layout;

import app.chart2.ByteUtil;

/**
 * Cloneable is what lets Object.clone in copy succeed; without it clone would throw
 * CloneNotSupportedException, which copy turns into an IllegalStateException.
 */
public final class DocumentSettings implements Cloneable {
  public String attachedTemplate;
  public boolean active;
  public boolean adjusted;
  public boolean aligned;
  public boolean allowed;
  public boolean applied;
  public boolean archived;
  public boolean attached;
  public boolean balanced;
  public boolean bound;
  public boolean cached;
  public boolean centered;
  public boolean checked;
  public boolean closed;
  public boolean collapsed;
  public boolean compact;
  public boolean compressed;
  public boolean connected;
  public boolean dirty;
  public boolean docked;
  public boolean embedded;
  public boolean expanded;
  public boolean exported;
  public boolean filtered;
  public boolean fixed;
  public boolean flipped;
  public boolean frozen;
  public boolean grouped;
  public boolean hidden;
  public boolean highlighted;
  public boolean imported;
  public boolean indexed;
  public boolean inherited;
  public boolean initialized;
  public boolean inverted;
  public boolean justified;
  public boolean kept;
  public boolean linked;
  public boolean loaded;
  public boolean locked;
  public boolean marked;
  public boolean merged;
  public boolean mirrored;
  public boolean modified;
  public boolean nested;
  public boolean numbered;
  public boolean ordered;
  public boolean packed;
  public boolean pinned;
  public boolean printed;
  public boolean guarded;
  public boolean rotated;
  public boolean scaled;
  public boolean selected;
  public boolean shared;
  public boolean sorted;
  public boolean tracked;
  public boolean wrapped;
  /** The document settings that the readers and writers keep here. */
  public CompatibilitySettings compatibility = new CompatibilitySettings();
  /**
   * The constructor never assigns these, so a new instance starts with every one false, and clone
   * copies them by value.
   */
  public boolean alignBordersAndEdges, allowPng, alwaysMergeEmptyNamespace, alwaysShowPlaceholderText,
      autoUpdateStyles, bordersDoNotSurroundFooter, bordersDoNotSurroundHeader, chartTrackingRefBased,
      defaultWidowControl, discardImageEditingData, doNotAutoCompressPictures, doNotDemarcateInvalidXml,
      doNotEmbedSmartTags, doNotIncludeSubdocsInStats, doNotOrganizeInFolder, doNotRelyOnCss,
      doNotSaveAsSingleFile, doNotSaveWebPagesAsSingleFile, doNotShadeFormData, doNotTrackFormatting,
      doNotTrackMoves, doNotUnderlineInvalidXml, doNotUseLongFileNames,
      dontUseMarginsForDrawingGridOrigin, embedSystemFonts, embedTrueTypeFonts, embeddedFontFlag, enableK,
      enableLower, enableS3, enableT3, enableV4Alt, evenAndOddHeaders, facingPages, forceUpgrade,
      gridFromMargin, gutterAtTop, gutterParallel, hasEmbeddedFonts, hideGrammaticalErrors,
      hideSpellingErrors, hideXmlErrors, ignoreMixedContent, kernPunctuation, linkStyles, noFormShading,
      optimizeForBrowser, pageBorderExcludesFooter, pageBorderExcludesHeader, pageBorderSnap, printData,
      printFormsData, printFractionalCharacterWidth, printPostScriptOverText, punctuationKerning,
      refreshDataBindings, relyOnVml, removeDateAndTime, removePersonalInformation, revisions,
      saveFormsData, saveInvalidXml, saveSubsetFonts, saveXmlDataOnly, showComments, showEnvelope,
      showFormatting, showInkAnnotations, showInsertionsDeletions, showMarkup, showPlaceholderText,
      showXmlTags, strictFirstAndLastChars, styleLockQFSet, styleLockTheme, trackMoves, trackRevisions,
      updateFields, useMarginsForDrawingGridOrigin, useXform, useXsltWhenSaving, validateAgainstSchema,
      validateXml, widowControl;
  /**
   * None of these is set by the constructor, so each starts at 0 until a reader assigns it.
   */
  public int bookFoldPrintingSheets, characterSpacingControl, countU3, ctsOffset, defaultImageDpi,
      defaultTabStop, displayHorizontalDrawingGridEvery, displayVerticalDrawingGridEvery, documentType,
      drawingGridHorizontalOrigin, drawingGridHorizontalSpacing, drawingGridVerticalOrigin,
      drawingGridVerticalSpacing, formattingUntracked, gridHorizontalShow, gridVerticalShow, justifyMode,
      optimizeForBrowserTarget, pageArrangement, pageLayoutMode, pixelsPerInch, rsidRoot,
      targetScreenSize, tsdMask, stylePaneSortMethod;
  /**
   * These start null; clone shares the references, which is enough because Java strings cannot be
   * changed.
   */
  public String docId, saveThroughXslt, webEncoding;
  /** w:noLineBreaksAfter and w:noLineBreaksBefore, which share one language (noLineBreaksLang). */
  public String noLineBreaksAfter, noLineBreaksBefore;
  public int noLineBreaksLang;
  /** The number of revision authors a .doc names, and its property store text. */
  public int authorCount;
  public String propertyStore;
  /** w:clickAndTypeStyle and w:defaultTableStyle as style identifiers; 0 and 4095 name none. */
  public int clickAndTypeStyle;
  /**
   * Starts at 4095, while clickAndTypeStyle starts at 0; by the comment above, both defaults mean
   * no style.
   */
  public int defaultTableStyle = 4095;

  public int indent;
  public int spacing;
  public int margin;
  public int columns;
  public int index;
  public int threshold;
  public int position;

  public String title;
  public String prefix;
  public String suffix;
  public String separator;
  public String format;

  /**
   * copy replaces this with headerOptions.copy(), so the two instances never share it.
   */
  public Copyable headerOptions;

  public int depth;

  public int offset;

  public String label;

  /**
   * copy rebuilds this from its bits rather than sharing the FlagSet.
   */
  public FlagSet textOptions;

  public int version;
  /** Set once an RTF reader for document settings has been created. */
  public boolean settingsPresent;

  public int flags;

  public boolean enabled;

  public int count;

  public FormatSettings metaOptions;

  public boolean enableAll1;
  public boolean enableAll2;
  public boolean enableAll3;
  public boolean enableAll4;
  public boolean enableAll5;

  /**
   * Same type as protectionState but a separate instance, and copy copies each one on its own.
   */
  public ProtectionState tableOptions;

  public TextSettings chunkOptions;

  public int maxWidth;

  public int baseOffset;

  public int mask;

  /** Hyphenation: autoHyphenation and the hyphenation limits. */
  public RotationSettings mediaOptions;

  /** w:documentProtection: the edit type, formatting, enforcement, the password hash and autoFormatOverride. */
  public ProtectionState protectionState = new ProtectionState();

  public int height;
  public int width;
  public int scaleX;
  public int scaleY;

  public boolean limitsEnabled;
  public int upperLimit;
  public int lowerLimit;

  public int itemCount;

  public int entryCount;

  public int quality;
  public int level;

  public boolean altEnabled;

  public IntSet fontOptions;

  public LayoutSettings2 styleOptions;

  /**
   * Also a CompatibilitySettings but a separate object from compatibility; copy copies it with
   * copyDeep and does not rebuild its explicitFlags.
   */
  public CompatibilitySettings colorOptions;

  /** w:view, w:zoom and the view toggles. */
  public ZoomSettings borderOptions;

  /** w:themeFontLang: sizeX the default (Latin) language id, sizeY the East Asian one, sizeZ the bidi one. */
  public SizeTriple shapeOptions;

  public MathProperties paintOptions;

  /**
   * copy rebuilds this collection entry by entry, copying each XmlNamespace.
   */
  public NodeCollection listOptions;

  /**
   * copy rebuilds this from its schemas' keys and values instead of sharing it.
   */
  public BlipFillProperties mapOptions;

  public int priority;

  public boolean secondaryEnabled;

  /**
   * Creates every nested option object, so none is null on a new instance; copy calls methods on
   * them without null checks, so a field later set to null would make copy throw a
   * NullPointerException.
   */
  public DocumentSettings() {
    this.headerOptions = new Copyable();
    this.depth = 0;
    this.offset = 0;
    this.label = "";
    this.textOptions = new FlagSet();
    // version starts at 2 here, not at the int default of 0.
    this.version = 2;
    this.flags = 0;
    this.enabled = false;
    this.count = 0;
    this.metaOptions = new FormatSettings();
    // All five flags start true, so anyFlagSet returns true until setAllFlags(false) clears them.
    this.enableAll1 = true;
    this.enableAll2 = true;
    this.enableAll3 = true;
    this.enableAll4 = true;
    this.enableAll5 = true;
    this.tableOptions = new ProtectionState();
    this.chunkOptions = new TextSettings();
    this.baseOffset = 0;
    // mask starts at 4095, the same value defaultTableStyle starts with.
    this.mask = 4095;
    this.maxWidth = 720;
    this.mediaOptions = new RotationSettings();
    this.height = 180;
    this.width = 180;
    this.scaleX = 1;
    this.scaleY = 1;
    // The limits start enabled, with lowerLimit 1440 below upperLimit 1800.
    this.limitsEnabled = true;
    this.upperLimit = 1800;
    this.lowerLimit = 1440;
    this.itemCount = 0;
    this.entryCount = 0;
    this.quality = 96;
    this.level = 3;
    this.altEnabled = true;
    this.fontOptions = new IntSet();
    this.styleOptions = new LayoutSettings2();
    this.colorOptions = new CompatibilitySettings();
    this.borderOptions = new ZoomSettings();
    this.shapeOptions = new SizeTriple();
    this.paintOptions = new MathProperties();
    this.listOptions = new NodeCollection();
    this.mapOptions = new BlipFillProperties();
    this.priority = 9;
    this.secondaryEnabled = true;
  }

  // Sets all five enableAll flags
  public final void setAllFlags(boolean enabled) {
    this.enableAll1 = enabled;
    this.enableAll2 = enabled;
    this.enableAll3 = enabled;
    this.enableAll4 = enabled;
    this.enableAll5 = enabled;
  }

  // True if any of the five enableAll flags is set
  public final boolean anyFlagSet() {
    return enableAll1 || enableAll2 || enableAll3 || enableAll4 || enableAll5;
  }

  /**
   * clone copies the primitives and the references, so the lines after it replace the nested
   * objects that the two instances must not share; fontOptions is not replaced and stays shared.
   */
  public final DocumentSettings copy() {
    DocumentSettings val = null;
    try {
      val = (DocumentSettings) this.clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex); // Should never happen.
    }

    // Each nested object goes through its own copy method, so a later change to the copy's nested
    // settings leaves this instance unchanged.
    val.headerOptions = this.headerOptions.copy();
    val.metaOptions = this.metaOptions.copy();
    val.tableOptions = this.tableOptions.copy();
    val.chunkOptions = this.chunkOptions.copyTextSettings();
    // The cast is needed because styleOptions.copy does not return a LayoutSettings2 directly.
    val.styleOptions = (LayoutSettings2) this.styleOptions.copy();
    val.colorOptions = this.colorOptions.copyDeep();
    val.compatibility = this.compatibility.copyDeep();
    // copyDeep shares the flag maps, so the copy gets its own explicit flags.
    val.compatibility.explicitFlags = new java.util.HashMap<>(this.compatibility.explicitFlags);
    val.borderOptions = this.borderOptions.copy();
    val.mediaOptions = this.mediaOptions.copy();
    val.protectionState = this.protectionState.copy();
    // Building a new FlagSet from bits gives the copy the same flag values in its own object.
    val.textOptions = new FlagSet(this.textOptions.bits);
    val.shapeOptions = this.shapeOptions.copy();
    val.paintOptions = this.paintOptions.copy();
    // Adds a copy of each entry in iteration order to the new collection's items, so the two lists
    // share no entries.
    NodeCollection listCopy = new NodeCollection();
    for (XmlNamespace entry : this.listOptions) {
      XmlNamespace entryCopy = entry.copy();
      ByteUtil.add(listCopy.items, entryCopy);
    }
    val.listOptions = listCopy;
    BlipFillProperties mapCopy = new BlipFillProperties();
    // Walks the schemas by index from 0 to size - 1 and adds each key with the value held in its
    // entry, so the copy keeps the same keys and values in the same order.
    for (int i = 0; i < this.mapOptions.schemas.size; i++) {
      mapCopy.add(this.mapOptions.schemas.keyAt(i), this.mapOptions.schemas.valueAt(i).value);
    }
    val.mapOptions = mapCopy;
    return val;
  }

}
