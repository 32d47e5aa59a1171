import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the stand-in server and the real MIDlet in MicroEmulator's headless runner, inside the
 * test JVM, and drives it with keys as a user would.
 */
final class MidletRunner {
    /**
     * Negative key codes as the emulated device sends them for the soft keys, fire and the arrows.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static Process standIn;

    static {
        // Runs once per JVM and nothing clears output, so printed() holds every byte written to
        // System.out since then, including earlier tests' output.
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public synchronized void write(int b) {
                console.write(b);
                output.write(b);
            }
        }, true));
    }

    /** Copies stubs/data to a fresh folder the test may change. */
    static Path copyOfStandInData() throws IOException {
        Path dir = Files.createTempDirectory("standin");
        try (Stream<Path> files = Files.list(Paths.get("stubs", "data"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        return dir;
    }

    /** Starts the stand-in on a free port and points the emulator's HTTP at it. */
    static void startStandIn(Path data) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        standIn = new ProcessBuilder(java, "stubs/StandIn.java", String.valueOf(port), data.toString())
                .inheritIO().start();
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void stopStandIn() throws InterruptedException {
        if (standIn != null) {
            // Waits for the process to end so its port is released, and the null makes a second
            // call do nothing.
            standIn.destroy();
            standIn.waitFor();
            standIn = null;
        }
    }

    /** Starts MyMidlet and waits until the splash has handed over. */
    static void startMidlet() throws Exception {
        startMidlet("memory");
    }

    /**
     * With rms "file" the record stores are kept in files under user.home, so that they outlive
     * the MIDlet as on a phone.
     */
    static void startMidlet(String rms) throws Exception {
        final MainCanvas2 before = MyMidlet.menuCanvas;
        // Daemon thread, so the emulator neither blocks the test nor keeps the JVM alive. The 240
        // × 320 screen matches the image paint() draws into.
        Thread t = new Thread(() -> Headless.main(new String[] {"--rms", rms, "--resizableDevice", "240", "320",
                "--propertiesjad", "src/main/midlet/MANIFEST.MF", "--appclassloader", "system", "MyMidlet"}));
        t.setDaemon(true);
        t.start();
        // Comparing with the canvas held before the start keeps an earlier run's menu from
        // satisfying the wait.
        waitFor(() -> MyMidlet.menuCanvas != before && field(MyMidlet.menuCanvas, "mainMenuPanel") != null
                && current() != null && !(current() instanceof GameCanvas), 20000);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        // With no MIDlet running, the emulator's access objects may be missing; that counts as
        // nothing shown.
        try {
            return display().getCurrent();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Presses and releases a key, then lets the screen repaint as the phone's would. */
    static void key(int code) throws InterruptedException {
        display().keyPressed(code);
        display().keyReleased(code);
        settle();
        paint();
    }

    /**
     * A phone starts the MIDlet in a new VM, where the status is loaded again: drop what this one
     * still holds of AppStatus's last run.
     */
    static void forgetAppStatus() throws Exception {
        java.lang.reflect.Field starts = AppStatus.class.getDeclaredField("starts");
        starts.setAccessible(true);
        starts.setInt(null, 0);
        AppStatus.topAdReady = AppStatus.bottomAdReady = false;
    }

    /** Exit from the main menu, and waits until the MIDlet has ended. */
    static void exitMidlet() throws Exception {
        openMenuItem("Exit");
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet), 5000);
    }

    /** Waits until the display has carried out the screen changes asked for so far. */
    static void settle() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // callSerially runs after the events already queued. A 5 s timeout is ignored, and the
        // pause leaves time for a following repaint.
        MyMidlet.display.callSerially(done::countDown);
        done.await(5, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(50);
    }

    /** From the main menu, moves the selection to the item labelled so and opens it. */
    static void openMenuItem(String label) throws Exception {
        Object grid = field(MyMidlet.menuCanvas, "mainMenuPanel");
        String[] items = (String[]) field(grid, "items");
        int index = java.util.Arrays.asList(items).indexOf(label);
        if (index < 0) {
            throw new AssertionError(label + " is not on the menu");
        }
        // More presses than there are items without reaching the index means the selection is
        // stuck, so fail rather than loop forever.
        for (int i = 0; ((ItemGridCanvas) grid).getSelected() != index; i++) {
            if (i > items.length) {
                throw new AssertionError("the menu does not move; on screen: " + current());
            }
            key(RIGHT);
        }
        key(FIRE);
    }

    /** Waits for an alert, returns its text and dismisses it. */
    static String alertText() throws Exception {
        waitFor(() -> current() instanceof javax.microedition.lcdui.Alert, 10000);
        javax.microedition.lcdui.Alert alert = (javax.microedition.lcdui.Alert) current();
        display().commandAction(javax.microedition.lcdui.Alert.DISMISS_COMMAND, alert);
        Thread.sleep(100);
        return alert.getString();
    }

    /** Reads a field the screens keep to themselves. */
    static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    static void keys(int code, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            key(code);
        }
    }

    /** Renders the current screen as the phone shows it. */
    static Image paint() {
        Image img = Image.createImage(240, 320);
        display().paint(img.getGraphics());
        return img;
    }

    static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masking drops alpha, so results compare with 0xRRGGBB values.
        return rgb[0] & 0xffffff;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition c, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before any sleep, so one that already holds returns at once.
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(100);
        }
    }

    static String printed() {
        synchronized (output) {
            return output.toString();
        }
    }
}
