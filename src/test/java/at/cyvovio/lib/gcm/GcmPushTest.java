/*
 * Robolectric tests that play the app's side of the library's GCM push. PushService extends
 * LaolaGcmIntentService with a fixed title, icon and launch component and exposes onHandleIntent,
 * and configured() prepares the register helpers as an app would. Registration tests read
 * Actions.PUSH, where the sent registrations appear, while message tests feed intents straight
 * into the service and inspect the notifications on the shadow NotificationManager.
 */
package at.cyvovio.lib.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import de.valterio.R;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.Actions;
import stub.Host;

/** Nothing in the app calls the library's GCM push: these tests play its caller. */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

  /**
   * Supplies the values the base service asks for through its getters; receive calls the protected
   * onHandleIntent directly, so no service start or binding is needed.
   */
  public static class PushService extends LaolaGcmIntentService {
    public PushService() { super("push"); }
    @Override protected String getTitle() { return "Valterio"; }
    @Override protected int getIconResource() { return R.drawable.dfb_logo; }
    @Override protected Bitmap getLargeIcon() { return null; }
    /**
     * Component name in package/class form, naming the splash activity as the screen a
     * notification opens.
     */
    @Override protected String getMainActivityComponentName() { return "de.valterio/de.valterio.activity.SplashActivity"; }
    void receive(Intent intent) { onHandleIntent(intent); }
  }

  /** The helpers live once per process; each test is a fresh start of the app. */
  @Before
  public void forgetHelpers() throws Exception {
    // Both helpers keep a static field named instance; setting it to null by reflection before
    // each test makes getInstance build a new helper instead of reusing one configured by an
    // earlier test.
    for (Class<?> helper : new Class<?>[] {LaolaGcmRegisterHelper.class, LaolaKangarooRegisterHelper.class}) {
      Field instance = helper.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }

  /** The push helpers configured as an app does, with one message type. */
  private static LaolaGcmRegisterHelper configured() throws Exception {
    Host.prepare();
    Context context = RuntimeEnvironment.getApplication();
    LaolaGcmRegisterHelper gcm = LaolaGcmRegisterHelper.getInstance(context);
    gcm.configureAll("push", "valterio", "https://config.example/push/kangaroo", 5, false);
    // One message type, 3 with the name "news"; the registration test expects that name in the
    // sent body as "category":"news".
    LaolaKangarooRegisterHelper.getInstance(context).addRegistrationType(3, "news");
    return gcm;
  }

  @Test
  public void aFailedRegistrationSendsNothingAndTheNextOneIsSent() throws Exception {
    LaolaGcmRegisterHelper gcm = configured();
    // the service refuses a registration without a sender id
    gcm.register("");
    Host.settle();
    // Settling first lets any send the empty sender id could have triggered be recorded before the
    // list is checked.
    assertTrue(Actions.PUSH.isEmpty());

    gcm.register("sender-1");
    assertTrue(Host.waitFor(() -> !Actions.PUSH.isEmpty(), 10000));
    // The body sent for the second attempt must contain the token of the Kangaroo register helper.
    assertTrue(Actions.PUSH.get(0), Actions.PUSH.get(0).contains(LaolaKangarooRegisterHelper.getInstance(RuntimeEnvironment.getApplication()).getToken()));
  }

  @Test
  public void registrationReachesTheBackendOnceWithTokenAndMessageTypes() throws Exception {
    LaolaGcmRegisterHelper gcm = configured();
    gcm.register("sender-1");
    assertTrue(Host.waitFor(() -> !Actions.PUSH.isEmpty(), 10000));
    String sent = Actions.PUSH.get(0);
    assertTrue(sent, sent.contains(LaolaKangarooRegisterHelper.getInstance(RuntimeEnvironment.getApplication()).getToken()));
    assertTrue(sent, sent.contains("\"category\":\"news\""));

    // A second register with the same sender id must not send again: the wait allows up to 2000
    // for a second entry, and the count must then still be 1.
    gcm.register("sender-1");
    Host.waitFor(() -> Actions.PUSH.size() > 1, 2000);
    assertEquals(1, Actions.PUSH.size());
  }

  @Test
  public void aMessageWithTextPostsANotificationAndAnEmptyOneNone() {
    PushService service = Robolectric.buildService(PushService.class).create().get();
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    // Carries data.l1_empty plus a text under the unprefixed key l1_text; no notification may be
    // posted.
    service.receive(new Intent().putExtra("data.l1_empty", "1").putExtra("l1_text", "hidden"));
    assertEquals(0, shadowOf(manager).size());

    service.receive(new Intent().putExtra("data.l1_text", "Anpfiff!").putExtra("collapse_key", "match-7"));
    assertEquals(1, shadowOf(manager).size());
    // The notification is found under the id "match-7".hashCode(), and its text extra holds the
    // data.l1_text value.
    assertEquals("Anpfiff!", shadowOf(manager).getNotification("match-7".hashCode()).extras.getString("android.text"));
  }

  @Test
  public void eachNotificationOpensTheAppWithItsOwnPushType() {
    PushService service = Robolectric.buildService(PushService.class).create().get();
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // Two messages with different collapse keys and push types in data.l1_data.
    service.receive(new Intent().putExtra("data.l1_text", "Tor!").putExtra("collapse_key", "1").putExtra("data.l1_data", "{\"type\": 1}"));
    service.receive(new Intent().putExtra("data.l1_text", "Abpfiff").putExtra("collapse_key", "2").putExtra("data.l1_data", "{\"type\": 2}"));
    Intent opened = shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent();
    // The content intent of notification 2 must carry push type 2 from its own message, not the
    // type of the first one.
    assertEquals(2, opened.getIntExtra(LaolaPushConsts.EXTRAS.KANGAROO_PUSH_TYPE, 0));
  }
}
