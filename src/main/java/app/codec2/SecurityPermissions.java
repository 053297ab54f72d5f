package app.codec2;

import java.security.Permission;

/**
 * Security permissions.
 */
public final class SecurityPermissions {
    /**
     * Permits exporting private keys.
     */
    public static final Permission EXPORT_PRIVATE_KEY = new NamedPermission("exportPrivateKey");

    /**
     * Permits exporting secret keys.
     */
    public static final Permission EXPORT_SECRET_KEY = new NamedPermission("exportSecretKey");

    /**
     * Permits using TLS cipher suites with null digest.
     */
    public static final Permission TLS_NULL_DIGEST_ENABLED = new NamedPermission("tlsNullDigestEnabled");

    static {
        // created but not kept
        new NamedPermission("tlsPKCS15KeyWrapEnabled");
    }
}
