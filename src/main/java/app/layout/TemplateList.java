package app.layout;

/**
 * The template files AUTOTEXT fields search, in order, after the glossary and the attached
 * template. Empty unless set.
 */
public final class TemplateList {
    public String[] paths = new String[0];
}
