/*
 * Declares one method that converts an object into its Asn1Object form.
 */
package app.codec2;

public interface ContentProvider
{
  Asn1Object toPrimitive();
}
