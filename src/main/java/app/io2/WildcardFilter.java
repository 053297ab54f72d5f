package app.io2;

import app.helpers.BasicCalculations;
import app.text.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Simple wildcard file filter
 */
public class WildcardFilter implements FilenameFilter {

  public Pattern pattern;
  public boolean filesOnly;
  public WildcardFilter(String pattern, boolean filesOnly) {
    // "*.*" matches every name, including names without a dot. Otherwise dots and the other regex
    // characters are escaped before * and ? become regex, because escaping afterwards would also hit
    // the dot in ".*". For example, "a*.txt" becomes "^a.*\.txt$".
    this.pattern = "*.*".equals(pattern) ?
            Pattern.compile("^.*$") :
            Pattern.compile(BasicCalculations.newBuilderFrom("^")
                            .append(pattern
                                    .replaceAll("[\\\\.\\[\\]{}()+\\-^$|]", "\\\\$0")
                                    .replace("*", ".*")
                                    .replace("?", "."))
                            .append("$")
                            .toString(),
                    Pattern.CASE_INSENSITIVE);
    this.filesOnly = filesOnly;
  }

  @Override public boolean accept(File dir, String name) {
    File file = new File(Path2.combine(dir.getAbsolutePath(), name));
    // With filesOnly set only regular files pass; otherwise only directories pass.
    if ((filesOnly && !file.isFile()) || (!filesOnly && !file.isDirectory()))
      return false;

    Pattern mask;
    String target;
    if (file.isFile() && !StringUtils.contains(name, ".")) {
      // A name without extension also matches masks ending in "." or ".*"
      String source = pattern.pattern();
      // For example, "readme.*" becomes "^readme.*$" and "readme." becomes "^readme$", so both
      // match a plain "readme".
      if (source.endsWith("\\..*$"))
        source = StringUtils.replace(source, "\\..*$", ".*$");
      mask = Pattern.compile(source.endsWith("\\.$") ? StringUtils.replace(source, "\\.$", "$") : source, pattern.flags());
      target = name;
    } else {
      mask = pattern;
      target = file.getName();
    }
    // The ^ and $ anchors make find() behave as a whole-name match.
    return mask.matcher(target).find();
  }
}
