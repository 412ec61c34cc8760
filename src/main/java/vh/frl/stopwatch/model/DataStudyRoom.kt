/*
 * Study room details, adding title, owner, member counts and an optional password to DataDefault.
 */
package vh.frl.stopwatch.model

class DataStudyRoom : DataDefault() {
    var title: String = ""
    var owner: String = ""
    var currentMember: Int = 0
    var maxMember: Int = 0
    var notice: String = ""
    var privateStudyRoom: Boolean = false
    var password: String? = null
}
