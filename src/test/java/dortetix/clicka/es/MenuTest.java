/*
 * Builds the Menu activity before each test and clicks its buttons, checking the activity each one
 * starts, the dialogs it opens and the intro sound it plays. click returns the next intent
 * Robolectric recorded as started, or null when the button started nothing, which is how the tests
 * tell an opened page from a refusal toast. Preferences written in a test go to the same datos
 * store the menu reads.
 */
package dortetix.clicka.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientTestRunner.class)
public class MenuTest {
	private Menu menu;

	@Before
	public void startMenu() {
		// Same media info as in InicioTest, set before the menu is built because the intro is
		// already playing once setup ends.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() runs create, start and resume, so the menu is ready for clicks.
		menu = Robolectric.buildActivity(Menu.class).setup().get();
	}

	@After
	public void resetPlayers() {
		ShadowMediaPlayer.resetStaticState();
	}

	private Intent click(int id) {
		menu.findViewById(id).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startPlaysIntroAndWiresEveryButton() {
		assertTrue(menu.mp.isPlaying());
		for (int id : new int[] {R.id.startbtn, R.id.startbtn2, R.id.toptenbtn, R.id.toptenbtn2, R.id.truco,
				R.id.setupbtn, R.id.userbtn, R.id.instrucciones, R.id.exit}) {
			// Only that a listener exists is checked here; what each one does is left to the tests
			// below.
			assertTrue(menu.findViewById(id).hasOnClickListeners());
		}
	}

	@Test
	public void normalAndAmateurGamesOpenInicioWithTheirCategory() {
		Intent normal = click(R.id.startbtn);
		assertEquals(Inicio.class.getName(), normal.getComponent().getClassName());
		// The normal button passes 1200 and the amateur one 1500 as categoria, the values
		// InicioTest starts games with.
		assertEquals(1200, normal.getIntExtra("categoria", 0));
		assertEquals(1500, click(R.id.startbtn2).getIntExtra("categoria", 0));
	}

	@Test
	public void generalRankingAndTipsOpenTheirPages() {
		Intent ranking = click(R.id.toptenbtn);
		assertEquals(topen.class.getName(), ranking.getComponent().getClassName());
		// Both buttons open topen, with the page to show in the pagina extra.
		assertEquals("http://scores.example/top_ten.php", ranking.getStringExtra("pagina"));
		assertEquals("https://www.facebook.com/examplegamepage", click(R.id.truco).getStringExtra("pagina"));
	}

	@Test
	public void personalRankingOpensTheSavedUsersPage() {
		menu.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putString("usuario", "Ana Luz").commit();
		// The saved name goes in quotes, with its space encoded as %20.
		assertEquals("https://scores.example/top_ten_usuario.php?usuario='Ana%20Luz'",
				click(R.id.toptenbtn2).getStringExtra("pagina"));
	}

	@Test
	public void personalRankingWithAnEmptyNameAsksForIt() {
		// With no saved name, and again with an empty one, no activity starts and a toast asks for
		// the name; the toast is reset in between so the second check can't pass on the first
		// toast.
		assertNull(click(R.id.toptenbtn2));
		assertEquals("Por favor, inserte su nombre de usuario. Please, your username", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		menu.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putString("usuario", "").commit();
		assertNull(click(R.id.toptenbtn2));
		assertEquals("Por favor, inserte su nombre de usuario. Please, your username", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundButtonMutesAndUnmutes() {
		menu.findViewById(R.id.setupbtn).performClick();
		// Muting sets volumen to 0 and releases the player, leaving it in the END state; the next
		// click sets 100 and the intro plays again.
		assertEquals(0, menu.volumen);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.mp).getState());
		menu.findViewById(R.id.setupbtn).performClick();
		assertEquals(100, menu.volumen);
		assertTrue(menu.mp.isPlaying());
	}

	@Test
	public void userButtonOpensTheDataScreen() {
		assertEquals(data.class.getName(), click(R.id.userbtn).getComponent().getClassName());
	}

	@Test
	public void instructionsAreInEnglishByDefault() {
		menu.findViewById(R.id.instrucciones).performClick();
		// The default qualifiers give English resources.
		assertEquals("INSTRUCTIONS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/**
	 * The es qualifier switches the resources to Spanish for this test only.
	 */
	@Test
	@Config(qualifiers = "es")
	public void instructionsAreInSpanishUnderTheSpanishLocale() {
		menu.findViewById(R.id.instrucciones).performClick();
		assertEquals("INSTRUCCIONES", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void exitDialogVotesOrLeaves() {
		menu.findViewById(R.id.exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GO AWAY", shadowOf(dialog).getTitle().toString());
		// The positive button opens the store page with ACTION_VIEW and leaves the menu open;
		// dialog button clicks are delivered through the main looper, hence the idle.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent vote = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, vote.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_ID", vote.getDataString());
		assertFalse(menu.isFinishing());

		menu.findViewById(R.id.exit).performClick();
		// The negative button finishes the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu.isFinishing());
	}
}
