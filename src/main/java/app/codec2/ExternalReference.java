/*
 * Base for named URL resources that are always external, carrying the public and system
 * identifiers given at construction. Every instance reports a null path.
 */
package app.codec2;

import java.net.URL;

public abstract class ExternalReference extends NamedUrlResource {
    /**
     * Both identifiers are stored exactly as passed, null included.
     */
    public final String publicId;
    public final String systemId;

    public ExternalReference(SourceLocator2 locator, String name, URL url, String publicId, String systemId) {
        super(locator, name, url);
        this.publicId = publicId;
        this.systemId = systemId;
    }

    @Override
    public final String getPublicId() {
        return publicId;
    }

    @Override
    public final String getSystemId() {
        return systemId;
    }

    @Override
    public final String getPath() {
        return null;
    }

    @Override
    public final boolean isExternal() {
        return true;
    }

}
