/* Stand-in for the JGame engine's colour class: only the colours this game names. */
package unnamed;

public final class GameColor {
	public static final GameColor scoreColor = new GameColor(0xFFFF00), scoreFlashColor = new GameColor(0xFF8000);

	public final int rgb;

	public GameColor(int rgb) { this.rgb = rgb; }
}
