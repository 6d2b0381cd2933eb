/*
 * Robolectric tests seed the general settings, rerun App.onCreate and check which migration keys,
 * files and landscape records change. Each start wipes the preferences first, so results depend
 * only on the seeded values plus the edition and SDK level set by reflection.
 */
package app.migration

import android.content.Context
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers.setStaticField
import yo.lib.mp.model.Edition
import yo.lib.mp.model.YoModel
import yo.lib.mp.model.landscape.LandscapeInfo
import yo.lib.mp.model.landscape.LandscapeInfoCollection

@RunWith(RobolectricTestRunner::class)
class AppMigrationTest {
	private val app = RuntimeEnvironment.getApplication()
	private val prefs = app.getSharedPreferences("general", Context.MODE_PRIVATE)
	/**
	 * Each test's own instance registers these eight rewarded-trial landscapes again, with
	 * transforms on orientations 1 and 2.
	 */
	private val landscapes = listOf("ocean", "town", "seaside", "station", "americana", "airport", "valley", "oriental").map {
		LandscapeInfo("com.yowindow.$it").apply { isRewardedTrial = true; getOrientationInfo(1).transform = 1; getOrientationInfo(2).transform = 2; apply() }
	}

	private fun start(version: Int, sessions: Int = 0, seen: Boolean = false) {
		// commit() writes synchronously, so onCreate sees the seed, and launch_count is always 7.
		prefs.edit().clear().putInt("install_version_code", version).putInt("launch_count", 7).putInt("activity_session_count", sessions)
			.putBoolean("seen_landscape_button_moved_2_35", seen).commit()
		app.onCreate()
	}

	@Test
	fun freshStartRecordsVersionOnly() = assertEquals(mapOf("install_version_code" to 1833), prefs.all)

	@Test
	fun oldInstallUpgradesOnce() {
		val files = listOf("weather.db", "weather.db-shm", "weather.db-wal", "showcase.db").map {
			app.getDatabasePath(it).apply { parentFile!!.mkdirs(); createNewFile() }
		}
		app.filesDir.resolve("landscapes").mkdir()
		val before = System.currentTimeMillis()
		start(600)
		// For version 600 the test expects launch_count 7 copied into the session count, weather
		// data dropped, the photoLandscape offer count zeroed and 600 kept.
		assertEquals(listOf(7, true, false, true, 0, true, true, 600), listOf("activity_session_count", "seen_landscape_button_moved_2_35",
			"was_any_landscape_selected", "weather_database_droped", "next_offer_launch_count_photoLandscape",
			"fix_aeris_station_prefixes_migrated", "landscape_storage_migrated", "install_version_code").map(prefs.all::get))
		// The first landscape should get a 7-day counter, a fresh timestamp and no rewarded trial,
		// and all four database files should be gone.
		landscapes[0].run { assertTrue(trialDaysCounter == 7 && trialTimestamp >= before && !isRewardedTrial && files.none { it.exists() }) }
		assertTrue(landscapes.drop(1).all { (it.getOrientationInfo(1).transform ?: it.getOrientationInfo(2).transform) == null })

		// A second start at 843 should keep the seeded 3 sessions and never set
		// was_any_landscape_selected.
		start(843, 3, true)
		assertEquals(listOf(3, null), listOf("activity_session_count", "was_any_landscape_selected").map(prefs.all::get))
	}

	@Test
	fun missingLandscapeStopsStart() {
		LandscapeInfoCollection.infos.clear()
		// With no landscapes registered, startup is expected to fail with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException::class.java) { start(1832) }
	}

	@Test
	fun unlimitedReferencesMigrateOnlyForUnlimitedBelowQ() {
		// Only UNLIMITED on SDK 28, below Q (29), is expected to set the flag.
		val migrated = listOf(Edition.FREE to 28, Edition.UNLIMITED to 29, Edition.UNLIMITED to 28).map { (edition, sdk) ->
			setStaticField(YoModel::class.java, "edition", edition)
			setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", sdk)
			start(693)
			prefs.all["unlimited_landscape_references_migrated"]
		}
		assertEquals(listOf(null, null, true), migrated)
	}
}
