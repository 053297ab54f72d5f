/*
 * Reports whether something is ready.
 */
package app.codec2;

public interface Readiness {

    public abstract boolean isReady();
}
