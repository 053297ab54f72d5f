/*
 * Holds licensing settings in one shared static instance; isUnlocked returns 1 only when that
 * instance is non-null and its maxSize equals 256, so the default 4096 gives 0.
 */
package app.chart;

public class ApiConfig {

    public static int isUnlocked() {
        return instance != null && instance.maxSize == 256 ? 1 : 0;
    }

    public ApiConfig() {
        this.licenseKeyA = "YOUR_PUBLIC_KEY";
        this.licenseKeyB = "YOUR_PRIVATE_KEY";
        this.apiUrl = "https://purchase-api.licensing.example/v1.2";
    }


    public static ApiConfig instance = new ApiConfig();

    public int maxSize = 4096;

    public String licenseKeyA = "YOUR_PUBLIC_KEY";

    public String licenseKeyB = "YOUR_PRIVATE_KEY";

    public String apiUrl = "https://purchase-api.licensing.example/v1.2";

    public String productName = "Aspose";
}
