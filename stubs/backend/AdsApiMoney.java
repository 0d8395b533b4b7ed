package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the ads_api endpoints of the partner ads (a team's ads, the log of
 * their views and clicks) and of ad removal (a team's ad-free module, the user's store
 * subscription).
 *
 * Tables: partner_ads (id, partner_id, team_id "0" for all the partner's teams, ball (the
 * ping-pong key the ad is drawn under), ad_source "norsatia", banner_image, link_to
 * "popup"/"url"/"page", allow_save, allow_sharing "1"/"0", popup_visit_url, banner_popup_image,
 * banner_url, modified: what partners set up on the web), ad_activities (team_id, activity
 * "view"/"click", ad_id, partner_id, user_id, created), norsatia_modules (the "NorsatiaModule"
 * object: id, user_id, subscription_id, type, status "active"/"cancelled", team_id,
 * association_id, season_id, created_by, created_by_name, modified_by, mobile_subscription_id,
 * include_sub_organizations, is_trial "0"/"1", days_remaining, remove_ads_url, created, modified:
 * a team's ad removal bought on the web) and user_remove_ads (user_id, original_transaction_id,
 * product_id, subscription_type, platform, original_transaction_date, created: the store
 * subscriptions the app reports).
 */
public class AdsApiMoney extends Service {

    public AdsApiMoney() {
        super("ads_api");
    }

    /** Ads{ball: [ad]}, PingPongBalls[], has_ads_from_partners of the team; Ads is [] when none. */
    public Object getAds(Request r) {
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        Map<String, Object> ads = new LinkedHashMap<>();
        List<Object> balls = new ArrayList<>();
        for (Map<String, Object> ad : adsOf(r.store, team)) {
            String ball = String.valueOf(ad.get("ball"));
            if (!ads.containsKey(ball)) {
                ads.put(ball, new ArrayList<>());
                balls.add(ball);
            }
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) ads.get(ball);
            list.add(adEntry(ad));
        }
        return map("Ads", ads.isEmpty() ? new ArrayList<>() : ads,
                "PingPongBalls", balls,
                "has_ads_from_partners", ads.isEmpty() ? "0" : "1");
    }

    /** Stores each {team_id, activity, ad_id, partner_id, user_id} of the JSON array in data. */
    public Object logAdActivity(Request r) {
        JsonArray array;
        try {
            array = JsonParser.parseString(r.need("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw refuse(400, "The ad activity could not be read");
        }
        List<Object> stored = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            stored.add(r.store.insert("ad_activities", map("team_id", text(item, "team_id"),
                    "activity", text(item, "activity"), "ad_id", text(item, "ad_id"),
                    "partner_id", text(item, "partner_id"), "user_id", text(item, "user_id"), "created", now())));
        }
        return map("AdActivities", stored);
    }

    /** TeamAds[{team_id, ads_enabled}] of the user's teams and UserAds{ads_disabled}. */
    public Object getNorsatiaModules(Request r) {
        Map<String, Object> user = r.user();
        List<Object> teamAds = new ArrayList<>();
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            if (team != null) {
                teamAds.add(map("team_id", team.get("id"), "ads_enabled", module(r.store, team) == null ? "1" : "0"));
            }
        }
        boolean disabled = !r.store.filter("user_remove_ads", "user_id", user.get("id")).isEmpty();
        return map("TeamAds", teamAds, "UserAds", map("ads_disabled", disabled ? 1 : 0));
    }

    /** The team's active ad-free module, or where to buy one (remove_ads_url). */
    public Object checkForNorsatiaModules(Request r) {
        r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        Map<String, Object> module = module(r.store, team);
        if (module != null) {
            return map("NorsatiaModule", module);
        }
        return map("remove_ads_url", "https://sportteam.invalid/remove-ads?team_id=" + team.get("id"));
    }

    /** Records the user's store subscription that removes ads. */
    public Object logUserRemoveAds(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> row = r.store.insert("user_remove_ads", map("user_id", user.get("id"),
                "original_transaction_id", r.need("original_transaction_id"),
                "product_id", r.need("product_id"),
                "subscription_type", r.get("subscription_type"),
                "platform", r.get("platform"),
                "original_transaction_date", r.get("original_transaction_date"),
                "created", now()));
        return map("UserRemoveAds", row);
    }

    /** The partner ads shown to the team: its own, and its partner's for all teams. */
    static List<Map<String, Object>> adsOf(Store store, Map<String, Object> team) {
        List<Map<String, Object>> ads = new ArrayList<>();
        String partner = String.valueOf(team.get("partner_id"));
        for (Map<String, Object> ad : store.table("partner_ads")) {
            boolean own = String.valueOf(team.get("id")).equals(String.valueOf(ad.get("team_id")));
            boolean partners = !"0".equals(partner) && partner.equals(String.valueOf(ad.get("partner_id")))
                    && "0".equals(String.valueOf(ad.get("team_id")));
            if (own || partners) {
                ads.add(ad);
            }
        }
        return ads;
    }

    /** {PartnerAd{id, partner_id, ad_source}, PartnerAdBanner{...}} of AdJsonUtils. */
    static Map<String, Object> adEntry(Map<String, Object> ad) {
        return map("PartnerAd", map("id", ad.get("id"), "partner_id", ad.get("partner_id"), "ad_source", ad.get("ad_source")),
                "PartnerAdBanner", map("banner_image", ad.get("banner_image"), "link_to", ad.get("link_to"),
                        "allow_save", ad.get("allow_save"), "allow_sharing", ad.get("allow_sharing"),
                        "popup_visit_url", ad.get("popup_visit_url"), "banner_popup_image", ad.get("banner_popup_image"),
                        "banner_url", ad.get("banner_url"), "modified", ad.get("modified")));
    }

    /** The active ad-free module of the team or of its league, or null. */
    private static Map<String, Object> module(Store store, Map<String, Object> team) {
        for (Map<String, Object> module : store.table("norsatia_modules")) {
            boolean teams = String.valueOf(team.get("id")).equals(String.valueOf(module.get("team_id")));
            boolean leagues = !"0".equals(String.valueOf(team.get("association_id")))
                    && String.valueOf(team.get("association_id")).equals(String.valueOf(module.get("association_id")));
            if ((teams || leagues) && "active".equals(module.get("status"))) {
                return module;
            }
        }
        return null;
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }
}
