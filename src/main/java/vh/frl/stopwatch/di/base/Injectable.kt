package vh.frl.stopwatch.di.base

/**
 * Marks a fragment that AppInjector injects when it is attached.
 */
interface Injectable
