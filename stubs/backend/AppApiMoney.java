/*
 * Serves the app_api reward, loyalty and house-ad calls from an in-memory Store seeded with two
 * businesses, their offers and three loyalty programs. Each handler reads the Request, checks team
 * membership or admin rights through MoneyData, and returns nested maps. Reward balances are never
 * stored: total recomputes them on every call, as the user's earned rewards minus what the user
 * transferred when the team is "0", or as the sum of transfers for a team, rounded to cents and
 * floored at zero. transferUnallocatedToTeam validates every move before inserting any, so one bad
 * entry stores nothing. Purchase, redeem and loyalty codes are created on first request and reused
 * afterwards.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the app_api endpoints of the fundraising wallet (rewards earned at
 * businesses, their totals, transfer to a team, inviting a business), of the loyalty programs
 * and of the team's house ads (getAds).
 *
 * Reference data: reward_businesses (the "Partner" object of OfferJsonUtils: id, name,
 * PartnerLocations[]), reward_offers (the "Offer" object: id, title, offer_type
 * "cashback"/"credit"/"both", cashback_offer_percent, credit_offer_percent, offer_description,
 * logo_url, status, short_subtitle, long_subtitle; server-side: business_id, terms) and
 * loyalty_programs (the "LoyaltyProgram" object of ProgramJsonUtils: id, name, partner_id,
 * description, goal, type, expiry_type, expiry_date, expiry_days, status).
 * Per user and team: rewards (user_id, offer_id, purchase_type "cashback"/"credit", amount,
 * created: what a purchase at the business earned; the business records it, not the app),
 * reward_transfers (user_id, team_id, offer_id, purchase_type, amount, created), reward_codes
 * (user_id or team_id, offer_id, kind "purchase"/"redeem", text_code, formatted_code, qr_code),
 * business_invites, loyalty_program_teams (id, team_id, loyalty_program_id, player_breakdown,
 * auto_renew, status "active"/"inactive", inactive_reason, created_by, created), loyalty_codes
 * (loyalty_program_team_id, user_id, text_code, formatted_code, qr_code, modified) and
 * loyalty_points (loyalty_program_team_id, player_id, points). House ads are partner_ads (see
 * AdsApiMoney).
 */
public class AppApiMoney extends Service {
    private static final String[] TYPES = {"cashback", "credit"};

    public AppApiMoney() {
        super("app_api");
    }

    @Override
    protected void seed(Store store) {
        store.insert("reward_businesses", map("id", "1", "name", "Corner Pizza", "PartnerLocations", list(
                map("PartnerLocation", map("address", "12 Main St", "city", "Toronto",
                        "full_address", "12 Main St, Toronto ON M5V 1A1")))));
        store.insert("reward_businesses", map("id", "2", "name", "Goal Line Sports", "PartnerLocations", list()));
        store.insert("reward_offers", map("id", "1", "title", "Corner Pizza", "offer_type", "both",
                "cashback_offer_percent", "5", "credit_offer_percent", "10",
                "offer_description", "5% cash back and 10% store credit for your team.",
                "logo_url", MoneyData.logo("pizza", 0xC62828), "status", "active",
                "short_subtitle", "5% cash back", "long_subtitle", "5% cash back, 10% credit",
                "business_id", "1", "terms", "Show your code before you pay."));
        store.insert("reward_offers", map("id", "2", "title", "Goal Line Sports", "offer_type", "credit",
                "cashback_offer_percent", "0", "credit_offer_percent", "8",
                "offer_description", "8% store credit for your team.",
                "logo_url", MoneyData.logo("goalline", 0x283593), "status", "active",
                "short_subtitle", "8% credit", "long_subtitle", "8% store credit",
                "business_id", "2", "terms", ""));
        store.insert("loyalty_programs", map("id", "1", "name", "Pizza Points", "partner_id", "1",
                "description", "Every order earns points for your team.", "goal", "500", "type", "points",
                "expiry_type", "days", "expiry_date", "", "expiry_days", "365", "status", "active"));
        store.insert("loyalty_programs", map("id", "2", "name", "Gear Club", "partner_id", "2",
                "description", "Earn a free team bag at 300 points.", "goal", "300", "type", "points",
                "expiry_type", "days", "expiry_date", "", "expiry_days", "180", "status", "active"));
        store.insert("loyalty_programs", map("id", "3", "name", "Summer Scoops", "partner_id", "1",
                "description", "Ended last summer.", "goal", "100", "type", "points",
                "expiry_type", "date", "expiry_date", "2020-09-01", "expiry_days", "0", "status", "inactive"));
    }

