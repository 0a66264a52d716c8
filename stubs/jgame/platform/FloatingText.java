/* Stand-in for the JGame engine's floating text object: moves, draws its text in cycling colours, expires. */
package jgame.platform;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameColor;
import unnamed.GameObject;

public class FloatingText extends GameObject {
	private final String text;
	private final Font font;
	private final GameColor[] colors;
	private final int cycleSpeed;

	public FloatingText(String name, double x, double y, double xSpeed, double ySpeed, int expiry, String text,
			Font font, GameColor[] colors, int cycleSpeed) {
		super(name, true, x, y, 0, null, 0, 0, 0, 0, 1, 1, xSpeed, ySpeed, expiry);
		this.text = text;
		this.font = font;
		this.colors = colors;
		this.cycleSpeed = cycleSpeed;
	}

	/** The colour changes every cycleSpeed frames of the remaining life. */
	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(colors[expiry / cycleSpeed % colors.length].rgb);
		g.drawString(text, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
	}
}
