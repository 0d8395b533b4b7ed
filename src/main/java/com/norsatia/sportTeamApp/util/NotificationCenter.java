/*
 * A process-wide publish/subscribe hub. The single NotificationCenter from singelton() maps each
 * NotificationID to a MyObservable that holds the Notifiable listeners for it. addObserver creates
 * that observable on first use. postNotification wraps the poster, id and info in a Notification
 * and hands it to that id's listeners on the main thread, so a post from any thread returns before
 * delivery. Listeners stay registered until they are removed by id, across all ids, or by
 * removeAllObserver.
 */
package com.norsatia.sportTeamApp.util;

import android.os.Handler;

import com.norsatia.sportTeamApp.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NotificationCenter {

	/**
	 * The constants listeners register under; a post reaches only the listeners added for the same
	 * constant.
	 */
	public enum NotificationID { 
		TEAM_UPDATED,
		TEAM_ADDED,
		TEAM_LEAVE_OR_DELETE,
		LOCAL_TEAM_UPDATE,
		PLAYER_UPDATED,
		CONTACT_UPDATE,
		PROFILE_UPDATE,
		EVENT_UPDATE,
		EVENT_AVAILABILITY_UPDATE,
		SWITCH_TEAM,
		ALBUM_UPDATE,
		OPPONENT_ADDED,
		LOCATION_ADDED,
		EVENT_DELETED,
		MESSAGE_UPDATED,
		MESSAGE_DELETED,
		UPLOAD_PROGRESS, 
		PHOTO_UPLOADED, 
		AD_SCROLL,
		SCORE_UPDATE,
		POLL_UPDATED,
		POLL_DELETED,
		SCORE_SUBMITTED,
		LINEUP_SET,
		POSITION_ADDED,
		AVAILABILITY_MESSAGE_UPDATED,
		REWARDS_ASSIGNED,
		MESSAGE_STARRED,
		MESSAGE_ATTACHMENT,
		SEND_REPLY,
		REPLY_SENT,
		RECIPIENTS_SELECTED,
		GO_TO_CREATE_TEAM,
		SHOW_ROSTER_PAGE,
		TEAM_CHALLENGE_ADDED,
		TEAM_CHALLENGE_UPDATED,
		TEAM_CHALLENGE_CLOSED,
		TEAM_CHALLENGE_DELETED,
		TEAM_CHALLENGES_RELOAD,
		TEAM_CHALLENGE_PLAYERS_UPDATED,
		CHECKLIST_UPDATED,
		CHECKLIST_ADDED,
		CHECKLIST_DELETED,
		CHECKLIST_DELETE_PLAYER,
		CHECKLIST_OPEN_URL,
		CHECKLIST_CHANGE_PLAYER_STATUS,
		CHECKLIST_SEND_REMINDER,
		REGISTRATION_ITEM_CLICKED,
		WAIVER_URL_CLOSED,
		ASSIGNMENT_UPDATED,
		JOIN_CODE_FOUND,
		YOUTH_TEAM_ADDED,
		PROFILE_IMAGE_UPDATED,
		SHOW_DASHBOARD_FRAGMENT,
		SHOW_ROSTER_FRAGMENT,
		SHOW_SCHEDULE_FRAGMENT,
		SHOW_CONNECT_FRAGMENT,
		SHOW_PROFILE_FRAGMENT,
		URL_OPENED,
		RELOAD_DASHBOARD,
		SEND_CHAT_PUSH_NOTIFICATION,
		CHANGE_TO_SCHEDULE_FRAGMENT,
		OPEN_GROUP_CHAT,
		MANAGE_TEAMS,
		CHECK_ADS_REMOVED,
		ADS_REMOVED,
		SWITCH_TEAM_AND_GO_TO_DASHBOARD,
		TEAM_START_COMPLETE,
		DOCUMENT_UPLOADED,
		DISMISS_HIDE_TEAM_CARD_CLICKED,
		OPEN_FUNDRAISER_LIST,
		OPEN_FUNDRAISER_DETAILS_PAGE,
		SORT_STATS,
		STATS_LOAD_MORE,
		OFFER_REDEEMED,
		GAMEDAY_LOADED,
		TEAM_LOGO_UPDATED,
    IMAGE_SHARED,
		PROMPT_FOR_APP_REVIEW,
		PHOTO_LIKED_REVIEW,
		JOIN_CODE_SHARED,
		FUNDRAISER_ADDED,
		FUNDRAISER_UPDATED,
    FLIP_GIVE_WEBVIEW_CLOSED
		
	};

	/**
	 * Listener list for one id, guarded by this object's monitor for adds, removes and snapshots.
	 */
	protected class MyObservable {

		List observers = new ArrayList();

		public MyObservable() {

		}

		public void addObserver(Notifiable observer) {
			if (observer == null) {
				throw new NullPointerException("observer == null");
			}

			synchronized (this) {
				// Duplicates are detected with equals and skipped, so a listener added twice gets
				// each notification once and a single removal detaches it.
				if (!observers.contains(observer)) {
					observers.add(observer);
				}
			}
		}

		public synchronized void deleteObserver(Notifiable observer) {
			observers.remove(observer);
		}

		public synchronized void deleteObservers() {
			observers.clear();
		}

		/**

		 * notify observers

		 * @param notification

		 */
		public void notifyObservers(Notification notification) {
			
			Notifiable[] arraysToNotify;
			int size;

			// The list is copied under the lock and listeners are called outside it, so a listener
			// can add or remove observers during delivery; such changes apply from the next post.
			synchronized (this) {
				size = observers.size();
				arraysToNotify = new Notifiable[size];
				observers.toArray(arraysToNotify);
			}

			// Listeners are called in the order they were registered.
			for (int i = 0; i < size; i++) {
				arraysToNotify[i].onNotification(notification);
			}
			

		}


		public int countObservers() {

			return observers.size();

		}

	}

	/**
	 * Its fields are set once by the constructor and only read through getters; as an inner class,
	 * each instance belongs to a NotificationCenter.
	 */
	public class Notification {
		private Object poster;
		private Object info;
		private NotificationID id;

		public Notification(Object poster, NotificationID id, Object info) {
			this.poster = poster;
			this.info = info;
			this.id = id;
		}

		/**
		 * @return the id
		 */
		public NotificationID getId() {
			return id;
		}

		/**
		 * @return the info
		 */
		public Object getInfo() {
			return info;
		}

		/**
		 * @return the poster
		 */
		public Object getPoster() {
			return poster;
		}

	}



	/**

	 * Notification listener for ui.

	 */

	public interface Notifiable {

		public void onNotification(Notification notification);
		
	}



	private static NotificationCenter instance;



	/**

	 * get instance

	 * @return the notification center instance

	 */

	public static synchronized NotificationCenter singelton() {

		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {

			instance = new NotificationCenter();

		}

		return instance;

	}

	/**
	 * An id gets an entry here on its first addObserver and keeps it, even when empty, until
	 * removeAllObserver replaces the map.
	 */
	HashMap observables = new HashMap();

	public void addObserver(NotificationID id, Notifiable observer) {

		MyObservable ob = (MyObservable) observables.get(id);
		if (ob == null) {
			ob = new MyObservable();

			observables.put(id, ob);

		}
		ob.addObserver(observer);
	}

	/**
	 * notify the observers of the given id on the main thread
	 */
	public void postNotification(final Object poster, final NotificationID id, final Object info) {

		// If no listener was ever added for this id, the post is dropped rather than queued.
		final MyObservable ob = (MyObservable) observables.get(id);

		if (ob != null) {
			// The Notification is built and delivered when the main thread runs this Runnable, so
			// listeners added or removed in between count as of delivery, not of the post.
			Handler mainThread = new Handler(BaseApplication.applicationContext.getMainLooper());
		    mainThread.post(new Runnable() {
		        @Override
		        public void run() {
		            ob.notifyObservers(new Notification(poster, id, info));        
		        }
		    });	
			
			

		}

	}

	public void removeObserver(NotificationID id, Notifiable observer) {
		MyObservable ob = (MyObservable) observables.get(id);
		if (ob != null) {
			ob.deleteObserver(observer);
		}

	}

	/**
	 * Detaches the listener from every id's list; ids it was never registered under are
	 * unaffected.
	 */
	public void removeObserver(Notifiable observer) {
		Iterator obs = observables.values().iterator();
		while (obs.hasNext()) {
			MyObservable ob = (MyObservable) obs.next();
			if (ob != null) {
				ob.deleteObserver(observer);
			}			
		}

	}

	/**
	 * Being private, the constructor leaves singelton() as the only way to get an instance.
	 */
	private NotificationCenter() {

	}

	public void removeAllObserver() {
		// The map is replaced rather than cleared, so a delivery already queued keeps its captured
		// observable and still reaches its listeners.
		observables = new HashMap();
	}

}
