/*
 * Holds the app edition, which only YoModel itself can change from FREE, and the showcase
 * repository.
 */
package yo.lib.mp.model

import core.CoreEnvironment

enum class Edition { FREE, UNLIMITED }

class ShowcaseRepo {
	/**
	 * Returns false if no showcase.db existed.
	 */
	fun deleteShowcaseRecords() = CoreEnvironment.context.deleteDatabase("showcase.db")
}

object YoModel {
	var edition = Edition.FREE
		private set
	val showcaseRepo = ShowcaseRepo()
}
