/*
 * Drives the Inicio game activity through Robolectric by clicking its views, then checks lives,
 * level, points, clicks and countdown as read back from the screen's text views, along with
 * toasts, dialogs and the options menu. Each test first calls start, which builds the activity and
 * stores it in game, the field every helper reads; a second start replaces it. Scores are made by
 * putting a colour on the button's tag just before the click, so they don't depend on the game's
 * timers. Only the tests that need timers or the background send wait in real time, through
 * waitFor, and the send tests run a separate score process and read the line it prints.
 */
package dortetix.clicka.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientTestRunner.class)
public class InicioTest {
	/**
	 * Ids of the bonus views that the game shows only now and then; the appearance test scans all
	 * of them, as it can't know which one will show.
	 */
	private static final int[] BONUS = {R.id.cala, R.id.reloj_a, R.id.reloj_r, R.id.cajaregalo, R.id.rayo_puntos,
			R.id.subenivel, R.id.bajanivel};

	private Inicio game;

	@Before
	public void sounds() {
		// Gives every media source a 1000 ms duration and no preparation delay, since
		// Robolectric's MediaPlayer shadow otherwise has no info for the game's sounds and fails
		// when they are set up.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void resetPlayers() {
		// Clears that provider and the rest of the static player state so one test's players don't
		// carry into the next.
		ShadowMediaPlayer.resetStaticState();
	}

