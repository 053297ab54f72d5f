package app.layout;

/// <summary>
/// Pair of strings.
/// </summary>
public final class StringPair2 {
   /**
    * Both fields are public and mutable; nulls are accepted.
    */
   public String key;
   public String value;

   public StringPair2(String key, String value) {
      this.key = key;
      this.value = value;
   }
}
