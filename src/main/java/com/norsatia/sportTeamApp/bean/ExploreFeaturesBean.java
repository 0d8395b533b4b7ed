/*
 * Wraps a list of FeatureBean entries; the package-private field stays null until setFeaturesArray
 * runs, and the getter returns that same list.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.List;

public class ExploreFeaturesBean extends Bean {

    List<FeatureBean> featuresArray;

    public List<FeatureBean> getFeaturesArray() {
        return featuresArray;
    }

    public void setFeaturesArray(List<FeatureBean> featuresArray) {
        this.featuresArray = featuresArray;
    }
}
