/*
 * Returns wall-clock time in milliseconds since the Unix epoch.
 */
package time

object TimeUtil {
	@JvmStatic
	fun now() = System.currentTimeMillis()
}
