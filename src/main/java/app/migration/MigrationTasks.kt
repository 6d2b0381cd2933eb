/*
 * Migration steps run on the shared worker thread. Two only record a done flag in the general
 * settings, and the third rewrites the install version code.
 */
package app.migration

import rs.lib.mp.task.ThreadTask
import thread.ThreadManager
import yo.lib.mp.model.options.GeneralOptions
import yo.lib.mp.model.options.GeneralSettings

class UnlimitedLandscapeReferencesMigration : ThreadTask(ThreadManager.workerThread) {
	override fun doRun() = GeneralSettings.setBoolean("unlimited_landscape_references_migrated", true)
}

class AerisStationPrefixMigration : ThreadTask(ThreadManager.workerThread) {
	override fun doRun() = GeneralSettings.setBoolean("fix_aeris_station_prefixes_migrated", true)
}

class StartupMigrationTask : ThreadTask(ThreadManager.workerThread) {
	override fun doRun() {
		// Reading and then writing stores the getter's default, 1833, when no code was recorded
		// yet.
		GeneralOptions.installVersionCode = GeneralOptions.installVersionCode
	}
}