    // ---- fundraising wallet ----

    /** The totals of a team ("0": the user's own, unassigned rewards) and the active offers. */
    public Object getOfferMain(Request r) {
        Map<String, Object> user = r.user();
        String teamId = teamOrWallet(r, user);
        List<Object> offers = new ArrayList<>();
        for (Map<String, Object> offer : r.store.table("reward_offers")) {
            if ("active".equals(offer.get("status"))) {
                offers.add(offerEntry(r.store, offer));
            }
        }
        double credit = total(r.store, user, teamId, null, "credit");
        double cashback = total(r.store, user, teamId, null, "cashback");
        return map("credit_total", MoneyData.money(credit), "credit_total_display", MoneyData.display(credit),
                "cashback_total", MoneyData.money(cashback), "cashback_total_display", MoneyData.display(cashback),
                "help_url", "https://help.sportteam.invalid/fundraising",
                "add_business", map("web_url", "https://sportteam.invalid/add-your-business"),
                "offers", offers);
    }

    /** The user's unassigned rewards: totals, and unless totals_only is "1", per offer and type. */
    public Object getOfferTransferDetails(Request r) {
        Map<String, Object> user = r.user();
        double credit = total(r.store, user, "0", null, "credit");
        double cashback = total(r.store, user, "0", null, "cashback");
        boolean totalsOnly = "1".equals(r.get("totals_only"));
        return map("offers", map(
                "total_unallocated", map("credit", MoneyData.money(credit), "credit_display", MoneyData.display(credit),
                        "cashback", MoneyData.money(cashback), "cashback_display", MoneyData.display(cashback)),
                "cashback", totalsOnly ? null : perOffer(r.store, user, "0", "cashback"),
                "credit", totalsOnly ? null : perOffer(r.store, user, "0", "credit")));
    }

    /** A team's (or the user's own) rewards of one type, per offer. */
    public Object getAllOutstandingOffersForTeam(Request r) {
        Map<String, Object> user = r.user();
        String teamId = teamOrWallet(r, user);
        String type = r.need("purchase_type");
        if (!type.equals("cashback") && !type.equals("credit")) {
            throw refuse(400, "Unknown purchase type");
        }
        double total = total(r.store, user, teamId, null, type);
        boolean admin = !teamId.equals("0") && TeamApi.isAdmin(TeamApi.memberOf(r.store, teamId, user.get("id")));
        return map("total", MoneyData.money(total), "total_display", MoneyData.display(total),
                "title", type.equals("cashback") ? "Cash back" : "Credit",
                "subtitle", teamId.equals("0") ? "Rewards not yet assigned to a team" : "Rewards assigned to the team",
                "can_withdraw", admin && type.equals("cashback") && total > 0 ? "1" : "0",
                "url", "https://sportteam.invalid/withdraw?team_id=" + teamId,
                "offers", perOffer(r.store, user, teamId, type));
    }

    /** One offer: the team's (or user's) totals of it, its terms, the code to earn and to redeem. */
    public Object getOfferDetails(Request r) {
        Map<String, Object> user = r.user();
        String teamId = teamOrWallet(r, user);
        Map<String, Object> offer = r.store.find("reward_offers", "id", r.need("offer_id"));
        if (offer == null) {
            throw refuse(404, "Offer not found");
        }
        double credit = total(r.store, user, teamId, offer.get("id"), "credit");
        double cashback = total(r.store, user, teamId, offer.get("id"), "cashback");
        Map<String, Object> purchase = code(r.store, "purchase", "user_id", user.get("id"), offer.get("id"));
        boolean redeem = !teamId.equals("0") && credit > 0;
        List<Object> redeemCodes = new ArrayList<>();
        if (redeem) {
            redeemCodes.add(codeEntry(code(r.store, "redeem", "team_id", teamId, offer.get("id"))));
        }
        return map("cashback_total", MoneyData.money(cashback), "credit_total", MoneyData.money(credit),
                "cashback_total_display", MoneyData.display(cashback), "credit_total_display", MoneyData.display(credit),
                "terms", offer.get("terms"),
                "offer", offerEntry(r.store, offer),
                "purchase", map("purchase_codes", list(codeEntry(purchase)),
                        "purchase_message", "Show this code when you pay to earn rewards."),
                "redeem", map("redeem_allowed", redeem ? "1" : "0",
                        "redeem_message", redeem ? "Show this code to spend your team's credit."
                                : "Your team has no credit to spend here yet.",
                        "redeem_codes", redeemCodes));
    }

