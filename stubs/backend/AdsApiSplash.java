package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: the splash partner of the launcher, under ads_api where the app
 * asks for it (getSplashPartner, logSplashView): the first partner with a splash image, and a
 * record of each time a user saw it. Partners are rows of the partners table (PartnerJsonUtils
 * keys: id, partner_name, splash_image, modified, ...).
 */
public class AdsApiSplash extends Service {

    public AdsApiSplash() {
        super("ads_api");
    }

    public Object getSplashPartner(Request r) {
        for (Map<String, Object> partner : r.store.table("partners")) {
            Object splash = partner.get("splash_image");
            if (splash != null && !String.valueOf(splash).isEmpty()) {
                return map("Partner", partner);
            }
        }
        return map("Partner", new LinkedHashMap<>());
    }

    public Object logSplashView(Request r) {
        String partnerId = r.need("partner_id");
        if (r.store.find("partners", "id", partnerId) == null) {
            throw refuse(404, "Partner not found");
        }
        Map<String, Object> view = r.store.insert("splash_views", map("partner_id", partnerId,
                "user_id", r.get("user_id"), "created", now()));
        return map("SplashView", view);
    }
}
