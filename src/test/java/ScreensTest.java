/*
 * Starts one server on the shared stubs/data folder and one MIDlet with in-memory record stores
 * for the whole class. Each screen test opens a screen from the main menu with key presses, reads
 * private fields through MidletRunner.field, and goes back with the right soft key, so the next
 * test starts again at the menu grid whatever order JUnit picks. Where a check is made after going
 * back, the order keeps the menu restored even when that check fails. The last tests call
 * formatting and wrapping methods directly, without the display.
 */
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
    /**
     * The MIDlet's main canvas, fetched once after start; the tests read screen fields from it.
     */
    static MainCanvas screens;

    @BeforeClass
    public static void start() throws Exception {
        // These tests do not change the server's data, so the folder is served in place rather
        // than copied.
        MidletRunner.startStandIn(Paths.get("stubs", "data"));
        MidletRunner.startMidlet();
        screens = MainCanvas.midlet.mainCanvas;
    }

    @AfterClass
    public static void stop() throws Exception {
        MidletRunner.stopStandIn();
    }

    @Test
    public void splashHandsOverToTheMenuGrid() throws Exception {
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
        String[] items = (String[]) MidletRunner.field(MidletRunner.field(MyMidlet.menuCanvas, "mainMenuPanel"), "items");
        assertEquals("Match", items[0]);
        assertEquals("Exit", items[items.length - 1]);
        // After the splash the schedule loaded from the server data holds 74 entries.
        assertEquals(74, Schedule.matches.length);
    }

    @Test
    public void matchListAndRoundPolicy() throws Exception {
        MidletRunner.openMenuItem("Match");
        assertSame(screens, MidletRunner.current());
        // Screen 1 is the match list; RIGHT moves to screen 8, whose round policy text begins with
        // League stage, and LEFT comes back.
        assertEquals(1, MainCanvas.currentScreen);
        // Each entry is the first line and the second line joined by a tilde, each field followed
        // by four spaces, as scheduleLineFormatting shows.
        assertEquals("Match 1    CSK    vs    PW~Fri 8 Apr    4:00 PM    Chennai    ", Schedule.matches[0]);
        MidletRunner.key(MidletRunner.RIGHT);
        assertEquals(8, MainCanvas.currentScreen);
        assertTrue(((String) MidletRunner.field(screens, "roundPolicyText")).startsWith("League stage"));
        MidletRunner.key(MidletRunner.LEFT);
        assertEquals(1, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
    }

    @Test
    public void calendarShowsTheMatchesOfAMatchDay() throws Exception {
        MidletRunner.openMenuItem("Help"); // a long text wrapped last
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        MidletRunner.openMenuItem("Calendar");
        assertEquals(2, MainCanvas.currentScreen);
        CalendarView calendar = MainCanvas.midlet.startupHelper.calendar;
        // The calendar opens on the current month, so the expected month is read from the host
        // clock rather than fixed.
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.MONTH), month(calendar));
        goTo(calendar, 3, 7); // 8 April
        MidletRunner.key(MidletRunner.FIRE);
        // FIRE on a match day makes the grid inactive and fills messageView with one block per
        // match, four labelled lines then a dashed line, so the second match starts at index 5.
        assertFalse((Boolean) MidletRunner.field(calendar, "active"));
        String[] lines = (String[]) MidletRunner.field(MidletRunner.field(calendar, "messageView"), "lines");
        assertEquals("Teams= CSK vs PW", lines[0]);
        assertEquals("Venue= Chennai", lines[1]);
        assertEquals("Date = 08/04/2011", lines[2]);
        assertEquals("Time = 4:00 PM", lines[3]);
        assertEquals("Teams= DC vs KTK", lines[5]);
        // The scroll offset is read before and after DOWN, but compared only after both back
        // presses, so a failure still leaves the menu on screen.
        Object detail = MidletRunner.field(calendar, "messageView");
        Object offset = MidletRunner.field(detail, "scrollOffset");
        MidletRunner.key(MidletRunner.DOWN); // both matches fit: nothing to scroll
        Object scrolled = MidletRunner.field(detail, "scrollOffset");
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
        assertEquals(offset, scrolled);
    }

    private static int month(CalendarView c) throws Exception {
        return (Integer) MidletRunner.field(c, "selectedMonth");
    }

    private static int day(CalendarView c) throws Exception {
        return (Integer) MidletRunner.field(c, "selectedDay");
    }

    /** Moves the calendar's selection with the keys to the 0-based month and day. */
    private static void goTo(CalendarView c, int month, int day) throws Exception {
        // Neither loop has a limit, so it ends only when the keys reach the target.
        while (month(c) != month) {
            MidletRunner.key(month(c) > month ? MidletRunner.UP : MidletRunner.DOWN);
        }
        while (day(c) != day) {
            MidletRunner.key(day(c) > day ? MidletRunner.LEFT : MidletRunner.RIGHT);
        }
    }

    @Test
    public void calendarSteppingAndMatchDayIds() throws Exception {
        MidletRunner.openMenuItem("Calendar");
        CalendarView calendar = MainCanvas.midlet.startupHelper.calendar;
        goTo(calendar, 3, 29); // 30 April: id 22
        assertEquals(22, MidletRunner.field(calendar, "alertId"));
        MidletRunner.key(MidletRunner.RIGHT); // a day forward rolls into May
        assertEquals(4, month(calendar));
        assertEquals(0, day(calendar));
        assertEquals(23, MidletRunner.field(calendar, "alertId"));
        MidletRunner.key(MidletRunner.LEFT); // and back to the last day of April
        assertEquals(3, month(calendar));
        assertEquals(29, day(calendar));
        goTo(calendar, 3, 27);
        MidletRunner.key(MidletRunner.DOWN); // a week forward past the month's end lands on the 1st
        assertEquals(4, month(calendar));
        assertEquals(0, day(calendar));
        goTo(calendar, 4, 22); // 23 May: no match
        // hasAlert tells whether the selected day has a match; alertId is only checked where it is
        // true.
        assertFalse((Boolean) MidletRunner.field(calendar, "hasAlert"));
        MidletRunner.key(MidletRunner.RIGHT); // 24 May: id 45
        assertTrue((Boolean) MidletRunner.field(calendar, "hasAlert"));
        assertEquals(45, MidletRunner.field(calendar, "alertId"));
        goTo(calendar, 3, 6); // 7 April: none
        assertFalse((Boolean) MidletRunner.field(calendar, "hasAlert"));
        goTo(calendar, 9, 1); // 2 October: the 1st is a Saturday, so the 2nd opens the next row
        // The row below the top row starts at gridTopY + cellHeight + 1; the probe sits at the
        // left screen edge, 6 pixels plus half a cell lower, where 2 October's cell begins.
        int cellHeight = (Integer) MidletRunner.field(calendar, "cellHeight");
        int rowY = (Integer) MidletRunner.field(calendar, "gridTopY") + cellHeight + 1;
        int edge = MidletRunner.pixel(MidletRunner.paint(), 0, rowY + 6 + cellHeight / 2);
        // The pixel is read before going back and asserted after, so a failure still leaves the
        // menu on screen.
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
        assertTrue(edge == 0 || edge == 0xff0200); // the selection's outline
    }

    @Test
    public void venueListDescriptionAndCountry() throws Exception {
        MidletRunner.openMenuItem("Venue");
        assertEquals(5, MainCanvas.currentScreen);
        // The venue list has 12 labels; DOWN and FIRE open the second venue's details.
        assertEquals(12, ((String[][]) MidletRunner.field(MainCanvas.menuList, "labels")).length);
        MidletRunner.key(MidletRunner.DOWN);
        MidletRunner.key(MidletRunner.FIRE);
        // showList false means the detail panel is shown; the right soft key returns to the list,
        // not to the menu, and only a second press leaves.
        assertFalse(VenueScreen.showList);
        Object venues = MidletRunner.field(screens, "venueScreen");
        String[] lines = (String[]) MidletRunner.field(MidletRunner.field(venues, "detailPanel"), "lines");
        assertTrue(lines[0].startsWith("Eden Gardens"));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertTrue(VenueScreen.showList);
        assertEquals(5, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.RIGHT);
        // Screen 10 shows the host country text; LEFT returns to the venue list.
        assertEquals(10, MainCanvas.currentScreen);
        assertTrue(((String) MidletRunner.field(screens, "hostCountryText")).length() > 0);
        MidletRunner.key(MidletRunner.LEFT);
        assertEquals(5, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
    }

    @Test
    public void historyRecordsByCategory() throws Exception {
        MidletRunner.openMenuItem("History");
        // Screen 9 is History; FIRE on the first year fills currentLines with that year's records.
        assertEquals(9, MainCanvas.currentScreen);
        MidletRunner.key(MidletRunner.FIRE);
        String[] year = (String[]) MidletRunner.field(screens.recordsScreen, "currentLines");
        assertEquals("Champions : Chnnai Superem Kings", year[0]);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        MidletRunner.key(MidletRunner.RIGHT); // Batting
        MidletRunner.key(MidletRunner.DOWN);
        MidletRunner.key(MidletRunner.FIRE);
        assertTrue(text().startsWith("Highest individual score : 158"));
        // FIRE again leaves the record text before RIGHT steps through the categories; Team then
        // counts as category 5.
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.keys(MidletRunner.RIGHT, 3); // Bowling, Fielding, Team
        assertEquals(5, screens.recordsScreen.category);
        MidletRunner.key(MidletRunner.FIRE);
        assertTrue(text().startsWith("Most Sixes : 185"));
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
    }

    @Test
    public void historyLongYearScrollsToItsLastLine() throws Exception {
        MidletRunner.openMenuItem("History");
        MidletRunner.key(MidletRunner.FIRE); // reads the records
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        // preRecords is static, so writing to it changes what the next FIRE shows: the first year
        // gets seventeen extra tilde-separated records, and thirty DOWN presses scroll far past
        // their end.
        String[] records = (String[]) MidletRunner.field(RecordsScreen.class, "preRecords");
        String year2010 = records[0];
        records[0] = year2010 + "~Record 1~Record 2~Record 3~Record 4~Record 5~Record 6~Record 7~Record 8"
                + "~Record 9~Record 10~Record 11~Record 12~Record 13~Record 14~Record 15~Record 16~Record 17";
        MidletRunner.key(MidletRunner.FIRE);
        MidletRunner.keys(MidletRunner.DOWN, 30);
        int end = (Integer) MidletRunner.field(screens.recordsScreen, "contentEnd");
        // The entry is put back before any assertion, so later tests see the original records even
        // if this one fails.
        records[0] = year2010;
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
        // After scrolling to the end, contentEnd, the lowest drawn text, must lie more than 20
        // pixels above the screen's bottom.
        assertTrue(end < MainCanvas.screenHeight - 20);
    }

    private static String text() throws Exception {
        return String.join(" ", (String[]) MidletRunner.field(screens.recordsScreen, "textLines"));
    }

    @Test
    public void worldClockShowsTheZonesTime() throws Exception {
        MidletRunner.openMenuItem("World Clock");
        assertEquals(13, MainCanvas.currentScreen);
        MidletRunner.keys(MidletRunner.DOWN, 10); // GMT+5:30
        MidletRunner.key(MidletRunner.FIRE);
        assertTrue(TimeZoneScreen.showPopup);
        // The expected date uses the JVM's own zone data as day/month/year with a 1-based month
        // and no zero padding, for example 5/4/2011.
        java.util.Calendar there = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+5:30"));
        assertEquals(there.get(java.util.Calendar.DATE) + "/" + (there.get(java.util.Calendar.MONTH) + 1) + "/"
                + there.get(java.util.Calendar.YEAR), MidletRunner.field(MidletRunner.field(screens, "timeZoneScreen"), "dateText"));
        MidletRunner.key(MidletRunner.FIRE);
        assertFalse(TimeZoneScreen.showPopup);
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertSame(MyMidlet.menuCanvas, MidletRunner.current());
    }

    @Test
    public void helpTextScrolls() throws Exception {
        MidletRunner.openMenuItem("Help");
        // Help is a text page on the menu canvas itself: screenState is 2 while it shows and 0
        // after the right soft key.
        assertEquals(2, MainCanvas2.screenState);
        Object page = MidletRunner.field(MyMidlet.menuCanvas, "textPage");
        int top = (Integer) MidletRunner.field(page, "scrollOffset");
        MidletRunner.key(MidletRunner.DOWN);
        // One DOWN moves the text by 25 pixels, so the offset falls by 25.
        assertEquals(top - 25, MidletRunner.field(page, "scrollOffset"));
        MidletRunner.key(MidletRunner.SOFT_RIGHT);
        assertEquals(0, MainCanvas2.screenState);
    }

    @Test
    public void scheduleLineFormatting() {
        // formatLine writes into Schedule.matches at the given index, so the array is replaced
        // first. "M9~Sat 9 Apr~8:00 PM~Delhi~DD~vs~MI" becomes fields 0, 4, 5 and 6, a tilde, then
        // fields 1, 2 and 3, each field followed by four spaces; a record of two fields keeps only
        // its first.
        Schedule.matches = new String[2];
        Schedule.formatLine(DataUtil.split("M9~Sat 9 Apr~8:00 PM~Delhi~DD~vs~MI", "~"), 0);
        Schedule.formatLine(DataUtil.split("Final~Sun 29 May", "~"), 1);
        assertEquals("M9    DD    vs    MI~Sat 9 Apr    8:00 PM    Delhi    ", Schedule.matches[0]);
        assertEquals("Final", Schedule.matches[1]);
    }

    @Test
    public void textPanelRewrapsWholeWordsAndLabelsFullGroups() throws Exception {
        TextPanel panel = new TextPanel();
        // The text is set with one set of sizes and then resized; joined with spaces, the lines
        // still give back every word in order, none split.
        panel.setText("alpha beta gamma delta epsilon", 80, 320, 20);
        panel.resize(240, 320, 25);
        assertEquals("alpha beta gamma delta epsilon", String.join(" ", (String[]) MidletRunner.field(panel, "lines")));
        // With true the text is read as groups of four fields (date, time, venue, teams), each
        // full group printed as Teams, Venue, Date and Time lines then a dashed line; the last two
        // fields make no full group and are dropped.
        panel.setLines("08/04/2011~4:00 PM~Chennai~CSK vs PW~09/04/2011~8:00 PM", true);
        assertArrayEquals(new String[] {"Teams= CSK vs PW", "Venue= Chennai", "Date = 08/04/2011", "Time = 4:00 PM",
                "------------------"}, (String[]) MidletRunner.field(panel, "lines"));
    }

    @Test
    public void textWrapsAtHashAndWidth() {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // A hash ends a line and the spaces around it go; with the width just above that of aaaa
        // bbbb, the third word starts a new line.
        assertArrayEquals(new String[] {"one two", "three"}, TextPanel.wrapText("one two  # three", font, 200));
        String[] lines = TextPanel.wrapText("aaaa bbbb cccc dddd", font, font.stringWidth("aaaa bbbb") + 5);
        assertArrayEquals(new String[] {"aaaa bbbb", "cccc dddd"}, lines);
    }
}
