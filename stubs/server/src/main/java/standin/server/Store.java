/*
 * Stand-in for the app's own REST server (which can't be had here): the state and its rules, all in
 * memory. StudyServer does the HTTP side and calls handle() for every request; this class answers with
 * the app's JSON envelope (code 1 on success, the app's negative VHCode values otherwise).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Keeps accounts, sessions, study logs, rooms, chats, block reports and uploaded files in
 * in-memory maps, and serves requests through handle, which is synchronized on the instance like
 * the other entry methods. handle first answers the routes that need no session (sign-up, login,
 * password mail, update info), then looks up the caller from the session token; getMyInfo and the
 * USER_ROUTES set need that caller, so an unknown route yields NO_METHOD before a missing session
 * yields NO_ACCOUNT. Each handler checks its preconditions in order and returns the first failing
 * code through res, or else changes the state and builds the reply with ok, whose fill drops null
 * values. Timestamps from stamp are strictly increasing and fixed-width, so createdAt and
 * updatedAt strings sort in creation order and serve as paging cursors for logs, rooms and chats.
 * Removing the last member of a room deletes the room and its chats, and an owner who leaves hands
 * the room to the member who joined earliest.
 */
final class Store {
    // the app's codes (network/api/constant/VHCode.java)
    static final int OK = 1, UNEXPECTED = -1, NO_METHOD = -2, PARAM = -3, NO_ACCOUNT = -101, DUP_EMAIL = -102,
            BAD_DEVICE_TOKEN = -103, NO_ROOM = -200, FULL = -201, DUP_TITLE = -203, NOT_OWNER = -204,
            BAD_MAX = -206, NO_USER = -207, NOT_BELONG = -208, JOIN_LIMIT = -210, ALREADY_MEMBER = -211,
            SAME_DATE = -601, NO_LOG = -602;
    static final int START = 1, STOP = 2, DONE = 3, CONTINUE = 4, BREAK = 5;
    static final int MAX_ROOMS_PER_USER = 5, ROOM_PAGE = 20, LOG_PAGE = 30, CHAT_LIMIT = 300, BLOCK_VOTES = 3;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static final class User {
        String id, email, salt, passwordHash, nickName = "", goal = "", targetTime = "0", termsAgreedAt, face,
                recentLogId = "", createdAt, updatedAt;
        boolean autoDone;
        int mondayStart;
        final Map<String, Map<String, String>> devices = new LinkedHashMap<>(); // device token -> installation
    }

    static final class Log {
        String id, userId, timeZoneID = "", createdAt, updatedAt;
        int studyDate, timeZoneOffSet;
        long startTime, buffTime, targetTime;
        boolean takeBreak, studyDone;
    }

    static final class Room {
        String id, title, owner, notice = "", password, createdAt, updatedAt;
        int maxMember;
        boolean priv;
        final Map<String, String> members = new LinkedHashMap<>(); // user id -> join id, in joining order
        final Map<String, Abuse> abuse = new LinkedHashMap<>();    // reported user id -> record
    }

    static final class Abuse {
        String id, user, nickName, source, blockedAt, unblockedAt, createdAt;
        final Map<String, String[]> votes = new LinkedHashMap<>(); // reporter id -> {reason, createdAt}
        boolean blocked() { return blockedAt != null && unblockedAt == null; }
    }

    static final class Chat {
        String id, roomId, sendUser, nickName, message = "", leftUser, pic, createdAt;
        int chatType;
        List<String> newUsers = List.of();
    }

    static final class Hidden {
        String id, createdAt, updatedAt;
        final Set<String> rooms = new LinkedHashSet<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>(), byEmail = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();            // token -> user id
    private final Map<String, Log> logs = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Hidden> hidden = new HashMap<>();              // user id -> hidden public rooms
    private final List<Chat> chats = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();               // S3-style key -> bytes
    final List<String[]> passwordRequests = new ArrayList<>();               // {email, locale, requestedAt}
    // the app's latest release, reported with getMyInfo and appUpdateInfo; set through StudyServer.setLatestApp
    private String latestVersion = "3.2.1", latestMessage = "";
    private boolean latestForced;
    private final SecureRandom random = new SecureRandom();
    private final long idBase = random.nextInt(1 << 24);
    private long seq, last;

