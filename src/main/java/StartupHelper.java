import java.util.Date;

/**
 * Builds a CalendarView placed at the content top.
 */
final class StartupHelper {
	CalendarView store;

	public StartupHelper() {
		// The Date is created and then discarded.
		new Date();

		this.store = new CalendarView(MainCanvas.contentY);
	}
}
