import javax.microedition.lcdui.Graphics;

/**
 * Background colour chooser: left and right pick a colour, fire keeps it for the app and in RMS.
 */
final class ThemeManager {
	private int[] colors = {0xffffff, 0xffffcc, 0xccffcc, 0xccffff, 0xccccff, 0xffcccc, 0xcccccc};
	private int selected = 0;
	private MainCanvas2 owner;
	private NameStore colorStore;

	public ThemeManager(MainCanvas2 owner) {
		this.owner = owner;
		colorStore = new NameStore(null, "bg_color");
	}

	/**
	 * Returns the stored colour, or -1 when none is stored.
	 */
	final int loadSavedColor() {
		try {
			return Integer.parseInt(colorStore.loadName());
		} catch (NumberFormatException e) {
			// Stored text that is not a decimal number gives -1.
			return -1;
		}
	}

	final void paint(Graphics g) {
		// Seven squares share the width, e.g. 240 gives 34-pixel squares with 2 pixels left over
		// at the right.
		int size = owner.getWidth() / colors.length;
		int y = owner.getHeight() / 2 - size / 2;
		for (int i = 0; i < colors.length; i++) {
			g.setColor(colors[i]);
			g.fillRect(i * size, y, size, size);
			g.setColor(i == selected ? 0xff0000 : 0);
			g.drawRect(i * size, y, size - 1, size - 1);
		}
		g.setColor(0);
		g.drawString("Set Background Color", owner.getWidth() / 2, y - 20, Graphics.TOP | Graphics.HCENTER);
		MainCanvas.drawSoftKeys(g, "Back", "Select", null);
	}

	final void keyPressed(int keyCode) {
		// The choice stops at both ends without wrapping.
		if (keyCode == -3 && selected > 0) {
			selected--;
		} else if (keyCode == -4 && selected < colors.length - 1) {
			selected++;
		} else if (keyCode == -5) {
			MainCanvas2.bgcolor = colors[selected];
			// Stored as decimal text for loadSavedColor, e.g. 0xffffcc is stored as 16777164.
			colorStore.saveName(String.valueOf(colors[selected]));
		}
	}

	/**
	 * The chooser acts on presses; the menu canvas repaints after every release.
	 */
	final void keyReleased(int keyCode) {
	}
}
