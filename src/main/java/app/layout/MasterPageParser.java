package app.layout;

import app.codec2.AttributeReader;
import app.codec2.StringUtil;

/**
 * Reads a style:master-page element into a PropertyBinding of the importer's font registry: key is
 * the page name, bindingKey the page layout (a SectionState), binding the section that takes the
 * page's headers and footers. A master page whose next style is another page is a first-page
 * master: bindingValue names the next page, whose headers and footers MasterPageMerger copies in.
 * Any other page keeps its own name in value, so its headers and footers are the main ones.
 */
public final class MasterPageParser
{
    public static void parse(OdfDocumentImporter importer) throws Exception
    {
        PropertyBinding page = new PropertyBinding();
        page.binding = new Section(importer.importContext);
        String next = null;
        AttributeReader reader = importer.xmlReader;
        while (reader.hasNext())
        {
            String name = reader.currentName();
            if ("name".equals(name))
            {
                page.key = reader.currentValue();
            }
            else if ("page-layout-name".equals(name))
            {
                page.bindingKey = reader.currentValue();
            }
            else if ("next-style-name".equals(name))
            {
                next = reader.currentValue();
            }
        }
        if (!StringUtil.isEmpty(next) && !next.equals(page.key))
        {
            page.bindingValue = next;
        }
        else
        {
            page.value = page.key;
        }
        importer.fontRegistry.items.add(page);

        AttributeReader children = importer.xmlReader;
        while (children.matchesElement("master-page", 0))
        {
            String name = children.currentName();
            if ("header".equals(name) || "footer".equals(name) || "header-left".equals(name) || "footer-left".equals(name))
            {
                HeaderFooterWriter.applyHeaderFooter(importer, page, name);
            }
            else
            {
                children.skip();
            }
        }
    }
}
