/*
 * Pairs a study log, which may be null, with an index.
 */
package vh.frl.stopwatch.ui.study

import vh.frl.stopwatch.model.DataStudyLog

class EditableStudyLog(val index: Int, val log: DataStudyLog?)
