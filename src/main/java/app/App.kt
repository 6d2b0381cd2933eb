/*
 * Startup publishes the context, then builds and runs migrations.
 */
package app

import android.app.Application
import app.migration.AppMigration
import core.CoreEnvironment
import rs.lib.mp.task.CompositeTask

class App : Application() {

	override fun onCreate() {
		super.onCreate()
		// Set before migrations, since all settings access reads this context.
		CoreEnvironment.context = this
		val task = CompositeTask()
		AppMigration().runMigrations(task)
		task.run()
	}
}
