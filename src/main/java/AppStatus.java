/*
 * Loads the app's status document from its server, keeps it in RMS between runs, and draws and
 * links the top and bottom banners from the ad feed. The constructor stores the single object in
 * instance, which every static method dereferences, so it must run before start, loadAd or any
 * paint call. start launches LoadTask once, and loadAd fills statusParser.values, read by
 * position: 0 app name, 2 download page, 3 version, 5 ads id, 7 Buy App flag, 8 extra item flag.
 * refreshAd then fetches the feed, sizes both banners and repaints, while the focus flags decide
 * which banner gets a red frame.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The app's status from its server (name, download page, version, ads id, the Buy App and extra
 * menu items) and the top and bottom banners drawn over every screen.
 */
final class AppStatus {
	private static final String STATUS_URL = "http://ads.sportsapp.example/AppStatus.aspx?App=SuperChampionsT20";
	private static final String FEED_URL = "http://ads.sportsapp.example/AdFeed.aspx?AdsID=";
	private static final String EXTRA_URL = "http://ads.sportsapp.example/FreeApps.aspx";
	private static final String STATUS_STORE = "app_status";

	/**
	 * Set by the constructor; with no AppStatus built, every static accessor that reads it fails.
	 */
	private static AppStatus instance;
	static String appName = "";
	static String defaultTarget = EXTRA_URL;
	static boolean topAdReady = false, bottomAdReady = false, running = false;
	private static boolean topFocused = false, bottomFocused = false;
	/**
	 * The screen area the banners live in: they are centred within areaWidth, the top banner
	 * starts at areaTop and the bottom one ends at areaBottom, and areaHeight is used to restore
	 * the clip after a banner is drawn.
	 */
	private static int areaWidth, areaHeight, areaTop, areaBottom;
	/**
	 * Banner sizes set by refreshAd from the fetched images, or by the setters; zero until one of
	 * them runs.
	 */
	private static int primaryWidth, primaryHeight, secondaryWidth, secondaryHeight;
	/**
	 * Number of start calls; the first launches loading and only later calls may show the update
	 * prompt.
	 */
	private static int starts = 0;
	private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	AdPanel adPanel = new AdPanel();
	private MyMidlet midlet;
	private MainCanvas2 menu;
	private HttpFetcher fetcher = new HttpFetcher();
	private StatusParser statusParser = new StatusParser(this);
	private AdFeedParser feedParser = new AdFeedParser(this);
	private String statusXml = "";
	private UpdatePromptForm prompt = null;

	public AppStatus(MyMidlet midlet, MainCanvas2 menu) {
		this.midlet = midlet;
		this.menu = menu;
		// Must be non-null before value() runs, since value reads its size; while it is empty
		// every value is "".
		statusParser.values = new Vector();
		try {
			// One shared default image for both banners; if loading fails both defaults stay null.
			adPanel.defaultTopImage = adPanel.defaultBottomImage = Image.createImage("/banner.png");
		} catch (Exception e) {
			System.out.println("Exception in default banner = " + e);
		}
		instance = this;
	}

	static void setup(int width, int height, int top, int bottom) {
		setArea(width, height, top, bottom);
	}

	/**
	 * The first call starts loading the status; every call shows the main menu.
	 */
	static void start() {
		// Post-increment: only the first call sees 0, and starts is 1 afterwards.
		if (starts++ == 0) {
			running = true;
			new Thread(new LoadTask(instance)).start();
		}
		MyMidlet.showDisplayable(instance.menu);
		// Called after the menu is shown so that a pending prompt replaces it.
		instance.showPrompt();
	}

	private void showPrompt() {
		// During the first load starts is 1, so a prompt built by loadAd is not shown then; it
		// appears on a later start call, until dismissPrompt clears it.
		if (prompt != null && starts > 1) {
			MyMidlet.showDisplayable(prompt);
		}
	}

