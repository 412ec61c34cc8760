package vh.frl.stopwatch.network.api.constant

/**
 * value is an Int, the same type as the stopWatchType field that StudyAPI.useStopWatch sends.
 */
enum class StopWatchType(val value: Int) {
    START(1),         // 勉強スタート
    STOP(2),          // 勉強休憩
    DONE(3),          // 終了
    CONTINUE(4),      // 勉強再開
    BREAK(5)          // 休憩再開
}
