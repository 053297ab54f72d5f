/*
 * Wraps a java.util.regex Matcher whose single search runs in the constructor and is stored in
 * matched; the accessors read that one match. Groups come from one RegexGroups object, created on
 * first request and shared by getToken, groups and getGroups.
 */
package app.codec2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher {
   public Matcher matcher;
   public boolean matched;
   public RegexGroups tokenCache;

   public RegexMatcher(Pattern pattern, String input) {
      this.matcher = pattern.matcher(input);
      this.matched = this.matcher.find();
   }

   public RegexMatcher(Pattern pattern, String input, int start, int length) {
      this.matcher = pattern.matcher(input);
      // The region is [start, start + length), so start 2 with length 3 searches only chars 2 to
      // 4.
      this.matcher.region(start, start + length);
      this.matched = this.matcher.find();
   }

   public RegexMatcher(Pattern pattern, String input, int start) {
      this.matcher = pattern.matcher(input);
      this.matcher.region(start, input.length());
      this.matched = this.matcher.find();
   }

   // Anchored variant: the byte parameter only selects lookingAt() over find().
   public RegexMatcher(Pattern pattern, String input, int start, byte anchored) {
      this.matcher = pattern.matcher(input);
      this.matcher.region(start, input.length());
      this.matched = this.matcher.lookingAt();
   }

   public final int start() {
      // Unlike length and group, this does not check matched, and Matcher.start throws
      // IllegalStateException when nothing matched.
      return this.matcher.start();
   }

   public final int length() {
      return this.matched ? this.matcher.end() - this.matcher.start() : 0;
   }

   public final String group() {
      return this.matched ? this.matcher.group() : "";
   }

   public final RegexGroups getToken() {
      if (this.tokenCache == null) {
         this.tokenCache = new RegexGroups(this);
      }

      return this.tokenCache;
   }

   /** The forms the text extractors use for getToken. */
   public final RegexGroups groups() {
      return getToken();
   }

   public final RegexGroups getGroups() {
      return getToken();
   }

   @Override
   public final String toString() {
      return this.group();
   }

   /** The matched text, "" when there is no match. */
   public final String getValue() {
      return this.group();
   }
}
