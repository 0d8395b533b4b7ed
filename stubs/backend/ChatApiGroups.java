package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the chat_api endpoints of the group chats (getGroupChats,
 * getTeamContacts, getSeasonContacts, createGroupChat, getGroupChatMembers, renameGroupChat,
 * editGroupChatMembers, leaveGroupChat, deleteGroupChat). A chat's thread lives in the chat
 * database; {@link ChatThreads} creates it and keeps its members in step with the tables here.
 *
 * Tables (server side; the app reads them through {@link #entry} and {@link #member}):
 * <ul>
 * <li>group_chats: id (the app's group_chat_id), type ("team" the team chat, "custom" a group of
 * one team, "season" a group across the teams of a league season), team_id, season_id ("0" when
 * none), name, description, image, image_timestamp, thread_id, owner_user_id, created. The team
 * chat's thread is the team's own thread_id (teams row), set by app_api/setThreadId.</li>
 * <li>group_chat_members: group_chat_id, user_id, team_user_id, team_id, member_type
 * ("owner"/"member"). A team chat's members are the team's team_users.</li>
 * </ul>
 * Users, teams and team_users are the shapes of AppApi and TeamApi; a season chat's seasons and
 * their teams are the league's (associations, association_seasons, association_teams of
 * AssociationSectionApi).
 */
public class ChatApiGroups extends Service {

    public ChatApiGroups() {
        super("chat_api");
    }

    /**
     * payload.groups[] of the team (its team chat first), and league[] when the team plays in a
     * season; with team_id "0", the chats of all the user's teams and leagues (only the one of
     * thread_id when that is given).
     */
    public Object getGroupChats(Request r) {
        Map<String, Object> user = r.user();
        List<Object> groups = new ArrayList<>();
        if (r.get("team_id").isEmpty() || "0".equals(r.get("team_id"))) {
            for (Map<String, Object> teamUser : r.store.filter("team_users", "user_id", user.get("id"))) {
                Map<String, Object> team = r.store.find("teams", "id", teamUser.get("team_id"));
                if (team != null && !"hidden".equals(teamUser.get("status"))) {
                    groups.addAll(teamChats(r.store, team, user));
                }
            }
            for (Map<String, Object> chat : r.store.table("group_chats")) {
                if ("season".equals(chat.get("type")) && isMember(r.store, chat, user)) {
                    groups.add(entry(r.store, chat, user));
                }
            }
            if (!r.get("thread_id").isEmpty()) {
                groups.removeIf(group -> !r.get("thread_id").equals(((Map<?, ?>) group).get("thread_id")));
            }
            return map("groups", groups);
        }
        Map<String, Object> team = team(r.store, r.get("team_id"));
        Map<String, Object> teamUser = teamUser(r.store, team.get("id"), user.get("id"));
        Map<String, Object> payload = map("groups", teamChats(r.store, team, user));
        List<Map<String, Object>> seasons = r.store.filter("association_teams", "team_id", team.get("id"));
        if (!seasons.isEmpty()) {
            List<Object> league = new ArrayList<>();
            for (Map<String, Object> season : seasons) {
                for (Map<String, Object> chat : r.store.filter("group_chats", "season_id", season.get("season_id"))) {
                    if (memberRow(r.store, chat, teamUser.get("id")) != null) {
                        league.add(entry(r.store, chat, user));
                    }
                }
            }
            payload.put("league", league);
        }
        return payload;
    }

    /** The team chat of the team and the team's custom chats the user is in. */
    private static List<Object> teamChats(Store store, Map<String, Object> team, Map<String, Object> user) {
        List<Object> groups = new ArrayList<>();
        groups.add(entry(store, teamChat(store, team), user));
        for (Map<String, Object> chat : store.filter("group_chats", "team_id", team.get("id"))) {
            if ("custom".equals(chat.get("type")) && isMember(store, chat, user)) {
                groups.add(entry(store, chat, user));
            }
        }
        return groups;
    }

    /** payload.team_users[].GroupChatMember: the members of the team. */
    public Object getTeamContacts(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r.store, r.need("team_id"));
        teamUser(r.store, team.get("id"), user.get("id"));
        List<Object> contacts = new ArrayList<>();
        for (Map<String, Object> teamUser : activeTeamUsers(r.store, team.get("id"))) {
            contacts.add(map("GroupChatMember", member(r.store, teamUser, null)));
        }
        return map("team_users", contacts);
    }

    /**
     * payload.season_contacts[]: per season of the team (or the season named by season_id), the
     * season and its teams with their members.
     */
    public Object getSeasonContacts(Request r) {
        r.user();
        List<Object> seasonIds = new ArrayList<>();
        if (!r.get("season_id").isEmpty()) {
            seasonIds.add(r.get("season_id"));
        } else {
            for (Map<String, Object> row : r.store.filter("association_teams", "team_id", r.need("team_id"))) {
                seasonIds.add(row.get("season_id"));
            }
        }
        List<Object> contacts = new ArrayList<>();
        for (Object seasonId : seasonIds) {
            Map<String, Object> season = r.store.find("association_seasons", "id", seasonId);
            if (season == null) {
                continue;
            }
            List<Object> teams = new ArrayList<>();
            for (Map<String, Object> row : r.store.filter("association_teams", "season_id", seasonId)) {
                Map<String, Object> team = r.store.find("teams", "id", row.get("team_id"));
                if (team == null) {
                    continue;
                }
                List<Object> members = new ArrayList<>();
                for (Map<String, Object> teamUser : activeTeamUsers(r.store, team.get("id"))) {
                    members.add(map("GroupChatMember", member(r.store, teamUser, null)));
                }
                teams.add(map("team_id", team.get("id"), "team_name", team.get("name"), "team_users", members));
            }
            Map<String, Object> association = r.store.find("associations", "id", season.get("association_id"));
            contacts.add(map("season", map("AssociationSeason", season,
                    "Association", association == null ? map() : association), "teams", teams));
        }
        if (contacts.isEmpty()) {
            throw noData();
        }
        return map("season_contacts", contacts);
    }

    /**
     * A custom chat of a team (team_id, member_ids: user ids) or a season chat (season_id,
     * member_ids: team_user ids), with its thread; payload is [the new chat].
     */
    public Object createGroupChat(Request r) {
        Map<String, Object> user = r.user();
        String type = r.need("type");
        List<Map<String, Object>> teamUsers = new ArrayList<>();
        Map<String, Object> chat;
        if ("season".equals(type)) {
            String seasonId = r.need("season_id");
            if (r.store.find("association_seasons", "id", seasonId) == null) {
                throw refuse(404, "Season not found");
            }
            for (String id : ids(r.need("member_ids"))) {
                Map<String, Object> teamUser = r.store.find("team_users", "id", id);
                if (teamUser == null || !inSeason(r.store, teamUser.get("team_id"), seasonId)) {
                    throw refuse(400, "Not a member of this season: " + id);
                }
                if (!teamUsers.contains(teamUser)) {
                    teamUsers.add(teamUser);
                }
            }
            chat = map("type", "season", "team_id", "0", "season_id", seasonId);
        } else if ("custom".equals(type)) {
            Map<String, Object> team = team(r.store, r.need("team_id"));
            teamUser(r.store, team.get("id"), user.get("id"));
            for (String id : ids(r.need("member_ids"))) {
                Map<String, Object> teamUser = findTeamUser(r.store, team.get("id"), id);
                if (teamUser == null) {
                    throw refuse(400, "Not a member of this team: " + id);
                }
                if (!teamUsers.contains(teamUser)) {
                    teamUsers.add(teamUser);
                }
            }
            chat = map("type", "custom", "team_id", team.get("id"), "season_id", "0");
        } else {
            throw refuse(400, "Unknown group chat type: " + type);
        }
        if (teamUsers.size() < 2) {
            throw refuse(400, "A group chat needs at least two members");
        }
        newGroupChat(r.store, chat, user, r.get("group_name").trim(), teamUsers);
        List<Object> payload = new ArrayList<>();
        payload.add(entry(r.store, chat, user));
        return payload;
    }

    /** payload.members[].GroupChatMember with member_type, of the chat of thread_id. */
    public Object getGroupChatMembers(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> chat = chatOf(r.store, r.need("thread_id"));
        List<Object> members = new ArrayList<>();
        if ("team".equals(chat.get("type"))) {
            for (Map<String, Object> teamUser : activeTeamUsers(r.store, chat.get("team_id"))) {
                members.add(map("GroupChatMember", member(r.store, teamUser, "member")));
            }
        } else {
            if (!isMember(r.store, chat, user)) {
                throw refuse(403, "You are not a member of this chat");
            }
            for (Map<String, Object> row : r.store.filter("group_chat_members", "group_chat_id", chat.get("id"))) {
                Map<String, Object> teamUser = r.store.find("team_users", "id", row.get("team_user_id"));
                if (teamUser != null) {
                    members.add(map("GroupChatMember", member(r.store, teamUser, row.get("member_type"))));
                }
            }
        }
        return map("members", members);
    }

    public Object renameGroupChat(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> chat = ownChat(r.store, r.need("thread_id"), user);
        String name = r.need("group_name").trim();
        if (name.isEmpty()) {
            throw refuse(400, "Please enter a group name");
        }
        chat.put("name", name);
        ChatThreads.rename(String.valueOf(chat.get("thread_id")), name);
        return map("GroupChat", chat);
    }

    /** Makes member_ids (user ids for a custom chat, team_user ids for a season chat) the chat's members. */
    public Object editGroupChatMembers(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> chat = ownChat(r.store, r.need("thread_id"), user);
        Set<Object> wanted = new LinkedHashSet<>();
        for (String id : ids(r.get("member_ids"))) {
            Map<String, Object> teamUser = "season".equals(chat.get("type")) ? r.store.find("team_users", "id", id)
                    : findTeamUser(r.store, chat.get("team_id"), id);
            if (teamUser == null) {
                throw refuse(400, "Not a member of this team: " + id);
            }
            wanted.add(teamUser.get("id"));
        }
        for (Map<String, Object> row : r.store.filter("group_chat_members", "group_chat_id", chat.get("id"))) {
            if (!wanted.remove(row.get("team_user_id")) && !"owner".equals(row.get("member_type"))) {
                r.store.table("group_chat_members").remove(row);
                ChatThreads.removeMember(String.valueOf(chat.get("thread_id")), r.store.find("users", "id", row.get("user_id")));
            }
        }
        for (Object teamUserId : wanted) {
            addMember(r.store, chat, r.store.find("team_users", "id", teamUserId), user);
        }
        return map("members", r.store.filter("group_chat_members", "group_chat_id", chat.get("id")).size());
    }

    /** The user leaves the chat (in a season chat, as the member of team_id when given). */
    public Object leaveGroupChat(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> chat = chatOf(r.store, r.need("thread_id"));
        boolean left = false;
        for (Map<String, Object> row : r.store.filter("group_chat_members", "group_chat_id", chat.get("id"))) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("user_id")))
                    && (r.get("team_id").isEmpty() || r.get("team_id").equals(String.valueOf(row.get("team_id"))))) {
                r.store.table("group_chat_members").remove(row);
                left = true;
            }
        }
        if (!left) {
            throw refuse(403, "You are not a member of this chat");
        }
        if (!isMember(r.store, chat, user)) {
            ChatThreads.removeMember(String.valueOf(chat.get("thread_id")), user);
        }
        return map("thread_id", chat.get("thread_id"));
    }

    public Object deleteGroupChat(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> chat = ownChat(r.store, r.need("thread_id"), user);
        r.store.table("group_chat_members").removeAll(r.store.filter("group_chat_members", "group_chat_id", chat.get("id")));
        r.store.table("group_chats").remove(chat);
        ChatThreads.delete(String.valueOf(chat.get("thread_id")));
        return map("thread_id", chat.get("thread_id"));
    }

    /**
     * Stores the chat (type, team_id, season_id set) made by the user for these members (team_users
     * rows, the user's among them), named name or, when that is empty, after its members; its
     * thread is made in the chat database.
     */
    public static Map<String, Object> newGroupChat(Store store, Map<String, Object> chat, Map<String, Object> user,
                                                   String name, List<Map<String, Object>> teamUsers) {
        List<Map<String, Object>> users = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> teamUser : teamUsers) {
            users.add(userOf(store, teamUser));
            names.add(String.valueOf(userOf(store, teamUser).get("full_name")));
        }
        String chatName = name.isEmpty() ? String.join(", ", names) : name;
        chat.putAll(map("name", chatName, "description", "", "image", "", "image_timestamp", "",
                "thread_id", ChatThreads.create(chatName, user, users), "owner_user_id", user.get("id"), "created", now()));
        store.insert("group_chats", chat);
        for (Map<String, Object> teamUser : teamUsers) {
            addMember(store, chat, teamUser, user);
        }
        return chat;
    }

    // ---- rows ----

    /** A chat as the app's group chat parsers read it, for this user. */
    static Map<String, Object> entry(Store store, Map<String, Object> chat, Map<String, Object> user) {
        boolean teamChat = "team".equals(chat.get("type"));
        boolean owner = !teamChat && String.valueOf(user.get("id")).equals(String.valueOf(chat.get("owner_user_id")));
        Map<String, Object> team = store.find("teams", "id", chat.get("team_id"));
        Map<String, Object> season = store.find("association_seasons", "id", chat.get("season_id"));
        List<Object> members = new ArrayList<>();
        List<Map<String, Object>> rows = teamChat ? new ArrayList<>() : store.filter("group_chat_members", "group_chat_id", chat.get("id"));
        for (Map<String, Object> row : rows) {
            members.add(map("user_id", row.get("user_id"), "team_user_id", row.get("team_user_id")));
        }
        return map("group_chat_id", chat.get("id"),
                "team_name", team == null ? "" : team.get("name"),
                "team_id", chat.get("team_id"),
                "season_id", chat.get("season_id"),
                "season_name", season == null ? "" : season.get("name"),
                "name", teamChat && team != null ? team.get("name") : chat.get("name"),
                "image", chat.get("image"),
                "image_timestamp", chat.get("image_timestamp"),
                "description", chat.get("description"),
                "thread_id", teamChat && team != null ? String.valueOf(team.get("thread_id") == null ? "" : team.get("thread_id")) : chat.get("thread_id"),
                "private", teamChat ? 0 : 1,
                "is_owner", owner ? 1 : 0,
                "can_edit_name", owner ? 1 : 0,
                "can_leave", !teamChat && !owner ? 1 : 0,
                "can_delete", owner ? 1 : 0,
                "can_add_member", owner ? 1 : 0,
                "can_remove_member", owner ? 1 : 0,
                "is_team_chat", teamChat ? 1 : 0,
                "members", members);
    }

    /** A team member as GroupChatMember. */
    static Map<String, Object> member(Store store, Map<String, Object> teamUser, Object memberType) {
        Map<String, Object> user = userOf(store, teamUser);
        Map<String, Object> team = store.find("teams", "id", teamUser.get("team_id"));
        Map<String, Object> member = map("user_id", user.get("id"),
                "full_name", user.get("full_name"),
                "team_user_id", teamUser.get("id"),
                "team_id", teamUser.get("team_id"),
                "team_name", team == null ? "" : team.get("name"),
                "email", user.get("email"),
                "thumbUrl", user.get("imageUrl"),
                "imageUrl", user.get("imageUrl"),
                "modified", user.containsKey("modified") ? user.get("modified") : user.get("created"));
        if (memberType != null) {
            member.put("member_type", memberType);
        }
        return member;
    }

    /** The team chat of the team, kept so that it has a group_chat_id. */
    static Map<String, Object> teamChat(Store store, Map<String, Object> team) {
        for (Map<String, Object> chat : store.filter("group_chats", "team_id", team.get("id"))) {
            if ("team".equals(chat.get("type"))) {
                return chat;
            }
        }
        return store.insert("group_chats", map("type", "team", "team_id", team.get("id"), "season_id", "0",
                "name", team.get("name"), "description", "", "image", "", "image_timestamp", "",
                "thread_id", "", "owner_user_id", "", "created", now()));
    }

    private static void addMember(Store store, Map<String, Object> chat, Map<String, Object> teamUser, Map<String, Object> creator) {
        boolean owner = String.valueOf(creator.get("id")).equals(String.valueOf(teamUser.get("user_id")))
                && String.valueOf(creator.get("id")).equals(String.valueOf(chat.get("owner_user_id")))
                && !hasOwner(store, chat);
        store.insert("group_chat_members", map("group_chat_id", chat.get("id"), "user_id", teamUser.get("user_id"),
                "team_user_id", teamUser.get("id"), "team_id", teamUser.get("team_id"),
                "member_type", owner ? "owner" : "member"));
        List<Map<String, Object>> users = new ArrayList<>();
        users.add(userOf(store, teamUser));
        ChatThreads.addMembers(String.valueOf(chat.get("thread_id")), users);
    }

    private static boolean inSeason(Store store, Object teamId, Object seasonId) {
        for (Map<String, Object> place : store.filter("association_teams", "team_id", teamId)) {
            if (String.valueOf(seasonId).equals(String.valueOf(place.get("season_id")))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasOwner(Store store, Map<String, Object> chat) {
        for (Map<String, Object> row : store.filter("group_chat_members", "group_chat_id", chat.get("id"))) {
            if ("owner".equals(row.get("member_type"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> memberRow(Store store, Map<String, Object> chat, Object teamUserId) {
        for (Map<String, Object> row : store.filter("group_chat_members", "group_chat_id", chat.get("id"))) {
            if (String.valueOf(teamUserId).equals(String.valueOf(row.get("team_user_id")))) {
                return row;
            }
        }
        return null;
    }

    static boolean isMember(Store store, Map<String, Object> chat, Map<String, Object> user) {
        if ("team".equals(chat.get("type"))) {
            return findTeamUser(store, chat.get("team_id"), user.get("id")) != null;
        }
        for (Map<String, Object> row : store.filter("group_chat_members", "group_chat_id", chat.get("id"))) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("user_id")))) {
                return true;
            }
        }
        return false;
    }

    /** The group chat (or team chat) of the thread. */
    static Map<String, Object> chatOf(Store store, String threadId) {
        Map<String, Object> chat = store.find("group_chats", "thread_id", threadId);
        if (chat == null) {
            Map<String, Object> team = store.find("teams", "thread_id", threadId);
            if (team != null) {
                return teamChat(store, team);
            }
            throw refuse(404, "Group chat not found");
        }
        return chat;
    }

    /** A chat the user may change: its owner's, never the team chat. */
    private static Map<String, Object> ownChat(Store store, String threadId, Map<String, Object> user) {
        Map<String, Object> chat = chatOf(store, threadId);
        if ("team".equals(chat.get("type")) || !String.valueOf(user.get("id")).equals(String.valueOf(chat.get("owner_user_id")))) {
            throw refuse(403, "Only the owner of this chat can change it");
        }
        return chat;
    }

    static Map<String, Object> team(Store store, String teamId) {
        Map<String, Object> team = store.find("teams", "id", teamId);
        if (team == null) {
            throw refuse(404, NO_TEAMS);
        }
        return team;
    }

    /** The user's team_users row of the team; refused when the user is not on the team. */
    static Map<String, Object> teamUser(Store store, Object teamId, Object userId) {
        Map<String, Object> teamUser = findTeamUser(store, teamId, userId);
        if (teamUser == null) {
            throw refuse(403, "You are not a member of this team");
        }
        return teamUser;
    }

    static Map<String, Object> findTeamUser(Store store, Object teamId, Object userId) {
        for (Map<String, Object> teamUser : store.filter("team_users", "team_id", teamId)) {
            if (String.valueOf(userId).equals(String.valueOf(teamUser.get("user_id")))) {
                return teamUser;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> activeTeamUsers(Store store, Object teamId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> teamUser : store.filter("team_users", "team_id", teamId)) {
            if (!"hidden".equals(teamUser.get("status")) && store.find("users", "id", teamUser.get("user_id")) != null) {
                rows.add(teamUser);
            }
        }
        return rows;
    }

    static Map<String, Object> userOf(Store store, Map<String, Object> teamUser) {
        Map<String, Object> user = store.find("users", "id", teamUser.get("user_id"));
        if (user == null) {
            throw refuse(404, "User not found");
        }
        return user;
    }

    /** "12, 40, 7" as its ids. */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
