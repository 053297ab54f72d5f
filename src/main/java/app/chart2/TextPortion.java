/*
 * Represents one text run of a paragraph: its plain text, an optional field and a formatting entry
 * kept in a shared registry. The owning shape and text frame are found lazily by walking up from
 * the owner collection, and those results are cached until setOwner resets them. getText resolves
 * slide-number and date fields against the containing slide or template. It then returns the text
 * unchanged or truncated, depending on what Presentation.extractPassword and ApiConfig report.
 */
package app.chart2;

import com.aspose.slides.PptxException;

import app.media.chunks.EvaluationText;
import app.media.chunks.TypedHandler;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;

public class TextPortion implements TextBox2, ParentProvider {

  @Override
  public final ParentProvider getParent() {
    return owner;
  }

  /**
   * The portion text
   */
  public String text = "";

  /**
   * Cached ancestors. getShape and getParentFrame fill them on demand, and setOwner clears them.
   */
  public TableOwner shape;

  public TextBodyHolder presentation;

  public PortionCollection owner;

  public ShapeNode2 registryEntry;

  /**
   * Obtained from the shape's resolver on first use by getRegistry and then reused.
   */
  public EqualityStore<TextHolder, ShapeComparator, ShapeNode2> registry;

  /**
   * Holds the field, despite its name. hasHyperlink tests it, refresh clears it, and setText and
   * setFormat replace it.
   */
  public ThemeHolder hyperlink;

  public TextPortion linkedPortion;

  /**
   * Initializes a new instance of a <see cref="TextPortion"/> class.
   */
  public TextPortion(ShapeNode2 fmt) {
    getRegistry().addWithComparer(this.registryEntry, new TypedHandler() {
      @Override
      public void handle(Object rs) {
        TextHolder args = (TextHolder) rs;
        if (TextPortion.this == null) {
          throw new NullPointerException();
        }
      }

      @Override
      public String getText() {
        return "Aspose.Slides.Portion.ExtractFromRegistryEmptyDelegate(Aspose.Slides.IPortionFormat)";
      }
    });

    // The portion gets its own entry, with the given format attached as a child.
    this.registryEntry = new ShapeNode2(this);

    text = StringUtils.EMPTY;

    this.registryEntry.attachChild(fmt);
  }

  /**
   * Initializes a new instance of a <see cref="TextPortion"/> class.
   * 
   * @param text
   *          Portion text.
   */
  public TextPortion(String text) {
    this.registryEntry = new ShapeNode2(this);

    this.text = text;
  }

  /**
   * Initializes a new instance of a <see cref="TextPortion"/> class.
   */
  public TextPortion() {
    this.registryEntry = new ShapeNode2(this);
  }

  /**
   * Initializes a new instance of a <see cref="TextPortion"/> class.
   * 
   * @param portion
   *          An instance of a <see cref="TextPortion"/> from which new object
   *          should be initialized.
   */
  public TextPortion(TextPortion portion) {
    // Copies the text and attaches the source's format entry as a child of a new entry. The field
    // is wrapped in a new ThemeHolder only when the source has one.
    getRegistry().addWithComparer(this.registryEntry, new TypedHandler() {
      @Override
      public void handle(Object rs) {
        TextHolder args = (TextHolder) rs;
        if (TextPortion.this == null) {
          throw new NullPointerException();
        }
      }

      @Override
      public String getText() {
        return "Aspose.Slides.Portion.ExtractFromRegistryEmptyDelegate(Aspose.Slides.IPortionFormat)";
      }
    });

    this.registryEntry = new ShapeNode2(this);
    this.registryEntry.attachChild(portion.registryEntry);

    text = portion.text;

    if (portion.hasHyperlink())
      hyperlink = new ThemeHolder(this, portion.hyperlink);
  }

  /**
   * When the registry no longer contains this portion's entry, the frameData of the entry returned
   * by getEntry is cleared.
   */
  public final void refreshRegistry() {
    if (!getRegistry().contains(this.registryEntry))
      getEntry().frameData = null;
  }

