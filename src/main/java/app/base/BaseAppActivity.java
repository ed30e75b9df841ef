package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the home screens (MainMenuActivity and the hub on it): an AppCompat activity, so the
 * hub's AppCompat dialogs and ComponentActivity calls work on it.
 */
public class BaseAppActivity extends AppCompatActivity {
}
