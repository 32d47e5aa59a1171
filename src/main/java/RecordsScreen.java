/*
 * Shows lists of record names and the record text for a chosen entry. The show methods put one
 * list of names into MainCanvas's menu list; handleKey loads the record data once, then opens
 * either a scrolling page of lines or a centred popup for the chosen entry. drawScreen paints
 * whichever of these the flags showingYearly and showingText select, using category, counted from
 * 1 with 1 for the yearly page, to pick the title and the data row. Keys change the flags and
 * scrollY, and drawScreen reads them on the next paint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class RecordsScreen
{
  private String[] yearOptions = {"2010"};
  private String[] batsmanRecords = {"Most runs", "Highest individual score", "Most runs in a tournament", "Most sixes in a match"};
  private String[] bowlingRecords = {"Most wickets in a tournament", "Most Hatric", "Most Wicket"};
  private String[] fieldingRecords = {"Most dismissals (wicket-keeper)", "Most catch (Non-keeper)", "Most dismissals(Innings)", "Most Catch(Innings)"};
  private String[] otherRecords = {"Most Sixes", "Highest Partnership", "other"};
  /**
   * Fields of the current data row after splitting it on "~".
   */
  private String[] currentLines = null;//year record in to paragraph
  private String[] categories = {"2010 IPL Records", "Batting Records", "Bowling Records", "Fielding Records", "Team Records"};

  private boolean showingYearly = false;
  public boolean active = false;
  /**
   * Data rows from files/preRecord.txt, shared by all instances and read only once, on the first
   * select.
   */
  private static String[] preRecords = null;
  private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /**
   * Counted from 1: category - 1 picks the title and, outside category 1, the data row.
   */
  public int category = 0;
  private boolean scrollable = false;
  /**
   * Y just below the last drawn yearly line, used to stop scrolling down.
   */
  private int contentEnd = 0;
  /**
   * Top y of the yearly lines; handleKey resets it to 20 on each select and moves it in 15 px
   * steps.
   */
  private int scrollY = MainCanvas.contentY + 10;
  private boolean firstLoad = true;
  boolean showingText = false;
  private String[] textLines = null;

  public RecordsScreen(MainCanvas parent)
{
}
  /**
   * Each show method hands one array of record names to MainCanvas.showMatchList; the index later
   * selected in MainCanvas.menuList picks the record in handleKey.
   */
  public final void showYear()
  {     
    MainCanvas.showMatchList(yearOptions, MainCanvas.screenWidth, MainCanvas.screenHeight, false, 0x46);
  }

  public final void showBatting()
  {     
      System.out.println("setBatting Record in List");
    MainCanvas.showMatchList(batsmanRecords, MainCanvas.screenWidth, MainCanvas.screenHeight, false, 0x46);
  }

  public final void showBowling()
  {
    MainCanvas.showMatchList(bowlingRecords, MainCanvas.screenWidth, MainCanvas.screenHeight, false, 0x46);
  }

  public final void showFielding()
  {
   
    MainCanvas.showMatchList(fieldingRecords,MainCanvas.screenWidth, MainCanvas.screenHeight, false, 0x46);
  }

  public final void showOther()
  {
    MainCanvas.showMatchList(otherRecords, MainCanvas.screenWidth, MainCanvas.screenHeight, false, 0x46);
  }

  final void drawScreen(Graphics g)
  {
    g.setColor(MainCanvas2.bgcolor);
    g.fillRect(0, 50, MainCanvas.screenWidth, MainCanvas.screenHeight);
    g.setColor(0x00);
    if (!showingYearly)
    {
      MainCanvas.menuList.paint(g);
    }
    g.setColor(0x0);
    // Category 1 is the yearly records and shows a scrolling list instead of a popup.
    g.drawString(categories[category - (byte) 1], MainCanvas.screenWidth / 2, TabBar.barHeight, Graphics.TOP | Graphics.HCENTER);
    if (category != (byte) 1)//if category of record is Not year
    {
      if (showingText)
      {   //draw previous record
        g.setFont(font);
        // Room for every wrapped line plus three more line heights, which hold the top margin and
        // the "(Ok)" line; the box is centred vertically.
        int h = (font.getHeight() + 2) * (textLines.length + 3);
        int y = (MainCanvas.screenHeight - h) / 2;
        g.setColor(0);
        // A black box one pixel larger on each side, drawn behind the white box, forms its border.
        g.fillRoundRect(9, y - 1, MainCanvas.screenWidth - 18, h + 2, 5, 5);
        g.setColor(0xFFFFFF);
        g.fillRoundRect(10, y, MainCanvas.screenWidth - 20, h, 5, 5);
        g.setColor(0);
        int textY = y + 10;
        for (int i = 0; i < textLines.length; i++)
        {
          g.drawString(textLines[i], MainCanvas.screenWidth / 2, textY, Graphics.TOP | Graphics.HCENTER);
          textY += font.getHeight() + 2;
        }
        textY += 5;
        g.drawString("(Ok)", MainCanvas.screenWidth / 2, textY, Graphics.TOP | Graphics.HCENTER);
      }
    }
    else
    {
      if (showingYearly)
      {
        int curY = scrollY;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        g.setColor(0x0);
        // Lines are clipped above y = 20, so scrolled text passes under the top edge.
        g.setClip(0, 20, MainCanvas.screenWidth, MainCanvas.screenHeight);
        for (int i = 0; i < currentLines.length; i++)
        {
          g.drawString(currentLines[i], 5, curY, Graphics.TOP | Graphics.LEFT);
          curY += font.getHeight() + 2;
          // Once any line reaches within 20 px of the bottom, scrolling is enabled.
          if (curY >= (MainCanvas.screenHeight - 20))
          {
            scrollable = true;
          }
        }
        contentEnd = curY;
      }
    }
    MainCanvas.drawSoftKeys(g, "Back", null, null);
  }

  protected final void handleKey(int key)
  {

    switch (key)
    {
      case -7: // Back

        // Back first closes the yearly page; only from the list does it leave the screen.
        if (showingYearly)
        {
          showingYearly = false;
        }
        else
        {
          MainCanvas.returnToMenu();
        }

        break;

      case -5: // select

        // Select is ignored while the top or bottom bar holds focus.
        if (AppStatus.isTopFocused() || AppStatus.isBottomFocused())
        {
          break;
        }
        if (firstLoad)
        {
          if (preRecords == null)
          {
            Vector vLines = MainCanvas.midlet.dataUtil.fetchData("files/preRecord.txt");
            preRecords = new String[vLines.size()];
            for (int j = 0; j < vLines.size(); j++)
            {
              String line = vLines.elementAt(j).toString();
              System.out.println("line prevoius Record = " + line);
              // Drops the last character of each line before storing it.
              String line_sub = line.substring(0, line.length() - 1);
              preRecords[j] = line_sub;
            }
          }
          firstLoad = false;
        }

        if (category == (byte) 1)
        {  //it is year
          // For the yearly category the list selection picks the data row; for the others the
          // category picks the row and the selection picks a field in it.
          currentLines = DataUtil.split(preRecords[MainCanvas.menuList.selected], "~");
          showingYearly = true;
          scrollY = 20;
          System.out.println("yearlyRecord = " + currentLines);
        }
        else
        {
          // Select while the popup is open closes it, acting as its "(Ok)".
          if (showingText)
          {//if it is previous record
            showingText = false;
          }
          else
          {
            currentLines = DataUtil.split(preRecords[category - 1], "~");
            String here = currentLines[MainCanvas.menuList.selected];
            // Wrapped 30 px narrower than the screen to fit inside the popup box.
            textLines = TextPanel.wrapText(here, font, MainCanvas.screenWidth - 30);
            showingText = true;
          }

        }
        break;

      case -2: //bottom  Key

      // Down and key 8 share this case; each press moves the text up 15 px while its end is still
      // below screenHeight - 110.
      case Canvas.KEY_NUM8:

        if (category == (byte) 1 && showingYearly && scrollable)
        {
          if (contentEnd > MainCanvas.screenHeight - 110)
          {
            scrollY -= 15;
          }
        }
        break;

      case -1: //top Key

      // Up and key 2 share this case; scrolling back stops once scrollY is back at 20, its start
      // value, since both steps are 15 px.
      case Canvas.KEY_NUM2:

        if (category == (byte) 1)
        {

          if (showingYearly && scrollable)
          {
            if ((scrollY < 20))
            {
              scrollY += 15;
            }
          }
        }
    }
  }
}
