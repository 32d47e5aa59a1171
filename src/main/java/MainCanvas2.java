/*
 * Draws a full-screen menu grid and routes key presses on it to the shared main canvas's screens,
 * the about and buy pages, a help text, or application exit. The static screenState decides what
 * paint and the key handlers drive: 0 is the menu grid, 2 a scrolling help text and 5 the theme
 * manager. The same object also builds the LCDUI settings lists and the password form. Both
 * commandAction overloads send OK to handleOkPressed, which opens a sub-form, stores a choice, or
 * fills a request URL and hands it to the main canvas. While the canvas is shown, a Timer runs a
 * RefreshTimerTask2 each second.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/* Main menu canvas of the application; also hosts the settings forms */
public final class MainCanvas2 extends Canvas implements CommandListener, ItemCommandListener {

    /**
     * Only its selected field is read, at the start of keyPressed, and the grid panel's selection
     * replaces it whenever the panel exists.
     */
    private ScrollMenu mainMenuModel;

    /**
     * Static, so every instance and any other class reading it see one state; paint, keyPressed
     * and keyReleased act on 0, 2 and 5.
     */
    public static int screenState = 0;
    private Timer timer;

    /**
     * menuItems is filled by buildMainMenu for the grid; the other arrays are tab labels handed to
     * the main canvas when an entry opens.
     */
    private String[] menuItems, matchMenuItems, recordMenuItems, venueMenuItems, teamMenuItems;
    MyMidlet midlet;
    private int width, height;
    private int selectedIndex;
    private TextPanel textPage;
    /**
     * Created by loadServerImages when showSettingsForm finds one null; serverImage keeps the
     * privacy choice and serverImageTwo the sign-in choice, each as index text.
     */
    NameStore serverImage, serverImageOne, serverImageTwo;
    NameStore imageDownloadStore, passwordStore, privacyStore;
    private ThemeManager themeManager;
    private ItemGridCanvas mainMenuPanel;
    /**
     * Static so TabBar.paintBar fills with the same colour; the constructor replaces it with a
     * saved theme colour when one exists.
     */
    public static int bgcolor = 0xffffff;
    private Font font;
    /**
     * Static and set back to true by createMenuPanel; while it is false, keyPressed shifts the
     * grid index down by one before mapping it to an entry.
     */
    private static boolean skipFirstSelection = true;
    /**
     * Record which optional entries buildMainMenu put before About, so keyPressed can map the
     * trailing indexes.
     */
    private boolean extra, buyApp;
   
    public MainCanvas2(MyMidlet midlet) {

        String[] allMenuItems = {"Validate Now", "Match", "Calendar", "Groups", "Teams", "Venue", "Results", "Cricket Fun", "Refresh", "History", "World Clock", "Extras", "About", "Help", "Exit"};
        matchMenuItems = new String[]{"Match", "Round Policy"};
        recordMenuItems = new String[]{"Records", "Batting", "Bowling", "Fielding", "Team"};
        venueMenuItems = new String[]{"Venue", "Country"};
        teamMenuItems = new String[]{"Teams", "My Team"};
        width = getWidth();
        height = getHeight();
        setFullScreenMode(true);
        this.midlet = midlet;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        String[] items = {"Super Champions T20 League", "Settings", "App power !", "About", "Help", "Exit"};
        mainMenuModel = new ScrollMenu();
        // The model keeps a selection index that keyPressed falls back on when no grid panel has
        // been built yet.
        mainMenuModel.setItems(items, null, getWidth(), getHeight(), false, 40);
        themeManager = new ThemeManager(this);
        int c;
        // A result of -1 skips the assignment and keeps the white default.
        if ((c = themeManager.loadSavedColor()) != -1) {
            bgcolor = c;
        }

    }

    /**
     * Left empty because paint reads the width and height again on every frame.
     */
    protected void sizeChanged(int w, int h) {
    }

