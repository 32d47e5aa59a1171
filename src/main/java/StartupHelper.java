/**
 * Builds a CalendarView positioned at the canvas's current content y.
 */
final class StartupHelper {
	CalendarView calendar;

	public StartupHelper() {
		this.calendar = new CalendarView(MainCanvas.contentY);
	}
}
