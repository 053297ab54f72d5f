/*
 * Immutable event holding a name, public id, system id and an optional URL. It always reports
 * event type 14, and its label is the URL's external form. Equality works against any LabeledItem2
 * by comparing the three ids and the label. The hash uses only the three ids.
 */
package app.codec2;

import java.net.URL;

public final class DocumentTypeImpl extends StaxEvent implements LabeledItem2 {    
    public final String name;
    
    public final String publicId;
    
    public final String systemId;
    
    public final URL url;
    
    public DocumentTypeImpl( SourceLocator2 location, String name, String publicId, String systemId, URL entityUrl) {
        super(location);

        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.url = entityUrl;
    }

    @Override
    public final int getEventType() {
        return 14;
    }

    @Override
    public final String label() {
        //By default the label should equal the URL if defined
        //if the label is not defined use ""
        return (url == null) ? "" : url.toExternalForm();
    }

    public final String getName() {
        return name;
    }

    public final String getPublicId() {
        return publicId;
    }

    public final String getSystemId() {
        return systemId;
    }

    /**
     * XORs the hashes of the non-null ids, so a null id adds nothing. The url is left out, which
     * keeps the hash consistent with equals when labels match.
     */
    public int hashCode() {
        int result = 0;
        if (name != null) {
            result = result ^ name.hashCode();
        }
        if (publicId != null) {
            result = result ^ publicId.hashCode();
        }
        if (systemId != null) {
            result = result ^ systemId.hashCode();
        }
        return result;            
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Accepts any LabeledItem2, not only this class, and compares it through its getters and
        // label().
        if (other == null || !(other instanceof LabeledItem2)) {
            return false;
        }
        LabeledItem2 ldt = (LabeledItem2)other;
        // Each field goes through StaxEvent.equalsIgnoreEmpty. This object's side of the URL is
        // rebuilt exactly as label() builds it, so it compares like with like.
        return (  StaxEvent.equalsIgnoreEmpty(name, ldt.getName())
               && StaxEvent.equalsIgnoreEmpty(publicId, ldt.getPublicId())
               && StaxEvent.equalsIgnoreEmpty(systemId, ldt.getSystemId())
               && StaxEvent.equalsIgnoreEmpty((url == null ? "" : url.toExternalForm()), ldt.label()));
    }
    
}
