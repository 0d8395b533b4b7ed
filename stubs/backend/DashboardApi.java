/*
 * Builds the dashboard through one pass over the shared Store. getTeamDashboard first resolves the
 * team with teamOfMember, which refuses with 404 unless the user belongs to it. It then collects
 * quicklinks and cards, and each card is added when its check passes, so the order of the checks
 * is the order the app receives. It hands card contents to the TeamApi, EventApi, ChecklistsApi,
 * AssociationSectionApi, FundraiserApi and PhotosApi helpers. The rows written by
 * dismissHideTeamCard and inviteYourOrganization are what later dashboard calls read to drop the
 * hide-team card and the invitation modal. Times are compared as strings against now().
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the dashboard_api endpoints of the dashboard tab. getTeamDashboard
 * builds the team's dashboard for the asking member from the store: the quicklinks of the member's
 * role (with the team store once the team has one, the offers while one is live, "new_offers"
 * when one came after the user's last visit, and the shopping partner's shop in SHOP_COUNTRIES),
 * the team's ad flag, the member's own players, the image and league-invitation prompts, and
 * the cards (invite members while the roster is short, invite family while one of the user's own
 * players has no family on the team, the next event and the last game played, the checklist due
 * first that one of the user's players still has to do, the leagues the team plays in, the
 * team's fundraising total once it raised something or the user has rewards to give, the team's
 * running fundraisers (with its league's when asked) to a member with a player on the team, the
 * team gear to admins or once the team has a store, the team record from the results of its
 * games, the team's newest photos (PhotosApi.photosCard), the offer to hide a team without events
 * to a member of several teams, the help and share cards), as a one-element payload array, the
 * form the app reads.
 * Tables: teams, team_users, players and contacts (TeamApi), events and game_scores (event_api: an
 * event's team_id, event_type, start and status, a score's event_id and result "win"/"loss"/"tie"),
 * association_teams (AssociationSectionApi), checklists and checklist_assignments (ChecklistsApi),
 * fundraisers (FundraiserApi), album_files (PhotosApi), reward_transfers and rewards
 * (AppApiMoney), marketplace_offers (NorsatiaOffersApi), and dashboard_dismissals
 * (team_id, user_id, card) and organization_invites (team_id, user_id, league_name), written here.
 */
public class DashboardApi extends Service {
    /** Below this many players on the roster the invite-members card shows. */
    static final int SHORT_ROSTER = 10;
    private static final String[] ADMIN_QUICKLINKS = {"create_event", "add_player", "chat", "email", "photos", "poll"};
    private static final String[] MEMBER_QUICKLINKS = {"chat", "email", "photos", "poll"};
    /** Where the shopping partner's shop (FlipGive quicklink) serves a team. */
    private static final List<String> SHOP_COUNTRIES = List.of("Canada", "United States");

    public DashboardApi() {
        super("dashboard_api");
    }

