package tr.edu.braravik.seagent.triplestoremanager;

/**
 * Daemon thread that lets its pool reap stale leases every delay milliseconds.
 */
public class SDBConnectionReaper extends Thread {

	private SDBConnectionPool pool;
	private long delay;

	public SDBConnectionReaper(SDBConnectionPool pool, long delay) {
		this.pool = pool;
		this.delay = delay;
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				// An interrupt during the sleep ends the thread. The first reap comes one delay
				// after start.
				sleep(delay);
			} catch (InterruptedException e) {
				return;
			}
			pool.reapConnections();
		}
	}
}
