package backend;

/**
 * Part of the backend stand-in: the app_api reference lists the event, team and contact forms
 * pick from (getEventTypes, getHomeAway, getTeamTypes, getRelationships), each sent as {id: name}
 * entries. Event type 1 is a game, 7 a scrimmage (both read as games by EventJsonUtils), 10
 * an online meeting (EventBean.ONLINE_MEETING_ID); relationship 8 is "Other", AddContactActivity's
 * default; team types are the "adult"/"youth" values the
 * team screens store in team_type.
 */
public class AppApiLists extends Service {

    public AppApiLists() {
        super("app_api");
    }

    @Override
    protected void seed(Store store) {
        String[] eventTypes = {"Game", "Practice", "Meeting", "Party", "Tournament", "Volunteer",
                "Scrimmage", "Other", "Trip", "Online Meeting"};
        for (String name : eventTypes) {
            store.insert("event_types", map("name", name));
        }
        store.insert("home_away", map("id", "home", "name", "Home"));
        store.insert("home_away", map("id", "away", "name", "Away"));
        store.insert("team_types", map("id", "adult", "name", "Adult"));
        store.insert("team_types", map("id", "youth", "name", "Youth"));
        for (String name : new String[]{"Mother", "Father", "Guardian", "Grandparent", "Sibling", "Aunt/Uncle", "Fan", "Other"}) {
            store.insert("relationships", map("name", name));
        }
    }

    public Object getEventTypes(Request r) {
        return map("EventTypes", idNames(r.store.table("event_types")));
    }

    public Object getHomeAway(Request r) {
        return map("HomeAway", idNames(r.store.table("home_away")));
    }

    public Object getTeamTypes(Request r) {
        return map("team_types", idNames(r.store.table("team_types")));
    }

    public Object getRelationships(Request r) {
        return map("Relationships", idNames(r.store.table("relationships")));
    }
}
