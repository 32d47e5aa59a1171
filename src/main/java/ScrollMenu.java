/*
 * Lays out and draws a vertically scrolling list whose items are strings split at their first
 * tilde into one or two lines, and moves a selection in response to key codes. setItems must run
 * first: it resets the selection and allocates the per-item arrays. paint fills itemTops and
 * itemHeights and sets scrollStep from itemHeight, and handleKey reads those values, so each key
 * is judged against the last painted layout. Moving past either end hands focus to the AppStatus
 * top or bottom area, marked by selected being -1 or labels.length.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMenu {

	private int marginTop = 0;

	private int marginX = 2;

	private int padding = 2;

	private Font normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	private int lineCount = 0;

	private int selectedTextColor = 0xCC0033;

	private int evenRowColor = 0xC0C0C0;

	private int selectedColor = 0xFF9900;

	private int oddRowColor = 0xFFFFFF;

	private int blackColor = 0x000000;

	private int okColor = 0x00FF00;

	private int dimColor = 0x66FF00;

	private String[][] labels = null;

	private Image[] icons = null;

	public int selected = 0;

	private int[] itemTops = null;

	private int[] itemHeights = null;

	int scrollY = 0;

	/**
	 * Pixels scrolled per step; paint overwrites it with itemHeight.
	 */
	private int scrollStep = 20;

	/**
	 * Row pitch paint uses between items; setItems derives it from the first item only.
	 */
	private int itemHeight = 32;

	private int width;

	/**
	 * Static, so every ScrollMenu instance shares this top edge and viewHeight; setItems on one
	 * overwrites them for all.
	 */
	private static int topY = 0;

	private static int viewHeight = 0;

	/**
	 * Per-item, per-line horizontal draw offset for marquee scrolling; two slots per item match
	 * split's one-or-two-part output.
	 */
	private int[][] textOffsets;

	/**
	 * Public static flag; handleKey clears it after every key.
	 */
	public static boolean dirty = false;

	/**
	 * When set, width is narrowed to a fixed text width, paint does not clip, and Down never
	 * scrolls.
	 */
	private boolean aboutMode = false;

	/**
	 * Cleared by each key press and set again after three paints; marquee scrolling runs only
	 * while it is set, so long text pauses briefly after a key.
	 */
	private boolean blinkVisible = true;

	private int blinkCounter = 0;

	public ScrollMenu() {
	}

	/**
	 * Resets the selection to the first item and allocates the per-item layout arrays; an empty
	 * items array makes the itemHeight line throw, since it reads labels[0].
	 */
	public final void setItems(String[] items, Image[] icons, int width,
			int height, boolean aboutMode, int top) {

		System.out.println("wid = " + width);

		this.icons = null;

		selected = 0;

		labels = new String[items.length][];

		itemTops = new int[labels.length];

		itemHeights = new int[labels.length];

		textOffsets = new int[labels.length][2];

		for (int i = 0; i < labels.length; i++) {
			labels[i] = split(items[i]);
		}

		topY = top;

		viewHeight = height;

		this.width = width;

		this.aboutMode = aboutMode;

		if (this.aboutMode) {
			this.width = this.normalFont.stringWidth("About    Vendora");
		}

		// One line gives fontHeight + 8 and two lines give 2 * fontHeight + 16; with a 12 px font
		// those are 20 and 40.
		this.itemHeight = (this.labels[0].length
				* this.normalFont.getHeight() + (this.labels[0].length << 3));
	}

	/**
	 * Splits at the first tilde only: "a~b~c" gives {"a", "b~c"}, and a string with no tilde gives
	 * a one-element array holding all of it.
	 */
	private String[] split(String s) {
		Vector values = new Vector();
		int pos = s.indexOf('~');
		String first;
		String last;
		if (pos != -1) {
			first = s.substring(0, pos);
			last = s.substring(pos + 1, s.length());
			values.addElement(first);
			values.addElement(last);
		} else {
			values.addElement(s.substring(0, s.length()));
		}
		String[] result = new String[values.size()];
		values.copyInto(result);
		return result;
	}

	// Key handler: Up/Down navigation with scrolling at the edges; fire
	// toggles the first label.
	public final void handleKey(int k) {

		if (this.blinkVisible)
			this.blinkVisible = false;
		// PRESSED ON SCROLL MENU
		if (this.labels.length > 0) {
			// -1 is treated as Up. If the selected item's top is at or above the visible top, the
			// view scrolls up a step before moving; on item 0 the scroll is undone and, when
			// AppStatus allows it, focus passes to the top area with selected set to -1.
			if (k == -1) {
				if ((this.selected >= 0) && (this.selected < this.labels.length)) {
					if (this.itemTops[this.selected] <= this.scrollY + this.topY) {
						this.scrollY -= this.scrollStep;
						if (this.selected > 0) {
							this.selected -= 1;
						} else {
							if ((this.selected == 0) && (AppStatus.canFocusTop())) {
								AppStatus.setTopFocused(true);
								AppStatus.setBottomFocused(false);
								this.selected = -1;
							}
							this.scrollY += this.scrollStep;
						}
					} else if (this.selected > 0) {
						this.selected -= 1;
					}
				} else if (AppStatus.isBottomFocused()) {
					AppStatus.setBottomFocused(false);
					AppStatus.setTopFocused(false);
					this.selected = (this.labels.length - 1);
				}
			} else if (k == -2) {
				// -2 is treated as Down.
				if ((this.selected >= 0) && (this.selected < this.labels.length)) {
					System.out
							.println("top = " + this.itemTops[this.selected]
									+ "hei = " + this.normalFont.getHeight()
									+ "scrollTop = " + this.scrollY
									+ "height = " + this.viewHeight);

					// Scrolls once the selected item's bottom comes within four font heights of
					// the view's lower edge; with scrollY 0, viewHeight 200 and a 12 px font the
					// threshold is 152.
					if (this.itemTops[this.selected]
							+ this.itemHeights[this.selected] >= this.scrollY
							+ this.viewHeight
							- (this.normalFont.getHeight() << 2)) {
						System.out.println("going down 1");
						if (!this.aboutMode) {
							this.scrollY += this.scrollStep;
							if (this.selected < this.labels.length - 1) {
								this.selected += 1;
								System.out.println("111");
							} else {
								// At the last item the scroll is undone and focus may move to the
								// bottom area, with selected set to labels.length.
								if ((this.selected == this.labels.length - 1)
										&& (AppStatus.canFocusBottom())) {
									AppStatus.setBottomFocused(true);
									AppStatus.setTopFocused(false);
									this.selected = this.labels.length;
								}
								this.scrollY -= this.scrollStep;
								System.out.println("222 = " + this.selected
										+ "      " + this.labels.length);
							}
						}
					} else if (this.selected < this.labels.length - 1) {
						this.selected += 1;
					} else if (this.selected == this.labels.length - 1) {
						if ((AppStatus.canFocusBottom())) {
							AppStatus.setBottomFocused(true);
							AppStatus.setTopFocused(false);
							this.selected = this.labels.length;
						}
						System.out.println("bottom debug 1");
					}
				} else if (AppStatus.isTopFocused()) {
					AppStatus.setTopFocused(false);
					AppStatus.setBottomFocused(false);
					this.selected = 0;
				}
			} else if (k == -5) {
				if (this.labels[0][0].equals("Default Name")) {
					this.labels[0][0] = "User defined";
				} else if (this.labels[0][0].equals("User defined")) {
					this.labels[0][0] = "Default Name";
				}
			}
		}

		this.selectedTextColor = 0xCC0033;

		dirty = false;
	}

	/**
	 * Returns null when there are no icons or index is past their end.
	 */
	private Image getItemImage(int index) {
		if ((this.icons != null) && (this.icons.length > index)) {
			return this.icons[index];
		}
		return null;
	}

	public final void paint(Graphics g) {
		// Clip to the list area and shift by the current scroll offset
		if (!this.aboutMode) {
			// The clip height subtracts topY plus 15 from viewHeight, so a band below the list is
			// left unpainted.
			g.setClip(0, this.topY, this.width, this.viewHeight
					- (this.topY + 15));
		}
		// Translating by -scrollY lets items be placed at absolute positions while scrolling
		// shifts all of them together.
		g.translate(0, -this.scrollY);
		int totalHeight = this.topY;

		g.setFont(this.normalFont);

		for (int i = 0; i < this.labels.length; i++) {
			int lineCount = this.labels[i].length;
			Image img = getItemImage(i);
			int spacing = 0;

			int textBlockHeight = lineCount * this.normalFont.getHeight()
					+ spacing * (lineCount - 1);

			// Layout is recorded on every paint so handleKey can compare item positions with
			// scrollY; itemHeights holds text height only, without icon or padding.
			this.itemTops[i] = totalHeight;
			this.itemHeights[i] = textBlockHeight;

			int itemHeightCalculated = textBlockHeight;
			if ((img != null) && (img.getHeight() > itemHeightCalculated)) {
				itemHeightCalculated = img.getHeight();
			}
			int itemHeightCalculated2 = itemHeightCalculated + 2 * this.padding;

			g.translate(0, totalHeight);
			if (i % 2 == 0) {
				g.setColor(i == this.selected ? this.selectedColor
						: this.evenRowColor);
			} else {
				g.setColor(i == this.selected ? this.selectedColor
						: this.oddRowColor);
			}
			int currentY = this.marginX;

			// Only the selected row gets a filled background, as tall as the taller of its text
			// and icon plus padding above and below.
			if (i == this.selected) {
				g.fillRect(0 + this.marginX, currentY, this.width - 2
						* this.marginX, itemHeightCalculated2);
			}

			g.setColor(i == this.selected ? this.selectedTextColor
					: this.blackColor);

			for (int k = 0; k < lineCount; k++) {
				if ((currentY > 0) && (currentY < MainCanvas.screenHeight)) {
					// In a multi-line selected item the first line is bold and the rest plain.
					if ((lineCount > 1) && (i == this.selected)) {
						if (k == 0) {
							g.setFont(this.boldFont);
						} else {
							g.setFont(this.normalFont);
						}
					}
					String lineText = this.labels[i][k];

					int offsetX = this.textOffsets[i][k];

					int drawX = offsetX + 5;

					// Anchor 20 is Graphics.TOP | Graphics.LEFT.
					g.drawString(lineText, drawX, currentY, 20);

				}
				currentY += this.normalFont.getHeight();

				// Marquee-scroll a selected line that is wider than the menu
				if ((i == this.selected)
						&& (this.normalFont.stringWidth(this.labels[i][k]) > this.width)
						&& (this.blinkVisible)
						&& (MainCanvas.focusMode == 1)) {
					this.textOffsets[i][k] -= 5;

					if (this.textOffsets[i][k] < -1
							* this.normalFont.stringWidth(this.labels[i][k])) {
						this.textOffsets[i][k] = 5;
					}
				} else if (i != this.selected) {
					// Unselected items snap back to offset 0.
					this.textOffsets[i][k] = 0;
				}
			}
			g.translate(0, -totalHeight);
			// Items are spaced by the fixed itemHeight, not by their own measured height.
			totalHeight += this.itemHeight;
			this.scrollStep = this.itemHeight;
		}

		// Counts paints after a key press; on the third, marquee scrolling resumes.
		if (!this.blinkVisible) {
			this.blinkCounter += 1;
			if (this.blinkCounter == 3) {
				this.blinkCounter = 0;
				this.blinkVisible = true;
			}
		}
		// Undoes the scroll translation and restores a full clip so later drawing is unaffected.
		g.translate(0, this.scrollY);
		if (!this.aboutMode) {
			g.setClip(0, 0, this.width, this.viewHeight);
		}
	}
}
