/*
 * Shows a full-screen, three-entry menu over a background image and acts on the entry the player
 * picks. The constructor chooses the font and layout spacing from the screen width. paint lays the
 * entries out from those values and draws the selected one in red. keyPressed moves the selection
 * up or down with wrap-around, or acts on it when fire is pressed, and then calls repaint so the
 * new highlight appears. Entry 0 starts the game, entry 1 opens a web page through
 * platformRequest, and entry 2 shuts the application down.
 */
package mygame;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jgame.platform.JGEngine;

public final class MenuCanvas extends Canvas   {
	private Image backgroundImage;
	/**
	 * keyPressed keeps this in the range 0 to menuItems.length - 1 by wrapping at both ends.
	 */
	private int selectedIndex = 0;
	private JGEngine engine;
	private String[] menuItems = new String[3];
	private final Font font;
       private String currentLabel;
       private int labelX;
       private int labelY;
       private int topOffset;
       private int lineSpacing;
       
       public static String siteUrl= "http://games.example";
           
        

	public MenuCanvas(JGEngine engine) {
		setFullScreenMode(true);
		this.engine = engine;

		try {
			backgroundImage = Image.createImage("/menubg.png");
		} catch (IOException e) {
		}

		menuItems[0] = "Start Game";
		menuItems[1] = "More Games";
		menuItems[2] = "Exit";
		
		
		// Screens narrower than 240 px get a small font and tighter rows; the offsets set here
		// feed paint's row formula.
		if(this.getWidth() < 240) {
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    			topOffset = 5;
			labelX = 7;
			lineSpacing = 18;                
		} else {
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			topOffset = 15;
			labelX = 7;
			lineSpacing = 25;
		}

	}

	protected final void paint(Graphics g) {
		g.drawImage(backgroundImage, 0, 0, 0);
		g.setColor(0xFFFFFF);		
		g.setFont(font);
		
		for (int i = 0; i < menuItems.length; i++) {

			if (i == selectedIndex) {
				g.setColor(0xFF0000);
			} else {
				g.setColor(0xFFFFFF);
			}
			
			currentLabel =  menuItems[ i ] ;
			// Row i is placed one spacing below the previous one, plus the top offset: on a narrow
			// screen the rows fall at 23, 41 and 59, and on a wider one at 40, 65 and 90.
			labelY =  ((i+1) * lineSpacing) + topOffset ;
			
			g.drawString(currentLabel, labelX , labelY , Graphics.TOP | Graphics.LEFT);
                        
			
		}
	}

	protected final void keyPressed(int key) {
		
		// Device key codes are mapped to abstract game actions. Keys with no matching action fall
		// through unchanged but still trigger a repaint.
		switch (getGameAction(key)) {
		case UP: {
			selectedIndex--;
			
			// Pressing up from the first entry wraps the selection to the last entry (index 2).
			if (selectedIndex < 0) {
				selectedIndex = menuItems.length - 1;
			}
		}
		break;
		case DOWN: {
			selectedIndex++;
			
			// Pressing down from the last entry wraps the selection back to 0.
			if (selectedIndex > menuItems.length - 1) {
				selectedIndex = 0;
			}
		}
		break;
		case FIRE: {
			switch(selectedIndex) {
			case 0:				
				engine .StartTheGame() ;
				break;
			case 1:
				try {
	                            engine.platformRequest("http://games.example");
	                        } catch (ConnectionNotFoundException e) {
	                        }
	                        break;
	                case 2:
	                        // Cleanup runs before notifyDestroyed, because the platform does not
	                        // call destroyApp after being told the application has ended.
	                        engine.destroyApp(true);
	                        engine.notifyDestroyed();
	                        break;
			case 3:
				try {
					engine.platformRequest("http://songs.example");
				} catch (ConnectionNotFoundException e) {
				}
				break;
			case 4:
				try {
                    engine.platformRequest("http://arcade.example");
                } catch (ConnectionNotFoundException e) {}
				break;
			case 5:
				try {
					engine.platformRequest("http://community.example");
				} catch (ConnectionNotFoundException e) {				
				}
				break;
			case 6:
				try {
					engine.platformRequest("http://portal.example");
				} catch (ConnectionNotFoundException e) {}
				break;
			case 7:
				try {					
					engine.platformRequest("http://links.example");
				} catch (ConnectionNotFoundException e) {}
				break;
			case 8:
				try {
					engine.platformRequest(siteUrl);
				} catch (ConnectionNotFoundException e) {}
				break;
			case 9:
				engine.destroyApp(true);
				engine.notifyDestroyed();
				break;
				
			}
			break;
		}
		}		
		repaint();
	}
}