    // ---- dispatch ----

    synchronized JsonObject handle(String method, String path, StudyServer.Req r) {
        String key = method + " " + path;
        switch (key) {
            case "POST signUp": return signUp(r);
            case "POST login": return login(r);
            case "POST requestPasswordUsingEmail":
            case "POST requestPasswordResetEmail": return requestPassword(r);
            case "POST appUpdateInfo": return ok("appUpdateObject", appUpdate());
            default: break;
        }
        User u = r.token == null ? null : users.get(sessions.get(r.token));
        if (key.equals("GET getMyInfo"))
            return u == null ? res(NO_ACCOUNT, "no valid session")
                    : ok("userObject", userJson(u, r.token, true), "invisibilityObject", hiddenJson(u), "appUpdateObject", appUpdate());
        if (!USER_ROUTES.contains(key)) return res(NO_METHOD, "no method " + key);
        if (u == null) return res(NO_ACCOUNT, "invalid session token");
        switch (key) {
            case "POST changeUserInfo": return changeUserInfo(u, r);
            case "POST setInstallation": return setInstallation(u, r);
            case "POST logout": sessions.remove(r.token); return ok();
            case "POST deleteAccount": return deleteAccount(u);
            case "POST useStopWatch": return useStopWatch(u, r, false);
            case "POST v1/useStopWatch": return useStopWatch(u, r, true);
            case "GET myStudyRoomList": return ok("studyRoomList", arr(myRooms(u.id).map(x -> roomJson(x, true))), "maxStudyRoomJoin", MAX_ROOMS_PER_USER);
            case "POST getStudyRoomList": return publicRooms(r);
            case "POST searchStudyRoom": return searchRoom(r);
            case "POST v1/joinStudyRoom": return join(u, r);
            case "POST v1/createStudyRoom": return create(u, r);
            case "POST myStudyRoomDetail": return detail(u, r);
            case "POST changeStudyRoomInfo": return changeRoom(u, r);
            case "POST leaveStudyRoom": return leave(u, r);
            case "POST deleteUserInStudyRoom": return kick(u, r);
            case "POST getWeeklyLogList": return weekly(u, r);
            case "DELETE studyLog": return deleteLog(u, r);
            case "GET abusive_users": return abusiveList(u, r);
            case "POST abusive_users": return report(u, r);
            case "DELETE abusive_users": return unblock(u, r);
            case "POST invisibility": return hide(u, r, true);
            case "DELETE invisibility": return hide(u, r, false);
            case "POST sendChatText": return sendChat(u, r, false);
            case "POST sendChatPic": return sendChat(u, r, true);
            case "POST getChatList": return chatList(u, r);
            default: return res(NO_METHOD, "no method " + key);
        }
    }

    private static final Set<String> USER_ROUTES = Set.of("POST changeUserInfo", "POST setInstallation", "POST logout",
            "POST deleteAccount", "POST useStopWatch", "POST v1/useStopWatch", "GET myStudyRoomList", "POST getStudyRoomList",
            "POST searchStudyRoom", "POST v1/joinStudyRoom", "POST v1/createStudyRoom", "POST myStudyRoomDetail",
            "POST changeStudyRoomInfo", "POST leaveStudyRoom", "POST deleteUserInStudyRoom", "POST getWeeklyLogList",
            "DELETE studyLog", "GET abusive_users", "POST abusive_users", "DELETE abusive_users", "POST invisibility",
            "DELETE invisibility", "POST sendChatText", "POST sendChatPic", "POST getChatList");

    synchronized boolean hasSession(String token) { return sessions.containsKey(token); }

