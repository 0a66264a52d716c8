/*
 * Stand-in for the JGame engine's game object, not the engine itself: only the members this game
 * calls. The live objects are kept here; the game moves, checks and draws them through the static
 * methods.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameObject {
	/** The live objects, oldest first. */
	public static final Vector objects = new Vector();
	/** Images already loaded, by graphic name. */
	private static final Hashtable images = new Hashtable();

	public double x, y, xSpeed, ySpeed;
	public int xDir, yDir, colId, expiry;
	private final int bbX, bbY, bbWidth, bbHeight;
	private Image image;

	/** The expiry is in frames, -1 for never; the object is drawn from /graphic.png. */
	public GameObject(String name, boolean uniqueName, double x, double y, int colId, String graphic, int bbX,
			int bbY, int bbWidth, int bbHeight, int xDir, int yDir, double xSpeed, double ySpeed, int expiry) {
		this.x = x;
		this.y = y;
		this.colId = colId;
		this.bbX = bbX;
		this.bbY = bbY;
		this.bbWidth = bbWidth;
		this.bbHeight = bbHeight;
		setDir(xDir, yDir);
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
		this.expiry = expiry;
		try {
			if (graphic != null && (image = (Image) images.get(graphic)) == null) {
				image = Image.createImage("/" + graphic + ".png");
				images.put(graphic, image);
			}
		} catch (IOException e) {
		}
		objects.addElement(this);
	}

	public void update() {}

	public void onCollide(GameObject other) {}

	public final void setDir(int xDir, int yDir) {
		this.xDir = xDir;
		this.yDir = yDir;
	}

	public static boolean and(int value, int mask) { return (value & mask) != 0; }

	public void remove() { objects.removeElement(this); }

	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
		}
	}

	private static GameObject[] all() {
		synchronized (objects) {
			GameObject[] all = new GameObject[objects.size()];
			objects.copyInto(all);
			return all;
		}
	}

	/** Each object runs update(), moves by dir times speed, and is removed when its expiry counts down to 0. */
	public static void moveObjects() {
		GameObject[] all = all();
		for (int i = 0; i < all.length; i++) {
			GameObject o = all[i];
			o.update();
			o.x += o.xDir * o.xSpeed;
			o.y += o.yDir * o.ySpeed;
			if (o.expiry > 0 && --o.expiry == 0) {
				o.remove();
			}
		}
	}

	/** Calls target.onCollide(source) for each live pair whose ids match the masks and whose boxes overlap. */
	public static void checkCollision(int sourceMask, int targetMask) {
		GameObject[] all = all();
		for (int t = 0; t < all.length; t++) {
			for (int s = 0; s < all.length; s++) {
				GameObject target = all[t], source = all[s];
				if (and(target.colId, targetMask) && and(source.colId, sourceMask) && objects.contains(target)
						&& objects.contains(source) && target.overlaps(source)) {
					target.onCollide(source);
				}
			}
		}
	}

	private boolean overlaps(GameObject o) {
		return x + bbX < o.x + o.bbX + o.bbWidth && o.x + o.bbX < x + bbX + bbWidth
				&& y + bbY < o.y + o.bbY + o.bbHeight && o.y + o.bbY < y + bbY + bbHeight;
	}

	/** Removes the objects whose id has a bit of the mask; a mask of 0 removes all. */
	public static void removeObjects(int mask) {
		GameObject[] all = all();
		for (int i = 0; i < all.length; i++) {
			if (mask == 0 || and(all[i].colId, mask)) {
				all[i].remove();
			}
		}
	}

	public static void paintObjects(Graphics g) {
		GameObject[] all = all();
		for (int i = 0; i < all.length; i++) {
			all[i].paint(g);
		}
	}
}
