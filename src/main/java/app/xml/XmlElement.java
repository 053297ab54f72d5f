/*
 * Models one XML element with its attributes, text and child elements and serializes the tree to a
 * string. Tag names, attribute names and values, and text are checked for forbidden characters
 * when set, and text and attribute values are stored with entities decoded. writeTo escapes them
 * again on output, so a value round-trips through its decoded form. writeTo recurses into children
 * through a shared one-slot builder array, and toString starts that recursion with a new builder.
 */
package app.xml;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections.ObjectList;
import app.encoding.TextBuilder;
import app.text.PlatformPaths;
import app.text.StringUtils;

import java.util.Iterator;

public final class XmlElement
{
    /**
     * Checked only by the constructor; assigning the public field directly skips that check.
     */
    public String tagName;
    /**
     * Holds decoded text; assigning through setText keeps both the character check and the
     * decoding.
     */
    public String text;
    /**
     * Null until the caller creates the list; writeTo casts every item to XmlAttribute.
     */
    public ObjectList attributes;
    /**
     * Null until the caller creates the list; writeTo casts every item to XmlElement and writes
     * them in iteration order.
     */
    public ObjectList children;

    /**
     * An empty tag passes the check, since it contains none of the invalid characters. Text starts
     * out null through setText(null).
     */
    public XmlElement(String tag)
    {
        if (tag == null)
        {
            throw new ArgumentNullException("tag");
        }

        if (StringUtils.indexOfAny(tag, invalidTagChars) != -1)
        {
            throw new ArgumentException("Invalid XML string: " + tag);
        }

        tagName = tag;
        setText(null);
    }

    public static final char[] invalidTagChars = new char[] { ' ', '<', '>' };

    public static final char[] invalidTextChars = new char[] { '<', '>' };

    public static final char[] invalidAttributeNameChars = new char[] { ' ', '<', '>' };

    /**
     * A single quote is allowed in a value and is written back as &apos;.
     */
    public static final char[] invalidAttributeValueChars = new char[] { '\"', '<', '>' };

    /**
     * escapeXml scans for these five characters first, so text without any of them needs no copy.
     */
    public static final char[] escapableChars = new char[] { '<', '>', '"', '\'', '&' };

    public static class XmlAttribute
    {
        public XmlAttribute(String name, String value)
        {
            if (StringUtils.indexOfAny(name, invalidAttributeNameChars) != -1)
            {
                throw new ArgumentException("Invalid XML attribute name: " + name);
            }
            if (StringUtils.indexOfAny(value, invalidAttributeValueChars) != -1)
            {
                throw new ArgumentException("Invalid XML attribute value: " + value);
            }

            this.name = name;
            // An input of "a&amp;b" is stored as "a&b" and written back as "a&amp;b".
            this.value = unescapeXml(value);
        }

        public String name;
        public String value;
    }

    /**
     * Returns null for null. Each replacement runs on the result of the previous one. "&amp;" is
     * handled after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;" rather than "<". Moving it
     * first would change that.
     */
    public static String unescapeXml(String xml)
    {
        if (xml == null)
        {
            return null;
        }

        TextBuilder sb = new TextBuilder(xml);
        sb.replace("&lt;", "<");
        sb.replace("&gt;", ">");
        sb.replace("&amp;", "&");
        sb.replace("&quot;", "\"");
        sb.replace("&apos;", "'");

        return sb.toString();
    }

    /**
     * Returns null for null. Input with none of the five characters comes back as the same string
     * without a copy. For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
     */
    public static String escapeXml(String text)
    {
        if (text == null)
        {
            return null;
        }

        if (StringUtils.indexOfAny(text, escapableChars) == -1)
        {
            return text;
        }

        TextBuilder result = new TextBuilder(null);

        for (int i = 0, count = text.length(); i < count; ++i)
        {
            char ch = text.charAt(i);

            switch (ch)
            {
                case '<':
                    result.appendString("&lt;");
                    break;

                case '>':
                    result.appendString("&gt;");
                    break;

                case '\"':
                    result.appendString("&quot;");
                    break;

                case '\'':
                    result.appendString("&apos;");
                    break;

                case '&':
                    result.appendString("&amp;");
                    break;

                default:
                    result.append(ch);
                    break;
            }
        }

        return result.toString();
    }
    
    /**
     * '<' and '>' are rejected, but '&' is allowed so entity forms such as "&lt;" pass and are
     * decoded. Null clears the text.
     */
    public void setText(String value)
    {
        if (value != null && StringUtils.indexOfAny(value, invalidTextChars) != -1)
        {
            throw new ArgumentException("Invalid XML string: " + value);
        }

        text = unescapeXml(value);
    }    

    /**
     * Every recursive call appends to sb[0], so the whole tree lands in one builder.
     * PlatformPaths.platformName is appended between attributes and after every start, end or
     * empty tag.
     */
    public final void writeTo(TextBuilder[] sb, int level)
    {
        sb[0].appendString("<");
        sb[0].appendString(tagName);

        if (attributes != null)
        {
            // Written once whenever the list exists, even an empty one: an element a with an empty
            // attribute list and no content comes out as <a />.
            sb[0].appendString(" ");

            for (int i = 0; i < attributes.size(); ++i)
            {
                XmlAttribute a = ((XmlAttribute) attributes.getItem(i));
                TextBuilder x = sb[0];
                x.appendString(a.name);
                x.appendString("=\"");
                x.appendString(escapeXml(a.value));
                x.appendString("\"");

                if (i != attributes.size() - 1)
                {
                    sb[0].appendString(PlatformPaths.platformName);
                }
            }
        }

        // Null or empty text with no children gives a self-closing tag; whitespace-only text does
        // not count as empty.
        if ((text == null || StringUtils.equalsNullSafe(text, StringUtils.EMPTY)) &&
            (children == null || children.size() == 0))
        {
            TextBuilder x = sb[0];
            x.appendString("/>");
            x.appendString(PlatformPaths.platformName);
        }
        else
        {
            TextBuilder x = sb[0];
            x.appendString(">");
            // The text is stored unescaped, so it is escaped here. Stored "a<b" is written as
            // "a&lt;b".
            x.appendString(escapeXml(text));

            // An existing but empty child list still adds a separator after the text before the
            // end tag.
            if (children != null)
            {
                sb[0].appendString(PlatformPaths.platformName);

                for (Iterator enumerator = children.iterator(); enumerator.hasNext();)
                {
                    XmlElement child = (XmlElement) enumerator.next();
                    child.writeTo(sb, level + 1);
                }
            }

            x = sb[0];
            x.appendString("</");
            x.appendString(tagName);
            x.appendString(">");
            x.appendString(PlatformPaths.platformName);
        }
    }

    @Override
    public String toString()
    {
        TextBuilder[] sb = new TextBuilder[] { new TextBuilder(null) };
        writeTo(sb, 0);
        return sb[0].toString();
    }    
}
