package mygame;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import jgame.platform.JGEngine;
import unnamed.GameObject;

/**
 * The MIDlet: splash, menu, then the game, where the ship dodges obstacles and collects pickups that
 * enter from the right.
 */
public final class SpaceRunII extends JGEngine {
	public int score;
	int lives;
	PlayerShip ship;
	public final Font scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private final Random random = new Random();

	protected void startApp() {
		Display.getDisplay(this).setCurrent(new SplashCanvas(this));
	}

	public void splashScreenDone() {
		Display.getDisplay(this).setCurrent(new MenuCanvas(this));
	}

	public void StartTheGame() {
		score = 0;
		lives = 3;
		GameObject.removeObjects(0);
		ship = new PlayerShip(this, 16, pfHeight() / 2 - 8, 0);
		startFrames();
	}

	/**
	 * Now and then an obstacle (id 2) or a pickup (id 4) enters at the right edge and moves left until
	 * it has crossed the screen. Then all objects move and both kinds are checked against the player.
	 */
	public void doFrame() {
		if (random.nextInt(20) == 0) {
			boolean obstacle = random.nextInt(3) > 0;
			String kind = obstacle ? "rock" : "star";
			new GameObject(kind, true, pfWidth(), random.nextInt(pfHeight() - 16), obstacle ? 2 : 4, kind, 0, 0,
					16, 16, -1, 0, 3.0, 0, (pfWidth() + 16) / 3 + 1);
		}
		GameObject.moveObjects();
		GameObject.checkCollision(2 | 4, 1);
	}

	public void paintFrame(Graphics g) {
		g.setColor(0xFFFFFF);
		g.setFont(scoreFont);
		g.drawString("Score " + score + "  Lives " + lives, 2, 2, Graphics.TOP | Graphics.LEFT);
	}

	/** Clears the obstacles on screen; the last life stops the game and shows the menu again. */
	public void lifeLost() {
		lives--;
		GameObject.removeObjects(2);
		if (lives == 0) {
			stopFrames();
			splashScreenDone();
		}
	}
}
