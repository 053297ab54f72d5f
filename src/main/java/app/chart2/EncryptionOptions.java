package app.chart2;

import app.text.StringUtils;
import com.aspose.slides.InvalidPasswordException;

public final class EncryptionOptions
{
    public Presentation owner;
    public boolean strictMode;
    public boolean encrypted;
    public boolean validateOnLoad;
    public String password;
    /** The document asks to be opened read-only (presentationPr readonlyRecommended). */
    public boolean readOnlyRecommended;
    /** The document properties are encrypted with the document (a binary file without its own summary streams). */
    public boolean propertiesHidden;
    
    /**
     * Passes when a password is set and throws InvalidPasswordException when it is null. Whether
     * the file is encrypted is left to the caller.
     */
    public final void checkPassword() {
        if (this.password != null) {
            return;
        }
        throw new InvalidPasswordException(StringUtils.concatStrings("Presentation is encrypted but LoadOptions.Password is null. ", "Load presentation with right password or remove presentation encryption."));
    }
    
    public EncryptionOptions(final Presentation owner) {
        // validateOnLoad starts true, and the other flags start false.
        this.validateOnLoad = true;
        this.owner = owner;
    }
}
