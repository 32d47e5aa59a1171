import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;

/**
 * Countdown to the start of the season, 8 April 2011, updated every second once started.
 */
final class Clock extends TimerTask {
	int days, hours, minutes, seconds;
	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	int titleY = 3;
	int state = 0;
	private long seasonStart;

	public Clock() {
		Calendar start = Calendar.getInstance();
		start.set(Calendar.YEAR, 2011);
		start.set(Calendar.MONTH, Calendar.APRIL);
		start.set(Calendar.DAY_OF_MONTH, 8);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		seasonStart = start.getTime().getTime();
	}

	/**
	 * Starts the countdown once, however many paints ask for it.
	 */
	final synchronized void start() {
		// state moves from 0 to 1 under the lock, so this task is scheduled once. Scheduling a
		// TimerTask twice throws IllegalStateException.
		if (state == 0) {
			state = 1;
			new Timer().schedule(this, 0, 1000);
		}
	}

	public final void run() {
		// Once the start has passed, every field goes negative, e.g. -90 seconds gives -1 minute
		// and -30 seconds.
		long left = (seasonStart - new Date().getTime()) / 1000;
		days = (int) (left / 86400);
		hours = (int) (left % 86400 / 3600);
		minutes = (int) (left % 3600 / 60);
		seconds = (int) (left % 60);
	}
}
