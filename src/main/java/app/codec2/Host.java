/*
 * Declares an element count plus a readable and writable integer type tag.
 */
package app.codec2;

public interface Host {

  int count();
  int getType();
  void setType(int tag);

}
