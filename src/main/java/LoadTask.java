/**
 * Runs AppStatus.loadAd for one AppStatus off the caller's thread.
 */
final class LoadTask	implements Runnable
{
	private AppStatus	owner;

	LoadTask(AppStatus adState)
	{
		owner = adState;
	}

	public final void run()
	{
		// Locks only this task object, so it does not serialise with other tasks.
		synchronized (this) {
			AppStatus.loadAd(owner);
		}
	}
}
