/*
 * Reads and writes a certificate reference element: a URI attribute plus two child elements, a
 * digest and an issuer-serial pair. readContent takes the URI from the attributes, then walks
 * child elements up to the matching end tag, building a Digest or X509IssuerSerial from the reader
 * for each recognized name and skipping the rest. writeContent emits the element again with the
 * URI in the start tag and both children under the xd prefix. nodeAttrs serves both lookups:
 * indexes 0 and 1 are child names, index 2 is the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CertificateReference extends ElementBase
{
    public abstract static class MemberInfo extends MemberInfoBase
    {
    }


    /**
     * The switch cases in readContent use these positions, so inserting or reordering a name
     * shifts which field every case fills.
     */
    public static final AttributeNames nodeAttrs = new AttributeNames("CertDigest", "IssuerSerial", "URI");
    public String uri;
    public Digest certDigest;
    public X509IssuerSerial issuerSerial;

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
        // Gives both children fresh objects; the reader constructor assigns them only when the
        // matching child element is found.
        certDigest = new Digest();
        issuerSerial = new X509IssuerSerial();
    }

    @Override
    public void initHandlers()
    {
    }

    public CertificateReference()
    {
        initialize();
    }

    public CertificateReference(XmlReader r)
    {
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r)
    {
        String name4;
        boolean a2done;

        name4 = r.getElementName();
        while (r.moveNext())
        {
            // Namespace declarations map to no field and are passed over.
            if ("xmlns".equals(r.getAttributePrefix()))
                continue;

            String name2 = r.getAttributeLocalName();
            a2done = true;
            switch (nodeAttrs.indexOf(name2))
            {
            case 2:
                uri = r.getAttributeValue();
                break;

            default:
                a2done = false;
                break;
            }
            if (!a2done)
            {
                String name3 = resolvePrefixedName(r);
                switch (nodeAttrs.indexOf(name3))
                {
                case 2:
                    uri = r.getAttributeValue();
                    break;
                }
            }
        }
        r.moveToElement();
        if (r.isEmptyElement())
            return;

        // read child elements up to the matching end tag; a2done marks a just skipped element
        a2done = false;
        while ((a2done && !r.needsAdvance() || r.hasNextNode()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getElementName(), name4)))
        {
            a2done = false;
            if (r.getNodeType() == 1)
            {
                switch (nodeAttrs.indexOf(r.getElementName()))
                {
                case 0:
                    certDigest = new Digest(r);
                    break;

                case 1:
                    issuerSerial = new X509IssuerSerial(r);
                    break;

                default:
                    r.skipElement();
                    a2done = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
    {
        w.startElement(prefix, name, null);
        if (uri != null)
            w.writeAttribute("URI", uri);
        // Children are written after the URI attribute, so the attribute stays in the start tag.
        certDigest.writeContent("xd", w, "CertDigest");
        issuerSerial.writeContent("xd", w, "IssuerSerial");
        boolean hasContent = false;
        w.finishElement(hasContent);
    }

}
