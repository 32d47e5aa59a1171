/**
 * Takes a MainCanvas in its constructor but keeps no reference and defines no behavior.
 */
final class NavigationView {
	public NavigationView(MainCanvas canvas) {
	}

	
}