    public Object getTeamDashboard(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = teamOfMember(r, user);
        Map<String, Object> member = TeamApi.memberOf(r.store, team.get("id"), user.get("id"));
        boolean admin = TeamApi.isAdmin(member);
        List<Map<String, Object>> roster = r.store.filter("players", "team_id", team.get("id"));

        List<Object> keys = new ArrayList<>();
        List<Object> dictionary = new ArrayList<>();
        List<String> quicklinks = new ArrayList<>(List.of(admin ? ADMIN_QUICKLINKS : MEMBER_QUICKLINKS));
        if (!noStore(team)) {
            quicklinks.add("team_store");
        }
        String offers = offersLink(r.store, user);
        if (offers != null) {
            quicklinks.add(offers);
        }
        if (SHOP_COUNTRIES.contains(String.valueOf(team.get("country_name")))) {
            quicklinks.add("flip_give");
        }
        for (String key : quicklinks) {
            keys.add(key);
            dictionary.add(map("key", key, "title", "", "last_updated", "", "display", 1, "utms", "", "source", "dashboard"));
        }

        List<Object> cards = new ArrayList<>();
        if (admin && roster.size() < SHORT_ROSTER) {
            cards.add(map("type", "invite_members", "data", map(
                    "team_name", team.get("name"),
                    "image_url", imageOf(team),
                    "join_team_code", team.get("join_team_code"),
                    "join_code_url", team.get("join_code_url"),
                    "title", "Invite your team",
                    "body", roster.size() + " of your players are on " + team.get("name") + ". Share the join code with the rest.",
                    "button_text", "Invite members",
                    "player_count", String.valueOf(roster.size()),
                    "show_tile", "1")));
        }
        List<Map<String, Object>> players = TeamApi.userPlayers(r.store, team.get("id"), user.get("id"));
        if (withoutFamily(r.store, players, user.get("id"))) {
            cards.add(map("type", "invite_family", "data", map(
                    "title", "Invite your family",
                    "body", "Add the parents and family of your players so they get the team's news too.",
                    "button_text", "Invite family",
                    "image_url", imageOf(team))));
        }
        Map<String, Object> next = null;
        Map<String, Object> last = null;
        for (Map<String, Object> event : r.store.filter("events", "team_id", team.get("id"))) {
            String start = String.valueOf(event.get("start"));
            if ("canceled".equals(event.get("status"))) {
                continue;
            }
            // the next event is the first not yet over: a game under way stays on the card
            boolean over = String.valueOf(event.get("end")).compareTo(now()) < 0;
            if (!over && (next == null || start.compareTo(String.valueOf(next.get("start"))) < 0)) {
                next = event;
            } else if (over && EventApi.isGame(event)
                    && (last == null || start.compareTo(String.valueOf(last.get("start"))) > 0)) {
                last = event;
            }
        }
        // the card is sent with an empty list when no event lies ahead: the app then offers to add one
        cards.add(map("type", "next_event", "data", next != null ? EventApi.entry(r.store, next, user.get("id")) : new ArrayList<>()));
        if (last != null) {
            cards.add(map("type", "last_game", "data", EventApi.entry(r.store, last, user.get("id"))));
        }
        Map<String, Object> checklist = ChecklistsApi.dashboardCard(r.store, team.get("id"), user.get("id"));
        if (checklist != null) {
            cards.add(map("type", "checklist_card", "data", checklist));
        }
        Map<String, Object> leagues = AssociationSectionApi.organizationsCard(r.store, team.get("id"));
        if (!leagues.isEmpty()) {
            cards.add(map("type", "organizations_card", "data", leagues));
        }
        double raised = 0;
        for (Map<String, Object> move : r.store.filter("reward_transfers", "team_id", team.get("id"))) {
            raised += MoneyData.amount(move.get("amount"));
        }
        if (raised > 0 || !r.store.filter("rewards", "user_id", user.get("id")).isEmpty()) {
            cards.add(map("type", "fundraising", "data", map("tile_label", MoneyData.display(raised))));
        }
        List<Object> fundraisers = FundraiserApi.runningFundraisers(r.store, team, user.get("id"),
                "1".equals(r.get("include_association_fundraisers")));
        if (!fundraisers.isEmpty()) {
            cards.add(map("type", "norsatia_fundraising", "data", fundraisers));
        }
        if (admin || !noStore(team)) {
            cards.add(map("type", "team_gear_card", "data", map(
                    "show_settings", admin ? "1" : "0",
                    "title", "Team gear",
                    "store_url", team.get("team_store_url"),
                    "image_url", imageOf(team))));
        }
        Map<String, Object> record = record(r.store, team.get("id"));
        if (record != null) {
            cards.add(map("type", "team_record_card", "data", record));
        }
        Map<String, Object> photos = PhotosApi.photosCard(r.store, team.get("id"), String.valueOf(user.get("id")));
        if (photos != null) {
            cards.add(map("type", "photos_card", "data", photos));
        }
        if (r.store.filter("events", "team_id", team.get("id")).isEmpty() && shownTeams(r.store, user.get("id")) > 1
                && !dismissed(r.store, team.get("id"), user.get("id"), "hide_team")) {
            cards.add(map("type", "hide_team", "data", new ArrayList<>()));
        }
        cards.add(map("type", "help_article", "data", map(
                "title", "Getting started with your team",
                "body", "Learn how to set up your schedule, roster and team chat.",
                "button_text", "Read the article",
                "article_id", "1001")));
        cards.add(map("type", "share_norsatia", "data", map(
                "image_url", "",
                "title", "Know another team?",
                "body", "Share the app with another coach or team manager.",
                "button_text", "Share",
                "share_url", "https://www.sportsclub.example/app",
                "share_body", "Our team runs on this app: https://www.sportsclub.example/app",
                "share_subject", "An app for your team")));

        String leagueName = String.valueOf(team.get("create_team_league_name"));
        boolean invited = !r.store.filter("organization_invites", "team_id", team.get("id")).isEmpty();
        Map<String, Object> dashboard = map(
                "show_invitation_modal", admin && !leagueName.isEmpty() && !"null".equals(leagueName) && !invited ? 1 : 0,
                "show_upload_image_modal", admin && noLogo(team) ? 1 : 0,
                "TeamAds", List.of(map("team_id", team.get("id"), "ads_enabled", "1")),
                "connected_to_players", TeamApi.userPlayers(r.store, team.get("id"), user.get("id")),
                "quicklinks", keys,
                "quicklinks_dictionary", dictionary,
                "current_release", map("api_version", 0, "request_review_locations", "none"),
                "cards", cards);
        List<Object> payload = new ArrayList<>();
        payload.add(dashboard);
        return payload;
    }