  /**
   * Overwrites text, so a resolved value stays in the portion afterwards. A "slidenum" field
   * becomes i formatted in the default culture. Any other field name found in
   * HeaderFooterType.registry becomes a date string in that format. When b is false, either kind
   * becomes empty. When pres is null or there is no field, text is left alone.
   */
  public final String resolveField(Presentation pres, boolean b, int i) {
    if (hasHyperlink()) {
      ThemeHolder fbase = hyperlink;
      if (null != pres) {
        if ("slidenum".equals(((HeaderFooterType) fbase.state).name)) {
          text = b ? ValueConverter.formatIntWithStyle(i, CultureInfo.defaultCulture) : StringUtils.EMPTY;
        } else {
          if (HeaderFooterType.registry.contains((HeaderFooterType) fbase.state)) {
            text = b ? DateFormatter.getDateFormat(((HeaderFooterType) fbase.state).name,
                getEntry() != null ? getEntry().getDescription() : null) : StringUtils.EMPTY;
          }
        }
      }
    }
    return text;
  }

  public final String resolveText() {
    // Fields resolve only when the frame body is a slide or a SlideTemplate (its slide's number);
    // a field portion outside a frame keeps its text.
    if (hasHyperlink() && getParentFrame() != null) {
      if (ObjectConverter.is(getParentFrame().getTextBody4(), Slide2.class)) {
        Presentation pres = (Presentation) getShape().getTable();
        int i = ((Slide2) getParentFrame().getTextBody4()).getDepth();
        return resolveField(pres, true, i);
      }
      if (ObjectConverter.is(getParentFrame().getTextBody4(),
          SlideTemplate.class)) {
        return resolveField((Presentation) getShape().getTable(), true,
            ((SlideTemplate) getParentFrame().getTextBody4()).renderer.getDepth());
      }
    }

    return text;
  }

  @Override
  public final void refresh() {
    hyperlink = null;
  }

  /**
   * Resolving the registry requires getShape, which walks up through owner.
   */
  public final EqualityStore<TextHolder, ShapeComparator, ShapeNode2> getRegistry() {
    if (this.registry == null) {
      this.registry = ResolverRegistry.resolverOf(this.getShape()).getLineFactory();
    }
    return this.registry;
  }

  /**
   * Only the format and the field are copied; the text of this portion is kept.
   */
  public final void copyFrom(TextPortion portion) {
    getEntry().attachChild(portion.getEntry());

    if (portion.hasHyperlink())
      hyperlink = new ThemeHolder(this, portion.hyperlink);
  }

  @Override
  public final String getText() {
    // No password info is used when the portion has no shape or the shape has no table.
    TimedPair password = null != getShape() && null != getShape().getTable()
        ? (TimedPair) ((Presentation) getShape().getTable()).passwordInfo
        : null;

    String[] warningCallback = new String[] { null };
    int errorType[] = new int[] { 0 };
    String[][] lines = new String[][] { null };
    byte stateBase[][] = new byte[][] { null };

    errorType[0] = Presentation.extractPassword(password, stateBase);
    byte statelevelImpl[] = stateBase[0];

    lines[0] = EvaluationText.getProductStrings();
    // The default lines are replaced only when extractPassword returned 1 and produced non-empty
    // bytes. The decoded string is then split on any of the four line-break forms.
    if (errorType[0] == 1 && statelevelImpl != null && statelevelImpl.length > 0) {
      lines[0] = StringUtils.splitByStrings(Presentation.decodeString(statelevelImpl),
          new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);
    }

    boolean evaluation = (errorType[0] == 2) || ApiConfig.isBufferSizeValid() == 1;

    warningCallback[0] = StringUtils.join(" ", lines[0]);

    // The resolved text is returned unchanged when extractPassword gives 1 or 2, or when
    // isBufferSizeValid returns 1; in every other case it goes through truncateForEvaluation.
    boolean unrestricted = evaluation || errorType[0] == 1;
    String resolved = this.resolveText();
    if (unrestricted) {
      return resolved;
    }
    return EvaluationText.truncateForEvaluation(resolved);
  }

  @Override
  public final void setText(String value) {
    // Sets a field named by value rather than the text; the plain text is changed by setName and
    // setText2.
    HeaderFooterType level = new HeaderFooterType(value);
    hyperlink = new ThemeHolder(this, level);
  }

