/*
 * Smoke test that boots the app the way a launcher would and saves a screenshot. Other tests also
 * call save to write their own screens. The fake radio peripherals and the web API are set up
 * first. The launcher activity is then found from the manifest and started, and the main looper is
 * advanced three seconds before the screen is drawn.
 */
package obvotor.thorley.androidroo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lib.bluetooth.core.sdk.radio.BleRadio;
import lib.bluetooth.core.sdk.radio.StandInCarSeat;
import lib.bluetooth.core.sdk.radio.SwingPeripheral;
import standin.devices.StrollerPeripheral;
import standin.webapi.WebApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the device. Like Android's launcher it creates the
 * manifest's Application, resolves the MAIN/LAUNCHER activity and starts it, with the stand-ins
 * from stubs/ running, then saves what the screen shows to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

   @Test
   public void start() throws Exception {
      WebApiStandIn.start();
      // Peripherals are installed before the activity starts, so any scan the app begins on launch
      // can already find them.
      BleRadio.install(new SwingPeripheral("MR-01"));
      BleRadio.install(new SwingPeripheral("SLEEP-01", "mamaRoo sleep", "1.0"));
      BleRadio.install(new StandInCarSeat("ICS-01"));
      BleRadio.install(new StrollerPeripheral("MOXI-01"));
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      // Takes the first match; get(0) throws if the manifest declares no launcher activity.
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
      Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
      // setClassName makes the intent explicit while keeping the MAIN action and LAUNCHER category
      // the activity reads.
      Activity activity = Robolectric.buildActivity(main, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name))
            .setup().visible().get();
      // Runs posted tasks and timers due within the next three seconds of fake clock time, so
      // delayed navigation from the first screen has already happened.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      save(activity, "start");
   }

   /** Saves what the activity's window shows to target/screens/NAME.png. */
   public static void save(Activity activity, String name) throws Exception {
      View view = activity.getWindow().getDecorView();
      // Measured and laid out at exactly 480x800 pixels whatever the emulated screen is, so every
      // saved image has the same size.
      view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, 480, 800);
      Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      // The path is relative to the directory the tests run in; mkdirs does nothing when the
      // folder already exists.
      new File("target/screens").mkdirs();
      try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
         // PNG is lossless, so the quality argument 100 has no effect.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
   }
}
