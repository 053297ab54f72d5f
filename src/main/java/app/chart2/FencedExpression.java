/*
 * Holds a fenced math expression, meaning an opening character, a separator, a closing character
 * and a list of arguments. It writes that expression out as a MathDelimiterElement. Delimiter
 * properties are emitted only for non-default settings, and each tag becomes one argument element,
 * in iteration order.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;
import odf.elements.CharValueElement;
import odf.elements.CtrlPropsParser;
import odf.elements.ElementDataT;
import odf.elements.MathDelimiterElement;
import odf.elements.MathValElement;
import odf.elements.OMathParser;
import odf.elements.XmlElementBase;

public final class FencedExpression extends MathElementBase implements Tag3 {

  /**
   * The arguments are wrapped in a PlotArea2, so tags passed as null still yield a non-null
   * collection reference.
   */
  public final ItemCollection2 tags;

  public char openChar;

  public char separatorChar;

  public char closeChar;

  public boolean stretchy;

  /**
   * Only 0 and 1 are accepted; createMathObject rejects any other value.
   */
  public int sizeMode;

  public ContentRef spacing;

  /**
   * Initializes a new instance of a <see cref="FencedExpression"/> class.
   *
   * @param tags
   *          The tags.
   */
  public FencedExpression(IEnumerable<Tag3> tags) {
    this.tags = new PlotArea2(tags);
    this.openChar = '(';
    this.separatorChar = '|';
    this.closeChar = ')';
    this.stretchy = true;
    this.sizeMode = 0;
    this.spacing = new ContentRef();
  }

  @Override
  public XmlElementBase createMathObject(PointMarker gb) {
    // gb must be a RunPropertiesConverter, or the cast throws ClassCastException.
    MediaCache2 context = ((RunPropertiesConverter) gb).context;

    MathDelimiterElement mdel = new MathDelimiterElement();
    int sizeValue = 1;
    ElementDataT dpr;
    // delimiter properties are written only when they differ from the defaults
    if (!(this.openChar == '(' && this.separatorChar == '|' && this.closeChar == ')' && this.stretchy
        && this.sizeMode == 0 && this.spacing.isEmpty())) {
      dpr = new ElementDataT();
      CharValueElement open = new CharValueElement();
      open.value = openChar;
      dpr.begChr = open;
      CharValueElement separator = new CharValueElement();
      separator.value = separatorChar;
      dpr.sepChr = separator;
      CharValueElement close = new CharValueElement();
      close.value = closeChar;
      dpr.endChr = close;
      // The stretchy flag becomes the grow property.
      dpr.grow = MathUtil.fromFlag(stretchy);
      MathValElement size = new MathValElement();
      // A sizeMode of 0 writes shape value 1 and a sizeMode of 1 writes 2; any other value throws
      // NotSupportedException.
      if (sizeMode != 0) {
        if (sizeMode != 1) {
          throw new NotSupportedException();
        }
        sizeValue = 2;
      }
      size.val = sizeValue;
      dpr.shp = size;
      dpr.ctrlPr = new CtrlPropsParser();
      // Spacing is written into the control properties using the converter's context.
      OmmlConverter.writeControlProps(spacing, dpr.ctrlPr, context);
    } else {
      dpr = null;
    }
    mdel.dPr = dpr;

    if (tags != null) {
      ObjectIterator iterator = ObjectIterator.of(tags.iterator());
      try {
        while (iterator.hasNext()) {
          Tag3 tag = (Tag3) iterator.next();
          // Each tag gets its own OMathParser, so the argument count equals the tag count.
          OMathParser emp = new OMathParser();
          OmmlConverter.writeArgument(emp, tag, context);
          mdel.elements.appendItem(emp);
        }
      } finally {
        // The iterator is disposed only when it implements Callback, and the finally block makes
        // this happen even if writing an argument throws.
        if (ObjectConverter.isInstanceOfType(iterator, Callback.class)) {
          iterator.dispose();
        }
      }
    }
    return mdel;
  }

  @Override
  public AxisScale createMathText(ChartDataHolder2 textStyle) {
    if (textStyle != null)
      throw new NotImplementedException();
    throw new NullPointerException();
  }

  @Override
  public String getText(Tagged2 ownFun) {
    // Throws ClassCastException unless ownFun is a DefaultTagged; otherwise always returns "d".
    DefaultTagged wi = (DefaultTagged) ownFun;
    return "d";
  }
}
