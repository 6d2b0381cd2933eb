/*
 * Applies one-time upgrade steps chosen by comparing the install version code in GeneralOptions
 * with fixed thresholds. Settings changes run right away on the calling thread inside
 * runMigrations. Database deletion, showcase cleanup and larger migrations are appended to the
 * caller's CompositeTask to run later. Most steps are also guarded by a GeneralSettings flag that
 * is set once the step finishes, so later calls skip it, while StartupMigrationTask is added on
 * every call.
 */
package app.migration;

import android.content.Context;
import android.os.Build;

import thread.ThreadManager;

import storage.LandscapeStorageMigration;

import rs.lib.mp.task.CompositeTask;
import rs.lib.mp.task.ThreadTask;

import yo.lib.mp.model.Edition;
import yo.lib.mp.model.YoModel;
import yo.lib.mp.model.landscape.LandscapeInfo;
import yo.lib.mp.model.landscape.LandscapeInfoCollection;
import yo.lib.mp.model.options.GeneralOptions;
import yo.lib.mp.model.options.GeneralSettings;
import yo.lib.mp.model.storage.YoStorage;

public class AppMigration {

	private Context context = core.CoreEnvironment.getInstance().getContext();

	/**
	 * Clears the transform of orientation infos 1 and 2 for each listed landscape id and persists
	 * each one with apply.
	 */
	private static void clearOrientationTransforms(String[] landscapeIds) {
		for (int i = 0; i < landscapeIds.length; i++) {
			String landscapeId = landscapeIds[i];
			LandscapeInfo info = LandscapeInfoCollection.get(landscapeId);
			info.getOrientationInfo(1).transform = null;
			info.getOrientationInfo(2).transform = null;
			info.apply();
		}
	}

	public AppMigration() {
	}

	/**
	 * Run migrations for current installed version.
	 * Adds tasks to the given task if needed.
	 */
	public void runMigrations(CompositeTask task) {
		GeneralOptions options = GeneralOptions.INSTANCE;
		// Copies the launch count into the session count only while sessions are still zero. For
		// example, 5 launches and 0 sessions gives 5 sessions, and a nonzero session count is left
		// alone.
		if (options.getInstallVersionCode() < 844 && GeneralSettings.getActivitySessionCount() == 0
				&& GeneralSettings.getLaunchCount() > 0) {
			GeneralSettings.setActivitySessionCount(GeneralSettings.getLaunchCount());
		}
		if (options.getInstallVersionCode() < 1335 && !GeneralOptions.getSeenLandscapeButtonMoved_2_35()) {
			GeneralOptions.setSeenLandscapeButtonMoved_2_35(true);
			GeneralOptions.setWasAnyLandscapeSelected(false);
			GeneralOptions.setWasLandscapeButtonTapped(false);
		}
		// The flag is read here but not set in this file, and the task is added only for the
		// Unlimited edition below Android Q.
		if (YoModel.INSTANCE.getEdition() == Edition.UNLIMITED && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				&& options.getInstallVersionCode() < 694
				&& !GeneralSettings.getBoolean("unlimited_landscape_references_migrated", false)) {
			task.add(new UnlimitedLandscapeReferencesMigration());
		}

		if (options.getInstallVersionCode() < 655 && !GeneralSettings.getBoolean("weather_database_droped", false)) {
			// Deletes the SQLite database with its shm and wal companions on the worker thread,
			// and sets the flag only after the deletes.
			task.add(new ThreadTask(ThreadManager.workerThread) {
				@Override
				public void doRun() {
					context.getDatabasePath("weather.db").delete();
					context.getDatabasePath("weather.db-shm").delete();
					context.getDatabasePath("weather.db-wal").delete();
					GeneralSettings.setBoolean("weather_database_droped", true);
				}
			});
		}
		if (options.getInstallVersionCode() < 1006 && !GeneralSettings.getBoolean("upgraded_to_2_27_7", false)) {
			options.setWasPhotoLandscapeMade(false);
			GeneralOptions.setNextOfferLaunchCount("photoLandscape", 0);
			GeneralSettings.setBoolean("upgraded_to_2_27_7", true);
		}
		// Uses <= rather than <, so installs at exactly 1045 are included.
		if (options.getInstallVersionCode() <= 1045 && !GeneralSettings.getBoolean("upgraded_to_2_29_16", false)) {
			core.CoreLog.log("MigrationController", "upgraded_to_2_29_16");
			LandscapeInfo landscape = LandscapeInfoCollection.getOrNull("com.yowindow.ocean");
			int daysLeft = 7;
			long startTime = time.TimeUtil.now();
			// Restarts a 7-day, non-rewarded trial counted from the current time.
			landscape.setTrialDaysCounter(daysLeft);
			landscape.setTrialTimestamp(startTime);
			landscape.setRewardedTrial(false);
			landscape.apply();
			// The flag is set inside this task, after the showcase records are deleted, so if the
			// task never runs the trial reset above repeats on the next call.
			task.add(new ThreadTask(ThreadManager.workerThread) {
				@Override
				public void doRun() {
					YoModel.INSTANCE.getShowcaseRepo().deleteShowcaseRecords();
					GeneralSettings.setBoolean("upgraded_to_2_29_16", true);
				}
			});
		}
		if (options.getInstallVersionCode() < 1799 && !GeneralSettings.getBoolean("upgraded_to_2_45_24", false)) {
			clearOrientationTransforms(new String[]{"com.yowindow.town", "com.yowindow.seaside", "com.yowindow.station", "com.yowindow.americana", "com.yowindow.airport"});
			GeneralSettings.setBoolean("upgraded_to_2_45_24", true);
		}
		if (options.getInstallVersionCode() < 1833 && !GeneralSettings.getBoolean("upgraded_to_2_46_8", false)) {
			clearOrientationTransforms(new String[]{"com.yowindow.valley", "com.yowindow.oriental"});
			GeneralSettings.setBoolean("upgraded_to_2_46_8", true);
		}
		// Added unconditionally, after all the version-gated steps above.
		task.add(new StartupMigrationTask());
		if (options.getInstallVersionCode() < 904 && !GeneralSettings.isFixAerisStationPrefixesMigrated()) {
			task.add(new AerisStationPrefixMigration());
		}
		// Requires both that the migration is needed and that landscape storage access is already
		// initialized.
		if (LandscapeStorageMigration.isRequired() && YoStorage.getLandscapeStorageAccess().isInitialized()) {
			task.add(new LandscapeStorageMigration());
		}
	}
}
