/*
 * Groups a study room's weekly logs with its members, both as a list and keyed by string.
 */
package vh.frl.stopwatch.model

class DataWeeklyStudyLogList {
    var studyRoom: DataStudyRoom? = null
    var arrDataWeelkyStudyLog: ArrayList<DataWeeklyStudyLog> = ArrayList()
    var arrMember: ArrayList<LoginUser> = ArrayList()
    var memberMap: HashMap<String, LoginUser> = HashMap()
}
