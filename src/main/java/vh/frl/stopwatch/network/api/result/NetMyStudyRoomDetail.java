package vh.frl.stopwatch.network.api.result;

import java.util.ArrayList;

import vh.frl.stopwatch.model.DataStudyRoom;
import vh.frl.stopwatch.model.LoginUser;

public class NetMyStudyRoomDetail extends NetResult {
    /**
     * Defaults to 0 when the server sends no colour.
     */
    public int headerColor = 0;     //스터디룸 Detail 화면에서 string color 를 따로 설정함.
    public boolean amIOwner = false;
    public DataStudyRoom studyRoom = null;                            //스터디룸 정보
    /**
     * studyRoom starts null, but arrMember starts empty and non-null.
     */
    public ArrayList<LoginUser> arrMember = new ArrayList<>();        //스터디 멤버 정보
}
