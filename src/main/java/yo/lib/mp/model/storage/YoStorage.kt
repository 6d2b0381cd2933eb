/*
 * Reports whether landscape storage exists: true only if filesDir holds a directory named
 * landscapes, not a plain file.
 */
package yo.lib.mp.model.storage

import core.CoreEnvironment
import java.io.File

class LandscapeStorageAccess {
	val isInitialized get() = File(CoreEnvironment.context.filesDir, "landscapes").isDirectory
}

object YoStorage {
	@JvmStatic
	val landscapeStorageAccess = LandscapeStorageAccess()
}
