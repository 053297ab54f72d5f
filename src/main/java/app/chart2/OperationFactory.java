package app.chart2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class OperationFactory
{
  /**
   * Builds the effect that matches an operation descriptor, copying its parameters. Checks run in
   * order and the first matching type wins, so a subtype placed after its base type is never
   * reached. Every effect is created with a null parent; attaching it is left to the caller.
   */
  public final TaggedMarker create(ContentMarker operation)
  {
    if (ObjectConverter.isInstanceOfType(operation, AlphaThresholdTransform.class))
    {
      AlphaThresholdTransform o2 = (AlphaThresholdTransform)operation;
      return new AlphaThresholdEffect(o2.threshold, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, OpaqueAlphaFilter.class)) {
      return new OpaqueFill((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, AlphaClearer.class)) {
      return new AlphaChannelFormat((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, EncodedImageShape.class)) {
      return new ImageTransformEffect((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, AlphaTransform.class))
    {
      AlphaTransform o2 = (AlphaTransform)operation;
      return new BrightnessEffect(o2.alpha, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, AlphaTransform.class))
    {
      AlphaTransform o2 = (AlphaTransform)operation;
      return new BrightnessEffect(o2.alpha, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, AlphaFilter.class))
    {
      AlphaFilter o2 = (AlphaFilter)operation;
      return new TransparencyEffect(o2.alpha, (ParentProvider)null);
    }
    // From here on each branch copies the descriptor's fields into the effect's constructor in the
    // same order.
    if (ObjectConverter.isInstanceOfType(operation, ThresholdEffect2.class))
    {
      ThresholdEffect2 o2 = (ThresholdEffect2)operation;
      return new ThresholdEffect(o2.threshold, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, CircleEffect.class))
    {
      CircleEffect o2 = (CircleEffect)operation;
      return new RoundCorners(o2.radius, o2.visible, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ChartTransformEffect.class))
    {
      ChartTransformEffect o2 = (ChartTransformEffect)operation;
      return new DualImageTransform(o2.source.getSource(), o2.target.getSource(), o2.flag, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ColorTransform.class))
    {
      ColorTransform o2 = (ColorTransform)operation;
      return new ImageTransformEffect2(o2.transform.getSource(), (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ColorTransformPair.class))
    {
      ColorTransformPair o2 = (ColorTransformPair)operation;
      return new DuotoneTransform(o2.first.getSource(), o2.second.getSource(), (ParentProvider)null);
    }
    // These descriptors carry no parameters, so only a parentless effect is created.
    if (ObjectConverter.isInstanceOfType(operation, SeriesStyleRef.class)) {
      return new BlendEffect((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, GrayscaleFilter.class)) {
      return new GrayscaleEffect((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, HslModifier.class))
    {
      HslModifier o2 = (HslModifier)operation;
      return new HueShiftFilter(o2.hue, o2.saturation, o2.brightness, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, BrightnessContrast.class))
    {
      BrightnessContrast o2 = (BrightnessContrast)operation;
      return new HueSaturationEffect(o2.brightness, o2.contrast, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, HueRotateFilter.class))
    {
      HueRotateFilter o2 = (HueRotateFilter)operation;
      return new HueSaturationEffect2(o2.hue, o2.amount, (ParentProvider)null);
    }
    // Any other descriptor type throws, and the message names its runtime class.
    throw new NotImplementedException(StringUtils.concatObjects(new Object[] { "Creating operation from ", ValueConverter.getObjectType(operation).getName(), " is not implemented" }));
  }
}
