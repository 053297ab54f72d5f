/*
 * A part writer whose output is a single text node; after writing the text it commits the writer's
 * output.
 */
package app.chart;

public class TextItem extends PartWriter
{
    public String text;
    
    @Override
    public void writeTo(final XmlWriter xmlWriter) throws Exception {
        xmlWriter.writeText(this.text);
        xmlWriter.out.commit();
    }
    
    public TextItem(final String text) {
        this.text = text;
    }
}
