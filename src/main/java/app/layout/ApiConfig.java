/*
 * Keeps one shared set of connection settings in the static instance, every field preset to a
 * fixed default, and derives a numeric mode from that instance's block size.
 */
package app.layout;

public final class ApiConfig {
   public static ApiConfig instance = new ApiConfig();
   public String appKey = "YOUR_APP_KEY";
   public String appSecret = "YOUR_APP_SECRET";
   public String baseUrl = "https://purchase-api.vendor.example/v1.2";
   public String vendorName = "ExampleVendor";
   public int blockSize = 4096;

   public ApiConfig() {
      this.appKey = "YOUR_APP_KEY";
      this.appSecret = "YOUR_APP_SECRET";
      this.baseUrl = "https://purchase-api.vendor.example/v1.2";
   }

   public static int getMode() {
      ApiConfig cfg = instance;
      // With the default blockSize of 4096 this yields 0; only exactly 256 gives 1.
      if (cfg != null && cfg.blockSize == 256) {
         return 1;
      } else {
         return 0;
      }
   }
}
