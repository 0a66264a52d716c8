package mygame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jgame.platform.JGEngine;

/**
 * Shows a splash image until a key is pressed or about three seconds pass, then hands control back
 * to the engine.
 */
public final class SplashCanvas extends Canvas implements Runnable {

        /** The engine. */
        private final JGEngine engine;

        /** The splash image. */
        private Image splashImage;

        /** Shows if splash screen has been done. */
        private volatile boolean splashDone = false;

        /**
         * Constructs the splash screen.
         *
         * @param engine the engine
         */
        public SplashCanvas(JGEngine engine) {
                this.engine = engine;
                setFullScreenMode(true);

                try {
                        splashImage = Image.createImage("/splash.png");

                        // Scale the image down if it is wider than the screen
                        int fullImageWidth = splashImage.getWidth();
                        int fullImageHeight = splashImage.getHeight();
                        int imageWidth = fullImageWidth;
                        int imageHeight = fullImageHeight;
                        // Only images wider than the screen are shrunk, keeping aspect ratio. A
                        // 480×320 image on a 240-wide screen becomes 240×160.
                        if (fullImageWidth > getWidth()) {
                                imageWidth = getWidth();
                                imageHeight = imageWidth * fullImageHeight / fullImageWidth;
                        }
                        if (imageWidth != fullImageWidth || imageHeight != fullImageHeight) {
                                splashImage = scaleImage(splashImage, imageWidth, imageHeight);
                        }

                        Thread thread = new Thread(this);
                        thread.start();
                } catch (IOException e) {
                }
                
                Thread thread = new Thread(this);
                thread.start();
        }

        /** Closes splash canvas after some time. */
        public final void run() {
                synchronized (this) {
                        try {
                                // Waiting releases this monitor, so keyPressed can run meanwhile.
                                // The wait ends after 3000 ms or on interrupt.
                                this.wait(3000);
                        } catch (InterruptedException e) {
                        }
                        finish();  // too late for user input. discontinue splash screen.
                }
        }

        public final void paint(Graphics g) {
                int canvasWidth = getWidth();
                int canvasHeight = getHeight();

                // Draw background
                g.setColor(0);
                g.fillRect(0, 0, canvasWidth, canvasHeight);

                // The image is anchored top-left on a black fill. Any area it does not cover stays
                // black.
                g.drawImage(splashImage, 0, 0, 0);
        }

        public final synchronized void keyPressed(int keyCode) {
                finish();  // input by user. discontinue splash screen.
        }

        /**
         * The flag makes splashScreenDone run at most once, whether the timeout or a key press
         * comes first.
         */
        private void finish() {
                if (!splashDone) {
                        splashDone = true;
                        engine.splashScreenDone();
                }
        }

        /**
         * Rescales an image by nearest-neighbour sampling.
         * @param sourceImage Image to scale.
         * @param width Desired width.
         * @param height Desired height.
         * @return Scaled image.
         */
        private static Image scaleImage(Image sourceImage, int width, int height) {
                // Nearest-neighbour sampling with integer division. Halving 480 to 240 maps target
                // column 10 to source column 20.
                int[] sourceRGBData = new int[sourceImage.getWidth() * sourceImage.getHeight()];
                int[] scaledRGBData = new int[width * height];
                sourceImage.getRGB(sourceRGBData, 0, sourceImage.getWidth(), 0, 0, sourceImage.getWidth(), sourceImage.getHeight());

                for (int y = 0; y < height; y++) {
                        int scaledRowOfs = y * width;
                        int sourceRowOfs = y * sourceImage.getHeight() / height * sourceImage.getWidth();
                        for (int x = 0; x < width; x++) {
                                scaledRGBData[scaledRowOfs + x] = sourceRGBData[sourceRowOfs + x * sourceImage.getWidth() / width];
                        }
                }

                // Passing true keeps the alpha channel of the sampled pixels.
                return Image.createRGBImage(scaledRGBData, width, height, true);
        }
}
