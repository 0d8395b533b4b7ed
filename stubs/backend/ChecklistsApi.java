/*
 * Serves the checklist endpoints from the rows of r.store. Each handler reads the caller from
 * r.user() and checks access before it reads or changes rows: team membership through CommData,
 * or, for changes, the creator-or-admin rule of needManager, reached through checklist() and
 * assignmentById(). Checklist payloads, including the dashboard card, are built by checklistJson,
 * which copies the row, attaches each assignment with its player and sums the fees collected. A
 * team's banking row is created by banking() on first use with banking_connected 0, and
 * requestPayout and online fees are refused while it is not 1.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the checklists_api endpoints ("Collect and track": getChecklists,
 * getChecklist, getChecklistTypes, getAllPlayers, createChecklist, editChecklist, deleteChecklist,
 * addPlayer, deletePlayer, changePlayerStatus, sendReminder, checkBankingConnected, requestPayout,
 * cancelPayoutRequest), and dashboardCard, the dashboard's checklist card (DashboardApi).
 *
 * Tables: checklists, the "Checklist" object of ChecklistJsonUtils (id, team_id, type fees/simple/
 * form, payment_type online/offline/none, name, description, status, is_public (int), amount,
 * due_date, groups, created, created_by, modified, modified_by); checklist_assignments, one per
 * assigned player (id, checklist_id, player_id, status pending/completed, note, completed_date,
 * created, modified, token, token_url, token_url_text); checklist_reminders (assignment_id,
 * user_id, created); checklist_banking, a team's payout state (team_id, banking_connected (int),
 * payout_requested (int)). A team connects banking through Stripe, which the stand-in cannot: its
 * teams stay unconnected, so fees are collected offline and marked paid by an admin.
 */
public class ChecklistsApi extends Service {
    static final Map<String, Object> TYPES = map("fees", "Collect fees", "simple", "Simple checklist", "form", "Collect forms");

    public ChecklistsApi() {
        super("checklists_api");
    }

