/*
 * Runs the app under Robolectric against a MockWebServer on the base URL's port. Each test drives
 * the form by checking radio buttons and pressing btnDisplay. It then checks the shown score,
 * toasts, snackbars, the requests sent and the rows in Scores.db. Network and session state are
 * set through the ConnectivityManager shadow and the UserSession preferences, and server answers
 * are queued in call order before each press.
 */
package com.zalravel.bladdercancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalravel.bladdercancer.fragments.AssessmentFragment;
import com.zalravel.bladdercancer.model.LoggedInUser;
import com.zalravel.bladdercancer.model.QuestionAnswers;
import com.zalravel.bladdercancer.sql.DatabaseHelperScores;
import com.zalravel.bladdercancer.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Entry q-1 is how many q{q}option{o} buttons question q has, so there are 17 questions.
     */
    private static final int[] OPTIONS = {2, 4, 2, 2, 7, 5, 24, 4, 2, 4, 2, 2, 2, 3, 4, 3, 2};
    private static final String EMAIL = "jane@example.com";
    private static final String PASSWORD = "secret";
    private static final String SCORE_ADDED = "{\"status\":\"SUCCESS\",\"message\":\"Score added\",\"response\":\"1\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Binding the port taken from base_url lets the app's own Retrofit client reach this
        // server unchanged.
        server.start(HttpUrl.parse(app.getString(R.string.base_url)).port());
    }

    @After
    public void stopServer() throws Exception {
        // Shutting down after each test frees the port for the next test's startServer.
        server.shutdown();
    }

    @Test
    public void opensTheForm() {
        MainActivity activity = start();
        // Looks each id up by name; getIdentifier gives 0 for an unknown name, findViewById then
        // returns null, and the assertion names the missing button.
        for (int q = 1; q <= OPTIONS.length; q++) {
            for (int o = 1; o <= OPTIONS[q - 1]; o++) {
                String name = "q" + q + "option" + o;
                assertNotNull(name, activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName())));
            }
        }
        assertTrue(activity.findViewById(R.id.btnDisplay).isShown());
        assertEquals("", result(activity));
    }

    @Test
    public void scoresSixAsLowRiskAndSevenAsHighRisk() {
        // No active network, so the press takes the offline path and needs no server answer.
        setNetwork(null);
        MainActivity activity = start();
        // These five picks total 6; the same activity keeps them checked, so adding q16option2
        // raises the total to 7 and crosses from low to high risk.
        check(activity, R.id.q5option7, R.id.q6option3, R.id.q7option3, R.id.q8option2, R.id.q14option1);
        submit(activity);
        assertTrue(result(activity), result(activity).startsWith("Your Total Score is: 6. Low Risk."));
        check(activity, R.id.q16option2);
        submit(activity);
        assertTrue(result(activity), result(activity).startsWith("Your Total Score is: 7. High Risk."));
    }

    @Test
    public void storesAnOfflineScoreWithFlagZeroAndAllAnswers() {
        setNetwork(null);
        // Credentials without a token; offline, the stored email still comes from the session.
        storeCredentials();
        MainActivity activity = start();
        check(activity, R.id.q7option24, R.id.q10option4, R.id.q15option2);
        submit(activity);
        try (Cursor row = rows()) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // Columns follow the order in rows(): flag, score, app_id, app_version, email,
            // answers.
            assertEquals(0, row.getInt(0));
            assertEquals("5", row.getString(1));
            assertEquals("2020033", row.getString(2));
            assertEquals("1.2", row.getString(3));
            assertEquals(EMAIL, row.getString(4));
            QuestionAnswers[] answers = new Gson().fromJson(row.getString(5), QuestionAnswers[].class);
            assertEquals(17, answers.length);
            int ids = 0;
            for (QuestionAnswers answer : answers) {
                ids |= 1 << answer.getQuestionId();
                if (answer.getQuestionId() == 7) {
                    // The stored answer is the chosen option's text, not its index.
                    assertEquals("Q7 option 24", answer.getAnswer());
                }
            }
            // Bit n is set for question id n; with 17 answers, a mask of exactly bits 1 to 17
            // (0x3fffe, that is 2^18 - 2) means each id from 1 to 17 occurs once.
            assertEquals(0x3fffe, ids);
        }
        assertEquals(result(activity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showToastShowsTheTextCentredWithTheIcon() {
        MainActivity activity = start();
        ((AssessmentFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).showToast("Saved");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        ImageView image = toast.getView().findViewById(R.id.toast_image);
        assertEquals(R.drawable.ic_question_answer_24dp, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void uploadsWithTheSavedTokenAndStoresTheScoreWithFlagOne() throws Exception {
        // A connected Wi-Fi network, so the press uploads instead of saving offline.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A full session with a token, so no login request comes first.
        saveSession();
        server.enqueue(new MockResponse().setBody(SCORE_ADDED));
        MainActivity activity = start();
        check(activity, R.id.q6option5);
        submit(activity);
        awaitDialogClosed();
        // With only q6option5 checked, the score is 4, sent as a quoted string.
        assertTrue(assertUploadedAndStored(activity).getBody().readUtf8().contains("\"score\":\"4\""));
    }

    @Test
    public void aRejectedOrUnansweredUploadShowsTheSnackbarAndStoresNothing() throws Exception {
        // There is no setNetwork call, yet the requests reach the server, so the shadow's default
        // network counts as connected.
        saveSession();
        // First press: a 200 answer whose status is not SUCCESS.
        server.enqueue(new MockResponse().setBody("{\"status\":\"UNAUTHORIZED\",\"message\":\"Unknown token\"}"));
        // Second press: an HTTP 500, which Retrofit turns into a null body.
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = null;
        for (int i = 0; i < 2; i++) {
            // A fresh activity in each round, so each upload starts from a new form.
            activity = start();
            submit(activity);
            awaitDialogClosed();
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals(app.getString(R.string.something_wrong), snackbar.getText().toString());
        }
        // One request per press: a rejection is neither retried nor followed by a login.
        assertEquals(2, server.getRequestCount());
        try (Cursor row = rows()) {
            // Neither failure saves the score, not even with flag 0.
            assertEquals(0, row.getCount());
        }
        // The next press after an unanswered upload sends its own 17 answers, not 34.
        server.enqueue(new MockResponse().setBody(SCORE_ADDED));
        submit(activity);
        awaitDialogClosed();
        assertStoredWithFlagOne();
    }

    @Test
    public void logsInWithTheStoredCredentialsThenUploadsWithTheNewToken() throws Exception {
        storeCredentials();
        // The login answer must be queued first, because the app calls /login before /scores.
        enqueueLoginAndUpload();
        MainActivity activity = start();
        submit(activity);
        awaitDialogClosed();
        // takeRequest returns requests in arrival order, so the login comes out first.
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/login", login.getPath());
        String body = login.getBody().readUtf8();
        // The login body carries the credentials written by storeCredentials, under the UserModel
        // keys.
        assertTrue(body, body.contains("\"email\":\"" + EMAIL + "\"") && body.contains("\"password\":\"" + PASSWORD + "\""));
        assertUploadedAndStored(activity);
    }

    @Test
    public void aFailedLoginPostsNoScoreAndStoresNothing() throws Exception {
        storeCredentials();
        server.enqueue(new MockResponse().setBody("{\"status\":\"FAILED\",\"message\":\"Wrong email or password\"}"));
        MainActivity activity = start();
        submit(activity);
        awaitDialogClosed();
        // Only the login reached the server; no score was posted after it failed.
        assertEquals(1, server.getRequestCount());
        // The failed login leaves no token in the session.
        assertEquals("", new SessionManager(app).getToken());
        try (Cursor row = rows()) {
            assertEquals(0, row.getCount());
        }
        // The next press after the failed login sends its own 17 answers, not 34.
        enqueueLoginAndUpload();
        submit(activity);
        awaitDialogClosed();
        assertStoredWithFlagOne();
    }

    private void enqueueLoginAndUpload() {
        // The answer's user repeats the stored email and password, so a token built from either
        // matches Credentials.basic(EMAIL, PASSWORD).
        server.enqueue(new MockResponse().setBody("{\"status\":\"SUCCESS\",\"message\":\"Logged in\",\"response\":"
                + "{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\",\"firstName\":\"Jane\",\"lastName\":\"Doe\"}}"));
        server.enqueue(new MockResponse().setBody(SCORE_ADDED));
    }

    private MainActivity start() {
        // setup runs create, start, resume and visible, so the fragment is added and its views
        // exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void setNetwork(NetworkInfo info) {
        // Passing null leaves no active network, so getActiveNetworkInfo returns null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private void saveSession() {
        LoggedInUser user = new LoggedInUser();
        user.setEmailId(EMAIL);
        user.setPassword(PASSWORD);
        // Unlike storeCredentials, saveUserSession also derives the token.
        new SessionManager(app).saveUserSession(user);
    }

    /** What the app's sign-up leaves: email and password, no token. */
    private void storeCredentials() {
        // Writes SessionManager's file and key names by hand, so they must stay in step with
        // PREF_NAME, KEY_EMAIL and KEY_PASSWORD.
        app.getSharedPreferences("UserSession", Context.MODE_PRIVATE).edit()
                .putString("email", EMAIL).putString("password", PASSWORD).apply();
    }

    private static void check(MainActivity activity, int... ids) {
        for (int id : ids) {
            ((RadioButton) activity.findViewById(id)).setChecked(true);
        }
    }

    private static void submit(MainActivity activity) {
        // performClick runs the button's click listener synchronously on the test thread.
        activity.findViewById(R.id.btnDisplay).performClick();
    }

    private static String result(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    /** Every online outcome closes the progress dialog; the answers come back on the main looper. */
    private static void awaitDialogClosed() throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; the sleep gives the network thread time to
        // finish, and each idle runs whatever it has posted by then.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Cursor rows() {
        // A new helper on the same Scores.db file the app writes; the tests expect the table to be
        // empty when each test starts.
        return new DatabaseHelperScores(app).getReadableDatabase()
                .rawQuery("SELECT flag, score, app_id, app_version, email, question_answers FROM scores", null);
    }

    /** The next request uploads the score with the session's token; it is stored with flag 1 and toasted. */
    private RecordedRequest assertUploadedAndStored(MainActivity activity) throws InterruptedException {
        // Waits up to 5 s; on timeout it returns null, and the next line then fails.
        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/scores", upload.getPath());
        assertEquals(Credentials.basic(EMAIL, PASSWORD), upload.getHeader("Authorization"));
        assertStoredWithFlagOne();
        assertEquals(result(activity), ShadowToast.getTextOfLatestToast());
        return upload;
    }

    private void assertStoredWithFlagOne() {
        try (Cursor row = rows()) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1, row.getInt(0));
            // Exactly 17 answers, one per question, even after an earlier failed press.
            assertEquals(17, new Gson().fromJson(row.getString(5), QuestionAnswers[].class).length);
        }
    }
}
