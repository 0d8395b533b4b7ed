package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the referrals_api endpoints of referring friends and leagues.
 *
 * Tables: referral_codes (user_id, code: the user's code in the links they share), referrals
 * (user_id, source, association_name, association_type, association_contact_name,
 * association_contact_role, association_contact_email, association_contact_phone, status, created)
 * and referral_rewards (the "ReferralReward" object: id, user_id, referral_name, reward,
 * activated: what the user earned when someone they referred signed up, which happens on the
 * web).
 */
public class ReferralsApi extends Service {

    public ReferralsApi() {
        super("referrals_api");
    }

    /** The user's referral links and the rewards earned so far. */
    public Object getReferralDetailsPage(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> code = r.store.find("referral_codes", "user_id", user.get("id"));
        if (code == null) {
            code = r.store.insert("referral_codes", map("user_id", user.get("id"),
                    "code", "u" + user.get("id") + token().substring(0, 6)));
        }
        List<Object> rewards = new ArrayList<>();
        for (Map<String, Object> reward : r.store.filter("referral_rewards", "user_id", user.get("id"))) {
            rewards.add(map("ReferralReward", reward));
        }
        return map("referral_link", "https://sportteam.invalid/r/" + code.get("code"),
                "league_referral_link", "https://sportteam.invalid/leagues/r/" + code.get("code"),
                "referral_rewards", rewards);
    }

    /** The user refers a league or club; the reply's message is "OK". */
    public Object sendLeagueReferral(Request r) {
        Map<String, Object> user = r.user();
        String email = r.need("association_contact_email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw refuse(400, "The contact's email address is not valid");
        }
        return map("Referral", r.store.insert("referrals", map("user_id", user.get("id"),
                "source", r.get("source"),
                "association_name", r.need("association_name").trim(),
                "association_type", r.need("association_type"),
                "association_contact_name", r.need("association_contact_name").trim(),
                "association_contact_role", r.get("association_contact_role").trim(),
                "association_contact_email", email,
                "association_contact_phone", r.get("association_contact_phone").trim(),
                "status", "sent",
                "created", now())));
    }
}