    synchronized void setLatestApp(String version, boolean forced, String message) {
        latestVersion = version;
        latestForced = forced;
        latestMessage = message;
    }

    synchronized byte[] file(String key) { return files.get(key); }

    // ---- accounts ----

    private JsonObject signUp(StudyServer.Req r) {
        String email = r.str("email").trim(), pw = r.str("password");
        if (!email.contains("@") || pw.isEmpty()) return res(PARAM, "email and password are required");
        if (byEmail.containsKey(email.toLowerCase())) return res(DUP_EMAIL, "duplicated email");
        if (r.has("targetTime") && parseLong(r.str("targetTime")) == null) return res(PARAM, "targetTime");
        User u = new User();
        u.id = newId();
        u.email = email;
        u.salt = hex(8);
        u.passwordHash = hash(u.salt, pw);
        u.nickName = r.str("nickName");
        u.goal = r.str("goal");
        if (r.has("targetTime")) u.targetTime = r.str("targetTime");
        u.createdAt = u.updatedAt = stamp();
        if (r.files.containsKey("face")) u.face = putFile("face/" + u.id + "/" + newId() + ".jpg", r.files.get("face"));
        users.put(u.id, u);
        byEmail.put(email.toLowerCase(), u);
        return loginReply(u);
    }

    private JsonObject login(StudyServer.Req r) {
        User u = byEmail.get(r.str("email").trim().toLowerCase());
        if (u == null) return res(NO_ACCOUNT, "unknown email");
        if (!u.passwordHash.equals(hash(u.salt, r.str("password")))) return res(NO_ACCOUNT, "wrong password");
        return loginReply(u);
    }

    private JsonObject loginReply(User u) {
        String token = hex(16);
        sessions.put(token, u.id);
        Log recent = logs.get(u.recentLogId);
        return ok("userObject", userJson(u, token, true), "studyLogObject", recent == null ? null : logJson(recent),
                "invisibilityObject", hiddenJson(u));
    }

    private JsonObject requestPassword(StudyServer.Req r) {
        User u = byEmail.get(r.str("email").trim().toLowerCase());
        if (u == null) return res(NO_ACCOUNT, "unknown email");
        passwordRequests.add(new String[]{u.email, r.str("locale"), stamp()});
        System.out.println("[stand-in server] password mail requested for " + u.email);
        return ok();
    }

    private JsonObject changeUserInfo(User u, StudyServer.Req r) {
        if (r.has("targetTime") && parseLong(r.str("targetTime")) == null) return res(PARAM, "targetTime");
        if (r.has("nickName")) u.nickName = r.str("nickName");
        if (r.has("goal")) u.goal = r.str("goal");
        if (r.has("targetTime")) u.targetTime = r.str("targetTime");
        if (r.has("autoDone")) u.autoDone = r.bool("autoDone");
        if (r.bool("agreed")) u.termsAgreedAt = stamp();
        if (r.bool("deleteFace") && u.face != null) { files.remove(u.face); u.face = null; }
        if (r.files.containsKey("face")) {
            if (u.face != null) files.remove(u.face);
            u.face = putFile("face/" + u.id + "/" + newId() + ".jpg", r.files.get("face"));
        }
        u.updatedAt = stamp();
        return ok("userObject", userJson(u, r.token, true), "invisibilityObject", hiddenJson(u));
    }

    private JsonObject setInstallation(User u, StudyServer.Req r) {
        String token = r.str("deviceToken");
        if (token.isEmpty()) return res(BAD_DEVICE_TOKEN, "no device token");
        for (User other : users.values()) other.devices.remove(token); // a device token belongs to one account
        Map<String, String> inst = new LinkedHashMap<>();
        for (String k : List.of("appVersion", "deviceModel", "os", "osVersion")) inst.put(k, r.str(k));
        inst.put("updatedAt", stamp());
        u.devices.put(token, inst);
        return ok();
    }