    /** The member no longer sees the hide-team card of the team. */
    public Object dismissHideTeamCard(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = teamOfMember(r, user);
        if (!dismissed(r.store, team.get("id"), user.get("id"), "hide_team")) {
            r.store.insert("dashboard_dismissals", map("team_id", team.get("id"), "user_id", user.get("id"),
                    "card", "hide_team", "created", now()));
        }
        return map("team_id", team.get("id"));
    }

    /** Records the invitation of the league the team named when it was created. */
    public Object inviteYourOrganization(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = teamOfMember(r, user);
        Map<String, Object> invite = r.store.insert("organization_invites", map("team_id", team.get("id"),
                "user_id", user.get("id"), "league_name", team.get("create_team_league_name"),
                "contact_name", team.get("create_team_league_contact_name"),
                "contact_email", team.get("create_team_league_contact_email"), "created", now()));
        return map("OrganizationInvite", invite);
    }

    private static Map<String, Object> teamOfMember(Request r, Map<String, Object> user) {
        Map<String, Object> team = r.store.find("teams", "id", r.need("team_id"));
        if (team == null || TeamApi.memberOf(r.store, team.get("id"), user.get("id")) == null) {
            throw refuse(404, "You are not a member of this team");
        }
        return team;
    }

    private static Object imageOf(Map<String, Object> team) {
        Object image = team.get("imageUrl");
        return image == null || String.valueOf(image).isEmpty() ? TeamApi.DEFAULT_TEAM_IMAGE : image;
    }

    /** A team's logo is its upload time ("logo"); imageUrl may hold a default picture. */
    private static boolean noLogo(Map<String, Object> team) {
        Object logo = team.get("logo");
        return logo == null || String.valueOf(logo).isEmpty();
    }

    private static boolean noStore(Map<String, Object> team) {
        Object url = team.get("team_store_url");
        return url == null || String.valueOf(url).isEmpty();
    }

    /** "new_offers" while a live offer came after the user's last visit of the offers, "offers" while one is live. */
    private static String offersLink(Store store, Map<String, Object> user) {
        String link = null;
        String lastVisit = String.valueOf(user.get("last_offer_access_date"));
        for (Map<String, Object> offer : store.table("marketplace_offers")) {
            if (String.valueOf(offer.get("expires")).compareTo(now()) < 0) {
                continue;
            }
            if (String.valueOf(offer.get("created")).compareTo(lastVisit) > 0 || "null".equals(lastVisit)) {
                return "new_offers";
            }
            link = "offers";
        }
        return link;
    }

    /** Whether one of the user's own players has no family (contacts) on the team yet. */
    private static boolean withoutFamily(Store store, List<Map<String, Object>> players, Object userId) {
        for (Map<String, Object> player : players) {
            if (String.valueOf(userId).equals(String.valueOf(player.get("user_id")))
                    && store.filter("contacts", "player_id", player.get("id")).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean dismissed(Store store, Object teamId, Object userId, String card) {
        for (Map<String, Object> row : store.filter("dashboard_dismissals", "team_id", teamId)) {
            if (String.valueOf(userId).equals(String.valueOf(row.get("user_id"))) && card.equals(row.get("card"))) {
                return true;
            }
        }
        return false;
    }

    private static int shownTeams(Store store, Object userId) {
        int shown = 0;
        for (Map<String, Object> member : store.filter("team_users", "user_id", userId)) {
            if ("active".equals(member.get("status"))) {
                shown++;
            }
        }
        return shown;
    }

    /** Wins, losses and ties of the team's scored games; null before its first result. */
    private static Map<String, Object> record(Store store, Object teamId) {
        int win = 0;
        int loss = 0;
        int tie = 0;
        for (Map<String, Object> event : store.filter("events", "team_id", teamId)) {
            Map<String, Object> score = store.find("game_scores", "event_id", event.get("id"));
            if (score == null || "0".equals(String.valueOf(score.get("include")))) {
                continue;
            }
            switch (String.valueOf(score.get("result"))) {
                case "win":
                    win++;
                    break;
                case "loss":
                    loss++;
                    break;
                case "tie":
                    tie++;
                    break;
                default:
                    break;
            }
        }
        if (win + loss + tie == 0) {
            return null;
        }
        return map("win", String.valueOf(win), "loss", String.valueOf(loss), "tie", String.valueOf(tie));
    }
}
