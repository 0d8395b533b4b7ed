package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the polls_api endpoints (getPolls, getPoll, addPoll, submitVote,
 * addPollOption, deletePoll).
 *
 * Tables: polls, the stored part of the "Poll" object of PollJsonUtils (id, team_id, user_id of the
 * creator, user_name, question, status, created, modified, close_date "yyyy-MM-dd HH:mm:ss" or all
 * zeros, allow_adding_options, allow_multiple_selection "1"/"0", who_can_vote all/players/
 * non_players, result_visibility); poll_options (id, poll_id, option_text, created, modified);
 * poll_results, one vote of one player (id, poll_id, poll_option_id, player_id, player_name,
 * user_id, created, modified). A user votes for each of the players they answer for (their own and
 * those they are a contact of) that the poll's who_can_vote admits; the counts are computed from
 * the votes each time.
 */
public class PollsApi extends Service {
    private static final String NO_CLOSE_DATE = "0000-00-00 00:00:00";

    public PollsApi() {
        super("polls_api");
    }

    /** payload.Polls[], newest first. */
    public Object getPolls(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<Map<String, Object>> polls = new ArrayList<>(r.store.filter("polls", "team_id", teamId));
        polls.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("id"))) - Integer.parseInt(String.valueOf(a.get("id"))));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> poll : polls) {
            list.add(pollJson(r.store, poll, userId));
        }
        return map("Polls", list);
    }

    /** payload = {Poll, PollOption[]}. */
    public Object getPoll(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        return pollJson(r.store, poll(r, userId), userId);
    }

    /** A poll with its options ({"0": text, ...}); blank options are left out, two are needed. */
    public Object addPoll(Request r) {
        Map<String, Object> user = r.user();
        String userId = String.valueOf(user.get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        String question = r.get("question").trim();
        if (question.isEmpty()) {
            throw refuse(400, "Please enter a question");
        }
        List<String> options = new ArrayList<>();
        try {
            JsonObject json = JsonParser.parseString(r.get("options").isEmpty() ? "{}" : r.get("options")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> option : json.entrySet()) {
                String text = option.getValue().getAsString().trim();
                if (!text.isEmpty()) {
                    options.add(text);
                }
            }
        } catch (RuntimeException e) {
            throw refuse(400, "Invalid poll options");
        }
        if (options.size() < 2) {
            throw refuse(400, "Please add at least 2 options");
        }
        String closeDate = r.get("close_date").trim();
        if (!closeDate.isEmpty() && !closeDate.equals(NO_CLOSE_DATE) && parseDate(closeDate) == null) {
            throw refuse(400, "Invalid closing date");
        }
        String now = now();
        Map<String, Object> poll = r.store.insert("polls", map("team_id", teamId, "user_id", userId,
                "user_name", user.get("full_name"), "question", question, "status", "active",
                "created", now, "modified", now, "close_date", closeDate.isEmpty() ? NO_CLOSE_DATE : closeDate,
                "allow_adding_options", "1".equals(r.get("allow_adding_options")) ? "1" : "0",
                "allow_multiple_selection", "1".equals(r.get("allow_multiple_selection")) ? "1" : "0",
                "who_can_vote", r.get("who_can_vote").isEmpty() ? "players" : r.get("who_can_vote"),
                "result_visibility", r.get("result_visibility").isEmpty() ? "anonymous" : r.get("result_visibility")));
        for (String option : options) {
            r.store.insert("poll_options", map("poll_id", poll.get("id"), "option_text", option, "created", now, "modified", now));
        }
        return pollJson(r.store, poll, userId);
    }

    /**
     * The vote of one of the user's players (poll_id, player_id, poll_option_ids) replaces that
     * player's earlier vote; a single poll_option_id votes for the user's first player.
     */
    public Object submitVote(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> poll;
        List<String> optionIds;
        String playerId;
        if (r.has("poll_id")) {
            poll = poll(r, userId);
            optionIds = CommData.ids(r.get("poll_option_ids"));
            playerId = r.need("player_id");
        } else {
            Map<String, Object> option = r.store.find("poll_options", "id", r.need("poll_option_id"));
            if (option == null) {
                throw noData();
            }
            poll = r.store.find("polls", "id", option.get("poll_id"));
            optionIds = new ArrayList<>();
            optionIds.add(String.valueOf(option.get("id")));
            List<Map<String, Object>> players = voters(r.store, poll, userId);
            playerId = players.isEmpty() ? "0" : String.valueOf(players.get(0).get("id"));
        }
        if (!isOpen(poll)) {
            throw refuse(400, "This poll is closed");
        }
        Map<String, Object> player = null;
        for (Map<String, Object> voter : voters(r.store, poll, userId)) {
            if (String.valueOf(voter.get("id")).equals(playerId)) {
                player = voter;
            }
        }
        if (player == null) {
            throw refuse(403, "You cannot vote for this player in this poll");
        }
        if (optionIds.isEmpty()) {
            throw refuse(400, "Please select an option");
        }
        if (optionIds.size() > 1 && !"1".equals(poll.get("allow_multiple_selection"))) {
            throw refuse(400, "This poll allows one option only");
        }
        for (String optionId : optionIds) {
            Map<String, Object> option = r.store.find("poll_options", "id", optionId);
            if (option == null || !String.valueOf(poll.get("id")).equals(String.valueOf(option.get("poll_id")))) {
                throw refuse(400, "Unknown option");
            }
        }
        final String votedPlayer = playerId;
        r.store.table("poll_results").removeIf(result -> String.valueOf(poll.get("id")).equals(String.valueOf(result.get("poll_id")))
                && votedPlayer.equals(String.valueOf(result.get("player_id"))));
        String now = now();
        for (String optionId : optionIds) {
            r.store.insert("poll_results", map("poll_id", poll.get("id"), "poll_option_id", optionId,
                    "player_id", playerId, "player_name", player.get("name"), "user_id", userId,
                    "created", now, "modified", now));
        }
        return pollJson(r.store, poll, userId);
    }

    /** An option added by a member when the poll allows it: payload.PollOption. */
    public Object addPollOption(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> poll = poll(r, userId);
        if (!"1".equals(poll.get("allow_adding_options")) && !userId.equals(poll.get("user_id"))) {
            throw refuse(403, "This poll does not allow adding options");
        }
        if (!isOpen(poll)) {
            throw refuse(400, "This poll is closed");
        }
        String text = r.get("option_text").trim();
        if (text.isEmpty()) {
            throw refuse(400, "Please enter the option");
        }
        String now = now();
        Map<String, Object> option = r.store.insert("poll_options", map("poll_id", poll.get("id"), "option_text", text,
                "created", now, "modified", now));
        return map("PollOption", optionJson(r.store, option, true));
    }

    /** The creator deletes the poll with its options and votes. */
    public Object deletePoll(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> poll = poll(r, userId);
        if (!userId.equals(poll.get("user_id"))) {
            throw refuse(403, "Only the poll's creator can delete it");
        }
        r.store.table("polls").remove(poll);
        r.store.table("poll_options").removeAll(r.store.filter("poll_options", "poll_id", poll.get("id")));
        r.store.table("poll_results").removeAll(r.store.filter("poll_results", "poll_id", poll.get("id")));
        return map("poll_id", poll.get("id"));
    }

    private static Map<String, Object> poll(Request r, String userId) {
        Map<String, Object> poll = r.store.find("polls", "id", r.need("poll_id"));
        if (poll == null || CommData.member(r.store, poll.get("team_id"), userId) == null) {
            throw noData();
        }
        return poll;
    }

    /** The user's players that the poll lets vote. */
    private static List<Map<String, Object>> voters(Store store, Map<String, Object> poll, String userId) {
        List<Map<String, Object>> players = new ArrayList<>();
        String who = String.valueOf(poll.get("who_can_vote"));
        for (Map<String, Object> player : CommData.userPlayers(store, poll.get("team_id"), userId)) {
            boolean isPlayer = CommData.isPlayer(player);
            if (who.equals("all") || (who.equals("players") && isPlayer) || (who.equals("non_players") && !isPlayer)) {
                players.add(player);
            }
        }
        return players;
    }

    private static boolean isOpen(Map<String, Object> poll) {
        Date close = parseDate(String.valueOf(poll.get("close_date")));
        return close == null || close.after(new Date());
    }

    private static Date parseDate(String value) {
        if (value.equals(NO_CLOSE_DATE)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** {Poll: {... counts, user_players}, PollOption: [...]}, the counts computed from the votes. */
    private static Map<String, Object> pollJson(Store store, Map<String, Object> poll, String userId) {
        List<Map<String, Object>> results = store.filter("poll_results", "poll_id", poll.get("id"));
        List<Map<String, Object>> voters = voters(store, poll, userId);
        List<Object> options = new ArrayList<>();
        int topCount = 0;
        String topVote = "0";
        for (Map<String, Object> option : store.filter("poll_options", "poll_id", poll.get("id"))) {
            Map<String, Object> json = optionJson(store, option, visibleResults(store, poll, userId));
            int count = Integer.parseInt(String.valueOf(json.get("result_count")));
            if (count > topCount) {
                topCount = count;
                topVote = String.valueOf(option.get("id"));
            }
            options.add(json);
        }
        String userVote = "0";
        List<Object> userPlayers = new ArrayList<>();
        for (Map<String, Object> player : voters) {
            List<Object> selected = new ArrayList<>();
            for (Map<String, Object> result : results) {
                if (String.valueOf(player.get("id")).equals(String.valueOf(result.get("player_id")))) {
                    selected.add(map("PollResult", resultJson(result)));
                    if (userVote.equals("0")) {
                        userVote = String.valueOf(result.get("poll_option_id"));
                    }
                }
            }
            userPlayers.add(map("Player", new LinkedHashMap<>(player), "selected_options", selected));
        }
        Map<String, Object> json = new LinkedHashMap<>(poll);
        boolean open = isOpen(poll);
        json.put("open", open ? "1" : "0");
        json.put("top_vote_count", String.valueOf(topCount));
        json.put("top_vote", topVote);
        json.put("user_vote", userVote);
        json.put("user_can_vote", open && !voters.isEmpty() ? "1" : "0");
        json.put("user_player_count", String.valueOf(voters.size()));
        json.put("total_votes", String.valueOf(results.size()));
        json.put("user_players", userPlayers);
        return map("Poll", json, "PollOption", options);
    }

    /** Who voted is shown as the poll's result_visibility allows; the counts always are. */
    private static boolean visibleResults(Store store, Map<String, Object> poll, String userId) {
        boolean creator = userId.equals(poll.get("user_id"));
        switch (String.valueOf(poll.get("result_visibility"))) {
            case "everyone_always":
                return true;
            case "everyone_once_closed":
                return creator || !isOpen(poll);
            case "creator_only":
                return creator;
            case "creator_team_admins":
                return creator || CommData.isAdmin(store, poll.get("team_id"), userId);
            default:
                return false;
        }
    }

    private static Map<String, Object> optionJson(Store store, Map<String, Object> option, boolean withVoters) {
        List<Object> voters = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> result : store.filter("poll_results", "poll_option_id", option.get("id"))) {
            count++;
            if (withVoters) {
                voters.add(resultJson(result));
            }
        }
        Map<String, Object> json = new LinkedHashMap<>(option);
        json.put("result_count", String.valueOf(count));
        json.put("PollResult", voters);
        return json;
    }

    private static Map<String, Object> resultJson(Map<String, Object> result) {
        Map<String, Object> json = new LinkedHashMap<>(result);
        Map<String, Object> player = new LinkedHashMap<>();
        player.put("id", result.get("player_id"));
        player.put("name", result.get("player_name"));
        player.put("imageUrl", "");
        player.put("position", "");
        player.put("jersey_number", "");
        player.put("is_player", "1");
        json.put("Player", player);
        return json;
    }
}
