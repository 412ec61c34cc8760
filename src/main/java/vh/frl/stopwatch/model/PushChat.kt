/*
 * Declares an empty class with no fields or methods.
 */
package vh.frl.stopwatch.model

class PushChat {

}
