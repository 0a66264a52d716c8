/*
 * Stand-in for the JGame engine's MIDP base class, not the engine itself: only the members this game
 * calls. It keeps a full-screen playfield canvas, the held keys and a frame loop.
 */
package jgame.platform;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.GameObject;

public abstract class JGEngine extends MIDlet {
	public static final int key_up = Canvas.UP, key_down = Canvas.DOWN, key_left = Canvas.LEFT, key_right = Canvas.RIGHT;

	/** Held keys, indexed by game action. */
	private final boolean[] keys = new boolean[16];
	private Timer timer;

	/** Draws the objects, then the game's own paintFrame, on black. */
	public final Canvas playfield = new Canvas() {
		{ setFullScreenMode(true); }

		protected void paint(Graphics g) {
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			GameObject.paintObjects(g);
			paintFrame(g);
		}

		protected void keyPressed(int key) { keys[getGameAction(key)] = true; }

		protected void keyReleased(int key) { keys[getGameAction(key)] = false; }
	};

	public boolean getKey(int key) { return keys[key]; }

	public int pfWidth() { return playfield.getWidth(); }

	public int pfHeight() { return playfield.getHeight(); }

	/** Shows the playfield and runs doFrame, then a repaint, about 25 times a second. */
	protected void startFrames() {
		stopFrames();
		Display.getDisplay(this).setCurrent(playfield);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				doFrame();
				playfield.repaint();
			}
		}, 0, 40);
	}

	protected void stopFrames() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public abstract void doFrame();

	public abstract void paintFrame(Graphics g);

	public abstract void StartTheGame();

	public abstract void splashScreenDone();

	protected void pauseApp() {}

	public void destroyApp(boolean unconditional) { stopFrames(); }
}