    private JsonObject deleteAccount(User u) {
        for (Room room : new ArrayList<>(rooms.values())) {
            if (room.members.containsKey(u.id)) removeMember(room, u.id);
            room.abuse.remove(u.id);
        }
        sessions.values().removeIf(u.id::equals);
        logs.values().removeIf(l -> l.userId.equals(u.id));
        hidden.remove(u.id);
        if (u.face != null) files.remove(u.face);
        byEmail.remove(u.email.toLowerCase());
        users.remove(u.id);
        return ok();
    }

    // ---- study logs: one per user and study date ----

    private JsonObject useStopWatch(User u, StudyServer.Req r, boolean v1) {
        int type = r.integer("stopWatchType", 0);
        if (type < START || type > BREAK) return res(PARAM, "stopWatchType");
        ZoneId zone = zone(r.str("timeZoneID"), r.integer("timeZoneOffSet", 0));
        int today = Integer.parseInt(LocalDate.now(zone).format(DateTimeFormatter.BASIC_ISO_DATE));
        Log ref = logs.get(r.str("_id"));
        if (ref != null && !ref.userId.equals(u.id)) ref = null;
        Log day = logs.values().stream().filter(l -> l.userId.equals(u.id) && l.studyDate == today).findFirst().orElse(null);
        Log log;
        if (type == START || type == CONTINUE && ref == null) {
            log = ref != null && ref.studyDate == today && !ref.studyDone ? ref : day;
            if (log != null && log.studyDone)
                return fill(res(SAME_DATE, "already done on this study date"), "studyLogObject", logJson(log));
        } else if (type == CONTINUE) {
            log = ref;
        } else {
            log = ref != null && (!ref.studyDone || ref.studyDate == today) ? ref : day;
        }
        boolean fresh = log == null;
        if (fresh && type == DONE) return res(NO_LOG, "no study log to finish");
        // auto-done (v1): moving on to another study day closes the earlier one
        if (v1 && ref != null && ref != log && !ref.studyDone && ref.studyDate != today) finish(ref);
        if (fresh) {
            log = new Log();
            log.id = newId();
            log.userId = u.id;
            log.studyDate = today;
            log.createdAt = stamp();
            logs.put(log.id, log);
        }
        long now = System.currentTimeMillis();
        int clientDate = r.integer("studyDate", 0);
        // the client's times count when they belong to this log; otherwise the server's state is moved on
        if (r.has("startTime") && (clientDate == log.studyDate || fresh && clientDate <= 0)) {
            log.startTime = r.lng("startTime", 0);
            log.buffTime = r.lng("buffTime", 0);
            log.takeBreak = r.bool("takeBreak");
        } else if ((type == START || type == CONTINUE) && log.startTime <= 0) {
            log.startTime = now;
        } else if (type == STOP && log.startTime > 0) {
            log.buffTime += Math.max(0, now - log.startTime);
            log.startTime = 0;
        } else if (type == BREAK) {
            log.takeBreak = !log.takeBreak;
        }
        if (type == DONE) finish(log);
        else if (type == START || type == CONTINUE) log.studyDone = false;
        Long target = parseLong(u.targetTime);
        log.targetTime = target == null ? 0 : target;
        if (r.has("timeZoneOffSet")) log.timeZoneOffSet = r.integer("timeZoneOffSet", 0);
        if (r.has("timeZoneID")) log.timeZoneID = r.str("timeZoneID");
        log.updatedAt = stamp();
        u.recentLogId = log.id;
        return ok("studyLogObject", logJson(log));
    }

    private void finish(Log log) {
        if (log.startTime > 0) log.buffTime += Math.max(0, System.currentTimeMillis() - log.startTime);
        log.startTime = 0;
        log.studyDone = true;
        log.updatedAt = stamp();
    }

