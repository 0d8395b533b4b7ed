package backend;

/**
 * Part of the backend stand-in: utility_api/logCampaignInfo, the record of each push the app
 * received. Table campaign_logs (campaign_id, team_id, user_id, created).
 */
public class UtilityApiCampaign extends Service {
    public UtilityApiCampaign() {
        super("utility_api");
    }

    public Object logCampaignInfo(Request r) {
        return map("CampaignLog", r.store.insert("campaign_logs", map("campaign_id", r.get("campaign_id"),
                "team_id", r.get("team_id"), "user_id", r.get("user_id"), "created", now())));
    }
}
