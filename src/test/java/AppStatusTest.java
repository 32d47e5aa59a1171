/*
 * JUnit tests that run the MIDlet against a local ad service serving files from stubs/data, then
 * check the menu items built from the status flags, the banners drawn from the feed, moving key
 * focus onto and off the banners, About and Buy App. The tests share one running MIDlet and run in
 * name order: the focus and landscape tests move the focus back to the menu for the tests that
 * follow. statusWithoutAppNameDropsTheSavedStatus sorts last because it exits and restarts the
 * MIDlet and stops the service.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * The app's status from the ad service (the stand-in) turned into menu items, the banners from
 * its feed, the key focus on them, and About and Buy App. The status is kept in RMS files; the
 * last test restarts the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStatusTest {

    @BeforeClass
    public static void start() throws Exception {
        // A fresh home directory means no record store from an earlier run is found.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        MidletRunner.startStandIn(Paths.get("stubs", "data"));
        MidletRunner.startMidlet("file");
        // Waits up to 10 seconds for both banners, so every test starts with them loaded.
        MidletRunner.waitFor(() -> AppStatus.topAdReady && AppStatus.bottomAdReady, 10000);
    }

    @AfterClass
    public static void stop() throws Exception {
        MidletRunner.stopStandIn();
    }

    private static Object menuGrid() throws Exception {
        return MidletRunner.field(MyMidlet.menuCanvas, "mainMenuPanel");
    }

    @Test
    public void statusFlagsGiveTheOptionalMenuItems() throws Exception {
        // Reads the private items field of the menu grid by reflection.
        String[] items = (String[]) MidletRunner.field(menuGrid(), "items");
        // Free Apps and Buy App appear because the served status sets flags 8 and 7 to "1".
        assertEquals(Arrays.asList("Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History",
                "World Clock", "Free Apps", "Buy App", "About", "Help", "Exit"), Arrays.asList(items));
    }

    @Test
    public void statusWithoutAppNameDropsTheSavedStatus() throws Exception {
        MidletRunner.exitMidlet();
        MidletRunner.stopStandIn();
        Path data = MidletRunner.copyOfStandInData();
        // A status without an <AppName> tag makes loadAd delete the saved copy.
        Files.write(data.resolve("status.xml"), "<Root><msg>maintenance</msg></Root>".getBytes());
        MidletRunner.startStandIn(data);
        MidletRunner.forgetAppStatus();
        MidletRunner.startMidlet("file");
        // listRecordStores returns null when no store exists at all, so both cases mean the status
        // is gone.
        MidletRunner.waitFor(() -> RecordStore.listRecordStores() == null
                || !Arrays.asList(RecordStore.listRecordStores()).contains("app_status"), 10000);
        MidletRunner.exitMidlet();
        // With the service stopped the fetch fails and no saved status is left, so the values stay
        // empty and both flags are off.
        MidletRunner.stopStandIn();
        MidletRunner.forgetAppStatus();
        MidletRunner.startMidlet("file");
        String[] items = (String[]) MidletRunner.field(menuGrid(), "items");
        assertEquals(Arrays.asList("Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History",
                "World Clock", "About", "Help", "Exit"), Arrays.asList(items));
        // Deleting the stored status earlier must not have failed.
        assertFalse(MidletRunner.printed().contains("Exception in delete status"));
    }

    @Test
    public void feedGivesAnImageBannerOnTopAndATextBannerBelow() throws Exception {
        Image screen = MidletRunner.paint();
        // y 10 falls inside the top banner, which the feed gives as an image.
        assertEquals(0x00783c, MidletRunner.pixel(screen, 120, 10)); // the stand-in's banner image
        // 320 minus the 15-pixel soft key bar is the bottom edge; 3 pixels above it lies inside
        // the blue text bar.
        assertEquals(0x003399, MidletRunner.pixel(screen, 2, 320 - 15 - 3)); // text bar over the soft keys
        AppStatus status = (AppStatus) MidletRunner.field(AppStatus.class, "instance");
        assertEquals("League kit: 20 percent off", status.adPanel.bottomText);
        assertEquals("http://ads.sportsapp.example/Click.aspx?ad=top", status.adPanel.topTarget);
    }

    @Test
    public void focusMovesOntoTheBannersAndFireOpensTheirLinks() throws Exception {
        // Each DOWN moves the focus on, through the menu and onto the bottom banner.
        while (!AppStatus.isBottomFocused()) {
            MidletRunner.key(MidletRunner.DOWN);
        }
        // The text banner is full width, so x 0 is its left edge, where the red frame is drawn.
        int top = 320 - 15 - AppStatus.getSecondaryHeight();
        assertEquals(0xff0000, MidletRunner.pixel(MidletRunner.paint(), 0, top)); // outlined
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.waitFor(() -> MidletRunner.printed().contains(
                "following URL: http://ads.sportsapp.example/Click.aspx?ad=bottom"), 5000);
        // DOWN from the bottom banner moves to the top banner, and from there back to the first
        // menu item.
        MidletRunner.key(MidletRunner.DOWN);
        assertTrue(AppStatus.isTopFocused());
        assertFalse(AppStatus.isBottomFocused());
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.waitFor(() -> MidletRunner.printed().contains(
                "following URL: http://ads.sportsapp.example/Click.aspx?ad=top"), 5000);
        MidletRunner.key(MidletRunner.DOWN);
        assertFalse(AppStatus.isTopFocused());
        assertEquals(0, ((ItemGridCanvas) menuGrid()).getSelected());
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
    }

    @Test
    public void landscapeMenuStillPaintsWhileABannerHasTheFocus() throws Exception {
        resizeScreen(320, 240); // four columns, the item's name drawn once below them
        while (!AppStatus.isBottomFocused()) {
            MidletRunner.key(MidletRunner.DOWN);
        }
        // topY + 25 hits the middle of an icon, since the menu icons are scaled to 50 by 50.
        int iconY = (Integer) MidletRunner.field(menuGrid(), "topY") + 25;
        assertEquals(0xc8c8c8, MidletRunner.pixel(MidletRunner.paint(), 95 + 25, iconY)); // the second icon
        resizeScreen(240, 320);
        // Restores portrait and moves the focus back to the menu so later tests start from there.
        while (AppStatus.isTopFocused() || AppStatus.isBottomFocused()) {
            MidletRunner.key(MidletRunner.DOWN);
        }
    }

    /** Turns the phone's screen as the emulator's window does; the menu is built for it. */
    private static void resizeScreen(int width, int height) throws Exception {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        MidletRunner.display().sizeChanged();
        // Rebuilds the menu grid for the new size, as a resize of the screen needs.
        MyMidlet.menuCanvas.createMenuPanel();
    }

    @Test
    public void aboutShowsTheSuite() throws Exception {
        MidletRunner.openMenuItem("About");
        // The text is the MIDlet-Name, MIDlet-Version and MIDlet-Vendor attributes joined by line
        // breaks, as showAbout builds it.
        assertEquals("Super Champions T20 League\nVersion 1.0.0\nSports App", MidletRunner.alertText());
        // Waits up to 5 seconds until the menu is current again after the alert.
        MidletRunner.waitFor(() -> MidletRunner.current() == MyMidlet.menuCanvas, 5000);
    }

    @Test
    public void buyAppOpensThePurchasePageAndTheAppStaysUnpaid() throws Exception {
        MidletRunner.openMenuItem("Buy App");
        // The opened URL is logged; this one is index 2 of the served status.
        MidletRunner.waitFor(() -> MidletRunner.printed().contains(
                "following URL: http://ads.sportsapp.example/Download.aspx?App=SuperChampionsT20"), 5000);
        assertTrue(AppStatus.hasBuyAppItem());
        // The extra item opens the fixed free apps page.
        MidletRunner.openMenuItem("Free Apps");
        MidletRunner.waitFor(() -> MidletRunner.printed().contains(
                "following URL: http://ads.sportsapp.example/FreeApps.aspx"), 5000);
    }
}