    private JsonObject weekly(User u, StudyServer.Req r) {
        String roomId = r.str("studyRoomObjectId"), before = r.str("lastCreatedAt");
        Room room = null;
        List<String> who = List.of(u.id);
        if (!roomId.isEmpty()) {
            room = rooms.get(roomId);
            if (room == null) return res(NO_ROOM, "no such study room");
            if (!room.members.containsKey(u.id)) return res(NOT_BELONG, "not a member");
            who = new ArrayList<>(room.members.keySet());
        }
        List<String> ids = who;
        Stream<Log> page = logs.values().stream()
                .filter(l -> ids.contains(l.userId) && (before.isEmpty() || l.createdAt.compareTo(before) < 0))
                .sorted(Comparator.comparing((Log l) -> l.createdAt).reversed()).limit(LOG_PAGE);
        Room rm = room;
        return ok("studyLogList", arr(page.map(this::logJson)),
                "userList", arr(ids.stream().map(id -> userJson(users.get(id), null, id.equals(u.id)))),
                "studyRoomJoinList", arr(rm == null ? Stream.empty() : rm.members.entrySet().stream()
                        .map(e -> obj("_id", e.getValue(), "userObjectId", e.getKey()))),
                "studyRoomObject", rm == null ? null : roomJson(rm, true));
    }

    private JsonObject deleteLog(User u, StudyServer.Req r) {
        Log log = logs.get(r.str("studyLogId"));
        if (log == null || !log.userId.equals(u.id)) return res(NO_LOG, "no such study log");
        logs.remove(log.id);
        if (log.id.equals(u.recentLogId)) u.recentLogId = "";
        return ok();
    }

    // ---- study rooms ----

    private Stream<Room> myRooms(String userId) {
        return rooms.values().stream().filter(x -> x.members.containsKey(userId));
    }

    private Room byTitle(String title) {
        return rooms.values().stream().filter(x -> x.title.equals(title)).findFirst().orElse(null);
    }

    private JsonObject create(User u, StudyServer.Req r) {
        String title = r.str("title").trim(), pw = r.str("password");
        boolean priv = r.bool("privateStudyRoom");
        int max = r.integer("maxMember", 0);
        if (title.isEmpty() || max < 2 || max > 100 || priv && pw.isEmpty()) return res(PARAM, "title, maxMember or password");
        if (myRooms(u.id).count() >= MAX_ROOMS_PER_USER) return res(JOIN_LIMIT, "study room limit reached");
        if (byTitle(title) != null) return res(DUP_TITLE, "duplicated title");
        Room room = new Room();
        room.id = newId();
        room.title = title;
        room.owner = u.id;
        room.priv = priv;
        room.password = priv ? pw : null;
        room.maxMember = max;
        room.notice = r.str("notice");
        room.createdAt = room.updatedAt = stamp();
        room.members.put(u.id, newId());
        rooms.put(room.id, room);
        return ok("studyRoomObject", roomJson(room, true));
    }

    private JsonObject publicRooms(StudyServer.Req r) {
        String before = r.str("lastUpdatedAt"), word = r.str("searchWord").trim().toLowerCase();
        return ok("studyRoomList", arr(rooms.values().stream()
                        .filter(x -> !x.priv && (before.isEmpty() || x.updatedAt.compareTo(before) < 0)
                                && (word.isEmpty() || x.title.toLowerCase().contains(word)))
                        .sorted(Comparator.comparing((Room x) -> x.updatedAt).reversed()).limit(ROOM_PAGE)
                        .map(x -> roomJson(x, false))),
                "maxsize", ROOM_PAGE);
    }

    private JsonObject searchRoom(StudyServer.Req r) {
        Room room = byTitle(r.str("title").trim());
        if (room == null || room.priv && !room.password.equals(r.str("password"))) return res(NO_ROOM, "no such study room");
        return ok("studyRoomObject", roomJson(room, true));
    }

