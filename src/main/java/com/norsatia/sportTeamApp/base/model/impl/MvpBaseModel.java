/*
 * Abstract root for model classes; it adds nothing to the empty MvpModel marker.
 */
package com.norsatia.sportTeamApp.base.model.impl;

import com.norsatia.sportTeamApp.base.model.MvpModel;

public abstract class MvpBaseModel implements MvpModel {

}
