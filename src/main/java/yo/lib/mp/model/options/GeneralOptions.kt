/*
 * Gives typed access to the "general" shared preferences. GeneralSettings wraps raw boolean and
 * int reads and writes, and GeneralOptions maps named options onto fixed keys through it. Every
 * call depends on CoreEnvironment.context already being set.
 */
package yo.lib.mp.model.options

import android.content.Context
import core.CoreEnvironment

object GeneralSettings {
	/**
	 * Looked up on every access rather than kept in a field.
	 */
	private val prefs get() = CoreEnvironment.context.getSharedPreferences("general", Context.MODE_PRIVATE)

	@JvmStatic
	fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

	@JvmStatic
	fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

	fun getInt(key: String, default: Int) = prefs.getInt(key, default)

	fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

	@JvmStatic
	val launchCount get() = getInt("launch_count", 0)

	@JvmStatic
	var activitySessionCount
		get() = getInt("activity_session_count", 0)
		set(value) = setInt("activity_session_count", value)

	@JvmStatic
	val isFixAerisStationPrefixesMigrated get() = getBoolean("fix_aeris_station_prefixes_migrated", false)
}

/**
 * Each option reads or writes one key through GeneralSettings, and installVersionCode yields 1833
 * when its key is absent.
 */
object GeneralOptions {
	// None recorded: a new install of this version.
	var installVersionCode
		get() = GeneralSettings.getInt("install_version_code", 1833)
		set(value) = GeneralSettings.setInt("install_version_code", value)

	fun setWasPhotoLandscapeMade(value: Boolean) = GeneralSettings.setBoolean("was_photo_landscape_made", value)

	@JvmStatic
	var seenLandscapeButtonMoved_2_35
		get() = GeneralSettings.getBoolean("seen_landscape_button_moved_2_35", false)
		set(value) = GeneralSettings.setBoolean("seen_landscape_button_moved_2_35", value)

	@JvmStatic
	fun setWasAnyLandscapeSelected(value: Boolean) = GeneralSettings.setBoolean("was_any_landscape_selected", value)

	@JvmStatic
	fun setWasLandscapeButtonTapped(value: Boolean) = GeneralSettings.setBoolean("was_landscape_button_tapped", value)

	@JvmStatic
	fun setNextOfferLaunchCount(offerId: String, count: Int) = GeneralSettings.setInt("next_offer_launch_count_$offerId", count)
}