    private JsonObject join(User u, StudyServer.Req r) {
        Room room = byTitle(r.str("title").trim());
        if (room == null || room.priv && !room.password.equals(r.str("password"))) return res(NO_ROOM, "no such study room");
        if (room.members.containsKey(u.id)) return res(ALREADY_MEMBER, "already a member");
        Abuse a = room.abuse.get(u.id);
        if (a != null && a.blocked()) return res(NOT_BELONG, "blocked in this study room");
        if (myRooms(u.id).count() >= MAX_ROOMS_PER_USER) return res(JOIN_LIMIT, "study room limit reached");
        if (room.members.size() >= room.maxMember) return res(FULL, "study room is full");
        room.members.put(u.id, newId());
        room.updatedAt = stamp();
        Chat c = systemChat(room, u, 5, u.nickName + " joined the study room.");
        c.newUsers = List.of(u.id);
        return ok("studyRoomObject", roomJson(room, true));
    }

    private JsonObject detail(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomObjectId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.members.containsKey(u.id)) return res(NOT_BELONG, "not a member");
        List<User> members = room.members.keySet().stream().map(users::get).collect(Collectors.toList());
        return ok("studyRoomObject", roomJson(room, true),
                "userList", arr(members.stream().map(m -> userJson(m, null, m == u))),
                "studyLogList", arr(members.stream().map(m -> logs.get(m.recentLogId)).filter(Objects::nonNull).map(this::logJson)));
    }

