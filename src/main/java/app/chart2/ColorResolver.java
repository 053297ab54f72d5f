/*
 * Works out the effective colour of a formatted item and caches it. The static resolve picks a
 * label colour from a number format. The instance resolve, given a host and a StylePair, fills
 * colorTransform, resolvedIndex and finalColor from one of three places: a source already known,
 * the primary colour judged by the kind of object it came from, or the style and secondary colour.
 * Resolvers form chains through parentResolver, set by copyFrom, and a child that reuses its
 * parent's result needs the parent resolved first. getResolvedTransform and isSameAs read the
 * result only once resolved is true.
 */
package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ColorResolver
{
    /**
     * The colour this resolver derives from; copyFrom sets it to the parent's known source when
     * there is one, else to the parent's primary colour.
     */
    public ColorFormat3 primaryColor;
    public ColorFormat3 secondaryColor;
    /**
     * The resolver this one was copied from; computeTransform and the same-slide branch of resolve
     * read its result, so it must be non-null there.
     */
    public ColorResolver parentResolver;
    public Color2 fillTransform = new Color2();
    /**
     * Set by every resolve path that does not throw, and by applyFormat; reset leaves it as it is.
     */
    public boolean resolved;
    public StylePair colorContext;
    public ColorFormat3 resolvedSource;
    public ColorFormat3 finalColor;
    /**
     * -1 means no resolved index; reset sets -1, but a newly built resolver starts at 0.
     */
    public int resolvedIndex;
    /**
     * The result; getResolvedTransform returns this object itself rather than a copy.
     */
    public Color2 colorTransform = new Color2();

    /**
     * The colour a number format gives a value: the section of format that applies (positive;
     * negative;zero) names [Red] or [Green] (any case; [Red] wins when both appear); otherwise, and for
     * values that are not numbers, the given colour. As the sheet engine's label colouring does.
     */
    public static Color2 resolve(Object value, String format, Color2 color)
    {
        // Non-numbers such as strings, and a null format, keep the given colour.
        if (!(value instanceof Number) || format == null)
        {
            return color;
        }
        double number = ((Number) value).doubleValue();
        // The limit -1 keeps trailing empty sections, so "0;" yields two sections, the second
        // empty.
        String[] parts = format.split(";", -1);
        String section;
        // Any value above zero, even 1e-20, takes the first section; NaN fails both tests and
        // reaches the else branch, where it keeps the given colour.
        if (number > 0.0)
        {
            section = parts[0];
        }
        else if (number < 0.0 && parts.length >= 2)
        {
            // Example: -5 with "0.00;[Red]-0.00" takes "[Red]-0.00" and comes back as opaque red.
            section = parts[1];
        }
        else
        {
            // Values within 1e-14 of zero take the third section, where there is one.
            if (!(Math.abs(number) < 1.0E-14) || parts.length < 3)
            {
                // Example: -3 with "[Red]0" has one section, so it lands here and keeps the given
                // colour; [Red] in a lone section colours only positive values.
                return color;
            }
            section = parts[2];
        }
        String tag = section.toLowerCase();
        if (tag.indexOf("[red]") >= 0)
        {
            return Color2.fromArgb(255, 255, 0, 0);
        }
        return tag.indexOf("[green]") >= 0 ? Color2.fromArgb(255, 0, 128, 0) : color;
    }

    /**
     * Every early return comes after colorTransform is set. Paths through computeTransform set
     * finalColor there; the paths that copy fillTransform or the secondary colour, and the one
     * that only marks resolved, leave finalColor as it was; paths that fall through copy
     * resolvedColorSource into finalColor.
     */
    public final void resolve(StyleHost host, StylePair context)
    {
        ColorValue2 style = context.primaryKey;

        colorContext = context;
        ColorFormat3 resolvedColorSource = null;
        // A source fixed earlier, by setSource or by an earlier resolve that adopted the context's
        // secondary key, wins over everything else, so a second resolve on the same object takes
        // this branch; its index is kept only for style type 3.
        if (resolvedSource != null)
        {
            resolvedSource.applyColorTransformAndGet(host, style).copyTo(colorTransform);
            resolvedIndex = resolvedSource.getStyleType() == 3 ? resolvedSource.getResolvedIndex() : -1;
            resolvedColorSource = resolvedSource;
        }
        else if (primaryColor != null)
        {
            // The primary colour's source picks the path: a slide, a chart series, a text body,
            // another object that is not a text style, or none.
            Slide2 slide = ObjectConverter.castOrNull(primaryColor.getColorSource(), Slide2.class);
            if (slide == null)
            {
                if (ObjectConverter.isInstanceOfType(primaryColor.getColorSource(), ChartSeriesImpl.class))
                {
                    // Style type -1 on a series colour defers to the style, or to the fill
                    // transform when there is no style.
                    if (primaryColor.getStyleType() == -1)
                    {
                        if (style != null)
                        {
                            style.getColor().copyTo(colorTransform);
                            // Adopting the context's secondary key here makes later resolve calls
                            // take the first branch.
                            resolvedSource = colorContext.secondaryKey;
                            resolvedIndex = resolvedSource != null ? resolvedSource.getResolvedIndex() : -1;
                            resolvedColorSource = colorContext.secondaryKey;
                        }
                        else
                        {
                            fillTransform.copyTo(colorTransform);
                            resolved = true;
                            return;
                        }
                    }
                    else
                    {
                        computeTransform(host, style).copyTo(colorTransform);
                        resolved = true;
                        return;
                    }
                }
                else if (ObjectConverter.isInstanceOfType(primaryColor.getColorSource(), TextBody.class))
                {
                    // Text in a table cell (its frame a shape) takes the host's colour, other text the style's.
                    TableCell initiator = ObjectConverter.castOrNull((((TextBody)primaryColor.getColorSource()).owner), TableCell.class);
                    if (initiator != null && ObjectConverter.isInstanceOfType(initiator.getSlide(), TextBodyHolder.class))
                    {
                        computeTransform(host, style).copyTo(colorTransform);
                        resolved = true;
                        return;
                    }
                    else if (style != null)
                    {
                        style.getColor().copyTo(colorTransform);
                        resolvedSource = colorContext.secondaryKey;
                        resolvedIndex = resolvedSource != null ? resolvedSource.getResolvedIndex() : -1;
                        resolvedColorSource = colorContext.secondaryKey;
                    }
                    else
                    {
                        computeTransform(host, null).copyTo(colorTransform);
                        resolved = true;
                        return;
                    }
                }
                else if (primaryColor.getColorSource() != null && !ObjectConverter.isInstanceOfType(primaryColor.getColorSource(), IndentLevels.class))
                {
                    // Any other non-null source but a text style (whose colours resolve on the slide
                    // drawn, as a source-less colour does) is marked resolved and leaves colorTransform
                    // as it was.
                    resolved = true;
                    return;
                }
                else if (ObjectConverter.isInstanceOfType(primaryColor.getSheet(), ChartModel2.class))
                {
                    if (style != null)
                    {
                        style.getColor().copyTo(colorTransform);
                        resolvedSource = colorContext.secondaryKey;
                        resolvedIndex = resolvedSource != null ? resolvedSource.getResolvedIndex() : -1;
                        resolvedColorSource = colorContext.secondaryKey;
                    }
                    else
                    {
                        computeTransform(host, null).copyTo(colorTransform);
                        resolved = true;
                        return;
                    }
                }
                else if (style != null)
                {
                    style.getColor().copyTo(colorTransform);
                    resolvedSource = colorContext.secondaryKey;
                    resolvedIndex = resolvedSource != null ? resolvedSource.getResolvedIndex() : -1;
                    resolvedColorSource = colorContext.secondaryKey;
                }
                else
                {
                    computeTransform(host, null).copyTo(colorTransform);
                    resolved = true;
                    return;
                }
            }
            else
            {
                // On the host's own slide, or the slide of the secondary key's source, the
                // parent's result is reused; the parent must already be resolved or
                // getResolvedTransform throws.
                ColorFormat3 nextColorSource = colorContext.secondaryKey;
                Slide2 nextCSlide =null;
                if (nextColorSource != null)
                {
                    nextCSlide = ObjectConverter.castOrNull(nextColorSource.getColorSource(), Slide2.class);
                }

                if (slide == host || (nextCSlide != null && nextCSlide == slide))
                {
                    parentResolver.getResolvedTransform().copyTo(colorTransform);
                    if (!parentResolver.resolved)
                    {
                        throw new InvalidOperationException("Color is not resolved yet.");
                    }
                    resolvedIndex = parentResolver.resolvedIndex;
                    resolvedColorSource = parentResolver.finalColor;
                }
                else if (style == null || ObjectConverter.isInstanceOfType(slide, GroupShape.class))
                {
                    computeTransform(host, null).copyTo(colorTransform);
                    resolved = true;
                    return;
                }
                else
                {
                    style.getColor().copyTo(colorTransform);
                    resolvedSource = colorContext.secondaryKey;
                    resolvedIndex = resolvedSource != null ? resolvedSource.getResolvedIndex() : -1;
                    resolvedColorSource = colorContext.secondaryKey;
                }
            }
        }
        else
        {
            // With no primary colour and no style, the secondary colour applied to host is used,
            // else the fill transform; with no secondary colour the index ends as -1.
            if (style == null)
            {
                if (secondaryColor != null)
                {
                    secondaryColor.applyColorTransform(host).getColor().copyTo(colorTransform);
                }
                else
                {
                    fillTransform.copyTo(colorTransform);
                }
                resolvedIndex = secondaryColor != null && secondaryColor.getStyleType() == 3 ? secondaryColor.getResolvedIndex() : -1;
                resolved = true;
                return;
            }
            style.getColor().copyTo(colorTransform);
            resolvedSource = colorContext.secondaryKey;
            resolvedIndex = resolvedSource != null ? resolvedSource.getResolvedIndex() : -1;
            resolvedColorSource = colorContext.secondaryKey;
        }

        // Shared tail for the style and parent branches: remember which format supplied the
        // colour.
        finalColor = resolvedColorSource;
        resolved = true;
    }

    public final Color2 getResolvedTransform()
    {
        if (!resolved)
        {
            throw new InvalidOperationException("Color is not resolved yet.");
        }
        return colorTransform;
    }

    /**
     * Style type 3 gives primaryColor's own transform and index. Otherwise an unresolved parent
     * leaves primaryColor to compute the colour, and a resolved parent shares its result and final
     * colour. parentResolver must be non-null unless the style type is 3.
     */
    public final Color2 computeTransform(StyleHost host, ColorValue2 style)
    {
        if (primaryColor.getStyleType() == 3)
        {
            resolvedIndex = primaryColor.getResolvedIndex();
            finalColor = primaryColor;
            return primaryColor.applyColorTransformAndGet(host, style);
        }
        ColorResolver oppositeResolver = parentResolver;
        if (!oppositeResolver.resolved)
        {
            finalColor = primaryColor;
            return primaryColor.applyColorTransformAndGet(host, style);
        }
        finalColor = oppositeResolver.finalColor;
        // This is the parent's own colorTransform object; resolve copies it into this resolver's
        // field instead of keeping it.
        return oppositeResolver.getResolvedTransform();
    }

    /**
     * Before resolve, resolvedSource must be non-null and a style type of -1 there throws;
     * afterwards finalColor is preferred and resolvedSource is the fallback.
     */
    public final ColorFormat3 getSource()
    {
        if (!resolved && resolvedSource.getStyleType() == -1)
        {
            throw new InvalidOperationException("Source of color is not defined.");
        }
        if (finalColor != null)
        {
            return finalColor;
        }
        return resolvedSource;
    }

    /**
     * A source with style type -1 is ignored and the resolver is left unchanged; value must be
     * non-null.
     */
    public final void setSource(ColorFormat3 value)
    {
        if (value.getStyleType() != -1)
        {
            resolvedSource = value;
            finalColor = resolvedSource;
        }
    }

    /**
     * Links this resolver under indents; the resolved flag and colorTransform are not copied, so
     * this resolver still needs its own resolve before its result can be read.
     */
    public final void copyFrom(ColorResolver indents)
    {
        primaryColor = indents.resolvedSource == null ? indents.primaryColor : indents.resolvedSource;

        ColorFormat3 resolveForCS;
        // The secondary colour prefers the key indents last resolved against, then its own
        // secondary colour.
        if (indents.colorContext == null || (resolveForCS = indents.colorContext.secondaryKey) == null)
        {
            resolveForCS = indents.secondaryColor;
        }

        secondaryColor = resolveForCS;
        parentResolver = indents;
        indents.fillTransform.copyTo(fillTransform);
    }

    /**
     * Leaves every reference null and resolvedIndex at 0; the argument is not read.
     */
    public ColorResolver(Tagged context)
    {
    }

    /**
     * A source with style type -1 is dropped by setSource, giving an empty resolver.
     */
    public ColorResolver(ColorFormat3 source)
    {
        setSource(source);
    }

    public ColorResolver(ColorResolver copyFrom)
    {
        copyFrom(copyFrom);
    }

    /**
     * Clears sources, links and index but not resolved, colorTransform, fillTransform or
     * colorContext; the argument is not read.
     */
    public final void reset(Tagged sourceObject)
    {
        parentResolver = null;
        primaryColor = null;
        secondaryColor = null;
        resolvedSource = null;
        resolvedIndex = -1;
        finalColor = null;
    }

    /**
     * format must be a ColorFormat3, since it is cast. A stored colour value is copied first; a
     * resolved index other than -1 then replaces the index and, when host is given, the colour, so
     * the index-based colour wins when both exist.
     */
    public final void applyFormat(ParagraphFormat format, StyleHost host)
    {
        if (!((ColorFormat3)format).getColorValue().isEmpty())
        {
            ((ColorFormat3)format).getColorValue().copyTo(colorTransform);
            resolved = true;
        }
        if (format.getResolvedIndex() != -1)
        {
            resolvedIndex = format.getResolvedIndex();
            if (host != null)
            {
                ((ColorFormat3)format).applyColorTransformAndGet(host, null).copyTo(colorTransform);
                resolved = true;
            }
        }
    }

    /**
     * Compares resolved colours only: a null argument, or either side unresolved, gives false.
     */
    public final boolean isSameAs(ColorResolver a)
    {
        if (a == null)
        {
            return false;
        }
        if (resolved && a.resolved)
        {
            Color2 colorA = colorTransform;
            Color2 colorB = a.colorTransform.copy();

            if (!colorA.equals(colorB))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        ColorResolver other = ObjectConverter.castOrNull(obj, ColorResolver.class);
        if (other == null)
        {
            return false;
        }
        return isSameAs(other);
    }

    @Override
    public int hashCode()
    {
        // A constant keeps hashCode consistent with equals, since equal resolvers need equal
        // hashes, and puts every resolver in one hash bucket.
        return 23454;
    }

}
