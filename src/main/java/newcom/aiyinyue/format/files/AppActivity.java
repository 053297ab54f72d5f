package newcom.aiyinyue.format.files;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens.
 */
public class AppActivity extends AppCompatActivity {
}
