package at.cyvovio.lib.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the library's activities (support action bar and fragment manager).
 */
public abstract class LaolaBaseActivity extends AppCompatActivity {
}
