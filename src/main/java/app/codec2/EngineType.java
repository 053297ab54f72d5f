package app.codec2;

/** The block cipher modes an engine can run in; name is the mode name used in algorithm names such as AES/CBC. */
public enum EngineType {
    ECB,
    CBC,
    CBCMAC,
    CFB8,
    CFB8MAC,
    CFB16,
    CFB32,
    CFB64,
    CFB128,
    CFB256,
    OFB8,
    OFB16,
    OFB32,
    OFB64,
    OFB128,
    OFB256,
    CTR,
    GCM,
    CCM,
    OCB,
    EAX,
    GOSTMAC,
    CMAC,
    GMAC,
    WRAP,
    WRAPPAD,
    RFC3217_WRAP,
    RFC3211_WRAP,
    OpenPGPCFB,
    GCFB,
    GOFB,
    ISO9797alg3;

    public final String name;

    EngineType() {
        this.name = name();
    }
}
