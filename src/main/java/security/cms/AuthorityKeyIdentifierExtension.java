/*
 * Reads an authority key identifier extension from the inherited extensionValue and keeps only its
 * context-tagged [0] key identifier, which toString prints as hex. keyIdentifier stays null until
 * decode finds that child.
 */
package security.cms;

import com.aspose.slides.exceptions.ArgumentException;

import app.arrays.FormatUtil;
import app.encoding.TextBuilder;
import app.office.util.CompactIntBytes;
import app.registry.ObjectConverter;
import globalization.CultureInfo;

public class AuthorityKeyIdentifierExtension extends BookmarkStartNode
{
    public byte[] keyIdentifier;

    public AuthorityKeyIdentifierExtension(BookmarkStartNode extn) {
        super(extn);
    }

    @Override
    public void decode() {
        CompactIntBytes akid = new CompactIntBytes(extensionValue.content());
        // The outer element must be a SEQUENCE (0x30); anything else throws ArgumentException
        // before any child is read.
        if (ObjectConverter.toInt32(Byte.valueOf(akid.tag), 6) != 0x30)
            throw new ArgumentException("Invalid AuthorityKeyIdentifier extension");
        for (int seq = 0; seq < akid.childCount(); ++seq)
        {
            CompactIntBytes val = akid.childAt(seq);
            // Only tag 0x80 is kept; it is written as a byte cast because tags are signed bytes.
            // Other children are ignored, and a repeated 0x80 child overwrites the earlier value.
            switch (val.tag)
            {
                case (byte) 0x80:
                    keyIdentifier = val.content();
                    break;
            }
        }
    }

    @Override
    public String toString()
    {
        TextBuilder sb = new TextBuilder(null);
        if (keyIdentifier != null)
        {
            sb.appendString("KeyID=");
            for (int i = 0; i < keyIdentifier.length; ++i)
            {
                sb.appendString(FormatUtil.format("X2", keyIdentifier[i], CultureInfo.invariantCulture));
                // A space follows each odd index, so the bytes print in pairs; four bytes give two
                // groups, each followed by a space.
                if (i % 2 == 1)
                    sb.appendString(" ");
            }
        }
        return sb.toString();
    }
}
