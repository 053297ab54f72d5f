/*
 * Pairs a name with its value. The constructor takes the name first.
 */
package app.codec2;

public final class NamePair {
  public String value;
  public String name;

  public NamePair(String str, String str1) {
    this.value = str1;
    this.name = str;
  }
}