	/**
	 * Reads the status saved by an earlier run, then the server's, then the banners.
	 */
	static void loadAd(AppStatus owner) {
		// The status saved by an earlier run is parsed first, so its values remain in use if the
		// server cannot be reached.
		RecordNameReader saved = new RecordNameReader(STATUS_STORE);
		if (saved.hasRecords()) {
			owner.statusParser.parse(saved.loadName());
		}
		try {
			// Closes the store the reader opened, whether or not it held records.
			saved.recordStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in close status = " + e);
		}
		String xml = owner.fetcher.fetchData(STATUS_URL);
		// Only a completed fetch replaces statusXml and the values; on failure the saved ones are
		// kept.
		if (owner.fetcher.loaded) {
			owner.statusXml = xml;
			owner.statusParser.parse(xml);
			// A reply without an <AppName> tag has the saved copy deleted, so the next run does
			// not reuse an older status; a reply with one is saved on a separate thread.
			if (xml.indexOf("<AppName>") != -1) {
				new Thread(new BgSaveTask(owner)).start();
			} else {
				new Thread(new BgDeleteTask(owner)).start();
			}
		}
		appName = value(0);
		// Runs on the loading thread, so the feed is fetched before any update prompt is built.
		owner.refreshAd();
		if (isNewerVersion()) {
			owner.prompt = new UpdatePromptForm(owner);
			owner.showPrompt();
		}
	}

	private static boolean isNewerVersion() {
		// Compares for inequality only, so any version text other than the MIDlet-Version
		// attribute gives true, for example "1.0.1" or "0.9" against "1.0.0"; an empty value gives
		// false.
		return value(3).length() > 0 && !value(3).equals(instance.midlet.getAppProperty("MIDlet-Version"));
	}

	private static String value(int index) {
		Vector values = instance.statusParser.values;
		// An index past the end gives "", and each value is trimmed.
		return index < values.size() ? values.elementAt(index).toString().trim() : "";
	}

	static void save(AppStatus owner) {
		// Saves the raw reply text from the last successful fetch, which loadAd parses again on
		// the next run.
		new NameStore(owner.midlet.mainCanvas, STATUS_STORE).saveName(owner.statusXml);
	}

	static void delete(AppStatus owner) {
		try {
			// Deleting a store that does not exist throws, and the exception is only logged here.
			RecordStore.deleteRecordStore(STATUS_STORE);
		} catch (Exception e) {
			System.out.println("Exception in delete status = " + e);
		}
	}

	final void checkUpdate() {
		new Thread(new BgUpdateTask(this)).start();
	}

	/**
	 * Asks the server again and opens the download page when it names a newer version.
	 */
	static void update(AppStatus owner) {
		String xml = owner.fetcher.fetchData(STATUS_URL);
		if (owner.fetcher.loaded) {
			owner.statusParser.parse(xml);
			if (isNewerVersion()) {
				// Index 2 is the same download page that openBuyPage opens.
				owner.midlet.openUrl(value(2));
			}
		}
	}

	static void refreshContent() {
		new Thread(new RefreshTask2(instance)).start();
	}

	/**
	 * Fetches the ad feed and its banners, then repaints.
	 */
	final void refreshAd() {
		// The ads id from index 5 ends the feed URL; with no status the URL ends at "AdsID=".
		String feed = fetcher.fetchData(FEED_URL + value(5));
		if (fetcher.loaded) {
			feedParser.parseFeed(feed);
			primaryWidth = adPanel.topImage != null ? adPanel.topImage.getWidth() : areaWidth;
			// Without an image the banner becomes a text bar 4 pixels taller than the font, with
			// the text drawn 2 pixels below its top; for a font 14 pixels high the bar is 18
			// pixels.
			primaryHeight = adPanel.topImage != null ? adPanel.topImage.getHeight() : font.getHeight() + 4;
			secondaryWidth = adPanel.bottomImage != null ? adPanel.bottomImage.getWidth() : areaWidth;
			secondaryHeight = adPanel.bottomImage != null ? adPanel.bottomImage.getHeight() : font.getHeight() + 4;
		}
		// run() is called directly, so PollTask executes on this thread rather than a new one.
		new PollTask(this).run();
	}

	static boolean hasBuyAppItem() {
		// Only the exact value "1" after trimming enables the item; a missing value disables it.
		return value(7).equals("1");
	}

	static boolean hasExtraItem() {
		return value(8).equals("1");
	}

	static String getExtraItemLabel() {
		return "Free Apps";
	}

	static void openExtraItem() {
		instance.midlet.openUrl(EXTRA_URL);
	}

	/**
	 * Buy App: opens the purchase page.
	 */
	static void openBuyPage() {
		instance.midlet.openUrl(value(2));
	}

