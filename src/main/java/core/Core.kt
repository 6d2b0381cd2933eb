/*
 * Holds the app-wide context and logs messages at info level.
 */
package core

import android.content.Context
import android.util.Log

object CoreEnvironment {
	/**
	 * Reading this before App.onCreate assigns it throws.
	 */
	lateinit var context: Context

	@JvmStatic
	fun getInstance() = this
}

object CoreLog {
	@JvmStatic
	fun log(tag: String, message: String) {
		Log.i(tag, message)
	}
}
