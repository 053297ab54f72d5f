/*
 * Converts between an Object element in the XML digital signature namespace and its parts:
 * optional Id, MimeType and Encoding attributes plus a list of content nodes. toElement builds the
 * element inside a given document, and fromElement reads one back into the fields and keeps the
 * source element. getXml and loadXml forward to these two.
 */
package app.xmldsig;

import app.collections.ObjectList;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.util.Iterator;

public class SignatureObject
{
    public String objectId;
    /**
     * fromElement appends to this list without clearing it, so loading twice keeps both sets of
     * children.
     */
    public ObjectList contentNodes = new ObjectList();
    public String mimeType;
    public String encoding;
    public XmlElement element = null;

    public final XmlElement toElement(XmlDocument document)
    {
        XmlElement objectElement = document.createElement("Object", "http://www.w3.org/2000/09/xmldsig#");
        // Null or empty values are left off rather than written as empty attributes.
        if (!StringUtils.isNullOrEmpty(objectId))
        {
            objectElement.setAttribute("Id", objectId);
        }
        if (!StringUtils.isNullOrEmpty(mimeType))
        {
            objectElement.setAttribute("MimeType", mimeType);
        }
        if (!StringUtils.isNullOrEmpty(encoding))
        {
            objectElement.setAttribute("Encoding", encoding);
        }
        ObjectList nodes = contentNodes;
        if (nodes != null)
        {
            Iterator iterator = nodes.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    XmlNode node = (XmlNode) iterator.next();
                    // The deep import copies each node into the target document so nodes owned by
                    // another document can be appended; the list keeps the originals.
                    XmlNode imported = document.importNode(node, true);
                    objectElement.appendChild(imported);
                }
            }
            finally
            {
                // Enumerators that implement Callback are disposed even when an import or append
                // throws.
                if (Callback.class.isInstance(iterator))
                {
                    ((Callback) iterator).dispose();
                }
            }
        }
        return objectElement;
    }

    public final void fromElement(XmlElement objectElement)
    {
        objectId = XmlSignatureUtil.getAttributeValue(objectElement, "Id", "http://www.w3.org/2000/09/xmldsig#");
        mimeType = XmlSignatureUtil.getAttributeValue(objectElement, "MimeType",
                "http://www.w3.org/2000/09/xmldsig#");
        encoding = XmlSignatureUtil.getAttributeValue(objectElement, "Encoding",
                "http://www.w3.org/2000/09/xmldsig#");
        Iterator iterator = objectElement.getChildren().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                XmlNode node = (XmlNode) iterator.next();
                contentNodes.add2(node);
            }
        }
        finally
        {
            if (Callback.class.isInstance(iterator))
            {
                ((Callback) iterator).dispose();
            }
        }
        // Assigned only after all children were copied, so a failure part way leaves element
        // unchanged.
        element = objectElement;
    }

    /** The form the signature writer uses for toElement. */
    public final XmlElement getXml(XmlDocument document)
    {
        return toElement(document);
    }

    /** The form the signature reader uses for fromElement. */
    public final void loadXml(XmlElement objectElement)
    {
        fromElement(objectElement);
    }
}