    /** Moves amounts of the user's unassigned rewards (offers: [{offer_id, amount, transfer_type}]) to the team. */
    public Object transferUnallocatedToTeam(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        List<Map<String, Object>> moves = new ArrayList<>();
        com.google.gson.JsonArray array;
        try {
            array = com.google.gson.JsonParser.parseString(r.need("offers")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw refuse(400, "The rewards to assign could not be read");
        }
        for (com.google.gson.JsonElement element : array) {
            com.google.gson.JsonObject move = element.getAsJsonObject();
            String offerId = move.has("offer_id") ? move.get("offer_id").getAsString() : "";
            String type = move.has("transfer_type") ? move.get("transfer_type").getAsString() : "";
            double amount = MoneyData.number(move.has("amount") ? move.get("amount").getAsString() : "", "An amount is not a number");
            if (amount < 0 || (!type.equals("cashback") && !type.equals("credit"))) {
                throw refuse(400, "An amount cannot be assigned");
            }
            if (amount > total(r.store, user, "0", offerId, type) + 0.005) {
                throw refuse(400, "You cannot assign more than you have earned");
            }
            moves.add(map("user_id", user.get("id"), "team_id", team.get("id"), "offer_id", offerId,
                    "purchase_type", type, "amount", MoneyData.money(amount), "created", now()));
        }
        List<Object> stored = new ArrayList<>();
        for (Map<String, Object> move : moves) {
            if (MoneyData.amount(move.get("amount")) > 0) {
                stored.add(r.store.insert("reward_transfers", move));
            }
        }
        return map("RewardTransfers", stored);
    }

    /** The team asks a business to offer rewards. */
    public Object inviteABusinessOffer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        String name = r.need("business_name").trim();
        String email = r.need("business_email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw refuse(400, "The business's email address is not valid");
        }
        return map("BusinessInvite", r.store.insert("business_invites", map("team_id", team.get("id"),
                "user_id", user.get("id"), "business_name", name, "business_email", email, "created", now())));
    }

    // ---- loyalty programs ----

    /** payload.LoyaltyPrograms[] a team can join. */
    public Object getPrograms(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        List<Object> programs = new ArrayList<>();
        for (Map<String, Object> program : r.store.table("loyalty_programs")) {
            programs.add(map("LoyaltyProgram", program));
        }
        return map("LoyaltyPrograms", programs);
    }

    /** The team joins a program (leaving the one it had); payload.LoyaltyProgram, LoyaltyProgramTeam. */
    public Object joinProgram(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.admin(r, team.get("id"), user.get("id"));
        Map<String, Object> program = r.store.find("loyalty_programs", "id", r.need("program_id"));
        if (program == null || !"active".equals(program.get("status"))) {
            throw refuse(404, "This program is not available");
        }
        for (Map<String, Object> joined : r.store.filter("loyalty_program_teams", "team_id", team.get("id"))) {
            if ("active".equals(joined.get("status"))) {
                joined.put("status", "inactive");
                joined.put("inactive_reason", "program_switched");
            }
        }
        Map<String, Object> joined = r.store.insert("loyalty_program_teams", map("team_id", team.get("id"),
                "loyalty_program_id", program.get("id"),
                "player_breakdown", "1".equals(r.get("player_breakdown")) ? "1" : "0",
                "auto_renew", "1".equals(r.get("auto_renew")) ? "1" : "0",
                "status", "active", "inactive_reason", "",
                "old_loyalty_program_team_id", r.get("old_loyalty_program_team_id"),
                "created_by", user.get("id"), "created", now()));
        return map("LoyaltyProgram", program, "LoyaltyProgramTeam", joined);
    }