	/** Starts the game as the menu's start buttons do. */
	private Inicio start(int categoria) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Inicio.class).putExtra("categoria", categoria);
		// visible() attaches the activity's window as a real launch would, so the screen is laid
		// out and its decor view is among the window manager's roots.
		game = Robolectric.buildActivity(Inicio.class, intent).setup().visible().get();
		return game;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** lives, level, points, clicks and countdown as the screen shows them */
	private String counters() {
		// A fresh 1200 game reads "3 1 0 0 60".
		return text(R.id.tv) + " " + text(R.id.tn) + " " + text(R.id.tp) + " " + text(R.id.tc) + " " + text(R.id.cuentaatras);
	}

	private void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			game.findViewById(id).performClick();
		}
	}

	private void clickButton(String colour, int times) {
		for (int i = 0; i < times; i++) {
			// The colour goes on the tag before every click because the game's timer can give the
			// button a new colour between two clicks, and the click scores by whatever tag is
			// there.
			game.findViewById(R.id.btn).setTag(colour);
			game.findViewById(R.id.btn).performClick();
		}
	}

	/** Lets the timers and the background task run in real time, for 20 s at most, until done. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 100 ms for up to 200 rounds and returns silently on timeout, so callers
		// assert the condition afterwards. The sleep is real because the game's timers run on
		// their own threads; idling the main looper then runs what they posted to the UI thread.
		for (int waited = 0; waited < 20000 && !done.getAsBoolean(); waited += 100) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Whether a window other than the game's shows the options menu's "start" item. */
	private boolean optionsMenuShown() {
		// Runs pending main-thread work first, so a menu opened by an earlier click has been
		// shown.
		ShadowLooper.idleMainLooper();
		String title = game.getString(R.string.start);
		// The options menu opens in a window of its own, so every root view the window manager
		// holds is searched, leaving out the game's own window so a matching text there can't
		// count.
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View root = WindowManagerGlobal.getInstance().getRootView(name);
			if (root != game.getWindow().getDecorView() && shows(root, title)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text equals the given one exactly;
	 * buttons count too, being TextViews.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void startValuesFollowTheCategory() {
		start(1200);
		// Category 1200 starts with 3 lives and scores 100 for a blue click; 1500 starts with 2
		// lives and scores 40, while level, clicks and countdown start the same.
		assertEquals("3 1 0 0 60", counters());
		clickButton("azul", 1);
		assertEquals("3 1 100 1 60", counters());

		start(1500);
		assertEquals("2 1 0 0 60", counters());
		clickButton("azul", 1);
		assertEquals("2 1 40 1 60", counters());
	}

	@Test
	public void timerTickGivesTheButtonAColourAndAPlace() throws Exception {
		start(1200);
		Button button = game.findViewById(R.id.btn);
		// No colour yet: the tag is set only by the timer's first tick, which the test then waits
		// for in real time.
		assertNull(button.getTag());
		waitFor(() -> button.getTag() != null);
		assertTrue(Arrays.asList("azul", "amarillo", "rojo").contains(button.getTag()));
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) button.getLayoutParams();
		// Only rough bounds are checked, as the test can't know the exact place chosen.
		assertTrue(place.width > 0 && place.height > 0 && place.topMargin >= 0 && place.leftMargin >= 0);
	}

	@Test
	public void clicksScoreByColour() {
		start(1200);
		clickButton("azul", 2);
		// Blue adds 100 points and one click each, so 0 becomes 200 with 2 clicks; yellow then
		// adds 50 without a click (250, 2), red takes 100 and a click (150, 1), and a click on
		// capa does the same (50, 0).
		assertEquals("3 1 200 2 60", counters());
		clickButton("amarillo", 1);
		assertEquals("3 1 250 2 60", counters());
		clickButton("rojo", 1);
		assertEquals("3 1 150 1 60", counters());
		click(R.id.capa, 1);
		assertEquals("3 1 50 0 60", counters());
	}

	@Test
	public void eightClicksRaiseTheLevelAndLevelEightCompletesTheGame() throws Exception {
		start(1200);
		clickButton("azul", 8);
		// Eight clicks at level 1 give 800, and the 100 bonus for reaching level 2 makes 900; the
		// clicks start again at 0 and the countdown becomes 120.
		assertEquals("3 2 900 0 120", counters());
		clickButton("azul", 5);
		// Five clicks into level 2 the capa background is the c3 drawable, checked through the
		// resource id Robolectric recorded when it was created.
		assertEquals(R.drawable.c3, shadowOf(game.findViewById(R.id.capa).getBackground()).getCreatedFromResId());
		clickButton("azul", 43);
		// 56 clicks of 100, the level bonuses 100 to 700, 8000 for level 8 and 10000 for completing the game
		assertEquals("8", text(R.id.tn));
		assertEquals("26400", text(R.id.tp));
		// Completing the game shows the clicka view and opens the options menu, and after that a
		// click scores nothing.
		assertEquals(View.VISIBLE, game.findViewById(R.id.clicka).getVisibility());
		assertTrue(optionsMenuShown());
		clickButton("azul", 1);
		assertEquals("26400", text(R.id.tp));
		// the finished game's button stays hidden: no timer moves it again
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertNotEquals(View.VISIBLE, game.findViewById(R.id.btn).getVisibility());
	}

	@Test
	public void missesBelowZeroClicksCostLivesUntilGameOver() {
		start(1200);
		// A miss with no clicks in hand takes a life and 100 points: 3 lives and 0 points become 2
		// and -100.
		click(R.id.capa, 1);
		assertEquals("Una vida menos. A life less", ShadowToast.getTextOfLatestToast());
		assertEquals("2 1 -100 0 60", counters());
		// Two more misses leave no lives and bring the game-over dialog.
		click(R.id.capa, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("G A M E    O V E R", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog button clicks reach their listeners through a message on the main looper, so it
		// is idled before checking that the positive button restarted the game.
		ShadowLooper.idleMainLooper();
		assertEquals("3 1 0 0 60", counters());

		// Three misses end the fresh game again, and this time the negative button opens the
		// options menu.
		click(R.id.capa, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(optionsMenuShown());
	}

	@Test
	public void countdownReachingZeroCostsALife() {
		start(1200);
		// Each reloj_r click takes 5 s, so twelve of them bring 60 to 0, which costs a life and
		// puts the countdown back at 60.
		click(R.id.reloj_r, 12);
		assertEquals("Una vida menos x tiempo", ShadowToast.getTextOfLatestToast());
		assertEquals("2 1 0 0 60", counters());
		// 24 more clicks empty the countdown twice more, taking the last two lives.
		click(R.id.reloj_r, 24);
		assertEquals("0", text(R.id.tv));
		assertEquals("G A M E    O V E R", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void tenThousandPointsGiveOneExtraLife() {
		start(1200);
		// Each rayo_puntos click gives 1000 points. Reaching exactly 10000 gives no life yet;
		// going past it gives one, and only one, as 12000 still shows 4 lives.
		click(R.id.rayo_puntos, 10);
		assertEquals("3 1 10000 0 60", counters());
		click(R.id.rayo_puntos, 2);
		assertEquals("4 1 12000 0 60", counters());
		// and once again in the next game
		shadowOf(game).clickMenuItem(R.id.start);
		click(R.id.rayo_puntos, 11);
		assertEquals("4 1 11000 0 60", counters());
	}

	@Test
	public void bonusItemsDoWhatTheySay() {
		start(1200);
		click(R.id.cala, 1);
		// cala halves the countdown (60 to 30); reloj_a then adds 5 s and reloj_r takes 5,
		// rayo_puntos adds 1000, and bajanivel at level 1 leaves the level at 1 while the clicks
		// go from 0 to 2.
		assertEquals("3 1 0 0 30", counters());
		click(R.id.reloj_a, 1);
		assertEquals("3 1 0 0 35", counters());
		click(R.id.reloj_r, 1);
		assertEquals("3 1 0 0 30", counters());
		click(R.id.rayo_puntos, 1);
		assertEquals("3 1 1000 0 30", counters());
		click(R.id.bajanivel, 1);
		assertEquals("3 1 1000 2 30", counters());
		clickButton("azul", 6);
		click(R.id.subenivel, 1);
		assertEquals("3 1 1700 0 90", counters());
		// The gift box's outcome is random, so the assertion accepts any of four counters and
		// reports the actual ones when it fails.
		click(R.id.cajaregalo, 1);
		// half the countdown in points, 10 s less, 15 s more or 1000 points
		assertTrue(counters(), Arrays.asList("3 1 1745 0 90", "3 1 1700 0 80", "3 1 1700 0 105", "3 1 2700 0 90")
				.contains(counters()));
	}

	@Test
	public void bonusItemsAppearFromLevelTwoAndHideAfterASecond() throws Exception {
		start(1200);
		// Seven clicks keep the game at level 1, where no bonus item is visible.
		clickButton("azul", 7);
		for (int id : BONUS) {
			assertNotEquals(View.VISIBLE, game.findViewById(id).getVisibility());
		}
		View shown = null;
		// Which item appears after a click, if any, is not fixed, so up to 40 clicks are tried and
		// the last visible one is kept.
		for (int i = 0; i < 40 && shown == null; i++) {
			clickButton("azul", 1);
			for (int id : BONUS) {
				if (game.findViewById(id).getVisibility() == View.VISIBLE) {
					shown = game.findViewById(id);
				}
			}
		}
		assertNotNull(shown);
		View item = shown;
		// The item hides on a timer, so this waits in real time; the assertion after it fails if
		// 20 s pass first.
		waitFor(() -> item.getVisibility() != View.VISIBLE);
		assertNotEquals(View.VISIBLE, shown.getVisibility());
	}

	@Test
	public void closingTheGameStopsItsTimers() throws Exception {
		// Threads that exist before this game starts are left out, so timers still alive from
		// earlier tests can't fail this one.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Inicio.class).putExtra("categoria", 1200);
		ActivityController<Inicio> controller = Robolectric.buildActivity(Inicio.class, intent).setup();
		game = controller.get();
		clickButton("azul", 8);
		// Takes the activity through the same pause, stop and destroy that closing it would.
		controller.pause().stop().destroy();
		// java.util.Timer names its thread Timer- followed by a number unless given a name; any
		// such thread that is new and still alive means a timer was not cancelled.
		BooleanSupplier stopped = () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-"));
		waitFor(stopped);
		assertTrue(stopped.getAsBoolean());
	}

	@Test
	public void longPressOnTheFootprintGivesALife() {
		start(1200);
		game.findViewById(R.id.huella).performLongClick();
		// A long press on huella adds one life to the starting 3.
		assertEquals("4", text(R.id.tv));
	}

	@Test
	public void optionsMenuRestartsAndSetsTheSound() {
		start(1200);
		// The menu is not shown until the menus view is clicked.
		assertFalse(optionsMenuShown());
		click(R.id.menus, 1);
		assertTrue(optionsMenuShown());
		clickButton("azul", 3);
		// Start in the options menu resets the counters of a game in progress.
		shadowOf(game).clickMenuItem(R.id.start);
		assertEquals("3 1 0 0 60", counters());

		clickButton("azul", 1);
		shadowOf(game).clickMenuItem(R.id.mute);
		// Mute brings the game's player volume to 0 and a later click does not raise it again;
		// ivoz sets it back to 100.
		assertEquals(0f, shadowOf(game.mp).getLeftVolume(), 0f);
		clickButton("azul", 1);
		assertEquals(0f, shadowOf(game.mp).getLeftVolume(), 0f);
		shadowOf(game).clickMenuItem(R.id.ivoz);
		assertEquals(100f, shadowOf(game.mp).getLeftVolume(), 0f);
	}

	/** Chooses "enviar" and waits for the toast that the background task leaves. */
	private String sendScore() throws Exception {
		// Earlier toasts are cleared, so waiting for a non-null toast waits for the one the send
		// leaves.
		ShadowToast.reset();
		shadowOf(game).clickMenuItem(R.id.enviar);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendPostsTheScoreToTheScoreServer() throws Exception {
		// The send reads the player's name and mail from the datos preferences, and the server's
		// printed line shows them back.
		RuntimeEnvironment.getApplication().getSharedPreferences("datos", Context.MODE_PRIVATE).edit()
				.putString("usuario", "Ana Luz").putString("correo", "ana@example.org").commit();
		// Runs the server as its own JVM from source; its error output goes to the test's, and its
		// standard output is read below.
		Process server = new ProcessBuilder("java", "stubs/ScoreServer.java").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try {
			BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
			// The server prints this line only after it has started, so the game isn't started
			// before it can connect.
			assertEquals("score server listening on 127.0.0.1:443", output.readLine());
			// the stand-in answers only over TLS, with the certificate it keeps here
			System.setProperty("javax.net.ssl.trustStore", "target/stubs/clicka.p12");
			System.setProperty("javax.net.ssl.trustStorePassword", "clicka-stub");
			start(1200);
			clickButton("azul", 2);
			clickButton("amarillo", 1);
			// Two blue clicks and one yellow make 250 points with 3 lives at level 1, the values
			// the printed line must carry.
			assertEquals("PUNTUACIÓN ENVIADA A LA WEB SATISFACTORIAMENTE.SENT OK", sendScore());
			LocalDate today = LocalDate.now();
			// The expected date is built without zero padding, so a month or day below 10 has one
			// digit in it.
			assertEquals("score: puntos=250 vidas=3 fecha=" + today.getYear() + "-" + today.getMonthValue() + "-"
					+ today.getDayOfMonth() + " perfecto=no usuario=Ana Luz correo=ana@example.org nivel=1", output.readLine());
		} finally {
			// The trust store properties are cleared whatever happens, so later tests in the same
			// JVM see the defaults, and the server is stopped and waited for so its port is free
			// again.
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void sendWithoutTheScoreServerSaysSo() throws Exception {
		start(1200);
		// No server runs in this test, so the send fails and the failure toast is the one left.
		assertEquals("NO SE HA PODIDO ENVIAR PUNTUACIÓN.PRUEBE MÁS TARDE.LATER PLEASE", sendScore());
	}
}
