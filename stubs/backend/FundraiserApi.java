package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the fundraiser_api endpoints of a team's fundraisers (list,
 * create, launch, a player's and a league's fundraiser page, more-info request), and the running
 * fundraisers of the dashboard's card (DashboardApi).
 *
 * Tables: fundraisers (the "Fundraiser" object of FundraiserJsonUtils: id, name, team_id,
 * team_name, type, status "draft"/"published", description, start_datetime, close_datetime
 * ("yyyy-MM-dd HH:mm:ss"), team_goal, player_goal, amount_sold, currency_symbol, model "team" (or
 * "association" for a league's, with association_id), association_season_id, association_goal,
 * edit_url, view_url, is_running "1"/"0"; server-side: parent_fundraiser_id, items, events,
 * delivery_radius, created_by, created, launched); fundraiser_supports (fundraiser_id, player_id,
 * team_id (the team a gift to a league's fundraiser supports), amount, supporter_name, created:
 * what supporters gave on the web page); team_banking (team_id, connected "1"/"0");
 * fundraiser_info_requests. The suggested fundraiser types and the shopping slider are the
 * server's reference data (settings "fundraiser_suggestions", "flip_give_slider").
 *
 * The fundraisers' web pages are addresses on PAGES built from the ids, set as each is sent:
 * view_url its page, a player's player_page_url and a league team's support_url their pages on
 * it; edit_url its edit page, to the fundraiser's team's admins and its creator only ("" to
 * others). A league's fundraiser page lists the league's teams (association_teams of
 * AssociationSectionApi, of the fundraiser's season where it names one); leader boards run from
 * the most raised to the least.
 */
public class FundraiserApi extends Service {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String PAGES = "https://fundraising.sportteam.invalid/fundraisers/";

    public FundraiserApi() {
        super("fundraiser_api");
    }

    @Override
    protected void seed(Store store) {
        Map<String, Object> suggestions = store.settings("fundraiser_suggestions");
        suggestions.put("message", map("title", "Raise money for your team",
                "subtitle", "Pick a kind of fundraiser to get started."));
        suggestions.put("sell", group("Sell", "Sell items to your supporters",
                suggestion("custom_sell", "Custom item sale", "Sell your own items", "Item sale",
                        "Sell your own items", "Add the items, their prices and how many you have."),
                suggestion("rtg_sell", "Ready-to-go sale", "Products delivered for you", "",
                        "Ready-to-go products", "Supporters order online; delivery is handled for you.")));
        suggestions.put("host", group("Host", "Host an event",
                suggestion("host", "Host an event", "Sell tickets to your event", "Team event",
                        "Host an event", "Add your events and sell tickets to them.")));
        suggestions.put("accept", group("Accept", "Accept donations",
                suggestion("accept", "Donations", "Collect donations online", "Team donations",
                        "Accept donations", "Supporters give any amount to a player or the team.")));

        Map<String, Object> slider = store.settings("flip_give_slider");
        slider.put("title", "Shop and earn");
        slider.put("subtitle", "Shop online and a share of every purchase goes to your team.");
        List<Object> items = new ArrayList<>();
        items.add(map("FlipGiveSliderItem", map("title", "Shop for your team",
                "subtitle", "Hundreds of stores give back",
                "image_url", MoneyData.logo("shop", 0x2E7D32),
                "source", "team_fundraisers",
                "utms", "utm_source=app&utm_medium=fundraisers")));
        slider.put("data", items);
    }

    private static Map<String, Object> group(String title, String subtitle, Map<String, Object> item) {
        return group(title, subtitle, item, null);
    }

    private static Map<String, Object> group(String title, String subtitle, Map<String, Object> first, Map<String, Object> second) {
        List<Object> data = new ArrayList<>();
        data.add(first);
        if (second != null) {
            data.add(second);
        }
        return map("title", title, "subtitle", subtitle, "data", data);
    }

    private static Map<String, Object> suggestion(String page, String title, String subtitle, String fundraiserName,
                                                  String modalTitle, String details) {
        List<Object> slides = new ArrayList<>();
        slides.add(MoneyData.logo(page, 0x1565C0));
        Map<String, Object> item = map("title", title, "subtitle", subtitle, "page", page,
                "image_url", MoneyData.logo(page, 0x1565C0),
                "modal_data", map("title", modalTitle, "subtitle", subtitle, "details", details,
                        "bottom_details", "You can review everything before it goes live.", "slides", slides));
        if (!fundraiserName.isEmpty()) {
            item.put("fundraiser_name", fundraiserName);
        }
        return item;
    }

    /** payload.fundraisers[] of the team, the suggestions, the shopping slider and banking. */
    public Object getTeamFundraisers(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        Map<String, Object> member = MoneyData.member(r, team.get("id"), user.get("id"));
        boolean drafts = "1".equals(r.get("include_drafts"));
        boolean league = "1".equals(r.get("include_association_fundraisers"));

        List<Object> list = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>(r.store.table("fundraisers"));
        Collections.reverse(rows);
        for (Map<String, Object> row : rows) {
            if (!ofTeam(row, team, league)) {
                continue;
            }
            if ("draft".equals(row.get("status")) && !(drafts && (TeamApi.isAdmin(member)
                    || String.valueOf(user.get("id")).equals(String.valueOf(row.get("created_by")))))) {
                continue;
            }
            list.add(map("Fundraiser", view(r.store, row, team.get("id"), user.get("id"))));
        }

        boolean connected = bankingConnected(r.store, team.get("id"));
        Map<String, Object> payload = map("fundraisers", list,
                "flip_give", new LinkedHashMap<>(r.store.settings("flip_give_slider")),
                "suggested_content", new LinkedHashMap<>(r.store.settings("fundraiser_suggestions")),
                "connect_stripe_url", "https://connect.stripe.invalid/teams/" + team.get("id"),
                "banking_connected", connected ? 1 : 0,
                "banking_show_connect_button", !connected && TeamApi.isAdmin(member) ? 1 : 0);
        return payload;
    }

    /** A new draft fundraiser of the team; payload.Fundraiser. */
    public Object createFundraiser(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        String type = r.need("fundraiser_type");
        String name = r.get("name").trim();
        if (name.isEmpty() && !type.equals("rtg_sell")) {
            throw refuse(400, "The fundraiser needs a name");
        }
        double teamGoal = MoneyData.number(r.need("team_goal"), "The team goal must be a number");
        if (teamGoal <= 0) {
            throw refuse(400, "The team goal must be more than 0");
        }
        double playerGoal;
        try {
            playerGoal = MoneyData.number(r.get("player_goal"), "");
        } catch (Refusal notANumber) {
            playerGoal = 0;
        }
        Date start = date(r.need("start_datetime"), "The opening date is not valid");
        Date close = date(r.need("close_datetime"), "The closing date is not valid");
        if (!close.after(start)) {
            throw refuse(400, "The fundraiser must close after it opens");
        }
        Map<String, Object> row = r.store.insert("fundraisers", map(
                "name", name.isEmpty() ? "Ready-to-go sale" : name,
                "team_id", team.get("id"),
                "team_name", team.get("name"),
                "type", type,
                "status", "draft",
                "description", r.get("description").trim(),
                "start_datetime", r.get("start_datetime"),
                "close_datetime", r.get("close_datetime"),
                "draw_datetime", "",
                "team_goal", MoneyData.money(teamGoal),
                "player_goal", MoneyData.money(playerGoal),
                "amount_sold", "0.00",
                "currency_symbol", "$",
                "show_support_dropdown", "1",
                "can_only_support_players", "0",
                "model", "team",
                "association_id", "0",
                "association_season_id", "0",
                "association_goal", "0",
                "edit_url", "",
                "view_url", "",
                "is_running", "0",
                "parent_fundraiser_id", r.get("parent_fundraiser_id"),
                "items", r.get("items"),
                "events", r.get("events"),
                "delivery_radius", r.get("delivery_radius"),
                "created_by", user.get("id"),
                "created", now()));
        return map("Fundraiser", view(r.store, row, team.get("id"), user.get("id")));
    }

    /** Publishes a draft; payload.Fundraiser. */
    public Object launchFundraiser(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        Map<String, Object> member = MoneyData.member(r, team.get("id"), user.get("id"));
        Map<String, Object> row = fundraiser(r, team, r.need("fundraiser_id"));
        if (!TeamApi.isAdmin(member) && !String.valueOf(user.get("id")).equals(String.valueOf(row.get("created_by")))) {
            throw refuse(403, "Only the team's admins can launch this fundraiser");
        }
        if (!"draft".equals(row.get("status"))) {
            throw refuse(409, "This fundraiser has already been launched");
        }
        row.put("status", "published");
        row.put("launched", now());
        return map("Fundraiser", view(r.store, row, team.get("id"), user.get("id")));
    }

    /** A team fundraiser's page for one player: Fundraiser, Player, LeaderBoard[], Supporters[]. */
    public Object getPlayerFundraiserDetails(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        Map<String, Object> row = fundraiser(r, team, r.need("fundraiser_id"));
        Map<String, Object> player = r.store.find("players", "id", r.need("player_id"));
        if (player == null || !String.valueOf(team.get("id")).equals(String.valueOf(player.get("team_id")))) {
            throw refuse(404, "Player not found");
        }
        List<Map<String, Object>> board = new ArrayList<>();
        for (Map<String, Object> teammate : r.store.filter("players", "team_id", team.get("id"))) {
            if ("1".equals(teammate.get("is_player"))) {
                board.add(playerEntry(r.store, row, teammate));
            }
        }
        return map("Fundraiser", view(r.store, row, team.get("id"), user.get("id")),
                "Player", playerEntry(r.store, row, player).get("Player"),
                "LeaderBoard", mostFirst(board, "Player"),
                "Supporters", supporters(r.store, row, team.get("name")));
    }

    /** A league's fundraiser as the team sees it: Fundraiser, Association, Team, LeaderBoard[], Supporters[]. */
    public Object getAssociationFundraiserDetails(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        Map<String, Object> row = r.store.find("fundraisers", "id", r.need("fundraiser_id"));
        if (row == null || !"association".equals(row.get("model"))
                || !String.valueOf(row.get("association_id")).equals(String.valueOf(team.get("association_id")))) {
            throw refuse(404, "Fundraiser not found");
        }
        Map<String, Object> association = r.store.find("associations", "id", row.get("association_id"));
        String season = String.valueOf(row.get("association_season_id"));
        Map<String, String> divisions = new LinkedHashMap<>(); // the league's teams: their divisions' names
        for (Map<String, Object> place : r.store.filter("association_teams", "association_id", row.get("association_id"))) {
            if (r.store.find("association_seasons", "id", season) == null || season.equals(String.valueOf(place.get("season_id")))) {
                Map<String, Object> division = r.store.find("divisions", "id", place.get("division_id"));
                divisions.merge(String.valueOf(place.get("team_id")), division == null ? "" : String.valueOf(division.get("value")),
                        (names, name) -> names + ", " + name);
            }
        }
        List<Map<String, Object>> board = new ArrayList<>();
        for (Map.Entry<String, String> place : divisions.entrySet()) {
            board.add(teamEntry(r.store, row, r.store.find("teams", "id", place.getKey()), place.getValue()));
        }
        return map("Fundraiser", view(r.store, row, team.get("id"), user.get("id")),
                "Association", association == null ? map("id", row.get("association_id"), "name", "") : association,
                "Team", teamEntry(r.store, row, team, divisions.getOrDefault(String.valueOf(team.get("id")), "")).get("Team"),
                "LeaderBoard", mostFirst(board, "Team"),
                "Supporters", supporters(r.store, row, association == null ? "" : association.get("name")));
    }

    /** The team asks for more information about fundraising. */
    public Object sendMoreInfo(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        return map("FundraiserInfoRequest", r.store.insert("fundraiser_info_requests",
                map("team_id", team.get("id"), "user_id", user.get("id"), "created", now())));
    }

    /** Whether the fundraiser is the team's own, or, when asked, its league's. */
    private static boolean ofTeam(Map<String, Object> row, Map<String, Object> team, boolean league) {
        boolean teams = "team".equals(row.get("model")) && String.valueOf(team.get("id")).equals(String.valueOf(row.get("team_id")));
        return teams || league && "association".equals(row.get("model"))
                && !"0".equals(String.valueOf(team.get("association_id")))
                && String.valueOf(team.get("association_id")).equals(String.valueOf(row.get("association_id")));
    }

    private static Map<String, Object> fundraiser(Request r, Map<String, Object> team, String id) {
        Map<String, Object> row = r.store.find("fundraisers", "id", id);
        if (row == null || !String.valueOf(team.get("id")).equals(String.valueOf(row.get("team_id")))) {
            throw new Refusal(404, "Fundraiser not found");
        }
        return row;
    }

    /**
     * The row as sent: amount sold, whether it runs now, the user's players on the team, its page,
     * and its edit page for those who may change it (its team's admins and its creator).
     */
    private static Map<String, Object> view(Store store, Map<String, Object> row, Object teamId, Object userId) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.put("amount_sold", MoneyData.money(raised(store, row.get("id"), "fundraiser_id", row.get("id"))));
        out.put("view_url", PAGES + row.get("id"));
        out.put("edit_url", TeamApi.isAdmin(TeamApi.memberOf(store, row.get("team_id"), userId))
                || String.valueOf(userId).equals(String.valueOf(row.get("created_by"))) ? PAGES + row.get("id") + "/edit" : "");
        Date now = new Date();
        Date start = parse(String.valueOf(row.get("start_datetime")));
        Date close = parse(String.valueOf(row.get("close_datetime")));
        out.put("is_running", "published".equals(row.get("status")) && start != null && close != null
                && !now.before(start) && now.before(close) ? "1" : "0");
        List<Object> connected = new ArrayList<>();
        for (Map<String, Object> player : TeamApi.userPlayers(store, teamId, userId)) {
            connected.add(map("Player", map("id", player.get("id"), "name", player.get("name"))));
        }
        out.put("connected_players", connected);
        return out;
    }

    private static Map<String, Object> playerEntry(Store store, Map<String, Object> row, Map<String, Object> player) {
        // a player without a photo is shown with the server's default picture
        String photo = String.valueOf(player.get("imageUrl"));
        String thumb = String.valueOf(player.get("thumbUrl"));
        String none = MoneyData.logo("player", 0x9E9E9E);
        return map("Player", map("id", player.get("id"), "name", player.get("name"),
                "thumb_url", thumb.isEmpty() || thumb.equals("null") ? none : thumb,
                "image_url", photo.isEmpty() || photo.equals("null") ? none : photo,
                "player_page_url", PAGES + row.get("id") + "/players/" + player.get("id"),
                "currency_symbol", row.get("currency_symbol"), "goal", row.get("player_goal"),
                "amount_raised", MoneyData.money(raised(store, row.get("id"), "player_id", player.get("id"))),
                "is_player", player.get("is_player")));
    }

    /** A league team on its fundraiser's page: what was given to it, and its own page on it. */
    private static Map<String, Object> teamEntry(Store store, Map<String, Object> row, Map<String, Object> team, String divisions) {
        return map("Team", map("id", team.get("id"), "name", team.get("name"), "division_names", divisions,
                "thumb_url", team.get("imageUrl"), "image_url", team.get("imageUrl"),
                "support_url", PAGES + row.get("id") + "/teams/" + team.get("id"),
                "currency_symbol", row.get("currency_symbol"), "goal", row.get("team_goal"),
                "amount_raised", MoneyData.money(raised(store, row.get("id"), "team_id", team.get("id")))));
    }

    /** A leader board's entries ({key: {amount_raised...}}), the most raised first. */
    private static List<Map<String, Object>> mostFirst(List<Map<String, Object>> board, String key) {
        board.sort(Comparator.comparingDouble(entry -> -MoneyData.amount(((Map<?, ?>) entry.get(key)).get("amount_raised"))));
        return board;
    }

    /** The gifts to the fundraiser, each naming its player, else its team, else the given name. */
    private static List<Object> supporters(Store store, Map<String, Object> row, Object otherwise) {
        List<Object> supporters = new ArrayList<>();
        for (Map<String, Object> support : store.filter("fundraiser_supports", "fundraiser_id", row.get("id"))) {
            Map<String, Object> supported = store.find("players", "id", support.get("player_id"));
            supported = supported != null ? supported : store.find("teams", "id", support.get("team_id"));
            supporters.add(map("amount", MoneyData.money(MoneyData.amount(support.get("amount"))),
                    "supporter_name", support.get("supporter_name"),
                    "supportee_name", supported == null ? otherwise : supported.get("name"),
                    "created", support.get("created")));
        }
        return supporters;
    }

    /** What supporters gave to the fundraiser whose column (fundraiser_id, player_id, team_id) is the value. */
    private static double raised(Store store, Object fundraiserId, String column, Object value) {
        double total = 0;
        for (Map<String, Object> support : store.filter("fundraiser_supports", "fundraiser_id", fundraiserId)) {
            if (String.valueOf(value).equals(String.valueOf(support.get(column)))) {
                total += MoneyData.amount(support.get("amount"));
            }
        }
        return total;
    }

    private static boolean bankingConnected(Store store, Object teamId) {
        Map<String, Object> banking = store.find("team_banking", "team_id", teamId);
        return banking != null && "1".equals(banking.get("connected"));
    }

    private static Date date(String value, String message) {
        Date date = parse(value);
        if (date == null) {
            throw new Refusal(400, message);
        }
        return date;
    }

    private static Date parse(String value) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.ENGLISH);
            format.setLenient(false);
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The dashboard's norsatia_fundraising card: the team's running fundraisers, newest first, with
     * its league's when asked, each as getTeamFundraisers sends it. Empty for a member without a
     * player on the team: a tap on the card opens the page of one of the member's players.
     */
    static List<Object> runningFundraisers(Store store, Map<String, Object> team, Object userId, boolean league) {
        List<Object> list = new ArrayList<>();
        if (TeamApi.userPlayers(store, team.get("id"), userId).isEmpty()) {
            return list;
        }
        List<Map<String, Object>> rows = new ArrayList<>(store.table("fundraisers"));
        Collections.reverse(rows);
        for (Map<String, Object> row : rows) {
            if (!ofTeam(row, team, league)) {
                continue;
            }
            Map<String, Object> fundraiser = view(store, row, team.get("id"), userId);
            if ("1".equals(fundraiser.get("is_running"))) {
                list.add(map("Fundraiser", fundraiser));
            }
        }
        return list;
    }
}
