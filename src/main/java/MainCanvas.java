/*
 * Full-screen canvas that acts as the hub of the app. It holds shared screen state in static
 * fields such as currentScreen, focusMode and menuList, paints a header, an optional tab bar and
 * whichever screen currentScreen selects, and sends each key press to the tab bar, then the active
 * sub-screen, then its own soft-key and arrow handling. Match and calendar data come from text
 * stored earlier in DataUtil or, failing that, from bundled files, and are loaded into Schedule
 * and CalendarView before the lists are built. Network requests run on a separate thread through
 * ServerDataUpdater; the static requestType, set before requestUrl, tells processResponse how to
 * read the reply and is reset to 0 afterwards. A one-second timer runs while the canvas is shown,
 * and alerts raised by showAlert come back through commandAction.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * This class handles the screen drawing, scrolling and other screen management.
 * It is the main handler for the project. It receives all key events and sends
 * them to the right part.
 */
public final class MainCanvas extends Canvas implements CommandListener {

    /**
     * Used for the header, the soft-key bar height (fontHeight) and wrapping the text shown on
     * screen 15.
     */
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * keyPressed forwards keys to the sub-screens only when this is 1. A down key switches it from
     * 0 to 1, and on screen 4 with tab 0 selected it is forced to 1.
     */
    public static int focusMode = 0; //0 is tab mode, 1 signifies menu mode
    /**
     * Screen code read by paint and keyPressed; -1 means none has been chosen yet, so paint draws
     * only the header. setScreen maps menu indexes to codes 1, 2, 4, 5, 6, 15, 9 and 13, while
     * codes such as 7, 8 and 10 are entered from key handling here.
     */
    public static int currentScreen = -1;
    TabBar tabBar = null;
    /**
     * Shared list that showMatchList replaces with a new ScrollMenu. It is painted on screens 6
     * and 14 and receives keys in menu mode unless another view owns them.
     */
    public static ScrollMenu menuList = null;
    /**
     * Built by showMatchDetail from Schedule.matches and painted on screen 1.
     */
    private ScrollMenu matchList = null;
    /**
     * Both are captured in the constructor; paint re-reads only the height, and sizeChanged
     * updates neither.
     */
    public static int screenWidth, screenHeight;
    static MyMidlet midlet;
    private TeamListView teamListView;
    private VenueScreen venueScreen;
    private Clock clock;
    public CheerScreen cheerScreen;
    private KeyHandler keyHandler;
    private NavigationView navigationView;
    RecordsScreen recordsScreen;
    private TextPanel textPanel;
    private TimeZoneScreen timeZoneScreen;
    private Timer refreshTimer;
    /**
     * Wrapped text for screen 15; setScreen(5) fills it before drawTextLines reads it.
     */
    private String lines[] = null;
    public static int topMargin = 20;
    /**
     * Height of the soft-key bar in drawSoftKeys. It is set in the constructor, so a call made
     * before construction uses 0.
     */
    private static int fontHeight;
    /**
     * Top y of text content below the tab bar. For example, a bar height of 20 gives 20 + 20 + 10
     * = 50. setTabItems recomputes it.
     */
    public static int contentY = TabBar.barHeight + MainCanvas.topMargin + 10;
    /**
     * When true and clock.state is 0, paint starts the clock.
     */
    public static boolean timerActive = false;
    private static boolean started = false;
    private Camera camera;
    RecordNameLoader imageLoader;
    /**
     * Text shown on the venue text screen when the host-country tab is open and menuList.selected
     * lies between 0 and 12. The trailing spaces are part of the string.
     */
    private String indiaDescription = "India officially the Republic of India, is a country in South Asia. "
            + "It is the seventh-largest country by geographical area, the second-most populous country with over "
            + "1.2 billion people, and the most populous democracy in the world. India consists of 28 states and "
            + "seven Union Territories.All states, and the two union territories of Puducherry and the National "
            + "Capital Territory of Delhi, have elected legislatures and governments patterned on the Westminster "
            + "model. The other five union territories are directly ruled by the Centre through appointed "
            + "administrators.India will be the host country for the 4th season of this league. Chepauk Stadium "
            + "located in Chennai, will be the luckiest venue where the opening ceremony will be conducted. "
            + "This year 2011 season will start from 8th April till 28th May, with full excitement all over "
            + "the country. Cricket has been a favored game for a large number of cricket ventilators around "
            + "the globe.                                             ";
    /**
     * With the timer's 1000 ms period, 60 calls to tick put roughly one minute between overlay
     * refreshes.
     */
    private int tickCount = 0;
    /**
     * Set to false on every paint.
     */
    public static boolean paintDone = true;
    public static boolean quizStarted = false;
    /**
     * loadSchedule does its work only while this is true; loadCalendarData clears it once calendar
     * texts are loaded.
     */
    private boolean needsData = true;
    /**
     * Cached text read from bundled files the first time updateScreen needs it; the empty string
     * marks "not loaded yet".
     */
    private String roundPolicyText = "";
    private String hostCountryText = "";
    /**
     * While true, the next showMatchDetail builds matchList again. processResponse sets it back to
     * true after it receives a new schedule.
     */
    private boolean matchListInit = true;
    private TextField userNameField;
    private TextField passwordField;
    private Form loginForm;
    private Command backCommand;
    private Command okCommand;
    /**
     * Loaded from the Camera stores when the profile entry is selected, then compared with what is
     * typed on the login form in commandAction.
     */
    private String userName = "";
    private String password = "";
    /**
     * showUploadHistory clears this, calls imageLoader.loadNames, and lists whatever elements it
     * holds afterwards.
     */
    public Vector uploadHistory = null;
    /**
     * Created on the screen 15 left soft key press that also sends the type 1 request. That
     * request's reply saves the server date into it.
     */
    private NameStore dateStore;
    private boolean ready = false;
    /**
     * Parts of the last refresh date, split from dateStore just before the schedule request is
     * built.
     */
    public static String day, month, year, hour, minute, second;
    String pendingText = "";
    /**
     * Tells processResponse which reply it is handling: 1 is a schedule refresh, 2 profile
     * creation, 3 login, 4 password change and 5 image privacy setting. It must be set before
     * requestUrl is called.
     */
    public static int requestType = 0;
    /**
     * Text of the "Profile Created" alert.
     */
    public String profileMessage = "";
    /**
     * Follow-up that commandAction performs when an alert is dismissed while currentScreen is 7;
     * -1 means no follow-up.
     */
    private int alertAction = -1;
    private Alert alert;
    /**
     * Displayable passed to the last showAlert; commandAction shows it when that alert is
     * dismissed outside screen 7.
     */
    private Displayable returnScreen;

