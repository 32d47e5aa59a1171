/*
 * Draws a scrolling grid of image cells with labels on a full-screen canvas and moves a selection
 * through it with the arrow keys. layout() turns the screen size into columns, visible rows, total
 * rows and cells per screen. keyPressed and nextItem change selected and pageOffset, the first
 * visible row, and paint draws from item pageOffset * columns onward. Selection can also leave the
 * grid for a top bar (selected = -1) or a bottom bar (selected = items.length), whose focus is
 * shared through AppStatus. The constructor runs layout() so the counts are set before any key or
 * paint uses them.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemGridCanvas extends Canvas {

    private byte itemWidth = 50; //widthOfItem;
    private byte itemHeight = 50;
    private byte columns; //NoOfItemInaLine;
    private byte rows; //rows visible on one screen
    /**
     * Rows beyond those that fit on one screen, pageCount - rows and never below 0; a value above
     * 0 turns on the scrollbar in paint.
     */
    private byte extraPages; //rows that do not fit on one screen
    private byte selected;
    /**
     * Index of the first visible row; the first visible item is pageOffset * columns.
     */
    private byte pageOffset;
    /**
     * Number of cells on one screen, rows * columns.
     */
    private byte pageSize; //eachPageContain
    private byte pageCount; //total number of rows

    private Image[] images;
    private String[] items;

    /**
     * Y of the first row of cells, set in layout() to lineHeight + 17 to leave a header strip
     * above the grid.
     */
    private int topY = 0;
    private Font font;
    /**
     * Font height plus one pixel, used for the label row and the top and bottom strips in
     * layout().
     */
    private byte lineHeight;

    public ItemGridCanvas(byte cat, String[] items, Image[] images) {
        setFullScreenMode(true);

        this.items = items;
        this.images = images;
        System.out.println("items **********   " + this.items.length);
        System.out.println("images ###########   " + this.images.length);

        
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The font is fetched before layout() because every row height there includes lineHeight.
        lineHeight = (byte) (font.getHeight() + 1);
        layout();

        while (selected != 0) {
            nextItem();
        }
    }

    private void layout() {

        // Reserves a strip of lineHeight + 6 at top and bottom; each row needs itemHeight + 2 +
        // lineHeight + 5 pixels for image, gap, label and spacing. Example: with a font 12 px high
        // lineHeight is 13, the strips take 38 px, a 320 px screen leaves 282, and 282 / 70 gives
        // 4 rows.
        short topBottomheight = (short) ((lineHeight + 6) * 2);
        short HverticalSpace = (short) (getHeight() - topBottomheight);
        topY = lineHeight + 17;

        rows = (byte) (HverticalSpace / (itemHeight + 2 + lineHeight + 5));
        System.out.println("in main screen canvas, bVerticalNumber: " + rows);
        // Each column is itemWidth + 20 wide, after 10 px of margin: a 240 px screen gives 230 /
        // 70 = 3 columns.
        columns = (byte) ((getWidth() - 10) / (itemWidth + 20));

        // pageCount is the number of grid rows, rounded up so a partial last row counts: with 10
        // items and 3 columns, 10 % 3 = 1 gives 1, plus 10 / 3 = 3, so 4 rows.
        pageCount = (byte) (items.length % columns);
        if (pageCount != 0) {
            pageCount = 1;
        }

        pageCount += items.length / columns;

        extraPages = (byte) (pageCount - rows);
        if (extraPages < 0) {
            extraPages = 0;
        }

        pageSize = (byte) (rows * columns);
    }

    /**
     * Returns the selected item index, or -1 or items.length while the top or bottom bar holds
     * focus.
     */
    public final int getSelected() {
        return selected;
    }

    public final void sizeChanged(int w, int h) {
        byte oldSelected = selected;
        layout();
        selected = 0;
        pageOffset = 0;

        // After a resize, pageSize and columns change, so pageOffset is rebuilt by stepping from 0
        // back to the old selection rather than being kept. A focus on the top or bottom bar (-1
        // or items.length) is kept, with the view at the top or at the last item.
        while (selected < oldSelected && selected < items.length - 1) {
            nextItem();
        }
        selected = oldSelected;

        repaint();
    }

    public final void paint(final Graphics g) {
      setFullScreenMode(true);
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {

            int itemX;
            int itemY = topY;
            // Centres the block of columns and shifts it 5 px right: 240 px wide with 3 columns
            // gives (240 - 210) / 2 + 5 = 20.
            itemX = ((getWidth() - (itemWidth + 20) * columns) / 2)+5;

            int x = itemX;

            byte vRows = (byte) Math.min(rows, pageCount);
            byte paint;
            // Index of the next item to draw, starting at the first item of the first visible row.
            paint = (byte) (pageOffset * columns);

            if (extraPages > 0) {
                // The track spans the visible rows and is split into extraPages + 1 thumb
                // positions of q pixels; the remainder r is added to the thumb so the last
                // position reaches the track end. Example: 4 rows of 70 px give h1 = 275; with 2
                // extra rows q = 91 and r = 2, so the thumb is 93 px and at pageOffset 2 it spans
                // 182 to 275.
                int h1 = ((vRows * (itemHeight + 2 + lineHeight + 5)) - 5);
                int q = h1 / (extraPages + 1);
                int r = h1 % (extraPages + 1);
                g.setColor(255, 255, 255);
                g.fillRect(getWidth() - 4 - 3, itemY + 3, 4, h1);
                g.setColor(210, 210, 210);
                g.drawRect(getWidth() - 4 - 3, itemY + 3, 4, h1);
                g.setColor(0xDBB37C);
                g.fillRect(getWidth() - 4 - 3, itemY + 3 + pageOffset * q, 4, q + r);
            }

            for (byte i = 0; i < rows; ++i) {
                for (byte j = 0; j < columns; ++j, ++paint) {

                    // Ends the whole paint at the first empty cell of a partly filled last row, or
                    // once the items run out.
                    if (paint >= items.length) {
                        return;
                    }

                    // The selected cell gets two offset rounded outlines; a bar focus of -1 or
                    // items.length never matches a cell.
                    if (paint == selected) {
                        g.setColor(0xB8143C);
                        g.drawRoundRect(itemX - 2, itemY - 2, itemWidth + 4, itemHeight + 4, 8, 8);
                        g.drawRoundRect(itemX - 3, itemY - 1, itemWidth + 6, itemHeight + 2, 10, 10);
                    }
                    g.setFont(font);
                    g.setColor(0x000000);
                    g.drawImage(images[paint], itemX, itemY, Graphics.TOP | Graphics.LEFT);
                    // X that centres the label under the image; it lies left of the image when the
                    // label is wider than itemWidth.
                    short n = (short) (itemX + (itemWidth - font.stringWidth(items[paint])) / 2);

                    // With more than three columns there is no room for a label under each cell.
                    // The selected item's name is drawn once near the bottom of the screen
                    // instead, and it is redrawn on every cell of the loop. When selected is -1 or
                    // items.length, which is the focus on the top or bottom bar, no name is drawn.
                    if (columns <= 3) {
                        // An item whose name equals AppStatus.getExtraItemLabel() is labelled in
                        // red.
                        if (items[paint].equals(AppStatus.getExtraItemLabel())) {
                            g.setColor(255, 0, 0); // red
                        } else {
                            g.setColor(0);
                        }
                        g.drawString(items[paint], n, itemY + itemHeight + 2, Graphics.TOP | Graphics.LEFT);
                    } else if (selected >= 0 && selected < items.length) {
                        if (items[selected].equals(AppStatus.getExtraItemLabel())) {
                            g.setColor(255, 0, 0); // red
                        } else {
                            g.setColor(0);
                        }
                        g.drawString(items[selected], MainCanvas.screenWidth / 2, MainCanvas.screenHeight - (font.getHeight() + 10),
                                Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    // Next cell to the right; after each row x returns to the left edge and y
                    // moves down one row height.
                    itemX += itemWidth + 20;
                }

                itemY += itemHeight + 2 + lineHeight + 5;
                itemX = x;
            }
        } catch (Exception e) {
            // Any exception while drawing is printed and ends this paint, keeping what was drawn
            // so far.
            System.out.println("Exception found  " + e);
        }
    }

    /**
     * Handles key codes -1 to -4 as up, down, left and right; every press ends with a repaint,
     * also for keys that are not handled.
     */
    public final void keyPressed(final int keyCode) {

        switch (keyCode) {
            case -4: // right  key
                // Left and right do nothing while the top or bottom bar holds focus.
                if (!AppStatus.isTopFocused() && !AppStatus.isBottomFocused()) {
                    nextItem();
                }
                break;

            case -3: // left key
                if (!AppStatus.isTopFocused() && !AppStatus.isBottomFocused()) {
                    // Left from the first item wraps to the last item and scrolls to the last
                    // screen, pageCount - rows clamped at 0.
                    if ((selected) == 0) {
                        selected = (byte) (items.length - 1);
                        pageOffset = (byte) (pageCount - rows);

                        if (pageOffset < 0) {
                            pageOffset = 0;
                        }

                    } else {
                        selected = (byte) (selected - 1);
                        // Stepping left past the first visible item scrolls up one row.
                        if (selected < pageOffset * columns) {
                            pageOffset = (byte) (pageOffset - 1);
                        }
                    }
                }

                break;

            case -2: // down key
                // selected + columns reaches pageCount * columns only on the last grid row: with 3
                // columns and 4 rows, indexes 9 to 11. Leaving the grid downward prefers the
                // bottom bar, then the top bar, else wraps to item 0.
                if (((selected + columns) >= (pageCount * columns) && ((!AppStatus.isTopFocused()) && (!AppStatus.isBottomFocused())))) {

                    if (AppStatus.canFocusBottom()) {
                        AppStatus.setBottomFocused(true);
                        AppStatus.setTopFocused(false);
                        selected = (byte) (items.length);
                    } else if (AppStatus.canFocusTop()) {
                        AppStatus.setBottomFocused(false);
                        AppStatus.setTopFocused(true);
                        selected = (-1);
                    } else {
                        selected = 0;
                        pageOffset = 0;
                        AppStatus.setBottomFocused(false);
                        AppStatus.setTopFocused(false);
                    }

                } else {

                    if (!AppStatus.isTopFocused() && !AppStatus.isBottomFocused()) {
                        // Moves one row down; the scroll check runs before the clamp, and a move
                        // into a partly filled last row is clamped to the last item: with 10
                        // items, 3 columns and 4 rows, 8 + 3 = 11 becomes 9.
                        selected = (byte) (selected + columns);

                        if (selected >= pageOffset * columns + pageSize) {
                            pageOffset = (byte) (pageOffset + 1);
                        }
                        if (selected > items.length - 1) {
                            selected = (byte) (items.length - 1);
                        }
                    } else if (AppStatus.isBottomFocused()) {
                        // Down from the bottom bar goes to the top bar if it can take focus, else
                        // to item 0; down from the top bar goes to item 0.
                        if (AppStatus.canFocusTop()) {
                            AppStatus.setBottomFocused(false);
                            AppStatus.setTopFocused(true);
                            selected = (-1);
                        } else {
                            selected = 0;
                            pageOffset = 0;
                            AppStatus.setBottomFocused(false);
                            AppStatus.setTopFocused(false);
                        }
                    } else if (AppStatus.isTopFocused()) {
                        selected = 0;
                        pageOffset = 0;
                        AppStatus.setBottomFocused(false);
                        AppStatus.setTopFocused(false);
                    }
                }

                break;

            case -1: // up key
                // On the first grid row, up prefers the top bar, then the bottom bar, else wraps
                // to the same column of the last row: with 3 columns and 4 rows, item 1 gives 1 -
                // 3 + 12 = 10, clamped to 9 when there are 10 items.
                if ((selected - columns) < 0 && (!AppStatus.isTopFocused()) && (!AppStatus.isBottomFocused())) {
                    if (AppStatus.canFocusTop()) {
                        AppStatus.setTopFocused(true);
                        AppStatus.setBottomFocused(false);
                        selected = (-1);
                    } else {
                        if (AppStatus.canFocusBottom()) {
                            AppStatus.setTopFocused(false);
                            AppStatus.setBottomFocused(true);
                            selected = (byte) (items.length);
                        } else {
                            selected = (byte) (selected - columns + (pageCount * columns));
                            if (selected > items.length - 1) {
                                selected = (byte) (items.length - 1);
                            }
                            pageOffset = (byte) (pageCount - rows);

                            if (pageOffset < 0) {
                                pageOffset = 0;
                            }
                            AppStatus.setTopFocused(false);
                            AppStatus.setBottomFocused(false);
                        }
                    }
                } else {
                    if (!AppStatus.isTopFocused() && AppStatus.isBottomFocused() == false) {
                        selected = (byte) (selected - columns);
                        // Moving up past the first visible row scrolls up one row.
                        if (selected < pageOffset * columns) {
                            pageOffset = (byte) (pageOffset - 1);
                        }

                    } else if (AppStatus.isTopFocused()) {
                        if (AppStatus.canFocusBottom()) {
                            AppStatus.setTopFocused(false);
                            AppStatus.setBottomFocused(true);
                            selected = (byte) (items.length);
                        } else {
                            // With selected at -1 this lands on (pageCount - 1) * columns - 1,
                            // item 8 for 3 columns and 4 rows, before the clamp.
                            selected = (byte) (selected - columns + (pageCount * columns));
                            if (selected > items.length - 1) {
                                selected = (byte) (items.length - 1);
                            }
                            pageOffset = (byte) (pageCount - rows);
                            if (pageOffset < 0) {
                                pageOffset = 0;
                            }
                            AppStatus.setTopFocused(false);
                            AppStatus.setBottomFocused(false);
                        }
                    } else if (AppStatus.isBottomFocused()) {
                        // From the bottom bar selected is items.length, so the sum always exceeds
                        // the last index and the clamp picks the last item: 10 - 3 + 12 = 19
                        // becomes 9.
                        selected = (byte) (selected - columns + (pageCount * columns));
                        if (selected > items.length - 1) {
                            selected = (byte) (items.length - 1);
                        }
                        pageOffset = (byte) (pageCount - rows);
                        if (pageOffset < 0) {
                            pageOffset = 0;
                        }
                        AppStatus.setTopFocused(false);
                        AppStatus.setBottomFocused(false);
                    }

                }

                break;
        }
        repaint();
    }

    /**
     * Advances the selection by one, wrapping from the last item to item 0 and the top of the
     * grid.
     */
    private void nextItem() {
        if (selected == items.length - 1) {
            selected = 0;
            pageOffset = 0;
        } else {
            selected = (byte) (selected + 1);
            // pageOffset * columns + pageSize is the index just past the last visible cell: with 3
            // columns, 4 rows and pageOffset 0, reaching item 12 scrolls down one row.
            if (selected >= pageOffset * columns + pageSize) {
                pageOffset = (byte) (pageOffset + 1);
            }
        }
    }
}
