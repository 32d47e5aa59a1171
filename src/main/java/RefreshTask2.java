/**
 * Calls refreshAd on one AppStatus off the caller's thread.
 */
final class RefreshTask2	implements Runnable
{
	private AppStatus	owner;

	RefreshTask2(AppStatus adState)
	{
		owner = adState;
	}

	public final void run()
	{
		// Locks only this task object, so it does not serialise with other tasks.
		synchronized (this) {
			owner.refreshAd();
		}
	}
}