  @Override
  public final void setFormat(Marker6 motionDefault) {
    hyperlink = new ThemeHolder(this, (HeaderFooterType) motionDefault);
  }

  public final boolean hasHyperlink() {
    return hyperlink != null;
  }

  /**
   * Clearing the cached shape and frame makes the next lookup search from the new owner.
   */
  public final void setOwner(PortionCollection collection) {
    owner = collection;
    shape = null;
    presentation = null;
  }

  public final Paragraph getOwnerLayout() {
    return (null != owner) ? owner.owner : null;
  }

  @Override
  public final void setName(String value) {
    setText2(value);
  }

  public final void setText2(String value) {
    // Any paragraph separator character in value throws PptxException, because a portion cannot
    // span paragraphs.
    if (StringUtils.indexOfAny(value, ParagraphCollection.paragraphSeparators) != -1) {
      throw new PptxException("Can't assign string which contains paragraph break character");
    }

    String _text = text;
    text = value;
    boolean textEquals = StringUtils.equalsNullSafe(value, _text);

    // The owning paragraph is notified only when the text actually changed (compared null-safe)
    // and the portion has an owner.
    if (!textEquals) {
      PortionCollection owner = this.owner;
      if (owner != null) {
        Paragraph paragraph = owner.owner;
        paragraph.observerSlot.notifyChanged(paragraph);
      }
    }
  }

  /**
   * A registry no-value entry is replaced by a fresh entry. An entry the registry contains is
   * attached to this portion.
   */
  public final ShapeNode2 getOwnEntry() {
    if (ValueConverter.referenceEquals(this.registryEntry, getRegistry().getNoValue())) {
      this.registryEntry = new ShapeNode2(this);
    } else if (getRegistry().contains(this.registryEntry)) {
      ShapeNode2 entry = this.registryEntry;
      entry.attach(this);
    }
    return this.registryEntry;
  }

  /**
   * When no TableOwner ancestor is found, the cache stays null and the search runs again on the
   * next call.
   */
  public final TableOwner getShape() {
    TableOwner shape = this.shape;
    if (shape == null) {
      TableOwner[] found = { shape };
      MathUtil.findAncestor(TableOwner.class, this.owner, found);
      this.shape = found[0];
    }
    return this.shape;
  }

  public final TextBodyHolder getParentFrame() {
    TextBodyHolder presentation = this.presentation;
    if (presentation == null) {
      TextBodyHolder[] found = { presentation };
      MathUtil.findAncestor(TextBodyHolder.class, this.owner, found);
      this.presentation = found[0];
    }
    return this.presentation;
  }

  @Override
  public final SlideDocument getTable() {
    return getParentFrame() != null ? getParentFrame().getTable() : null;
  }

  @Override
  public final StyleHost getTextBody4() {
    return getParentFrame() != null ? getParentFrame().getTextBody4() : null;
  }

  @Override
  public final ThemeHolder getParagraph() {
    return hyperlink;
  }

  public final ShapeNode2 getEntry() {
    // A no-value entry is replaced at once. Otherwise a handler is registered that, when it runs,
    // gives this portion a new entry attached to the TextHolder it receives.
    if (ValueConverter.referenceEquals(this.registryEntry, getRegistry().getNoValue())) {
      this.registryEntry = new ShapeNode2(this);
    } else {
      final TextPortion self = this;
      getRegistry().addWithComparer(this.registryEntry, new TypedHandler() {
        @Override
        public void handle(Object ne) {
          TextHolder args = (TextHolder) ne;
          TextPortion.this.registryEntry = new ShapeNode2(self);
          TextPortion.this.registryEntry.attachChild(args);
        }
      });
    }
    return this.registryEntry;
  }

  @Override
  public final TextHolder getSelection() {
    return getEntry();
  }

  /** The portion format (getSelection under the name the layout and template code use). */
  @Override
  public final ShapeNode2 getFormat() {
    return getEntry();
  }

  /**
   * Returns the same entry as getFormat and getSelection.
   */
  public final ShapeNode2 getPortionFormat() {
    return getEntry();
  }

  /** The stored text as it is, fields unresolved (resolveText resolves them). */
  public final String getRawText() {
    return text;
  }

}
