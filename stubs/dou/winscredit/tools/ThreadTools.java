// Stand-in for the offer-wall SDK's worker (dou.winscredit.tools.ThreadTools): runs work on a
// thread of its own.
package dou.winscredit.tools;

public class ThreadTools {
	private static final ThreadTools instance = new ThreadTools();

	public static ThreadTools getInit() {
		return instance;
	}

	public void setThread(Runnable work) {
		new Thread(work).start();
	}
}