    /**
     * Picks one of four layouts from hasExtraItem and hasBuyAppItem, and both overlay branches
     * build the same four. The extra label, when present, sits at index 8 after World Clock, and
     * Buy App follows it, so About, Help and Exit move down by one for each optional entry.
     */
    public void buildMainMenu() {
        System.out.println("Create main menu called....123  ##################");
        if (!AppStatus.isOverlayEnabled()) {
            if (!AppStatus.hasExtraItem()) {
                if (!AppStatus.hasBuyAppItem()) {
                    extra = false;
                    buyApp = false;
                    menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", "About", "Help", "Exit"};
                } else {
                    extra = false;
                    buyApp = true;
                    menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", "Buy App", "About", "Help", "Exit"};

                }
            } else {
                if (!AppStatus.hasBuyAppItem()) {
                    extra = true;
                    buyApp = false;
                    menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", AppStatus.getExtraItemLabel(), "About", "Help", "Exit"};
                } else {
                    extra = true;
                    buyApp = true;
                    menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", AppStatus.getExtraItemLabel(), "Buy App", "About", "Help", "Exit"};

                }
            }

        } else {
            if (AppStatus.isOverlayEnabled()) {
                if (!AppStatus.hasExtraItem()) {
                    if (!AppStatus.hasBuyAppItem()) {
                        extra = false;
                        buyApp = false;
                        menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", "About", "Help", "Exit"};
                    } else {
                        extra = false;
                        buyApp = true;
                        menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", "Buy App", "About", "Help", "Exit"};

                    }
                } else {
                    if (!AppStatus.hasBuyAppItem()) {
                        extra = true;
                        buyApp = false;
                        menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", AppStatus.getExtraItemLabel(), "About", "Help", "Exit"};
                    } else {
                        extra = true;
                        buyApp = true;
                        menuItems = new String[]{"Match", "Calendar", "Teams", "Venue", "Results", "Refresh", "History", "World Clock", AppStatus.getExtraItemLabel(), "Buy App", "About", "Help", "Exit"};

                    }
                }
            }
        }
        // Images load before the grid is built because createMenuPanel hands ImageAssets.menuIcons
        // to the new panel.
        ImageAssets.loadImages();
        createMenuPanel();
    }

    /**
     * Needs menuItems from buildMainMenu; each call replaces the panel and resets
     * skipFirstSelection.
     */
    public void createMenuPanel() {

        skipFirstSelection = true;

        mainMenuPanel = new ItemGridCanvas((byte) 0, menuItems, ImageAssets.menuIcons);
    }

    public void init() {
        // All three stores are bound to the midlet's main canvas, so that canvas must exist before
        // init runs.
        imageDownloadStore = new NameStore(midlet.mainCanvas, "image_download");
        passwordStore = new NameStore(midlet.mainCanvas, "password");
        privacyStore = new NameStore(midlet.mainCanvas, "privacy");
    }

    public void loadServerImages() {
        serverImage = new NameStore(midlet.mainCanvas, "serverimage");
        serverImageOne = new NameStore(midlet.mainCanvas, "serverimage1");

        // Each call creates new store objects for all three fields, even when only one of them was
        // null.
        serverImageTwo = new NameStore(midlet.mainCanvas, "serverimage1");
    }

