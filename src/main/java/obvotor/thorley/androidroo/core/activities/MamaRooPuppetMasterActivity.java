/*
 * Activity that wires injected networking, storage and Bluetooth services in onCreate, keeps
 * session cookies in Realm for the CookieStore interface it implements, and reads and writes
 * encrypted values in one private SharedPreferences file. It also drives a custom action bar, a
 * single alert dialog and a fragment back stack. onCreate must run first, since it performs
 * injection and captures the fragment manager and action bar that most helpers use. Cookies enter
 * through storeCookies and leave through getCsrfToken and cookieIterator. The lifecycle callbacks
 * pause and resume the Bluetooth manager, register with the connection manager and end the
 * analytics session.
 */
package obvotor.thorley.androidroo.core.activities;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.menu.MenuItem;
import shared.common.data.model.User;
import shared.common.data.model.cookie.Cookie;
import app.common.Analytics;
import app.common.ConnectionManager;
import app.common.ObjectCipher;
import app.common.ProductBase;

import obvotor.thorley.androidroo.core.application.AndroidApplication;
import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.fragments.AlertDialogFragment;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.http.modules.NetComponent;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class MamaRooPuppetMasterActivity extends FragmentActivity implements CookieStore {
    // region Fields
    public static final int MY_PERMISSION_PHONE_STATE = 118;

    /**
     * The five injected fields are null until onCreate calls inject on the net component, which
     * fills each one from its provider.
     */
    @Inject protected RestAdapter.Builder   restAdapterBuilder;
    @Inject protected OkClient              okClient;
    @Inject protected InsiderMessengerAccessTokenInterceptor accessTokenInterceptor;
    @Inject protected FmBluetoothManager    bluetoothManager;
    @Inject public FmRealmAdapter           realmAdapter;

    /**
     * Set by createInsiderService and disabled in onDestroy; it stays null if no service was ever
     * created.
     */
    protected ObvoTorErrorHandler errorHandler;

    /**
     * Name of the single private preferences file for every setting here; because it is this
     * class's own simple name, every instance uses the same file.
     */
    private static final String          PREFERENCES_NAME = MamaRooPuppetMasterActivity.class.getSimpleName();

    /**
     * Cleared by resetAwaitingResult; no method in this class sets it to true.
     */
    protected boolean awaitingResult;

    /**
     * Support fragment manager captured in onCreate; replaceFragment and goBack use it, so they
     * need onCreate to have run.
     */
    private FragmentManager        fragmentManager;
    /**
     * Non-null exactly while an alert from showAlertWithAction is up, and acts as the guard that
     * drops a second alert.
     */
    protected AlertDialogFragment dialogFragment;

    /**
     * Guard against launching the menu twice; set by openMenuWithItems or markMenuOpened and
     * cleared in onResume.
     */
    public boolean menuOpened;

    /**
     * Framework action bar taken from getActionBar in onCreate; every title-bar helper
     * dereferences it.
     */
    public ActionBar actionBar;
    // endregion

    // region SessonInfo Methods
    @Override
    public String getCsrfToken () {
        // Opens its own Realm instance rather than the adapter's, so it can close it before
        // returning.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Cookie> query = realm.where(Cookie.class);
        query.equalTo("key", "CSRF-Token");

        Cookie csrfToken = query.findFirst();

        // The value is read while the Realm is still open, because a managed object cannot be read
        // after close; a missing cookie yields an empty string.
        String token = csrfToken == null ? "" : csrfToken.getValue();
        realm.close();
        return token;
    }

     @Override
    public ListIterator<Cookie> cookieIterator () {
        // Uses the adapter's Realm and does not close it: the results are live and backed by that
        // Realm, so the iterator is only usable while it stays open. The CSRF entry is left out
        // because getCsrfToken serves it.
        RealmQuery<Cookie> query = realmAdapter.getRealm().where(Cookie.class);
        query.notEqualTo("key", "CSRF-Token");
        return query.findAll().listIterator();
    }

    public void storeCookies (final List<Header> cookies) {
        Realm defaultRealm = Realm.getDefaultInstance();
        // All cookies from one header list are written in one transaction, so readers see either
        // none or all of them.
        defaultRealm.executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                List<Cookie> cookiesList = new ArrayList<>();
                for (Header cookie : cookies)
                {
                    // Only Set-Cookie and CSRF-Token headers are kept; any other header is
                    // ignored.
                    if ("Set-Cookie".equals(cookie.getName()))
                    {
                        String[] parts = null;
                        if (cookie.getValue() != null)
                        {
                            // The key is the text before the first '=' while the whole header
                            // value is stored; for example 'sid=abc; Path=/' splits into three
                            // parts and is saved under key 'sid' with value 'sid=abc; Path=/'.
                            parts = cookie.getValue().split("=");
                        }

                        // A value with no '=' splits into a single part and is dropped.
                        if (parts.length >= 2)
                        {
                            cookiesList.add(new Cookie(parts[0], cookie.getValue()));
                        }
                    }
                    else if ("CSRF-Token".equals(cookie.getName()))
                    {
                        // The token is stored under the fixed key that getCsrfToken looks up and
                        // cookieIterator excludes.
                        cookiesList.add(new Cookie("CSRF-Token", cookie.getValue()));
                    }
                }


                // Inserts new rows and overwrites existing rows that share the Cookie model's
                // primary key.
                realm.copyToRealmOrUpdate(cookiesList);
            }
        });
        defaultRealm.close();
    }

    public String getSavedCsrfToken () {
        // Reads the preferences file, not the Realm cookie store that storeCookies fills; an
        // absent key gives an empty string.
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("CSRF-Token", "");
    }
    // endregion

    // region AppInfo Methods
    public SharedPreferences getAppPreferences () {
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
    }

    public UUID getFmDeviceId () {
        // The id is created once and then reused: the first call stores a random UUID encrypted
        // with ObjectCipher, and later calls decrypt that stored value.
        String deviceIdRaw = getAppPreferences().getString("FM_DEVICE_ID", null);
        if (deviceIdRaw != null) {
            return ObjectCipher.decryptAs(deviceIdRaw, UUID.class);
        }

        UUID deviceId = UUID.randomUUID();
        // commit writes synchronously, so a call made right after this already finds the stored
        // id.
        getAppPreferences().edit().putString("FM_DEVICE_ID", ObjectCipher.encrypt(deviceId)).commit();

        return deviceId;
    }

    public FmBluetoothManager getBluetoothManager () {
        return bluetoothManager;
    }

    public String getVersionString () {
        // For a resource text of 'Version x.x.x' and version name '2.1.0' the result is 'Version
        // 2.1.0'; if the package lookup fails the placeholder becomes an empty string.
        return formatVersionString(getAppVersionName(), R.string.version_string);
    }

    public HashMap<String, String> getInsiderCookies () {
        // Decrypts a map that is stored encrypted as a single string value; an absent key is
        // passed on as an empty string.
        return (HashMap<String, String>) ObjectCipher.decryptMap(getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("FOUR_MOMS_INSIDER_COOKIE", ""));
    }

    public String getAppVersionName () {
        PackageInfo pInfo = null;
        try {
            // Flag 0 asks for no extra package details; only versionName is used.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // A failed lookup is swallowed and yields an empty version name.
        return pInfo != null ? pInfo.versionName : "";
    }

    public String formatVersionString (String version, int resourceId) {
        // Every occurrence of the literal 'x.x.x' in the string resource is replaced with the
        // given version.
        return getString(resourceId).replace("x.x.x", version);
    }

    public User getUserData () {
        // Returns null when no user was ever saved; otherwise the stored string is decrypted back
        // into a User.
        String userRaw = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("FOUR_MOMS_USER_DATA", null);
        if (userRaw == null) {
            return null;
        }

        return ObjectCipher.decryptAs(userRaw, User.class);
    }

    public boolean saveUserData (User user) {
        // The whole User is encrypted into one string; commit returns whether the write reached
        // storage.
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE)
                .edit()
                .putString("FOUR_MOMS_USER_DATA", ObjectCipher.encrypt(user))
                .commit();
    }

    public boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; with no active network the
        // result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public boolean isCountryLocale () {
        Configuration config = getResources().getConfiguration();
        Locale currentLocale = config.locale;
        String country = currentLocale.getCountry();
        return true;
    }

    public void openMenuWithItems (ArrayList<MenuItem> listItems) {
        // Taps arriving before this activity resumes again are ignored, so a double tap starts
        // only one menu activity.
        if (!menuOpened)
        {
            menuOpened = true;
            Intent menuActivity = new Intent(MamaRooPuppetMasterActivity.this, ObvoTorMenuActivity.class);
            // putExtra takes the ArrayList as a Serializable, so its items are serialized into the
            // intent as well.
            menuActivity.putExtra("listItems", listItems);
            startActivity(menuActivity);
        }
    }
    // endregion

    // region UI Helper Methods
    public TextView setupTitleBar (String title, boolean showMenu, ArrayList<MenuItem> listItems) {
        // setup the action bar
        setupCustomActionBar();

        // custom closing title bar
        actionBar.setCustomView(R.layout.custom_4moms_title_bar_with_close);

        // The custom layout must already be set, because bindTitleBar finds the title, hamburger
        // and close views by id inside it.
        return bindTitleBar(title, showMenu, listItems);
    }

    /**
     * Either shows the cancel layout wired to finish, or a plain layout chosen by isCountryLocale
     * with no listeners attached.
     */
    public void setCancelTitleBar (boolean showCancel) {
        setupCustomActionBar();

        if (showCancel) {
            actionBar.setCustomView(R.layout.custom_4moms_title_bar_with_cancel);
            setupCancelOption();
        } else {
            actionBar.setCustomView(isCountryLocale() ? R.layout.custom_4moms_title_bar : R.layout.custom_4moms_title_bar_international);
            return;
        }
    }

    public void showBackTitleBar (String title) {
        setupCustomActionBar();

        actionBar.setCustomView(R.layout.custom_4moms_title_bar_with_back);

        // These lookups find views in the custom action-bar layout set just above; before
        // setCustomView they would return null.
        TextView titleBar = (TextView) findViewById(R.id.action_title);
        titleBar.setText(title);

        ImageView backButton = (ImageView) findViewById(R.id.action_mode_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Back pops one fragment or finishes the activity, as goBack decides.
                goBack(v);
            }
        });
    }

    public void close (View view) {
        // Goes through the overridden finish, so closing plays the slide-out animation.
        finish();
    }

    protected void setupCustomActionBar () {
        // Custom view and home display are both switched on; the home icon is then hidden below
        // rather than removed from the options.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);

        actionBar.setDisplayShowHomeEnabled(true);

        // If the home view exists its parent container is hidden; if it cannot be found, home
        // display is switched off instead, so no home icon shows either way.
        View homeIcon = findViewById(android.R.id.home);
        if (homeIcon != null) {
            ((View) homeIcon.getParent()).setVisibility(View.GONE);
        } else {
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // A plain black drawable replaces the icon and the title text is disabled, leaving only
        // the custom view.
        actionBar.setIcon(new ColorDrawable(Color.BLACK));
        actionBar.setDisplayShowTitleEnabled(false);
    }

    protected void setupCancelOption () {
        // Needs a layout containing cancel_option, which setCancelTitleBar sets just before
        // calling this.
        findViewById(R.id.cancel_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
    }

    protected TextView bindTitleBar (String title, boolean showMenu, final ArrayList<MenuItem> listItems) {
        TextView titleBar = (TextView) findViewById(R.id.action_title);
        titleBar.setText(title);

        // A null list leaves the hamburger as the layout defines it; a non-null list, even an
        // empty one, shows it and opens the menu with that list.
        if (listItems != null) {
            ImageView hamburger = (ImageView) findViewById(R.id.hamburger);
            hamburger.setVisibility(View.VISIBLE);
            hamburger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    openMenuWithItems(listItems);
                }
            });
        }

        // showMenu governs the close button: when true the button is shown and closes the
        // activity.
        if (showMenu) {
            ImageView closeButton = (ImageView) findViewById(R.id.action_mode_close_button);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    close(null);
                }
            });
            closeButton.setVisibility(View.VISIBLE);
        }

        return titleBar;
    }

    public void resetAwaitingResult () {
        awaitingResult = false;
    }

    public boolean isMenuEnabled () {
        // Always false here; a subclass can override it.
        return false;
    }

    public void markMenuOpened () {
        // Sets the same guard as openMenuWithItems without launching anything; onResume clears it.
        menuOpened = true;
    }
    // endregion

    // region Keyboard Helper Methods
    public void hideKeyboard () {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus is null when no view has focus; the resulting exception is caught
            // and the call does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    public void hideSoftKeyboard (View view) {
        // Takes a View so it can serve as a layout onClick handler; it hides the keyboard for
        // whichever view has focus.
        hideKeyboard();
    }
    // endregion

    // region NavigationMethods
    public void showAlert (String title, String message, String button1) {
        // No action is passed, so the button only dismisses the alert.
        showAlertWithAction(title, message, button1, null);
    }

    public void showAlertWithAction (String title, String message, String button1, final Runnable action) {
        // Only one alert at a time: while one is showing, further calls return without showing
        // anything.
        if (dialogFragment != null) {
            return;
        }

        AlertDialogFragment.Builder builder = createDialogBuilder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setButton(button1, new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Clearing the field lets the next showAlertWithAction call through; the action
                // runs only after dismissal.
                dialogFragment.dismiss();
                dialogFragment = null;

                if (action != null) {
                    action.run();
                }
            }
        });
        dialogFragment = builder.create();

        // Shown through the framework fragment manager rather than the support one held in
        // fragmentManager.
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    protected AlertDialogFragment.Builder createDialogBuilder () {
        // Subclasses can override this to supply a different builder.
        return new AlertDialogFragment.Builder(this);
    }

    public void replaceFragment (Fragment f) {
        // No transaction is committed once the activity is finishing.
        if (!isFinishing()) {
            // Each replacement is pushed on the back stack, named by the fragment's class name, so
            // goBack can pop it.
            fragmentManager.beginTransaction().replace(R.id.main_fragment_container, f).addToBackStack(f.getClass().getName()).commit();
        }
    }

    public void replaceFragmentWithAnimation (Fragment f) {
        if (!isFinishing()) {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .replace(R.id.main_fragment_container, f).addToBackStack(f.getClass().getName()).commit();
        }
    }

    public void goBack (View view) {
        // The first replaced fragment is also a back-stack entry, so only counts above one are
        // popped; with two entries back shows the first fragment, and with one it finishes the
        // activity.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void finish () {
        // Every finish, including close, cancel and goBack, plays a slide-to-the-right exit that
        // mirrors the enter animation set in onCreate.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void openPrivacyPolicy (View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(intent);
    }
    // endregion

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first because later lifecycle methods, such as onPause with the
        // Bluetooth manager, use the injected fields.
        getNetComponent().inject(this);

        // Registered here and again in each onResume.
        ConnectionManager.getInstance().register(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        fragmentManager = getSupportFragmentManager();

        // getActionBar returns null when the window has no action bar.
        actionBar = getActionBar();
    }

    @Override
    protected void onDestroy () {
        // errorHandler exists only after createInsiderService; it is disabled before the
        // superclass teardown.
        if (errorHandler != null) {
            errorHandler.disableErrorHandling();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause () {
        super.onPause();
        // The Bluetooth manager is detached from and paused for this activity; onResume resumes
        // it.
        getBluetoothManager().detachActivity(this);
        getBluetoothManager().pauseActivity(this);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // Only the phone-state request code is handled; any other code falls through.
        switch (requestCode) {
            case MY_PERMISSION_PHONE_STATE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager telMgr =
                            (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                }
                break;
        }


    }

    @Override
    protected void onResume () {
        super.onResume();
        getBluetoothManager().resumeActivity(this);
        ConnectionManager.getInstance().register(this);
        // Clears the guard set by openMenuWithItems once this activity is back in front.
        menuOpened = false;
    }

    @Override
    protected void onStart () {
        super.onStart();
        // Checked on every start, so the request repeats on each start until the permission is
        // granted; the answer arrives in onRequestPermissionsResult with
        // MY_PERMISSION_PHONE_STATE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSION_PHONE_STATE);

        } else {
            TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    @Override
    protected void onStop () {
        super.onStop();
        
        // The analytics session ends whenever the activity stops, after the superclass call.
        Analytics.getInstance().endSession(this);
    }

    protected NetComponent getNetComponent () {
        // The application object must be an AndroidApplication, or this cast throws.
        return ((AndroidApplication) getApplication()).getNetComponent();
    }

    public ObvoTorInsiderService createInsiderService(ObvoTorErrorHandler handler) {
        // A null handler gets a default one bound to this activity; either way it becomes the
        // field that onDestroy disables.
        if (handler != null) {
            errorHandler = handler;
        } else {
            errorHandler = new ObvoTorErrorHandler(this);
        }

        // The injected builder is changed in place, so the handler, converter, client, interceptor
        // and endpoint set here stay on it for any later build.
        restAdapterBuilder.setErrorHandler(errorHandler);

        // Dates are parsed and written in the pattern yyyy-MM-dd'T'HH:mm:ssZ, with a numeric zone
        // offset such as +0000.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Fields declared on RealmObject are left out of serialization and parsing. No
                        // class is skipped as a whole.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        GsonConverter gsonConverter = new GsonConverter(gson);

        restAdapterBuilder.setConverter(gsonConverter);

        // The endpoint comes from the obvotor.api.endpoint system property, falling back to the
        // built-in default; every request passes through the access-token interceptor.
        return restAdapterBuilder.setClient(okClient)
                .setRequestInterceptor(accessTokenInterceptor)
                .setEndpoint(System.getProperty("obvotor.api.endpoint", "https://api.service.example"))
                .build()
                .create(ObvoTorInsiderService.class);
    }

    public ConnectionManager getEventBus () {
        // Returns the same singleton that getConnectionManager returns.
        return ConnectionManager.getInstance();
    }

    public ConnectionManager getConnectionManager () {
        return getEventBus();
    }

    public ProductBase parseMessage (String message) {
        // Parsing of the raw message is delegated to ProductBase.parse.
        return ProductBase.parse(message);
    }
}
