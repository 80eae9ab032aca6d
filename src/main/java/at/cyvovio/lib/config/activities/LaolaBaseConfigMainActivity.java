/*
 * Main-screen base activity where a back press the listener does not consume must be repeated
 * within two seconds to finish it. It also syncs the server timestamp on each start and clears the
 * app's system data when destroyed.
 */
package at.cyvovio.lib.config.activities;

import android.os.Handler;
import android.widget.Toast;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.R;
import at.cyvovio.lib.config.utils.LaolaServerTimestampTask;

public abstract class LaolaBaseConfigMainActivity extends LaolaBaseConfigActivity {
  private boolean shouldExit = false;

  @Override
  public void onBackPressed() {
    if (getBackButtonPressedListener() != null && getBackButtonPressedListener().backWasPressed()) {
      // the listener has consumed the back press
    } else {
      // Example: a press at 0 s shows the toast and arms exit. Another press at 1.5 s finishes the
      // activity, while one at 2.5 s shows the toast again.
      if (!shouldExit) {
        closeApp();
      } else {
        finish();
      }
    }
  }

  private void closeApp() {
    shouldExit = true;
    Toast.makeText(this, getExitStringResource(), Toast.LENGTH_SHORT).show();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        shouldExit = false;
      }
    }, 2000);
  }

  protected int getExitStringResource() {
    return R.string.close_app;
  }

  public void refreshServerTimestamp() {
    LaolaServerTimestampTask.sync(this);
  }

  @Override
  protected void onDestroy() {
    ((LaolaApp)getApplicationContext()).clearSystemData();
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    refreshServerTimestamp();
  }
}
