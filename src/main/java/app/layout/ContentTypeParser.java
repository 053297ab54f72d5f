/*
 * Builds a tree of layout nodes from a MIME-formatted string. parseContentType reads the top-level
 * header, rejects content types outside multipart, text and image, and hangs the node under a
 * synthetic root of kind 3. parseMultipartParts splits a node's body on its boundary lines, parses
 * each part's header, adds the parts as children and recurses into nested parts.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ContentTypeParser {
   /**
    * Accepts an empty value, any multipart subtype, or text or image with an optional subtype.
    */
   public static NameMatcher contentTypePattern = new NameMatcher("^(?:multipart/[a-z0-9-]+|(?:text|image)(?:/[^/]*)?)?$", 0);

   public static LayoutNode parseContentType(String source) throws Exception {
      ResourceInfo info = MimeHeaderParser.parseHeading(source, 0, source.length(), true);
      // When hasText reports no content type, the pattern check is skipped entirely.
      if(StringUtil.hasText(info.contentType) && !contentTypePattern.matches(info.contentType)) {
         throw new UnsupportedOperationException(StringUtils2.format("Specified content type is not supported: {0}.", new Object[]{info.contentType}));
      } else {
         ResourceInfo rootInfo = new ResourceInfo(0);
         rootInfo.kind = 3;
         LayoutNode root = new LayoutNode(source, null, rootInfo, 0, source.length());
         LayoutNode node = new LayoutNode(source, root, info, 0, source.length());
         root.children.add(node);
         node.text = info.linkAnchor;
         // A node of kind 0 is returned without any splitting.
         if(node.layoutInfo.kind != 0) {
            parseMultipartParts(source, node);
         }

         return node;
      }
   }

   public static void parseMultipartParts(String source, LayoutNode node) throws Exception {
      // A kind 1 node may only target text/html, text/plain, multipart/alternative or an empty
      // extension. Anything else throws before any splitting happens.
      if(node.layoutInfo.kind == 1 && node.layoutInfo.extension.length() != 0 && !"text/html".equals(node.layoutInfo.extension) && !"text/plain".equals(node.layoutInfo.extension) && !"multipart/alternative".equals(node.layoutInfo.extension)) {
         throw new UnsupportedOperationException(Calculations.appendTwoStringsBuilder(new StringBuilder("Unsupported target content type in a multipart/related structure: "), node.layoutInfo.extension, "."));
      } else if(node.parent.layoutInfo.isKindThree() || node.parent.layoutInfo.isKindTwo() || node.parent.layoutInfo.isKindOne() && node.layoutInfo.isKindTwo()) {
         // Group 1 captures the boundary marker and group 2 the trailing dashes that close the
         // body. Leading carriage returns and one line break are consumed with the marker.
         String boundary = StringUtils2.format("^\r*(--{0})(--)?(?:\r?\n)?", new Object[]{NameMatcher.escape(node.layoutInfo.name)});
         // Capacity reserves 100 extra characters for each backslash, which leaves room for the \w
         // expansion below.
         int capacity = boundary.length();

         for(int i = 0; i < boundary.length(); ++i) {
            if(boundary.charAt(i) == 92) {
               capacity += 100;
            }
         }

         // Copy the pattern, replacing \w with a Unicode word character class
         StringBuffer pattern = new StringBuffer(capacity);
         boolean escaped = false;

         for(int i = 0; i < boundary.length(); ++i) {
            int codePoint = boundary.codePointAt(i);
            // A supplementary code point takes two chars, so the index also skips its low
            // surrogate.
            if(boundary.codePointAt(i) > '\uffff') {
               ++i;
            }

            if(escaped) {
               if(codePoint == 92) {
                  pattern.append("\\\\");
               } else if(codePoint == 119) {
                  pattern.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
               } else {
                  pattern.append('\\').appendCodePoint(codePoint);
               }

               escaped = false;
            } else if(codePoint == 92) {
               escaped = true;
            } else {
               pattern.append(Character.toChars(codePoint));
            }
         }

         // A lone trailing backslash is kept as written.
         if(escaped) {
            pattern.append('\\');
         }

         Pattern regex = NameMatcher.compile(pattern.toString(), 41);
         int offset = node.startOffset;
         ArrayList matches = new ArrayList();
         int end = source.length();

         // Collects successive matches from the node's start onward. Stopping when a match ends
         // where it started prevents an endless loop on an empty match.
         while(offset < end) {
            RegexMatcher match = new RegexMatcher(regex, source, offset);
            if(!match.matched) {
               break;
            }

            matches.add(match);
            offset = match.matcher.end();
            if(offset == match.start()) {
               break;
            }
         }

         for(int i = 0; i < matches.size(); ++i) {
            RegexMatcher match = (RegexMatcher)matches.get(i);
            if(match.matched) {
               // A closing boundary ends the multipart body
               if(match.getToken().group(2).enabled) {
                  return;
               }

               int start = match.start();
               // A part begins after its boundary line and runs to the next match's start, or to
               // the end of the string for the last match. For example, a boundary at 10 of length
               // 8 with the next match at 50 gives a part at 18 of length 32.
               int partStart = match.length() + start;
               int partLength = (i < matches.size() - 1?((RegexMatcher)matches.get(i + 1)).start():source.length()) - partStart;
               ResourceInfo partInfo = MimeHeaderParser.parseHeading(source, partStart, partLength, false);
               LayoutNode part = new LayoutNode(source, node, partInfo, partStart, partLength);
               node.children.add(part);
               // Only parts whose header sets isSimpleLink and whose kind is non-zero are split
               // further.
               if(partInfo.isSimpleLink && part.layoutInfo.kind != 0) {
                  parseMultipartParts(source, part);
               }
            }
         }

      }
   }
}