	/**
	 * About: the suite's name, version and vendor.
	 */
	static void showAbout() {
		Alert about = new Alert("About", instance.midlet.getAppProperty("MIDlet-Name") + "\nVersion "
				+ instance.midlet.getAppProperty("MIDlet-Version") + "\n" + instance.midlet.getAppProperty("MIDlet-Vendor"),
				null, null);
		about.setTimeout(Alert.FOREVER);
		instance.showAlert(about);
	}

	static void exitApplication() {
		// Cleared before destroyApp so that code checking running sees the app stopping.
		running = false;
		instance.midlet.destroyApp(true);
	}

	final void dismissPrompt() {
		// Clearing the prompt means later start calls show only the menu.
		prompt = null;
		MyMidlet.showDisplayable(menu);
	}

	final void showAlert(Alert alert) {
		MyMidlet.showAlert(alert, menu);
	}

	static boolean isOverlayEnabled() {
		return topAdReady || bottomAdReady;
	}

	static void setArea(int width, int height, int top, int bottom) {
		areaWidth = width;
		areaHeight = height;
		areaTop = top;
		areaBottom = bottom;
	}

	static int getPrimaryWidth() {
		return primaryWidth;
	}

	static void setPrimarySize(int width, int height) {
		primaryWidth = width;
		primaryHeight = height;
	}

	static int getSecondaryWidth() {
		return secondaryWidth;
	}

	static int getSecondaryHeight() {
		return secondaryHeight;
	}

	static void setSecondarySize(int width, int height) {
		secondaryWidth = width;
		secondaryHeight = height;
	}

	static void paintPrimary(Graphics g) {
		if (topAdReady) {
			paintBanner(g, instance.adPanel.topImage, instance.adPanel.topText, areaTop, primaryWidth, primaryHeight, topFocused);
		}
	}

	static void paintSecondary(Graphics g) {
		if (bottomAdReady) {
			// The bottom banner is placed so its lower edge lands on areaBottom; with areaBottom
			// 305 and an 18-pixel bar it starts at y 287.
			paintBanner(g, instance.adPanel.bottomImage, instance.adPanel.bottomText, areaBottom - secondaryHeight,
					secondaryWidth, secondaryHeight, bottomFocused);
		}
	}

	private static void paintBanner(Graphics g, Image image, String text, int y, int width, int height, boolean focused) {
		// Centres the banner; with areaWidth 240 and a 200-pixel image x is 20, and a wider banner
		// gets a negative x.
		int x = (areaWidth - width) / 2;
		// Clips to the banner so an oversized image or long text cannot spill onto the screen
		// around it.
		g.setClip(x, y, width, height);
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0x003399);
			g.fillRect(x, y, width, height);
			g.setColor(0xffffff);
			g.setFont(font);
			// The text is centred on the whole area, which matches the bar when its width is
			// areaWidth.
			g.drawString(text, areaWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		}
		// Restores the clip to the full area so the caller's later drawing is not cut to the
		// banner.
		g.setClip(0, 0, areaWidth, areaHeight);
		if (focused) {
			g.setColor(0xff0000);
			// drawRect covers width + 1 pixels, hence the -1 and -3; the two nested rectangles
			// give a frame 2 pixels thick inside the banner.
			g.drawRect(x, y, width - 1, height - 1);
			g.drawRect(x + 1, y + 1, width - 3, height - 3);
		}
	}

	static boolean isTopFocused() {
		return topFocused;
	}

	static boolean isBottomFocused() {
		return bottomFocused;
	}

	static void setTopFocused(boolean focused) {
		topFocused = focused;
	}

	static void setBottomFocused(boolean focused) {
		bottomFocused = focused;
	}

	static boolean canFocusTop() {
		return topAdReady;
	}

	static boolean canFocusBottom() {
		return bottomAdReady;
	}

	static boolean hasPrimaryLink() {
		// The feed uses "0" for a banner without a link.
		return !AdFeedParser.topAdLink.equals("0");
	}

	static boolean hasSecondaryLink() {
		return !AdFeedParser.bottomAdLink.equals("0");
	}

	static void openPrimaryLink() {
		instance.midlet.openUrl(instance.adPanel.topTarget);
	}

	static void openSecondaryLink() {
		instance.midlet.openUrl(instance.adPanel.bottomTarget);
	}
}
