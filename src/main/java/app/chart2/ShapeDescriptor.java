/*
 * Builds a data-label text from a BoxStats entry: the name when category names are shown, then the
 * value formatted invariantly when percent is shown. resolveText turns the list separator into the
 * joining text, which gets a trailing space before it joins the parts. With both flags on and a
 * resolved text of ";", the result is the name, "; ", then the value; with one flag on, no joiner
 * appears.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;

public class ShapeDescriptor
  extends TextElement2
{
  public BoxStats shape3;
  public DataLabelFormatter context3;
  
  public ShapeDescriptor(BoxStats shape3, DataLabelFormatter context)
  {
    super(context);
    context3 = context;
    this.shape3 = shape3;
  }
  
  @Override
  public String computeText()
  {
    ResizableArray<String> texts = new ResizableArray();
    DataLabelFormat opts = context3.owner.shape;
    // The current culture's list separator is what resolveText receives, so the joiner depends on
    // the thread culture.
    String separator = CultureInfo.getCurrent().getTextInfo().listSeparator;
    if (opts.isShowCategoryName()) {
      texts.appendItem(shape3.name);
    }
    if (opts.isShowPercent()) {
      texts.appendItem(ValueConverter.formatDoubleInvariant(shape3.value));
    }
    String prefix = resolveText(separator);
    prefix = StringUtils.concatStrings(prefix, " ");
    String[] arr = texts.toArray(new String[0]);
    return StringUtils.join(prefix, arr);
  }
}