    /** The team's program settings: player breakdown and auto-renew. */
    public Object editTeamProgram(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.admin(r, team.get("id"), user.get("id"));
        Map<String, Object> joined = r.store.find("loyalty_program_teams", "id", r.need("loyalty_program_team_id"));
        if (joined == null || !String.valueOf(team.get("id")).equals(String.valueOf(joined.get("team_id")))) {
            throw refuse(404, "The team is not in this program");
        }
        joined.put("player_breakdown", "1".equals(r.get("player_breakdown")) ? "1" : "0");
        joined.put("auto_renew", "1".equals(r.get("auto_renew")) ? "1" : "0");
        return map("LoyaltyProgramTeam", joined);
    }

    /** payload.Programs[]: the team's program ({LoyaltyProgram, LoyaltyProgramTeam}), newest first. */
    public Object getTeamPrograms(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        List<Object> programs = new ArrayList<>();
        List<Map<String, Object>> joined = r.store.filter("loyalty_program_teams", "team_id", team.get("id"));
        for (int i = joined.size() - 1; i >= 0; i--) {
            Map<String, Object> program = r.store.find("loyalty_programs", "id", joined.get(i).get("loyalty_program_id"));
            programs.add(map("LoyaltyProgram", program, "LoyaltyProgramTeam", joined.get(i)));
        }
        return map("Programs", programs);
    }

