import java.util.Date;

/**
 * Builds a CalendarView placed at the content top.
 */
final class StartupHelper {
	CalendarView calendar;

	public StartupHelper() {
		// The Date is created and then discarded.
		new Date();

		this.calendar = new CalendarView(MainCanvas.contentY);
	}
}
