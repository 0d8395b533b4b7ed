/*
 * Turns the JSON of dashboard cards into beans, lists or maps that the rest of the app reads.
 * processDashboardCard is the entry point: it reads the card's "type", picks a per-type parser in
 * a switch, hands it the card's "data" value and returns a map holding "type" and the parsed
 * "data". Many parsers read required keys with getString and return null on JSONException, and the
 * dispatcher then returns null for the whole card; the list parsers instead keep what they built
 * before a failure. Some parsers delegate to the JsonUtils helpers, and a few types pass raw JSON
 * or a Gson-built map through unchanged.
 */
package com.norsatia.sportTeamApp.util;

import com.google.gson.Gson;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AnnouncementBean;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.AssociationShopBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.ExploreFeaturesBean;
import com.norsatia.sportTeamApp.bean.FeatureBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.GameDayBean;
import com.norsatia.sportTeamApp.bean.GroupBookingBean;
import com.norsatia.sportTeamApp.bean.HelpArticleBean;
import com.norsatia.sportTeamApp.bean.InviteFamilyBean;
import com.norsatia.sportTeamApp.bean.InviteMembersBean;
import com.norsatia.sportTeamApp.bean.LeagueCardBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.OrganizationCardBean;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.ShareNorsatiaBean;
import com.norsatia.sportTeamApp.bean.SuggestedUpdateBean;
import com.norsatia.sportTeamApp.bean.TeamGearBean;
import com.norsatia.sportTeamApp.bean.TeamRecordBean;
import com.norsatia.sportTeamApp.bean.TeamSponsorBean;
import com.norsatia.sportTeamApp.bean.TeamSponsorsCardBean;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationSeasonJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.ChecklistJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.EventJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.FundraiserJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.MediaJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PollJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.RecentPhotosBean;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamSponsorJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so an instance keeps no state between calls and each method works only on the
 * JSON it is given.
 */
public class DashboardCardUtil {
    // ignores the input and returns an empty bean
    public GameDayBean processGameDayCard(JSONObject gameDayCardJsonObject) {
        return new GameDayBean();
    }

    /**
     * Every key read here is required: a missing one makes getString throw JSONException, the
     * method returns null, and processDashboardCard then returns null for the whole card. The
     * bean's name comes from the "title" key, not a "name" key.
     */
    public SuggestedUpdateBean processSuggestedUpdateCard(JSONObject suggestedUpdateCardJsonObject) {
        try {
            SuggestedUpdateBean suggestedUpdateBean = new SuggestedUpdateBean();
            suggestedUpdateBean.setId(suggestedUpdateCardJsonObject.getString("id"));
            suggestedUpdateBean.setVersion(suggestedUpdateCardJsonObject.getString("version"));
            // "api_version" is read as a string and then parsed, so "3" becomes 3; a non-numeric
            // string raises NumberFormatException, which the JSONException catch below does not
            // handle, so it propagates to the caller.
            suggestedUpdateBean.setApiVersion(Integer.parseInt(suggestedUpdateCardJsonObject.getString("api_version")));
            suggestedUpdateBean.setReleaseDate(suggestedUpdateCardJsonObject.getString("release_date"));
            suggestedUpdateBean.setReleaseNotes(suggestedUpdateCardJsonObject.getString("release_notes"));
            suggestedUpdateBean.setDeveloperNotes(suggestedUpdateCardJsonObject.getString("developer_notes"));
            suggestedUpdateBean.setName(suggestedUpdateCardJsonObject.getString("title"));
            suggestedUpdateBean.setUpdateType(suggestedUpdateCardJsonObject.getString("update_type"));
            suggestedUpdateBean.setStatus(suggestedUpdateCardJsonObject.getString("status"));

            return suggestedUpdateBean;
        } catch (JSONException e) {
            return null;
        }
    }

    // converts the card's JSON fields into a plain map
    public HashMap<String, String> processAdRemovalTrialCard(JSONObject adRemovalTrialCard) {
        // The empty map is used only for its runtime class; Gson builds a new map and the
        // assignment replaces it. Because only the raw HashMap class is passed, Gson fills values
        // by their JSON type, so a JSON number arrives as a Double rather than a String despite
        // the declared value type.
        HashMap<String, String> adRemovalTrialCardMap = new HashMap<>();
        Gson gson = new Gson();
        adRemovalTrialCardMap = gson.fromJson(adRemovalTrialCard.toString(), adRemovalTrialCardMap.getClass());
        return adRemovalTrialCardMap;
    }

