import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPanel
{

  private int padding = 4;
  private int lineHeight = 1;
  private int scrollTop = 0;
  private static Font font;
  private Font boldFont;
  private int lineCount = 0;
  private int margin = 1;
  private int lineGap = 2;
  private int width = 0;
  private int height = 0;
  private int textWidth = 0;
  private int textRegionHeight = 0;
  private int contentHeight = 0;
  private int textX = 0;
  private int regionWidth;
  private String[] lines = null;
  private int scrollStep = 5;
  private int[] lineXs;
  private int top = 0;
  private int scrollOffset = 0;
  private int scrollMax = 0;
  public static boolean canScrollDown = false;
  public static boolean highlightTeams = false;
  public static boolean showLabels = false;
  public static boolean canScrollUp = false;
  private static int textHeight = 0;
  private int iColon = 0;


  public final void resize(int w, int h, int offset)
  {
    try
    {
      width = w;
      top = 25 ;
      height = h - top;

      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
      lineHeight = font.getHeight();
      textX = lineHeight - 1;
      textWidth = w - lineHeight * 2 - margin * 2 - padding;
      textRegionHeight = h - lineHeight * 2;

      if (lines != null)
      {
        String strData = "";
        for (int j = 0; j < lines.length; j++)
        {
          strData = strData + (j > 0 ? " " : "") + lines[j];
        }
        setLines(strData, false);
      }
    }
    catch (Exception exp)
    {
      System.out.println("Exception in SetText = " + exp);
    }
    regionWidth = w - (textX << 1);
  }

  public final void setText(String text, int w, int h, int offset)
  {
    try
    {
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

      width = w;
      top = offset + font.getHeight();
      height = h - top - 2 * (font.getHeight());

      lineHeight = font.getHeight();
      textX = lineHeight - 1;
      textWidth = w - lineHeight * 2 - margin * 2 - padding;
      textRegionHeight = h - lineHeight * 2 - margin * 2;

      if (text != null)
      {
        setLines(text, false);
      }
      else if (lines != null)
      {
        String strData = "";
        for (int j = 0; j < lines.length; j++)
        {
          strData = strData + (j > 0 ? " " : "") + lines[j];
        }
        setLines(strData, false);
      }
    }
    catch (Exception exp)
    {
      System.out.println("Exception in SetText = " + exp);
    }
    regionWidth = w - (textX << 1);
  }

  public final void setLines(String text, boolean formatted)
  {
    if (!formatted)
    {
      lines = wrapText(text, font, textWidth);
    }

    else if (formatted)
    {
      String line = text;
      String[] unFormattedLines = DataUtil.split(line, "~");
      // After every four source fields a separator line is added. newLines holds the full groups
      // of four fields, each with its separator, so 8 fields give 10 lines; a last group with
      // fewer than four fields is left out.
      String[] newLines = new String[unFormattedLines.length / 4 * 5];
      int fieldIndex = 0;
      for (int i = 0; i < newLines.length; i++)
      {
        if ((i + 1) % 5 == 0)
        {
          newLines[i] = "------------------";
        }
        else
        {
          if (unFormattedLines[fieldIndex].length() > 0)
          {
            if ((i == 0 || i == 5 || i == 10 || i == 15) && (unFormattedLines[fieldIndex].length() > 0))
            {
              // Labels read fields at offsets from fieldIndex (+3, +1, -2, -2), so the four fields
              // of a group are shown in a different order from how they are stored. Only the first
              // four groups, i < 20, get labels; any later slots stay null and become "".
              newLines[i] = "Teams= " + unFormattedLines[fieldIndex + 3];
            }
            if (i == 1 || i == 6 || i == 11 || i == 16)
            {
              newLines[i] = "Venue= " + unFormattedLines[fieldIndex + 1];
            }
            if (i == 2 || i == 7 || i == 12 || i == 17)
            {
              newLines[i] = "Date = " + unFormattedLines[fieldIndex - 2];
            }
            if (i == 3 || i == 8 || i == 13 || i == 18)
            {
              newLines[i] = "Time = " + unFormattedLines[fieldIndex - 2];
            }
          }
          fieldIndex++;

        }
      }

      //Store new lines into lines
      lines = new String[newLines.length];
      for (int i = 0; i < lines.length; i++)
      {
        if (newLines[i] != null)
        {
          lines[i] = newLines[i];
        }
        else
        {
          lines[i] = "";
        }
      }

    }

    lineXs = new int[lines.length];
    for (int i = 0; i < lineXs.length; i++)
    {
      lineXs[i] = textX + 5;
    }

    // Every line takes the font height plus lineGap.
    contentHeight = (lineGap + font.getHeight()) * lines.length;
    textHeight = contentHeight;

    // The first line starts below the top edge by textX plus one scrollStep. This is also the
    // highest allowed offset, so scrolling up never goes past it.
    scrollOffset = top + textX + scrollStep;
    scrollMax = scrollOffset;
  }

  private void moveScroll(int scrollDelta)
  {
    System.out.println("selectionReset debug writeString");

    // A negative delta scrolls toward the top in fixed 25 px steps. A positive delta scrolls down
    // only while canScrollDown is set, and drawText recomputes that flag on every paint.
    if (scrollDelta < 0)
    {
      System.out.println("Up key = " + scrollOffset);
      if (scrollOffset < scrollMax)
      {
        scrollOffset += 25;
      }
    }
    else
    {
      if (scrollDelta > 0)
      {

        System.out.println("down key = " + canScrollDown);
        if (!canScrollDown)
        {
          System.out.println("bottom debug 4");
        }
        else
        {
          scrollOffset -= 25;
        }
      }
    }
  }

  public static String[] wrapText(String text, Font font, int displayWidth)
  {
    String nextLetter = "";
    String sentenceEnd = "#";
    displayWidth = displayWidth - 5;
    Vector outputVector = new Vector();
    StringBuffer sb = new StringBuffer();
    int startPosition = 0;
    // The text is split on spaces. A "#" right after a space ends the current line, and the
    // "#" is skipped. Without any space the whole text is one word.
    int endPosition = text.indexOf(' ');

    if (endPosition == -1)
    {
      endPosition = text.length();
    }

    int wordWidth = 0;
    int lineWidth = 0;
    int spaceWidth = font.stringWidth(" ");

    while (endPosition != -1)
    {
      String word = text.substring(startPosition, endPosition);
      // The look-ahead character is read only when at least three characters follow. Otherwise
      // there is none.
      if (endPosition < text.length() - 3)
      {
        nextLetter = text.substring(endPosition + 1, endPosition + 2);
      }
      else
      {
        nextLetter = "";
      }
      wordWidth = font.stringWidth(word);

      lineWidth += wordWidth;
      if (sb.length() > 0)
      {
        lineWidth += spaceWidth;
      }

      if (((sb.length() > 0)
              && (lineWidth > displayWidth))
              || (sentenceEnd.equalsIgnoreCase(nextLetter)))
      {
        if (sentenceEnd.equalsIgnoreCase(nextLetter))
        {

          sb.append(word);
        }

        String tmp = sb.toString();


        outputVector.addElement(tmp);
        sb.setLength(0);

        if (!sentenceEnd.equalsIgnoreCase(nextLetter))
        {
          sb.append(word);
        }

        // The new line starts with the width of the carried-over word only, or with none after a
        // "#" break. Its leading space is added on the next pass.
        lineWidth = sb.length() > 0 ? wordWidth : 0;
      }
      else
      {
        if (sb.length() > 0)
        {
          sb.append(' ');
        }

        sb.append(word);
      }
      if (endPosition == text.length())
      {
        break;
      }

      if (sentenceEnd.equalsIgnoreCase(nextLetter))
      {
        startPosition = endPosition + 2;
      }
      else
      {
        startPosition = endPosition + 1;
      }
      endPosition = text.indexOf(' ', startPosition);
      if (endPosition == -1)
      {
        endPosition = text.length();
      }
    }
    if (sb.length() > 0)
    {
      outputVector.addElement(sb.toString());
    }
    String[] dataStr = new String[outputVector.size()];
    outputVector.copyInto(dataStr);
    // measured with the panel's own font, not the one passed in
    textHeight = dataStr.length * (TextPanel.font.getHeight() + 2);
    return dataStr;
  }

  public final void drawText(Graphics g)
  {
    g.setColor(MainCanvas2.bgcolor);
    g.fillRect(0, top, width, height);
    g.setColor(0);
    g.drawRect(textX, top, regionWidth, height);

    g.setColor(0x000000);
    g.setFont(font);
    int curY = scrollOffset;
    g.setClip(textX, top, regionWidth, height);

    if (lines != null)
    {
      int j = 0;
      for (j = 0; j < lines.length; j++)
      {
        if (highlightTeams)
        {
          try
          {
            if (lines[j].substring(0, 5).equals("Teams"))
            {
              g.setFont(boldFont);
              g.setColor(255, 0, 0);
            }
            else
            {
              g.setColor(0x000000);
              g.setFont(font);
            }

          }
          catch (StringIndexOutOfBoundsException ex)
          {
            //do nothing
          }
        }





        iColon = lines[j].indexOf(":");
        if (iColon != -1 && showLabels)
        {
          // draw the label up to the colon in its own color
          String strHeader = lines[j].substring(0, iColon + 1);
          int keyWidth = font.stringWidth(strHeader);
          String strBody = lines[j].substring(iColon + 1, lines[j].length());
          g.setColor(0x003399);
          g.drawString(strHeader, lineXs[j], curY, Graphics.TOP | Graphics.LEFT);
          g.setColor(0x000000);
          g.drawString(strBody, lineXs[j] + keyWidth, curY, Graphics.TOP | Graphics.LEFT);
          g.setColor(0x0);
        }
        else
        {
          g.drawString(lines[j], lineXs[j], curY, Graphics.TOP | Graphics.LEFT);
        }
        curY += font.getHeight() + 2;
        int tWidth = font.stringWidth(lines[j]);
        // Lines wider than the text area scroll left 2 px per paint as a marquee when
        // highlightTeams is set. Once a line has moved fully off, it restarts at x = 15.
        if (tWidth > textWidth && highlightTeams)
        {
          lineXs[j] = lineXs[j] - 2;
          if (lineXs[j] < (tWidth * -1))
          {
            lineXs[j] = 15;
          }
        }
      }
      g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      //enable the UpKey
      if (scrollOffset < scrollMax)
      {
        canScrollUp = true;
      }
      else
      {
        canScrollUp = false;
      }
      // The 20 px slack marks the bottom as reached slightly before the last line's end meets the
      // visible height.
      if ((scrollOffset + textHeight + 20) > (scrollMax + height))
      {
        canScrollDown = true;
      }
      else
      {
        canScrollDown = false;
      }


    }

  }

  public final void handleKey(int key)
  {

    switch (key)
    {

      case -7: // Back
        AppStatus.setTopFocused(false);
        AppStatus.setBottomFocused(false);

        break;
      case -1: //top Key
        moveScroll(-25);
        // Only on screens 8, 10, 5 without its list, or when MainCanvas2 is in state 2, do the up
        // and down keys also move focus to the top or bottom bar.
        if (MainCanvas.currentScreen == 8 || MainCanvas.currentScreen == 10 || (MainCanvas.currentScreen == 5 && !VenueScreen.showList) || MainCanvas2.screenState == 2)
        {
          if (AppStatus.canFocusTop())
          {
            AppStatus.setTopFocused(true);
            AppStatus.setBottomFocused(false);
          }
        }


        break;
      case -2: //Down Key
        moveScroll(25);

        if (MainCanvas.currentScreen == 8 || MainCanvas.currentScreen == 10 || (MainCanvas.currentScreen == 5 && !VenueScreen.showList) || MainCanvas2.screenState == 2)
        {
          if (AppStatus.canFocusBottom())
          {
            AppStatus.setBottomFocused(true);
            AppStatus.setTopFocused(false);
          }
        }

        break;


    }

    System.out.println("TempYcord  = " + scrollOffset + "height = " + height + "iTextHeight = " + textHeight);
  }
}