    /** The user's loyalty code of the team's program, and the points of the team and its players. */
    public Object getTeamProgramDetails(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> joined = r.store.find("loyalty_program_teams", "id", r.need("loyalty_program_team_id"));
        if (joined == null) {
            throw refuse(404, "The team is not in this program");
        }
        MoneyData.member(r, joined.get("team_id"), user.get("id"));
        Map<String, Object> code = null;
        for (Map<String, Object> row : r.store.filter("loyalty_codes", "loyalty_program_team_id", joined.get("id"))) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("user_id")))) {
                code = row;
            }
        }
        if (code == null) {
            String text = "L" + joined.get("id") + "U" + user.get("id") + token().substring(0, 6).toUpperCase(java.util.Locale.ENGLISH);
            code = r.store.insert("loyalty_codes", map("loyalty_program_team_id", joined.get("id"), "user_id", user.get("id"),
                    "text_code", text, "formatted_code", formatted(text), "qr_code", MoneyData.qrCode(text), "modified", now()));
        }
        List<Map<String, Object>> own = TeamApi.userPlayers(r.store, joined.get("team_id"), user.get("id"));
        int total = 0;
        List<Object> players = new ArrayList<>();
        for (Map<String, Object> player : r.store.filter("players", "team_id", joined.get("team_id"))) {
            int points = 0;
            for (Map<String, Object> row : r.store.filter("loyalty_points", "loyalty_program_team_id", joined.get("id"))) {
                if (String.valueOf(player.get("id")).equals(String.valueOf(row.get("player_id")))) {
                    points += (int) MoneyData.amount(row.get("points"));
                }
            }
            total += points;
            if ("1".equals(joined.get("player_breakdown"))) {
                players.add(map("id", player.get("id"), "name", player.get("name"), "points", String.valueOf(points),
                        "picture", player.get("picture"), "user_id", player.get("user_id"), "modified", player.get("created")));
            }
        }
        return map("ProgramDetails", map(
                "LoyaltyProgramCode", list(map("LoyaltyProgramCode", code,
                        "User", map("full_name", user.get("full_name")),
                        "Player", map("name", own.isEmpty() ? user.get("full_name") : own.get(0).get("name")))),
                "TotalPoints", String.valueOf(total),
                "Players", players));
    }

    // ---- house ads ----

    /** payload.Ads[]: the team's house ads, in the PartnerAd/PartnerAdBanner form. */
    public Object getAds(Request r) {
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> ad : AdsApiMoney.adsOf(r.store, team)) {
            ads.add(AdsApiMoney.adEntry(ad));
        }
        return map("Ads", ads);
    }

    // ---- helpers ----

    /** team_id "0" (or none) is the user's own wallet; another must be a team of the user. */
    private static String teamOrWallet(Request r, Map<String, Object> user) {
        String teamId = r.get("team_id").isEmpty() ? "0" : r.get("team_id");
        if (!teamId.equals("0")) {
            MoneyData.team(r, teamId);
            MoneyData.member(r, teamId, user.get("id"));
        }
        return teamId;
    }

    /**
     * The rewards of a type (of one offer, or all): for team "0" what the user earned and has not
     * assigned, for a team what was assigned to it.
     */
    private static double total(Store store, Map<String, Object> user, String teamId, Object offerId, String type) {
        double total = 0;
        if (teamId.equals("0")) {
            for (Map<String, Object> reward : store.filter("rewards", "user_id", user.get("id"))) {
                if (type.equals(reward.get("purchase_type")) && (offerId == null || String.valueOf(offerId).equals(String.valueOf(reward.get("offer_id"))))) {
                    total += MoneyData.amount(reward.get("amount"));
                }
            }
            for (Map<String, Object> move : store.filter("reward_transfers", "user_id", user.get("id"))) {
                if (type.equals(move.get("purchase_type")) && (offerId == null || String.valueOf(offerId).equals(String.valueOf(move.get("offer_id"))))) {
                    total -= MoneyData.amount(move.get("amount"));
                }
            }
        } else {
            for (Map<String, Object> move : store.filter("reward_transfers", "team_id", teamId)) {
                if (type.equals(move.get("purchase_type")) && (offerId == null || String.valueOf(offerId).equals(String.valueOf(move.get("offer_id"))))) {
                    total += MoneyData.amount(move.get("amount"));
                }
            }
        }
        return Math.max(0, Math.round(total * 100) / 100.0);
    }

    /** [{offer:{Offer, Partner}, label, total, total_display}] of the offers with rewards of the type. */
    private static List<Object> perOffer(Store store, Map<String, Object> user, String teamId, String type) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> offer : store.table("reward_offers")) {
            double total = total(store, user, teamId, offer.get("id"), type);
            if (total > 0) {
                list.add(map("offer", offerEntry(store, offer),
                        "label", type.equals("cashback") ? "Cash back" : "Credit",
                        "total", MoneyData.money(total), "total_display", MoneyData.display(total)));
            }
        }
        return list;
    }

    private static Map<String, Object> offerEntry(Store store, Map<String, Object> offer) {
        Map<String, Object> shown = new LinkedHashMap<>(offer);
        shown.remove("terms");
        return map("Offer", shown, "Partner", store.find("reward_businesses", "id", offer.get("business_id")));
    }

    /** The code of the kind for the owner and offer, made once. */
    private static Map<String, Object> code(Store store, String kind, String ownerKey, Object ownerId, Object offerId) {
        for (Map<String, Object> code : store.filter("reward_codes", ownerKey, ownerId)) {
            if (kind.equals(code.get("kind")) && String.valueOf(offerId).equals(String.valueOf(code.get("offer_id")))) {
                return code;
            }
        }
        String text = (kind.equals("purchase") ? "P" : "R") + offerId + ownerKey.charAt(0) + ownerId
                + token().substring(0, 6).toUpperCase(java.util.Locale.ENGLISH);
        return store.insert("reward_codes", map(ownerKey, ownerId, "offer_id", offerId, "kind", kind,
                "text_code", text, "formatted_code", formatted(text), "qr_code", MoneyData.qrCode(text)));
    }

    private static Map<String, Object> codeEntry(Map<String, Object> code) {
        return map("OfferCode", map("id", code.get("id"), "qr_code", code.get("qr_code"),
                "formatted_code", code.get("formatted_code"), "text_code", code.get("text_code")));
    }

    /** The code in groups of four: "L1U2 AB3C". */
    private static String formatted(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(text.charAt(i));
        }
        return out.toString();
    }

    private static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        java.util.Collections.addAll(list, items);
        return list;
    }
}
