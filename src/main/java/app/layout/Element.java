/*
 * Keeps a layout element's child property holders, plus paragraph and run property objects that
 * are created on first use. addChild attaches each child to this element before storing it.
 * deepCopy clones the element, then replaces the property objects and the child list with copies.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class Element implements Cloneable {
    /*internal*/ public ArrayList<PropertyHolder> children;
    /*internal*/ public ShapeProperties paragraphProperties;
    /*internal*/ public ShapeProperties2 runProperties;
    /*internal*/ public DocumentModel sectionProperties;

    public Element() {
        children = new ArrayList<>();
    }

    public final void addChild(PropertyHolder child)
    {
        // The child is attached to this element before it joins the list; deepCopy relies on this
        // to give each copied child the copy as its element.
        child.attach(this);
        ByteUtil.add(children, child);
    }

    /** Adds a run, as {@link #addChild}. */
    public final void addRun(TextBase run)
    {
        addChild(run);
    }

    public final ShapeProperties2 getRunProperties()
    {
        // Created on first access, so callers never get null; deepCopy copies it only if it
        // already exists.
        if (runProperties == null)
        {
            runProperties = new ShapeProperties2();
        }
        return runProperties;
    }

    public final ShapeProperties getParagraphProperties()
    {
        if (paragraphProperties == null)
        {
            paragraphProperties = new ShapeProperties();
        }
        return paragraphProperties;
    }

    public final Element deepCopy()
    {
        Element copy;
        try
        {
            copy = (Element) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }

        // deep copy the properties
        if (paragraphProperties != null)
        {
            copy.paragraphProperties = paragraphProperties.copy();
        }
        if (runProperties != null)
        {
            copy.runProperties = runProperties.copy();
        }
        if (children != null)
        {
            // super.clone shares the original list, so a new list is needed; without it addChild
            // would append the copies to the original's children. sectionProperties keeps the same
            // reference as in the original.
            copy.children = new ArrayList<>(children.size());
            for (PropertyHolder child : children)
            {
                PropertyHolder clonedChild = child.copy();
                copy.addChild(clonedChild);
            }
        }
        return copy;
    }
}
