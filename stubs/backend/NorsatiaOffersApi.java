package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the norsatia_offers_api endpoints of the offers marketplace
 * (browse, one offer, redeem, last visit).
 *
 * The catalog is the server's reference data: offer_categories (id, name, icon_url),
 * offer_businesses (the "NorsatiaOfferPartner" object: id, name, logo_url, website, social
 * handles, description, category_id), offer_business_locations (business_id, name, address, city,
 * zip, lat, lng, state_code, state, country, iso_code_2) and marketplace_offers (the
 * "NorsatiaOffer" object: id, title, subtitle, terms, description, image_url, type
 * "unlimited"/"one-time"/"multi-use", redemption_type "qr_code"/"coupon_code"/"url"/"url_code",
 * max_redemptions, max_connection_redemptions; server-side: business_id, coupon_code,
 * redemption_url, created, expires). Per user: offer_connections (the "NorsatiaOfferConnection"
 * object: id, model "User", model_id, norsatia_offer_id, redemption_count, redemption_status
 * "available"/"completed" (used up)) and offer_redemptions (connection_id, user_id, norsatia_offer_id, code,
 * created).
 */
public class NorsatiaOffersApi extends Service {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    public NorsatiaOffersApi() {
        super("norsatia_offers_api");
    }

    @Override
    protected void seed(Store store) {
        store.insert("offer_categories", map("id", "1", "name", "Food and drink", "icon_url", MoneyData.logo("food", 0xF57C00)));
        store.insert("offer_categories", map("id", "2", "name", "Sports gear", "icon_url", MoneyData.logo("gear", 0x00897B)));
        store.insert("offer_businesses", map("id", "1", "name", "Corner Pizza", "logo_url", MoneyData.logo("pizza", 0xC62828),
                "website", "https://pizza.invalid", "tiktok_handle", "", "facebook_handle", "cornerpizza",
                "facebook_page_id", "", "twitter_handle", "", "instagram_handle", "cornerpizza",
                "description", "Pizza by the slice since 1990.", "category_id", "1"));
        store.insert("offer_businesses", map("id", "2", "name", "Goal Line Sports", "logo_url", MoneyData.logo("goalline", 0x283593),
                "website", "https://goalline.invalid", "tiktok_handle", "", "facebook_handle", "",
                "facebook_page_id", "", "twitter_handle", "goalline", "instagram_handle", "",
                "description", "Team equipment and uniforms.", "category_id", "2"));
        store.insert("offer_business_locations", map("business_id", "1", "name", "Corner Pizza Main St",
                "address", "12 Main St", "city", "Toronto", "zip", "M5V 1A1", "lat", 43.64, "lng", -79.39,
                "state_code", "ON", "state", "Ontario", "country", "Canada", "iso_code_2", "CA"));
        String today = new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date());
        String inAWeek = new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
        String nextYear = new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        store.insert("marketplace_offers", map("id", "1", "title", "Free slice with a team jersey",
                "subtitle", "Show your code at the counter", "terms", "One slice per visit.",
                "description", "Wear your team jersey and get a free slice.", "image_url", MoneyData.logo("slice", 0xFFB300),
                "type", "unlimited", "redemption_type", "qr_code", "max_redemptions", 0, "max_connection_redemptions", 0,
                "business_id", "1", "coupon_code", "", "redemption_url", "", "created", today, "expires", nextYear));
        store.insert("marketplace_offers", map("id", "2", "title", "15% off team equipment",
                "subtitle", "Online or in store", "terms", "",
                "description", "Use the code at checkout.", "image_url", MoneyData.logo("gear_offer", 0x3949AB),
                "type", "one-time", "redemption_type", "coupon_code", "max_redemptions", 0, "max_connection_redemptions", 1,
                "business_id", "2", "coupon_code", "GOAL15", "redemption_url", "", "created", today, "expires", inAWeek));
    }

    /**
     * The offers shown to the user (those used up marked completed), of a category ("0" for all) and of the redemption types
     * the app can show: Categories[], Offers{latest, recommended, expiring, categories{id:
     * {details, offers}}}, submit_offer_url.
     */
    public Object getAvailableOffers(Request r) {
        Map<String, Object> user = r.user();
        String categoryId = r.get("category_id").isEmpty() ? "0" : r.get("category_id");
        String types = r.get("valid_redemption_types");

        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> category : r.store.table("offer_categories")) {
            categories.add(map("NorsatiaOfferPartnerCategory", category));
        }
        List<Object> latest = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        List<Object> expiring = new ArrayList<>();
        Map<String, Object> byCategory = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> offer : r.store.table("marketplace_offers")) {
            Map<String, Object> business = r.store.find("offer_businesses", "id", offer.get("business_id"));
            Map<String, Object> category = business == null ? null : r.store.find("offer_categories", "id", business.get("category_id"));
            Date expires = parse(String.valueOf(offer.get("expires")));
            if (business == null || category == null || (expires != null && expires.getTime() < now)
                    || (!types.isEmpty() && !types.contains("\"" + offer.get("redemption_type") + "\""))
                    || (!categoryId.equals("0") && !categoryId.equals(String.valueOf(category.get("id"))))) {
                continue;
            }
            Map<String, Object> connection = connection(r.store, offer, user.get("id"));
            Map<String, Object> entry = entry(r.store, offer, connection);
            Date created = parse(String.valueOf(offer.get("created")));
            if (created != null && now - created.getTime() < 30L * 24 * 3600 * 1000) {
                latest.add(entry);
            }
            if (expires != null && expires.getTime() - now < 14L * 24 * 3600 * 1000) {
                expiring.add(entry);
            }
            if (((Number) connection.get("redemption_count")).intValue() == 0) {
                recommended.add(entry);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> section = (Map<String, Object>) byCategory.computeIfAbsent(String.valueOf(category.get("id")),
                    id -> map("details", category, "offers", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> sectionOffers = (List<Object>) section.get("offers");
            sectionOffers.add(entry);
        }
        return map("submit_offer_url", "https://offers.sportteam.invalid/submit",
                "Categories", categories,
                "Offers", map("latest", latest, "recommended", recommended, "expiring", expiring, "categories", byCategory));
    }

    /** One offer with its business, locations and the user's connection to it. */
    public Object getOffer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> offer = offer(r, r.need("offer_id"));
        return entry(r.store, offer, connection(r.store, offer, user.get("id")));
    }

    /** Redeems the offer once for the user: payload.redemption_type and the code or address. */
    public Object redeemOffer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> offer = offer(r, r.need("norsatia_offer_id"));
        Map<String, Object> connection = connection(r.store, offer, user.get("id"));
        if (!r.get("norsatia_offer_connection_id").isEmpty()
                && !r.get("norsatia_offer_connection_id").equals(String.valueOf(connection.get("id")))) {
            throw refuse(404, "This offer is not yours to redeem");
        }
        int count = ((Number) connection.get("redemption_count")).intValue();
        int limit = limit(offer);
        if (limit > 0 && count >= limit) {
            throw refuse(409, "You have already redeemed this offer");
        }
        String type = String.valueOf(offer.get("redemption_type"));
        String data;
        switch (type) {
            case "coupon_code":
                data = String.valueOf(offer.get("coupon_code"));
                break;
            case "url":
            case "url_code":
                data = String.valueOf(offer.get("redemption_url"));
                break;
            default:
                data = "R" + offer.get("id") + "-" + user.get("id") + "-" + token().substring(0, 8).toUpperCase(Locale.ENGLISH);
                break;
        }
        r.store.insert("offer_redemptions", map("connection_id", connection.get("id"), "user_id", user.get("id"),
                "norsatia_offer_id", offer.get("id"), "code", data, "created", now()));
        connection.put("redemption_count", count + 1);
        if (limit > 0 && count + 1 >= limit) {
            connection.put("redemption_status", "completed");
        }
        return map("redemption_type", type, "data", data);
    }

    /** The user has seen the offers: no new ones until the next is added. */
    public Object updateUserOfferLastAccess(Request r) {
        Map<String, Object> user = r.user();
        user.put("last_offer_access_date", now());
        user.put("new_offer_count", 0);
        return map("User", user);
    }

    private static Map<String, Object> offer(Request r, String id) {
        Map<String, Object> offer = r.store.find("marketplace_offers", "id", id);
        if (offer == null) {
            throw new Refusal(404, "Offer not found");
        }
        return offer;
    }

    /** How many times one user may redeem the offer; 0 for no limit. */
    private static int limit(Map<String, Object> offer) {
        if ("unlimited".equals(offer.get("type"))) {
            return 0;
        }
        if ("one-time".equals(offer.get("type"))) {
            return 1;
        }
        return ((Number) offer.get("max_connection_redemptions")).intValue();
    }

    private static Map<String, Object> connection(Store store, Map<String, Object> offer, Object userId) {
        for (Map<String, Object> connection : store.filter("offer_connections", "norsatia_offer_id", offer.get("id"))) {
            if (String.valueOf(userId).equals(String.valueOf(connection.get("model_id")))) {
                return connection;
            }
        }
        return store.insert("offer_connections", map("model", "User", "model_id", userId,
                "norsatia_offer_id", offer.get("id"), "redemption_count", 0, "redemption_status", "available"));
    }

    /** {NorsatiaOffer, NorsatiaOfferPartner (with its category), NorsatiaOfferConnection, NorsatiaOfferLocation[]}. */
    private static Map<String, Object> entry(Store store, Map<String, Object> offer, Map<String, Object> connection) {
        Map<String, Object> business = new LinkedHashMap<>(store.find("offer_businesses", "id", offer.get("business_id")));
        business.put("NorsatiaOfferPartnerCategory", store.find("offer_categories", "id", business.get("category_id")));
        List<Object> locations = new ArrayList<>();
        for (Map<String, Object> location : store.filter("offer_business_locations", "business_id", business.get("id"))) {
            locations.add(map("NorsatiaOfferPartnerLocation", map("id", location.get("id"), "name", location.get("name"),
                    "address", location.get("address"), "city", location.get("city"), "zip", location.get("zip"),
                    "lat", location.get("lat"), "lng", location.get("lng"), "email", "", "phone", "",
                    "website_url", business.get("website"), "online_location", 0,
                    "State", map("zone", location.get("state"), "code", location.get("state_code")),
                    "Country", map("country", location.get("country"), "iso_code_2", location.get("iso_code_2")))));
        }
        Map<String, Object> shown = new LinkedHashMap<>(offer);
        // the code and the address are handed out by redeemOffer only
        shown.remove("coupon_code");
        shown.remove("redemption_url");
        return map("NorsatiaOffer", shown, "NorsatiaOfferPartner", business,
                "NorsatiaOfferConnection", connection, "NorsatiaOfferLocation", locations);
    }

    private static Date parse(String value) {
        try {
            return new SimpleDateFormat(DATE, Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
