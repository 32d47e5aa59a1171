/*
 * Draws and drives a two-tab team screen. On tab 0 it shows ten team flags in a three-column grid
 * with the selected team's name, a hint line and a short favorite-team toast, and it can switch to
 * a detail text for one team; on tab 1 it shows the favorite team's flag with a rotating slogan
 * line. paintScreen records the current tab in cheerTab and handleKeyCode reads that flag, so key
 * behaviour follows the tab that was last painted. Slogans and the favorite team are kept through
 * TeamStore, and commandAction runs LCDUI forms and lists for adding, editing and deleting
 * slogans. Each repaint also advances the blink, marquee, toast and rotation counters.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStoreException;

final class CheerScreen implements CommandListener {
    /**
     * Static and shared by every instance; slot i holds "/teams/(i+1).png", filled by
     * loadTeamFlags only where still null.
     */
    public static Image[] teamFlags = new Image[10];
    /**
     * Shown in the header and matched verbatim by loadFavoriteFlag, so a stored favorite must
     * equal one of these strings exactly.
     */
    private String[] teamNames = {"Chnnai Superem Kings", "Dacan Changers", "Delhi Dare evils", "Mumbia Indian",
            "Rajasthani Royul", "Royul Challenger Banglore", "King X Punjabi", "Kolkata Keight Roders",
            "kochi takers karela", "Puna Warrior"};
    private Image favoriteFlag = null;
    private Font toastFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private boolean showingGrid = true;
    /**
     * Placeholder texts only; the constructor replaces this array with the lines read from
     * files/team_dis.txt.
     */
    private String[] teamDetails = {"Johannesburg ", "Johannesburg ", "Johannesburg ", "Johannesburg ", "Johannesburg ",
            "Johannesburg ", "Johannesburg ", "Johannesburg ", "Johannesburg ", "Johannesburg "};
    private Random random = new Random();
    private TextPanel detailPanel;
    private Font font;
    private int gridStart = 0;
    private int gridWidth;
    private int gridHeight;
    /**
     * rowY and columnX are drawing cursors that paintScreen resets and advances on every grid
     * paint.
     */
    private int rowY;
    private int gridTop;
    private int gridBottom;
    private int columnX;
    private int gridLeft;
    private int gridRight;
    private int headerY = 0;
    /**
     * Index into teamNames and teamDetails, kept within 0 to lastTeamIndex by the arrow keys; Back
     * resets it to 0.
     */
    private int selectedTeam = 0;
    public TeamStore teamStore;
    /**
     * Slogan count as reported by TeamStore; it stays -1 when loadSlogans seeds the default slogan
     * and becomes 0 after a new favorite is set, and rotation only runs when it is above 1.
     */
    private int sloganCount = 0;
    private int lastTeamIndex = 9;
    /**
     * Side of the blinking selection box; the constructor shrinks the width on narrow screens.
     */
    private int highlightWidth = 50;
    private int highlightHeight = 50;
    private MainCanvas owner;
    /**
     * Set when Up hands focus to the tab bar; the next Down clears it without moving the
     * selection.
     */
    private boolean leftGrid = false;
    String favoriteTeam = "";
    /**
     * True while tab 1 was the last tab painted.
     */
    private boolean cheerTab = false;
    private int favoriteFlagId = 0;
    public String[] slogans = null;
    private int sloganIndex = 0;
    private int sloganTimer = 0;
    /**
     * x of the scrolling hint, moved left one pixel per paint and reset to marqueeStartX.
     */
    private int marqueeX = 5;
    private int marqueeStartX = 5;
    /**
     * Flipped each time a blinking border is drawn, so the border alternates black and red on
     * successive paints.
     */
    private boolean blinkOn = true;
    private boolean movedUp = false;
    private Alert alert;
    private Command cancelCommand;
    private Command saveCommand;
    private Command deleteCommand;
    private Command addNewCommand;
    private Command editCommand;
    private TextField textField;
    /**
     * True after the slogan list is shown; decides whether Cancel returns straight to the owner or
     * first shows a "Text not saved !" alert.
     */
    private boolean listShown = false;
    private List sloganList;
    /**
     * In edit mode editedText keeps the original slogan so Save can find its record id.
     */
    private boolean editing = false;
    private String editedText = "";
    private String chosenTeam = "";
    /**
     * Set by the set-favorite key and cleared by paintScreen after two paints.
     */
    private boolean showToast = false;
    private int toastTimer = 0;

    public CheerScreen(MainCanvas owner) {
        this.owner = owner;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        if (this.detailPanel == null) {
            this.detailPanel = new TextPanel();
        }
        // Builds a first panel from the placeholder text so detailPanel is not null before any
        // details are opened.
        this.detailPanel.setText(this.teamDetails[0], MainCanvas.screenWidth, MainCanvas.screenHeight, MainCanvas.contentY);
        loadTeamFlags();
        loadTeamFlags();
        // The header row sits two pixels below the tab bar.
        this.headerY = TabBar.barHeight + 2;
        this.gridBottom = MainCanvas.screenHeight - this.font.getHeight();
        // Worked example: with screenHeight 320, font height 14 and headerY 30, gridBottom is 306,
        // rowSpace is (306 - (30 + 30)) / 4 = 61, gridTop is 30 + 61 - 30 = 61 and gridHeight is
        // 61 << 2 = 244.
        int rowSpace = (this.gridBottom - (this.headerY + (2 * this.font.getHeight() + 2))) / 4;
        this.gridTop = this.rowY = this.headerY + rowSpace - rowSpace / 2;
        this.columnX = 0;
        this.gridLeft = 0;
        this.gridRight = MainCanvas.screenWidth;
        this.gridWidth = this.gridRight - this.columnX;
        this.gridHeight = rowSpace << 2;
        // On a 120-pixel-wide screen gridWidth / 3 is 40, so 50 exceeds it and the width becomes
        // 42; the height stays 50.
        if (this.highlightWidth > this.gridWidth / 3) {
            this.highlightWidth = this.gridWidth / 3 + 2;
        }
        loadTeamDetails();
        // TeamStore must exist before the favorite team and slogans are read from it below.
        this.teamStore = new TeamStore(this);
        this.favoriteTeam = this.teamStore.loadFavoriteTeam();
        System.out.println(new StringBuffer("setFavteam = ").append(this.favoriteTeam).toString());
        if (this.favoriteTeam.equals("")) {
        }
        loadFavoriteFlag(this.favoriteTeam);
        loadSlogans();
    }

    /**
     * Maps a team name to its position plus one and loads "/MyTeamFlag/<id>.png", so the fourth
     * name gives id 4. An empty name or one matching no entry leaves favoriteFlag and
     * favoriteFlagId unchanged, and a failed image load is only logged.
     */
    private void loadFavoriteFlag(String string) {
        try {
            if (string.equals(""))
                return;
            for (int i = 0; i < this.teamNames.length; i++) {
                if (this.teamNames[i].equals(string)) {
                    this.favoriteFlagId = i + 1;
                    System.out.println(new StringBuffer("favFalgid = ").append(this.favoriteFlagId).toString());
                    this.favoriteFlag = Image.createImage(new StringBuffer("/MyTeamFlag/").append(this.favoriteFlagId).append(".png").toString());
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in getFavtemFlag = ").append(e).toString());
        }
    }

    final void loadSlogans() {
        try {
            System.out.println("come in set slogan");
            this.sloganCount = this.teamStore.getSloganCount();
            System.out.println(new StringBuffer("saved slogan = ").append(this.sloganCount).toString());
            if (this.sloganCount != -1) {
                this.slogans = new String[this.sloganCount];
                this.teamStore.readSlogans();
            } else {
                setSlogan(this.favoriteTeam);
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in setSlogan = ").append(e).toString());
        }
    }

    /**
     * Replaces slogans with a one-element array and saves it with the same arguments commandAction
     * uses for a new slogan.
     */
    private void setSlogan(String string) {
        this.slogans = new String[1];
        this.slogans[0] = new StringBuffer("I cheer for ").append(string).toString();
        this.teamStore.saveSlogan(this.slogans[0], false, 1);
    }

    /**
     * Every line loses its final character, so "Team one." becomes "Team one"; the array size
     * follows the file's line count, and handleKeyCode indexes it with selectedTeam up to 9, so
     * the file needs at least ten lines.
     */
    private void loadTeamDetails() {
        Vector vector = MainCanvas.midlet.dataUtil.fetchData("files/team_dis.txt");
        this.teamDetails = new String[vector.size()];
        System.out.println(new StringBuffer("Teamdetail size = ").append(this.teamDetails.length).toString());
        for (int index = 0; index < vector.size(); index++) {
            String string = vector.elementAt(index).toString();
            String substring = string.substring(0, string.length() - 1);
            this.teamDetails[index] = substring;
        }
    }

    /**
     * Only empty slots are loaded, so a repeat call retries just the slots still null. The first
     * image that fails to load ends the loop, and every later slot stays null for that call.
     */
    private static void loadTeamFlags() {
        try {
            int flagIndex = 0;
            int teamIndex = 1;
            while (flagIndex < teamFlags.length) {
                if (teamFlags[flagIndex] == null)
                    teamFlags[flagIndex] = Image.createImage(new StringBuffer("/teams/").append(teamIndex).append(".png").toString());
                flagIndex++;
                teamIndex++;
            }
        } catch (Exception e) {
            System.out.println("Exception in load flag on run time ");
        }
    }

    /**
     * Number keys and negative codes share handlers in pairs: NUM2 with -1, NUM8 with -2, NUM4
     * with -3, NUM6 with -4 and NUM5 with -5, while -6 and -7 have no number-key twin.
     */
    protected final void handleKeyCode(int keyCode) {
        String teamDetail;
        switch (keyCode) {
            case Canvas.KEY_NUM2: // Key Up
                // In the grid, Up from the top row (0 to 2) or from the detail view hands focus to
                // the tab bar; from lower rows it moves one row up, for example 7 to 4, and clears
                // any ad focus.
                if (!this.cheerTab) {
                    if (this.selectedTeam < 3 || !this.showingGrid) {
                        if (this.leftGrid) {
                            System.out.println("once upon a time in china");
                        }
                        this.leftGrid = true;
                        MainCanvas.focusMode = 0; // focus moves to the tab bar
                    } else {
                        this.selectedTeam -= 3;
                        AppStatus.setTopFocused(false);
                        AppStatus.setBottomFocused(false);
                    }
                    this.movedUp = false;
                } else if (this.cheerTab) {
                    if (AppStatus.canFocusTop()) {
                        AppStatus.setTopFocused(true);
                        AppStatus.setBottomFocused(false);
                    }
                }
                break;
            case -1:
                if (!this.cheerTab) {
                    if (this.selectedTeam < 3 || !this.showingGrid) {
                        if (this.leftGrid) {
                            System.out.println("once upon a time in china");
                        }
                        this.leftGrid = true;
                        MainCanvas.focusMode = 0; // focus moves to the tab bar
                    } else {
                        this.selectedTeam -= 3;
                        AppStatus.setTopFocused(false);
                        AppStatus.setBottomFocused(false);
                    }
                    this.movedUp = false;
                } else if (this.cheerTab) {
                    if (AppStatus.canFocusTop()) {
                        AppStatus.setTopFocused(true);
                        AppStatus.setBottomFocused(false);
                    }
                }
                break;
            case Canvas.KEY_NUM8: // Key Down
                if (!this.cheerTab) {
                    // Moves one row down only while the grid shows, focus has not left for the tab
                    // bar and the target exists: 6 goes to 9, but 7 and 8 stay because there is no
                    // team 10 or 11.
                    if (this.selectedTeam <= this.lastTeamIndex - 3 && this.showingGrid && !this.leftGrid) {
                        this.selectedTeam += 3;
                    }
                    // Clearing leftGrid here means the first Down after leaving the grid moves
                    // nothing; the selection moves on the next press.
                    this.leftGrid = false;
                } else if (this.cheerTab) {
                    if (AppStatus.canFocusBottom()) {
                        AppStatus.setBottomFocused(true);
                        AppStatus.setTopFocused(false);
                    }
                }
                break;
            case -2:
                if (!this.cheerTab) {
                    if (this.selectedTeam <= this.lastTeamIndex - 3 && this.showingGrid && !this.leftGrid) {
                        this.selectedTeam += 3;
                    }
                    this.leftGrid = false;
                } else if (this.cheerTab) {
                    if (AppStatus.canFocusBottom()) {
                        AppStatus.setBottomFocused(true);
                        AppStatus.setTopFocused(false);
                    }
                }
                break;
            // Left and Right step through the ten teams in reading order across rows, so Right
            // from 2 lands on 3 at the start of the next row; both stop at 0 and 9.
            case Canvas.KEY_NUM4: // Key Left
                if (this.selectedTeam > 0 && this.showingGrid)
                    this.selectedTeam--;
                break;
            case -3:
                if (this.selectedTeam > 0 && this.showingGrid)
                    this.selectedTeam--;
                break;
            case Canvas.KEY_NUM6: // Key Right
                if (this.selectedTeam < this.lastTeamIndex && this.showingGrid)
                    this.selectedTeam++;
                break;
            case -4:
                if (this.selectedTeam < this.lastTeamIndex && this.showingGrid)
                    this.selectedTeam++;
                break;
            case Canvas.KEY_NUM5: // Key Center
                // Details open only when no ad holds focus, the grid shows on tab 0 and the grid
                // itself has focus (focusMode 1); a fresh TextPanel is built for the selected
                // team's text.
                if (!AppStatus.isTopFocused() && !AppStatus.isBottomFocused() && this.showingGrid && !this.cheerTab &&
                    MainCanvas.focusMode == 1) {
                    teamDetail = this.teamDetails[this.selectedTeam];
                    this.detailPanel = null;
                    this.detailPanel = new TextPanel();
                    this.detailPanel.setText(teamDetail, MainCanvas.screenWidth, MainCanvas.screenHeight, MainCanvas.contentY);
                    this.showingGrid = false;
                }
                break;
            case -5:
                if (!AppStatus.isTopFocused() && !AppStatus.isBottomFocused() && this.showingGrid && !this.cheerTab &&
                    MainCanvas.focusMode == 1) {
                    teamDetail = this.teamDetails[this.selectedTeam];
                    this.detailPanel = null;
                    this.detailPanel = new TextPanel();
                    this.detailPanel.setText(teamDetail, MainCanvas.screenWidth, MainCanvas.screenHeight, MainCanvas.contentY);
                    this.showingGrid = false;
                }
                break;
            case -6:
                // Setting a favorite wipes the slogan store: old slogans are nulled, the store is
                // deleted and reopened, then the default slogan and the chosen team are saved to
                // it. sloganCount becomes 0, which stops rotation until loadSlogans runs again,
                // and the toast shows on the next paints.
                if (!this.cheerTab) {
                    this.chosenTeam = this.teamNames[this.selectedTeam];
                    for (int i = 0; i < this.slogans.length; i++) {
                        this.slogans[i] = null;
                    }
                    this.sloganIndex = 0;
                    this.sloganCount = 0;
                    this.teamStore.deleteStore();
                    this.teamStore.openStore();
                    setSlogan(this.chosenTeam);
                    this.teamStore.saveFavoriteTeam(this.chosenTeam);
                    this.favoriteTeam = this.chosenTeam;
                    loadFavoriteFlag(this.favoriteTeam);
                    this.showToast = true;
                    // Writes the same text that setSlogan already placed in slot 0.
                    this.slogans[0] = new StringBuffer("I cheer for ").append(this.favoriteTeam).toString();
                }
                break;
            case -7:
                // Back first leaves the detail view for the grid; from the grid or from tab 1 it
                // returns to the menu. In every case the selection resets to the first team.
                if (!this.cheerTab) {
                    if (!this.showingGrid) {
                        this.showingGrid = true;
                    } else if (this.showingGrid) {
                        MainCanvas.returnToMenu();
                    }
                } else if (this.cheerTab) {
                    MainCanvas.returnToMenu();
                }
                this.selectedTeam = 0;
                break;
        }
        // While details are showing, each key is also passed on to detailPanel, including the
        // Center press that has just opened them.
        if (!this.showingGrid) {
            this.detailPanel.handleKey(keyCode);
        }
    }

    /**
     * Shows a one-second alert; with a next screen it goes through MyMidlet.showAlert, otherwise
     * the alert is shown alone and this class listens for its commands.
     */
    private void showAlert(String title, String text, Displayable next) {
        this.alert = new Alert(title);
        this.alert.setString(text);
        this.alert.setTimeout(1000);
        if (next != null) {
            MyMidlet.showAlert(this.alert, next);
        } else {
            MyMidlet.showDisplayable(this.alert);
            this.alert.setCommandListener(this);
        }
    }

    /**
     * Each call creates new Cancel and Save commands of type Command.BACK, which commandAction
     * matches by identity; the field accepts up to 50 characters and starts with the given text.
     */
    private void showTextForm(String text) {
        Form form = new Form("Enter");
        this.cancelCommand = new Command("Cancel", 2, 0);
        this.textField = new TextField("Enter Text", text, 50, TextField.ANY);
        this.saveCommand = new Command("Save", 2, 1);
        form.addCommand(this.cancelCommand);
        form.addCommand(this.saveCommand);
        form.append(this.textField);
        form.setCommandListener(this);
        MyMidlet.showDisplayable(form);
    }

    /**
     * Commands are told apart by object identity against the fields, so only the most recently
     * created Cancel, Save, Delete, Add New and Edit objects are recognised.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.cancelCommand) {
            // While listShown is false, Cancel shows a "Text not saved !" alert before returning
            // to the owner; when it is true it returns at once and clears the flag.
            if (!this.listShown) {
                showAlert("", "Text not saved !", this.owner);
            } else {
                MyMidlet.showDisplayable(this.owner);
                this.listShown = false;
            }
        } else if (command == this.saveCommand) {
            // Empty text saves nothing and returns straight to the owner. In edit mode the
            // original text's record id is looked up and passed with true to saveSlogan; a new
            // slogan is saved with false and 1.
            if (this.textField.getString().length() > 0) {
                if (this.editing) {
                    int index = this.teamStore.findRecordId(this.editedText);
                    this.teamStore.saveSlogan(this.textField.getString(), true, index);
                } else {
                    this.teamStore.saveSlogan(this.textField.getString(), false, 1);
                }
                showAlert("", "Text saved !", this.owner);
            } else {
                MyMidlet.display.setCurrent(this.owner);
            }
        } else if (command == this.deleteCommand) {
            // The selected string is mapped back to a record id; -1 means no match and nothing is
            // deleted, while a store error is only logged.
            String deletedString = this.sloganList.getString(this.sloganList.getSelectedIndex());
            int selectedIndex = this.teamStore.findRecordId(deletedString);
            System.out.println("text to be deleted");
            if (selectedIndex != -1) {
                try {
                    this.teamStore.recordStore.deleteRecord(selectedIndex);
                } catch (RecordStoreException e) {
                    System.out.println(new StringBuffer("EX in deleteRecord").append(e).toString());
                    e.printStackTrace();
                }
            }
            // After reloading, the list is rebuilt with fresh commands and keeps the old selection
            // if it is still in range: deleting the last of three slogans at index 2 leaves two,
            // so the default selection stands.
            loadSlogans();
            int selectedIndex1 = 0;
            if (this.sloganList != null)
                selectedIndex1 = this.sloganList.getSelectedIndex();
            // List type 3 is List.IMPLICIT.
            this.sloganList = new List("Text", 3, this.slogans, null);
            if (selectedIndex1 < this.sloganList.size())
                this.sloganList.setSelectedIndex(selectedIndex1, true);
            this.cancelCommand = new Command("Back", 3, 0);
            this.deleteCommand = new Command("Delete", 2, 2);
            this.addNewCommand = new Command("Add New", 4, 5);
            this.editCommand = new Command("Edit", 4, 5);
            this.sloganList.addCommand(this.cancelCommand);
            this.sloganList.addCommand(this.deleteCommand);
            this.sloganList.addCommand(this.addNewCommand);
            this.sloganList.addCommand(this.editCommand);
            this.sloganList.setCommandListener(this);
            this.listShown = true;
            MyMidlet.showDisplayable(this.sloganList);
        } else if (command == this.addNewCommand) {
            this.editing = false;
            showTextForm("");
        } else if (command == this.editCommand) {
            this.editedText = this.sloganList.getString(this.sloganList.getSelectedIndex());
            this.editing = true;
            showTextForm(this.editedText);
        }
    }

    /**
     * Runs on every repaint and changes state each time: it sets cheerTab from the selected tab
     * and advances the blink, marquee, toast and slogan counters, so the paint rate sets how fast
     * they change. Any exception is printed and the rest of the frame is skipped.
     */
    final void paintScreen(Graphics g) {
        try {
            g.drawImage(ImageAssets.headerLogo, MainCanvas.screenWidth / 2 + 5, MainCanvas.topMargin + 3, Graphics.TOP | Graphics.LEFT);
            int currentTab = this.owner.tabBar.selectedIndex;
            if (currentTab == 0) {
                // Team Grid Screen
                this.cheerTab = false;
                if (this.showingGrid) {
                    // With gridWidth 240 and gridHeight 244, columnWidth is 80 and rowHeight is
                    // 244 / 5 + 5 = 53.
                    int columnWidth = this.gridWidth / 3;
                    int rowHeight = this.gridHeight / 5 + 5;

                    this.rowY = this.gridTop;
                    this.columnX = 0;

                    // imageCount always equals i, so flag i lands in column i % 3 and row i / 3,
                    // and team 9 sits alone in the fourth row.
                    int imageCount = 0;
                    for (int i = 0; i < teamFlags.length; i++) {
                        // Highlight selected team with a blinking black/red border
                        if (i == this.selectedTeam && MainCanvas.focusMode == 1) {
                            // The selection box is drawn only while the grid has focus, in a
                            // colour that alternates on each paint.
                            if (this.blinkOn) {
                                g.setColor(0, 0, 0);
                                this.blinkOn = false;
                            } else if (!this.blinkOn) {
                                g.setColor(255, 0, 0);
                                this.blinkOn = true;
                            }
                            g.drawRoundRect(this.columnX + 2 + columnWidth / 2 - 2 - 25, this.rowY + (rowHeight / 2 - this.highlightHeight / 2) + this.font.getHeight(), this.highlightWidth, this.highlightHeight,
                                    2, 2);
                        }

                        // Draw flags
                        if (teamFlags[0] != null) {
                            // Flags are drawn only once slot 0 is loaded; each flag's centre is
                            // kept below the hint bar, at least headerY + font height + 4.
                            int flagY = this.rowY + 2 + rowHeight / 2 - 2 + this.font.getHeight();
                            if (flagY <= this.headerY + 2 + this.font.getHeight()) {
                                flagY = this.headerY + 2 + this.font.getHeight() + 2;
                            }
                            g.drawImage(teamFlags[imageCount], this.columnX + 2 + columnWidth / 2 - 2, flagY, Graphics.HCENTER | Graphics.VCENTER);
                        }

                        this.columnX += columnWidth;
                        imageCount++;

                        // Move to next row after every 3 items
                        if (i % 3 == 2) {
                            // After the third column the cursor returns to the left edge and drops
                            // one row.
                            this.columnX = 0;
                            this.rowY += rowHeight;
                        }
                    }

                    // Draw selected team name header
                    g.setFont(this.font);
                    g.setColor(0xCCFF00);
                    // The name bar is inset ten pixels on each side of the grid.
                    g.fillRect(10, this.headerY, this.gridRight - 20, this.font.getHeight());
                    g.setColor(0, 0, 0);
                    g.drawString(this.teamNames[this.selectedTeam], MainCanvas.screenWidth / 2, this.headerY, Graphics.TOP | Graphics.HCENTER);

                    // Draw scrolling text in black bar
                    String hint = "Press Set Fav. to select Favorite Team";
                    g.setColor(0, 0, 0);
                    g.fillRoundRect(0, this.headerY + 2 + this.font.getHeight(), MainCanvas.screenWidth, this.font.getHeight(), 2, 2);
                    g.setColor(0xFFFFFF);
                    // The hint is centred when it fits; otherwise it scrolls left one pixel per
                    // paint and restarts at marqueeStartX once the whole text has left the screen.
                    if (this.font.stringWidth(hint) < MainCanvas.screenWidth) {
                        g.drawString(hint, MainCanvas.screenWidth / 2, this.headerY + 2 + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawString(hint, this.marqueeX, this.headerY + 2 + this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
                        this.marqueeX--;
                        if (this.marqueeX < -1 * this.font.stringWidth(hint)) {
                            this.marqueeX = this.marqueeStartX;
                        }
                    }

                    // Draw toast message if needed
                    if (this.showToast) {
                        // The counter ends the toast on the second paint, but that paint still
                        // draws the box, so the toast appears in exactly two frames.
                        this.toastTimer++;
                        if (this.toastTimer == 2) {
                            this.toastTimer = 0;
                            this.showToast = false;
                        }
                        int boxWidth = MainCanvas.screenWidth;
                        int boxX = 10;
                        // The box is five lines of the toast font tall, each line with two pixels
                        // of spacing.
                        int boxHeight = (this.toastFont.getHeight() + 2) * 5;
                        int boxY = (MainCanvas.screenHeight - boxHeight) / 2;
                        g.setColor(0, 0, 0);
                        g.drawRoundRect(boxX - 1, boxY - 1, boxWidth - 2 * 9, boxHeight + 2, 20, 20);
                        g.setColor(255, 255, 255);
                        g.fillRoundRect(boxX, boxY, boxWidth - 2 * 10, boxHeight, 20, 20);
                        g.setColor(0, 0, 0);
                        g.drawString("Your favorite team", MainCanvas.screenWidth / 2,
                                MainCanvas.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                        g.drawString(this.chosenTeam, MainCanvas.screenWidth / 2,
                                MainCanvas.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    }

                    // Blinking focus border for tab selection
                    if (MainCanvas.focusMode == 0) {
                        // When focus sits on the tab bar, a blinking border marks the first tab.
                        if (this.blinkOn) {
                            g.setColor(0, 0, 0);
                            this.blinkOn = false;
                        } else if (!this.blinkOn) {
                            g.setColor(255, 0, 0);
                            this.blinkOn = true;
                        }
                        g.drawRoundRect(0, MainCanvas.topMargin + 2, TabBar.size, 22, 10, 10);
                    }

                    // Draw softkeys
                    MainCanvas.drawSoftKeys(g, "Back", "Set Fav.", "Details");
                } else if (!this.showingGrid) {
                    // Team Details Screen
                    this.detailPanel.drawText(g);

                    g.setColor(0x000000);
                    MainCanvas.drawSoftKeys(g, "Back", null, null);
                    MainCanvas.drawScrollArrows(g);
                }
            } else if (currentTab == 1) {
                // Cheer Screen with rotating slogans
                this.cheerTab = true;
                g.setColor(0x000000);
                // With more than one slogan, every second paint picks a random index from 0 to
                // sloganCount - 1.
                if (this.sloganCount > 1) {
                    this.sloganTimer++;
                    if (this.sloganTimer == 2) {
                        int range = this.sloganCount;
                        this.sloganIndex = Math.abs(this.random.nextInt()) % range;
                        this.sloganTimer = 0;
                    }
                }

                if (this.favoriteTeam != "") {
                    // Take the team name that follows the slogan prefix
                    if (this.slogans[this.sloganIndex] != null) {
                        String slogan = this.slogans[this.sloganIndex];
                        int idx = slogan.indexOf("r for ");
                        String favName = idx == -1 ? this.favoriteTeam : slogan.substring(idx + 6);
                        // Show only favorite team name at the bottom
                        int textY1 = MainCanvas.screenHeight - ((font.getHeight() + 10) * 2);
                        int textY2 = MainCanvas.screenHeight - (font.getHeight() + 10);
                        g.drawString("I Cheer For", MainCanvas.screenWidth / 2, textY1, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawString(favName, MainCanvas.screenWidth / 2, textY2, Graphics.BOTTOM | Graphics.HCENTER);
                    }

                    g.setColor(0x000000);
                    // A 102 by 72 black backdrop centred on screen behind the flag.
                    g.fillRect(MainCanvas.screenWidth / 2 - 51, MainCanvas.screenHeight / 2 - 36, 102, 72);

                    // Draw the image in the center
                    g.drawImage(this.favoriteFlag, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    if (this.blinkOn) {
                        g.setColor(0, 0, 0);
                        this.blinkOn = false;
                    } else if (!this.blinkOn) {
                        g.setColor(255, 0, 0);
                        this.blinkOn = true;
                    }
                    // A blinking border marks the second tab while this tab is shown.
                    g.drawRoundRect(TabBar.size + 1, MainCanvas.topMargin + 2, TabBar.size - 1, 22, 10, 10);

                    MainCanvas.drawSoftKeys(g, "Back", "", null);
                } else {
                    MainCanvas.drawSoftKeys(g, "Back", "", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
