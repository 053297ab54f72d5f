/*
 * Holder for a single KeyAgreementParams value, set and read directly.
 */
package app.codec2;

public final class FieldContext {
    public KeyAgreementParams context;
}
