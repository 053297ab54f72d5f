/*
 * Media-track view of a form-field run, where each accessor reads the TextFormField behind the
 * CheckboxRun element. The name, value, options, selection, flags and tooltip all come from that
 * field. getStartOffset returns a packed, scaled size. For type code 1 it is a square of the font
 * size. For codes 0 and 2 it is a width spanning the field's runs and a height taken from the
 * enclosing block. getBounds uses that result as the width for code 0 and keeps the base bounds
 * for other codes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import java.util.ArrayList;

public final class FormFieldRun extends MediaTrackBase
{
  public FormFieldRun(LayoutPart2 div)
  {
    super(div);
  }

  @Override
  public final long getStartOffset() throws Exception
  {
    // Codes 0 and 2 fall through to the span computation below, and any code other than 0, 1 or 2
    // throws.
    final int fieldTypeCode = getSource().getFieldTypeCode();
    if (fieldTypeCode != 0)
    {
      if (fieldTypeCode == 1)
      {
        int i;
        // Code 1 uses the font size for both components, so a size of 20 packs (20, 20) before
        // scaling.
        final int i2 = i = ((Span) element).style.fontSize;
        return FontUtils.scaleLongPoint(FontUtils.packInts(i, i2));
      }
      if (fieldTypeCode != 2)
      {
        throw new IllegalStateException("Unknown form field type.");
      }
    }
    final ContainerNode enclosingDiv = (ContainerNode) element.getParentBlock();
    EnclosingField field = ((CheckboxRun) element).findFieldStart();
    int n;
    // Text with a line break takes the whole block height, while single-line text uses the block's
    // sort key.
    if (hasLineBreak())
    {
      n = enclosingDiv.height;
    }
    else
    {
      n = enclosingDiv.getSortKey();
    }
    // Expects a field start after the element. The walk begins at the run after the field's head.
    final Span firstChild = (Span) field.getHead().nextSibling;
    Span node = firstChild;
    final EnclosingField field2 = field.getOpposite();
    boolean done = false;
    // walk forward to the last run before the field's opposite marker
    while (!done)
    {
      final Span sibling = (Span) node.nextSibling;
      if (sibling != null && sibling != field2)
      {
        node = sibling;
      }
      else
      {
        done = true;
      }
    }
    // The width runs from the start of the first run to the outer end of the last. For example, an
    // outer width of 300 with a first run 40 wide gives 260.
    final int n2 = node.getOuterWidth() - firstChild.width;
    final int ypos = n;
    return FontUtils.scaleLongPoint(FontUtils.packInts(n2, ypos));
  }

  public final boolean hasLineBreak() throws Exception
  {
    getSource().getValueText();
    // Only type code 0 can report a line break, and only when its value contains a carriage
    // return.
    return getSource().getFieldTypeCode() == 0
        && getSource().getValueText().contains(Character.toString('\r'));
  }

  /** The status text of the form field. */
  @Override
  public final String getTooltip()
  {
    return getSource().fieldData.getStatusText();
  }

  public final TextFormField getSource()
  {
    return ((CheckboxRun) element).source;
  }

  @Override
  public final int getTrackType()
  {
    return getSource().getFlags();
  }

  @Override
  public final String getLanguage()
  {
    return "";
  }

  @Override
  public final int getChannelCount()
  {
    return getSource().getFieldTypeCode();
  }

  @Override
  public final boolean isEnabled()
  {
    return getSource().fieldData.isEnabled();
  }

  @Override
  public final String getSourceUrl()
  {
    return getSource().getValueText();
  }

  @Override
  public final String getTrackName()
  {
    return getSource().getName();
  }

  @Override
  public final int getFrameCount()
  {
    return getSource().getSelectedIndex();
  }

  @Override
  public final ArrayList<String> getEntries()
  {
    final ArrayList<String> result = new ArrayList<>();
    // Builds a fresh list on each call, with entries in option order.
    for (int i = 0; i < getSource().getOptions().getCount(); ++i)
    {
      result.add(getSource().getOptions().getItem(i));
    }
    return result;
  }

  @Override
  public final FloatRect getBounds() throws Exception
  {
    if (getSource().getFieldTypeCode() == 0)
    {
      // Only the width changes; it is the low 32 bits of the packed offset, read as float bits.
      return new FloatRect(
          super.getBounds().x,
          super.getBounds().y,
          Float.intBitsToFloat((int) getStartOffset()),
          super.getBounds().height);
    }
    else
    {
      return super.getBounds();
    }
  }
}
