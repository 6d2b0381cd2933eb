/*
 * One shared worker thread, so submitted tasks run one at a time in submission order.
 */
package thread

import java.util.concurrent.Executors

object ThreadManager {
	@JvmField
	val workerThread = Executors.newSingleThreadExecutor()
}
