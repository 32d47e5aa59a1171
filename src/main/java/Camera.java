/*
 * Holds the fan profile used to build request URLs, and captures and uploads a picture. The
 * profile constructor opens four NameStores into static fields that buildUrl and fillRequestUrl
 * read, so it must run before either of them. The other constructor starts the camera player and
 * an UpdateTask. submit stores encoded text and starts a ServerTask, and execute posts that text
 * to the upload URL, shows the server's answer in an alert and starts a RefreshTask. encode
 * produces standard Base64 with '=' padding.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The fan profile (user id, mail id, password and profile stores), the request URLs built from
 * it, and the picture capture and upload of Cricket Fun.
 */
final class Camera {
	static boolean captureMode = false;
	/**
	 * Static and set only by the profile constructor; they are null until it has run.
	 */
	static NameStore userIdStore, mailIdStore, passwordStore, profileStore;
	private static byte[] picture = null;
	/**
	 * buildUrl replaces both xx values with the stored user id and mail id before the post.
	 */
	private static final String UPLOAD_URL = "http://www.sportsapp.example/SuperSports/UploadImage.aspx?UsrId=xx&UsrMailId=xx";
	private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private MyMidlet midlet;
	private Player player;
	private boolean running = false;
	private String encoded = "";
	Displayable resultScreen = null;

	/**
	 * Opens the phone's camera; where it has none, the attempt ends in an alert.
	 */
	public Camera(MyMidlet midlet) {
		this.midlet = midlet;
		try {
			// Player lifecycle order: create, realize, then start. A failure at any step lands in
			// the catch and shows the alert instead.
			player = Manager.createPlayer("capture://video");
			player.realize();
			player.start();
			new Thread(new UpdateTask(this)).start();
		} catch (Exception e) {
			System.out.println("Exception in Camera = " + e);
			midlet.mainCanvas.showAlert("", "Camera not available on this phone", midlet.mainCanvas);
		}
	}

	/**
	 * Opens the profile stores.
	 */
	public Camera(MyMidlet midlet, byte profile) {
		this.midlet = midlet;
		userIdStore = new NameStore(midlet.mainCanvas, "user_id");
		mailIdStore = new NameStore(midlet.mainCanvas, "user_mail_id");
		passwordStore = new NameStore(midlet.mainCanvas, "user_password");
		profileStore = new NameStore(midlet.mainCanvas, "user_profile");
	}

	/**
	 * Replaces the xx of every name=xx in the URL's query by the value that name stands for.
	 */
	static String buildUrl(String url) {
		int query = url.indexOf('?');
		if (query == -1) {
			return url;
		}
		// Keeps everything up to and including '?'; the query is rebuilt part by part after it.
		StringBuffer sb = new StringBuffer(url.substring(0, query + 1));
		String[] params = DataUtil.split(url.substring(query + 1), "&");
		for (int i = 0; i < params.length; i++) {
			int eq = params[i].indexOf('=');
			// The '&' goes before every part except the first, so the parts and separators stay in
			// their original order.
			if (i > 0) {
				sb.append('&');
			}
			// Only a value of exactly "xx" is replaced, and parts without '=' are copied as they
			// are; "UsrId=xx&v=1" becomes "UsrId=" plus the stored id, followed by "&v=1".
			if (eq != -1 && params[i].substring(eq + 1).equals("xx")) {
				String name = params[i].substring(0, eq);
				sb.append(name).append('=').append(valueOf(name));
			} else {
				sb.append(params[i]);
			}
		}
		return sb.toString();
	}

