/*
 * Holds a text-bearing container (type 61453) whose body is read, sized and written wholly through
 * its TextContainer, exposing the group that container returns as the text body.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ClientTextBox extends EscherContainerBase {
    public ClientTextBox() {
        super(61453);
    }

    public TextContainer textIo = new TextContainer(this);

    /**
     * Relies on textIo already existing, since field initializers run in declaration order after
     * the super call.
     */
    public ShapeBuilder text = textIo.getOrCreateGroup();

    @Override
    public void readData(BinaryReader reader) {
        // Any version whose low byte is not 15 is replaced outright by 15.
        if ((header.version & 255) != 15) {
            header.version = 15;
        }

        textIo.read(reader, header.length);
    }

    public final String getText() {
        ShapeBuilder text = this.text;
        // Yields null when there is no body or hasFlag4 is false.
        if (text != null && text.hasFlag4()) {
            return text.getTextValue();
        }

        return null;
    }

    @Override
    public int getDataSize() {
        return textIo.getSize();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        textIo.write(writer);
    }

    public final ShapeBuilder getTextBody() {
        return text;
    }
}
