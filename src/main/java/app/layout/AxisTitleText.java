/*
 * Holds axis title text that can come from a paragraph list, a plain string or the items of
 * shapeProps.spec. getText prefers the paragraph list; without one it falls back to buildText,
 * which returns the cached string or, if that is empty and shapeProps is set, builds the string
 * from the spec items and caches it. setText makes the plain string win by dropping shapeProps.
 * copy clones the object and replaces the three owned objects with their own copies.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.codec2.StringUtil;

import java.util.Iterator;

public final class AxisTitleText extends ItemHolder implements Cloneable
{

    public ShapeProps shapeProps;
    public int flags;
    public String text;
    public String cachedText;
    public DocumentModel paragraphList;
    public StyleCopy2 extraProperties;

    public AxisTitleText()
    {
        flags = 0;
    }

    public final void setText(String text)
    {
        // Dropping shapeProps makes buildText return this text as is, even when it is empty or
        // null.
        flags = 0;
        this.text = text;
        cachedText = text;
        shapeProps = null;
    }

    public final String buildText()
    {
        // An empty build result is not treated as cached, so the spec is read again on the next
        // call.
        if(StringUtil.isNonEmpty(cachedText) || shapeProps == null)
            return cachedText;
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < shapeProps.spec.getCount(); i++)
        {
            NumericValue p = shapeProps.spec.getItem(i);
            if(p != null)
            {
                String text = p.toText();
                if(text != null)
                    s.append(text);
                // A space follows every non-null item even when its text is null, so items A, one
                // with null text, and B build "A  B " before trimming.
                s.append(" ");
            }
        }

        cachedText = StringUtils2.trimWhitespace(s.toString());
        return cachedText;
    }

    public final String getText()
    {
        if(paragraphList != null)
        {
            StringBuilder s = new StringBuilder();
            // Runs and paragraphs are joined with no separator, and only TextBase children add
            // text.
            for(Element paragraph : paragraphList.getItems())
            {
                Iterator<PropertyHolder> iterator = paragraph.children.iterator();
                while(iterator.hasNext()) 
                {
                    TextBase itext;
                    Class<TextBase> type = TextBase.class;
                    PropertyHolder nodechild = iterator.next();
                    if(type.isInstance(nodechild))
                    {
                        itext = ((TextBase)nodechild);
                    } else
                    {
                        itext = null;
                    }
                    if(itext != null)
                    {
                        String text = itext.getText();
                        if(text != null)
                            s.append(text);
                    }
                }
            }

            return s.toString();
        } else
        {
            return buildText();
        }
    }

    public final Element firstParagraph()
    {
        if(paragraphList != null && paragraphList.getItems().get(0) != null)
            return paragraphList.getItems().get(0);
        else
            return null;
    }

    public final AxisTitleText copy()
    {
        Object obj;
        AxisTitleText configobject;
        try
        {
            obj = clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        configobject = ((AxisTitleText)obj);
        if(shapeProps != null)
            configobject.shapeProps = shapeProps.copy();
        if(paragraphList != null)
            configobject.paragraphList = paragraphList.copy();
        if(extraProperties != null)
            configobject.extraProperties = extraProperties.copy();
        // items takes whatever getItems() returns; no copy is made here.
        configobject.items = getItems();
        return configobject;
    }
}
