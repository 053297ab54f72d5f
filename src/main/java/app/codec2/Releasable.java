/*
 * One cleanup call, release, which may throw any checked exception.
 */
package app.codec2;

public interface Releasable
{

    void release() throws Exception;
}
