/*
 * Draws a month grid for one year from fixed month-length and start-column tables, lets the player
 * move a selection by a day or a week, and opens a detail text for highlighted days. The
 * constructor starts the selection at today's date from the device clock and derives the cell
 * layout from the MainCanvas screen sizes. handleKey changes the selection through moveSelection
 * or switches between the grid and a TextPanel, and drawCalendar paints whichever of the two is
 * active. drawCalendar also recomputes hasAlert and alertId from the selection on each paint, and
 * handleKey reads those values to choose the text that View opens.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CalendarView {
    private static String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Drawn one per column during the first seven iterations of the day loop; index 0 is painted
     * red, like the day numbers in the first column.
     */
    private static String[] dayNames = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * Fixed month lengths indexed by 0-based month; they bound both the grid loop and
     * moveSelection, with February at 28 whatever the year.
     */
    private int[] daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Column (0 to 6, under the dayNames headers) in which the 1st of each month is drawn;
     * drawCalendar multiplies it by the cell pitch for the first x and adds it when deciding where
     * rows break.
     */
    private int[] monthStartOffsets = new int[]{6, 2, 2, 5, 0, 3, 5, 1, 4, 6, 2, 4};
    private int rowSpacing = 1;
    private int columnSpacing = 0;
    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int weekdayColor = 13209;
    private Font headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private int headerColor = 3342591;
    private Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private int gridWidth = 0;
    private int cellWidth = 0;
    private int cellHeight = 0;
    private Calendar calendar = null;
    /**
     * True while the grid is shown; false while messageView shows a day's detail text, during
     * which keys go to the panel and moveSelection does nothing.
     */
    private boolean active = true;
    private TextPanel messageView = null;
    private int topY;
    /**
     * Detail texts looked up by alertId; the mapping in drawCalendar reaches index 48, so every
     * highlighted day can open only if there are at least 49 entries.
     */
    public static String[] alertTexts;
    private int selectedDay;
    private int selectedMonth;
    private int daysInSelectedMonth;
    private int selectedOffset;
    private int selectedYear;
    /**
     * Flipped each time the selected cell is painted, so the outline alternates between black and
     * red on successive repaints.
     */
    private boolean blinkState;
    private int cellX;
    private int gridTopY;
    /**
     * Set by drawCalendar for the selected day and read by handleKey when View is pressed, so both
     * reflect the last painted state.
     */
    private boolean hasAlert;
    private int alertId;

    public CalendarView(int heightOffset) {
        selectedDay = 0;
        selectedMonth = 0;
        daysInSelectedMonth = 0;
        selectedOffset = 0;
        selectedYear = 0;
        blinkState = true;
        cellX = 0;
        gridTopY = 0;
        hasAlert = false;
        alertId = 0;
        this.calendar = Calendar.getInstance();
        this.topY = heightOffset;
        this.messageView = new TextPanel();
        this.messageView.setText("Calender detail", MainCanvas.screenWidth, MainCanvas.screenHeight, MainCanvas.contentY);
        // Seven columns across the screen; drawCalendar steps by cellWidth + 1, leaving a
        // one-pixel gap between cells.
        this.cellWidth = MainCanvas.screenWidth / 7;
        // Replaces the value stored from heightOffset above, so the layout depends only on
        // MainCanvas.contentY.
        this.topY = MainCanvas.contentY + 5;
        // The grid starts below two header-font lines: the month title and the weekday letters.
        this.gridTopY = this.topY + 2 * this.headerFont.getHeight();
        // One header-font line is kept free at the bottom and the rest is split into seven rows; a
        // 320-pixel screen with a 15-pixel font and gridTopY 50 gives (320 - 15 - 50) / 7 = 36.
        this.cellHeight = (MainCanvas.screenHeight - this.headerFont.getHeight() - this.gridTopY) / 7;
        this.gridWidth = 7 * this.cellWidth;
        // The day of month is 1-based; selectedDay is kept 0-based.
        this.selectedDay = this.calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // The month is 0 for January, matching the table indexes.
        this.selectedMonth = this.calendar.get(Calendar.MONTH);
        // Month length and start column follow selectedMonth; moveSelection refreshes both
        // whenever the month changes.
        this.daysInSelectedMonth = this.daysInMonth[this.selectedMonth];
        this.selectedOffset = this.monthStartOffsets[this.selectedMonth];
        this.selectedYear = this.calendar.get(Calendar.YEAR);
    }

    /**
     * -4 and -3 move one day, -2 and -1 move a week and also toggle the AppStatus bottom or top
     * focus, -7 leaves the detail text or returns to the menu, and -5 or -6 opens the detail text
     * for a highlighted day. After the switch, any key is passed to messageView while the detail
     * text is shown, including the key that just opened it.
     */
    public final void handleKey(int i) {
        switch (i) {
            case -7: {
                // From the detail text this goes back to the grid; from the grid it clears
                // TextPanel.highlightTeams and hands control back to the menu.
                if (!this.active) {
                    this.active = true;
                } else if (this.active) {
                    TextPanel.highlightTeams = false;
                    MainCanvas.returnToMenu();
                }
                // Both overlay focus flags are cleared on this key only when the overlay is
                // enabled.
                if (!AppStatus.isOverlayEnabled()) break;
                AppStatus.setTopFocused(false);
                AppStatus.setBottomFocused(false);
                break;
            }
            case -4: {
                this.moveSelection(1);
                break;
            }
            case -3: {
                this.moveSelection(-1);
                break;
            }
            case -2: {
                // The first press focuses the bottom overlay when it can and a further press
                // clears both flags; the week move happens in either case.
                if (AppStatus.canFocusBottom() && !AppStatus.isBottomFocused()) {
                    AppStatus.setBottomFocused(true);
                    AppStatus.setTopFocused(false);
                } else if (AppStatus.isBottomFocused()) {
                    AppStatus.setTopFocused(false);
                    AppStatus.setBottomFocused(false);
                }
                this.moveSelection(7);
                break;
            }
            case -1: {
                if (AppStatus.canFocusTop() && !AppStatus.isTopFocused()) {
                    AppStatus.setTopFocused(true);
                    AppStatus.setBottomFocused(false);
                } else if (AppStatus.isTopFocused()) {
                    AppStatus.setTopFocused(false);
                    AppStatus.setBottomFocused(false);
                }
                this.moveSelection(-7);
                break;
            }
            case -5:
            case -6: {
                // Acts only when the last paint found an entry for the selected day; a fresh
                // TextPanel is built each time at a fixed y of 25 and filled with that entry.
                if (this.active && this.hasAlert) {
                    TextPanel.highlightTeams = true;
                    String string = alertTexts[this.alertId];
                    try {
                        System.out.println(new StringBuffer("Calender Line =").append(string).toString());
                        this.messageView = null;
                        this.messageView = new TextPanel();
                        this.messageView.resize(MainCanvas.screenWidth, MainCanvas.screenHeight, 25);
                        this.messageView.setLines(string, true);
                    }
                    catch (Exception exception) {
                        // A failure while building the panel is only logged; active is still
                        // cleared below.
                        System.out.println(new StringBuffer("Exception in setString = ").append(exception).toString());
                    }
                    this.active = false;
                }
            }
        }
        if (!this.active) {
            this.messageView.handleKey(i);
        }
    }

    /**
     * Moves selectedDay by step, which must be 1, -1, 7 or -7; other values leave it unchanged.
     * Crossing the end of a month lands on the 1st of the next month, not on the carried-over day:
     * index 28 of a 30-day month plus 7 gives 35, which becomes day 0 of the following month.
     * Crossing the start lands on the last day of the previous month. The year never changes, so
     * moves past the end of December or before the start of January are undone.
     */
    private void moveSelection(int step) {
        if (!this.active) {
            return;
        }
        int previousDay = this.selectedDay;
        if (step == 1) {
            ++this.selectedDay;
        } else if (step == -1) {
            --this.selectedDay;
        } else if (step == 7) {
            this.selectedDay += 7;
        } else if (step == -7) {
            this.selectedDay -= 7;
        }
        if (this.selectedDay >= this.daysInSelectedMonth) {
            if (this.selectedMonth != 11) {
                this.selectedDay = 0;
                if (this.selectedMonth < 11) {
                    ++this.selectedMonth;
                }
                this.daysInSelectedMonth = this.daysInMonth[this.selectedMonth];
                this.selectedOffset = this.monthStartOffsets[this.selectedMonth];
            } else {
                this.selectedDay = previousDay;
            }
        }
        // Going back a week from index 2 gives -5, which lands on the previous month's last day
        // rather than seven days earlier.
        if (this.selectedDay < 0) {
            if (this.selectedMonth != 0) {
                if (this.selectedMonth > 0) {
                    --this.selectedMonth;
                }
                this.selectedDay = this.daysInMonth[this.selectedMonth] - 1;
                this.daysInSelectedMonth = this.daysInMonth[this.selectedMonth];
                this.selectedOffset = this.monthStartOffsets[this.selectedMonth];
            } else {
                this.selectedDay = previousDay;
            }
        }
    }

    /**
     * For the grid, day i (0-based) is drawn at column (i + selectedOffset) mod 7, in rows of
     * cellHeight + 1 starting at gridTopY, and the same pass sets hasAlert and alertId for the
     * selected day. Each call flips blinkState and resets cellX, so every repaint changes the
     * selected outline's color.
     */
    public final void drawCalendar(Graphics graphics) {
        if (this.active) {
            graphics.setFont(this.largeFont);
            // The first cell's x comes from the start column: with offset 3 and cellWidth 30 the
            // 1st is drawn at x 93.
            this.cellX = this.selectedOffset * (this.cellWidth + 1);
            int rowY = this.gridTopY;
            int headerX = 0;
            graphics.setFont(this.headerFont);
            graphics.setColor(this.headerColor);
            graphics.drawString(monthNames[this.selectedMonth] + " " + this.selectedYear, this.gridWidth / 2, this.topY, Graphics.TOP | Graphics.HCENTER);
            int i = 0;
            while (i < this.daysInSelectedMonth) {
                // The weekday header row is drawn during the first seven days, so it relies on
                // every month having at least seven days.
                if (i < 7) {
                    if (i == 0) {
                        graphics.setColor(255, 0, 0);
                    } else {
                        graphics.setColor(this.weekdayColor);
                    }
                    graphics.setFont(this.headerFont);
                    graphics.drawString(dayNames[i], headerX + this.cellWidth / 2, this.topY + this.headerFont.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
                    headerX += this.cellWidth + 1;
                }
                // days with a scheduled match get a coloured background
                if (i >= 7 && i <= 30 && this.selectedMonth == 3 || i >= 0 && i < 22 && this.selectedMonth == 4 || (i == 23 || i == 24 || i == 26 || i == 27) && this.selectedMonth == 4) {
                    graphics.setColor(10079283);
                    graphics.fillRect(this.cellX + 2, rowY + 8, this.cellWidth - 4, this.cellHeight - 2);
                }
                System.out.println(new StringBuffer("value of before i=== ").append(i).toString());
                graphics.setFont(this.smallFont);
                if (i == this.selectedDay) {
                    if (this.blinkState) {
                        graphics.setColor(0);
                        this.blinkState = false;
                    } else if (!this.blinkState) {
                        graphics.setColor(255, 2, 0);
                        this.blinkState = true;
                    }
                    // The outline starts 6 pixels below the row top, while the highlight fill
                    // starts 8 pixels down.
                    graphics.drawRoundRect(this.cellX, rowY + 6, this.cellWidth, this.cellHeight, 2, 2);
                }
                // Day numbers in the first column are red, matching the first header letter.
                if (this.cellX == 0) {
                    graphics.setColor(255, 0, 0);
                } else {
                    graphics.setColor(0);
                }
                graphics.drawString(String.valueOf(i + 1), this.cellX + this.cellWidth / 2, rowY + this.cellHeight / 2, Graphics.TOP | Graphics.HCENTER);
                // Depends only on the selection, so every pass of the loop reaches the same
                // result; months other than 3 and 4 always clear hasAlert.
                if (this.selectedDay >= 7 && this.selectedDay <= 30 && this.selectedMonth == 3 || this.selectedDay >= 0 && this.selectedDay < 22 && this.selectedMonth == 4 || (this.selectedDay == 23 || this.selectedDay == 24 || this.selectedDay == 26 || this.selectedDay == 27) && this.selectedMonth == 4) {
                    System.out.println(new StringBuffer("value of after i=== ").append(i).toString());
                    System.out.println("alertid = " + this.alertId + "seletedMoth = " + this.selectedMonth + "selectedDate = " + this.selectedDay);
                    this.hasAlert = true;
                    // alertId numbers the highlighted days in order: month 3 index 7 gives 0 and
                    // index 29 gives 22, month 4 index 0 gives 23 and index 21 gives 44, then 45
                    // to 48 for indexes 23, 24, 26 and 27.
                    if (this.selectedMonth == 3) {
                        this.alertId = this.selectedDay - 7;
                        System.out.println("ALert Id===    " + this.alertId);
                    } else if (this.selectedMonth == 4) {
                        if (this.selectedDay < 22) {
                            this.alertId = this.selectedDay + 23;
                            System.out.println("ALert Id===    " + this.alertId);
                        } else if (this.selectedDay == 23) {
                            this.alertId = 45;
                        } else if (this.selectedDay == 24) {
                            this.alertId = 46;
                        } else if (this.selectedDay == 26) {
                            this.alertId = 47;
                        } else if (this.selectedDay == 27) {
                            this.alertId = 48;
                        }
                    }
                } else {
                    this.hasAlert = false;
                }
                this.cellX += this.cellWidth + 1;
                // A new row starts after each Saturday column; for example with offset 6, the 1st
                // (i = 0) ends a row.
                if ((i + 1 + this.selectedOffset) % 7 == 0) {
                    rowY += this.cellHeight + 1;
                    this.cellX = 0;
                }
                ++i;
            }
            // The two footer lines are drawn for every year except the one compared here, in the
            // color left by the last day drawn; anchor 17 is TOP | HCENTER.
            if (this.selectedYear != 2010) {
                graphics.drawString("Super Champions T20 League Calender", MainCanvas.screenWidth / 2, MainCanvas.screenHeight - 40, 17);
                graphics.drawString("only Valid for 2011", MainCanvas.screenWidth / 2, MainCanvas.screenHeight - 20, 17);
            }
            // View appears only when the selected day has an entry, matching the check in
            // handleKey.
            if (this.hasAlert) {
                MainCanvas.drawSoftKeys(graphics, "Back", "View", null);
            } else {
                MainCanvas.drawSoftKeys(graphics, "Back", null, null);
            }
        } else if (!this.active) {
            this.messageView.drawText(graphics);
            MainCanvas.drawSoftKeys(graphics, "Back", null, null);
            MainCanvas.drawScrollArrows(graphics);
        }
    }
}