    private JsonObject changeRoom(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomObjectId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.owner.equals(u.id)) return res(NOT_OWNER, "not the owner");
        String title = r.str("title").trim(), pw = r.str("password");
        boolean priv = r.bool("privateStudyRoom");
        int max = r.integer("maxMember", 0);
        if (title.isEmpty() || max < 2 || max > 100 || priv && pw.isEmpty()) return res(PARAM, "title, maxMember or password");
        Room same = byTitle(title);
        if (same != null && same != room) return res(DUP_TITLE, "duplicated title");
        if (max < room.members.size()) return res(BAD_MAX, "more members than maxMember");
        room.title = title;
        room.priv = priv;
        room.password = priv ? pw : null;
        room.maxMember = max;
        room.notice = r.str("notice");
        room.updatedAt = stamp();
        return ok();
    }

    private JsonObject leave(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomObjectId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.members.containsKey(u.id)) return res(NOT_BELONG, "not a member");
        removeMember(room, u.id);
        return ok();
    }

    private JsonObject kick(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomObjectId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.owner.equals(u.id)) return res(NOT_OWNER, "not the owner");
        String target = r.str("userObjectId");
        if (target.equals(u.id)) return res(PARAM, "the owner cannot remove himself");
        if (!room.members.containsKey(target)) return res(NO_USER, "not a member");
        removeMember(room, target);
        return ok();
    }

    /** Removes a member; the owner's place passes to the longest-standing member, an empty room is deleted. */
    private void removeMember(Room room, String userId) {
        room.members.remove(userId);
        if (room.members.isEmpty()) {
            rooms.remove(room.id);
            chats.removeIf(c -> c.roomId.equals(room.id));
            return;
        }
        if (room.owner.equals(userId)) room.owner = room.members.keySet().iterator().next();
        room.updatedAt = stamp();
        User left = users.get(userId);
        systemChat(room, left, 6, left.nickName + " left the study room.").leftUser = userId;
    }

    private JsonObject abusiveList(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.owner.equals(u.id)) return res(NOT_OWNER, "not the owner");
        return ok("data", arr(room.abuse.values().stream().filter(Abuse::blocked).map(a -> abuseJson(room, a))));
    }

    /** A report by the owner blocks at once; members' reports block at BLOCK_VOTES votes. The owner is never blocked. */
    private JsonObject report(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.members.containsKey(u.id)) return res(NOT_BELONG, "not a member");
        String target = r.str("userId");
        if (target.equals(u.id)) return res(PARAM, "cannot report oneself");
        if (!room.members.containsKey(target)) return res(NO_USER, "not a member");
        String now = stamp();
        Abuse a = room.abuse.computeIfAbsent(target, k -> new Abuse());
        if (a.id == null) { a.id = newId(); a.user = target; a.createdAt = now; }
        a.nickName = users.get(target).nickName;
        a.votes.put(u.id, new String[]{r.str("reason"), now});
        boolean byOwner = room.owner.equals(u.id);
        if (a.source == null || byOwner) a.source = byOwner ? "owner" : "member";
        if (!room.owner.equals(target) && (byOwner || a.votes.size() >= BLOCK_VOTES)) {
            a.blockedAt = now;
            a.unblockedAt = null;
            removeMember(room, target);
        }
        return ok("data", abuseJson(room, a));
    }

    private JsonObject unblock(User u, StudyServer.Req r) {
        Room room = rooms.get(r.str("studyRoomId"));
        if (room == null) return res(NO_ROOM, "no such study room");
        if (!room.owner.equals(u.id)) return res(NOT_OWNER, "not the owner");
        Abuse a = room.abuse.get(r.str("userId"));
        if (a == null || !a.blocked()) return res(NO_USER, "the user is not blocked");
        a.unblockedAt = stamp();
        a.votes.clear();
        return ok("data", abuseJson(room, a));
    }

    private JsonObject hide(User u, StudyServer.Req r, boolean hide) {
        String roomId = r.str("studyRoomId");
        if (hide && !rooms.containsKey(roomId)) return res(NO_ROOM, "no such study room");
        Hidden h = hidden.computeIfAbsent(u.id, k -> new Hidden());
        if (h.id == null) { h.id = newId(); h.createdAt = stamp(); }
        if (hide) h.rooms.add(roomId); else h.rooms.remove(roomId);
        h.updatedAt = stamp();
        return ok("data", hiddenJson(u));
    }

    // ---- chat (group chats of study rooms) ----

    private JsonObject sendChat(User u, StudyServer.Req r, boolean pic) {
        Room room = rooms.get(r.str("groupObjectId"));
        if (r.integer("chatGroupType", 0) != 0 || room == null || !room.members.containsKey(u.id))
            return res(NO_ROOM, "no such study room");
        byte[] image = r.files.get("pic");
        if (pic ? image == null : r.str("message").isEmpty()) return res(PARAM, pic ? "pic" : "message");
        Chat c = newChat(room, u, pic ? 2 : r.integer("chatType", 1));
        c.message = r.str("message");
        if (pic) c.pic = putFile("chat/" + room.id + "/" + c.id + ".jpg", image);
        else c.newUsers = r.all("newUsers[]").stream().filter(users::containsKey).collect(Collectors.toList());
        return ok("chatObject", chatJson(c));
    }

    private JsonObject chatList(User u, StudyServer.Req r) {
        String after = r.str("lastCreatedAt");
        List<Chat> list = chats.stream().filter(c -> rooms.get(c.roomId).members.containsKey(u.id)
                && (after.isEmpty() || c.createdAt.compareTo(after) > 0)).collect(Collectors.toList());
        return ok("chatList", arr(list.subList(Math.max(0, list.size() - CHAT_LIMIT), list.size()).stream().map(this::chatJson)));
    }

    private Chat newChat(Room room, User u, int type) {
        Chat c = new Chat();
        c.id = newId();
        c.roomId = room.id;
        c.sendUser = u.id;
        c.nickName = u.nickName;
        c.chatType = type;
        c.createdAt = stamp();
        chats.add(c);
        return c;
    }

    private Chat systemChat(Room room, User u, int type, String message) {
        Chat c = newChat(room, u, type);
        c.message = message;
        return c;
    }

    // ---- JSON in the shapes the app's models read ----

    /** token: the caller's own session (own account replies only); self: shows the email. */
    private JsonObject userJson(User u, String token, boolean self) {
        return obj("_id", u.id, "createdAt", u.createdAt, "updatedAt", u.updatedAt, "sessionToken", token == null ? "" : token,
                "termsAgreedAt", u.termsAgreedAt, "autoDone", u.autoDone, "targetTime", u.targetTime,
                "mondayStart", u.mondayStart, "nickName", u.nickName, "email", self ? u.email : "",
                "goal", u.goal, "face", u.face, "recentStudyLogObjectId", u.recentLogId);
    }

    private JsonObject logJson(Log l) {
        return obj("_id", l.id, "createdAt", l.createdAt, "updatedAt", l.updatedAt, "userId", l.userId,
                "studyDate", l.studyDate, "startTime", l.startTime, "buffTime", l.buffTime, "takeBreak", l.takeBreak,
                "studyDone", l.studyDone, "targetTime", l.targetTime, "timeZoneOffSet", l.timeZoneOffSet,
                "timeZoneID", l.timeZoneID);
    }

    private JsonObject roomJson(Room x, boolean withPassword) {
        return obj("_id", x.id, "createdAt", x.createdAt, "updatedAt", x.updatedAt, "title", x.title, "owner", x.owner,
                "currentMember", x.members.size(), "maxMember", x.maxMember, "notice", x.notice,
                "privateStudyRoom", x.priv, "password", withPassword ? x.password : null);
    }

    private JsonObject abuseJson(Room room, Abuse a) {
        JsonArray votes = new JsonArray();
        a.votes.forEach((who, v) -> votes.add(obj("reason", v[0], "createdAt", v[1], "user", who)));
        return obj("_id", a.id, "createdAt", a.createdAt, "updatedAt", a.unblockedAt != null ? a.unblockedAt : a.blockedAt,
                "user", a.user, "nickName", a.nickName, "studyRoomId", room.id, "source", a.source,
                "blockedAt", a.blockedAt, "unblockedAt", a.unblockedAt, "votes", votes);
    }

    private JsonObject hiddenJson(User u) {
        Hidden h = hidden.get(u.id);
        if (h == null) return null;
        JsonArray ids = new JsonArray();
        h.rooms.forEach(ids::add);
        return obj("_id", h.id, "createdAt", h.createdAt, "updatedAt", h.updatedAt, "user", u.id, "studyRoomIds", ids);
    }

    private JsonObject chatJson(Chat c) {
        return obj("_id", c.id, "createdAt", c.createdAt, "updatedAt", c.createdAt, "nickName", c.nickName,
                "chatType", c.chatType, "chatGroupType", 0, "message", c.message, "sendUser", c.sendUser,
                "leftUser", c.leftUser, "groupObjectId", c.roomId, "pic", c.pic,
                "newUsers", c.newUsers.isEmpty() ? null : arr(c.newUsers.stream().map(users::get)
                        .filter(Objects::nonNull).map(x -> userJson(x, null, false))));
    }

    private JsonObject appUpdate() {
        return obj("appUpdateObject", latestVersion, "forceUpdate", latestForced, "messageKor", latestMessage,
                "messageEng", latestMessage, "read", false);
    }

    // ---- helpers ----

    static JsonObject res(int code, String message) {
        return obj("code", code, "status", code, "message", message, "ret_msg", message, "maxsize", 0);
    }

    private static JsonObject ok(Object... kv) { return fill(res(OK, "success"), kv); }

    private static JsonObject obj(Object... kv) { return fill(new JsonObject(), kv); }

    /** Adds key/value pairs; null values are left out (the app's Gson then keeps its defaults). */
    private static JsonObject fill(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray arr(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    private String putFile(String key, byte[] bytes) {
        files.put(key, bytes);
        return key;
    }

    /** Unique and increasing, so createdAt/updatedAt can serve as paging cursors. */
    private String stamp() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return ISO.format(Instant.ofEpochMilli(last));
    }

    private String newId() { return String.format("%08x%06x%010x", System.currentTimeMillis() / 1000, idBase, ++seq); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Long parseLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (Exception e) { return null; }
    }

    private static ZoneId zone(String id, int offsetMs) {
        try { if (!id.isEmpty()) return ZoneId.of(id); } catch (Exception ignored) { }
        try { return ZoneOffset.ofTotalSeconds(offsetMs / 1000); } catch (Exception e) { return ZoneOffset.UTC; }
    }
}
