/*
 * Base accessor whose concrete members are placeholders for subclasses. Every non-abstract setter,
 * and every boolean or String getter, throws the imported Exception with the message "Access to
 * only overriden property.". The four getters that return node or parser objects return null. The
 * six abstract getters must be implemented by each concrete subclass, so callers may use those
 * freely; any other member works only on a subclass that overrides it.
 */
package odf.elements;

import com.aspose.slides.exceptions.Exception;

public abstract class AbstractStyleAccessor extends ElementBase
{

    /**
     * Throws unconditionally, so calling this on an instance whose class does not override it
     * fails at run time.
     */
    public void setFlagOverride(boolean value)
    {
        throw new Exception("Access to only overriden property.");
    }

    /**
     * Returns null unless overridden, as do getParentStyle, getFormatProperties and getChildStyle,
     * so their results need a null check.
     */
    public ChainedNode.ParentSetter getStyleProperties()
    {
        return null;
    }

    public void setNameOverride(String value)
    {
        throw new Exception("Access to only overriden property.");
    }

    public void setVolatileOverride(boolean value)
    {
        throw new Exception("Access to only overriden property.");
    }

    public abstract ShapeContainer getTextProperties();

    public boolean isVolatileOverride()
    {
        throw new Exception("Access to only overriden property.");
    }

    public abstract ShapeProperties2 getNumberFormat();

    public String getStyleName()
    {
        throw new Exception("Access to only overriden property.");
    }

    public abstract StyleRefElement getMapping();

    public String getLanguageOverride()
    {
        throw new Exception("Access to only overriden property.");
    }

    public boolean isEnabledOverride()
    {
        throw new Exception("Access to only overriden property.");
    }

    public abstract StyleRefElement.Creator getMappingEntry();

    public abstract TextBody2 getStyleFamily();

    public boolean isAutomaticOverride()
    {
        throw new Exception("Access to only overriden property.");
    }

    public abstract TextBody2.TextBodyProvider getStyleFamilyType();

    public String getTitleOverride()
    {
        throw new Exception("Access to only overriden property.");
    }

    public TransformParser getParentStyle()
    {
        return null;
    }

    public void setLanguageOverride(String value)
    {
        throw new Exception("Access to only overriden property.");
    }

    public void setEnabledOverride(boolean value)
    {
        throw new Exception("Access to only overriden property.");
    }

    public ChainedNode getFormatProperties()
    {
        return null;
    }

    public TransformParser.TransformApplier getChildStyle()
    {
        return null;
    }

    public void setTitleOverride(String value)
    {
        throw new Exception("Access to only overriden property.");
    }
}
