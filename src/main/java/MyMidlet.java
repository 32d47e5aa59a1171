import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point. Screens and helpers are built once in the constructor; startApp only starts the
 * engine and shows the home screen.
 */
public class MyMidlet extends MIDlet{
	public static Display display;
	MainCanvas mainCanvas;
	DataUtil dataUtil;
	Schedule schedule;
	public static boolean loaded = false;
	StartupHelper startupHelper;
	private GameCanvas splashScreen;
	public static MainCanvas2 menuCanvas;
	private AppStatus appStatus;
	public MyMidlet() {
		// Any exception during construction is printed and swallowed, so later fields may stay
		// null and fail on first use.
		try {
			display = Display.getDisplay(this);
			splashScreen = new GameCanvas(this);
			menuCanvas = new MainCanvas2(this);
			dataUtil = new DataUtil(this);
			schedule = new Schedule(this);
			mainCanvas = new MainCanvas(this);
			startupHelper = new StartupHelper();
			// Sized for a 240 by 320 screen, matching the width and height passed to
			// AppStatus.setup.
			new ImageAssets(this, 240, 320);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	final void openUrl(String url) {

		try {
			platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			System.out
					.println("--->>>>>>>Please Chcck Connection<<<<<<" + e);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("--->>>>>>>EXCEPTION IN openURL<<<<<<" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Static, so menuCanvas must already be set by the constructor before this is called.
	 */
	public static void prepareMainMenu() {
		ImageAssets.reset();
		menuCanvas.buildMainMenu();
		menuCanvas.createMenuPanel();
	}

	public void startApp() {
		// Runs on every startApp, so a resume after pause creates a new AppStatus each time.
		appStatus = new AppStatus(this, menuCanvas);
		// screen width, screen height, top and bottom of the banner area
		AppStatus.setup(240, 320, 2, 300);
		AppStatus.start();
		display.setCurrent(splashScreen);
	}
	public final void showAbout() {
		AppStatus.showAbout();
	}
	public final void openBuyPage() {
		AppStatus.openBuyPage();
	}
	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		try
		{
			System.gc();
			// The MIDlet tells the platform it is finished; failures here are ignored.
			notifyDestroyed();
		}
		catch(Exception e)
		{
			
		}
	}

	public static void showScreen(Displayable screen) {
		display.setCurrent(screen);
	}
	public static void showDisplayable(Displayable d){
		System.out.println("Current displayble  = "+d);
		display.setCurrent(d);
	}
	/**
	 * Goes through the display's queue like every other screen change, so an alert is not
	 * covered by a screen asked for just before it (the emulator sets alerts at once).
	 */
	public static void showAlert(final Alert alert, final Displayable current) {
		display.callSerially(new Runnable() {
			public void run() {
				display.setCurrent(alert, current);
			}
		});
	}
}
