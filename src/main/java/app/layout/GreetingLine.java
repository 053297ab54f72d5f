/*
 * Builds a greeting-line field result from merge data. buildResult finds the data source for this
 * field, refreshes a MergeFieldProcessor over it, and resolves every placeholder in the context's
 * name pattern. The names that result are joined with spaces. format handles one placeholder when
 * given a MergeFieldProcessor. It stores BEFORE and AFTER text in title and suffix, and for each
 * field that yields a value it appends a template token to buffer. buildResult then accepts the
 * name only if the recorded tokens match one of the known templates. Otherwise, or when no name
 * came out, it uses the \e switch text.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.NameTable;
import app.codec2.RegexMatcher;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public class GreetingLine extends FieldInstruction2 implements TextSource2, NameLookup {
   /**
    * Trimmed text of the BEFORE placeholder, set by format and placed in front of the name.
    */
   public String title;
   /**
    * Trimmed text of the AFTER placeholder, appended right after the name.
    */
   public String suffix;
   /**
    * Tokens of the fields that produced a value, in the order format saw them; buildResult clears
    * it before each evaluation.
    */
   public StringBuilder buffer;

   public static StringDictionary<String> fieldDefinitions = new StringDictionary<String>(false);
   /**
    * Each template is a token sequence in the form format writes: "<<_NAME_>>" for a filled field,
    * and "<<and _NAME_>>" for the spouse title or first name.
    */
   public static String[] templates = new String[] {
           "<<_TITLE0_>><<_LAST0_>>",
           "<<_TITLE0_>><<and _TITLE1_>><<_LAST0_>>",
           "<<_TITLE0_>><<_FIRST0_>><<_LAST0_>><<_SUFFIX0_>>",
           "<<_TITLE0_>><<_NICK0_>><<_LAST0_>><<_SUFFIX0_>>",
           "<<_FIRST0_>><<_LAST0_>><<_SUFFIX0_>>",
           "<<_NICK0_>><<_LAST0_>><<_SUFFIX0_>>",
           "<<_FIRST0_>><<and _FIRST1_>><<_LAST0_>>",
           "<<_NICK0_>><<and _FIRST1_>><<_LAST0_>>",
           "<<_FIRST0_>>",
           "<<_NICK0_>>",
           "<<_FIRST0_>><<and _FIRST1_>>",
           "<<_NICK0_>><<and _FIRST1_>>",
           "<<Mr. and Mrs. _LAST0_>>",
   };

   static {
      fieldDefinitions.insert("TITLE0", "Courtesy Title", true);
      fieldDefinitions.insert("NICK0", "Nickname", true);
      fieldDefinitions.insert("FIRST0", "First Name", true);
      fieldDefinitions.insert("LAST0", "Last Name", true);
      fieldDefinitions.insert("SUFFIX0", "Suffix", true);

      fieldDefinitions.insert("TITLE1", "Spouse Courtesy Title", true);
      fieldDefinitions.insert("NICK1", "Spouse Nickname", true);
      fieldDefinitions.insert("FIRST1", "Spouse First Name", true);
      fieldDefinitions.insert("LAST1", "Spouse Last Name", true);
   }

   /**
    * Table positions are the ids that format and lookupId switch on: 0 to 2 are the switches, 3 is
    * BEFORE, 4 is AFTER, 5 is TITLE1 and 6 is FIRST1.
    */
   public final static NameTable nameTable = new NameTable("\\e", "\\f", "\\l", "BEFORE", "AFTER" , "TITLE1", "FIRST1");

   @Override
   public final ContextTask buildResult() throws Exception {
      // With no data source for this field, a placeholder text result is returned and nothing is
      // evaluated.
      final TextResolver ft = (TextResolver)this.getTreeRoot().delegate.itemList.find(this);

      if (ft == null) {
         return NodeUtil.createPlaceholderResult(this, "\u00abGreetingLine\u00bb");
      }

      // Reused between updates; the reset keeps tokens from an earlier result out of the template
      // check below.
      if (this.buffer == null) {
         this.buffer = new StringBuilder();
      }
      else {
         this.buffer.setLength(0);
      }

      final MergeFieldProcessor fEvaluator = new MergeFieldProcessor(this, ft);                

      fEvaluator.refreshFields();
      final ArrayList <String> names = new ArrayList <String>();
      String sPrimaryNamePattern = fEvaluator.context.getDisplayName();
      
      if (sPrimaryNamePattern == null) {
         sPrimaryNamePattern = "";
      }

      // Each placeholder match is resolved to text. Blank results are dropped and the others are
      // trimmed before joining.
      for (final RegexMatcher match: MergeFieldProcessor.placeholderPattern.findAll(sPrimaryNamePattern)) {
         final String fieldName = fEvaluator.buildReference(match);

         if (StringUtil.hasText(fieldName)) {
            final String trimmedFieldName = StringUtils2.trimWhitespace(fieldName);
            names.add(trimmedFieldName);
         }
      }

      final StringBuilder stringBuilder = new StringBuilder();

      for (int i = 0; i < names.size(); ++i) {
         final String name = names.get(i);

         if (name != null) {
            stringBuilder.append(name);
         }

         // The separator is added only between names, so the joined text has no trailing space.
         if (i < names.size() - 1) {
            stringBuilder.append(" ");
         }
      }

      String name = stringBuilder.toString();

      if (StringUtil.hasText(name)) {
         // The fields actually used must form one of the known templates.
         final String realFieldNamePattern = this.buffer.toString();
         int i;

         for (i = 0; i < GreetingLine.templates.length; ++i) {
            final String template = GreetingLine.templates[i];

            // With only TITLE0 and LAST0 filled, the buffer holds "<<_TITLE0_>><<_LAST0_>>", which
            // is the first template's text. The first template for which containsText holds ends
            // the search.
            if (StringUtil.containsText(realFieldNamePattern, template)) {
               break;
            }
         }

         // The loop ran past the last template, so no template fit and the \e text replaces the
         // name.
         if (i == GreetingLine.templates.length) {
            name = this.getCodeEvaluator().getSwitchArgument("\\e", false);
         }
      }
      else {
         name = this.getCodeEvaluator().getSwitchArgument("\\e", false);
      }

      NodeUtil.commitField(this, null, false);

      // The result is title, a space, the name, then suffix: title "Dear", name "A B" and suffix
      // "," give "Dear A B,".
      return new ContentProcessor(this,
        StringUtils2.format("{0} {1}{2}", this.title, name, this.suffix), true);                   
   }

   @Override
   @Deprecated
   public String getDisplayName() {
      return this.getCodeEvaluator().getSwitchArgument("\\f", false);
   }

   @Override
   @Deprecated
   public StringDictionary<String> getValues() {
      return GreetingLine.fieldDefinitions;
   }

   @Override
   @Deprecated
   public Document getFormat() {
      return this.state.startNode.getMainDocument();
   }

   @Override
   @Deprecated
   public String format(final Keyed at, final LabelStyle oh) throws Exception {
      // The name is uppercased so that lookups ignore the case of the field name.
      final int id = GreetingLine.nameTable.indexOf(oh.fieldName.toUpperCase());

      switch (id) {
         // BEFORE and AFTER produce no visible text; only their trimmed suffix text is kept.
         case 3: // BEFORE
            this.title = StringUtils2.trimWhitespace(oh.suffix);
            return "";

         case 4: // AFTER
            this.suffix = StringUtils2.trimWhitespace(oh.suffix);
            return "";
      }

      final String name = oh.fieldName;
      final String value = ((MergeFieldProcessor)at).evaluateField(name);

      // A field with no text produces neither output nor a token, so it does not count toward the
      // template match.
      if (!StringUtil.hasText(value)) {
         return "";
      }

      final int id2 = GreetingLine.nameTable.indexOf(oh.fieldName.toUpperCase());

      // The spouse title and first name are written as "and v" for value v, with token "<<and
      // _NAME_>>".
      if (id2 == 5 || id2 == 6) {
         StringFormatter.appendFormatted(this.buffer, "<<and _{0}_>>", oh.fieldName);
         return StringUtils2.format("and {0}", value);
      }
      StringFormatter.appendFormatted(this.buffer, "<<_{0}_>>", oh.fieldName);
      return value;
   }

   @Override
   @Deprecated
   public int lookupId(final String name) {
      // The three switches \e, \f and \l give 2; every other name, including one not in the table,
      // gives 0.
      final int id = GreetingLine.nameTable.indexOf(name);

      switch (id) {
         case 0: // \e
         case 1: // \f
         case 2: // \l
            return 2;
      }

      return 0;
   }
}
