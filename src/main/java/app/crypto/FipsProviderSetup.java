package app.crypto;

import app.diagnostics.ErrorLog;

import java.security.Provider;
import java.security.Security;

public class FipsProviderSetup {
    public static final String providerName;
    public static final int providerLevel;

    public FipsProviderSetup() {
    }

    static {
        String name = null;
        int level = 0;

        // The FIPS provider is tried first, with plain BC as fallback. Catching Throwable also
        // covers class-not-found and linkage errors.
        try {
            Security.addProvider((Provider) Class.forName("org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider").newInstance());
            name = "BCFIPS";
            level = 2;
            ErrorLog.log();
        } catch (Throwable fipsError) {
            try {
                Security.addProvider((Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
                name = "BC";
                level = 1;
                ErrorLog.log();
            } catch (Throwable providerError) {
                ErrorLog.log();
            }
        }

        // Null and level 0 when neither provider could be registered.
        providerName = name;
        providerLevel = level;
    }
}
