/*
 * Presents a ShapeNode's numbered attributes as typed layout properties. Getters read an attribute
 * through getAttribute or getValueOrDefault and cast it. Setters write through
 * props.attributes.setValue, either directly or via applyProperty. Lengths are kept either as
 * 16.16 fixed point, read back by dividing by 65536, or as EMUs, read back by dividing by 12700;
 * FontUtils and SignedDocument convert values on the way in. Three helper objects, bullets,
 * tabStops and columns, wrap the same ShapeNode; each is built on first request and cached.
 * Attribute getters unbox their casts, so a null attribute throws NullPointerException.
 */
package app.layout;

import app.codec2.FontUtils;

public final class ShapeFacade extends AbstractLayoutProperties {
  public PropertyReader columns;
  public EmbeddedObject bullets;
  public ShapeNode props;
  public SettingsFacade tabStops;

  public ShapeFacade(ShapeNode props) {
    this.props = props;
  }

  @Override
  public double getBottom() {
    // The stored integer is 16.16 fixed point; for example, 98304 / 65536 gives 1.5.
    return (Integer) props.getAttribute(257) / 65536.0;
  }

  @Override
  public void setBottom(int bottom) {
    // Goes through applyProperty, so a negative value stores the default of attribute 4128.
    applyProperty(4128, bottom);
  }

  @Override
  public double getTop() {
    // The fixed-point value is passed through SignedDocument.halfPercent before it is returned.
    return (SignedDocument.halfPercent((Integer) props.getAttribute(264) / 65536.0));
  }

  @Override
  public void setTop(int top) {
    // Stores the integer in attribute 135 as given, with no scaling.
    props.attributes.setValue(135, top);
  }

  @Override
  public double getLeft() {
    return (Integer) props.getAttribute(258) / 65536.0;
  }

  @Override
  public void setLeft(int left) {
    applyProperty(4127, left);
  }

  @Override
  public double getRight() {
    return (Integer) props.getAttribute(259) / 65536.0;
  }

  @Override
  public void setRight(double position, boolean adjust) {
    // The value is passed through NodeUtil.validateDimension with the adjust flag and a label before
    // it is stored.
    props.attributes.setValue(4132, NodeUtil.validateDimension(props, position, adjust, "height"));
  }

  @Override
  public double getHeight() {
    return (Integer) props.getAttribute(256) / 65536.0;
  }

  @Override
  public double getWidth() {
    // The fixed-point value from attribute 265 is adjusted by SignedDocument.brightnessOffset.
    return SignedDocument.brightnessOffset((Integer) props.getAttribute(265) / 65536.0);
  }

  @Override
  public void setHeight(double height, boolean adjust) {
    // Uses the same validateDimension step as setRight, here with the label "width".
    props.attributes.setValue(4131, NodeUtil.validateDimension(props, height, adjust, "width"));
  }

  @Override
  public boolean isFixed() {
    return (Boolean) props.getAttribute(700);
  }

  @Override
  public double getMinWidth() {
    return (Integer) props.getAttribute(4) / 65536.0;
  }

  @Override
  public void setShadow(double rotation) {
    // The rotation is stored in attribute 4 through FontUtils.toFixed16, and getMinWidth reads
    // that attribute back divided by 65536.
    props.attributes.setValue(4, FontUtils.toFixed16(rotation));
  }

  @Override
  public void setMinWidth(double minWidth) {
    // SignedDocument.centerOffset is applied before the fixed-point conversion, and getWidth reads
    // attribute 265 through brightnessOffset.
    props.attributes.setValue(265, FontUtils.toFixed16(SignedDocument.centerOffset(minWidth)));
  }

  @Override
  public double getPaddingBottom() {
    // The padding getters convert EMUs to the returned value; for example, 25400 / 12700 gives
    // 2.0.
    return (Integer) props.getAttribute(129) / 12700.0;
  }

  @Override
  public void setOpacity(double opacity) {
    // The value passes through toPercent and then toFixed16 into attribute 264, which getTop reads
    // back through halfPercent.
    props.attributes.setValue(264, FontUtils.toFixed16(SignedDocument.toPercent(opacity)));
  }

  @Override
  public double getPaddingLeft() {
    return (Integer) props.getAttribute(131) / 12700.0;
  }

  @Override
  public void setPaddingBottom(double paddingBottom) {
    // The padding setters store through FontUtils.toEmu into the same attribute that the matching
    // padding getter divides by 12700.
    props.attributes.setValue(129, FontUtils.toEmu(paddingBottom));
  }

  @Override
  public double getPaddingRight() {
    return (Integer) props.getAttribute(130) / 12700.0;
  }

  @Override
  public void setPaddingRight(double paddingRight) {
    props.attributes.setValue(130, FontUtils.toEmu(paddingRight));
  }

  @Override
  public void setPaddingTop(double paddingTop) {
    props.attributes.setValue(132, FontUtils.toEmu(paddingTop));
  }

  @Override
  public double getPaddingTop() {
    return (Integer) props.getAttribute(132) / 12700.0;
  }

  @Override
  public void setPaddingLeft(double paddingLeft) {
    props.attributes.setValue(131, FontUtils.toEmu(paddingLeft));
  }

