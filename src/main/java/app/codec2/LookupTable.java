/*
 * Indexed access to ECPoint entries; getSize gives how many entries there are.
 */
package app.codec2;

public interface LookupTable
{
  ECPoint getEntry(int index);
  int getSize();
}
