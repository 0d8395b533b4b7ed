package backend;

import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the flip_give_api endpoints of shopping for the team through the
 * shopping partner's web shop (the shop itself is outside). The server hands out the tokens the
 * shop's page is opened with and records the user's consent to share who they are, and each
 * opening.
 *
 * Tables: flip_give_tokens (user_id, team_id, token, anonymous_token, created), flip_give_consents
 * (user_id, consent "1"/"0", created; the latest counts) and flip_give_opens (team_id, user_id,
 * source, utms, os, created).
 */
public class FlipGiveApi extends Service {

    public FlipGiveApi() {
        super("flip_give_api");
    }

    /** A new identified token of the user for the team, an anonymous one, and the user's consent. */
    public Object generateIdentifiedToken(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        MoneyData.member(r, team.get("id"), user.get("id"));
        Map<String, Object> row = r.store.insert("flip_give_tokens", map("user_id", user.get("id"),
                "team_id", team.get("id"), "token", "fgi_" + token(), "anonymous_token", "fga_" + token(), "created", now()));
        return map("token", row.get("token"), "anonymousToken", row.get("anonymous_token"),
                "flip_give_consent", consented(r.store, user.get("id")) ? 1 : 0);
    }

    /** The user agrees (1) or not (0) to the shop knowing who they are. */
    public Object logFlipGiveConsent(Request r) {
        Map<String, Object> user = r.user();
        String consent = r.need("consent");
        if (!consent.equals("1") && !consent.equals("0")) {
            throw refuse(400, "Consent is 1 or 0");
        }
        return map("FlipGiveConsent", r.store.insert("flip_give_consents",
                map("user_id", user.get("id"), "consent", consent, "created", now())));
    }

    /** The shop was opened from the app. */
    public Object logFlipGiveOpen(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = MoneyData.team(r, r.need("team_id"));
        return map("FlipGiveOpen", r.store.insert("flip_give_opens", map("team_id", team.get("id"),
                "user_id", user.get("id"), "source", r.get("source"), "utms", r.get("utms"), "os", r.get("os"),
                "created", now())));
    }

    private static boolean consented(Store store, Object userId) {
        List<Map<String, Object>> consents = store.filter("flip_give_consents", "user_id", userId);
        return !consents.isEmpty() && "1".equals(consents.get(consents.size() - 1).get("consent"));
    }
}