  @Override
  public int getLevel() {
    return (Integer) props.getAttribute(133);
  }

  @Override
  public void setLevel(int level) {
    props.attributes.setValue(136, level);
  }

  @Override
  public String getText() {
    return (String) props.attributes.getValueOrDefault(4157);
  }

  @Override
  public int getAlignment() {
    return (Integer) props.getAttribute(136);
  }

  @Override
  public void setAlignment(int alignment) {
    props.attributes.setValue(4096, alignment);
  }

  @Override
  public int getRowIndex() {
    return (Integer) props.getAttribute(4096);
  }

  @Override
  public int getRowSpan() {
    return (Integer) props.getAttribute(4126);
  }

  @Override
  public int getZOrder() {
    return (Integer) props.getAttribute(4127);
  }

  @Override
  public void setZOrder(int zOrderPos) {
    props.attributes.setValue(4126, zOrderPos);
  }

  @Override
  public int getColumnIndex() {
    return (Integer) props.getAttribute(4125);
  }

  @Override
  public int getColumnSpan() {
    return (Integer) props.getAttribute(4128);
  }

  @Override
  public void setColumnSpan(int colSpan) {
    props.attributes.setValue(4125, colSpan);
  }

  @Override
  public int getStyleIndex() {
    return (Integer) props.attributes.getValueOrDefault(4155);
  }

  @Override
  public void setStyleIndex(int styleIndex) {
    props.attributes.setValue(133, styleIndex);
  }

  @Override
  public boolean isBold() {
    return (Boolean) props.getAttribute(948);
  }

  @Override
  public void setBold(boolean bold) {
    props.attributes.setValue(120, bold);
  }

  @Override
  public boolean isItalic() {
    // Attribute 241 is returned only when the style in attribute 4155 is 0, 24 to 31, or 136 to
    // 175; any other style forces false. For example, style 30 returns attribute 241, while style
    // 100 returns false.
    int style = (Integer) props.attributes.getValueOrDefault(4155);
    boolean isItalic = (Boolean) props.getAttribute(241);
    if (style != 0) {
      switch(style) {
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
          break;
        default:
          switch(style) {
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
              break;
            default:
              isItalic = false;
          }
      }
    }
    return isItalic;
  }

  @Override
  public boolean isHidden() {
    // Reads attribute 120 from the shape returned by findRootShape, not from props itself.
    return (Boolean) props.findRootShape().getAttribute(120);
  }

  @Override
  public boolean isVisible() {
    return (Boolean) props.getAttribute(317);
  }

  @Override
  public boolean isEnabled() {
    return (Boolean) props.getAttribute(318);
  }

  @Override
  public boolean isLocked() {
    return (Boolean) props.getAttribute(190);
  }

  @Override
  public boolean isProtected() {
    return (Boolean) props.attributes.getValueOrDefault(958);
  }

  @Override
  public int getOpacity() {
    return (Integer) props.getAttribute(135);
  }

  @Override
  public EmbeddedObject getFill() {
    // Shapes that are not placeholders get null. Placeholders get one EmbeddedObject, created on
    // the first call and reused afterwards.
    if (!props.isPlaceholder()) {
      return null;
    }

    if (bullets == null) {
      bullets = new EmbeddedObject(props);
    }

    return bullets;
  }

  @Override
  public SettingsFacade getBorder() {
    if (tabStops == null) {
      // The helper is built on the first call and cached, so repeated calls return the same
      // wrapper around props.
      tabStops = new SettingsFacade(props);
    }

    return tabStops;
  }

  @Override
  public PropertyReader getShadow() {
    if (columns == null) {
      // Like getBorder, this builds the helper once and returns the same PropertyReader on later
      // calls.
      columns = new PropertyReader(props);
    }

    return columns;
  }

  @Override
  public boolean isWrapped() {
    return (Boolean) props.getAttribute(574);
  }

  @Override
  public void setWrapped(boolean wrapped) {
    props.attributes.setValue(190, wrapped);
  }

  @Override
  public String getName() {
    return (String) props.attributes.getValueOrDefault(896);
  }

  @Override
  public void setName(String name) {
    props.attributes.setValue(896, name);
  }

  @Override
  public String getDescription() {
    return (String) props.attributes.getValueOrDefault(897);
  }

  @Override
  public void setText(String description) {
    props.attributes.setValue(897, description);
  }

  // A negative value restores the property's default.
  public void applyProperty(int id, int value) {
    // For example, applyProperty(4127, -1) stores lookupDefault(4127), while applyProperty(4127,
    // 0) stores 0, because only values below zero are replaced.
    int newValue = value < 0 ? (Integer) props.lookupDefault(id) : value;
    props.attributes.setValue(id, newValue);
  }

  /** Picture settings under their own names: contrast (264) and brightness (265) as 0 to 1, gray (317) and bi-level (318). */
  public final double getContrast() {
    return getTop();
  }

  public final double getBrightness() {
    return getWidth();
  }

  public final boolean isGrayscale() {
    return isVisible();
  }

  public final boolean isBiLevel() {
    return isEnabled();
  }
}
