/*
 * Serves a writable copy of the server data, and keeps the record stores as files under a fresh
 * user.home so that what Refresh stores can be read back after a restart. The methods run in name
 * order and share one MIDlet and one server: a refreshes twice, b stops the server, c restarts it
 * with an empty schedule, d opens Results, and e exits and starts again.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Refresh asks the league server (the stand-in) for a newer schedule and keeps it in RMS; Results
 * hands its pages to the phone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RefreshTest {
    static Path data;

    @BeforeClass
    public static void start() throws Exception {
        // A new temporary user.home keeps file record stores left by other runs or test classes
        // out of this one.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        // A copy is needed because c_eventFinished empties its schedule.txt.
        data = MidletRunner.copyOfStandInData();
        MidletRunner.startStandIn(data);
        MidletRunner.startMidlet("file");
    }

    @AfterClass
    public static void stop() throws Exception {
        MidletRunner.stopStandIn();
    }

    /**
     * Opens Refresh, expects screen 15, confirms with the left soft key and returns the alert
     * text, which alertText has already dismissed; callers then press the right soft key.
     */
    private static String refresh() throws Exception {
        MidletRunner.openMenuItem("Refresh");
        assertEquals(15, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.SOFT_LEFT);
        return MidletRunner.alertText();
    }

    /**
     * The second row of the match list's labels holds each match's part after the tilde (day, time
     * and venue), so index 1 is the second match's.
     */
    private static String[] shownMatches() throws Exception {
        return ((String[][]) MidletRunner.field(MidletRunner.field(MainCanvas.midlet.mainCanvas, "matchList"), "labels"))[1];
    }

    @Test
    public void a_newerScheduleReplacesTheListThenNoUpdate() throws Exception {
        assertEquals("Fri 8 Apr    8:00 PM    Hyderabad    ", shownMatches()[1]);
        assertEquals("Files Updated ", refresh());
        // The first request carries the time stamp the app held before any update; the second
        // refresh sends the newer time stamp received from the first.
        assertTrue(MidletRunner.printed().contains("IplSchedule.aspx?yy=1111&mm=11&dd=11&hh=11&min=11&sec=11"));
        assertEquals("Fri 8 Apr    8:30 PM    Hyderabad    ", shownMatches()[1]);
        // The calendar's alert texts follow the new schedule too, so entry 0 now ends with the
        // later time.
        assertTrue(CalendarView.alertTexts[0].endsWith("8:30 PM~Hyderabad~DC vs KTK"));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);

        assertEquals("No New Update Available", refresh());
        assertTrue(MidletRunner.printed().contains("IplSchedule.aspx?yy=2011&mm=03&dd=15&hh=10&min=30&sec=0"));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
    }

    @Test
    public void e_storedScheduleIsUsedAtTheNextStart() throws Exception {
        // Ending this MIDlet and starting a new one makes the schedule come back from the file
        // record stores under user.home.
        MidletRunner.exitMidlet();
        // A phone starts the MIDlet in a new VM: drop what this one still holds of the last run.
        Schedule.matches = null;
        // Cleared so the assertions below can only pass on what the new run loads.
        CalendarView.alertTexts = null;
        MidletRunner.startMidlet("file");
        assertEquals("Fri 8 Apr    8:30 PM    Hyderabad    ", shownMatches()[1]);
        assertTrue(CalendarView.alertTexts[0].endsWith("8:30 PM~Hyderabad~DC vs KTK"));
    }

    @Test
    public void b_noConnection() throws Exception {
        // With the server stopped the proxy port has no listener, and Refresh reports that no
        // connection could be made.
        MidletRunner.stopStandIn();
        assertEquals("Unable to establish connection ! Please try next time. ", refresh());
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
    }

    @Test
    public void c_eventFinished() throws Exception {
        // With schedule.txt emptied, the restarted server's reply is expected to give the Event
        // finish alert.
        Files.write(data.resolve("schedule.txt"), new byte[0]);
        // startStandIn takes a new free port and sets the proxy properties again, so later
        // connections reach the new process.
        MidletRunner.startStandIn(data);
        assertEquals("Event finish", refresh());
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
    }

    @Test
    public void d_resultsPagesGoToThePhone() throws Exception {
        // Screen 6 is Results; FIRE, DOWN and FIRE open two pages, each showing up in the captured
        // output as a "following URL" line.
        MidletRunner.openMenuItem("Results");
        assertEquals(6, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.key(MidletRunner.DOWN);
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.waitFor(() -> MidletRunner.printed().contains(
                "following URL: http://www.sportsapp.example/SuperSports/ipl/livescore.aspx"), 5000);
        assertTrue(MidletRunner.printed().contains(
                "following URL: http://www.sportsapp.example/SuperSports/ipl/Scorecard.aspx"));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
    }
}
