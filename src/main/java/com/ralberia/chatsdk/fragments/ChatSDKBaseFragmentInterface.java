package com.ralberia.chatsdk.fragments;

import com.ralberia.chatsdk.Utils.helper.ChatSDKUiHelper;
import com.ralberia.chatsdk.dao.entities.Entity;
import com.ralberia.chatsdk.network.AbstractNetworkAdapter;

/**
 * Contract that fragments implement on top of the UI helper interface: initViews builds the view
 * and loadData fills it with data.
 */
interface ChatSDKBaseFragmentInterface extends ChatSDKUiHelper.ChatSDKUiHelperInterface {

    /** This method should inflate the layout for the View*/
    public void initViews();

    /** This method should load the data for the View*/
    public void loadData();

    /** This method should load data in background thread
     * Retrieve data to the adapter*/
    public void loadDataOnBackground();

    /** This method should refresh the data.*/
    public void refresh();

    /**
     * Gives the adapter that fragments use for network calls.
     */
    public AbstractNetworkAdapter getNetworkAdapter();

    /** This method should retrieve the data and refresh the list on background*/
    public void refreshOnBackground();

    /** Clear the data from the adapter/Map... */
    public void clearData();

    /**
     * Refreshes the view for a single entity rather than for the whole data set.
     */
    public void refreshForEntity(Entity entity);
}
