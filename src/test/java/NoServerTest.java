/*
 * Starts the MIDlet with its HTTP proxy aimed at a port nothing listens on, then checks the menu
 * size, one item's place, the overlay flag and one pixel of the painted screen.
 */
import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * With no server to reach, the app starts with the basic menu and no banners.
 */
public class NoServerTest {

    @Test
    public void startsWithTheBasicMenuAndNoBanners() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves that port with no
        // listener, so the app's connections through the proxy find no server.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        MidletRunner.startMidlet();
        Thread.sleep(1000);
        String[] items = (String[]) MidletRunner.field(MidletRunner.field(MyMidlet.menuCanvas, "mainMenuPanel"), "items");
        assertEquals(11, items.length);
        assertEquals("About", items[8]);
        assertFalse(AppStatus.isOverlayEnabled());
        assertEquals(0xffffff, MidletRunner.pixel(MidletRunner.paint(), 2, 320 - 15 - 3));
    }
}
