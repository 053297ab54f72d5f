/*
 * Turns a descriptor of an image operation into the matching effect object. Each known descriptor
 * type is tested in turn, and the first match wins. Its fields go into the new effect, and every
 * effect is created with a null parent. An unmatched descriptor throws NotImplementedException
 * naming its runtime class.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class OperationFactory
{
  public final TaggedMarker create(ContentMarker operation)
  {
    // The branches are tested in order, so a type that passes two checks gets the earlier effect.
    if (ObjectConverter.isInstanceOfType(operation, AlphaThresholdTransform.class))
    {
      AlphaThresholdTransform descriptor = (AlphaThresholdTransform)operation;
      // The threshold is passed through unchanged.
      return new AlphaThresholdEffect(descriptor.threshold, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, OpaqueAlphaFilter.class)) {
      // This marker-only descriptor and the next two carry no values, so their effects get only
      // the null parent.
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
      AlphaTransform descriptor = (AlphaTransform)operation;
      return new BrightnessEffect(descriptor.alpha, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, AlphaTransform.class))
    {
      AlphaTransform descriptor = (AlphaTransform)operation;
      return new BrightnessEffect(descriptor.alpha, (ParentProvider)null);
    }
    // The reverse of TransparencyEffect.getStyle, which wraps its value in an AlphaFilter; a round
    // trip keeps the alpha.
    if (ObjectConverter.isInstanceOfType(operation, AlphaFilter.class))
    {
      AlphaFilter descriptor = (AlphaFilter)operation;
      return new TransparencyEffect(descriptor.alpha, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ThresholdEffect2.class))
    {
      ThresholdEffect2 descriptor = (ThresholdEffect2)operation;
      return new ThresholdEffect(descriptor.threshold, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, CircleEffect.class))
    {
      CircleEffect descriptor = (CircleEffect)operation;
      // Both the radius and the visible flag go through.
      return new RoundCorners(descriptor.radius, descriptor.visible, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ChartTransformEffect.class))
    {
      ChartTransformEffect descriptor = (ChartTransformEffect)operation;
      // Both sides are unwrapped with getSource, and the flag is kept.
      return new DualImageTransform(descriptor.source.getSource(), descriptor.target.getSource(), descriptor.flag, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ColorTransform.class))
    {
      ColorTransform descriptor = (ColorTransform)operation;
      return new ImageTransformEffect2(descriptor.transform.getSource(), (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, ColorTransformPair.class))
    {
      ColorTransformPair descriptor = (ColorTransformPair)operation;
      // Unwraps the first and second sources, in that order.
      return new DuotoneTransform(descriptor.first.getSource(), descriptor.second.getSource(), (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, SeriesStyleRef.class)) {
      // The descriptor's contents are not read; only its type chooses a parameterless blend
      // effect.
      return new BlendEffect((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, GrayscaleFilter.class)) {
      return new GrayscaleEffect((ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, HslModifier.class))
    {
      HslModifier descriptor = (HslModifier)operation;
      // Hue, saturation and brightness go through in that order.
      return new HueShiftFilter(descriptor.hue, descriptor.saturation, descriptor.brightness, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, BrightnessContrast.class))
    {
      BrightnessContrast descriptor = (BrightnessContrast)operation;
      // Brightness and contrast go through as the two constructor values.
      return new HueSaturationEffect(descriptor.brightness, descriptor.contrast, (ParentProvider)null);
    }
    if (ObjectConverter.isInstanceOfType(operation, HueRotateFilter.class))
    {
      HueRotateFilter descriptor = (HueRotateFilter)operation;
      return new HueSaturationEffect2(descriptor.hue, descriptor.amount, (ParentProvider)null);
    }
    // Example message: "Creating operation from SomeType is not implemented", built from the
    // runtime class name.
    throw new NotImplementedException(StringUtils.concatObjects(new Object[] { "Creating operation from ", ValueConverter.getObjectType(operation).getName(), " is not implemented" }));
  }
}
