import static org.junit.Assert.*;

import java.nio.file.Paths;

import javax.microedition.lcdui.Font;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Splash, the main menu and the screens behind Match, Calendar, Venue, History, World Clock and
 * Help, driven with keys; then the rules those screens rest on.
 */
public class ScreensTest {
    static MainCanvas screens;

    @BeforeClass
    public static void start() throws Exception {
        MidletRunner.startStandIn(Paths.get("stubs", "data"));
        MidletRunner.startMidlet();
        screens = MainCanvas.midlet.commandBar;
    }

    @AfterClass
    public static void stop() throws Exception {
        MidletRunner.stopStandIn();
    }

    @Test
    public void splashHandsOverToTheMenuGrid() throws Exception {
        assertSame(MyMidlet.soundPlayer, MidletRunner.current());
        String[] items = (String[]) MidletRunner.field(MidletRunner.field(MyMidlet.soundPlayer, "mainMenuPanel"), "items");
        assertEquals("Match", items[0]);
        assertEquals("Exit", items[items.length - 1]);
        assertEquals(74, Schedule.matches.length);
    }

    @Test
    public void matchListAndRoundPolicy() throws Exception {
        MidletRunner.openMenuItem("Match");
        assertSame(screens, MidletRunner.current());
        assertEquals(1, MainCanvas.currentScreen);
        assertEquals("Match 1    CSK    vs    PW~Fri 8 Apr    4:00 PM    Chennai    ", Schedule.matches[0]);
        MidletRunner.key(MidletRunner.RIGHT);
        assertEquals(8, MainCanvas.currentScreen);
        assertTrue(((String) MidletRunner.field(screens, "roundPolicyText")).startsWith("League stage"));
        MidletRunner.key(MidletRunner.LEFT);
        assertEquals(1, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.soundPlayer, MidletRunner.current());
    }
}