    /**
     * Builds a fresh text page sized to the canvas; callers set screenState to 2 themselves so
     * paint shows it.
     */
    private void showHelpText() {
        String helpText = "   # #  The time displayed in the application will take reference of the device   # # 1)Match : Allows user to see all scheduled programs of  Super Champions T20 League tournament according to Indian  time # ii)Round Policy : Allows user to know about stage of matches  # # 2)Calender : Allows user to see calendar of 2011 and view scheduled program on selected date according to Indian  time (if any event is on selected  date) # #3)Groups : Allows user to see teams Group wise # #4)Teams : Allows user to see team details in Super Champions T20 League tournament  # i)Details : Allows user to know the Cricket history of the selected  country # ii)Fav. Team : Allows user to mark your favorite team as 'favorite Team' # 5)Venues : Allows user to know venue details of Super Champions T20 League tournament  # i)Host Country : Allows user to know about  host  country.  # 6)Result : #  i)Updated Score Card :  Allows user to  check  updated  status  of  running  match # ii)Games Result:  Allows user to see score card of all played matches  # #  7)Refresh : Allows you to find the refreshed schedule in case, there is any change  # # 8)History : #  i)Record : Allows user to see all previous Record of Super Champions T20 League tournament...  # ii) Batting Records : Allows user to know the players who have achieved maximum runs in match, tournament, etc..  #  iii) Bowling Records : Allows user to know the best bowling figures, player taking max. no. of wickets in individual match and tournament...  #  iv) Fielding Records : Allows user to know about most Run Out, Catches, most dismissals...  # v) Team Records : Allows user to know about most sixes, highest partnership, etc... # # 9)World Clock : Allows user to know the date and time of the  different cities of the world  # #  10)About : # i)About Product : Allows you to know the details of the Product # ii)About Company : Allows you to know the details of the company #  Note : #    This application require GPRS connection to work properly  #  ";

        TextPanel.showLabels = true;
        textPage = null;
        textPage = new TextPanel();  // new object was created.
        textPage.setText(helpText, getWidth(), getHeight(), 0);

    }

    /**
     * Indexed by showHelp's page argument; only 0, 1 and 2 are valid.
     */
    private String[] helpTexts = {
            "Profile :  # Create your profile to share your pictures with other fans.  # Sign in with your user name and password.",
            "Upload history :  # Lists the pictures you have uploaded from this phone.",
            "Quiz :  # Answer the cricket quiz on the league's site and test your knowledge."};

    /**
     * Unlike showHelpText, this also switches to state 2 and brings this canvas to the front.
     */
    public void showHelp(int page) {
        TextPanel.showLabels = true;
        textPage = new TextPanel();
        textPage.setText(helpTexts[page], getWidth(), getHeight(), 0);
        screenState = 2;
        MyMidlet.showDisplayable(this);
    }