    /**
     * Builds every sub-view and then initialises MyMidlet.menuCanvas. Any exception is swallowed,
     * so a failing step leaves itself and all later fields unset.
     */
    public MainCanvas(MyMidlet midlet) {
        try {
            // Full-screen mode is switched on before getWidth and getHeight are read, so the
            // stored size covers the whole display.
            this.setFullScreenMode(true);
            this.midlet = midlet;
            screenWidth = getWidth();
            screenHeight = getHeight();
            teamListView = new TeamListView();
            clock = new Clock();
            cheerScreen = new CheerScreen(this);
            keyHandler = new KeyHandler(this);
            navigationView = new NavigationView(this);
            recordsScreen = new RecordsScreen(this);
            timeZoneScreen = new TimeZoneScreen(this);
            imageLoader = new RecordNameLoader(this, "Image_file");
            venueScreen = new VenueScreen();
            fontHeight = font.getHeight();
            MyMidlet.menuCanvas.init();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing, so screenWidth keeps its constructor value after a resize.
     */
    protected final void sizeChanged(int w, int h) {
    }

    /**
     * Creates a timer only when none exists. The first run comes after 100 ms and then one every
     * 1000 ms, with the task given this canvas.
     */
    final void startTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTimerTask(this), 100, 1000);
        }
    }

    /**
     * The refresh timer runs only while the canvas is visible.
     */
    protected final void showNotify() {
        startTimer();
    }

    /**
     * The timer is cancelled and set to null because a cancelled java.util.Timer cannot schedule
     * again; the next showNotify then creates a fresh one.
     */
    protected final void hideNotify() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Counts the ticks and updates the overlay on every 60th call.
     */
    public final void tick() {
        // The counter resets after each refresh, so the overlay content is refreshed on calls 60,
        // 120 and so on.
        tickCount++;
        if (tickCount == 60) {
            AppStatus.refreshContent();
            tickCount = 0;
        }
    }

    /**
     * Server calendar data stored in DataUtil wins and is split on "!". The bundled file is read
     * only while CalendarView.alertTexts is still null and dataUtil exists.
     */
    private void loadCalendarData() {
        if (DataUtil.hasCalendarData) {
            CalendarView.alertTexts = DataUtil.split(DataUtil.calendarData, "!");
            needsData = false;
        } else if (CalendarView.alertTexts == null && midlet.dataUtil != null) {

            Vector schedule = midlet.dataUtil.fetchData("files/calender_data.txt");
            CalendarView.alertTexts = new String[schedule.size()];
            // minusOne removes the newline char
            for (int i = 0; i < schedule.size(); i++) {
                // For example, a read line "x~y \n" loses its last char and is trimmed to "x~y".
                String line = schedule.elementAt(i).toString();
                line = line.substring(0, line.length() - 1);
                CalendarView.alertTexts[i] = line.trim();
            }
            needsData = false;
        }
    }

    /**
     * Reuses an existing TabBar. contentY changes only when the bar height is positive, so a
     * zero-height bar keeps the previous offset.
     */
    public final void setTabItems(String[] tabs) {
        if (tabBar == null) {
            tabBar = new TabBar();
        }
        tabBar.setItems(tabs, screenWidth);
        if (TabBar.barHeight > 0) {
            contentY = TabBar.barHeight + MainCanvas.topMargin + 10;
        }
    }

    /**
     * With no tab bar, paint and keyPressed skip the bar entirely.
     */
    public final void clearTabs() {
        tabBar = null;
    }

    /**
     * Replaces the shared menuList with a new ScrollMenu, passing the width, height and heading
     * value to it.
     */
    public static void showMatchList(String[] items, int width, int height, boolean focus, int heading) {

        menuList = null;
        menuList = new ScrollMenu();
        menuList.setItems(items, null, width, height, false, heading);
    }

    /**
     * Works only while needsData is true, and fills Schedule.matches only while it is null. Stored
     * server data is split on "!" and each entry on "~" for Schedule.formatLine. For example,
     * "a~b!c~d" gives formatLine(["a","b"],0) and formatLine(["c","d"],1). The calendar and
     * matchList are then prepared.
     */
    public final void loadSchedule() {
        if (needsData) {
            if (Schedule.matches == null) {
                Schedule schedule = midlet.schedule;
                try {
                    if (DataUtil.hasMatchData) {
                        System.out.print("matchdetal = 111111111111111111111111111" + DataUtil.matchData);
                        Schedule.matches = DataUtil.split(DataUtil.matchData, "!");
                        for (int i = 0; i < Schedule.matches.length; i++) {
                            String line = Schedule.matches[i].trim();
                            Schedule.formatLine(DataUtil.split(line, "~"), i);
                        }
                        showMatchList(Schedule.matches, screenWidth, screenHeight, false, 70);
                        schedule.ready = true;
                    } else {
                        // The bundled file is used only when the schedule is not already ready.
                        // The array is only sized here; each line goes to Schedule.formatLine with
                        // its index.
                        if (!schedule.ready && !DataUtil.hasMatchData) {
                            Vector data = schedule.midlet.dataUtil.fetchData("files/Schedule_GroupStage_match_countwise.txt");
                            Schedule.matches = new String[data.size()];
                            for (int i = 0; i < data.size(); i++) {
                                String line = data.elementAt(i).toString();
                                line = line.substring(0, line.length() - 1);
                                Schedule.formatLine(DataUtil.split(line.trim(), "~"), i);
                            }
                            showMatchList(Schedule.matches, screenWidth, screenHeight, false, 70);
                            schedule.ready = true;
                        }
                        System.gc();
                    }
                } catch (Exception e) {
                    // Failures are printed, and the calendar and match list steps below still run.
                    e.printStackTrace();
                }
            }
            loadCalendarData();
            showMatchDetail();
        }
    }

    /**
     * Maps a menu index to a screen code and prepares that screen's state. The canvas is always
     * shown afterwards; an unknown index leaves currentScreen unchanged.
     */
    public final void setScreen(int scr) {
        if (scr == 0) {
            currentScreen = 1;
        } else if (scr == 1) {
            currentScreen = 2;
        } else if (scr == 2) {
            System.out.println("Tabs team=" + tabBar);
            currentScreen = 4;
        } else if (scr == 3) {
            System.out.println("Tabs venue=" + tabBar);
            venueScreen.reset();
            currentScreen = 5;
        } else if (scr == 4) {
            // Pressing Select on screen 6 opens a page chosen by the index into this list.
            String[] matches = new String[]{"Score Card", "Games Result"};
            showMatchList(matches, screenWidth, screenHeight, false, 60);
            currentScreen = 6;
        } else if (scr == 5) {
            String t = "Press Ok to update all your Match schedules and Calendar "
                    + "# (Day, Date & Time , Venue of the  match) # If there is any updation in "
                    + "Super Champions T20 League Tournament it will be automatically updated .";
            // The text is wrapped to screenWidth - 10 and drawn centred; a 240-pixel screen, for
            // example, gives lines of at most 230 pixels.
            lines = TextPanel.wrapText(t, font, screenWidth - 10);
            currentScreen = 15;

        } else if (scr == 6) {
            // The records screen opens on the year view, which is category 1, and not in text
            // mode.
            recordsScreen.showYear();
            recordsScreen.category = 1;
            recordsScreen.showingText = false;
            currentScreen = 9;
        } else if (scr == 7) {
            TimeZoneScreen.openScreen();
            TimeZoneScreen.showPopup = false;
            currentScreen = 13;
        }
        MyMidlet.showDisplayable(this);
    }

    /**
     * Paints the header with the clock, the tab bar and the current screen.
     *
     * @param g see the Graphics API from J2ME.
     */
    protected final void paint(Graphics g) {
        // The height is re-read on every paint, but the width is not.
        screenHeight = this.getHeight();
        // Reset on every paint; only screens 5 and 8 turn the labels on again.
        TextPanel.showLabels = false;
        g.setColor(MainCanvas2.bgcolor);
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.setFont(font);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, 20);
        // Negative clock fields are clamped to 0 on the Clock itself, so the header never shows
        // negative values.
        if (clock.days < 0) {
            clock.days = 0;
        }
        if (clock.hours < 0) {
            clock.hours = 0;
        }
        if (clock.minutes < 0) {
            clock.minutes = 0;
        }
        if (clock.seconds < 0) {
            clock.seconds = 0;
        }
        String dayText = "" + clock.days;
        String hourText = "" + clock.hours;
        String minuteText = "" + clock.minutes;
        String secondText = "" + clock.seconds;
        // Values below 10 get a leading zero; for example, 7 becomes "07" and 12 stays "12".
        if (clock.days < 10) {
            dayText = "0" + clock.days;
        }
        if (clock.hours < 10) {
            hourText = "0" + clock.hours;
        }
        if (clock.minutes < 10) {
            minuteText = "0" + clock.minutes;
        }
        if (clock.seconds < 10) {
            secondText = "0" + clock.seconds;
        }
        // A 20-pixel header band, matching topMargin, with a border; the header image and the
        // centred title are drawn over it.
        g.setColor(13421721);
        g.fillRect(0, 0, screenWidth, 20);
        g.setColor(0);
        g.drawRect(0, 0, screenWidth - 1, 19);
        g.setColor(16777215);
        g.setFont(clock.font);
        g.drawImage(ImageAssets.headerImage, 0, 0, 0);
        g.drawString("Super Champions T20 League ", screenWidth / 2, clock.titleY, Graphics.TOP | Graphics.HCENTER);
        // The clock is started lazily from paint once timerActive is set and the clock is idle
        // (state 0).
        if (clock.state == 0 && timerActive) {
            clock.start();
        }
        paintDone = false;

        // The tab bar is painted before the screen content, so the screen content draws on top of
        // it.
        if (tabBar != null) {
            tabBar.paintBar(g);
        }
        // Draws the screen for the current code. Codes without a branch, including -1 and 12, show
        // only the header and tab bar.
        if (currentScreen == 1) {
            if (matchList != null) {
                matchList.paint(g);
            }
            drawSoftKeys(g, "Back", null, null);
        } else if (currentScreen == 2) {
            // Calendar failures are caught so the overlay below still paints.
            try {
                midlet.startupHelper.calendar.drawCalendar(g);
            } catch (Exception e) {
                System.out.println("Exception in calendar printing =" + e);
            }
        } else if (currentScreen == 3) {
            teamListView.drawTeams(g);
            drawSoftKeys(g, "Back", null, null);
        } else if (currentScreen == 4) {
            cheerScreen.paintScreen(g);
        } else if (currentScreen == 5) { // VenueScreen
            TextPanel.showLabels = true;

            venueScreen.paint(g);
        } else if (currentScreen == 6) {
            menuList.paint(g);
            drawSoftKeys(g, "Back", null, null);
        } else if (currentScreen == 8) {
            TextPanel.showLabels = true;
            if (textPanel != null) {
                textPanel.drawText(g);
            }
            drawSoftKeys(g, "Back", null, null);
            drawScrollArrows(g);
        } else if (currentScreen == 9) {
            recordsScreen.drawScreen(g);
        } else if (currentScreen == 10) {
            textPanel.drawText(g);
            drawSoftKeys(g, "Back", null, null);
            drawScrollArrows(g);
        } else if (currentScreen == 12) {
        } else if (currentScreen == 13) {
            timeZoneScreen.paint(g);
        } else if (currentScreen == 7) {
            // Loading view for screen 7. It stays until an alert is dismissed and commandAction
            // moves on.
            g.drawImage(ImageAssets.loading, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0x00000000);
            g.drawString("Please Wait ...", screenWidth / 2, screenHeight / 2 + 75, Graphics.TOP | Graphics.HCENTER);
        } else if (currentScreen == 14) {
            menuList.paint(g);
            drawSoftKeys(g, "Back", null, null);
        } else if (currentScreen == 15) {
            drawTextLines(g);

        }

        // global glass pane
        if (AppStatus.isOverlayEnabled()) {
            // On each paint the primary overlay is set to 25 pixels high, the area is placed 15
            // pixels above the bottom, and the secondary overlay is capped at 30 pixels. The cheer
            // screen (4) skips the overlay drawing.
            g.setClip(0, 0, getWidth(), getHeight());
            AppStatus.setPrimarySize(AppStatus.getPrimaryWidth(), 25);
            AppStatus.setArea(getWidth(), getHeight(), 2, getHeight() - 15);
            if (AppStatus.getSecondaryHeight() > 30) {
                AppStatus.setSecondarySize(AppStatus.getSecondaryWidth(), 30);
            }
            if (currentScreen != 4) {
                AppStatus.paintPrimary(g);
                AppStatus.paintSecondary(g);

            }

        }

    }

    /**
     * Lines start at y = topMargin + 15 = 35 and step by font height + 5; a 12-pixel font, for
     * example, gives rows at 35, 52 and 69. The left soft key labelled "Ok" starts the schedule
     * request on this screen.
     */
    private void drawTextLines(Graphics g) {
        g.setColor(0);
        int y = MainCanvas.topMargin + 15;
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += (font.getHeight() + 5);
        }
        drawSoftKeys(g, "Back", "Ok", null);
    }

    /**
     * With true, any existing camera is closed unless it is in capture mode, and a new
     * Camera(midlet) is built. With false, any existing camera is closed and Camera(midlet, 0) is
     * built. Only a NullPointerException is caught.
     */
    final void startCamera(boolean isRear) {
        try {
            if (isRear) {
                if (camera != null && !Camera.captureMode) {
                    this.camera.close();
                }
                this.camera = null;
                camera = new Camera(midlet);
            } else {
                if (isRear) {
                    return;
                }
                if (camera != null) {
                    this.camera.close();
                }
                this.camera = null;
                camera = new Camera(midlet, (byte) 0);
            }
        } catch (NullPointerException ex) {
            System.out.println("NullPointerException in startCamera =" + ex);
        }
    }

    //function to draw softkey headers and bottoms
    public static void drawSoftKeys(Graphics g, String right, String left, String center) {

        if (ImageAssets.softKeyBar != null) {
            g.drawImage(ImageAssets.softKeyBar, 0, screenHeight - fontHeight, 0);
        } else {
            g.setColor(3342489);
            g.fillRect(0, screenHeight - fontHeight,
                    screenWidth, fontHeight);
        }

        g.setColor(16777215);
        if (right != null) {
            g.drawString(right, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (left != null) {
            g.drawString(left, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }

        if (center != null) {
            g.drawString(center, screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    /**
     * The list is built only when matchListInit is true, so later calls reuse it until
     * processResponse asks for a rebuild.
     */
    private void showMatchDetail() {
        System.out.println("setMatch_detail = " + Schedule.matches);

        if (matchListInit) {
            matchList = new ScrollMenu();
            matchList.setItems(Schedule.matches, null, screenWidth, screenHeight, false, 60);
            matchListInit = false;
        }
    }

    /**
     * Sets requestType to 3 before the request starts, so the reply is read by the login branch of
     * processResponse. The URL first goes through Camera.buildUrl.
     */
    private void submitLogin() {

        String url = "http://www.sportsapp.example/SuperSports/Login.aspx?UsrId=xx&UsrMailId=xx&UsrPwd=xx";
        url = Camera.buildUrl(url);
        requestType = 3;
        requestUrl(url);
    }

    /**
     * Ok compares the typed credentials with the stored ones and logs in only when both match.
     * Back shows this canvas again. Alert dismissal on screen 7 restarts the camera, or for
     * alertAction 2 shows the camera's result screen if one exists. Elsewhere, dismissal goes to
     * returnScreen.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {

            if (userName.equals(userNameField.getString()) && password.equals(passwordField.getString())) {
                submitLogin();
            } else {
                showAlert("", "Password and UserId Not Match", this);
            }
        } else if (c == backCommand) {
            MyMidlet.showDisplayable(this);
        } else if (c == Alert.DISMISS_COMMAND) {
            // Alerts from showAlert have this class as listener, and MIDP then delivers
            // DISMISS_COMMAND here instead of moving to the next screen itself, so the next screen
            // is chosen here.
            if (currentScreen == 7) {
                if (alertAction == 1) {
                    startCamera(true);
                } else if (alertAction == 2) {
                    if (camera.resultScreen != null) {
                        MyMidlet.showDisplayable(camera.resultScreen);
                    } else {
                        Camera.clear();
                        startCamera(true);
                    }
                } else if (alertAction == 3) {
                    startCamera(true);
                } else if (alertAction == 4) {
                    startCamera(true);
                }
            } else {
                if (returnScreen != null) {
                    MyMidlet.showDisplayable(returnScreen);
                }
            }
        }
    }

    /**
     * The Vector is reused and cleared before loadNames refills it. An empty result shows a single
     * placeholder entry, so the List is never built from an empty array. Back on the list returns
     * to this canvas through commandAction.
     */
    private void showUploadHistory() {
        if (uploadHistory == null) {
            uploadHistory = new Vector(1);
        } else {
            uploadHistory.removeAllElements();
        }
        imageLoader.loadNames();
        String[] strUI = null;

        int counts = uploadHistory.size();
        if (counts != 0) {
            strUI = new String[counts];
            for (int i = 0; i < uploadHistory.size(); i++) {

                String imageName = uploadHistory.elementAt(i).toString();
                strUI[i] = imageName;
            }
        } else {
            strUI = new String[1];
            strUI[0] = "[No Uploded History]";
        }
        List historyList = new List("Upload history", List.IMPLICIT, strUI, null);
        // backCommand is created here only if the login form has not already made one;
        // commandAction compares by identity against the current field.
        if (backCommand == null) {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        historyList.addCommand(backCommand);
        historyList.setCommandListener(this);
        MyMidlet.showDisplayable(historyList);
    }

    /**
     * The down arrow is centred at the bottom and the up arrow sits 15 pixels left of the centre.
     * Each is drawn only when its image is loaded and the matching TextPanel flag is set.
     */
    public static void drawScrollArrows(Graphics g) {

        if (ImageAssets.arrowDown != null) {
            if (TextPanel.canScrollDown) {
                g.drawImage(ImageAssets.arrowDown, screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        if (ImageAssets.arrowUp != null) {
            if (TextPanel.canScrollUp == true) {
                g.drawImage(ImageAssets.arrowUp, screenWidth / 2 - 15, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
    }

    /**
     * The request runs in ServerDataUpdater on a new thread, so the key or command handler that
     * calls this returns at once.
     */
    public final void requestUrl(String url) {
        try {
            Thread t2 = new Thread(new ServerDataUpdater(this, url));
            t2.start();
        } catch (Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
        }
    }

    /**
     * Reads a server reply according to requestType. An "Error" reply shows a connection alert and
     * sets requestType to -1, so none of the type branches match. Every path, including an
     * exception, ends with requestType set back to 0.
     */
    final void processResponse(String response) {
        try {
            alertAction = -1;
            if (response.equals("Error")) {
                MyMidlet.showDisplayable(this);
                alertAction = 1;
                showAlert("", "Unable to establish connection ! Please try next time. ",midlet.mainCanvas);
                requestType = -1;
            }
            if (requestType == 1) {
                System.out.println("processResponce 1= ");
                if (response.equals("<Root><msg>File Not Updated</msg></Root>")) {
                    System.out.println("processResponce 1 _ 1= ");
                    showAlert("", "No New Update Available", this);

                }
                else if (response.equals("Event finish")) {
                    showAlert("No data", "Event finish", this);
                } else {
                    // The reply is split on "@". Part 1 holds the matches and part 2 the date,
                    // each cut at the first '<', and part 3 holds the calendar. For example,
                    // "h@a~b!c~d</x>@d/m/y</x>@..." gives the match text "a~b!c~d". If there are
                    // fewer than four parts, or no '<' is found, an exception is thrown and the
                    // catch shows the generic error alert.
                    String[] tempArray = DataUtil.split(response, "@");
                    tempArray[2] = tempArray[2].substring(0, tempArray[2].indexOf('<'));
                    dateStore.saveName(tempArray[2]);

                    tempArray[1] = tempArray[1].substring(0, tempArray[1].indexOf('<'));
                    DataUtil.matchStore.saveName(tempArray[1]);
                    Schedule schedule = midlet.schedule;
                    String match = tempArray[1];
                    Schedule.matches = DataUtil.split(match, "!");
                    for (int i = 0; i < Schedule.matches.length; i++) {
                        String line = Schedule.matches[i].trim();
                        Schedule.formatLine(DataUtil.split(line, "~"), i);

                    }
                    showMatchList(Schedule.matches, screenWidth, screenHeight, false, 70);
                    // Forces showMatchDetail to build matchList again from the new
                    // Schedule.matches.
                    matchListInit = true;
                    showMatchDetail();

                    DataUtil.calendarStore.saveName(tempArray[3]);
                    String calendar = tempArray[3];
                    CalendarView.alertTexts = DataUtil.split(calendar, "!");
                    showMatchDetail();
                    showAlert("", "Files Updated ", this);

                }
            } else if (requestType == 2) {
                if (response.equals("<Root><Status>Profile Created</Status></Root>")) {
                    // alertAction values 1 to 4 decide what commandAction does when this alert is
                    // dismissed on screen 7.
                    alertAction = 1;
                    Camera.profileStore.saveName("Profile Created");
                    showAlert("Profile Created", profileMessage,midlet.mainCanvas);
                } else if (response.equals("<Root><Status>Profile Exist</Status></Root>")) {
                    alertAction = 2;
                    showAlert("Profile Not Created", "profile Exist",midlet.mainCanvas);
                } else if (response.equals("Error")) {
                    alertAction = 3;
                    showAlert("Profile Not Created", "Not connect to server",midlet.mainCanvas);
                } else {
                    alertAction = 4;
                    showAlert("Profile Not Created", "Error ! please try later",midlet.mainCanvas);
                }
            } else if (requestType == 3) {
                if (response.equals("<Root><Status>Denied</Status></Root>")) {
                    showAlert("", "Error ! Access Denied",midlet.mainCanvas);
                } else if (response.equals("<Root><Status>Check Request</Status></Root>")) {
                    showAlert("", "Error ! Check Request",midlet.mainCanvas);
                } else if (response.equals("<Root><Status>Granted</Status></Root>")) {
                    // Access was granted, so the camera is opened in the non-rear mode and the
                    // image download URL is built.
                    startCamera(false);
                    Camera.buildUrl("http://www.sportsapp.example/SuperSports/DownLoadImages.aspx?UsrMailId=xx&UsrId=xx&DImg=NA");
                }
            } else if (requestType == 4) {
                if (response.equals("<Root><Status>Updated</Status></Root>")) {
                    // The new password is saved only after the server confirms the update; any
                    // other reply shows the error message.
                    MyMidlet.menuCanvas.passwordStore.saveName(MainCanvas2.savedNewPassword);
                    showAlert("", Messages.passwordChanged, MyMidlet.menuCanvas);
                } else if (response.equals("<Root><Status>Not Updated</Status></Root>")) {
                    showAlert("", Messages.passwordServerError, MyMidlet.menuCanvas);
                } else {
                    showAlert("", Messages.passwordServerError, MyMidlet.menuCanvas);
                }
            } else if (requestType == 5) {
                if (response.equals("<Root><Status>Updated</Status></Root>")) {
                    // The privacy choice is saved only on an "Updated" reply.
                    MyMidlet.menuCanvas.privacyStore.saveName(MainCanvas2.imagePrivacyId);
                    showAlert("", Messages.imageSettingChanged, MyMidlet.menuCanvas);

                } else {
                    if(response.equals("<Root><Status>Not Updated</Status></Root>")){}
                    showAlert("", Messages.imageSettingNotChanged, MyMidlet.menuCanvas);
                }
            }
            System.out.println("processResponce 1 _ 1 End= ");
            requestType = 0;
        } catch (Exception e) {
            System.out.println("Exception in dataFromServer = " + e);
            requestType = 0;
            showAlert("", "Error ! please try later", this);
        }
    }

    /**
     * Reads the text at the given URL; returns "Error" on any failure.
     */
    public static String fetchText(String str) {
        System.out.println("getDataFromUrl =" + str);
        HttpConnection hc = null;
        ContentConnection cc = null;

        InputStream inputStream = null;

        int rc;
        String response = "";
        StringBuffer sb = new StringBuffer();
        try {
            hc = (HttpConnection) Connector.open(str);
            try {
                rc = hc.getResponseCode();
            } catch (IOException e) {
                return "Error";
            }
            if (rc == HttpConnection.HTTP_OK) {
                inputStream = hc.openInputStream();
                cc = (ContentConnection) hc;
                long length = cc.getLength();
                // With a known length, exactly that many reads are made and -1 reads are skipped.
                // With no length (-1), reading continues until end of stream.
                if (length != -1) {
                    int data;
                    for (int i = 0; i < length; i++) {
                        if ((data = inputStream.read()) != -1) {
                            sb.append((char) (data));
                        }
                    }
                } else {
                    int data;
                    while ((data = inputStream.read()) != -1) {
                        inputStream.available();
                        sb.append((char) (data));
                    }
                }
                inputStream.close();

                hc.close();

            } else {
                return "Error";
            }
        } catch (ConnectionNotFoundException ex) {
            System.out.println("ConnectionNotFoundException in getDataFromUrl = " + ex);
            return "Error";
        } catch (SecurityException se) {
            return "Error";
        } catch (IOException e) {
            System.out.println("IOException in getDataFromUrl = " + e);
            return "Error";
        } catch (Exception e) {
            System.out.println("Exception in getDataFromUrl = " + e);
            return "Error";
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (hc != null) {
                    hc.close();
                }
            } catch (IOException e) {
            }
        }

        response = sb.toString();
        return response;
    }

    //set alert
    public final void showAlert(String title, String text, Displayable next) {
        alert = new Alert(title);
        alert.setString(text);
        alert.setTimeout(Alert.FOREVER);
        alert.setCommandListener(this);
        returnScreen = next;
        if (returnScreen != null) {
            MyMidlet.showAlert(alert, returnScreen);
        } else {
            MyMidlet.showDisplayable(alert);
        }
    }

    protected final void keyReleased(int i) {
    }

    /**
     * Called on the right key. Screen 1 opens the round-policy text as screen 8. Screen 9 steps
     * the records forward one category, from 1 up to 5, with 5 as the last. The venue list on tab
     * 1 opens a description as screen 10.
     */
    private void updateScreen() {
        if (currentScreen == 1) {
            if (roundPolicyText == "") {
                Vector policyData = midlet.dataUtil.fetchData("files/round_policy.txt");
                for (int i = 0; i < policyData.size(); i++) {
                    roundPolicyText += policyData.elementAt(i).toString();
                }
            }
            textPanel = null;
            textPanel = new TextPanel();
            textPanel.setText(roundPolicyText, screenWidth, screenHeight, contentY);
            currentScreen = 8;
            quizStarted = false;
            currentScreen = 8;
            // With overlay focus, the match list selection jumps to the first entry or to index
            // 73.
            if (AppStatus.isTopFocused()) {
                matchList.selected = 0;
            } else if (AppStatus.isBottomFocused()) {
                matchList.selected = 73;
            }
        } else if (currentScreen == 9 && !recordsScreen.showingText) {
            // Each step shows the next view and records its number; category 5 has no branch, so
            // it stays the last.
            if (recordsScreen.category == 0) {
                recordsScreen.showYear();
                recordsScreen.category = 1;
            } else if (recordsScreen.category == 1) {
                recordsScreen.showBatting();
                recordsScreen.category = 2;
            } else if (recordsScreen.category == 2) {
                recordsScreen.showBowling();
                recordsScreen.category = 3;
            } else if (recordsScreen.category == 3) {
                recordsScreen.showFielding();
                recordsScreen.category = 4;
            } else if (recordsScreen.category == 4) {
                recordsScreen.showOther();
                recordsScreen.category = 5;
            }
        }
        else if(currentScreen == 5 && (VenueScreen.showList && tabBar.selectedIndex==1)) {                       
            System.out.println("########################## menu.iselectedTab===  "+tabBar.selectedIndex);
            
            if (hostCountryText == "") {
                hostCountryText = midlet.dataUtil.fetchData("files/host country description.txt").elementAt(0).toString();
            }
            if (textPanel == null) {
                textPanel = new TextPanel();
            }
            
            // Together these ranges cover indexes 0 to 12. For example, selected 5 shows
            // indiaDescription, while selected 13 keeps the file text.
            if((menuList.selected >=0 && menuList.selected<=7) || (menuList.selected >=8 && menuList.selected<=10) || (menuList.selected == 12 || menuList.selected == 11))
            {
               hostCountryText=indiaDescription;
            }
            textPanel.setText(hostCountryText, screenWidth, screenHeight, contentY);
            currentScreen = 10;
            if (AppStatus.isTopFocused() || AppStatus.isBottomFocused()) {
                venueScreen.reset();
            }
        }
    }

    /**
     * Sets menu state 0 before showing the menu canvas, so the menu opens in that state.
     */
    public static void returnToMenu() {
        MainCanvas2.screenState = 0;
        MyMidlet.showDisplayable(MyMidlet.menuCanvas);
    }

    /**
     * The key input is sent to the tab bar and to the part of the current
     * screen, then the soft and navigation keys are handled here.
     *
     * @param keyCode the key code of the physical button of the user mobile
     * device.
     */
    protected final void keyPressed(int keyCode) {

        // On screen 4 the tab bar receives keys only in tab mode with tab 0 selected, or whenever
        // tab 1 is selected; on other screens it always does. Screen 4 with tab 0 then moves focus
        // to menu mode.
        if (tabBar != null) {
            if (currentScreen == 4) {
                if (focusMode == 0 && tabBar.selectedIndex == 0) {
                    tabBar.handleKey(keyCode);
                }
                if (tabBar.selectedIndex == 1) {
                    tabBar.handleKey(keyCode);
                }
            } else {
                tabBar.handleKey(keyCode);
            }
            if (currentScreen == 4 && tabBar.selectedIndex == 0) {
                focusMode = 1;
            }
        }
        // The cheer screen receives every key while it is shown, whatever the focus mode.
        if (currentScreen == 4) {
            cheerScreen.handleKeyCode(keyCode);
        }
        // In menu mode, screen 1 gives keys to matchList. Otherwise menuList gets them unless a
        // time-zone popup, records text, venue detail, the calendar or the cheer screen owns them.
        // Then the screen's own handler runs, and any existing textPanel also receives the key.
        if (focusMode == 1) {
            if (menuList != null) {
                if (currentScreen == 1) {
                    matchList.handleKey(keyCode);
                } else if (!TimeZoneScreen.showPopup && !recordsScreen.showingText && !(currentScreen == 5 && !VenueScreen.showList) && currentScreen != 2 && currentScreen != 4) {
                    menuList.handleKey(keyCode);
                }
            }
            if (currentScreen == 2) {
                midlet.startupHelper.calendar.handleKey(keyCode);
            } else if (currentScreen == 3) {
                teamListView.handleKey(keyCode);
            } else if (currentScreen == 5) {
                venueScreen.handleKey(keyCode);
            } else if (currentScreen == 8) {
                switch (keyCode) {
                    case -7:
                        currentScreen = 1;
                        break;
                }
            } else if (currentScreen == 9) {
                recordsScreen.handleKey(keyCode);
            } else if (currentScreen == 13) {
                timeZoneScreen.handleKey(keyCode);
            }
            if (textPanel != null) {
                textPanel.handleKey(keyCode);
            }
        } else if (focusMode == 1 && keyHandler != null) {
            Object[] items = null;
            if (items.length > 0) {
                if (keyCode != -1 && keyCode != KEY_NUM2) {
                    if (keyCode != -2 && keyCode != KEY_NUM8) {
                        if ((keyCode == -5 || keyCode == KEY_NUM5)
                                && (currentScreen != 9 || keyHandler.canvas.recordsScreen.showingText)
                                && keyHandler.canvas.recordsScreen.showingText) {
                            keyHandler.canvas.recordsScreen.showingText = false;
                        }
                    } else if (keyHandler.offset < -1) {
                        keyHandler.offset++;
                    }
                } else if (keyHandler.offset > 0) {
                    keyHandler.offset--;
                }
            }
        }
        switch (keyCode) {
            case -6: // left soft key
            {
                // Starts a schedule refresh as request type 1. The last refresh date is loaded
                // from its store, or, when loadName returns "Error" because nothing is stored, a
                // fixed default date string is built and saved. The date is split on "/" into day,
                // month, year, hour, minute and second, and the request is sent.
                if (currentScreen == 15) {
                    System.out.println("-------------------------------------------------");
                    String scheduleUrl = "http://sportsapp.example/SuperSports/ipl/IplSchedule.aspx?yy=xx&mm=xx&dd=xx&hh=xx&min=xx&sec=xx";
                    new Camera(midlet, (byte) 0);
                    requestType = 1;

                    dateStore = new NameStore(this, "refresh_date");
                    String temp = dateStore.loadName();
                    System.out.println("temp = " + temp);
                    if (temp.equals("Error")) {
                        int year = 1111;
                        int month = 11;
                        int day = 11;
                        int hour = 11;
                        int min = 11;
                        int sec = 11;
                        temp = day + "/" + month + "/" + year + "/" + hour + "/" + min + "/" + sec;
                        dateStore.saveName(temp);

                        String[] dd = DataUtil.split(temp, "/");
                        MainCanvas.day = dd[0];
                        MainCanvas.month = dd[1];
                        MainCanvas.year = dd[2];
                        MainCanvas.hour = dd[3];
                        MainCanvas.minute = dd[4];
                        MainCanvas.second = dd[5];
                    } else {
                        String[] dd = DataUtil.split(temp, "/");
                        MainCanvas.day = dd[0];
                        MainCanvas.month = dd[1];
                        MainCanvas.year = dd[2];
                        MainCanvas.hour = dd[3];
                        MainCanvas.minute = dd[4];
                        MainCanvas.second = dd[5];
                    }
                    scheduleUrl = Camera.buildUrl(scheduleUrl);
                    requestUrl(scheduleUrl);
                    System.gc();
                }


            }
            break;


            case -7: // right soft key
                // The right soft key returns to the menu from every screen except 2, 4, 5 and 9.
                // It then clears overlay focus and resets the list selections, so the lists open
                // at the top next time.
                if (currentScreen != 2 && currentScreen != 4 && currentScreen != 5 && currentScreen != 9) {
                    repaintScreen();
                    returnToMenu();
                    MyMidlet.menuCanvas.repaint();
                }

                if (AppStatus.isOverlayEnabled()) {
                    AppStatus.setTopFocused(false);
                    AppStatus.setBottomFocused(false);

                }

                matchList.selected = 0;
                matchList.scrollY = 0;
                menuList.selected = 0;

                break;
            case -5: // select
                // If an overlay line has focus, Select opens its link when one exists. Otherwise
                // the action depends on the current screen.
                if (AppStatus.isTopFocused() || AppStatus.isBottomFocused()) {
                    if (AppStatus.isOverlayEnabled()) {

                        if (AppStatus.isTopFocused()) {
                            if (AppStatus.hasPrimaryLink()) {
                                AppStatus.openPrimaryLink();
                            }
                        } else if (AppStatus.isBottomFocused()) {

                            if (AppStatus.hasSecondaryLink()) {
                                AppStatus.openSecondaryLink();
                            }

                        }
                    }
                } else {
                    if (currentScreen == 6) {
                        int selected = menuList.selected;
                        String[] url = {"http://www.sportsapp.example/SuperSports/ipl/Scorecard.aspx",
                                "http://www.sportsapp.example/SuperSports/ipl/livescore.aspx"};

                        // Index 0 opens the scorecard page and index 1 the live score page in the
                        // platform browser through midlet.openUrl.
                        if (selected == 0) {
                            midlet.openUrl(url[0]);
                        } else if (selected == 1) {
                            midlet.openUrl(url[1]);
                        } else if (selected == 2) {
                            midlet.openUrl(url[2]);
                        }
                    }
                    // Menu indexes on screen 14: 0 profile login, 1 upload history, 2 quiz, 3 take
                    // a picture, 4 browse (screen 7), 5 to 7 help pages 0 to 2, and 8 menu state
                    // 5. Exceptions here are swallowed.
                    if (currentScreen == 14) {
                        int selected = menuList.selected;
                        String quizUrl = "http://www.sportsapp.example/SuperSports/T20/T20Quiz.aspx?UsrId=xx";
                        try {
                            if (selected == 0) { // profile


                                startCamera(false);
                                userName = Camera.userIdStore.loadName();


                                password = Camera.passwordStore.loadName();
                                // loadName yields "Error" when nothing is stored, as the
                                // refresh-date code also relies on, so both values being "Error"
                                // means no profile exists yet.
                                if (userName.equals("Error") && password.equals("Error")) {
                                    showAlert("", "Profile Not created! Create your profile", this);
                                } else {
                                    String isImageDownload = MyMidlet.menuCanvas.imageDownloadStore.loadName();
                                    // Any value that is not a number, including "Error", leaves
                                    // this at 0 and shows the login form; only 1 logs in straight
                                    // away.
                                    int imageDownload = 0;
                                    try {
                                        imageDownload = Integer.parseInt(isImageDownload);
                                    } catch (NumberFormatException e) {
                                    }
                                    if (imageDownload == 1) {
                                        submitLogin();
                                    } else {
                                        // Ok and Back both use Command.BACK and are told apart by
                                        // identity in commandAction. New commands are made on each
                                        // visit and replace the fields, so the comparison matches
                                        // this form's commands.
                                        loginForm = new Form("Log in");
                                        backCommand = new Command("Back", Command.BACK, 0);
                                        userNameField = new TextField("User Name :", "", 50, TextField.ANY);
                                        passwordField = new TextField("Password :", "", 50, TextField.PASSWORD);
                                        okCommand = new Command("Ok", Command.BACK, 1);
                                        loginForm.addCommand(backCommand);
                                        loginForm.addCommand(okCommand);
                                        loginForm.append(userNameField);
                                        loginForm.append(passwordField);
                                        loginForm.setCommandListener(this);
                                        MyMidlet.showDisplayable(loginForm);
                                    }
                                }
                            } else if (selected == 1) { // upload History
                                showUploadHistory();

                            } else if (selected == 2) {
                                startCamera(false);
                                Camera.buildUrl(quizUrl);

                            } else if (selected == 3) { // Take pic
                                // captureMode is set before startCamera because startCamera reads
                                // it when deciding whether to close the old camera.
                                Camera.captureMode = true;
                                startCamera(true);

                            } else if (selected == 4) { // Browse
                                Camera.captureMode = false;
                                startCamera(true);
                                currentScreen = 7;
                            } else if (selected == 5) {
                                MyMidlet.menuCanvas.showHelp(0);
                            } else if (selected == 6) {
                                MyMidlet.menuCanvas.showHelp(1);
                            } else if (selected == 7) {
                                MyMidlet.menuCanvas.showHelp(2);
                            } else if (selected == 8) {
                                repaintScreen();
                                MainCanvas2.screenState = 5;
                                MyMidlet.showDisplayable(MyMidlet.menuCanvas);
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (currentScreen == 9) {
                    }

                }
                break;
            case -4: // right
            case KEY_NUM6: {
                // The right key (or 6) moves forward through updateScreen and then clears overlay
                // focus.
                updateScreen();
                if (AppStatus.isOverlayEnabled()) {
                    AppStatus.setTopFocused(false);
                    AppStatus.setBottomFocused(false);

                }
            }
            break;
            case -3: // left
            case KEY_NUM4: {
                // The left key (or 4) steps back: 8 goes to 1, records go back one category down
                // to 1, 12 goes to 10, and 10 with tab 0 goes to the venue list. Overlay focus is
                // cleared afterwards.
                if (currentScreen == 8) {
                    currentScreen = 1;
                } else if (currentScreen == 9) {
                    if (recordsScreen.category == 2) {
                        recordsScreen.showYear();
                        recordsScreen.category = 1;
                    } else if (recordsScreen.category == 3) {
                        recordsScreen.showBatting();
                        recordsScreen.category = 2;
                    } else if (recordsScreen.category == 4) {
                        recordsScreen.showBowling();
                        recordsScreen.category = 3;
                    } else if (recordsScreen.category == 5) {
                        recordsScreen.showFielding();
                        recordsScreen.category = 4;
                    }
                } else if (currentScreen == 12) {
                    currentScreen = 10;
                } else if (currentScreen == 10) {
                    if (tabBar.selectedIndex == 0) {

                        VenueScreen.showList = true;
                        currentScreen = 5;
                        venueScreen.reset();


                    }
                } else if (currentScreen == 5) {
                    if (AppStatus.isTopFocused() || AppStatus.isBottomFocused()) {
                        venueScreen.reset();
                    }
                }
                if (AppStatus.isOverlayEnabled()) {
                    AppStatus.setTopFocused(false);
                    AppStatus.setBottomFocused(false);

                }
                break;
            }
            case -2: // down
            {
                // Down leaves tab mode for menu mode. On screen 15 it gives focus to the bottom
                // overlay line.
                if (focusMode == 0) {
                    focusMode = 1;
                }
                if (currentScreen == 15) {
                    AppStatus.setBottomFocused(true);
                    AppStatus.setTopFocused(false);

                }

            }
            break;
            case -1: // up
            {
                // Up on screen 15 focuses the top overlay line only when that line has a link to
                // open.
                if (currentScreen == 15) {
                    if (AppStatus.hasPrimaryLink()) {
                        AppStatus.setTopFocused(true);
                        AppStatus.setBottomFocused(false);
                    }
                }
            }
            break;
        }
        // Every key press ends with a repaint that waits for paint to finish.
        this.repaintScreen();
    }

    /**
     * serviceRepaints blocks until the pending paint is done, so the new state is on screen before
     * the caller goes on, for example before returnToMenu switches displays.
     */
    public final void repaintScreen() {
        this.repaint();
        this.serviceRepaints();
    }
}
