import javax.microedition.lcdui.Image;

/**
 * The images the screens share: header, soft key bar, scroll arrows, the loading picture, the
 * group buttons and the main menu icons.
 */
final class ImageAssets {
	static boolean loadStarted = false;
	static Image headerImage, headerLogo, loading, softKeyBar, arrowUp, arrowDown;
	static Image[] menuIcons, buttons, selectedButtons;
	/**
	 * setIconSize affects only images built after it is called.
	 */
	static int buttonWidth = 25, buttonHeight = 25;
	private static final int MENU_ICONS = 13;

	public ImageAssets(MyMidlet midlet, int width, int height) {
		headerImage = resizeImage(load("/header.png"), width, 20);
		headerLogo = load("/header-logo.png");
		loading = load("/loading.png");
		softKeyBar = resizeImage(load("/softkey-bar.png"), width, 15);
		arrowUp = load("/arrow-up.png");
		arrowDown = load("/arrow-down.png");
		Image button = resizeImage(load("/Unsback-button.png"), buttonWidth, buttonHeight);
		Image selectedButton = resizeImage(load("/back-button.png"), buttonWidth, buttonHeight);
		// Both slots share the same image object.
		buttons = new Image[] {button, button};
		selectedButtons = new Image[] {selectedButton, selectedButton};
	}

	static void init() {
		// init also clears loadStarted, whereas reset drops only the icons.
		loadStarted = false;
		menuIcons = null;
	}

	/**
	 * Drops the menu icons, so that loadImages reads them again for a rebuilt menu.
	 */
	static void reset() {
		menuIcons = null;
	}

	static void loadImages() {
		if (menuIcons == null) {
			menuIcons = new Image[MENU_ICONS];
			for (int i = 0; i < MENU_ICONS; i++) {
				// Icons 0.png to 12.png, each scaled to 50 by 50.
				menuIcons[i] = resizeImage(load("/menu/" + i + ".png"), 50, 50);
			}
		}
	}

	static void setIconSize(int w, int h) {
		buttonWidth = w;
		buttonHeight = h;
	}

	/**
	 * A missing image gives a blank one, so that no screen is left unable to paint.
	 */
	static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("Exception in loading " + path + " = " + e);
			// A 1 by 1 blank image, which resizeImage can still stretch to any size.
			return Image.createImage(1, 1);
		}
	}

	/**
	 * Scales the image to w by h, nearest pixel, keeping its transparency.
	 */
	static Image resizeImage(Image img, int w, int h) {
		int srcW = img.getWidth();
		int srcH = img.getHeight();
		int[] src = new int[srcW * srcH];
		img.getRGB(src, 0, srcW, 0, 0, srcW, srcH);
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			// Nearest pixel by integer division, e.g. 100 wide down to 50 takes source columns 0,
			// 2, 4 and so on.
			int row = (y * srcH / h) * srcW;
			for (int x = 0; x < w; x++) {
				dst[y * w + x] = src[row + x * srcW / w];
			}
		}
		// true keeps the alpha that getRGB read.
		return Image.createRGBImage(dst, w, h, true);
	}
}
