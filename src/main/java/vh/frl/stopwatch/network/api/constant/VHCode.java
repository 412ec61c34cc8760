package vh.frl.stopwatch.network.api.constant;

import android.content.Context;

/**
 * Status codes that NetResult.code carries from the server. Success is the only positive value,
 * and every error is negative.
 */
public class VHCode {
    //============================================
    //기본성공
    //============================================
    public static final int success = 1;

    //==============================================
    //default 공용 오류'
    //==============================================
    public static final int error_unexpected = -1;             //가장 기본적인 오류
    /**
     * General errors use -1 to -4.
     */
    public static final int error_noMethodFound = -2;           //no method found
    public static final int error_param = -3;                   //Parameter Error
    public static final int error_AmazonServiceException = -4;  //AmazonServiceException


    //============================================
    //account 관련오류
    //============================================
    public static final int error_noAccount = -101;             //Account 가 없음
    /**
     * Account errors use the -100 block.
     */
    public static final int error_emailDuplicated = -102;       //Email duplicated
    public static final int error_invaliedDeviceToken = -103;   //invailed DeviceToken

    //============================================
    //StudyRoom 관련오류
    //============================================
    public static final int error_fullStudyRoom = -201;     //인원이 다 찼음
    /**
     * These numbers are not in declaration order; -204 is declared before -203.
     */
    public static final int error_alreadyJoinedStudyRoom = -202;     //이미 가입
    public static final int error_youAreNotOwner =  -204;            //owner 이 아님.
    public static final int error_duplicated_studyRoomTitle =  -203;            //스터디룸 제목 중복
    public static final int error_studyRoomItemNameIsNotMatched =  -205;            //스터디룸 item name 불일치
    public static final int error_cannotChangeMaxMemberNumber =  -206;            //max Member number change 불가.
    public static final int error_theUserIsNotExist =  -207;            //user is not exist
    public static final int error_doNotBelongAnymore =  -208;            //Not belong anymore
    public static final int error_noChatUser =  -209;            //no Chat User for 스터디룸
    public static final int error_reachedLimitForJoin =  -210;            //중복조인
    public static final int error_alreadyStudyMember =  -211;            //이미 스터디 회원임

    //============================================
    //Study 관련오류
    //============================================
    public static final int error_noStudyRoom = -200;     //StudyRoom 이 없음


    //============================================
    //StudyTime 관련오류
    //============================================
    public static final int error_noSubjectDataToUpdate = -400; //업데이트할 subject 데이터 없음
    /**
     * Study time errors use the -400 block.
     */
    public static final int error_wrongStudyLogQueryType = -401; //wrong studyLog query type(No sub-Studylog query type)
    public static final int error_notInTheSameStudyRoom = -402; //notInTheSameStudyRoom(유저들이 같은 스터디 멤버가 아님)
    public static final int error_noStudyLogSumData = -403;     //노 study Log SUM 데이터 없음
    public static final int error_noStudyLogDetailData = -404; //노 study Log DETAIL 데이터 없음



    //============================================
    //SWSearchUser 관련오류
    //============================================
    public static final int error_noMatchedInfo = -300;   //해당되는리값이 없음.


    //============================================
    //SWNews 관련오류
    //============================================
    public static final int error_noChatMessage = -500;     //해당되는 채팅 Message가 없음


    //============================================
    //Chat관련오류 관련오류
    //============================================
    public static final int error_noPushkey = -501;     //Push key 설정 오류
    /**
     * The -600 block covers failed study log updates.
     */
    public static final int error_started_in_sameStudyDate =  -601;     //같은 공부 시간에 시작되서 MDB 업데이트 실패.
    public static final int error_no_studyLog =  -602;     //MDB에 Study Log DETAIL 데이터 없음.


    //============================================
    //subject 관련오류
    //============================================
    public static final int error_subject_dup =  -700;     //subject dup
    /**
     * Subject errors use the -700 block.
     */
    public static final int error_subject_full =  -701;     //subject full
    public static final int error_subject_noObject =  -702;     //subject 분류 없음

    /**
     * Returns defaultMessage unchanged for every code, so callers must pass the text they want
     * shown.
     */
    public static String getMessage(android.content.Context context, int code, String defaultMessage) {
        return defaultMessage;
    }

}