    /**
     * Needs both "title" and "message"; if either is absent the JSONException yields null and the
     * announcement card is dropped by the dispatcher.
     */
    public AnnouncementBean processAnnouncementCard(JSONObject announcementCardJsonObject) {
        try {
            AnnouncementBean announcementBean = new AnnouncementBean();
            announcementBean.setTitle(announcementCardJsonObject.getString("title"));
            announcementBean.setMessage(announcementCardJsonObject.getString("message"));

            return announcementBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * All nine keys are required, and one missing key returns null for the whole card.
     * "player_count" is parsed from a string, so "12" becomes 12, and a non-numeric value throws
     * NumberFormatException out of this method.
     */
    public InviteMembersBean processInviteMembersCard(JSONObject inviteMembersCardJsonObject) {
        try {
            InviteMembersBean inviteMembersBean = new InviteMembersBean();
            inviteMembersBean.setTeamName(inviteMembersCardJsonObject.getString("team_name"));
            inviteMembersBean.setImageUrl(inviteMembersCardJsonObject.getString("image_url"));
            inviteMembersBean.setJoinTeamCode(inviteMembersCardJsonObject.getString("join_team_code"));
            inviteMembersBean.setJoinCodeUrl(inviteMembersCardJsonObject.getString("join_code_url"));
            inviteMembersBean.setTitle(inviteMembersCardJsonObject.getString("title"));
            inviteMembersBean.setBody(inviteMembersCardJsonObject.getString("body"));
            inviteMembersBean.setButtonText(inviteMembersCardJsonObject.getString("button_text"));
            inviteMembersBean.setPlayerCount(Integer.parseInt(inviteMembersCardJsonObject.getString("player_count")));
            // "show_tile" is a numeric flag: "1" gives true, and any other number, such as "0" or
            // "2", gives false. A value like "yes" throws NumberFormatException, which escapes
            // because only JSONException is caught.
            int showTileNumber = Integer.parseInt(inviteMembersCardJsonObject.getString("show_tile"));
            inviteMembersBean.setShowTile(showTileNumber == 1);
            return inviteMembersBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Needs title, body, button_text and image_url; any one missing returns null.
     */
    public InviteFamilyBean processInviteFamilyCard(JSONObject inviteFamilyCardJsonObject) {
        try {
            InviteFamilyBean inviteFamilyBean = new InviteFamilyBean();
            inviteFamilyBean.setTitle(inviteFamilyCardJsonObject.getString("title"));
            inviteFamilyBean.setBody(inviteFamilyCardJsonObject.getString("body"));
            inviteFamilyBean.setButtonText(inviteFamilyCardJsonObject.getString("button_text"));
            inviteFamilyBean.setImageUrl(inviteFamilyCardJsonObject.getString("image_url"));
            return inviteFamilyBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds one FeatureBean per array element, in array order. A single element that is not an
     * object or lacks one of its four keys makes the whole card null, unlike
     * processAssociationShopCard, which keeps the items parsed before a failure. An empty array
     * yields a bean with an empty feature list, not null.
     */
    public ExploreFeaturesBean processExploreFeaturesCard(JSONArray exploreFeaturesCardJsonArray) {
        try {
            ExploreFeaturesBean exploreFeaturesBean = new ExploreFeaturesBean();
            List<FeatureBean> exploreFeaturesList = new ArrayList<FeatureBean>();
            for (int i = 0; i < exploreFeaturesCardJsonArray.length(); i++) {
                JSONObject featureJsonObject = exploreFeaturesCardJsonArray.getJSONObject(i);
                FeatureBean featureBean = new FeatureBean();
                featureBean.setName(featureJsonObject.getString("name"));
                featureBean.setDestination(featureJsonObject.getString("destination"));
                featureBean.setImageUrl(featureJsonObject.getString("image_url"));
                featureBean.setFeatureUrl(featureJsonObject.getString("feature_url"));
                exploreFeaturesList.add(featureBean);
            }
            exploreFeaturesBean.setFeaturesArray(exploreFeaturesList);
            return exploreFeaturesBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads a single feature. Unlike the explore-features entries, the name comes from the "title"
     * key, and button_text and body are also required, so the same FeatureBean type is filled from
     * two different key sets.
     */
    public FeatureBean processNewFeaturesCard(JSONObject newFeaturesCardJsonObject) {
        try {
            FeatureBean featureBean = new FeatureBean();
            featureBean.setName(newFeaturesCardJsonObject.getString("title"));
            featureBean.setDestination(newFeaturesCardJsonObject.getString("destination"));
            featureBean.setImageUrl(newFeaturesCardJsonObject.getString("image_url"));
            featureBean.setButtonText(newFeaturesCardJsonObject.getString("button_text"));
            featureBean.setBody(newFeaturesCardJsonObject.getString("body"));
            featureBean.setFeatureUrl(newFeaturesCardJsonObject.getString("feature_url"));
            return featureBean;
        } catch (JSONException e) {
            return null;
        }
    }

    // converts the card's JSON fields into a plain map
    public HashMap<String, String> processHotelRequestCard(JSONObject hotelRequestCard) {
        // Uses the same Gson conversion as processAdRemovalTrialCard, with no JSONException to
        // catch, so a missing key simply leaves it out of the map instead of failing the card.
        HashMap<String, String> hotelRequestCardMap = new HashMap<>();
        Gson gson = new Gson();
        hotelRequestCardMap = gson.fromJson(hotelRequestCard.toString(), hotelRequestCardMap.getClass());
        return hotelRequestCardMap;
    }

    /**
     * An empty object returns a blank EventBean without going through EventJsonUtils, so a
     * next-event card with no event still gets a non-null bean; any other object is parsed in full
     * by EventJsonUtils.
     */
    public EventBean processNextEventCard(JSONObject nextEventJsonObject) {
        if (nextEventJsonObject.length() == 0) {
            return new EventBean();
        }

        EventBean nextEventCardBean = new EventJsonUtils().initFromJsonObject(nextEventJsonObject);
        return nextEventCardBean;
    }

    /**
     * The result is always a list object, possibly empty. If an element is not a JSONObject,
     * getJSONObject throws, the loop stops there, and the list keeps the shops added before it.
     */
    public List<AssociationShopBean> processAssociationShopCard(JSONArray associationShopCardJsonArray) {
        List<AssociationShopBean> associationShopBeans = new ArrayList<AssociationShopBean>();
        try {
            for (int i = 0; i < associationShopCardJsonArray.length(); i++) {
                JSONObject associationShopJsonObject = associationShopCardJsonArray.getJSONObject(i);
                AssociationShopBean associationShopBean = new AssociationShopBean();
                // Each element is parsed by the bean's own setData, and only beans for which it
                // reports true are kept, so a rejected shop is skipped and the loop moves on to
                // the next one.
                boolean isOkay = associationShopBean.setData(associationShopJsonObject);
                if (isOkay) {
                    associationShopBeans.add(associationShopBean);
                }
                Log.e("testing", "");
            }
        } catch (JSONException e) {

        }
        return associationShopBeans;
    }

    /**
     * Each key of the object maps to one association object, parsed by the static
     * AssociationJsonUtils helper, and the card's name is copied from that parsed association.
     * Entries come out in whatever order the object's key iterator gives. A value that is not an
     * object or lacks "Seasons" stops the walk, and the list keeps only the organizations
     * completed before it; the one being built is not added.
     */
    public List<OrganizationCardBean> processOrganizationCard(JSONObject organizationCardJsonObject) {
        List<OrganizationCardBean> organizationCardBeans = new ArrayList<OrganizationCardBean>();

        try {
            Iterator<String> myIterator = organizationCardJsonObject.keys();
            while (myIterator.hasNext()) {
                OrganizationCardBean organizationCardBean = new OrganizationCardBean();
                JSONObject associationJsonObject = organizationCardJsonObject.getJSONObject(myIterator.next());
                AssociationBean associationBean = AssociationJsonUtils.initFromJsonObject(associationJsonObject);
                organizationCardBean.setAssociationBean(associationBean);
                List<AssociationSeasonBean> associationSeasonBeans = new ArrayList<AssociationSeasonBean>();
                // "Seasons" is required on every association; each element of it becomes an
                // AssociationSeasonBean in array order, and an empty array gives an organization
                // with no seasons.
                JSONArray seasonJsonArray = associationJsonObject.getJSONArray("Seasons");
                for (int i = 0; i < seasonJsonArray.length(); i++) {
                    AssociationSeasonBean associationSeasonBean = AssociationSeasonJsonUtils.initFromJsonObject(seasonJsonArray.getJSONObject(i));
                    associationSeasonBeans.add(associationSeasonBean);
                }
                organizationCardBean.setSeasons(associationSeasonBeans);
                organizationCardBean.setName(associationBean.getName());
                organizationCardBeans.add(organizationCardBean);
            }
        } catch (JSONException e) {

        }

        return organizationCardBeans;
    }

    // converts the card's JSON fields into a plain map
    public HashMap<String, String> processFlipGiveCard(JSONObject flipGiveCard) {
        HashMap<String, String> flipGiveCardMap = new HashMap<>();
        Gson gson = new Gson();
        flipGiveCardMap = gson.fromJson(flipGiveCard.toString(), flipGiveCardMap.getClass());
        return flipGiveCardMap;
    }

    /**
     * Follows the same rule as processNextEventCard: an empty object gives a blank EventBean, and
     * anything else is parsed by EventJsonUtils.
     */
    public EventBean processPreviousGameCard(JSONObject previousGameJsonObject) {
        if (previousGameJsonObject.length() == 0) {
            return new EventBean();
        }

        EventBean previousGameCardBean = new EventJsonUtils().initFromJsonObject(previousGameJsonObject);
        return previousGameCardBean;
    }

    /**
     * win, loss and tie are stored as the strings from the JSON with no numeric parsing, so a
     * value such as "3" stays "3"; a missing one returns null.
     */
    public TeamRecordBean processTeamRecordCard(JSONObject teamRecordCardJsonObject) {
        try {
            TeamRecordBean teamRecordBean = new TeamRecordBean();
            teamRecordBean.setWin(teamRecordCardJsonObject.getString("win"));
            teamRecordBean.setLoss(teamRecordCardJsonObject.getString("loss"));
            teamRecordBean.setTie(teamRecordCardJsonObject.getString("tie"));
            return teamRecordBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The three show_ flags are numeric strings compared with 1, so show_website "1",
     * show_standings "0" and show_scores "1" give true, false, true. All three URLs are required
     * even when their flag is off, because each getString throws on a missing key and the card
     * then becomes null.
     */
    public LeagueCardBean processLeagueCard(JSONObject leagueCardJsonObject) {
        try {
            LeagueCardBean leagueCardBean = new LeagueCardBean();
            leagueCardBean.setShowWebsite(Integer.parseInt(leagueCardJsonObject.getString("show_website")) == 1);
            leagueCardBean.setShowStandings(Integer.parseInt(leagueCardJsonObject.getString("show_standings")) == 1);
            leagueCardBean.setShowScores(Integer.parseInt(leagueCardJsonObject.getString("show_scores")) == 1);
            leagueCardBean.setWebsiteUrl(leagueCardJsonObject.getString("website_url"));
            leagueCardBean.setStandingsUrl(leagueCardJsonObject.getString("standings_url"));
            leagueCardBean.setScoresUrl(leagueCardJsonObject.getString("scores_url"));
            leagueCardBean.setName(leagueCardJsonObject.getString("league_name"));
            leagueCardBean.setImageUrl(leagueCardJsonObject.getString("image_url"));

            return leagueCardBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parsing is left to ChecklistJsonUtils with no try block here; if it returns null,
     * processDashboardCard returns null for the card.
     */
    public ChecklistBean processChecklistCard(JSONObject checklistCardJsonObject) {
        ChecklistBean checklistCardBean = new ChecklistJsonUtils().initFromJsonObject(checklistCardJsonObject);
        return checklistCardBean;
    }

    /**
     * Delegates to PollJsonUtils in the same way as the checklist card, with the same null rule in
     * the dispatcher.
     */
    public PollBean processPollCard(JSONObject pollCardJsonObject) {
        PollBean pollCardBean = new PollJsonUtils().initFromJsonObject(pollCardJsonObject);
        return pollCardBean;
    }

    /**
     * show_add_button uses the "1" means true rule, and add_button_location is required. An empty
     * "photos" array gives a bean with an empty photo list rather than null.
     */
    public RecentPhotosBean processPhotosCard(JSONObject photosCardJsonObject) {
        try {
            RecentPhotosBean recentPhotosBean = new RecentPhotosBean();
            recentPhotosBean.setShowAddButton(Integer.parseInt(photosCardJsonObject.getString("show_add_button")) == 1);
            recentPhotosBean.setAddButtonLocation(photosCardJsonObject.getString("add_button_location"));
            List<MediaBean> recentPhotos = new ArrayList<MediaBean>();
            JSONArray recentPhotosJsonArray = photosCardJsonObject.getJSONArray("photos");
            if (recentPhotosJsonArray.length() > 0) {
                for (int i = 0; i < recentPhotosJsonArray.length(); i++) {
                    MediaJsonUtils mediaJsonUtils = new MediaJsonUtils();
                    // Each element of "photos" is a wrapper whose "AlbumFile" object is the photo
                    // itself, and only that inner object reaches MediaJsonUtils. One wrapper
                    // without "AlbumFile" throws and makes the whole card null.
                    MediaBean mediaBean = mediaJsonUtils.initFromJsonObject(recentPhotosJsonArray.getJSONObject(i).getJSONObject("AlbumFile"));
                    recentPhotos.add(mediaBean);
                }
            }
            recentPhotosBean.setRecentPhotos(recentPhotos);
            return recentPhotosBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * show_settings follows the same rule, where "1" gives true and any other number false; the
     * name comes from "title", and all four keys are required.
     */
    public TeamGearBean processTeamGearCard(JSONObject teamGearCardJsonObject) {
        try {
            TeamGearBean teamGearBean = new TeamGearBean();
            teamGearBean.setShowSettings(Integer.parseInt(teamGearCardJsonObject.getString("show_settings")) == 1);
            teamGearBean.setName(teamGearCardJsonObject.getString("title"));
            teamGearBean.setStoreUrl(teamGearCardJsonObject.getString("store_url"));
            teamGearBean.setImageUrl(teamGearCardJsonObject.getString("image_url"));

            return teamGearBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Requires title, booking_url and image_url; the title is stored as the bean's name.
     */
    public GroupBookingBean processGroupBookingCard(JSONObject groupBookingCardJsonObject) {
        try {
            GroupBookingBean groupBookingBean = new GroupBookingBean();
            groupBookingBean.setName(groupBookingCardJsonObject.getString("title"));
            groupBookingBean.setBookingUrl(groupBookingCardJsonObject.getString("booking_url"));
            groupBookingBean.setImageUrl(groupBookingCardJsonObject.getString("image_url"));

            return groupBookingBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Requires title, body, button_text and article_id; the article id is kept as a string.
     */
    public HelpArticleBean processHelpArticleCard(JSONObject helpArticleCardJsonObject) {
        try {
            HelpArticleBean helpArticleBean = new HelpArticleBean();
            helpArticleBean.setTitle(helpArticleCardJsonObject.getString("title"));
            helpArticleBean.setBody(helpArticleCardJsonObject.getString("body"));
            helpArticleBean.setButtonText(helpArticleCardJsonObject.getString("button_text"));
            helpArticleBean.setArticleId(helpArticleCardJsonObject.getString("article_id"));

            return helpArticleBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * share_url is the only optional key here: when it is absent the URL becomes an empty string,
     * while every other key is required and its absence returns null.
     */
    public ShareNorsatiaBean processShareTeamlinktcard(JSONObject shareNorsatiaJsonObject) {
        try {
            ShareNorsatiaBean shareNorsatiaBean = new ShareNorsatiaBean();
            shareNorsatiaBean.setImageUrl(shareNorsatiaJsonObject.getString("image_url"));
            shareNorsatiaBean.setTitle(shareNorsatiaJsonObject.getString("title"));
            shareNorsatiaBean.setBody(shareNorsatiaJsonObject.getString("body"));
            shareNorsatiaBean.setButtonText(shareNorsatiaJsonObject.getString("button_text"));
            shareNorsatiaBean.setShareURL(shareNorsatiaJsonObject.has("share_url") ? shareNorsatiaJsonObject.getString("share_url") : "");
            shareNorsatiaBean.setShareBody(shareNorsatiaJsonObject.getString("share_body"));
            shareNorsatiaBean.setShareSubject(shareNorsatiaJsonObject.getString("share_subject"));

            return shareNorsatiaBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null not only on bad JSON but also when the card has no usable sponsor, which makes
     * processDashboardCard drop the card. The two flags are read first, so a missing flag key
     * fails the card even when sponsors are present.
     */
    public TeamSponsorsCardBean processSponsorCard(JSONObject sponsorCardJsonObject) {
        try {
            TeamSponsorsCardBean sponsorCardBean = new TeamSponsorsCardBean();
            sponsorCardBean.setShowManageButton(Integer.parseInt(sponsorCardJsonObject.getString("show_manage_button")) == 1);
            sponsorCardBean.setShuffleData(Integer.parseInt(sponsorCardJsonObject.getString("shuffle_data")) == 1);
            List<TeamSponsorBean> sponsorBeans = new ArrayList<TeamSponsorBean>();
            JSONArray sponsorJsonArray = sponsorCardJsonObject.getJSONArray("sponsors");
            // An empty "sponsors" array returns null here, before any sponsor is parsed.
            if (sponsorJsonArray.length() == 0) {
                return null;
            }
            for (int i = 0; i < sponsorJsonArray.length(); i++) {
                TeamSponsorJsonUtils teamSponsorJsonUtils = new TeamSponsorJsonUtils();
                TeamSponsorBean teamSponsorBean = teamSponsorJsonUtils.initFromJsonObject(sponsorJsonArray.getJSONObject(i));
                if (teamSponsorBean != null) {
                    sponsorBeans.add(teamSponsorBean);
                }
            }
            // Reached when every sponsor came back null from TeamSponsorJsonUtils: two null
            // sponsors leave the list empty and return null, while one good and one null sponsor
            // keep a card with a single sponsor.
            if (sponsorBeans.size() == 0) {
                return null;
            }
            sponsorCardBean.setSponsors(sponsorBeans);
            return sponsorCardBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * An empty array returns the empty list at once. An element that is not a JSONObject ends the
     * loop, leaving the fundraisers added before it.
     */
    public List<FundraiserBean> processNorsatiaFundraisingCard(JSONArray norsatiaFundraisingCardJsonArray) {
        List<FundraiserBean> fundraiserBeans = new ArrayList<>();
        if (norsatiaFundraisingCardJsonArray.length() == 0) {
            return fundraiserBeans;
        }

        try {
            for (int i = 0; i < norsatiaFundraisingCardJsonArray.length(); i++) {
                JSONObject jsonObject = norsatiaFundraisingCardJsonArray.getJSONObject(i);
                FundraiserBean fundraiserBean = null;

                Log.e("Testing", "");

                FundraiserJsonUtils fundraiserJsonUtils = new FundraiserJsonUtils();
                fundraiserBean = fundraiserJsonUtils.initFromJsonObject(jsonObject);
                // Whatever FundraiserJsonUtils returns is added as is, with no null check, so the
                // list has one entry per element parsed.
                fundraiserBeans.add(fundraiserBean);
            }
        } catch (JSONException e) {

        }
        return fundraiserBeans;
    }

    /**
     * Null means the card could not be built: a missing "type", a "data" of the wrong JSON kind
     * for its case (object versus array), or a parser returning null. Otherwise the map holds
     * "type" and, for known types, "data".
     */
    public HashMap<String, Object> processDashboardCard(JSONObject dashboardCard) {
        try {
            HashMap<String, Object> dashboardCardMap = new HashMap<>();
            dashboardCardMap.put("type", dashboardCard.getString("type"));
            String cardType = dashboardCard.getString("type");
            switch (cardType) {
                // The cases that test for null turn a failed parser into a null for the whole card
                // rather than a map without data.
                case "suggested_update":
                    SuggestedUpdateBean suggestedUpdateBean = processSuggestedUpdateCard(dashboardCard.getJSONObject("data"));
                    if (suggestedUpdateBean != null) {
                        dashboardCardMap.put("data", suggestedUpdateBean);
                    } else {
                        return null;
                    }
                    break;
                case "announcement":
                    AnnouncementBean announcementBean = processAnnouncementCard(dashboardCard.getJSONObject("data"));
                    if (announcementBean != null) {
                        dashboardCardMap.put("data", announcementBean);
                    } else {
                        return null;
                    }
                    break;
                case "invite_members":
                    InviteMembersBean inviteMembersBean = processInviteMembersCard(dashboardCard.getJSONObject("data"));
                    if (inviteMembersBean != null) {
                        dashboardCardMap.put("data", inviteMembersBean);
                    } else {
                        return null;
                    }
                    break;
                case "invite_family":
                    InviteFamilyBean inviteFamilyBean = processInviteFamilyCard(dashboardCard.getJSONObject("data"));
                    if (inviteFamilyBean != null) {
                        dashboardCardMap.put("data", inviteFamilyBean);
                    } else {
                        return null;
                    }
                    break;
                // explore_features is read with getJSONArray, so an object under "data" throws
                // here and the card becomes null.
                case "explore_features":
                    ExploreFeaturesBean exploreFeaturesBean = processExploreFeaturesCard(dashboardCard.getJSONArray("data"));
                    if (exploreFeaturesBean != null) {
                        dashboardCardMap.put("data", exploreFeaturesBean);
                    } else {
                        return null;
                    }
                    break;
                case "new_feature":
                    FeatureBean featureBean = processNewFeaturesCard(dashboardCard.getJSONObject("data"));
                    if (featureBean != null) {
                        dashboardCardMap.put("data", featureBean);
                    } else {
                        return null;
                    }
                    break;
                // next_event is the only case that accepts a "data" value of another kind: when it
                // is not a JSONObject, such as an array, the card still carries an empty
                // EventBean. A missing "data" key still makes get throw, and the card becomes
                // null.
                case "next_event":
                    EventBean nexEventBean = new EventBean();
                    if(dashboardCard.get("data") instanceof JSONObject) {
                        nexEventBean = processNextEventCard(dashboardCard.getJSONObject("data"));
                    }
                    dashboardCardMap.put("data", nexEventBean);
                    break;
                case "last_game":
                    EventBean lastEventBean = processPreviousGameCard(dashboardCard.getJSONObject("data"));
                    if (lastEventBean != null) {
                        dashboardCardMap.put("data", lastEventBean);
                    } else {
                        return null;
                    }
                    break;
                case "team_record_card":
                    TeamRecordBean teamRecordBean = processTeamRecordCard(dashboardCard.getJSONObject("data"));
                    if (teamRecordBean != null) {
                        dashboardCardMap.put("data", teamRecordBean);
                    } else {
                        return null;
                    }
                    break;
                case "league_card":
                    LeagueCardBean leagueCardBean = processLeagueCard(dashboardCard.getJSONObject("data"));
                    if (leagueCardBean != null) {
                        dashboardCardMap.put("data", leagueCardBean);
                    } else {
                        return null;
                    }
                    break;
                case "checklist_card":
                    ChecklistBean checklistBean = processChecklistCard(dashboardCard.getJSONObject("data"));
                    if (checklistBean != null) {
                        dashboardCardMap.put("data", checklistBean);
                    } else {
                        return null;
                    }
                    break;
                case "poll_card":
                    PollBean pollBean = processPollCard(dashboardCard.getJSONObject("data"));
                    if (pollBean != null) {
                        dashboardCardMap.put("data", pollBean);
                    } else {
                        return null;
                    }
                    break;
                case "photos_card":
                    RecentPhotosBean recentPhotosBean = processPhotosCard(dashboardCard.getJSONObject("data"));
                    if (recentPhotosBean != null) {
                        dashboardCardMap.put("data", recentPhotosBean);
                    } else {
                        return null;
                    }
                    break;
                case "team_gear_card":
                    TeamGearBean teamGearBean = processTeamGearCard(dashboardCard.getJSONObject("data"));
                    if (teamGearBean != null) {
                        dashboardCardMap.put("data", teamGearBean);
                    } else {
                        return null;
                    }
                    break;
                case "group_bookings_card":
                    GroupBookingBean groupBookingBean = processGroupBookingCard(dashboardCard.getJSONObject("data"));
                    if (groupBookingBean != null) {
                        dashboardCardMap.put("data", groupBookingBean);
                    } else {
                        return null;
                    }
                    break;
                // fundraising stores the raw JSONObject as data, so its readers see an org.json
                // object rather than a bean.
                case "fundraising":
                    dashboardCardMap.put("data", dashboardCard.getJSONObject("data"));
                    break;
                case "help_article":
                    HelpArticleBean helpArticleBean = processHelpArticleCard(dashboardCard.getJSONObject("data"));
                    if (helpArticleBean != null) {
                        dashboardCardMap.put("data", helpArticleBean);
                    } else {
                        return null;
                    }
                    break;
                case "share_norsatia":
                    ShareNorsatiaBean shareNorsatiaBean = processShareTeamlinktcard(dashboardCard.getJSONObject("data"));
                    if (shareNorsatiaBean != null) {
                        dashboardCardMap.put("data", shareNorsatiaBean);
                    } else {
                        return null;
                    }
                    break;
                case "sponsors":
                    TeamSponsorsCardBean teamSponsorsCardBean = processSponsorCard(dashboardCard.getJSONObject("data"));
                    if (teamSponsorsCardBean != null) {
                        dashboardCardMap.put("data", teamSponsorsCardBean);
                    } else {
                        return null;
                    }
                    break;
                // advertisements, like fundraising, passes the raw JSONObject through unparsed.
                case "advertisements":
                    dashboardCardMap.put("data", dashboardCard.getJSONObject("data"));
                    break;
                // No null check is needed here, because processNorsatiaFundraisingCard always
                // returns a list, which may be empty or partial.
                case "norsatia_fundraising":
                    List<FundraiserBean> fundraiserBeans = processNorsatiaFundraisingCard(dashboardCard.getJSONArray("data"));
                    dashboardCardMap.put("data", fundraiserBeans);
                    break;
                // hide_team keeps the raw JSONArray; an object under "data" instead of an array
                // throws and the card becomes null.
                case "hide_team":
                    dashboardCardMap.put("data", dashboardCard.getJSONArray("data"));
                    break;
                // For this case and those down to flip_give, only a "data" of the wrong kind makes
                // the card null; the parser's result is stored as returned, including an empty or
                // partial list.
                case "organizations_card":
                    List<OrganizationCardBean> organizationCardBeans = processOrganizationCard(dashboardCard.getJSONObject("data"));
                    dashboardCardMap.put("data", organizationCardBeans);
                    break;
                // The hotel_booking_card type maps to processHotelRequestCard, so the type string
                // and method name differ.
                case "hotel_booking_card":
                    HashMap<String, String> hotelRequestCardMap = processHotelRequestCard(dashboardCard.getJSONObject("data"));
                    dashboardCardMap.put("data", hotelRequestCardMap);
                    break;
                case "ad_removal_trial":
                    HashMap<String, String> adRemovalTrialMap = processAdRemovalTrialCard(dashboardCard.getJSONObject("data"));
                    dashboardCardMap.put("data", adRemovalTrialMap);
                    break;
                // Unlike the other list cases here, the association shops card expects "data" to
                // be an array.
                case "association_shops_card":
                    List<AssociationShopBean> associationShopBeans = processAssociationShopCard(dashboardCard.getJSONArray("data"));
                    dashboardCardMap.put("data", associationShopBeans);
                    break;
                case "flip_give":
                    HashMap<String, String> flipGiveCardMap = processFlipGiveCard(dashboardCard.getJSONObject("data"));
                    dashboardCardMap.put("data", flipGiveCardMap);
                    break;
                // Unknown types are not rejected: the map still comes back with "type" set and no
                // "data" entry.
                default:
                    break;
            }
            return dashboardCardMap;
        } catch (JSONException e) {
            return null;
        }
    }
}
