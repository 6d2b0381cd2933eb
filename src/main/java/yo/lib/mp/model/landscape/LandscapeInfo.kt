/*
 * Landscape records register themselves by id in a shared map, and each one holds trial state and
 * per-orientation settings created on first request.
 */
package yo.lib.mp.model.landscape

class OrientationInfo {
	@JvmField
	var transform: Any? = null
}

class LandscapeInfo(val id: String) {
	private val orientations = HashMap<Int, OrientationInfo>()
	var trialDaysCounter = 0
	var trialTimestamp = 0L
	var isRewardedTrial = false

	fun getOrientationInfo(orientation: Int) = orientations.getOrPut(orientation) { OrientationInfo() }

	fun apply() {
		// Replaces any record already stored under the same id.
		LandscapeInfoCollection.infos[id] = this
	}
}

object LandscapeInfoCollection {
	internal val infos = HashMap<String, LandscapeInfo>()

	@JvmStatic
	fun getOrNull(id: String) = infos[id]

	@JvmStatic
	fun get(id: String) = requireNotNull(infos[id]) { "No landscape $id" }
}
