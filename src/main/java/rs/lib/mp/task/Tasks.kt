/*
 * Tasks run their work on an executor and block until it is done, and CompositeTask runs a list of
 * them in the order they were added.
 */
package rs.lib.mp.task

import java.util.concurrent.ExecutorService

abstract class ThreadTask(private val executor: ExecutorService) {

	abstract fun doRun()

	fun run() {
		// Blocks the caller; a failure in doRun comes back as an ExecutionException.
		executor.submit(::doRun).get()
	}
}

class CompositeTask {
	private val tasks = mutableListOf<ThreadTask>()

	fun add(task: ThreadTask) = tasks.add(task)

	fun run() = tasks.forEach { it.run() }
}
