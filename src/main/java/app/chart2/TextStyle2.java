/*
 * Groups a theme key with four format parts and keeps them in step with the SyncedValue protocol.
 * applyStyle loads values from an AnimationBuilder, isEqualTo compares the four parts, and
 * copyFrom transfers the key and all four parts. The render and dispose overrides do nothing.
 */
package app.chart2;

import app.drawing3.Color2;
import app.text.StringUtils;

public class TextStyle2 extends SyncedValue {
  public ValueHolder6<String> key = new ValueHolder6<String>();
  public ElementList3 fillFormat;
  public ItemList4 lineFormat;
  public ParagraphList effectFormat;
  public ElementList3 shadowFormat;

  public TextStyle2() {
    super();
    this.key = new ValueHolder6<String>(null);
    this.fillFormat = new ElementList3();
    this.lineFormat = new ItemList4();
    this.effectFormat = new ParagraphList();
    this.shadowFormat = new ElementList3();
  }

  @Override
  public void applyStyle(Object nullStyle) {
    // The argument must be an AnimationBuilder, or the cast throws ClassCastException.
    AnimationBuilder builder = (AnimationBuilder) nullStyle;
    // The theme name is set only when it is non-empty, so a missing name leaves the key as it was.
    this.key.setIfChanged(!StringUtils.isNullOrEmpty(builder.themeName), builder, builder.themeName);
    // each part is applied only when its source holds at least one item
    if (builder.slideBuilder != null && builder.slideBuilder.items.count > 0) {
      this.fillFormat.applyStyle(builder.slideBuilder);
    }
    if (builder.chartBuilder != null && builder.chartBuilder.items.count > 0) {
      this.lineFormat.applyStyle(builder.chartBuilder);
    }
    if (builder.shapeBuilder != null && builder.shapeBuilder.items.count > 0) {
      this.effectFormat.applyStyle(builder.shapeBuilder);
    }
    if (builder.altBuilder != null && builder.altBuilder.items.count > 0) {
      this.shadowFormat.applyStyle(builder.altBuilder);
    }
  }

  /**
   * Renders lineFormat with the colour as the first half of a StylePair whose second half is null.
   * It returns lineFormat itself, so the caller receives the same object the style holds.
   */
  public ChartSeriesSource createLayoutItem(Color2 color) {
    StylePair parameters = new StylePair(new ColorValue2(color.copy()), null);
    this.lineFormat.render(null, parameters);
    return this.lineFormat;
  }

  /**
   * Works like createLayoutItem, but renders into and returns shadowFormat.
   */
  public ChartSource createRenderItem(Color2 color) {
    StylePair parameters = new StylePair(new ColorValue2(color.copy()), null);
    this.shadowFormat.render(null, parameters);
    return this.shadowFormat;
  }

  @Override
  public void dispose(StyleHost context) {
  }

  @Override
  public boolean isEqualTo(SyncedValue item) {
    return isEqualTo((TextStyle2) item);
  }

  /**
   * The key is not compared, so two styles with different theme names but equal parts count as
   * equal. A null argument gives false.
   */
  public boolean isEqualTo(TextStyle2 other) {
    if (other == null) {
      return false;
    }

    if (!(fillFormat.isSameAs(other.fillFormat))) {
      return false;
    }
    if (!lineFormat.sameAs(other.lineFormat)) {
      return false;
    }
    if (!effectFormat.contentEquals(other.effectFormat)) {
      return false;
    }
    if (!shadowFormat.isSameAs(other.shadowFormat)) {
      return false;
    }

    return true;
  }

  @Override
  public void copyFrom(SyncedValue item) {
    copyFrom((TextStyle2) item);
  }

  /**
   * A null source leaves this style unchanged. Otherwise the key value and all four parts are
   * copied over.
   */
  public void copyFrom(TextStyle2 other) {
    if (other == null) {
      return;
    }

    ValueHolder6<String> copy = other.key.copy();
    this.key.value = copy.value;
    this.fillFormat.copyFrom(other.fillFormat);
    this.lineFormat.copyFrom(other.lineFormat);
    this.effectFormat.copyFrom(other.effectFormat);
    this.shadowFormat.copyFrom(other.shadowFormat);
  }

  @Override
  public void render(StyleHost context, StylePair parameters) {
  }
}
