/*
 * Holds an immutable integer start and end, fixed at construction.
 */
package vh.frl.stopwatch.model

class DoNotDisturb(val start: Int, val end: Int) {
}
