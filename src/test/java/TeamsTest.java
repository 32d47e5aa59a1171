/*
 * Runs in name order on one MIDlet with file record stores under a fresh user.home: the first test
 * finds no favourite, and the second sets one, exits and starts again to read it back. The My Team
 * tab is checked through the pixel at the screen's centre (120, 160), expected 0xffffff without a
 * favourite and 0xc8c8c8 once one is set.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Teams: the flag grid, team details, the favourite team and its My Team tab, kept in RMS across
 * an exit and a new start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeamsTest {

    @BeforeClass
    public static void start() throws Exception {
        // A fresh user.home means no favourite from an earlier run is found at start.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        MidletRunner.startStandIn(Paths.get("stubs", "data"));
        MidletRunner.startMidlet("file");
    }

    @AfterClass
    public static void stop() throws Exception {
        MidletRunner.stopStandIn();
    }

    private static CheerScreen teams() {
        return MainCanvas.midlet.mainCanvas.cheerScreen;
    }

    /** Up past the top row of the grid moves to the tabs, and right opens My Team. */
    private static void openMyTeam() throws Exception {
        // focusMode 0 marks focus on the tabs; UP is pressed until then, however deep in the grid
        // the selection is.
        while (MainCanvas.focusMode != 0) {
            MidletRunner.key(MidletRunner.UP);
        }
        MidletRunner.key(MidletRunner.RIGHT);
        assertEquals(1, MainCanvas.midlet.mainCanvas.tabBar.selectedIndex);
    }

    @Test
    public void a_myTeamWithoutFavourite() throws Exception {
        MidletRunner.openMenuItem("Teams");
        assertEquals(4, MainCanvas.currentScreen);
        openMyTeam();
        // No favourite shows as an empty string, not null.
        assertEquals("", teams().favoriteTeam);
        assertEquals(0xffffff, MidletRunner.pixel(MidletRunner.paint(), 120, 160));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
    }

    @Test
    public void b_favouriteSurvivesExitAndRestart() throws Exception {
        MidletRunner.openMenuItem("Teams");
        // Two RIGHT presses and FIRE open the third team's details.
        MidletRunner.keys(MidletRunner.RIGHT, 2);
        MidletRunner.key(MidletRunner.FIRE);
        String[] details = (String[]) MidletRunner.field(MidletRunner.field(teams(), "detailPanel"), "lines");
        assertTrue(details[0].startsWith("Delhi Dare evils"));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertTrue((Boolean) MidletRunner.field(teams(), "showingGrid"));
        MidletRunner.keys(MidletRunner.RIGHT, 3); // Back put the selection on the first team

        // With the fourth team selected, the left soft key makes it the favourite.
        MidletRunner.key(MidletRunner.SOFT_LEFT);
        assertEquals("Mumbia Indian", teams().favoriteTeam);
        openMyTeam();
        assertEquals(0xc8c8c8, MidletRunner.pixel(MidletRunner.paint(), 120, 160));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);

        // A new start in this JVM must bring the favourite back from the file record stores, and
        // the My Team slogan names it.
        MidletRunner.exitMidlet();

        MidletRunner.startMidlet("file");
        assertEquals("Mumbia Indian", teams().favoriteTeam);
        MidletRunner.openMenuItem("Teams");
        openMyTeam();
        assertEquals("I cheer for Mumbia Indian", teams().slogans[0]);
        assertEquals(0xc8c8c8, MidletRunner.pixel(MidletRunner.paint(), 120, 160));
    }
}
