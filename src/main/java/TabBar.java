/*
 * Lays out and draws a row of equal-width tabs under a 22-pixel top strip and moves the selection
 * with the left and right keys. setItems must run before paintBar: it keeps the labels, loads tab
 * images scaled to menuWidth divided by the label count, and fills the width and offset arrays.
 * With fewer than five labels each tab draws a selected or unselected button image and its label,
 * and with five or more a per-position icon and no text. The images and size are static, so every
 * TabBar shares the set loaded last.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//   Tab navigation control
public final class TabBar {

    private int itemColor = 0x7f5e17;
    private int selectedColor = 0x7f5417;
    private int borderColor = 0;
    private int focusedBorderColor = 0;
    private int itemGap = 2;
    private Font normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public int selectedIndex = 0;
    private int[] itemWidths = null;
    private int[] itemOffsets = null;
    public static int tabHeight = 25;
    private String[] labels = null;
    private int totalWidth = 0;
    private static int topY = 22;
    private int viewportWidth = 0;
    private Image[] icon = new Image[5];
    /**
     * Starts at 47; layoutItems sets it to 52 by adding a 5-pixel margin below the tabs.
     */
    public static int barHeight = topY + tabHeight;   
    private int count = 0;
    private static Image tabBackground,  buttonImage,  unselectedButtonImage;
    /**
     * Width of one tab, shared by every instance and set again on each loadImages call.
     */
    public static int size = 0;
    private int labelCount = 0;
    private int scrollOffset = 0;
    private int textOffset = 2;
    
    

    /**
     * labels must have at least one entry, because loadImages divides the width by its length; the
     * selection always goes back to the first tab.
     */
    public void setItems(String[] labels, int menuWidth) {
        this.labels = labels;     
        selectedIndex = 0;
        viewportWidth = menuWidth;

        System.out.println("viewportWidth = " + viewportWidth);

        labelCount = labels.length;
        loadImages(labels.length,menuWidth);
        layoutItems();

    }

    private void loadImages(int itemCount,int menuWidth) {
        // For example, a 240-pixel width with two labels gives 120-pixel tabs.
        size = menuWidth / itemCount;
        
        // A failed load is only logged, and any image not reached keeps its earlier value.
        try {
            if (itemCount < 5) {
                buttonImage = Image.createImage("/back-button.png");
                buttonImage = ImageAssets.resizeImage(buttonImage, size, 20);

                tabBackground = Image.createImage("/tback.png");
                tabBackground = ImageAssets.resizeImage(tabBackground, size, 25);

                unselectedButtonImage = Image.createImage("/Unsback-button.png");
                unselectedButtonImage = ImageAssets.resizeImage(unselectedButtonImage, size, 20);
            } else {
                tabBackground = Image.createImage("/tback.png");
                tabBackground = ImageAssets.resizeImage(tabBackground, size, 25);

                for (int i = 0; i < 5; i++) {
                    icon[i] = Image.createImage("/Thisicon/" + i + ".png");
                    icon[i] = ImageAssets.resizeImage(icon[i], size, 20);
                }
            }


        } catch (Exception e) {
            System.out.println("Exception in loadGropImage =" + e);
        }
    }

    /**
     * Offsets add the width plus a gap after the first tab; with size 120 and gap 2 they are 0 and
     * 120, and totalWidth ends at 242.
     */
    private void layoutItems() {
        tabHeight = 25;
        count = 0;
        totalWidth = 0;
        scrollOffset = 0;
        itemWidths = new int[labels.length];
        itemOffsets = new int[labels.length];
        for (int i = 0; i < itemWidths.length; i++) {
            itemWidths[i] = size;
            System.out.println("size = " + itemWidths[i]);
            itemOffsets[i] = totalWidth;
            totalWidth += itemWidths[i];
            if (i > 0) {
                totalWidth += itemGap;
            }
            count++;
        }

        barHeight = topY + tabHeight + 5;
        
    }

    /**
     * The selection stops at either end and does not wrap; any dir other than 1 or -1 changes
     * nothing.
     */
    private void moveSelection(int dir) {

        try {
            if (dir == 1) {
                if (selectedIndex < (count - 1)) {
                    selectedIndex++;
                }
            } else {           
                if (dir == -1) {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }
                }
            }    
        } catch (Exception e) {
        }
        
    }

    public void paintBar(Graphics g) {       
        try {
            // Sets the MainCanvas paintDone flag before any drawing starts.
            MainCanvas.paintDone = true;
            int x = 0;
            g.setColor(MainCanvas2.bgcolor);
            g.fillRect(0, topY, viewportWidth, tabHeight);

            g.setColor(0);
            g.drawRect(0, topY - 1, MainCanvas.screenWidth, tabHeight + 3);           


            for (int i = 0; i < labels.length; i++) {
                g.setColor(i == selectedIndex ? selectedColor : itemColor);
                if (i == selectedIndex) {
                    g.drawImage(tabBackground, x, topY, 0);
                }            

                g.setColor(0);

                if (labelCount < 5) {
                    if (i == selectedIndex) {
                        g.drawImage(buttonImage, x, topY + 2, 0);
                        g.setFont(boldFont);
                    } else {
                        g.drawImage(unselectedButtonImage, x, topY + 2, 0);
                        g.setFont(normalFont);
                    }
                } else {
                    g.drawImage(icon[i], x, topY + 2, 0);
                }

                // Centres the label across the tab width plus the gap; a 120-pixel tab, gap 2 and
                // a 40-pixel label give (122 - 40) / 2 = 41.
                textOffset = (itemWidths[i] + itemGap - normalFont.stringWidth(labels[i])) / 2;
                // A label is drawn only when it fits inside one tab and button images, not icons,
                // are in use.
                if (normalFont.stringWidth(labels[i]) < size && labelCount < 5) {
                    g.drawString(labels[i], x + textOffset, topY + 3, Graphics.LEFT | Graphics.TOP);
                }
                // Each x moves by width plus gap, so the second tab is drawn at 122 instead of at
                // its stored offset.
                x += itemWidths[i] + itemGap;
            }

        } catch (Exception e) {
            System.out.println("Exception " + e);
        }
    }
     

    public void handleKey(int keyCode) {
        switch (keyCode) {
            // right key or key 6
            case -4:
            case Canvas.KEY_NUM6:
                // On main canvas screen 5, right moves are ignored while the venue list is hidden.
                if (MainCanvas.currentScreen == 5 && !VenueScreen.showList) {
                    break;
                }
                moveSelection(1);
                break;
            // left key or key 4
            case -3:
            case Canvas.KEY_NUM4:
                moveSelection(-1);
                return;
            default:
                break;
        }
    }
}
