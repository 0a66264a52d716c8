/*
 * Moves the player-controlled ship with the arrow keys and stops it short of the playfield edges.
 * update clears the direction each frame and then sets it from the keys that are held. onCollide
 * either costs the player a life or treats the other object as a pickup worth 5 points: it removes
 * that object and spawns floating text at its position.
 */
package mygame;

import unnamed.GameColor;
import unnamed.GameObject;

public final class PlayerShip extends GameObject {

    private final SpaceRunII game;

    public PlayerShip(SpaceRunII game, double x, double y, double z) {
        super("player", true, x, y, 1, "ship", 0, 0, 32, 16, 0, 0, 5.0, 5.0, -1);
        this.game = game;
    }

    public final void update() {
        // Resetting the direction first makes the ship stop as soon as the keys are released.
        setDir(0, 0);
        if (game.getKey(game.key_up) && y > ySpeed) {
            yDir = -1;
        }
        // Downward movement stops once another step would take y past the playfield height minus
        // 16.
        if (game.getKey(game.key_down) && y < game.pfHeight() - 16 - ySpeed) {
            yDir = 1;
        }
        if (game.getKey(game.key_left) && x > xSpeed) {
            xDir = -1;
        }
        if (game.getKey(game.key_right) && x < game.pfWidth() - 32 - ySpeed) {
            xDir = 1;
        }

    }

    public final void onCollide(GameObject collided) {

        // When and() holds for the other object's colId and 2, a life is lost; any other collider
        // is scored as a pickup.
        if (and(collided.colId, 2)) {

            game.lifeLost();

        } else {

            game.score += 5;
            collided.remove();
            new jgame.platform.FloatingText("pts", collided.x, collided.y, 0.0, -1.0, 40,
                    "5 puan", game.scoreFont, new GameColor[]{GameColor.scoreColor, GameColor.scoreFlashColor}, 2);

        }


    }
}
