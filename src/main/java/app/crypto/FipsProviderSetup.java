/*
 * Registers a BouncyCastle security provider once, when the class is first initialized, preferring
 * the FIPS build and falling back to the standard one. The chosen provider name and level are
 * published as constants for other code to check.
 */
package app.crypto;

import app.diagnostics.DebugBridge;

import java.security.Provider;
import java.security.Security;

public class FipsProviderSetup {
    public static final String providerName;
    public static final int providerLevel;

    public FipsProviderSetup() {
    }

    static {
        String name = null;
        // Level 2 means the FIPS provider loaded, 1 the standard provider and 0 neither, in which
        // case the name stays null.
        int level = 0;

        try {
            Security.addProvider((Provider) Class.forName("org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider").newInstance());
            name = "BCFIPS";
            level = 2;
            DebugBridge.info("Security provider BCFIPS registered.");
        } catch (Throwable fipsError) {
            try {
                Security.addProvider((Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
                name = "BC";
                level = 1;
                DebugBridge.error("Security provider BCFIPS not available.", fipsError);
            } catch (Throwable providerError) {
                DebugBridge.error("No BouncyCastle security provider available.", providerError);
            }
        }

        providerName = name;
        providerLevel = level;
    }
}
