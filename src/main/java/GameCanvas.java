/*
 * Shows a splash screen with a centered logo on a full-screen black canvas while the app starts. A
 * Timer started in the constructor runs TimerTickTask every 500 ms, which raises phase and
 * repaints. paint starts ImageAssets loading when phase reaches 4, then counts the following
 * paints and, on the fifth, stops the timer and hands over to the main menu and AppStatus. The
 * constructor also publishes the screen size to MainCanvas and records whether the device platform
 * string starts with a particular model name.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas
extends Canvas {
    private int canvasHeight;
    private int canvasWidth;
    private Timer timer;

    private Image logo;
    private int tickCount = 0;
    int phase = 0;
    private MyMidlet midlet;
    private TextPanel currentView = null;
    public boolean ready = false;
    private NameStore nameStore;
    private static String platform = "";
    private static boolean isNokia = false;
    private Font font;
    private int selection = 1;
    private boolean softKeyLatch = true;

    public GameCanvas(MyMidlet myMidlet) {
        try {
            this.setFullScreenMode(true);
            this.midlet = myMidlet;
            ImageAssets.init();
            // MainCanvas reads these static sizes for its layout, so they are set before views
            // that read them are created.
            MainCanvas.screenWidth = this.canvasWidth = this.getWidth();
            MainCanvas.screenHeight = this.canvasHeight = this.getHeight();
            this.nameStore = new NameStore(this.midlet.mainCanvas, "saveAsk");
            this.nameStore.loadName();
            this.ready = false;
            this.logo = ImageAssets.load("/menu/logo.png");
            // Only the first nine characters are compared, so longer platform strings with the
            // same prefix match; a null property becomes an empty string.
            platform = System.getProperty("microedition.platform");
            if (platform == null) {
                platform = "";
            } else if (platform.length() > 9) {
                platform = platform.substring(0, 9);
                if (platform.equalsIgnoreCase("NokiaE61i")) {
                    isNokia = true;
                }
            }
            this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            if (this.timer == null) {
                this.timer = new Timer();
                // First run after 500 ms, then every 500 ms; each run paints through refresh.
                this.timer.schedule(new TimerTickTask(this), 500, 500);
            }
        } catch (Exception exception) {
            // The same platform normalization is repeated so isNokia is still set when a later
            // step fails.
            if (platform == null) {
                platform = "";
            } else if (platform.length() > 9) {
                platform = platform.substring(0, 9);
                if (platform.equalsIgnoreCase("NokiaE61i")) {
                    isNokia = true;
                }
            }
        }
    }

    private void stopTimer() {
    	 if (this.timer != null){
    		 this.timer.cancel();
    		 this.timer = null;
             System.out.println("End Timer");
    	 }
    }

    public final void paint(Graphics graphics) {
        try {
            // Width and height are taken from the clip of this paint.
            this.canvasWidth = graphics.getClipWidth();
            this.canvasHeight = graphics.getClipHeight();
            graphics.setFont(this.font);
            if (this.midlet.mainCanvas != null) {
                this.midlet.mainCanvas.loadSchedule();
            }
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
            graphics.drawImage(this.logo, this.canvasWidth / 2, this.canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // The paint that starts loading is not counted, because the increment comes before the
            // phase check.
            if (ImageAssets.loadStarted) {
            	tickCount++;
            }
            // the splash screen ends five frames after asset loading has started
            if (tickCount == 5) {
                // The equality test makes this run once; later paints, such as those from keys,
                // push tickCount past 5.
                this.stopTimer();
                this.currentView = null;
                MyMidlet.prepareMainMenu();
                AppStatus.start();
            }
            // Each timer run raises phase, so this fires after about two seconds; incrementing it
            // to 5 keeps the block from running again.
            if (phase == 4) {
            	ImageAssets.loadStarted = true;
                new ImageAssets(this.midlet, this.canvasWidth, this.canvasHeight);
                ++phase;
            }
        } catch (Exception exception) {
            this.stopTimer();
            this.currentView = null;
            System.out.println("");
            // the splash still hands over to the app
            MyMidlet.prepareMainMenu();
            AppStatus.start();
        }
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {

            case -6: {
                // On the matched platform the key clears the latch; elsewhere it only sets a
                // cleared latch back to true.
                if (isNokia) {
                    this.softKeyLatch = false;
                    break;
                }
                if (this.softKeyLatch) break;
                this.softKeyLatch = true;
            }

        }
        // Every key press repaints at once, so presses also advance the splash counter once
        // loading has started.
        this.refresh();
    }

    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }
}
