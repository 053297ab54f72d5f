package app.chart2;

import app.chart2.internal.x509.X509Certificate2;
import app.text.DateTimeValue;

public class TextData {
    
    /**
     * Created eagerly. `certificate` and `comments` start null. `isValid` is set on reading: true
     * only when every manifest digest and the signature value check out.
     */
    public DateTimeValue signTime = new DateTimeValue();
    public X509Certificate2 certificate;
    public String comments;
    public boolean isValid;

    
    public TextData() {
        super();
    }
    
}
