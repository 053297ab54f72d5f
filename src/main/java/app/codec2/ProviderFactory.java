/*
 * Creates a SecretAgreement from the Encodable tag the caller passes in.
 */
package app.codec2;

public interface ProviderFactory {

    SecretAgreement create(Encodable tag);
}