    /** payload.{checklists[], connect_stripe_url, banking_connected, banking_show_connect_button}. */
    public Object getChecklists(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        boolean admin = CommData.isAdmin(r.store, teamId, userId);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> checklist : r.store.filter("checklists", "team_id", teamId)) {
            if (visible(r.store, checklist, userId, admin)) {
                list.add(checklistJson(r.store, checklist, userId));
            }
        }
        Map<String, Object> banking = banking(r.store, teamId);
        return map("checklists", list, "connect_stripe_url", stripeUrl(teamId),
                "banking_connected", banking.get("banking_connected"), "banking_show_connect_button", admin ? 1 : 0);
    }

    /** payload.checklist = {Checklist, ChecklistAssignment[], Collected, Permissions, ChecklistTypes, AvailablePlayers[]}. */
    public Object getChecklist(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> checklist = checklist(r, userId);
        Map<String, Object> json = checklistJson(r.store, checklist, userId);
        boolean admin = CommData.isAdmin(r.store, checklist.get("team_id"), userId);
        json.put("Permissions", map("is_owner_admin", admin || userId.equals(checklist.get("created_by")) ? 1 : 0));
        json.put("ChecklistTypes", TYPES);
        List<Object> available = new ArrayList<>();
        for (Map<String, Object> player : CommData.players(r.store, checklist.get("team_id"))) {
            if (assignment(r.store, checklist.get("id"), player.get("id")) == null) {
                available.add(map("id", player.get("id"), "name", player.get("name")));
            }
        }
        json.put("AvailablePlayers", available);
        return map("checklist", json);
    }

    public Object getChecklistTypes(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        CommData.needMember(r.store, r.need("team_id"), userId);
        return map("types", TYPES);
    }

    /** payload.players[] = {Player}. */
    public Object getAllPlayers(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<Object> players = new ArrayList<>();
        for (Map<String, Object> player : CommData.players(r.store, teamId)) {
            players.add(map("Player", new LinkedHashMap<>(player)));
        }
        return map("players", players);
    }

    /** A checklist for the players of the players JSON ({id: id, ...}; "everyone" for all). */
    public Object createChecklist(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        Map<String, Object> checklist = map("team_id", teamId, "status", "active", "created", now(), "created_by", userId);
        setFields(r, checklist, teamId, userId);
        List<String> playerIds = new ArrayList<>();
        try {
            JsonObject players = JsonParser.parseString(r.get("players").isEmpty() ? "{}" : r.get("players")).getAsJsonObject();
            for (Map<String, Object> player : CommData.players(r.store, teamId)) {
                if (players.has("everyone") || players.has(String.valueOf(player.get("id")))) {
                    playerIds.add(String.valueOf(player.get("id")));
                }
            }
            checklist.put("groups", players.has("everyone") ? "everyone" : "");
        } catch (RuntimeException e) {
            throw refuse(400, "Invalid players");
        }
        if (playerIds.isEmpty()) {
            throw refuse(400, "Please select the players for this checklist");
        }
        r.store.insert("checklists", checklist);
        for (String playerId : playerIds) {
            assign(r.store, checklist, playerId);
        }
        return map("checklist", checklistJson(r.store, checklist, userId));
    }

    public Object editChecklist(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> checklist = checklist(r, userId);
        needManager(r.store, checklist, userId);
        setFields(r, checklist, String.valueOf(checklist.get("team_id")), userId);
        return map("checklist", checklistJson(r.store, checklist, userId));
    }

    public Object deleteChecklist(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> checklist = checklist(r, userId);
        needManager(r.store, checklist, userId);
        r.store.table("checklists").remove(checklist);
        r.store.table("checklist_assignments").removeAll(r.store.filter("checklist_assignments", "checklist_id", checklist.get("id")));
        return map("checklist_id", checklist.get("id"));
    }

    public Object addPlayer(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> checklist = checklist(r, userId);
        needManager(r.store, checklist, userId);
        Map<String, Object> player = r.store.find("players", "id", r.need("player_id"));
        if (player == null || !String.valueOf(checklist.get("team_id")).equals(String.valueOf(player.get("team_id")))) {
            throw refuse(404, "Player not found");
        }
        if (assignment(r.store, checklist.get("id"), player.get("id")) != null) {
            throw refuse(409, "This player is already on the checklist");
        }
        return map("ChecklistAssignment", assign(r.store, checklist, String.valueOf(player.get("id"))));
    }

    public Object deletePlayer(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> assignment = assignmentById(r, userId);
        r.store.table("checklist_assignments").remove(assignment);
        return map("checklist_assignment_id", assignment.get("id"));
    }

    /** Marks the player done (paid, for fees), or back to pending. */
    public Object changePlayerStatus(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> assignment = assignmentById(r, userId);
        boolean completed = "completed".equals(assignment.get("status"));
        assignment.put("status", completed ? "pending" : "completed");
        assignment.put("completed_date", completed ? "" : now());
        assignment.put("modified", now());
        return map("ChecklistAssignment", assignment);
    }

    public Object sendReminder(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> assignment = assignmentById(r, userId);
        if ("completed".equals(assignment.get("status"))) {
            throw refuse(400, "This player has already completed the checklist");
        }
        return map("Reminder", r.store.insert("checklist_reminders", map("assignment_id", assignment.get("id"),
                "user_id", userId, "created", now())));
    }

    public Object checkBankingConnected(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        return map("banking_connected", banking(r.store, teamId).get("banking_connected"));
    }

    public Object requestPayout(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        if (!CommData.isAdmin(r.store, teamId, userId)) {
            throw refuse(403, "Only team admins can request a payout");
        }
        Map<String, Object> banking = banking(r.store, teamId);
        if (!Integer.valueOf(1).equals(banking.get("banking_connected"))) {
            throw refuse(400, "Please connect the team's banking first");
        }
        banking.put("payout_requested", 1);
        return map("payout_requested", 1);
    }

    public Object cancelPayoutRequest(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        if (!CommData.isAdmin(r.store, teamId, userId)) {
            throw refuse(403, "Only team admins can cancel a payout");
        }
        banking(r.store, teamId).put("payout_requested", 0);
        return map("payout_requested", 0);
    }

    private static void setFields(Request r, Map<String, Object> checklist, String teamId, String userId) {
        String name = r.get("name").trim();
        if (name.isEmpty()) {
            throw refuse(400, "Please enter a name");
        }
        String type = r.get("type");
        if (!TYPES.containsKey(type)) {
            throw refuse(400, "Please select a type");
        }
        String paymentType = "none";
        String amount = "";
        if (type.equals("fees")) {
            paymentType = r.get("payment_type");
            if (!paymentType.equals("online") && !paymentType.equals("offline")) {
                throw refuse(400, "Please select a payment type");
            }
            if (paymentType.equals("online") && !Integer.valueOf(1).equals(banking(r.store, teamId).get("banking_connected"))) {
                throw refuse(400, "The team's banking is not connected");
            }
            try {
                BigDecimal value = new BigDecimal(r.get("amount").trim());
                if (value.signum() <= 0) {
                    throw new NumberFormatException();
                }
                amount = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            } catch (NumberFormatException e) {
                throw refuse(400, "Please enter a valid amount");
            }
        }
        String dueDate = r.get("due_date").trim();
        if (!dueDate.isEmpty() && parseDay(dueDate) == null) {
            throw refuse(400, "Invalid due date");
        }
        checklist.put("name", name);
        checklist.put("type", type);
        checklist.put("payment_type", paymentType);
        checklist.put("amount", amount);
        checklist.put("is_public", "1".equals(r.get("is_public")) ? 1 : 0);
        checklist.put("due_date", dueDate);
        checklist.put("description", r.get("description").trim());
        checklist.put("modified", now());
        checklist.put("modified_by", userId);
    }

    private static Map<String, Object> assign(Store store, Map<String, Object> checklist, String playerId) {
        String token = token();
        String now = now();
        // A fees checklist paid online gets a payment address under the reserved .invalid
        // top-level domain, which never resolves, so its Pay now link leads to no payment page.
        // Any other checklist gets an empty token_url.
        return store.insert("checklist_assignments", map("checklist_id", checklist.get("id"), "player_id", playerId,
                "status", "pending", "note", "", "completed_date", "", "created", now, "modified", now,
                "token", token, "token_url", "fees".equals(checklist.get("type")) && "online".equals(checklist.get("payment_type"))
                        ? "https://pay.invalid/checklists/" + token : "",
                "token_url_text", "fees".equals(checklist.get("type")) ? "Pay now" : ""));
    }

    /** {Checklist{... is_admin_owner, passed_due}, ChecklistAssignment[{... Player{... PlayerUser[]}}], Collected}. */
    private static Map<String, Object> checklistJson(Store store, Map<String, Object> checklist, String userId) {
        Map<String, Object> json = new LinkedHashMap<>(checklist);
        json.put("is_admin_owner", CommData.isAdmin(store, checklist.get("team_id"), userId) ? 1 : 0);
        Date due = parseDay(String.valueOf(checklist.get("due_date")));
        json.put("passed_due", due != null && due.before(new Date()) ? 1 : 0);
        List<Object> assignments = new ArrayList<>();
        BigDecimal collected = BigDecimal.ZERO;
        for (Map<String, Object> assignment : store.filter("checklist_assignments", "checklist_id", checklist.get("id"))) {
            Map<String, Object> player = store.find("players", "id", assignment.get("player_id"));
            Map<String, Object> playerJson = player == null ? map("id", assignment.get("player_id"), "name", "",
                    "imageUrl", "", "position", "", "jersey_number", "", "is_player", "1") : new LinkedHashMap<>(player);
            List<Object> users = new ArrayList<>();
            if (player != null) {
                for (String user : CommData.userIdsOf(store, player)) {
                    users.add(map("user_id", user));
                }
            }
            playerJson.put("PlayerUser", users);
            Map<String, Object> entry = new LinkedHashMap<>(assignment);
            entry.put("Player", playerJson);
            assignments.add(entry);
            if ("completed".equals(assignment.get("status")) && "fees".equals(checklist.get("type"))) {
                collected = collected.add(new BigDecimal(String.valueOf(checklist.get("amount"))));
            }
        }
        Map<String, Object> team = store.find("teams", "id", checklist.get("team_id"));
        Object currency = team == null || team.get("currency") == null ? "CAD" : team.get("currency");
        Object symbol = team == null || team.get("currency_symbol") == null ? "$" : team.get("currency_symbol");
        String amount = collected.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return map("Checklist", json, "ChecklistAssignment", assignments,
                "Collected", map("currency_symbol", symbol, "currency", currency, "amount", amount, "amount_formatted", amount));
    }

    private static boolean visible(Store store, Map<String, Object> checklist, String userId, boolean admin) {
        if (admin || userId.equals(checklist.get("created_by")) || Integer.valueOf(1).equals(checklist.get("is_public"))) {
            return true;
        }
        for (Map<String, Object> player : CommData.userPlayers(store, checklist.get("team_id"), userId)) {
            if (assignment(store, checklist.get("id"), player.get("id")) != null) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> checklist(Request r, String userId) {
        Map<String, Object> checklist = r.store.find("checklists", "id", r.need("checklist_id"));
        if (checklist == null || CommData.member(r.store, checklist.get("team_id"), userId) == null) {
            throw noData();
        }
        return checklist;
    }

    private static void needManager(Store store, Map<String, Object> checklist, String userId) {
        if (!userId.equals(checklist.get("created_by")) && !CommData.isAdmin(store, checklist.get("team_id"), userId)) {
            throw refuse(403, "Only the checklist's creator or a team admin can change it");
        }
    }

    private static Map<String, Object> assignment(Store store, Object checklistId, Object playerId) {
        for (Map<String, Object> assignment : store.filter("checklist_assignments", "checklist_id", checklistId)) {
            if (String.valueOf(playerId).equals(String.valueOf(assignment.get("player_id")))) {
                return assignment;
            }
        }
        return null;
    }

    private static Map<String, Object> assignmentById(Request r, String userId) {
        Map<String, Object> assignment = r.store.find("checklist_assignments", "id", r.need("checklist_assignment_id"));
        if (assignment == null) {
            throw noData();
        }
        Map<String, Object> checklist = r.store.find("checklists", "id", assignment.get("checklist_id"));
        if (checklist == null) {
            throw noData();
        }
        needManager(r.store, checklist, userId);
        return assignment;
    }

    private static Map<String, Object> banking(Store store, Object teamId) {
        Map<String, Object> banking = store.find("checklist_banking", "team_id", teamId);
        if (banking == null) {
            banking = store.insert("checklist_banking", map("team_id", String.valueOf(teamId), "banking_connected", 0, "payout_requested", 0));
        }
        return banking;
    }

    /**
     * The connect address is also under the reserved .invalid top-level domain, so following it
     * never reaches Stripe and cannot connect a team's banking.
     */
    private static String stripeUrl(String teamId) {
        return "https://connect.stripe.invalid/teams/" + teamId;
    }

    private static Date parseDay(String value) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The dashboard's checklist card: of the checklists with an assignment still pending for one of
     * the user's players, the one due first (those without a due date last), with that assignment
     * first, as the card pays the first one's token_url; null when there is none. A fee without a
     * payment address (offline) is left out: the card's Pay now would open an empty address.
     */
    static Map<String, Object> dashboardCard(Store store, Object teamId, Object userId) {
        Map<String, Object> todo = null;
        Date todoDue = null;
        for (Map<String, Object> player : TeamApi.userPlayers(store, teamId, userId)) {
            for (Map<String, Object> assignment : store.filter("checklist_assignments", "player_id", player.get("id"))) {
                Map<String, Object> checklist = store.find("checklists", "id", assignment.get("checklist_id"));
                if (checklist == null || !"pending".equals(assignment.get("status"))
                        || "fees".equals(checklist.get("type")) && String.valueOf(assignment.get("token_url")).isEmpty()) {
                    continue;
                }
                Date due = parseDay(String.valueOf(checklist.get("due_date")));
                if (todo == null || due != null && (todoDue == null || due.before(todoDue))) {
                    todo = assignment;
                    todoDue = due;
                }
            }
        }
        if (todo == null) {
            return null;
        }
        Map<String, Object> json = checklistJson(store, store.find("checklists", "id", todo.get("checklist_id")), String.valueOf(userId));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> assignments = (List<Map<String, Object>>) json.get("ChecklistAssignment");
        for (int i = 0; i < assignments.size(); i++) {
            if (String.valueOf(todo.get("id")).equals(String.valueOf(assignments.get(i).get("id")))) {
                assignments.add(0, assignments.remove(i));
            }
        }
        return json;
    }
}
