/*
 * Draws a two-page team list: a column of page buttons on the left and, on the right, seven team
 * names with flags for the chosen page. selectedRow is the 1-based page, kept between 1 and maxRow
 * by handleKey, and drawTeams uses it both to raise the chosen button and to pick the slice of
 * teamNames and flagImages. Layout values come from MainCanvas and ImageAssets when the view is
 * constructed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TeamListView {
    private String[] teamNames;
    private int[] teamIndexes;
    private Font font;
    private int rowStartY;
    private int topY;
    private int selectedRow;
    private int maxRow;
    private int boxWidth;
    private int listHeight;
    private boolean upPressed;
    private boolean downPressed;

    public TeamListView() {
        this.rowStartY = 20;
        this.selectedRow = 1;
        this.maxRow = 2;
        this.boxWidth = 20;
        this.listHeight = 20;
        this.upPressed = false;
        this.downPressed = false;
        this.teamIndexes = new int[]{16, 11, 28, 6, 5, 23, 7, 18, 2, 31, 1, 12, 10, 9, 4, 14, 15, 29, 30, 17, 26, 27, 19, 8, 13, 3, 25, 31, 20, 24, 22, 21};
        this.teamNames = new String[]{"Pakistan", "Bangladesh", "Australia", "Sri Lanka", "New Zealand", "Zimbabwe", "South Africa", "India", "Kenya", "West Indies", "England", "Ireland", "Netherlands", "Canada"};
        // This assignment replaces the list above; this order is the one drawn, and it must stay
        // aligned with flagImages in drawTeams.
        this.teamNames = new String[]{"Australia", "Canada", "Kenya", "New Zealand", "Pakistan", "Sri Lanka", "Zimbabwe", "Bangladesh", "England", "India", "Ireland", "Netherlands", " South Africa", "West Indies"};
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Button width comes from ImageAssets, so ImageAssets must be set up before this view is
        // made.
        this.boxWidth = ImageAssets.buttonWidth;
        this.rowStartY = MainCanvas.contentY + 5;
        this.topY = this.rowStartY;
        this.listHeight = MainCanvas.screenHeight - this.font.getHeight() - this.rowStartY;
        ImageAssets.setIconSize(25, 25);
        System.out.println("height = " + this.listHeight + "initialTopY" + this.topY);
    }

    final void drawTeams(Graphics graphics) {
        graphics.setFont(this.font);
        int buttonY = this.rowStartY + 5;
        graphics.setColor(12063804);
        graphics.drawRect(2, this.topY + 5, this.boxWidth + 10, 55);
        // Null entries in ImageAssets.buttons are skipped without taking space; the selected
        // button uses its selected image drawn 3 pixels higher.
        for (int index = 0; index < ImageAssets.buttons.length; ++index) {
            if (ImageAssets.buttons[index] == null) continue;
            if (index == this.selectedRow - 1) {
                graphics.drawImage(ImageAssets.selectedButtons[index], 5, buttonY - 3, 0);
            } else {
                graphics.drawImage(ImageAssets.buttons[index], 5, buttonY, 0);
            }
            buttonY += ImageAssets.buttons[index].getHeight() + 2;
        }
        // The outline uses the first button's height plus the 2-pixel gap as the row pitch, so it
        // lines up when all buttons share that height.
        int highlightY = this.topY + (this.selectedRow - 1) * (ImageAssets.buttons[0].getHeight() + 2);
        graphics.setColor(0);
        graphics.drawRect(4, highlightY + 5, this.boxWidth + 5, 27);
        // each page lists seven teams
        int firstTeam = (this.selectedRow - 1) * 7;
        int nameY = this.topY + 5;
        graphics.setColor(0);
        // Position k holds the flag drawn beside teamNames[k], picked from CheerScreen.teamFlags
        // by index, so reordering names needs the same change here.
        Image[] flagImages = new Image[]{CheerScreen.teamFlags[2], CheerScreen.teamFlags[13], CheerScreen.teamFlags[8], CheerScreen.teamFlags[4], CheerScreen.teamFlags[0], CheerScreen.teamFlags[3], CheerScreen.teamFlags[5], CheerScreen.teamFlags[1], CheerScreen.teamFlags[10], CheerScreen.teamFlags[7], CheerScreen.teamFlags[11], CheerScreen.teamFlags[12], CheerScreen.teamFlags[6], CheerScreen.teamFlags[9]};
        System.out.println(new StringBuffer("flagImage.length%%%%%%%%%%%%%%%%%%%").append(flagImages.length).toString());
        // Page 2 covers indexes 7 to 13 of the 14 names; the checks skip names past the end of
        // either array, though nameY still advances by the flag height.
        for (int team = firstTeam; team < firstTeam + 7; ++team) {
            int flagX = 50;
            if (team < this.teamNames.length && team < this.teamIndexes.length) {
                graphics.drawString(this.teamNames[team], 85, nameY, Graphics.TOP | Graphics.LEFT);
                if (flagImages[team] != null) {
                    graphics.drawImage(flagImages[team], flagX, nameY, Graphics.TOP | Graphics.LEFT);
                }
            }
            nameY += flagImages[team].getHeight() + 1;
        }
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            // -2 or the 8 key moves to the next page, stopping at maxRow, and requests bottom
            // focus when AppStatus allows it.
            case -2:
            case Canvas.KEY_NUM8: {
                if (AppStatus.canFocusBottom()) {
                    AppStatus.setBottomFocused(true);
                    AppStatus.setTopFocused(false);
                }
                if (this.selectedRow < this.maxRow) {
                    ++this.selectedRow;
                }
                this.upPressed = false;
                break;
            }
            // -1 or the 2 key moves to the previous page, stopping at 1, and requests top focus
            // when AppStatus allows it.
            case -1:
            case Canvas.KEY_NUM2: {
                if (AppStatus.canFocusTop()) {
                    AppStatus.setBottomFocused(false);
                    AppStatus.setTopFocused(true);
                }
                if (this.selectedRow > 1) {
                    --this.selectedRow;
                }
                this.downPressed = false;
            }
        }
    }
}
