/*
 * A single-child text run standing in for a form field, whose text prepare sets from the field
 * type. Type 71 gets the ballot box glyph, sized either from a nearby run or from the field's own
 * font size. Type 83 gets the field's value text when settings allow it. That text then drives the
 * display kind, type code, empty-box test and a lazily cached character class. The field's start
 * marker is found by scanning later siblings for a kind-2 EnclosingField whose tail definition
 * matches the bookmark's start node.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class CheckboxRun extends StepBase
{
  public TextFormField source;
  public String text;
  /**
   * Character class of the first text character, filled in by the first getFloatKind call. 0 means
   * not yet computed, so a class of 0 is recomputed on every call.
   */
  public int cachedWidth;

  public CheckboxRun(TextFormField source)
  {
    this.text = "";
    this.source = source;
  }

  @Override
  public final int getChildCount()
  {
    return 1;
  }

  @Override
  public final boolean isHidden()
  {
    if (super.isHidden())
    {
      return true;
    }
    // A run that is not hidden itself is still hidden when the field start found after it is
    // hidden. With no field start, it counts as visible.
    final EnclosingField fieldStart = this.findFieldStart();
    return fieldStart != null && fieldStart.isHidden();
  }

  @Override
  public final Span createCopy() throws Exception
  {
    final CheckboxRun checkbox = new CheckboxRun(source);
    copyLinksTo(checkbox);
    return checkbox;
  }

  public final EnclosingField findFieldStart()
  {
    // The bookmark's start node identifies the field, and each candidate's tail definition is
    // matched against it by reference.
    final Object anchor = source.findBookmark().state.startNode;
    Span node = this;
    // Scans only siblings after this run, so a field start placed before it is never found.
    // Returns null once the last sibling is passed.
    while (node.getNextSibling() != null)
    {
      node = (Span) node.getNextSibling();
      if (node instanceof EnclosingField)
      {
        final EnclosingField fieldStart = (EnclosingField) node;
        if (fieldStart.getKind() == 2 && fieldStart.getTail().definition == anchor)
        {
          return fieldStart;
        }
      }
    }
    return null;
  }

  /** The end mark of the field this check box stands in, or null when no field start follows. */
  public final EnclosingField getEndMarker()
  {
    final EnclosingField fieldStart = findFieldStart();
    return fieldStart == null ? null : fieldStart.getOpposite();
  }

  @Override
  public final String getText()
  {
    return this.text;
  }

  @Override
  public final int getDisplayKind()
  {
    // Empty text gives kind 0. Any text, including the ballot box set by prepare, gives 1024.
    if ("".equals(this.text))
    {
      return 0;
    }
    return 1024;
  }

  @Override
  public final int getHashSeed() throws Exception
  {
    // For field type 71 the seed is the unique id of the run's font, so equal glyphs in different
    // fonts hash apart.
    if (source.getFieldType() == 71)
    {
      return style.getFont().font.uniqueId;
    }
    return super.getHashSeed();
  }

  @Override
  public final int getFloatKind()
  {
    // Computed once from the first character. With no text, the result stays 0.
    if (cachedWidth == 0 && StringUtil.hasText(this.text))
    {
      this.cachedWidth = NodeUtil.classifyChar((this.text).charAt(0));
    }
    return this.cachedWidth;
  }

  public final int getKind()
  {
    return 1;
  }

  @Override
  public final int getExtra()
  {
    return 1;
  }

  @Override
  public final int getTypeCode()
  {
    if (StringUtil.hasText(this.text))
    {
      return 9217;
    }
    return 0;
  }

  @Override
  public final boolean isEmptyBox()
  {
    return !StringUtil.hasText(this.text);
  }

  @Override
  public final boolean isChecked()
  {
    // Checked only for field type code 1, whatever the source reports as checked for other codes.
    return source.getFieldTypeCode() == 1 && source.isChecked();
  }

  @Override
  public final void prepare() throws Exception
  {
    // Types other than 71 and 83 leave the text as it was; the constructor starts it empty.
    switch (source.getFieldType())
    {
      case 71:
        {
          this.text = "\u2610";
          source.getFieldType();
          int fontSize;
          int fontHeight;
          // Edits go to a copy of the current style, and the interned copy replaces the run's
          // style at the end of this case.
          final TextStyle3 textProperties
              = TextStyle3.copy(this.style);
          // Auto size walks later siblings until it reaches an AutoSpaceTextRun reading
          // FORMCHECKBOX or this field's end marker, then uses the size of the node where it
          // stopped. If neither is found, the last sibling's size is used. With no siblings at
          // all, the run's own size is used.
          if (source.fieldData.isCheckBoxAutoSize())
          {
            // take the size from the FORMCHECKBOX field code or the field end
            Span node = this;
            while (node.getNextSibling() != null)
            {
              node = (Span) node.getNextSibling();
              boolean done = false;
              if (node instanceof AutoSpaceTextRun)
              {
                final String objectvalue = node.getText();
                // Comparison modes 4 to 6 ignore case by lowering both sides. Modes 1 to 3 and any
                // other value compare exactly.
                switch (StringUtils2.ComparisonMap.modes[3])
                {
                  case 1:
                  case 2:
                  case 3:
                    done = objectvalue.equals("FORMCHECKBOX");
                    break;
                  case 4:
                  case 5:
                  case 6:
                    done = objectvalue.toLowerCase().equals("FORMCHECKBOX".toLowerCase());
                    break;
                  default:
                    done = objectvalue.equals("FORMCHECKBOX");
                    break;
                }
              }
              // getEndMarker scans for the field start again on every sibling visited.
              final boolean isFieldEnd = node instanceof EnclosingField && node == this.getEndMarker();
              if (done || isFieldEnd)
              {
                break;
              }
            }
            // beginEdit is called before each field assignment on the copied style.
            fontSize = node.style.fontSize;
            textProperties.beginEdit();
            textProperties.fontSize = fontSize;

            fontHeight = node.style.fontHeight;
            textProperties.beginEdit();
            textProperties.fontHeight = fontHeight;
          }
          else
          {
            // Fixed size converts the source font size to half points and uses it for both
            // fontSize and fontHeight.
            fontSize =
                FontUtils.toHalfPoints(source.getFontSize());
            textProperties.beginEdit();
            textProperties.fontSize = fontSize;
            fontHeight =
                FontUtils.toHalfPoints(source.getFontSize());
            textProperties.beginEdit();
            textProperties.fontHeight = fontHeight;
          }

          setStyle(TextStyle3.intern(textProperties));
          break;
        }

      case 83:
        {
          // The value text is used only when it is non-empty and settings are enabled. Otherwise
          // the text is cleared, so the display kind drops to 0.
          if (StringUtil.hasText(source.getValueText())
              && getSettings().enabled)
          {
            this.text = source.getValueText();
          }
          else
          {
            this.text = "";
          }
          break;
        }
    }
  }
}
