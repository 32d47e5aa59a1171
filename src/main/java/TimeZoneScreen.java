/*
 * Shows a list of fixed GMT offsets with city labels in the shared menu list and, on fire, a popup
 * with the current date and time in the selected zone. openScreen loads the labels into
 * MainCanvas.menuList; handleKey uses its selected index to look up the zone id, since the two
 * arrays are parallel. paint draws the list, then the popup while the static showPopup flag is
 * set, and the soft key labels last.
 */
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TimeZoneScreen {
	/**
	 * Display labels; entry i must describe timeZoneIds[i].
	 */
	private static String[] timeZoneLabels = { "GMT-10:00 = Hawaii",
			"GMT-8:00 = Vancouver  , LA ", "GMT-6:00 = San Jose , Chicago ",
			"GMT-5:00 = New York , Toronto ", "GMT-4:00 = Santigo , San Juan ",
			"GMT-0:00 = London , Dublin ", "GMT+1:00 = Paris , Berlin ",
			"GMT+2:00 = Helsinki , Athens ", "GMT+3:00 = Kuwait , Moscow ",
			"GMT+4:00 = Abu Dhabi , Dubai  ", "GMT+5:30 = New Delhi , Mumbai ",
			"GMT+7:00 = Jakarta , Bangkok ", "GMT+8:00 = Hong Kong , Singapore ",
			"GMT+9:00 = Tokyo , Ossaka ", "GMT+11:00 = Melburne , Sydeny ",
			"GMT+13:00 = Auckland , Wellington " };

	/**
	 * IDs passed to TimeZone.getTimeZone at the same index as the label shown; an ID the platform
	 * does not recognise yields GMT.
	 */
	private static String[] timeZoneIds = { "GMT-10:00", "GMT-8:00",
			"GMT-6:00", "GMT-5:00", "GMT-4:00", "GMT-0:00", "GMT+1:00",
			"GMT+2:00", "GMT+3:00", "GMT+4:00", "GMT+5:30", "GMT+7:00",
			"GMT+8:00", "GMT+9:00", "GMT+11:00", "GMT+13:00" };

	private Font normalFont;

	private Font largeFont;

	private String messageText;

	private String timeText;

	private String dateText;

	/**
	 * Static, so it persists across instances; the fire key toggles it.
	 */
	static boolean showPopup = false;

	public TimeZoneScreen(MainCanvas canvas) {
		this.normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		this.largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);

		this.messageText = "";
		this.timeText = "";
		this.dateText = "";
	}

	static void openScreen() {
		// Passes the full screen size, with the list starting 5 px below the content area.
		MainCanvas.showMatchList(timeZoneLabels, MainCanvas.screenWidth,
				MainCanvas.screenHeight, false, MainCanvas.contentY + 5);
	}

	final void paint(Graphics g) {
		g.setColor(MainCanvas2.bgcolor);

		g.fillRect(0, MainCanvas.contentY, MainCanvas.screenWidth,
				MainCanvas.screenHeight);
		g.setColor(0);

		MainCanvas.menuList.paint(g);

		int popupY ;

		if (showPopup) {
			// Ten normal-font lines plus 2 px each; with a 12 px font that is 140 px, centred
			// vertically.
			int popupHeight = 10 * (this.normalFont.getHeight() + 2);
			int textWidth = this.normalFont.stringWidth(this.messageText);

			popupY = (MainCanvas.screenHeight - popupHeight) / 2;

			g.setColor(0);

			g.drawRoundRect(9, popupY - 1, MainCanvas.screenWidth - 18,
					popupHeight + 2, 20, 20);

			g.setColor(255, 255, 255);

			g.fillRoundRect(10, popupY, MainCanvas.screenWidth - 20, popupHeight,
					20, 20);

			g.setColor(0);

			// The label is drawn on one line when it fits within the popup's side margins;
			// otherwise it is split at the first comma onto two lines, and a label without a comma
			// is not drawn.
			if (textWidth < MainCanvas.screenWidth - 20) {
				
				g.drawString(this.messageText,
						MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2
								- 2 * (this.largeFont.getHeight() + 2),
						Graphics.HCENTER | Graphics.TOP);
			} else {
				int idx = -1;
				
				// Too wide for one line: split the label at the comma
				if ((idx = this.messageText.indexOf(',')) != -1) {
					g
							.drawString(this.messageText.substring(0, idx),
									MainCanvas.screenWidth / 2, MainCanvas.screenHeight
											/ 2 - 3 * (this.largeFont.getHeight() + 2),
									Graphics.HCENTER | Graphics.TOP);

					g.drawString(
							this.messageText.substring(idx + 1, this.messageText.length()), MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 2
									* (this.largeFont.getHeight() + 2),
							Graphics.HCENTER | Graphics.TOP);
				}
			}


			// Rows are stacked in large-font line steps from the screen centre: label at -3 and
			// -2, date at -1, time at 0 and (OK) at +1.
			g.drawString("(OK)", MainCanvas.screenWidth / 2,
					MainCanvas.screenHeight / 2 + (this.largeFont.getHeight() + 2),
					Graphics.HCENTER | Graphics.TOP);

			// Date and time use the large font, then the normal font is restored for later
			// drawing.
			g.setFont(this.largeFont);
			
			g.drawString(this.dateText, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - (this.largeFont.getHeight() + 2), Graphics.HCENTER | Graphics.TOP);

			g.drawString(this.timeText, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.TOP);

			g.setFont(this.normalFont);
		}
		
		MainCanvas.drawSoftKeys(g, "Back", null, "Show Time");
		
	}

	protected final void handleKey(int i) {
		switch (i) {
		case -7:

			break;
		// -5 opens the popup for the selected zone only when neither the top nor the bottom area
		// has focus; with the popup already open it closes it.
		case -5:
			if (!showPopup) {
				if (!AppStatus.isTopFocused() && !AppStatus.isBottomFocused()) {

					this.messageText = timeZoneLabels[MainCanvas.menuList.selected];

					TimeZone tz = TimeZone.getTimeZone(timeZoneIds[MainCanvas.menuList.selected]);

					Calendar calendar = Calendar.getInstance(tz);

					// HOUR runs 0 to 11, so 0 is shown as 12.
					int hrs = calendar.get(Calendar.HOUR);

					if (hrs == 0)
						hrs = 12;

					// Minutes are not zero-padded: five past nine shows as "9 : 5".
					int mins = calendar.get(Calendar.MINUTE);

					// AM_PM is 0 for AM and 1 for PM.
					int k = calendar.get(Calendar.AM_PM);

					String amPm = "";

					if (k == 0) {
						amPm = "AM";
					} else {
						amPm = "PM";
					}

					this.timeText = (hrs + " : " + mins + " " + amPm);

					int date = calendar.get(Calendar.DATE);

					int month = calendar.get(Calendar.MONTH);

					// MONTH is zero-based, so January becomes 1.
					month++;

					int year = calendar.get(Calendar.YEAR);

					this.dateText = (date + "/" + month + "/" + year);

					showPopup = true;

					// Returning here skips the close step below, so one press cannot both open and
					// close the popup.
					return;
				}
				break;
			}

			if (showPopup)
				showPopup = false;
			break;
		
		default:

		}

	}
}
