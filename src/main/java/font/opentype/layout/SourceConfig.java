package font.opentype.layout;

/**
 * The source settings of a path state (ContextHolder). No setting is kept in it yet: it is created with
 * its holder and handed on.
 */
public class SourceConfig {
}