	private static String valueOf(String name) {
		if (name.equals("yy")) {
			return MainCanvas.year;
		} else if (name.equals("mm")) {
			return MainCanvas.month;
		} else if (name.equals("dd")) {
			return MainCanvas.day;
		} else if (name.equals("hh")) {
			return MainCanvas.hour;
		} else if (name.equals("min")) {
			return MainCanvas.minute;
		} else if (name.equals("sec")) {
			return MainCanvas.second;
		} else if (name.equals("UsrId") || name.equals("UserId")) {
			return userIdStore.loadName();
		} else if (name.equals("UsrMailId")) {
			return mailIdStore.loadName();
		} else if (name.equals("UsrPwd")) {
			return passwordStore.loadName();
		} else if (name.equals("CAttr")) {
			return MainCanvas2.privacyCode;
		} else if (name.equals("oldPwd")) {
			return MainCanvas2.savedOldPassword;
		} else if (name.equals("newPwd")) {
			return MainCanvas2.savedNewPassword;
		}
		// An unknown name keeps xx, so buildUrl writes that part back unchanged.
		return "xx";
	}

	/**
	 * "Error" while no profile has been created, else the filled URL.
	 */
	static String fillRequestUrl(String url) {
		// Requires the exact marker text in the profile store; anything else, including an empty
		// store, gives "Error".
		if (!profileStore.loadName().equals("Profile Created")) {
			return "Error";
		}
		return buildUrl(url);
	}

	final void close() {
		if (player != null) {
			player.close();
			// Nulling the player makes a second close do nothing.
			player = null;
		}
	}

	static void clear() {
		picture = null;
	}

	static void shutdown(Camera owner) {
		setRunning(owner, false);
		owner.close();
	}

	static void setRunning(Camera owner, boolean running) {
		owner.running = running;
	}

	/**
	 * Uploads the current picture while the camera runs.
	 */
	static void runUpdate(Camera owner) {
		if (owner.running && picture != null) {
			new Thread(new DataLoadTask(owner)).start();
		}
	}

	static byte[] getCapture(Camera owner) {
		return picture;
	}

	static String encode(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			// Packs up to three bytes into a 24-bit number, with missing bytes set to zero; & 0xff
			// stops negative bytes from setting high bits.
			int n = (data[i] & 0xff) << 16;
			n |= i + 1 < data.length ? (data[i + 1] & 0xff) << 8 : 0;
			n |= i + 2 < data.length ? data[i + 2] & 0xff : 0;
			sb.append(BASE64.charAt(n >> 18 & 63)).append(BASE64.charAt(n >> 12 & 63));
			// Missing input bytes become '=' padding; one byte 0x4d gives n 0x4d0000, so indices
			// 19 and 16, giving "TQ==".
			sb.append(i + 1 < data.length ? BASE64.charAt(n >> 6 & 63) : '=');
			sb.append(i + 2 < data.length ? BASE64.charAt(n & 63) : '=');
		}
		return sb.toString();
	}

	final void submit(String data) {
		encoded = data;
		new Thread(new ServerTask(this)).start();
	}

	final void refresh() {
		midlet.mainCanvas.repaintScreen();
	}

	/**
	 * Posts the encoded picture and tells the user what the server answered.
	 */
	static void execute(Camera owner) {
		// This message stays unless the reply matches exactly, so a failed request or an exception
		// also reports it.
		String message = Messages.profileNotVerified;
		try {
			HttpConnection conn = (HttpConnection) Connector.open(buildUrl(UPLOAD_URL));
			conn.setRequestMethod(HttpConnection.POST);
			OutputStream out = conn.openOutputStream();
			// The Base64 text is ASCII, so the default encoding gives one byte per character.
			out.write(owner.encoded.getBytes());
			out.close();
			InputStream in = conn.openInputStream();
			StringBuffer sb = new StringBuffer();
			int ch;
			// Each byte read becomes one char, which is enough for the ASCII reply compared below.
			while ((ch = in.read()) != -1) {
				sb.append((char) ch);
			}
			in.close();
			conn.close();
			// An exact comparison: extra whitespace or a different tag order counts as not
			// uploaded.
			if (sb.toString().equals("<Root><Status>Uploaded</Status></Root>")) {
				message = Messages.imageUploaded;
			}
		} catch (Exception e) {
			System.out.println("Exception in upload = " + e);
		}
		// Runs after success, failure and exceptions alike, so the user always gets an answer.
		owner.midlet.mainCanvas.showAlert("", message, owner.midlet.mainCanvas);
		new Thread(new RefreshTask(owner)).start();
	}
}
