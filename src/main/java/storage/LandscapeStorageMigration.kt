/*
 * One-time landscape storage step whose only work is setting the flag that isRequired reads back.
 */
package storage

import rs.lib.mp.task.ThreadTask
import thread.ThreadManager
import yo.lib.mp.model.options.GeneralSettings

class LandscapeStorageMigration : ThreadTask(ThreadManager.workerThread) {

	override fun doRun() = GeneralSettings.setBoolean("landscape_storage_migrated", true)

	companion object {
		@JvmStatic
		fun isRequired() = !GeneralSettings.getBoolean("landscape_storage_migrated", false)
	}
}