    protected void paint(Graphics g) {
        // Cleared on every frame, so only state 2 turns labels back on before its text is drawn.
        TextPanel.showLabels = false;
        width = getWidth();
        height = getHeight();
        // Copied into MainCanvas statics so that drawSoftKeys, drawScrollArrows and the title
        // centring use this canvas's current size.
        MainCanvas.screenWidth = width;
        MainCanvas.screenHeight = height;
        g.setFont(font);
        g.setColor(bgcolor);
        g.fillRect(0, 0, width, height);

        if (screenState == 0) {

            if (mainMenuPanel != null) {
                mainMenuPanel.paint(g);
            }
            
            // Drawn after the grid, so the header covers its top, and the white title is drawn
            // over the header last.
            if(ImageAssets.headerImage!= null){
            	g.drawImage(ImageAssets.headerImage, 0, 0, 0);
            }
            
            MainCanvas.drawSoftKeys(g, "Exit", "Select", null);
            g.setColor(0xffffff);
            g.drawString("Super Champions T20 League", MainCanvas.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);

        } else if (screenState == 1) {
            g.drawImage(null, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
            MainCanvas.drawSoftKeys(g, "Back", null, null);
        } else if (screenState == 2) {

            TextPanel.showLabels = true;

            // textPage must already exist, because state 2 is only entered through showHelpText or
            // showHelp, which create it.
            textPage.drawText(g);
            MainCanvas.drawSoftKeys(g, "Back", null, null);
            MainCanvas.drawScrollArrows(g);
        } else if (screenState == 3) {

        } else if (screenState == 4) {

        } else if (screenState == 5) {
            themeManager.paint(g);
        }
        // When the overlay is on, it is drawn over every state; the primary area is held to 25
        // pixels high, the area starts 15 pixels above the bottom, and the secondary height is
        // capped at 30.
        if (AppStatus.isOverlayEnabled()) {
            AppStatus.setPrimarySize(AppStatus.getPrimaryWidth(), 25);
            AppStatus.setArea(getWidth(), getHeight(), 0, getHeight() - 15);
            if (AppStatus.getSecondaryHeight() > 30) {
                AppStatus.setSecondarySize(AppStatus.getSecondaryWidth(), 30);
            }
            AppStatus.paintPrimary(g);
            AppStatus.paintSecondary(g);
        }
    }
    private Form resetForm;
    private TextField oldPasswordField;
    private TextField newPasswordField;
    private TextField verifyPasswordField;
    private Command backCommand;
    private Command okCommand;
    private List settingsList;
    private StringItem submitItem;
    /**
     * -1 is the top settings list, 0 image privacy, 1 password reset and 2 sign-in option;
     * handleOkPressed branches on it.
     */
    private int settingsMode;

    /**
     * Builds new commands, a new form and a new submit button on every call, so the identity
     * checks in commandAction always compare against the latest instances.
     */
    public void showSettingsForm(int form) {
        settingsMode = form;
        System.out.println("Setting_form = " + form);
        String[] choices = {"Image setting", "Reset Password", "Sign in Option", "Set Background Color"};
        String[] choice = {"EveryOne", "MySelf"};
        String[] elements = {"Manuallly", "Automatically"};

        System.out.println("Setting_form = 1");
        resetForm = new Form("Reset Password");
        backCommand = new Command("Back", Command.BACK, 0);
        okCommand = new Command("Ok", Command.OK, 5);
        submitItem = new StringItem("", "Submit", Item.BUTTON);
        submitItem.setLayout(Item.LAYOUT_CENTER);

        System.out.println("Setting_form = 2");

        if (form == -1) {
            settingsList = new List("Settings", Choice.IMPLICIT, choices, null);
        }
        if (form == 0) {
            settingsList = new List("Image Privacy Setting", Choice.IMPLICIT, choice, null);
        }
        if (form == 1) {
            System.out.println("Setting_form = 3");
            oldPasswordField = new TextField("Old Password :", "", 50, TextField.ANY);
            newPasswordField = new TextField("New Password :", "", 50, TextField.ANY);
            verifyPasswordField = new TextField("Verify New Password:", "", 50, TextField.ANY);
            resetForm.append(oldPasswordField);
            resetForm.append(newPasswordField);
            resetForm.append(verifyPasswordField);
        }
        if (form == 2) {
            settingsList = new List("Sign in Option", Choice.IMPLICIT, elements, null);

        }
        // Stays 0 for the top list and the password form, so their first entry is preselected.
        int savedIndex = 0;

        // The stored privacy index is kept as text; text that does not parse falls back to entry
        // 0.
        if (form == 0) {

            if (serverImage == null) {
                loadServerImages();
            }
            String temp = serverImage.loadName();
            try {
                savedIndex = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                savedIndex = 0;
            }
        }
        if (form == 1) {
            if (serverImageOne == null) {
                loadServerImages();
            }
        }
        if (form == 2) {

            if (serverImageTwo == null) {
                loadServerImages();
            }
            String temp = serverImageTwo.loadName();
            try {
                savedIndex = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                savedIndex = 0;
            }
        }
        // The stored index is applied only when below the list size; for example a stored "5"
        // against the two-entry privacy list keeps the default selection.
        if (settingsList != null) {
            if (savedIndex < settingsList.size()) {
                settingsList.setSelectedIndex(savedIndex, true);
            }
        }
        // Both commands go on the form as well as the list, whichever of the two is shown.
        resetForm.addCommand(backCommand);
        resetForm.addCommand(okCommand);

        if (settingsList != null) {
            settingsList.addCommand(backCommand);
        }
        if (settingsList != null) {
            settingsList.addCommand(okCommand);
        }
        // The Submit button is appended after the password fields, so it ends up last on the form.
        resetForm.append(submitItem);
        submitItem.addCommand(okCommand);
        submitItem.setDefaultCommand(okCommand);
        submitItem.setItemCommandListener(this);
        // Forms -1, 0 and 2 show the list; any other value shows resetForm, which holds the three
        // password fields only for form 1.
        if (form == 0 || form == -1 || form == 2) {
            settingsList.setCommandListener(this);
            MyMidlet.showDisplayable(settingsList);
        } else {
            resetForm.setCommandListener(this);
            MyMidlet.showDisplayable(resetForm);
        }
    }
    /**
     * Set by handleOkPressed just before submitProfileUrl starts a request.
     */
    public static String savedNewPassword = "";
    public static String savedOldPassword = "";
    public static String imagePrivacyId = "";
    /**
     * "A" with "All" when privacy entry 0 was chosen, otherwise "S" with "Self".
     */
    public static String privacyCode = "A";
    public static String privacyLabel = "All";

    /**
     * Handles the Submit button; any item command other than OK is ignored.
     */
    public void commandAction(Command cmd, Item item) {
        if (cmd == okCommand) {
            handleOkPressed();
        }
    }

    /**
     * Back always goes to main canvas screen 14. A null command leaves to the menu canvas from the
     * top list and otherwise clears the form and reopens the top list.
     */
    public void commandAction(Command cmd, Displayable display) {

        if (cmd == okCommand) {
            handleOkPressed();
        } else if (cmd == backCommand) {
            MainCanvas.currentScreen = 14;
            MyMidlet.showDisplayable(midlet.mainCanvas);
        } else if (cmd == null) {
            if (settingsMode == -1) {
                MyMidlet.showDisplayable(MyMidlet.menuCanvas);
            } else {
                resetForm.deleteAll();
                showSettingsForm(-1);
            }
        }

    }

    /**
     * Releases reach the theme manager only in state 5, but every release repaints.
     */
    protected void keyReleased(int keyCode) {
        if (screenState == 5) {
            themeManager.keyReleased(keyCode);
        }
        repaintScreen();
    }
  
 
    protected void keyPressed(int keyCode) {
        selectedIndex = mainMenuModel.selected;
       

        switch (keyCode) {
            // right soft key: back / exit
            case -7:
                // In the theme screen this soft key goes to main canvas screen 14; in the other
                // non-menu states it returns to the grid and clears both overlay focus flags, and
                // on the grid itself it exits.
                if (screenState == 5) {
                    MainCanvas.currentScreen = 14;
                    MyMidlet.showDisplayable(midlet.mainCanvas);
                } else {

                    if (screenState != 0) {
                        TextPanel.showLabels = false;
                        screenState = 0;
                        AppStatus.setTopFocused(false);
                        AppStatus.setBottomFocused(false);
                    } else if (screenState == 0) {
                        AppStatus.exitApplication();
                    }
                }
                break;
            // left soft key, fire and key 5 open the focused menu entry
            case -6:
            case -5:
            case KEY_NUM5:
                if (screenState == 0) {
                    if (mainMenuPanel != null) {

                        selectedIndex = mainMenuPanel.getSelected();
                        
                    }                   
                    // Runs before the index is mapped, so the main canvas timer starts and
                    // focusMode becomes 1 even for indexes that open nothing.
                    midlet.mainCanvas.startTimer();
                    MainCanvas.focusMode = 1;
                    if (skipFirstSelection == false) {
                        selectedIndex = selectedIndex - 1;
                    }
                    // An index of -1 is clamped to 0 but opens nothing on this press, since the
                    // else-if chain and the trailing checks both miss it.
                    if (selectedIndex == -1) {
                        selectedIndex = 0;
                    } else if (selectedIndex == 0) {
                        // Indexes 0 to 7 match the fixed start of every menu layout, Match to
                        // World Clock; each one sets the main canvas tabs first and then passes
                        // the same index on as its screen number.
                        midlet.mainCanvas.setTabItems(matchMenuItems);
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 1) {
                        String[] items = {"Calendar"};
                        midlet.mainCanvas.setTabItems(items);
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 2) {
                        midlet.mainCanvas.setTabItems(teamMenuItems);
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 3) {
                        midlet.mainCanvas.setTabItems(venueMenuItems);
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 4) {
                        String[] items = {"Result"};
                        midlet.mainCanvas.setTabItems(items);
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 5) {
                        System.out.println("###################################");
                        midlet.mainCanvas.clearTabs();
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 6) {
                        midlet.mainCanvas.setTabItems(recordMenuItems);
                        selectMenuEntry(selectedIndex);
                    } else if (selectedIndex == 7) {
                        String[] items = {"World Clock"};
                        midlet.mainCanvas.setTabItems(items);
                        selectMenuEntry(selectedIndex);
                    }
                    // the trailing entries shift with the optional extra and "Buy App" items
                    if (!extra) {
                        if (!buyApp) {
                            if (selectedIndex == 8) {
                                midlet.showAbout();
                            } else if (selectedIndex == 9) {
                                showHelpText();
                                screenState = 2;
                            } else if (selectedIndex == 10) {
                                // The team store is closed before the application exits.
                                midlet.mainCanvas.cheerScreen.teamStore.closeStore();
                                AppStatus.exitApplication();
                            }
                        } else {
                            if (selectedIndex == 8) {
                                midlet.openBuyPage();
                            } else if (selectedIndex == 9) {
                                midlet.showAbout();
                            } else if (selectedIndex == 10) {
                                showHelpText();
                                screenState = 2;
                            } else if (selectedIndex == 11) {
                                midlet.mainCanvas.cheerScreen.teamStore.closeStore();
                                AppStatus.exitApplication();
                            }
                        }
                    } else {
                        if (!buyApp) {
                            if (selectedIndex == 8) {
                                AppStatus.openExtraItem();
                            } else if (selectedIndex == 9) {
                                midlet.showAbout();
                            } else if (selectedIndex == 10) {
                                showHelpText();
                                screenState = 2;
                            } else if (selectedIndex == 11) {
                                midlet.mainCanvas.cheerScreen.teamStore.closeStore();
                                AppStatus.exitApplication();
                            }
                        } else {
                            if (selectedIndex == 8) {
                                AppStatus.openExtraItem();
                            } else if (selectedIndex == 9) {
                                midlet.openBuyPage();
                            } else if (selectedIndex == 10) {
                                midlet.showAbout();
                            } else if (selectedIndex == 11) {
                                showHelpText();
                                screenState = 2;
                            } else if (selectedIndex == 12) {
                                midlet.mainCanvas.cheerScreen.teamStore.closeStore();
                                AppStatus.exitApplication();
                            }
                        }
                    }

                }
                // Runs for every select key in any state, so an overlay banner that has focus
                // opens its link even when the grid entry also acted.
                if (AppStatus.isOverlayEnabled()) {
                    if (AppStatus.isTopFocused()) {
                        if (AppStatus.hasPrimaryLink()) {
                            AppStatus.openPrimaryLink();
                        }
                    } else {
                        if (AppStatus.isBottomFocused()) {
                            if (AppStatus.hasSecondaryLink()) {
                                AppStatus.openSecondaryLink();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The state checked here is the one left by the switch, so a press that opens help is also
        // passed on to the new text page.
        if (screenState == 2) {
            textPage.handleKey(keyCode);
        } else if (screenState == 5) {
            themeManager.keyPressed(keyCode);
        }

        // The grid gets the key after the selection above has been handled, so a select press
        // reads the index before the grid moves.
        if (screenState == 0) {
            mainMenuPanel.keyPressed(keyCode);
        }
        repaintScreen();
    }
    private int tickCount;

    /**
     * Counts calls and refreshes AppStatus content on every sixtieth call, then starts the count
     * again.
     */
    public void onTick() {

        tickCount++;

        if (tickCount == 60) {
            AppStatus.refreshContent();
            tickCount = 0;
        }
    }

    /**
     * A timer is made only when none exists; its first run comes after 100 ms and then every 1000
     * ms.
     */
    protected void showNotify() {
        if (timer == null) {
            timer = new Timer();

            timer.schedule(new RefreshTimerTask2(this), 100, 1000);
        }
    }

    /**
     * The cancelled Timer is dropped, because a cancelled java.util.Timer cannot schedule again;
     * the next showNotify creates a new one.
     */
    protected void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The menu index goes straight to the main canvas as its screen number.
     */
    private void selectMenuEntry(int index) {
        midlet.mainCanvas.setScreen(index);
    }

    private void repaintScreen() {
        // serviceRepaints blocks until the queued paint has run, so the screen shows the new state
        // before the next key is handled.
        repaint();
        serviceRepaints();
    }

    /**
     * settingId is the highlighted list entry, or 0 when no list has been built.
     */
    private void handleOkPressed() {
        String settingText = null;
        int settingId = 0;
        if (settingsList != null) {
            settingId = settingsList.getSelectedIndex();
        }
        System.out.println("call handle ok = " + settingsMode + "id = " + settingId);
        if (settingsMode == -1) {
            // Top-list entries 0 to 2 match form numbers, so the choice reopens that sub-form;
            // entry 3 switches this canvas to the theme manager.
            if (settingId != 3) {
                resetForm.deleteAll();
                showSettingsForm(settingId);
            } else {
                screenState = 5;
                MyMidlet.showDisplayable(this);

            }
        } else if (settingsMode == 0) {
            // For example, choosing the second entry gives id 1, so privacyCode becomes "S" and a
            // request of kind 2 follows.
            imagePrivacyId = settingId + "";
            settingText = settingId + "";
            System.out.println("image privacy = " + settingText);
            if (settingText.equals("0")) {
                privacyCode = "A";
                privacyLabel = "All";
            } else {
                privacyCode = "S";
                privacyLabel = "Self";
            }
            submitProfileUrl(2);
            
        } else if (settingsMode == 1) {
            String oldPassword = oldPasswordField.getString();
            String newPassword = newPasswordField.getString();
            String verifyPassword = verifyPasswordField.getString();
            new Camera(midlet, (byte) 0);
            // The request goes out only when the old password matches the stored one and both new
            // entries agree; an old-password mismatch is reported before a new-password mismatch.
            if (oldPassword.equals(Camera.passwordStore.loadName()) && newPassword.equals(verifyPassword)) {
                savedNewPassword = newPassword;
                savedOldPassword = oldPassword;
				
                submitProfileUrl(1);
            } else {
                System.out.println("handleOk 3");
                if (!oldPassword.equals(Camera.passwordStore.loadName())) {
                    midlet.mainCanvas.showAlert("", "Old Password Not Verified", this);
                } else {
                    midlet.mainCanvas.showAlert("", "New Password Not Match", this);
                }
            }
            System.gc();
        } else if (settingsMode == 2) {
            // Saved as index text, which showSettingsForm(2) parses back to preselect the same
            // entry.
            serverImageTwo.saveName(settingId + "");
            midlet.mainCanvas.showAlert("", "Sign in option changed", this);
        }
    }
    private String loginUrl = "http://www.sportsapp.example/SuperSports/Login.aspx?UsrId=xx&UsrMailId=xx&oldPwd=xx&newPwd=xx";
    private String createProfileUrl = "http://www.sportsapp.example/SuperSports/CreateUsrProfile.aspx?UserId=xx&UsrMailId=xx&CAttr=xx";

    /**
     * startCamera(false) always runs first. A which of 1 sends the password request as requestType
     * 4 and 2 sends the privacy request as type 5; "Error" from fillRequestUrl sends nothing and
     * shows an alert, and any other which does nothing more.
     */
    private void submitProfileUrl(int which) {
        midlet.mainCanvas.startCamera(false);
        if (which == 1) {

            String url = Camera.fillRequestUrl(loginUrl);

            if (!url.equals("Error")) {
                MainCanvas.requestType = 4;
                midlet.mainCanvas.requestUrl(url);
            } else {
                midlet.mainCanvas.showAlert("", "Profile Not created! Create your profile", this);

            }

        } else if (which == 2) {
            String url = Camera.fillRequestUrl(createProfileUrl);
            if (!url.equals("Error")) {
                MainCanvas.requestType = 5;
                midlet.mainCanvas.requestUrl(url);
            } else {
                midlet.mainCanvas.showAlert("", "Profile Not created! Create your profile", this);

            }

        }

    }
}
