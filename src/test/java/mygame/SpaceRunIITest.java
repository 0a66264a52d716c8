/*
 * Boots SpaceRunII once inside the MicroEmulator headless host, then drives it as a player would:
 * keys go in through the host's DisplayAccess, and each check polls until the host's display or
 * the game's fields reach the expected state. All tests share the static game, the first screen
 * and the host log. startHost leaves the menu showing, and most tests first put up a fresh menu or
 * splash themselves.
 */
package mygame;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import jgame.platform.FloatingText;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import unnamed.GameObject;

/** Runs the MIDlet in the headless host; in name order, as Exit (last) ends it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpaceRunIITest {
	static SpaceRunII game;
	static Displayable first;
	/**
	 * Every host log message lands here, so tests can wait for the link request or
	 * notifyDestroyed; Vector is synchronized, which matters because host threads append to it.
	 */
	static final Vector<String> log = new Vector<>();

	@BeforeClass
	public static void startHost() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Logger.addAppender(e -> log.add(e.getMessage()));
		Headless.main(new String[] {"--appclassloader", "system", "mygame.SpaceRunII"});
		// The cast needs the MIDlet loaded by the same class loader as this test class.
		game = (SpaceRunII) MIDletBridge.getCurrentMIDlet();
		until(() -> current() != null);
		first = current();
		// FIRE ends the splash, so the tests start from the menu; first keeps the splash for
		// startShowsSplash.
		press(Canvas.FIRE);
		until(() -> current() instanceof MenuCanvas);
	}

	@After
	public void stopGame() {
		// In JGEngine this only cancels the frame timer, so one test's frame loop does not run on
		// into the next.
		game.destroyApp(false);
	}

	static Displayable current() {
		return Display.getDisplay(game).getCurrent();
	}

	/**
	 * Polls every 20 ms for up to 250 tries, about five seconds; the condition is checked once
	 * more so a timeout fails the test.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static void show(Displayable screen) throws InterruptedException {
		Display.getDisplay(game).setCurrent(screen);
		until(() -> current() == screen);
	}

	static void hold(boolean down, int... actions) throws InterruptedException {
		DisplayAccess host = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
		for (int action : actions) {
			// Asks the current screen for the key code of a game action, so a Canvas must be
			// showing.
			int code = ((Canvas) current()).getKeyCode(action);
			if (down) {
				host.keyPressed(code);
			} else {
				host.keyReleased(code);
			}
		}
		// Gives the host time to deliver the keys and run a few 40 ms frames.
		Thread.sleep(100);
	}

	static void press(int... actions) throws InterruptedException {
		for (int action : actions) {
			hold(true, action);
			hold(false, action);
		}
	}

	static void menuRequestsGamesLink(int... actions) throws InterruptedException {
		show(new MenuCanvas(game));
		// Cleared so only a request made during this menu visit can match.
		log.clear();
		press(actions);
		until(() -> log.toString().contains("URL: http://games.example"));
	}

	static PlayerShip startGame() throws InterruptedException {
		show(new MenuCanvas(game));
		press(Canvas.FIRE);
		// StartTheGame creates the ship before startFrames shows the playfield, so ship is set
		// once this holds.
		until(() -> current() == game.playfield);
		return game.ship;
	}

	@Test
	public void menuWrapsBothWays() throws Exception {
		// Two UP from the first entry and four DOWN both reach the entry one DOWN reaches, which
		// holds for a three-entry menu that wraps.
		menuRequestsGamesLink(Canvas.UP, Canvas.UP, Canvas.FIRE);
		menuRequestsGamesLink(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
	}

	@Test
	public void moreGamesAsksHostToOpenLink() throws Exception {
		menuRequestsGamesLink(Canvas.DOWN, Canvas.FIRE);
	}

	@Test
	public void obstacleCostsALifeAndTheLastEndsTheGame() throws Exception {
		PlayerShip ship = startGame();
		for (int lives = 2; lives >= 0; lives--) {
			// Placed on the ship with no motion and no expiry; lifeLost removes all id 2 objects,
			// and the third hit ends the game.
			GameObject rock = new GameObject("rock", true, ship.x, ship.y, 2, "rock", 0, 0, 16, 16, 0, 0, 0, 0, -1);
			int left = lives;
			until(() -> game.lives == left);
			assertFalse(GameObject.objects.contains(rock));
		}
		until(() -> current() instanceof MenuCanvas);
	}

	@Test
	public void pickupScoresAndShowsRisingTextThatExpires() throws Exception {
		PlayerShip ship = startGame();
		GameObject star = new GameObject("star", true, ship.x, ship.y, 4, "star", 0, 0, 16, 16, 0, 0, 0, 0, -1);
		until(() -> game.score == 5);
		assertFalse(GameObject.objects.contains(star));
		GameObject text = null;
		// Keeps the last FloatingText in the list, the newest.
		for (Object o : GameObject.objects.toArray()) {
			text = o instanceof FloatingText ? (GameObject) o : text;
		}
		double y = text.y;
		GameObject shown = text;
		until(() -> shown.y < y);
		until(() -> !GameObject.objects.contains(shown));
	}

	@Test
	public void shipMovesWhileKeysHeldInsideThePlayfield() throws Exception {
		PlayerShip ship = startGame();
		hold(true, Canvas.UP, Canvas.RIGHT);
		Thread.sleep(1500);
		hold(false, Canvas.UP, Canvas.RIGHT);
		double x = ship.x, y = ship.y;
		assertTrue(y >= 0 && y < 16);
		// Both keys held for 1.5 s must leave the ship pinned in the top 16 pixels and with its
		// right side, x + 32, in the last 16 pixels.
		assertTrue(x + 32 <= game.pfWidth() && x + 32 > game.pfWidth() - 16);
		Thread.sleep(300);
		assertTrue(ship.x == x && ship.y == y);
	}

	@Test
	public void splashEndsByItselfAfterAboutThreeSeconds() throws Exception {
		show(new SplashCanvas(game));
		long start = System.currentTimeMillis();
		until(() -> current() instanceof MenuCanvas);
		assertTrue(System.currentTimeMillis() - start > 2500);
	}

	@Test
	public void splashEndsOnKeyAndShowsMenuOnce() throws Exception {
		show(new SplashCanvas(game));
		press(Canvas.LEFT);
		until(() -> current() instanceof MenuCanvas);
		Displayable menu = current();
		// Waits past the splash's own three-second end to check it does not show a second menu.
		Thread.sleep(3500);
		assertSame(menu, current());
	}

	@Test
	public void startShowsSplash() {
		assertTrue(first instanceof SplashCanvas);
	}

	@Test
	public void startGameShowsPlayfieldWithShipAndRunsFrames() throws Exception {
		// Set beforehand to prove StartTheGame resets the score.
		game.score = 7;
		assertEquals(40, new PlayerShip(game, 40, 0, 0).x, 0);
		PlayerShip ship = startGame();
		assertTrue(GameObject.objects.contains(ship));
		assertEquals(0, game.score);
		GameObject rock = new GameObject("rock", true, 100, 0, 2, "rock", 0, 0, 16, 16, -1, 0, 3, 0, -1);
		until(() -> rock.x < 100);
	}

	@Test
	public void zExitDestroysAppAndTellsHost() throws Exception {
		MenuCanvas menu = new MenuCanvas(game);
		show(menu);
		// UP wraps from the first entry to the last, Exit; the z in the name makes JUnit run this
		// test last.
		press(Canvas.UP);
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		until(() -> log.contains("notifyDestroyed"));
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}
